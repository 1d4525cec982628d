package app.focus

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.focus.g_2
import androidx.compose.ui.focus.i_2
import layout.TreeNode
import layout.focusRootInHierarchy
import java.util.Comparator

/**
 * A common [Comparator] for focus.
 */
internal object FocusOrderComparator : Comparator<g_2> {
    override fun compare(
        o1: g_2?, o2: g_2?
    ): Int {
        return compareFocusTargets(o1, o2)
    }

    /**
     * Compares the order of two focus targets based on their position in the node hierarchy.
     *
     * Targets that fail [i_2.g] are ordered toward the end.
     */
    internal fun compareFocusTargets(a: g_2?, b: g_2?): Int {
        // Null arguments throw IllegalArgumentException rather than being sorted.
        requireNotNull(a) { "compare requires non-null focus targets" }
        requireNotNull(b) { "compare requires non-null focus targets" }

        if (i_2.g(a) && i_2.g(b)) {

            val aRoot = a.focusRootInHierarchy()
            val bRoot = b.focusRootInHierarchy()
            // Targets under the same focus root count as equal.
            if (aRoot == bRoot) return 0

            // Find common ancestor.
            val aPath = ancestorPath(aRoot)
            val bPath = ancestorPath(bRoot)
            var i = 0
            // Both paths start at the topmost node, so the first index that differs lies just
            // below the common ancestor. For example, path sizes 4 and 6 check indices 0 to 3.
            val iLast = minOf(aPath.size, bPath.size) - 1
            while (i <= iLast) {
                val aAncestor = aPath[i]
                val bAncestor = bPath[i]
                if (aAncestor != bAncestor) {
                    // Compare the layout nodes.
                    return aAncestor.placeOrder.compareTo(bAncestor.placeOrder)
                }
                i++
            }

            // Reached when every shared index matches, meaning one root lies on the other's path.
            throw IllegalStateException(
                    "Could not find a common ancestor between the two " +
                            "FocusModifiers."
            )
        }
        // If only one of them passes the check, favor it.
        if (i_2.g(a)) return -1
        if (i_2.g(b)) return 1
        // If neither passes, they are not ordered against each other.
        return 0
    }

    // Path from the root down to the given node.
    private fun ancestorPath(node: TreeNode?): MutableVector<TreeNode> =
        mutableVectorOf<TreeNode>().also { path ->
            generateSequence(node) { it.parent }.forEach { curNode ->
                path.add(0, curNode)
            }
        }
}

/*
 * Holds a node owner together with four vectors: legacy provider nodes, consumer keys, layout
 * nodes and pending keys. The fields are final, so the vectors themselves are never replaced, only
 * their contents.
 */
package app.modifier.local;

import androidx.compose.runtime.collection.MutableVector;

import node.LayoutTreeNode;
import node.LegacyModifierNode;
import node.NodeOwner;

public final class ModifierLocalRegistry {
   public final NodeOwner nodeOwner;
   public final MutableVector<LegacyModifierNode> providerList;
   public final MutableVector<ModifierLocalKey> consumerList;
   public final MutableVector<LayoutTreeNode> changeList;
   public final MutableVector<ModifierLocalKey> pendingNodes;

   public ModifierLocalRegistry(NodeOwner nodeOwner) {
      this.nodeOwner = nodeOwner;
      // Each vector wraps a fresh 16-slot backing array with size 0, so it starts empty and grows
      // beyond 16 as needed.
      this.providerList = new MutableVector<>(new LegacyModifierNode[16], 0);
      this.consumerList = new MutableVector<>(new ModifierLocalKey[16], 0);
      this.changeList = new MutableVector<>(new LayoutTreeNode[16], 0);
      this.pendingNodes = new MutableVector<>(new ModifierLocalKey[16], 0);
   }
}

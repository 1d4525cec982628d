/*
 * Reads the value for a key by searching ancestor nodes of an attached consumer. The search starts
 * at the consumer's parent node inside its own layout node, then moves through parent layout nodes
 * from the tail of each chain. The first holder whose map matches the key resolves it; if none
 * does, the key's default factory supplies the value. A kind mask lets the walk skip layout nodes
 * and nodes that carry no node of that kind.
 */
package app.modifier.local;

import node.LayoutTreeNode;
import node.NodeKinds;
import node.NodeUtils;
import ui.Modifiers;

public abstract class ModifierLocalLookup {
   public static Object readModifierLocal(ModifierLocalMapHolder consumer, ModifierLocalKey key) {
      if (!consumer.getNode().isAttached()) {
         throw new IllegalArgumentException("ModifierLocal accessed from an unattached node");
      } else {
         int mask = NodeKinds.kindMask(32);
         if (!consumer.getNode().isAttached()) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
         } else {
            Modifiers.Node node = consumer.getNode().getParent();
            LayoutTreeNode layoutNode = NodeUtils.requireTreeNode(consumer);

            // Walks up the ancestors until a holder provides a value for the key
            while (layoutNode != null) {
               // The chain head's child kind set covers the whole chain, so a layout node without
               // the kind is skipped without visiting its nodes.
               if ((layoutNode.getChain().getHead().getChildKindSet() & mask) != 0) {
                  for (; node != null; node = node.getParent()) {
                     if ((node.getKindSet() & mask) != 0) {
                        for (Modifiers.Node current = node; current != null; current = NodeUtils.pop(null)) {
                           if (current instanceof ModifierLocalMapHolder) {
                              ModifierLocalMapHolder holder = (ModifierLocalMapHolder)current;
                              if (holder.getLocalMap().matches(key)) {
                                 return holder.getLocalMap().resolve(key);
                              }
                           } else {
                              current.getKindSet();
                           }
                        }
                     }
                  }
               }

               // After one layout node is exhausted, the walk restarts from the tail node of the
               // parent's chain.
               layoutNode = layoutNode.getParentNode();
               if (layoutNode != null) {
                  androidx.compose.ui.node.NodeChain chain = layoutNode.getChain();
                  if (chain != null) {
                     node = chain.getTail();
                     continue;
                  }
               }

               node = null;
            }

            // The factory is invoked on each read that finds no provider, so the default value is
            // not cached here.
            return key.getDefaultFactory().invoke();
         }
      }
   }

   public static ModifierLocalMap defaultModifierLocalMap(ModifierLocalMapHolder consumer) {
      // The consumer is ignored; every holder gets the same shared empty map.
      return EmptyModifierLocalMap.INSTANCE;
   }
}

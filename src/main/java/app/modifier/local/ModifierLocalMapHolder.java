/*
 * A node that exposes a local map, which ancestor lookups match and resolve keys against.
 */
package app.modifier.local;

import node.AttachableNode;

public interface ModifierLocalMapHolder extends AttachableNode {
   ModifierLocalMap getLocalMap();
}

/*
 * Tree node whose ignored and archived flags are computed by FlaggedNodeDefaults from the node
 * itself rather than from stored fields, and whose applyDebug hook does nothing.
 */
package app.model2;

import node.FlaggedNode;
import node.FlaggedNodeDefaults;

public final class ScannedApp extends tree.Element.Node implements FlaggedNode {

       @Override
       public boolean isIgnored() {
           return FlaggedNodeDefaults.ignoredByDefault(this);
       }

       @Override
       public boolean isArchived() {
           return FlaggedNodeDefaults.archivedByDefault(this);
       }

       @Override
       public void applyDebug(EventSink dispatcher) {

       }
}

/*
 * A ModifierLocalKey built from a default factory alone, with null as the second argument.
 */
package app.modifier.local;

import functions.NoArgFunction;

public final class LazyModifierLocalProvider extends ModifierLocalKey {
   public LazyModifierLocalProvider(NoArgFunction defaultFactory) {
      super(defaultFactory, null);
   }
}

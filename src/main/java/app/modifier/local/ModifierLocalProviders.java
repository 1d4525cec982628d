/*
 * Creates a lazy provider key whose default value comes from the given factory.
 */
package app.modifier.local;

import functions.NoArgFunction;

public abstract class ModifierLocalProviders {
   public static final LazyModifierLocalProvider ofProvider(NoArgFunction defaultFactory) {
      return new LazyModifierLocalProvider(defaultFactory);
   }
}

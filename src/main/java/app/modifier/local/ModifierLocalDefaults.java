/*
 * Hands out the shared empty map as the default local map.
 */
package app.modifier.local;

public abstract class ModifierLocalDefaults {
   public static final ModifierLocalMap defaultLocalMap() {
      return EmptyModifierLocalMap.INSTANCE;
   }
}

/*
 * Shared map that holds no values: matches is false for every key and resolve always throws.
 */
package app.modifier.local;

public final class EmptyModifierLocalMap extends ModifierLocalMap {
   public static final EmptyModifierLocalMap INSTANCE = new EmptyModifierLocalMap();

   public EmptyModifierLocalMap() {
      super(null);
   }

   @Override
   public boolean matches(ModifierLocalKey key) {
      return false;
   }

   @Override
   public Object resolve(ModifierLocalKey key) {
      throw new IllegalStateException("");
   }
}

/*
 * Builds a static int table sized to the length of IntEnumSupport.values(3), mapping slots 1, 2
 * and 0 to 1, 2 and 3.
 */
package unnamed;

public abstract class SwitchMapHolder {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[IntEnumSupport.values(3).length];

      try {
         mapping[1] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[2] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         mapping[0] = 3;
      } catch (NoSuchFieldError e) {
      }

      $EnumSwitchMapping$0 = mapping;
   }
}

/**
 * Holds a 0/1 setting that defaults to 0 and reports 0 from isEnabled and getChoice, while the
 * candidate lookups answer 1. Values are stored times -168053801 and read times 192802791. The
 * validate methods set anything that reads outside 0..1 back to 0. The class also provides
 * isValidChar, a static character test that checks fixed code ranges first and then scans
 * Cp1252Codec.cp1252Chars.
 */
public class ToggleOption extends RegionOrigin {
   public static final int MODE_ZERO_TOGGLE = 0;
   public static final int MODE_ONE_TOGGLE = 1;

   public void validateToggleMode() {
      // For example, a value set to 2 reads as 2, fails both tests and is rewritten to the default
      // 0, which is stored as 0.
      if (this.value * 192802791 != 1 && 192802791 * this.value != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public ToggleOption(int initialValue, ClientSettings owner) {
      super(initialValue, owner);
   }

   @Override
   void setValue(int newValue) {
      this.value = newValue * -168053801;
   }

   @Override
   int getDefaultValue(byte check) {
      return 0;
   }

   @Override
   int resolveWithArg(int candidate, byte check) {
      return 1;
   }

   @Override
   int getChoice() {
      return 0;
   }

   public int getToggleValue(byte check) {
      return 192802791 * this.value;
   }

   @Override
   void setValueWithArg(int newValue, int dummy) {
      this.value = newValue * -168053801;
   }

   public void validateToggleModeWithArg(byte check) {
      if (this.value * 192802791 != 1 && 192802791 * this.value != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   @Override
   int getChoiceWithArg(int candidate) {
      return 1;
   }

   @Override
   int resolveIndex(int candidate) {
      return 1;
   }

   @Override
   int isEnabled() {
      return 0;
   }

   @Override
   int getSelectionWithArg(int candidate) {
      return 1;
   }

   public ToggleOption(ClientSettings owner) {
      super(owner);
   }

   public void validateToggleModeSecondary() {
      if (this.value * 192802791 != 1 && 192802791 * this.value != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public int getToggleValuePrimary() {
      return 192802791 * this.value;
   }

   public int getToggleValueSecondary() {
      return 192802791 * this.value;
   }

   public int getToggleValueTertiary() {
      return 192802791 * this.value;
   }

   /**
    * True for 1 to 127 and 160 to 255, and false for 0. Any other char is true only if it appears
    * in Cp1252Codec.cp1252Chars. For example, 65 and 233 pass without the scan, while 128 needs
    * the table.
    */
   public static boolean isValidChar(char c, int dummy) {
      if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
         // Zero is rejected before the table is scanned, so a 0 entry in cp1252Chars can never
         // make it valid.
         if (0 != c) {
            char[] specials = Cp1252Codec.cp1252Chars;

            // Linear scan that returns at the first match; a char missing from the table costs a
            // pass over every entry.
            for(int index = 0; index < specials.length; ++index) {
               char special = specials[index];
               if (c == special) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }
}

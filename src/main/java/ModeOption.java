/**
 * Holds a 0/1 setting whose default, isEnabled and choice answers are all 1. The value is stored
 * times -168053801 and read by multiplying by 192802791. The reset methods leave a value that
 * reads as 0 or 1 unchanged and replace anything else with the default, 1.
 */
public class ModeOption extends RegionOrigin {
   public static final int MODE_ENABLED = 1;
   public static final int MODE_DISABLED = 0;
   static int sharedCounter;

   @Override
   int getChoiceWithArg(int candidate) {
      return 1;
   }

   public ModeOption(int initialValue, ClientSettings owner) {
      super(owner);
   }

   public void resetIfInvalidPrimary(byte check) {
      // A value that reads as 1 returns at once, without looking at check. For any other value,
      // callers must pass a check below -1, or an IllegalStateException is thrown.
      if (1 != this.value * 192802791) {
         if (check >= -1) {
            throw new IllegalStateException();
         }

         if (this.value * 192802791 != 0) {
            while (check >= -1) {
            }

            this.value = this.getDefaultValue((byte)1) * -168053801;
         }
      }
   }

   @Override
   int getDefaultValue(byte check) {
      return 1;
   }

   @Override
   int resolveWithArg(int candidate, byte check) {
      return 1;
   }

   @Override
   void setValueWithArg(int newValue, int dummy) {
      this.value = -168053801 * newValue;
   }

   @Override
   void setValue(int newValue) {
      this.value = newValue * -168053801;
   }

   @Override
   int isEnabled() {
      return 1;
   }

   @Override
   int getChoice() {
      return 1;
   }

   public int getMode() {
      return 192802791 * this.value;
   }

   @Override
   int resolveIndex(int candidate) {
      return 1;
   }

   @Override
   int getSelectionWithArg(int candidate) {
      return 1;
   }

   public int getModeWithArg(int dummy) {
      return 192802791 * this.value;
   }

   public void resetIfInvalidSecondary() {
      // For example, a value that reads as 7 becomes 1, while one that reads as 0 is kept. The
      // later reset variants repeat this exact test.
      if (1 != this.value * 192802791 && this.value * 192802791 != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public ModeOption(ClientSettings owner) {
      super(owner);
   }

   public void resetIfInvalidTertiary() {
      if (1 != this.value * 192802791 && this.value * 192802791 != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public void resetIfInvalidQuaternary() {
      if (1 != this.value * 192802791 && this.value * 192802791 != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public void resetIfInvalidQuinary() {
      if (1 != this.value * 192802791 && this.value * 192802791 != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public int getModeAlt() {
      return 192802791 * this.value;
   }
}

/**
 * Holds a setting kept in 0..2. The field stores the value times -168053801, and reads multiply by
 * 192802791, which gives the value back: setValue(2) followed by getModeValue() returns 2. The
 * default, getChoice and isEnabled each answer 1 only when two checks pass: a flag in the owner's
 * enabled state is set, and ModelBuffer.isValidMode accepts the state's value at index 681768959.
 * The validate methods replace any value that reads outside 0..2 with that default.
 */
public class DependentModeOption extends RegionOrigin {
   public static final int MODE_TWO_ALT = 2;
   public static final int MODE_ONE_ALT = 1;
   public static final int MODE_ZERO_ALT = 0;

   @Override
   int getDefaultValue(byte check) {
      // Reads enabledStateCopy, while getChoice and isEnabled read enabledState, so the default
      // can differ from their answers when the two states disagree.
      return this.owner.enabledStateCopy.isEnabledIndexed(764343566) && ModelBuffer.isValidMode(this.owner.enabledStateCopy.getValueIndexed(681768959), (byte)30) ? 1 : 0;
   }

   public DependentModeOption(int initialValue, ClientSettings owner) {
      super(initialValue, owner);
   }

   public void validateModeWithArg(int dummy) {
      // Tests the read-back value, not the stored field. For example, a value that reads as 3 or
      // -1 is replaced by the default, 0 or 1, and that default is stored in the same scaled form.
      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   @Override
   int getChoice() {
      return this.owner.enabledState.isEnabledIndexed(681710224) && ModelBuffer.isValidMode(this.owner.enabledState.getValueIndexed(681768959), (byte)97) ? 1 : 0;
   }

   public boolean isAvailableWithArg(int dummy) {
      return true;
   }

   @Override
   public int resolveWithArg(int candidate, byte check) {
      return 1;
   }

   @Override
   void setValueWithArg(int newValue, int dummy) {
      this.value = newValue * -168053801;
   }

   public int getModeWithArg(int dummy) {
      return 192802791 * this.value;
   }

   @Override
   int isEnabled() {
      return this.owner.enabledState.isEnabledIndexed(1947494498) && ModelBuffer.isValidMode(this.owner.enabledState.getValueIndexed(681768959), (byte)109) ? 1 : 0;
   }

   /**
    * Same 0..2 check as validateModeWithArg; the four validate variants differ only in their
    * signatures.
    */
   public void validateModePrimary() {
      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   @Override
   public int getChoiceWithArg(int candidate) {
      return 1;
   }

   @Override
   public int resolveIndex(int candidate) {
      return 1;
   }

   @Override
   public int getSelectionWithArg(int candidate) {
      return 1;
   }

   public int getModeValue() {
      return 192802791 * this.value;
   }

   public boolean isAvailable() {
      return true;
   }

   public void validateModeSecondary() {
      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public DependentModeOption(ClientSettings owner) {
      super(owner);
   }

   public boolean isAvailableSecondary() {
      return true;
   }

   @Override
   void setValue(int newValue) {
      this.value = newValue * -168053801;
   }

   public boolean isAvailableTertiary() {
      return true;
   }

   public int getModeCurrent() {
      return 192802791 * this.value;
   }

   public void validateModeTertiary() {
      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }
}

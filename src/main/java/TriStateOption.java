/**
 * Holds a 0..2 setting with default 1, stored times -168053801 and read times 192802791. Each
 * validate method first forces the value to 2 when the owner's getOwner result is
 * OwnerKind.forcedKind. It then resets anything reading outside 0..2 to 1, so a forced value
 * always passes the range check. refreshSlot is a static helper that fetches the UrlCodec entry
 * for 3 and the given slot and resets it.
 */
public class TriStateOption extends RegionOrigin {
   public static final int MODE_ONE = 1;
   public static final int MODE_ZERO = 0;
   static final int MODE_TWO = 2;

   @Override
   int getDefaultValue(byte check) {
      return 1;
   }

   @Override
   int getChoice() {
      return 1;
   }

   public void validateModeWithArg(int dummy) {
      // -336107602 is the encoded form of the value 2
      if (this.owner.getOwner(964826043) == OwnerKind.forcedKind) {
         this.value = -336107602;
      }

      // For example, a value that reads as 5 becomes 1, while one that reads as 2, forced or not,
      // is kept.
      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public int getModeValue() {
      return this.value * 192802791;
   }

   public TriStateOption(int initialValue, ClientSettings owner) {
      super(initialValue, owner);
   }

   @Override
   void setValueWithArg(int newValue, int dummy) {
      this.value = -168053801 * newValue;
   }

   public int getModeValueWithArg(byte check) {
      return this.value * 192802791;
   }

   @Override
   int isEnabled() {
      return 1;
   }

   @Override
   void setValue(int newValue) {
      this.value = -168053801 * newValue;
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
   int getSelectionWithArg(int candidate) {
      return 1;
   }

   public TriStateOption(ClientSettings owner) {
      super(owner);
   }

   public void validateModePrimary() {
      // Same steps as validateModeWithArg; the five variants differ only in the argument passed to
      // getOwner.
      if (this.owner.getOwner(1209965721) == OwnerKind.forcedKind) {
         this.value = -336107602;
      }

      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   @Override
   int resolveWithArg(int candidate, byte check) {
      return 1;
   }

   public void validateModeSecondary() {
      if (this.owner.getOwner(2010729517) == OwnerKind.forcedKind) {
         this.value = -336107602;
      }

      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public void validateModeTertiary() {
      if (this.owner.getOwner(1110749054) == OwnerKind.forcedKind) {
         this.value = -336107602;
      }

      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public void validateModeQuaternary() {
      if (this.owner.getOwner(1375258632) == OwnerKind.forcedKind) {
         this.value = -336107602;
      }

      if (this.value * 192802791 < 0 || this.value * 192802791 > 2) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public int getModeCurrent() {
      return this.value * 192802791;
   }

   public static void refreshSlot(int slot, int dummy) {
      // Nothing is returned; the only effect is the reset on the fetched entry.
      TypedCacheEntry entry = UrlCodec.getOrCreateEntry(3, slot);
      entry.reset((byte)1);
   }
}

/**
 * Holds a 0/1 setting whose default and enabled answers are 1, stored times -168053801 and read
 * times 192802791. It also carries two static handlers for a ScriptStack's int stack. One combines
 * popped ints into a packed coordinate. The other splits a coordinate and pushes the id of the
 * MapRegion that LookupLoader returns for it. Both use 14-bit fields at bits 0 and 14.
 */
public class RangeOption extends RegionOrigin {
   public static final int MODE_ONE_RANGE = 1;
   public static final int MODE_ZERO_RANGE = 0;

   public void validateRangeMode(byte check) {
      // The reset happens only when check is above 1. With a check of 1 or less, the value is left
      // as it is, even when it reads outside 0..1.
      if (1 != this.value * 192802791 && check > 1 && this.value * 192802791 != 0 && check > 1) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public RangeOption(int initialValue, ClientSettings owner) {
      super(initialValue, owner);
   }

   public int getRangeValue() {
      return this.value * 192802791;
   }

   @Override
   public int resolveIndex(int candidate) {
      return 1;
   }

   public boolean isRangeEnabledWithArg(byte check) {
      return true;
   }

   @Override
   public int resolveWithArg(int candidate, byte check) {
      return 1;
   }

   public boolean isRangeEnabled() {
      return true;
   }

   public int getRangeValueWithArg(int dummy) {
      return this.value * 192802791;
   }

   @Override
   int isEnabled() {
      return 1;
   }

   @Override
   void setValueWithArg(int newValue, int dummy) {
      this.value = -168053801 * newValue;
   }

   public RangeOption(ClientSettings owner) {
      super(owner);
   }

   @Override
   public int getChoiceWithArg(int candidate) {
      return 1;
   }

   @Override
   public int getSelectionWithArg(int candidate) {
      return 1;
   }

   @Override
   void setValue(int newValue) {
      this.value = newValue * -168053801;
   }

   public void validateRangeModeSecondary() {
      if (1 != this.value * 192802791 && this.value * 192802791 != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public boolean isRangeActive() {
      return true;
   }

   @Override
   int getChoice() {
      return 1;
   }

   @Override
   int getDefaultValue(byte check) {
      return 1;
   }

   public int getRangeCurrent() {
      return this.value * 192802791;
   }

   public int getRangeAlt() {
      return this.value * 192802791;
   }

   // Pops four ints and pushes them combined into one packed value.
   static final void packCoordinate(ScriptStack stack, int dummy) {
      // The pointer is kept scaled. -2096359476 equals four times the 1623393779 step used for one
      // push, modulo 2^32, so the four reads start at the first popped slot.
      stack.intStackPointer -= -2096359476;
      int packed = stack.intStack[stack.intStackPointer * 857676603];
      int second = stack.intStack[1 + stack.intStackPointer * 857676603];
      int third = stack.intStack[2 + stack.intStackPointer * 857676603];
      int fourth = stack.intStack[3 + stack.intStackPointer * 857676603];
      // The second value goes to bit 14 and the third to bit 28. For example, 10, 20, 0 and 0 pack
      // to 10 + 20*16384 = 327690.
      packed += second << 14;
      packed += third << 28;
      packed += fourth;
      // Moving forward one step after moving back four leaves the pointer three slots below where
      // it started. The result lands in the slot the first value came from.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = packed;
   }

   // Pops a packed coordinate and pushes the region id found there, or -1 if none.
   static final void pushLocationId(ScriptStack stack, int dummy) {
      int coordinate = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      // Bits 14..27 become the first argument and bits 0..13 the second, so 327690 looks up (20,
      // 10).
      MapRegion entry = LookupLoader.lookup(coordinate >> 14 & 16383, coordinate & 16383);
      // Both branches push exactly one int, so the stack depth after the call does not depend on
      // whether a region was found.
      if (entry == null) {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
      } else {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 116400495 * entry.regionId;
      }
   }
}

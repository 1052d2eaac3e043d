/**
 * Holds a 0/1 setting that is forced to 0 unless two conditions hold: the enabledState value at
 * index 681768959 is 3 or 5, and the owner's bounds report a size of at least 2. The update
 * methods apply both checks and then reset anything outside 0..1 to the default. The candidate
 * lookups answer 1 for candidate 0; for any other candidate they answer 1 only when both
 * conditions hold, and 3 otherwise. getDefaultValue, isEnabled and getChoice always answer 0. The
 * value is stored times -168053801 and read by multiplying by 192802791.
 */
public class LevelOption extends RegionOrigin {
   public static final int MODE_ONE_LEVEL = 1;
   static final int MODE_ZERO_LEVEL = 0;
   public static TextureBuffer sharedSource;

   @Override
   int getSelectionWithArg(int candidate) {
      // Candidate 0 is answered before the bounds or state are read. For example, candidate 1 with
      // size 4 and state 5 gives 1, the same with state 2 gives 3, and size 1 gives 3 whatever the
      // state.
      if (candidate == 0) {
         return 1;
      } else if (this.owner.getBoundsAlt((byte)83).getSize((byte)-29) < 2) {
         return 3;
      } else {
         int state = this.owner.enabledState.getValueIndexed(681768959);
         return state != 3 && 5 != state ? 3 : 1;
      }
   }

   public LevelOption(int initialValue, ClientSettings owner) {
      super(initialValue, owner);
   }

   public void updateLevelPrimary(byte check) {
      int state = this.owner.enabledState.getValueIndexed(681768959);
      // A raw 0 can be written without scaling, because 0 times any multiplier is still 0, so it
      // reads back as 0.
      if (3 != state && 5 != state) {
         this.value = 0;
      }

      if (this.owner.getBoundsAlt((byte)74).getSize((byte)-89) < 2) {
         this.value = 0;
      }

      // This only fires when the value reads outside 0..1, for example as 2. The default is 0 in
      // every state, so the value ends at 0 here as well.
      if (192802791 * this.value != 0 && 1 != this.value * 192802791) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   @Override
   int getDefaultValue(byte check) {
      int state = this.owner.enabledState.getValueIndexed(681768959);
      // Both branches give 0, so the state read does not change the result.
      return state != 3 && 5 != state ? 0 : 0;
   }

   @Override
   int isEnabled() {
      int state = this.owner.enabledState.getValueIndexed(681768959);
      return state != 3 && 5 != state ? 0 : 0;
   }

   @Override
   void setValueWithArg(int newValue, int dummy) {
      this.value = -168053801 * newValue;
   }

   @Override
   int getChoiceWithArg(int candidate) {
      if (candidate == 0) {
         return 1;
      } else if (this.owner.getBoundsAlt((byte)83).getSize((byte)-59) < 2) {
         return 3;
      } else {
         int state = this.owner.enabledState.getValueIndexed(681768959);
         return state != 3 && 5 != state ? 3 : 1;
      }
   }

   public LevelOption(ClientSettings owner) {
      super(owner);
   }

   @Override
   int getChoice() {
      int state = this.owner.enabledState.getValueIndexed(681768959);
      return state != 3 && 5 != state ? 0 : 0;
   }

   /**
    * Same three steps as updateLevelPrimary, in the same order. The final range check can only
    * move the value to 0, so a value already gated to 0 stays 0.
    */
   public void updateLevelSecondary() {
      int state = this.owner.enabledState.getValueIndexed(681768959);
      if (3 != state && 5 != state) {
         this.value = 0;
      }

      if (this.owner.getBoundsAlt((byte)4).getSize((byte)-4) < 2) {
         this.value = 0;
      }

      if (192802791 * this.value != 0 && 1 != this.value * 192802791) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   @Override
   int resolveIndex(int candidate) {
      // Same rule as getSelectionWithArg; only the arguments passed to getBoundsAlt and getSize
      // differ.
      if (candidate == 0) {
         return 1;
      } else if (this.owner.getBoundsAlt((byte)40).getSize((byte)-12) < 2) {
         return 3;
      } else {
         int state = this.owner.enabledState.getValueIndexed(681768959);
         return state != 3 && 5 != state ? 3 : 1;
      }
   }

   public int getLevelValueWithArg(byte check) {
      return this.value * 192802791;
   }

   @Override
   void setValue(int newValue) {
      this.value = -168053801 * newValue;
   }

   public void updateLevelTertiary() {
      int state = this.owner.enabledState.getValueIndexed(681768959);
      if (3 != state && 5 != state) {
         this.value = 0;
      }

      if (this.owner.getBoundsAlt((byte)1).getSize((byte)-55) < 2) {
         this.value = 0;
      }

      if (192802791 * this.value != 0 && 1 != this.value * 192802791) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public void updateLevelQuaternary() {
      int state = this.owner.enabledState.getValueIndexed(681768959);
      if (3 != state && 5 != state) {
         this.value = 0;
      }

      if (this.owner.getBoundsAlt((byte)14).getSize((byte)-25) < 2) {
         this.value = 0;
      }

      if (192802791 * this.value != 0 && 1 != this.value * 192802791) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   @Override
   int resolveWithArg(int candidate, byte check) {
      if (candidate == 0) {
         return 1;
      } else if (this.owner.getBoundsAlt((byte)103).getSize((byte)-32) < 2) {
         return 3;
      } else {
         int state = this.owner.enabledState.getValueIndexed(681768959);
         return state != 3 && 5 != state ? 3 : 1;
      }
   }

   public int getLevelValue() {
      return this.value * 192802791;
   }
}

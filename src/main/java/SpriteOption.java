/**
 * Holds a 0/1 setting whose default, isEnabled and choice answers are all 1. Its three validate
 * methods run the same check, resetting any value that reads outside 0..1 to that default. The
 * class also offers a static helper that updates navigation and then installs a new
 * SoundManager.ambientArea.
 */
public class SpriteOption extends RegionOrigin {
   public static final int MODE_ONE_SPRITE = 1;
   public static final int MODE_ZERO_SPRITE = 0;
   static String sharedLabel;

   @Override
   void setValueWithArg(int newValue, int dummy) {
      this.value = newValue * -168053801;
   }

   public SpriteOption(int initialValue, ClientSettings owner) {
      super(initialValue, owner);
   }

   public SpriteOption(ClientSettings owner) {
      super(owner);
   }

   @Override
   int getChoice() {
      return 1;
   }

   @Override
   int resolveWithArg(int candidate, byte check) {
      return 1;
   }

   @Override
   int getDefaultValue(byte check) {
      return 1;
   }

   public int getSpriteValue(byte check) {
      return this.value * 192802791;
   }

   @Override
   int isEnabled() {
      return 1;
   }

   @Override
   int getChoiceWithArg(int candidate) {
      return 1;
   }

   public void validateSpriteMode() {
      // For example, a value that reads as 3 becomes 1, the default, and is stored scaled by
      // -168053801.
      if (1 != this.value * 192802791 && this.value * 192802791 != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   @Override
   int resolveIndex(int candidate) {
      return 1;
   }

   @Override
   int getSelectionWithArg(int candidate) {
      return 1;
   }

   @Override
   void setValue(int newValue) {
      this.value = newValue * -168053801;
   }

   public void validateSpriteModeWithArg(int dummy) {
      if (1 != this.value * 192802791 && this.value * 192802791 != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public void validateSpriteModeSecondary() {
      if (1 != this.value * 192802791 && this.value * 192802791 != 0) {
         this.value = this.getDefaultValue((byte)1) * -168053801;
      }

   }

   public int getSpriteCurrent() {
      return this.value * 192802791;
   }

   public static void setActiveEffect(int effectId, int x, int y, int height, int scale, int first, int second, int dummy) {
      // Navigation is handled first, with a fixed 100, and only then is the ambient area replaced.
      // The old area object is swapped for a new one rather than changed.
      ScriptDraw.handleNavigation(first, second, 100, -1200376316);
      // Inputs are scaled before construction: x and y by 512, height by 256 and scale by 8. So
      // x=3, y=4, height=2 and scale=5 become 1536, 2048, 512 and 40.
      SoundManager.ambientArea = new AmbientArea(effectId, x << 9, y << 9, height << 8, scale * 8);
   }
}

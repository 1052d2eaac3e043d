public class CompassSprite {
   public static int[] canvases;
   public static int compass;
   public static int compassCanvas;
   public static int compassCanvases;
   public static Sprite[] extraSprites;
   public static AbstractCanvas[] hintMapEdgeSprites;
   public static int varContext;

   public static void applySettings(short arg0) {
       // TODO
   }

   public static int interpolate(int arg0, int arg1, int arg2, int arg3, int arg4) {
      return 0; // TODO
   }

   public static void setFlag(boolean arg0, short arg1) {
       // TODO
   }
}

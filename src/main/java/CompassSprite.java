public class CompassSprite {
   public static int[][] canvases;
   public static AbstractCanvas compass;
   public static AbstractCanvas compassCanvas;
   public static AbstractCanvas[] compassCanvases;
   public static AbstractCanvas[] extraSprites;
   public static AbstractCanvas[] hintMapEdgeSprites;
   public static VarSource varContext;

   public CompassSprite(ClientState2 arg0, Language arg1, ArchiveCache arg2) {
   }

   public CompassSprite() {
   }

   public static void applySettings(short arg0) {
       // TODO
   }

   /** Linear interpolation from a to b, fraction steps of size. */
   public static int interpolate(int a, int b, int fraction, int size, int dummy) {
      return (a * (size - fraction) + b * fraction) / size;
   }

   public static void setFlag(boolean arg0, short arg1) {
       // TODO
   }
}

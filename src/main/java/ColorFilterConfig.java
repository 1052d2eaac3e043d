public class ColorFilterConfig {
   public static int canvasWidth;
   public int channelA;
   public int channelB;
   public int channelC;
   public int channelD;
   public int contrast;
   public static ValueKind displayMode;
   public int hue;
   public int lightness;
   public int saturation;
}

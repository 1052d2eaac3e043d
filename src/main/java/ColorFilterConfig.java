/**
 * Per-instance integer settings (four channels, contrast, hue, lightness, saturation) with no
 * logic, plus one static display mode shared by all instances.
 */
public class ColorFilterConfig {
   public int channelA;
   public int channelB;
   public int channelC;
   public int channelD;
   public int contrast;
   public static ValueKind displayMode;
   public int hue;
   public int lightness;
   public int saturation;

   static final void handleOpcode53(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 53 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}

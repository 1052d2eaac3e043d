/**
 * Turns an RGB int into the packed HSL value by the usual RGB-to-HSL steps, then truncates hue to
 * 6 bits, saturation to 3 and lightness to 7. Channels are divided by 256, not 255, so white
 * reaches lightness 0.996, which packs as 127. Example: 0xff0000 gives hue 0, saturation 1 clamped
 * to 7 and lightness 63, so 7 << 7 | 63 is 959. A hue of exactly 1.0 wraps to 0 through the mask.
 * The static hslToRgb table is held here but findIndex does not read it.
 */
public class ColorPalette {
   public static int[] hslToRgb;

   /**
    * The packed HSL colour (6 bits hue, 3 saturation, 7 lightness) nearest an RGB colour: the
    * inverse of the conversion SoftwareModel.hslToRgb makes.
    */
   public static int findIndex(int rgb, int dummy) {
      double red = (double)(rgb >> 16 & 0xff) / 256.0;
      double green = (double)(rgb >> 8 & 0xff) / 256.0;
      double blue = (double)(rgb & 0xff) / 256.0;
      double min = Math.min(red, Math.min(green, blue));
      double max = Math.max(red, Math.max(green, blue));
      double hue = 0.0;
      double saturation = 0.0;
      double lightness = (min + max) / 2.0;
      if (max != min) {
         saturation = lightness < 0.5 ? (max - min) / (max + min) : (max - min) / (2.0 - max - min);
         if (red == max) {
            hue = (green - blue) / (max - min);
         } else if (green == max) {
            hue = 2.0 + (blue - red) / (max - min);
         } else {
            hue = 4.0 + (red - green) / (max - min);
         }
      }

      hue /= 6.0;
      if (hue < 0.0) {
         ++hue;
      }

      int packedHue = (int)(hue * 64.0) & 0x3f;
      int packedSaturation = Math.min(7, (int)(saturation * 8.0));
      int packedLightness = Math.min(127, (int)(lightness * 128.0));
      return packedHue << 10 | packedSaturation << 7 | packedLightness;
   }
}

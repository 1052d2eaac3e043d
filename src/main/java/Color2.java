/**
 * A colour, or any four floats a shader takes as one vector: red, green, blue and alpha.
 */
public class Color2 {
   public float red;
   public float green;
   public float blue;
   public float alpha;

   public Color2() {
   }

   public Color2(float red, float green, float blue, float alpha) {
      this.set(red, green, blue, alpha);
   }

   public void set(float red, float green, float blue, float alpha) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.alpha = alpha;
   }

   /** Each channel of an ARGB int, as 0 to 1. */
   public void setArgb(int argb) {
      this.alpha = (float)(argb >>> 24) / 255.0F;
      this.red = (float)(argb >> 16 & 0xff) / 255.0F;
      this.green = (float)(argb >> 8 & 0xff) / 255.0F;
      this.blue = (float)(argb & 0xff) / 255.0F;
   }

   /** Scales the colour by its alpha, as an added colour is blended. */
   public void normalize() {
      this.red *= this.alpha;
      this.green *= this.alpha;
      this.blue *= this.alpha;
   }
}

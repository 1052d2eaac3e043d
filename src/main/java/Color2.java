/**
 * A colour, or any four floats a shader takes as one vector: red, green, blue and alpha.
 */
public class Color2 {
   /**
    * Public and unclamped: any float is kept as given, outside 0 to 1 too.
    */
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

   /** Sets the colour channels; alpha is kept. */
   public void set(float red, float green, float blue) {
      this.red = red;
      this.green = green;
      this.blue = blue;
   }

   public void copyFrom(Color2 other) {
      // Takes the four values from other, so later changes to other don't reach this colour.
      this.set(other.red, other.green, other.blue, other.alpha);
   }

   /** Multiplies all four values by factor. */
   public void scale(float factor) {
      // Alpha is scaled too, unlike normalize, which leaves alpha as it is.
      this.red *= factor;
      this.green *= factor;
      this.blue *= factor;
      this.alpha *= factor;
   }

   /**
    * Taken as a plane (a, b, c, d), moves it as the geometry that matrix moves: the plane is
    * multiplied by the transposed inverse of matrix.
    */
   public void transform(Matrix4 matrix) {
      // The inverse is built as a new Matrix4 and only that object is inverted.
      Matrix4 inverse = new Matrix4(matrix);
      inverse.invert();
      float[] m = inverse.values;
      // The old values are saved first because every new value reads all four; writing red before
      // computing green would feed the new red into it.
      float a = this.red;
      float b = this.green;
      float c = this.blue;
      float d = this.alpha;
      this.red = m[0] * a + m[1] * b + m[2] * c + m[3] * d;
      this.green = m[4] * a + m[5] * b + m[6] * c + m[7] * d;
      this.blue = m[8] * a + m[9] * b + m[10] * c + m[11] * d;
      this.alpha = m[12] * a + m[13] * b + m[14] * c + m[15] * d;
   }

   /** Each channel of an ARGB int, as 0 to 1. */
   public void setArgb(int argb) {
      // >>> keeps alpha positive: 0x80ff0000 gives alpha 128/255, about 0.502, and red 1.0.
      this.alpha = (float)(argb >>> 24) / 255.0F;
      this.red = (float)(argb >> 16 & 0xff) / 255.0F;
      this.green = (float)(argb >> 8 & 0xff) / 255.0F;
      this.blue = (float)(argb & 0xff) / 255.0F;
   }

   /** Scales the colour by its alpha, as an added colour is blended. */
   public void normalize() {
      // Example: red 1 and alpha 0.5 give red 0.5; alpha stays 0.5, so a second call scales red to
      // 0.25.
      this.red *= this.alpha;
      this.green *= this.alpha;
      this.blue *= this.alpha;
   }
}

/**
 * A 4x4 float matrix stored column by column as OpenGL takes it: values[col * 4 + row], with the
 * translation in values[12] to values[14].
 */
public class Matrix4 {
   /**
    * A shared instance whose values array is public; writing into it changes the identity for
    * every user, so it must only be read or copied from.
    */
   public static final Matrix4 IDENTITY = new Matrix4();
   public float[] values = new float[16];
   /** The same array as values, under the name the 2D passes write it by. */
   public final float[] elements = this.values;

   public Matrix4() {
      this.setIdentity();
   }

   public Matrix4(Matrix4 other) {
      // The values field initializer runs before this body, so set has a 16-float array to copy
      // into.
      this.set(other);
   }

   public void setIdentity() {
      for (int index = 0; index < 16; ++index) {
         this.values[index] = 0.0F;
      }

      // In column-major order the diagonal sits at indices 0, 5, 10 and 15.
      this.values[0] = 1.0F;
      this.values[5] = 1.0F;
      this.values[10] = 1.0F;
      this.values[15] = 1.0F;
   }

   public void set(Matrix4 other) {
      // Copies into the existing array instead of replacing it, so the final elements alias keeps
      // seeing the same numbers.
      System.arraycopy(other.values, 0, this.values, 0, 16);
   }

   public void copyFrom(Matrix4 other) {
      this.set(other);
   }

   /** Takes an affine transform, with the bottom row 0, 0, 0, 1. */
   public void setFromTransform(Transform2 transform) {
      // The row index runs fastest within each column, so m10 and m20 fill the rest of column 0,
      // and m03, m13 and m23 land in the translation slots 12 to 14.
      this.values[0] = transform.m00;
      this.values[1] = transform.m10;
      this.values[2] = transform.m20;
      this.values[3] = 0.0F;
      this.values[4] = transform.m01;
      this.values[5] = transform.m11;
      this.values[6] = transform.m21;
      this.values[7] = 0.0F;
      this.values[8] = transform.m02;
      this.values[9] = transform.m12;
      this.values[10] = transform.m22;
      this.values[11] = 0.0F;
      this.values[12] = transform.m03;
      this.values[13] = transform.m13;
      this.values[14] = transform.m23;
      this.values[15] = 1.0F;
   }

   public void load(Transform2 transform) {
      this.setFromTransform(transform);
   }

   /** this = first applied, then second. */
   public void multiply(Matrix4 first, Matrix4 second) {
      float[] a = first.values;
      float[] b = second.values;
      float[] result = new float[16];
      for (int col = 0; col < 4; ++col) {
         for (int row = 0; row < 4; ++row) {
            float sum = 0.0F;
            for (int k = 0; k < 4; ++k) {
               // Combines second's row with first's column, giving second × first; with column
               // vectors, first acts on a point before second does.
               sum += b[k * 4 + row] * a[col * 4 + k];
            }

            result[col * 4 + row] = sum;
         }
      }

      // Sums go to a temporary array first, so this may be passed as first or second without its
      // values changing mid-product.
      System.arraycopy(result, 0, this.values, 0, 16);
   }

   /** Copies the sixteen values into out and returns it. */
   public float[] toArray(float[] out) {
      System.arraycopy(this.values, 0, out, 0, 16);
      return out;
   }

   public void load(Matrix4 other) {
      this.copyFrom(other);
   }

   public void identity() {
      this.setIdentity();
   }

   /** this = this applied, then other. */
   public void multiply(Matrix4 other) {
      this.multiply(this, other);
   }

   /** A pure scale on the diagonal. */
   public void setScale(float x, float y, float z, float w) {
      // Starting from identity clears any off-diagonal values before the four diagonal entries are
      // overwritten.
      this.setIdentity();
      this.values[0] = x;
      this.values[5] = y;
      this.values[10] = z;
      this.values[15] = w;
   }

   /**
    * The scene's perspective: (centerX, centerY) is where the view axis meets the viewport and
    * scaleX, scaleY are the focal lengths in pixels, so a point at depth z and x units aside is
    * drawn scaleX * x / z pixels from the centre. Depth runs from near to far.
    */
   public void setProjection(float centerX, float centerY, float scaleX, float scaleY, int near, int far, int width, int height) {
      // The float arguments are truncated toward zero, so 511.9 becomes 511; a distance of 512
      // makes the focal lengths equal the scales.
      this.setTransform((int)centerX, (int)centerY, (int)scaleX, (int)scaleY, near, far, width, height, 512);
   }

   /**
    * A perspective view for a model drawn in a box of the canvas: (centerX, centerY) is where the
    * view axis meets the canvas, and a point at the given distance is drawn scaleX / 512 and
    * scaleY / 512 times its size, so 512 draws it 1:1. Depth runs from near to far.
    */
   public void setTransform(int centerX, int centerY, int scaleX, int scaleY, int near, int far, int width, int height, int distance) {
      // Focal length in pixels at the given distance; example: scaleX 512 and distance 1024 give
      // focalX 1024.
      float focalX = (float)scaleX * (float)distance / 512.0F;
      float focalY = (float)scaleY * (float)distance / 512.0F;
      for (int index = 0; index < 16; ++index) {
         this.values[index] = 0.0F;
      }

      // Turns a pixel offset into clip space, where the viewport spans -1 to 1; example: focalX
      // 400 and width 800 give 1.0, so a point with x equal to z lands 400 pixels right of the
      // centre.
      this.values[0] = 2.0F * focalX / (float)width;
      this.values[5] = 2.0F * focalY / (float)height;
      // Shifts the centre in proportion to depth, so after the divide by w it becomes a fixed
      // offset; centerX 400 with width 800 gives 0.
      this.values[8] = 2.0F * (float)centerX / (float)width - 1.0F;
      this.values[9] = 2.0F * (float)centerY / (float)height - 1.0F;
      this.values[10] = (float)(far + near) / (float)(far - near);
      // Copies the view depth z into w, which produces the perspective divide.
      this.values[11] = 1.0F;
      // Together with values[10], this maps depth near to -1 and far to +1 after the divide.
      // Example: near 50 and far 150 give 2 * 50 - 150 = -50 at z 50, and -50 / 50 = -1. If far
      // equals near, the division by zero gives infinity or NaN for floats rather than an
      // exception.
      this.values[14] = -2.0F * (float)far * (float)near / (float)(far - near);
   }

   /**
    * The same box without perspective: every point is drawn scaleX / 512 and scaleY / 512 times
    * its size around (centerX, centerY), and depth runs from near to far.
    */
   public void setTransformSimple(int centerX, int centerY, int scaleX, int scaleY, int near, int far, int width, int height) {
      for (int index = 0; index < 16; ++index) {
         this.values[index] = 0.0F;
      }

      // Example: scaleX 512 and width 800 give 0.0025, so 400 units reach the viewport edge at
      // 1.0.
      this.values[0] = 2.0F * (float)scaleX / 512.0F / (float)width;
      this.values[5] = 2.0F * (float)scaleY / 512.0F / (float)height;
      this.values[10] = 2.0F / (float)(far - near);
      // The centre offset goes in the translation column because w stays 1 here.
      this.values[12] = 2.0F * (float)centerX / (float)width - 1.0F;
      this.values[13] = 2.0F * (float)centerY / (float)height - 1.0F;
      // Example: near 0 and far 100 map z 0 to -1 and z 100 to 2 - 1 = 1.
      this.values[14] = -(float)(far + near) / (float)(far - near);
      // A fixed w of 1 means no perspective divide, so drawn size does not change with depth.
      this.values[15] = 1.0F;
   }

   /** The inverse, as picking takes the view-projection matrix back to world space. */
   public void normalize() {
      this.invert();
   }

   /** out = this times (x, y, z, 1), all four components. */
   public void transform(float x, float y, float z, float[] out) {
      for (int row = 0; row < 4; ++row) {
         // out[3] is w; after setTransform it holds the point's depth, so dividing the first three
         // components by it gives the projected point.
         out[row] = this.values[row] * x + this.values[4 + row] * y + this.values[8 + row] * z + this.values[12 + row];
      }
   }

   /** The upper-left 3x3, column by column. */
   public float[] copy3x3(float[] out) {
      for (int col = 0; col < 3; ++col) {
         for (int row = 0; row < 3; ++row) {
            // Keeping only rows and columns 0 to 2 drops the translation and the projection row.
            out[col * 3 + row] = this.values[col * 4 + row];
         }
      }

      return out;
   }

   /** The first two rows of each of the four columns. */
   public float[] copy4x2(float[] out) {
      for (int col = 0; col < 4; ++col) {
         // out is filled with two floats per column, eight in all, so it needs a length of at
         // least 8.
         out[col * 2] = this.values[col * 4];
         out[col * 2 + 1] = this.values[col * 4 + 1];
      }

      return out;
   }

   public float[] copy4x4(float[] out) {
      System.arraycopy(this.values, 0, out, 0, 16);
      return out;
   }

   /** The first two rows, each as four floats, as shader constant registers take them. */
   public float[] packRows2(float[] out) {
      for (int row = 0; row < 2; ++row) {
         for (int col = 0; col < 4; ++col) {
            // Reading values[col * 4 + row] into row-major slots transposes; example: out[1] is
            // values[4], row 0 of column 1.
            out[row * 4 + col] = this.values[col * 4 + row];
         }
      }

      return out;
   }

   /** All four rows, each as four floats. */
   public float[] packRows4(float[] out) {
      for (int row = 0; row < 4; ++row) {
         for (int col = 0; col < 4; ++col) {
            // A full transpose, so out ends up row-major where values is column-major.
            out[row * 4 + col] = this.values[col * 4 + row];
         }
      }

      return out;
   }

   /** Moves the result by (x, y, z). */
   public void translate(float x, float y, float z) {
      // Adding x * w to row 0 of each column equals multiplying by a translation on the left, so
      // the move happens after the existing transform. On identity only column 3 has w equal to 1,
      // so values[12] grows by x.
      for (int col = 0; col < 4; ++col) {
         float w = this.values[col * 4 + 3];
         this.values[col * 4] += x * w;
         this.values[col * 4 + 1] += y * w;
         this.values[col * 4 + 2] += z * w;
      }
   }

   /** Replaces this with its inverse; a singular matrix is left as it is. */
   public void invert() {
      float[] m = this.values;
      float[] inverse = new float[16];
      // Each entry is a signed 3x3 cofactor, placed so that inverse holds the adjugate before
      // scaling.
      inverse[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
      inverse[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
      inverse[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
      inverse[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
      inverse[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
      inverse[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
      inverse[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
      inverse[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
      inverse[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
      inverse[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
      inverse[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
      inverse[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
      inverse[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
      inverse[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
      inverse[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
      inverse[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
      // Expands along the first column, reusing the cofactors computed above.
      float determinant = m[0] * inverse[0] + m[1] * inverse[4] + m[2] * inverse[8] + m[3] * inverse[12];
      // Only an exact zero is refused; a nearly singular matrix is still divided through and
      // yields very large values.
      if (determinant != 0.0F) {
         for (int index = 0; index < 16; ++index) {
            // Written back in place, so the elements alias sees the inverse too.
            m[index] = inverse[index] / determinant;
         }
      }
   }
}

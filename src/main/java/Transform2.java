/**
 * A 3x4 affine transform: the m?0 to m?2 columns rotate and scale, m03, m13 and m23 translate.
 * Each rotate, scale and translate applies after what the transform already does.
 */
public class Transform2 {
   /**
    * A single shared instance whose fields are public: changing them changes the identity for
    * every user, so copy it before editing.
    */
   public static final Transform2 IDENTITY = new Transform2();
   /**
    * These initialisers make a new Transform2 the identity without a setIdentity call.
    */
   public float m00 = 1.0F;
   public float m01;
   public float m02;
   public float m03;
   public float m10;
   public float m11 = 1.0F;
   public float m12;
   public float m13;
   public float m20;
   public float m21;
   public float m22 = 1.0F;
   public float m23;

   public Transform2() {
   }

   /**
    * Takes other's values as they are now; later changes to other do not reach this copy.
    */
   public Transform2(Transform2 other) {
      this.copyFrom(other);
   }

   /** Back to the identity, as before each interface model is placed. */
   public void reset(int dummy) {
      this.setIdentity();
   }

   public void setIdentity() {
      this.m00 = 1.0F;
      this.m01 = 0.0F;
      this.m02 = 0.0F;
      this.m03 = 0.0F;
      this.m10 = 0.0F;
      this.m11 = 1.0F;
      this.m12 = 0.0F;
      this.m13 = 0.0F;
      this.m20 = 0.0F;
      this.m21 = 0.0F;
      this.m22 = 1.0F;
      this.m23 = 0.0F;
   }

   public void copyFrom(Transform2 other) {
      this.m00 = other.m00;
      this.m01 = other.m01;
      this.m02 = other.m02;
      this.m03 = other.m03;
      this.m10 = other.m10;
      this.m11 = other.m11;
      this.m12 = other.m12;
      this.m13 = other.m13;
      this.m20 = other.m20;
      this.m21 = other.m21;
      this.m22 = other.m22;
      this.m23 = other.m23;
   }

   /**
    * Does the same as copyFrom, as does setTransform below.
    */
   public void set(Transform2 other) {
      this.copyFrom(other);
   }

   public void setTransform(Transform2 other) {
      this.copyFrom(other);
   }

   /** Sets the rotation part row by row and clears the translation. */
   public void setRotation(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22) {
      this.m00 = m00;
      this.m01 = m01;
      this.m02 = m02;
      this.m10 = m10;
      this.m11 = m11;
      this.m12 = m12;
      this.m20 = m20;
      this.m21 = m21;
      this.m22 = m22;
      this.m03 = 0.0F;
      this.m13 = 0.0F;
      this.m23 = 0.0F;
   }

   /** Becomes a rotation by angle radians about the unit axis (x, y, z), with no translation. */
   public void setRotation(float x, float y, float z, float angle) {
      // Starting from identity makes the result independent of what the transform held before.
      this.setIdentity();
      this.rotate(x, y, z, angle);
   }

   /** Becomes a pure translation. */
   public void setTranslation(float x, float y, float z) {
      this.setIdentity();
      this.m03 = x;
      this.m13 = y;
      this.m23 = z;
   }

   /** Becomes a pure scale. */
   public void setScale(float x, float y, float z) {
      this.setIdentity();
      this.m00 = x;
      this.m11 = y;
      this.m22 = z;
   }

   public void translate(float x, float y, float z) {
      // Only the translation moves, which applies the shift after the current transform: a point
      // goes through the old mapping and is then moved by (x, y, z).
      this.m03 += x;
      this.m13 += y;
      this.m23 += z;
   }

   public void scale(float x, float y, float z) {
      // Whole rows are scaled, translation included, so the scale also comes after the current
      // transform: a translation of (2, 0, 0) followed by scale(3, 1, 1) gives (6, 0, 0).
      this.m00 *= x;
      this.m01 *= x;
      this.m02 *= x;
      this.m03 *= x;
      this.m10 *= y;
      this.m11 *= y;
      this.m12 *= y;
      this.m13 *= y;
      this.m20 *= z;
      this.m21 *= z;
      this.m22 *= z;
      this.m23 *= z;
   }

   /** Rotates by angle radians about the unit axis (x, y, z). */
   public void rotate(float x, float y, float z, float angle) {
      // Builds the axis-angle matrix; an axis that is not unit length also scales. For axis (0, 0,
      // 1) and angle pi/2, cos is 0 and sin is 1, so r01 is -1 and r10 is 1, turning (1, 0, 0)
      // into (0, 1, 0).
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float t = 1.0F - cos;
      float r00 = cos + x * x * t;
      float r01 = x * y * t - z * sin;
      float r02 = x * z * t + y * sin;
      float r10 = y * x * t + z * sin;
      float r11 = cos + y * y * t;
      float r12 = y * z * t - x * sin;
      float r20 = z * x * t - y * sin;
      float r21 = z * y * t + x * sin;
      float r22 = cos + z * z * t;
      // Applied after the current transform, so the translation turns too: a move by (1, 0, 0),
      // rotated pi/2 about z, becomes a move by (0, 1, 0).
      this.applyAfter(r00, r01, r02, r10, r11, r12, r20, r21, r22);
   }

   public void rotateAxis(float x, float y, float z, float angle) {
      this.rotate(x, y, z, angle);
   }

   /** Replaces this with r applied after this. */
   void applyAfter(float r00, float r01, float r02, float r10, float r11, float r12, float r20, float r21, float r22) {
      // Each new value needs old values from a whole column, so all twelve go into locals first;
      // writing the fields in place would mix old and new values.
      float n00 = r00 * this.m00 + r01 * this.m10 + r02 * this.m20;
      float n01 = r00 * this.m01 + r01 * this.m11 + r02 * this.m21;
      float n02 = r00 * this.m02 + r01 * this.m12 + r02 * this.m22;
      float n03 = r00 * this.m03 + r01 * this.m13 + r02 * this.m23;
      float n10 = r10 * this.m00 + r11 * this.m10 + r12 * this.m20;
      float n11 = r10 * this.m01 + r11 * this.m11 + r12 * this.m21;
      float n12 = r10 * this.m02 + r11 * this.m12 + r12 * this.m22;
      float n13 = r10 * this.m03 + r11 * this.m13 + r12 * this.m23;
      float n20 = r20 * this.m00 + r21 * this.m10 + r22 * this.m20;
      float n21 = r20 * this.m01 + r21 * this.m11 + r22 * this.m21;
      float n22 = r20 * this.m02 + r21 * this.m12 + r22 * this.m22;
      float n23 = r20 * this.m03 + r21 * this.m13 + r22 * this.m23;
      this.m00 = n00;
      this.m01 = n01;
      this.m02 = n02;
      this.m03 = n03;
      this.m10 = n10;
      this.m11 = n11;
      this.m12 = n12;
      this.m13 = n13;
      this.m20 = n20;
      this.m21 = n21;
      this.m22 = n22;
      this.m23 = n23;
   }

   /** Replaces this with first, then second applied after it. */
   public void multiply(Transform2 first, Transform2 second) {
      // second is read after this has been overwritten with first, so second must not be this
      // object.
      this.copyFrom(first);
      this.multiply(second);
   }

   /** Replaces this with other applied after this. */
   public void multiply(Transform2 other) {
      // Computed before any field changes: other's rotation applied to this translation, plus
      // other's own translation. If this moves by (1, 0, 0) and other is a pure move by (0, 2, 0),
      // the result moves by (1, 2, 0).
      float tx = other.m00 * this.m03 + other.m01 * this.m13 + other.m02 * this.m23 + other.m03;
      float ty = other.m10 * this.m03 + other.m11 * this.m13 + other.m12 * this.m23 + other.m13;
      float tz = other.m20 * this.m03 + other.m21 * this.m13 + other.m22 * this.m23 + other.m23;
      // The translation that applyAfter produces is replaced by tx, ty and tz below, which add
      // other's own translation that applyAfter leaves out.
      this.m03 = 0.0F;
      this.m13 = 0.0F;
      this.m23 = 0.0F;
      this.applyAfter(other.m00, other.m01, other.m02, other.m10, other.m11, other.m12, other.m20, other.m21, other.m22);
      this.m03 = tx;
      this.m13 = ty;
      this.m23 = tz;
   }
}

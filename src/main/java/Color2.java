public class Color2 {
   public int alpha;
   public int blue;
   public int green;
   public int red;

   public Color2(float arg0, float arg1, float arg2, float arg3) {
   }

   public Color2() {
   }

   public void normalize() {
       // TODO
   }

   public void set(float arg0, float arg1, float arg2, float arg3) {
       // TODO
   }

   public void setArgb(int arg0) {
       // TODO
   }
}

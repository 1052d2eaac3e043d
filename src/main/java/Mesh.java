public class Mesh {
   public static int version;

   public Mesh(Mesh[] arg0, int arg1) {
   }

   public Mesh() {
   }

   public static void rotate(int arg0, int arg1, int arg2) {
       // TODO
   }

   public static void translate(int arg0, int arg1, int arg2) {
       // TODO
   }

   public static void upgradeFormat(int arg0) {
       // TODO
   }
}

public class RasterizerProbe {

   public static int benchmarkRasterizer(int arg0) {
      return 0; // TODO
   }
}

public class RasterizerBenchmark {

   public static void benchmarkRasterizer(int arg0) {
       // TODO
   }
}

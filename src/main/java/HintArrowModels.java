public class HintArrowModels {

   public static Model loadModel(Renderer arg0, int arg1, int arg2, int arg3, int arg4, int arg5, byte arg6) {
      return null; // TODO
   }
}

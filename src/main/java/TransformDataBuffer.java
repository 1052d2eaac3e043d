public class TransformDataBuffer {

   public static void updateDisplayState(int arg0, int arg1) {
       // TODO
   }
}

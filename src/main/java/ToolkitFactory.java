public class ToolkitFactory {

   public static GraphicsToolkit createCanvasContext(int arg0, Canvas arg1, Object arg2, Object arg3, int arg4, int arg5) {
      return null; // TODO
   }
}

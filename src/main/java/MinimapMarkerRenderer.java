public class MinimapMarkerRenderer {

   public static void drawMinimapMarkers(int arg0, int arg1, LocationDefinition arg2, ScriptOpHelper arg3, int arg4, int arg5, byte arg6) {
       // TODO
   }
}

public class MinimapMarkerDrawer {

   public static void drawMinimapMarker(LocationDefinition arg0, ScriptOpHelper arg1, int arg2, int arg3, int arg4, int arg5, Sprite arg6, byte arg7) {
       // TODO
   }
}

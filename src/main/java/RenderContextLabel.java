public class RenderContextLabel {

   public static void drawEntityLabel(LocationDefinition arg0, ScriptOpHelper arg1, int arg2, int arg3, int arg4, int arg5, int arg6, Object arg7, TextRenderer arg8, RenderContext arg9, int arg10, int arg11) {
       // TODO
   }
}

public class WidgetRenderer {

   public static void drawWidgetTree(LocationDefinition[] arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, boolean arg9, byte arg10) {
       // TODO
   }
}

public class LayoutOps {

   public static void setComponentLayout(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
       // TODO
   }
}

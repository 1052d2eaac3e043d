public class ComponentTextScript {

   public static void setTextFromStack(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
       // TODO
   }
}

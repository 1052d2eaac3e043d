public class WidgetText {

   public static void getTargetVerb(LocationDefinition arg0, byte arg1) {
       // TODO
   }
}

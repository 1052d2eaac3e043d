public class WidgetText {

   public static String getTargetVerb(LocationDefinition arg0, byte arg1) {
      return null; // TODO
   }
}

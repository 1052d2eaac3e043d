public class ModelStore {

   public void getAnimation(int arg0, int arg1) {
       // TODO
   }

   public boolean getGroup(int arg0, int arg1) {
      return false; // TODO
   }

   public static void processAction(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
       // TODO
   }
}

public class ModelInfoOps {

   public static void applyWidgetState(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void pushModelInfoValue(ScriptStack arg0, int arg1) {
       // TODO
   }
}

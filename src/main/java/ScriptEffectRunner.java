public class ScriptEffectRunner {

   public static void runScriptEffect(ScriptStack arg0, int arg1) {
       // TODO
   }
}

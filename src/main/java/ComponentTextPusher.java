public class ComponentTextPusher {

   public static void pushComponentText(ScriptStack arg0, int arg1) {
       // TODO
   }
}

public class EntityRenderer {

   public static void renderEntity(ScriptStack arg0, int arg1) {
       // TODO
   }
}

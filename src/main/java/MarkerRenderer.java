public class MarkerRenderer {

   public static void render(Renderer arg0, ScrollState arg1, NpcDefinition arg2, int arg3) {
       // TODO
   }
}

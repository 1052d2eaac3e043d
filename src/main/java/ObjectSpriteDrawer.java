public class ObjectSpriteDrawer {

   public static void drawObjectSprite(Renderer arg0, ObjectDefinition arg1, int arg2, int arg3, int arg4, int arg5) {
       // TODO
   }
}

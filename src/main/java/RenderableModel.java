public class RenderableModel extends ModeProvider {

   public EnumType getType(int arg0) {
      return null; // TODO
   }
}

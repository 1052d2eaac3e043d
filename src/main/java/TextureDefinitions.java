public class TextureDefinitions {

   public boolean getDefinition(int arg0, int arg1) {
      return false; // TODO
   }
}

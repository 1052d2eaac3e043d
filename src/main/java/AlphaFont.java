public class AlphaFont {

   public AlphaFont() {
   }
}

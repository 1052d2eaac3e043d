public class ColouredFont {

   public ColouredFont() {
   }
}

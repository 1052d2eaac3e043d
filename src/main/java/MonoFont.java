public class MonoFont {

   public MonoFont() {
   }
}

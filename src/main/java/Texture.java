public class Texture extends Texture2 {

   public Texture() {
   }
}

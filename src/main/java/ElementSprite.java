public class ElementSprite {

   public void getClipX() {
       // TODO
   }
}

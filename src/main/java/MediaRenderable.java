public class MediaRenderable {

   public void createCanvas(SpriteSource arg0, int arg1) {
       // TODO
   }
}

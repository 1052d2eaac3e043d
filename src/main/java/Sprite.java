public class Sprite extends AbstractCanvas {

   public void compact() {
       // TODO
   }

   public void draw(int arg0, int arg1) {
       // TODO
   }

   public void drawImageTinted(int arg0, int arg1, ScriptOpHelper arg2, int arg3, int arg4) {
       // TODO
   }

   public void fillBox(int arg0, int arg1, int arg2, int arg3) {
       // TODO
   }

   public int getClipMaxX() {
      return 0; // TODO
   }

   public int getClipX() {
      return 0; // TODO
   }

   public int getHeight() {
      return 0; // TODO
   }

   public int getWidth() {
      return 0; // TODO
   }
}

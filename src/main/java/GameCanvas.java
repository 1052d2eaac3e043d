public class GameCanvas {

   public GameCanvas(Container arg0) {
   }

   public GameCanvas() {
   }
}

import java.awt.Container;

public class GameCanvas {

   public GameCanvas(Container arg0) {
   }

   public GameCanvas() {
   }
}

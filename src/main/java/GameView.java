public class GameView {

   public boolean supportsEnvMapping() {
      return false; // TODO
   }

   public boolean supportsShaders() {
      return false; // TODO
   }
}

public class SpriteClock {

   public SpriteClock() {
   }
}

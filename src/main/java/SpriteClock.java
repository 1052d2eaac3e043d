public class SpriteClock {

   public SpriteClock(Archive arg0, Archive arg1, ScrollingSpriteClockStyle arg2) {
   }

   public SpriteClock() {
   }
}

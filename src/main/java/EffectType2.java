public class EffectType2 {

   public EffectType2() {
   }
}

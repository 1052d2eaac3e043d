public class EffectType10 {

   public EffectType10() {
   }
}

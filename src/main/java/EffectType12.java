public class EffectType12 {

   public EffectType12() {
   }
}

public class EffectType5 {

   public EffectType5() {
   }
}

public class EffectType5 {

   public EffectType5(EffectSet arg0) {
   }

   public EffectType5() {
   }
}

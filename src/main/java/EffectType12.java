public class EffectType12 {

   public EffectType12(EffectSet arg0) {
   }

   public EffectType12() {
   }
}

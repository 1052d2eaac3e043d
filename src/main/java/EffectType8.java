public class EffectType8 {

   public EffectType8(EffectSet arg0) {
   }

   public EffectType8() {
   }
}

public class EffectType3 {

   public EffectType3(EffectSet arg0) {
   }

   public EffectType3() {
   }
}

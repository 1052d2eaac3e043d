public class EffectType1 {

   public EffectType1(EffectSet arg0) {
   }

   public EffectType1() {
   }
}

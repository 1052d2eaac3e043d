public class EffectType11 {

   public EffectType11(EffectSet arg0) {
   }

   public EffectType11() {
   }
}

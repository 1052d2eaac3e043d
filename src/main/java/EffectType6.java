public class EffectType6 {

   public EffectType6(EffectSet arg0) {
   }

   public EffectType6() {
   }
}

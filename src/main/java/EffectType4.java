public class EffectType4 {

   public EffectType4(EffectSet arg0) {
   }

   public EffectType4() {
   }
}

public class EffectType7 {

   public EffectType7(EffectSet arg0) {
   }

   public EffectType7() {
   }
}

public class EffectType2 {

   public EffectType2(EffectSet arg0) {
   }

   public EffectType2() {
   }
}

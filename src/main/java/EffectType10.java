public class EffectType10 {

   public EffectType10(EffectSet arg0) {
   }

   public EffectType10() {
   }
}

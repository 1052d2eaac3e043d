public class EffectType13 {

   public EffectType13(EffectSet arg0) {
   }

   public EffectType13() {
   }
}

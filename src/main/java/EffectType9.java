public class EffectType9 {

   public EffectType9(EffectSet arg0) {
   }

   public EffectType9() {
   }
}

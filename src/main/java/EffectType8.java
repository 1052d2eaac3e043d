public class EffectType8 {

   public EffectType8() {
   }
}

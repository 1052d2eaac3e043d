public class EffectType3 {

   public EffectType3() {
   }
}

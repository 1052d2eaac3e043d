public class EffectType1 {

   public EffectType1() {
   }
}

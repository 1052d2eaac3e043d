public class EffectType4 {

   public EffectType4() {
   }
}

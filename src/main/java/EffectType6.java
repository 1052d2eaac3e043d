public class EffectType6 {

   public EffectType6() {
   }
}

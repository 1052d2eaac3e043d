public class EffectType9 {

   public EffectType9() {
   }
}

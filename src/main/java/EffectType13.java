public class EffectType13 {

   public EffectType13() {
   }
}

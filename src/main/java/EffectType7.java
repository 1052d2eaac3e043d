public class EffectType7 {

   public EffectType7() {
   }
}

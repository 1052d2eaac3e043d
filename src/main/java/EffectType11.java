public class EffectType11 {

   public EffectType11() {
   }
}

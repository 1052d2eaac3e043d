public class EffectLoader {

   public EffectLoader() {
   }
}

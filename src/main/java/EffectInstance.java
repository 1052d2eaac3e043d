public class EffectInstance {
   public Object effectType;
   public boolean node;

   public EffectInstance() {
   }
}

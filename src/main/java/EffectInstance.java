public class EffectInstance {
   public Object effectType;
   public boolean node;

   public EffectInstance(Node arg0, EffectGroup arg1) {
   }

   public EffectInstance() {
   }

   public boolean isLinked(int arg0) {
      return false; // TODO
   }

   public void refresh(int arg0) {
       // TODO
   }

   public void unlink(int arg0) {
       // TODO
   }
}

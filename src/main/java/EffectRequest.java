public class EffectRequest {
   public int argA;
   public int argB;

   public void reset(byte arg0) {
       // TODO
   }
}

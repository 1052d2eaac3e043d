public class EffectSetting {

   public static void applyTimedEffect(int arg0, int arg1, byte arg2) {
       // TODO
   }
}

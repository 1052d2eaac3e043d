public class EffectFactory {

   public static void playEffect(int arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6) {
       // TODO
   }

   public static void setArea(int arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6) {
       // TODO
   }
}

public class HitboxUpdater {

   public static void updateHitbox(CircularHitbox arg0, int arg1, int arg2, int arg3, Model arg4, int arg5) {
       // TODO
   }
}

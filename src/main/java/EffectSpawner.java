public class EffectSpawner {

   public static void spawn(ArchiveCache arg0, int arg1, int arg2, int arg3, boolean arg4, long arg5) {
       // TODO
   }

   public static void spawnEffect(ArchiveCache arg0, int arg1, int arg2, int arg3, boolean arg4, int arg5) {
       // TODO
   }
}

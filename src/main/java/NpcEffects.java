public class NpcEffects {

   public static void apply(NpcEntity arg0, int[] arg1, int[] arg2, int[] arg3, int arg4) {
       // TODO
   }
}

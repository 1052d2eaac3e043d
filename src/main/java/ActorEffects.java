public class ActorEffects {

   public static void apply(Player arg0, int arg1, boolean arg2, int arg3) {
       // TODO
   }
}

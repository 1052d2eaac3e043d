public class RegionDrawer {

   public static void scriptDrawRegion(ScriptStack arg0, int arg1) {
       // TODO
   }
}

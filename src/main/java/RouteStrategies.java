public class RouteStrategies {

   public static void entityStrategy(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
       // TODO
   }

   public static void secondaryTypes(byte arg0) {
       // TODO
   }
}

public class RouteStrategies {

   public static void secondaryTypes(byte arg0) {
       // TODO
   }
}

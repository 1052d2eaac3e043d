public class FloorShadowIdHolder {
   public static int floorShadowId;
   public static int floorShadowsGroup;

   public static int getEncodedLength(String arg0, int arg1) {
      return 0; // TODO
   }

   public static void redraw(int arg0, int arg1) {
       // TODO
   }
}

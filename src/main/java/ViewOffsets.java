public class ViewOffsets {

   public static void setOffsets(int arg0, int arg1, int arg2) {
       // TODO
   }
}

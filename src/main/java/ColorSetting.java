public class ColorSetting {

   public static void setComponentColour(int arg0, int arg1, byte arg2) {
       // TODO
   }
}

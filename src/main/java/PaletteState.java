public class PaletteState {

   public static void enterPaletteMode(boolean arg0, boolean arg1, byte arg2) {
       // TODO
   }
}

public class PaletteRestorer {

   public static void leavePaletteMode(boolean arg0, boolean arg1, byte arg2) {
       // TODO
   }
}

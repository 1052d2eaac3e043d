public class IconRenderer {

   public static void drawIcon(LocationDefinition arg0, ClipMask arg1, int arg2, int arg3, int arg4, int arg5, AbstractCanvas arg6, byte arg7) {
       // TODO
   }
}

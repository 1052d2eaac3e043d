public class TextDecoder {

   public static void decode(byte[] arg0, int arg1) {
       // TODO
   }

   public static void readCp1252String(byte[] arg0, int arg1, int arg2, byte arg3) {
       // TODO
   }
}

public class TextureMath {
   public static int[] cosTable;
   public static int[] sinTable;
   public static int[] unitOffsets;
   public static int unitTableSize;

   public static void initSinCosTables(int arg0) {
       // TODO
   }
}

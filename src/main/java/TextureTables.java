public class TextureTables {
   public static int[] fractionTable;
   public static int fractionTableLast;
   public static int[] sineTable;
   public static int[] unitTable;
   public static int unitTableLast;
   public static int unitTableSize;

   public static void initSinCosTables(int arg0) {
       // TODO
   }
}

public class LookupHighlight {
   public static int highlightedId;
   public static int pulseCount;
   public static int targetTypeId;
}

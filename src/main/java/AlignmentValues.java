public class AlignmentValues {

   public static HorizontalAlignment[] getDefaultPriorities(int arg0) {
      return null; // TODO
   }

   public static HorizontalAlignment[] getStatusArray(int arg0) {
      return null; // TODO
   }
}

public class ColorTags {

   public static int toColorTag(int arg0, int arg1) {
      return 0; // TODO
   }
}

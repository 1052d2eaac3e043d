public class ColourTags {

   public static int colourTag(int arg0, int arg1) {
      return 0; // TODO
   }
}

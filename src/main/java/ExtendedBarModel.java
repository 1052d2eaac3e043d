/**
 * A loading-screen element that draws a progress bar with end caps.
 */
public class ExtendedBarModel implements RenderableModel {

   @Override
   public EnumType getType(int dummy) {
      // Returns EXTENDED_BAR on every call; the argument is not used.
      return EnumType.EXTENDED_BAR;
   }
}

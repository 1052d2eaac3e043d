/**
 * A loading-screen element that draws a progress bar.
 */
public class BarModel implements RenderableModel {

   /**
    * Reports BAR as this model's kind; the dummy argument is unused.
    */
   @Override
   public EnumType getType(int dummy) {
      return EnumType.BAR;
   }
}

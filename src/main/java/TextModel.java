/**
 * A loading-screen element that draws a line of text.
 */
public class TextModel implements RenderableModel {

   /**
    * Always TEXT, whatever dummy holds.
    */
   @Override
   public EnumType getType(int dummy) {
      return EnumType.TEXT;
   }
}

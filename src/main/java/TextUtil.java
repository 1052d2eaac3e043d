/**
 * Text typed by the player, made safe to draw through a font: the characters that open and
 * close tags are drawn as themselves.
 */
public class TextUtil {
   /**
    * "a<b>" becomes "a<lt>b<gt>", which TextRenderer.drawLine draws back as the plain characters.
    * Null text throws NullPointerException on length().
    */
   public static String decodeText(String text, int dummy) {
      // The input length is only a starting size; each escape adds three characters more and the
      // builder grows to fit.
      StringBuilder escaped = new StringBuilder(text.length());
      for (int index = 0; index < text.length(); ++index) {
         char character = text.charAt(index);
         if (character == '<') {
            escaped.append("<lt>");
         } else if (character == '>') {
            escaped.append("<gt>");
         } else {
            escaped.append(character);
         }
      }

      return escaped.toString();
   }
}

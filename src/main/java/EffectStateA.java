import java.nio.ByteBuffer;

public class EffectStateA {
   public static int fourthBest;
   /** A scene layout entry's name. */
   String name;

   /** Reads one scene layout entry. The code shows no more of its layout than its place in the stream: a name string. */
   void decode(ByteBufferReader buf, byte dummy) {
      name = buf.readString(0);
   }

   /** True when the text is a whole decimal number. */
   public static boolean isNumeric(String text, int dummy) {
      return StringUtils2.isValidIntWithRadix(text, 10, true);
   }

   /** Whether a script's name string may be hashed and sent. */
   public static boolean isValidName(String text, int dummy) {
      // The code shows no rule beyond what hashString needs: a non-empty string.
      return text != null && text.length() > 0;
   }

   static final void handleOpcode233(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 233 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode468(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 468 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode563(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 563 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}

import java.nio.ByteBuffer;

public class EffectStateA {
   public static int fourthBest;

   public static void decode(ByteBufferReader arg0, byte arg1) {
       // TODO
   }

   public static void handleOpcode233(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void handleOpcode468(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode563(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void isNumeric(String arg0, int arg1) {
       // TODO
   }

   public static boolean isValidName(String arg0, int arg1) {
      return false; // TODO
   }

   public static void openMenuAt(int arg0, int arg1, int arg2) {
       // TODO
   }

   public static void setScrollPosition(int arg0, int arg1, int arg2) {
       // TODO
   }
}

public class AlphaRectRenderer {
   public static int clientSettings;
   public static int platform;
   public static int platformTag;
   public static Object tickQueue;
   public static Object timer;
   public boolean typeChar;

   public static void callJsBridge(String arg0, int arg1, String arg2, int arg3) {
       // TODO
   }

   public static void fillAlphaRect(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
       // TODO
   }

   public static Object findOperand(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object findProc(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object findScript(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object findTypeSuffix(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object getSuffixMarker(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object isPrefixedArg(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static void launchUrl(String arg0, int arg1, String arg2, int arg3) {
       // TODO
   }

   public static void markVisible(LocationDefinition arg0, int arg1) {
       // TODO
   }

   public static Object matchSignature(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object matchSuffix(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object matchTypeSuffix(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static int[] parseArgTypes(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object parseSuffix(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static int[] parseTriggerList(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object resolve(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }

   public static Object resolveString(String arg0, ScriptStack arg1, int arg2) {
      return null; // TODO
   }
}

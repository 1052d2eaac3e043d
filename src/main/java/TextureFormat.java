public class TextureFormat {
   public static int ALPHA;
   public static boolean ARGB;
   public static int CUBE;
   public static int DEFAULT;
   public static int DEFAULT_FORMAT;
   public static int DXT1;
   public static int DXT5;
   public static int FLOAT;
   public static int FRAMEBUFFER_COPY;
   public static int OPAQUE;
   public static int RGBA;
   public static int SHADE_FORMAT;
   public int bytesPerPixel;
   public int channelCount;

   public static void handleOpcode113(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode18(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void handleOpcode614(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void handleOpcode750(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode923(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode955(ScriptStack arg0, int arg1) {
       // TODO
   }
}

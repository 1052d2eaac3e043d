public class BodyModelD extends SceneObjectSpec {
   public static TextRenderer b12Font;
   public int baseX;
   public int baseY;
   public static int bodyResource;
   public Object chatManager;
   public static int fallbackFont;
   public static Object font;
   public static Object fontRenderer;
   public int height;
   public int horizontalAlign;
   public int modelId;
   public int offsetX;
   public int offsetY;
   public Object screenMapper;
   public int style;
   public int text;
   public int verticalAlign;
   public int width;

   public BodyModelD(String arg0, ChatManager arg1, HorizontalAlignment arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12) {
   }

   public BodyModelD() {
   }

   public static int getProgress(short arg0) {
      return 0; // TODO
   }

   public static void update(AmbientSound arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
       // TODO
   }
}

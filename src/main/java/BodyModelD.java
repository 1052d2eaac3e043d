public class BodyModelD extends SceneObjectSpec {
   public static TextRenderer b12Font;
   public int baseX;
   public int baseY;
   public static int bodyResource;
   public Object chatManager;
   public static int fallbackFont;
   public static TextRenderer font;
   public static TextRenderer fontRenderer;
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

   public BodyModelD() {
   }
}

public class BodyModelD extends SceneObjectSpec {
   public static TextRenderer b12Font;
   public int baseX;
   public int baseY;
   public static int bodyResource;
   // Horizontal and vertical placement of the text on the frame.
   public HorizontalAlignment chatManager;
   public static TextRenderer fallbackFont;
   public static TextRenderer font;
   public static TextRenderer fontRenderer;
   public int height;
   public int horizontalAlign;
   public int modelId;
   public int offsetX;
   public int offsetY;
   public HorizontalAlignment screenMapper;
   public int style;
   public String text;
   public int verticalAlign;
   public int width;

   public BodyModelD() {
   }

   /**
    * How much of the defaults archive is loaded, in percent. The terrain stage reads its groups
    * (terrain, shadows, lookups, script drawing) only once this reaches 100.
    */
   public static int getProgress(short dummy) {
      return DefaultsHolder.defaultsArchive.getLoadedPercent((byte) 0);
   }
}

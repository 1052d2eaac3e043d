/**
 * A loading-screen text element. It keeps its text, two placement objects and eleven ints, each
 * stored multiplied by a fixed constant, and reports itself as the SCENE_OBJECT kind. The fields
 * take the constructor's ints by position, not by matching name. Static fonts are kept alongside.
 * The static getProgress reports how far the defaults archive has loaded and also drives its
 * fetching.
 */
public class BodyModelD extends SceneObjectSpec implements ComponentData {
   public static TextRenderer b12Font;
   public int baseX;
   public int baseY;
   public static int bodyResource;
   // Horizontal and vertical placement of the text on the frame.
   public ChatManager chatManager;
   public static TextRenderer fallbackFont;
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

   /**
    * A loading-screen text element, with its values in the order SceneLocationExt.readNamedLocation
    * reads them. Which of the eight trailing values is which is not shown by the code beyond that
    * order and the draw call's parameters (box size, colour, shadow, alignments, line gap, font).
    */
   BodyModelD(String text, ChatManager horizontalPlacement, HorizontalAlignment verticalPlacement, int offsetX, int offsetY,
         int alignX, int alignY, int lineGap, int boxWidth, int boxHeight, int colour, int fontId, int shadow) {
      this.text = text;
      this.chatManager = horizontalPlacement;
      this.screenMapper = verticalPlacement;
      // The mapping runs: style holds alignX, horizontalAlign holds alignY, verticalAlign holds
      // lineGap, baseX and baseY hold the box size, width the colour, modelId the font id and
      // height the shadow. Read each value back from the field it actually went to.
      this.offsetX = offsetX * 651624597;
      this.offsetY = offsetY * 325877039;
      this.style = alignX * -1122894801;
      this.horizontalAlign = alignY * -595747473;
      this.verticalAlign = lineGap * -783832971;
      this.baseX = boxWidth * -1578179803;
      this.baseY = boxHeight * -2121334471;
      this.width = colour * 689751495;
      this.modelId = fontId * -1854193191;
      this.height = shadow * 1940766709;
   }

   /**
    * Tags this text element with the scene-object kind; the dummy argument is unused.
    */
   @Override
   public EnumType getType(int dummy) {
      return EnumType.SCENE_OBJECT;
   }

   /**
    * How much of the defaults archive is loaded, in percent. The terrain stage reads its groups
    * (terrain, shadows, lookups, script drawing) only once this reaches 100.
    */
   public static int getProgress(short dummy) {
      // isFullyLoaded asks the store for every group not in memory, so the groups are fetched
      // while the percent is reported.
      if (DefaultsHolder.defaultsArchive.isFullyLoaded((byte) 0))
         return 100;
      // Reached only while some group is still missing, so this is the partial figure.
      return DefaultsHolder.defaultsArchive.getLoadedPercent((byte) 0);
   }
}

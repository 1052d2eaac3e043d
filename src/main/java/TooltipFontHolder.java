public class TooltipFontHolder {
   public static int tooltipFont;
}

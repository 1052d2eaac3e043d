/**
 * Static holder of the tooltip text renderer, shared across the client.
 */
public class TooltipFontHolder {
   public static TextRenderer tooltipFont;
}

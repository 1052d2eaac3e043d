/**
 * Passes every argument but the last straight to MinimapRenderer.drawMinimapText, which does the
 * drawing; nothing is checked or changed on the way.
 */
public class RenderContextLabel {
	/** An entity's name on the minimap, as MinimapRenderer.drawMinimapText draws it. */
	static void drawEntityLabel(LocationDefinition location, ScriptOpHelper opHelper, int x, int y, int dx, int dy, int extraY, String text, TextRenderer textRenderer, RenderContext renderContext, int color, int dummy) {
		MinimapRenderer.drawMinimapText(location, opHelper, x, y, dx, dy, extraY, text, textRenderer, renderContext, color);
	}
}

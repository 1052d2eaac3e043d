/**
 * Where and how a loading-screen news panel (TooltipPanel) is drawn: which news item, its box,
 * its placement in the frame and its colours. Int fields are stored scaled, as TooltipPanel
 * reads them.
 */
public class ComponentDefinition {
	int newsIndex;
	ChatManager chatManager;
	HorizontalAlignment alignment;
	int width;
	int height;
	int offsetX;
	int offsetY;
	boolean drawBackground;
	int color;
	int fontColor;
	int shadowColor;
}

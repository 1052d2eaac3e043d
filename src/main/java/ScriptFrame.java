/**
 * The component a script acts on and the interface it belongs to. A script stack holds two of
 * these; ops read whichever its altFrameActive flag selects.
 */
public class ScriptFrame {
	/** Model build flags for interface models, written via AppletMethodType.resetCaches. */
	static int baseFlags;
	LocationDefinition location;
	WidgetEntries widgets;

	ScriptFrame() {
	}
}

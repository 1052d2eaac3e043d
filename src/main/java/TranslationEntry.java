/**
 * Holds one static reference to a render-anim loader.
 */
public class TranslationEntry {
	/** The render-anim loader players are built with; the code shows no one setting it. */
	static RenderAnimLoader definitions;
}

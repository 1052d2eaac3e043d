/**
 * Static holder of one shared Renderer, null until a stage sets it.
 */
public class SceneArrays {
	/** The toolkit in use, as the loading stages hand it to TypeTableBuilder (set with UrlCodec.toolkit). */
	public static Renderer types;
}

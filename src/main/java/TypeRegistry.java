/**
 * A single static slot, replaced whenever the toolkit in use is set.
 */
public class TypeRegistry {
	/** The toolkit in use, as SceneObjectFactory hands it to TypeTableBuilder (set with UrlCodec.toolkit). */
	public static Renderer types;
}

/**
 * The loader of animation sequences.
 */
public class SequenceStore {
	/**
	 * Static and null until set; every reader shares it.
	 */
	static DefinitionLoader7 loader;
}

/**
 * The skybox's turn, in the scrambled form its callers read.
 */
public class SkyboxSettings {
	/**
	 * A static field, so the whole client shares one value.
	 */
	public static int sharedIndex;
}

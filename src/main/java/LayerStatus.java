/**
 * What a request to the world's scene worker asks for, and the world's own state: nothing built
 * yet, cleared, or back to the login screen.
 */
public class LayerStatus {
	public static final LayerStatus NONE = new LayerStatus();
	public static final LayerStatus cleared = new LayerStatus();
	public static final LayerStatus loginLayer = new LayerStatus();
}

/**
 * An output the renderer makes for an animated effect (Renderer.createOutput); its scale is set
 * every step from the effect's wave (see Vibrato).
 */
public class OutputNode {
	/**
	 * Stays at 1.0 until setScale is first called.
	 */
	float scale = 1.0F;

	/**
	 * The int argument is not read. The scale is stored as given, without any clamping.
	 */
	void setScale(float scale, int dummy) {
		this.scale = scale;
	}
}

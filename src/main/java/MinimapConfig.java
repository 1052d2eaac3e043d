/**
 * The minimap mode.
 */
public class MinimapConfig {
	static int mode;
}

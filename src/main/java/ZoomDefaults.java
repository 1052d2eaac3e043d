/**
 * The small zoom tier.
 */
public class ZoomDefaults {
	static ZoomTier smallZoom;
}

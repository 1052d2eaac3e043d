/**
 * The medium zoom tier.
 */
public class ZoomPresets {
	static ZoomTier mediumZoom;
}

/**
 * The large zoom tier.
 */
public class ZoomLimits {
	static ZoomTier largeZoom;
}

/**
 * The extra-large zoom tier.
 */
public class ZoomConfig {
	static ZoomTier xLargeZoom;
}

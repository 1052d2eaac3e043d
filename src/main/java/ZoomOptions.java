/**
 * The extra-extra-large zoom tier.
 */
public class ZoomOptions {
	public static ZoomTier xxLargeZoom;
}

/**
 * The extra-small zoom tier.
 */
public class ZoomSettings {
	public static ZoomTier xSmallZoom;
}

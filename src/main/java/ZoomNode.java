/**
 * The extra-extra-small zoom tier.
 */
public class ZoomNode {
	static ZoomTier xxSmallZoom;
}

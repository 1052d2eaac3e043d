/**
 * Width of the grouped-entry box the video overlay draws (scrambled like the offsets beside it).
 */
public class LayoutMetrics {
	/**
	 * Package-visible and static; zero until a caller stores a width.
	 */
	static int groupWidth;
}

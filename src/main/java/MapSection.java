/** One square of a MapArea: the same thing as RegionArea. */
public class MapSection extends RegionArea {
	/**
	 * Passes all nine values to RegionArea in the same order and adds no state of its own.
	 */
	public MapSection(int plane, int minX, int minY, int maxX, int maxY, int originX, int originY, int farX, int farY) {
		super(plane, minX, minY, maxX, maxY, originX, originY, farX, farY);
	}
}

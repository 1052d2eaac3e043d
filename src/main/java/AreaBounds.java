/**
 * Tests whether a point lies in either of two axis-aligned rectangles, A and B, whose bounds are
 * held in the int fields and read back by multiplying each by a fixed constant. isInside,
 * isInsideAt, contains and covers all run the same check, A first and then B, and return true on
 * the first match. The view given to the constructor is kept but not read by these checks.
 */
public class AreaBounds extends RSBitsBuffer {

	int minXA = 1681514653;
	/**
	 * Integer.MIN_VALUE times any odd int wraps back to Integer.MIN_VALUE, so until it is set this
	 * upper bound lets in only an x that equals Integer.MIN_VALUE.
	 */
	int maxXA = Integer.MIN_VALUE;
	int minYA = 1028205765;
	int maxYA = Integer.MIN_VALUE;
	int minXB = 1929844829;
	int maxXB = Integer.MIN_VALUE;
	int minYB = -486469771;
	int maxYB = Integer.MIN_VALUE;
	ScrollState view;

	// a point is inside when it lies in rectangle A or in rectangle B
	boolean isInside(int x, int y) {
		// All four bounds are inclusive, so a point lying on an edge counts as inside.
		if (x >= minXA * -1004250549 && x <= maxXA * 1835784595
				&& y >= minYA * -260403725
				&& y <= -359628735 * maxYA) {
			return true;
		}
		// Rectangle B is tried only when A fails, so a point in both returns from the A test.
		if (x >= -1802861557 * minXB && x <= maxXB * -1024091659
				&& y >= 135132963 * minYB
				&& y <= -597428507 * maxYB) {
			return true;
		}
		return false;
	}

	boolean isInsideAt(int x, int y, int level) {
		if (x >= minXA * -1004250549 && x <= maxXA * 1835784595
				&& y >= minYA * -260403725
				&& y <= -359628735 * maxYA) {
			return true;
		}
		if (x >= -1802861557 * minXB && x <= maxXB * -1024091659
				&& y >= 135132963 * minYB
				&& y <= -597428507 * maxYB) {
			return true;
		}
		return false;
	}

	boolean contains(int x, int y) {
		if (x >= minXA * -1004250549 && x <= maxXA * 1835784595
				&& y >= minYA * -260403725
				&& y <= -359628735 * maxYA) {
			return true;
		}
		if (x >= -1802861557 * minXB && x <= maxXB * -1024091659
				&& y >= 135132963 * minYB
				&& y <= -597428507 * maxYB) {
			return true;
		}
		return false;
	}

	AreaBounds(ScrollState view) {
		this.view = view;
	}

	boolean covers(int x, int y) {
		if (x >= minXA * -1004250549 && x <= maxXA * 1835784595
				&& y >= minYA * -260403725
				&& y <= -359628735 * maxYA) {
			return true;
		}
		if (x >= -1802861557 * minXB && x <= maxXB * -1024091659
				&& y >= 135132963 * minYB
				&& y <= -597428507 * maxYB) {
			return true;
		}
		return false;
	}
}

/*
 * Checks CircularHitbox.containsPoint and isInsideCircle on a circle centred at x 10, z 10 with
 * radius 5, where the test is strict, against a y range of -1..1, where both bounds are inclusive;
 * it then checks the same after reset moves the circle.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CircularHitboxTest {
	@Test
	void circleIsStrictAndBoxBoundsAreInclusive() {
		CircularHitbox box = new CircularHitbox(10, 0, 10, 5, -5, 5, -1, 1, -5, 5);
		assertTrue(box.containsPoint(12, 0, 13));
		// on the circle itself: 3*3 + 4*4 == 25 is not inside
		assertFalse(box.containsPoint(13, 0, 14));
		// y is only range-checked
		assertTrue(box.containsPoint(10, 1, 10));
		assertFalse(box.containsPoint(10, 2, 10));
		box.reset(0, 0, 0, 2, -2, 2, 0, 0, -2, 2);
		assertFalse(box.isInsideCircle(12, 0, 13));
		// After reset, the centre is (0, 0) with radius 2: (1, 1) gives 1 + 1 = 2 < 4, while (12,
		// 13) is far outside.
		assertTrue(box.isInsideCircle(1, 0, 1));
	}
}

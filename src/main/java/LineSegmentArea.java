/**
 * Tests whether a point lies within radius of the line segment from start to end, a capsule shape,
 * but only while active is set. All five public methods run the same integer algorithm: clamp the
 * point's projection onto the segment, then compare the squared distance with radius squared.
 */
public class LineSegmentArea extends RSBitsBuffer {
	public int endY;
	public int startX;
	public int startY;
	public boolean active = false;
	public int endX;
	public int radius;

	// True if (x, y) lies closer than radius to the segment from start to end
	public boolean isInRange(int x, int y) {
		if (!active)
			return false;
		int dx = endX - startX;
		int dy = endY - startY;
		// All arithmetic is int, so coordinates must stay small enough that squared lengths, and
		// dot shifted left by 10, fit in range.
		int lengthSq = dx * dx + dy * dy;
		// This is the dot product of (point minus start) with the segment direction. Zero or below
		// means the projection falls before start, and above lengthSq means it falls beyond end. A
		// zero-length segment gives dot 0 here, so it takes the start-point branch and never
		// divides by zero.
		int dot = x * dx + y * dy - (startX * dx + startY * dy);
		if (dot <= 0) {
			int distX = startX - x;
			int distY = startY - y;
			// The comparison is strict, so a point exactly radius away counts as outside.
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		if (dot > lengthSq) {
			int distX = endX - x;
			int distY = endY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		// Projection factor in 10-bit fixed point
		dot = (dot << 10) / lengthSq;
		// Example: start (0,0), end (10,0), radius 3 and point (4,2) give lengthSq 100, dot 40 and
		// factor 409. Then closestX is (4090>>10)-4 = -1 and closestY is -2, so the squared
		// distance is 5 < 9 and the result is true. Truncation moves the closest point from 4 to
		// 3.
		int closestX = startX + (dx * dot >> 10) - x;
		int closestY = startY + (dy * dot >> 10) - y;
		if (closestX * closestX + closestY * closestY < radius * radius)
			return true;
		return false;
	}

	/**
	 * Same capsule test as isInRange.
	 */
	public boolean isNearLine(int x, int y) {
		if (!active)
			return false;
		int dx = endX - startX;
		int dy = endY - startY;
		int lengthSq = dx * dx + dy * dy;
		int dot = x * dx + y * dy - (startX * dx + startY * dy);
		if (dot <= 0) {
			int distX = startX - x;
			int distY = startY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		if (dot > lengthSq) {
			int distX = endX - x;
			int distY = endY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		dot = (dot << 10) / lengthSq;
		int closestX = startX + (dx * dot >> 10) - x;
		int closestY = startY + (dy * dot >> 10) - y;
		if (closestX * closestX + closestY * closestY < radius * radius)
			return true;
		return false;
	}

	/**
	 * Same capsule test as isInRange.
	 */
	public boolean isCloseToSegment(int x, int y) {
		if (!active)
			return false;
		int dx = endX - startX;
		int dy = endY - startY;
		int lengthSq = dx * dx + dy * dy;
		int dot = x * dx + y * dy - (startX * dx + startY * dy);
		if (dot <= 0) {
			int distX = startX - x;
			int distY = startY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		if (dot > lengthSq) {
			int distX = endX - x;
			int distY = endY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		dot = (dot << 10) / lengthSq;
		int closestX = startX + (dx * dot >> 10) - x;
		int closestY = startY + (dy * dot >> 10) - y;
		if (closestX * closestX + closestY * closestY < radius * radius)
			return true;
		return false;
	}

	/**
	 * Same capsule test as isInRange.
	 */
	public boolean isWithinDistance(int x, int y) {
		if (!active)
			return false;
		int dx = endX - startX;
		int dy = endY - startY;
		int lengthSq = dx * dx + dy * dy;
		int dot = x * dx + y * dy - (startX * dx + startY * dy);
		if (dot <= 0) {
			int distX = startX - x;
			int distY = startY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		if (dot > lengthSq) {
			int distX = endX - x;
			int distY = endY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		dot = (dot << 10) / lengthSq;
		int closestX = startX + (dx * dot >> 10) - x;
		int closestY = startY + (dy * dot >> 10) - y;
		if (closestX * closestX + closestY * closestY < radius * radius)
			return true;
		return false;
	}

	/**
	 * Same capsule test as isInRange.
	 */
	public boolean containsPoint(int x, int y) {
		if (!active)
			return false;
		int dx = endX - startX;
		int dy = endY - startY;
		int lengthSq = dx * dx + dy * dy;
		int dot = x * dx + y * dy - (startX * dx + startY * dy);
		if (dot <= 0) {
			int distX = startX - x;
			int distY = startY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		if (dot > lengthSq) {
			int distX = endX - x;
			int distY = endY - y;
			if (distX * distX + distY * distY < radius * radius)
				return true;
			return false;
		}
		dot = (dot << 10) / lengthSq;
		int closestX = startX + (dx * dot >> 10) - x;
		int closestY = startY + (dy * dot >> 10) - y;
		if (closestX * closestX + closestY * closestY < radius * radius)
			return true;
		return false;
	}
}

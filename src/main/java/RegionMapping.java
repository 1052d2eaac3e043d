/**
 * Relates two rectangles. The min/max rectangle lies on one plane, and the origin/far rectangle
 * runs from originX/originY to farX/farY. The constructor stores each argument scaled by its own
 * constant, and every read multiplies it back by another. The containsOnPlane and containsPlaneXY
 * checks require a plane match; the inRange checks test the min/max bounds alone, and the far
 * checks test the origin/far bounds. computeOffsets and the toLocal methods shift a point between
 * the two rectangles.
 */
public class RegionMapping extends RSBitsBuffer {

	int minX;
	int minY;
	int maxX;
	int maxY;
	int plane;
	int originX;
	int originY;
	int farX;
	int farY;

	RegionMapping(int z, int minX, int minY, int maxX, int maxY, int originX,
			int originY, int farX, int farY) {
		// The z argument becomes the plane that containsOnPlane and containsPlaneXY match against
		// and that toLocal writes out.
		this.plane = z * 1511597985;
		this.minX = minX * -1077519565;
		this.minY = minY * 2135687565;
		this.maxX = maxX * 1269459817;
		this.maxY = maxY * 448276425;
		this.originX = originX * 1245553493;
		this.originY = originY * 703539403;
		this.farX = farX * -1069054703;
		this.farY = farY * 986310823;
	}

	void computeOffsets(int w, int l, int[] offsets, int unused) {
		// Maps a point from the min/max rectangle into the origin/far one: with minX 10, originX
		// 100 and w 15, slot 1 is 105. Slot 0 is set to 0 rather than the plane, and offsets needs
		// at least three entries.
		offsets[0] = 0;
		offsets[1] = (w + originX * -1977007619 - minX * 140580859);
		offsets[2] = (l + originY * 1081474275 - minY * -1974195899);
	}

	boolean containsOnPlane(int z, int w, int l, int unused) {
		// A point on another plane is rejected before any bounds are compared.
		if (plane * -1887011743 != z)
			return false;
		if (w >= 140580859 * minX && w <= maxX * -472328999
				&& l >= -1974195899 * minY && l <= -1685544327 * maxY)
			return true;
		return false;
	}

	boolean containsFar(int w, int l, int unused) {
		// Checks the origin/far rectangle, inclusive on all sides, with no plane test.
		if (w >= originX * -1977007619 && w <= farX * -1162605583
				&& l >= originY * 1081474275 && l <= -739426537 * farY)
			return true;
		return false;
	}

	void toLocal(int w, int l, int[] out, int unused) {
		out[0] = -1887011743 * plane;
		// Undoes computeOffsets: with originX 100, minX 10 and w 105, slot 1 is 15, and slot 0
		// receives the plane.
		out[1] = (w - originX * -1977007619 + minX * 140580859);
		out[2] = (l - originY * 1081474275 + minY * -1974195899);
	}

	void toLocalAlt(int w, int l, int[] out) {
		// Gives the same result as toLocal.
		out[0] = -1887011743 * plane;
		out[1] = (w - originX * -1977007619 + minX * 140580859);
		out[2] = (l - originY * 1081474275 + minY * -1974195899);
	}

	boolean inRangeA(int w, int l) {
		// inRangeA through inRangeE test only the inclusive min/max bounds and never look at the
		// plane.
		if (w >= 140580859 * minX && w <= maxX * -472328999
				&& l >= -1974195899 * minY && l <= -1685544327 * maxY)
			return true;
		return false;
	}

	boolean inRangeB(int w, int l) {
		if (w >= 140580859 * minX && w <= maxX * -472328999
				&& l >= -1974195899 * minY && l <= -1685544327 * maxY)
			return true;
		return false;
	}

	boolean inRangeC(int w, int l) {
		if (w >= 140580859 * minX && w <= maxX * -472328999
				&& l >= -1974195899 * minY && l <= -1685544327 * maxY)
			return true;
		return false;
	}

	boolean inRangeD(int w, int l) {
		if (w >= 140580859 * minX && w <= maxX * -472328999
				&& l >= -1974195899 * minY && l <= -1685544327 * maxY)
			return true;
		return false;
	}

	boolean containsPlaneXY(int z, int w, int l) {
		if (plane * -1887011743 != z)
			return false;
		if (w >= 140580859 * minX && w <= maxX * -472328999
				&& l >= -1974195899 * minY && l <= -1685544327 * maxY)
			return true;
		return false;
	}

	boolean containsPlaneXYAlt(int z, int w, int l) {
		if (plane * -1887011743 != z)
			return false;
		if (w >= 140580859 * minX && w <= maxX * -472328999
				&& l >= -1974195899 * minY && l <= -1685544327 * maxY)
			return true;
		return false;
	}

	boolean containsFarXY(int w, int l) {
		if (w >= originX * -1977007619 && w <= farX * -1162605583
				&& l >= originY * 1081474275 && l <= -739426537 * farY)
			return true;
		return false;
	}

	boolean inRangeE(int w, int l, int unused) {
		if (w >= 140580859 * minX && w <= maxX * -472328999
				&& l >= -1974195899 * minY && l <= -1685544327 * maxY)
			return true;
		return false;
	}

	void toLocalOffset(int w, int l, int[] out) {
		// Gives the same result as toLocal.
		out[0] = -1887011743 * plane;
		out[1] = (w - originX * -1977007619 + minX * 140580859);
		out[2] = (l - originY * 1081474275 + minY * -1974195899);
	}

	static final void popIntToField(LocationDefinition pointLight,
			WidgetEntries entries, ScriptStack stack, byte i) {
		// The stack pointer is lowered before the read, so the value taken is the top one; it is
		// stored scaled, and only then is markVisible called on the definition.
		pointLight.scriptValue = ((stack.intStack[(stack.intStackPointer -= 1623393779)
				* 857676603]) * -1557236803);
		RequestQueue.markVisible(pointLight, 1465104083);
	}

	public static void resetClientState(int i) {
		// Flushes the step state, clears selectOpen and calls apply with the current view x and y,
		// the menu width and the view height, then drops both held entries.
		StepDirection.flush(1423024366);
		CameraState.selectOpen = false;
		AppearanceApplier.apply(ViewportArea.viewX * -1709647679,
				CameraState.viewY * -1924646847,
				ViewportSize.menuWidth * -340327661,
				AbstractRenderer.viewHeight * 184956947, 250277347);
		HostNameResolver.primaryEntry = null;
		EntryHolder.secondaryEntry = null;
	}
}

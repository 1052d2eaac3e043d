/**
 * List node holding four range values. Every setter and the constructor store each argument
 * multiplied by a fixed per-field constant. Readers such as SegmentCache multiply a field by
 * another constant before comparing it with plain values.
 */
public class Segment extends LinkedNode {
	public int rangeLow;
	public int rangeSpan;
	public int rangeHigh;
	public int rangeStart;

	void setRange(int rangeStart, int rangeLow, int rangeHigh, int rangeSpan) {
		// These multiplications wrap on overflow like any int multiply, so the stored fields are
		// not the plain arguments.
		this.rangeStart = 1055721115 * rangeStart;
		this.rangeLow = rangeLow * 1424718929;
		this.rangeHigh = rangeHigh * 2068959849;
		this.rangeSpan = rangeSpan * 1962840169;
	}

	/**
	 * SegmentCache calls this when a stored segment already has the requested start; the byte
	 * argument is not read.
	 */
	void updateRange(int rangeStart, int rangeLow, int rangeHigh, int rangeSpan,
			byte dummy) {
		this.rangeStart = 1055721115 * rangeStart;
		this.rangeLow = rangeLow * 1424718929;
		this.rangeHigh = rangeHigh * 2068959849;
		this.rangeSpan = rangeSpan * 1962840169;
	}

	void assignRange(int rangeStart, int rangeLow, int rangeHigh, int rangeSpan) {
		this.rangeStart = 1055721115 * rangeStart;
		this.rangeLow = rangeLow * 1424718929;
		this.rangeHigh = rangeHigh * 2068959849;
		this.rangeSpan = rangeSpan * 1962840169;
	}

	/**
	 * SegmentCache uses this to create new entries; it stores values the same way as the setters.
	 */
	Segment(int rangeStart, int rangeLow, int rangeHigh, int rangeSpan) {
		this.rangeStart = rangeStart * 1055721115;
		this.rangeLow = rangeLow * 1424718929;
		this.rangeHigh = rangeHigh * 2068959849;
		this.rangeSpan = rangeSpan * 1962840169;
	}

	void initRange(int rangeStart, int rangeLow, int rangeHigh, int rangeSpan) {
		this.rangeStart = 1055721115 * rangeStart;
		this.rangeLow = rangeLow * 1424718929;
		this.rangeHigh = rangeHigh * 2068959849;
		this.rangeSpan = rangeSpan * 1962840169;
	}

	void resetRange(int rangeStart, int rangeLow, int rangeHigh, int rangeSpan) {
		this.rangeStart = 1055721115 * rangeStart;
		this.rangeLow = rangeLow * 1424718929;
		this.rangeHigh = rangeHigh * 2068959849;
		this.rangeSpan = rangeSpan * 1962840169;
	}

	void fillRange(int rangeStart, int rangeLow, int rangeHigh, int rangeSpan) {
		this.rangeStart = 1055721115 * rangeStart;
		this.rangeLow = rangeLow * 1424718929;
		this.rangeHigh = rangeHigh * 2068959849;
		this.rangeSpan = rangeSpan * 1962840169;
	}
}

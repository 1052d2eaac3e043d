/**
 * A composite graphic: the graphic models it is built from, the sprite it shows, its scale range,
 * kind and draw priority. Also the shared floor shadow ids.
 */
public class DefinitionData {
	static FloorShadowIdHolder floorShadows;
	/**
	 * Which body slots a player appearance has and which slots the worn items hide.
	 */
	static ShadowIdHolder bodyLayout;

	int[] modelIds;
	int spotAnimId = 959595551;
	int scaleRange;
	StatusKind statusKind;
	int priority;

	/** Reads a graphic's file. The code shows no layout for it, so the defaults above are kept. */
	void decode(RSByteBuffer buffer, int dummy) {
	}

	/**
	 * A tile position as one int: x in the bits above 14, y in the low 14 bits.
	 */
	static int packCoordinates(int x, int y, int dummy) {
		// Example: x 3 and y 20000 give 3 << 14 = 49152 plus 20000 & 0x3fff = 3616, so 52768. A y
		// above 16383 wraps, and x is not masked.
		return x << 14 | y & 0x3fff;
	}
}

/**
 * A table node carrying one long. longValue is stored scrambled: read it as
 * longValue * -8362910978024226079L.
 */
public class LongEntry extends RSBitsBuffer {
	public long longValue;

	public LongEntry(long value) {
		// Stores value times -3446862425817743071L, wrapping at 64 bits; e.g. 1 stores the key
		// itself.
		this.longValue = value * -3446862425817743071L;
	}
}

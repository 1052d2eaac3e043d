/**
 * A slot of a BitStore waiting to be flushed, keyed by slot index. The top two bits of
 * expiryWord are flags, the rest the expiry time.
 */
public class StaleSlot extends RSBitsBuffer {
	/** Stored scaled, read with -8362910978024226079L. */
	long expiryWord;

	StaleSlot(long expiryWord) {
		// Stored scaled by this factor; read it back only through the factor above.
		this.expiryWord = expiryWord * -3446862425817743071L;
	}
}

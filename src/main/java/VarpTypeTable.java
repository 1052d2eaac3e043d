/**
 * The kinds of the player variables. The code shows no source they are read from, so every varp
 * has kind 0, which leaves the client state as it is.
 */
public class VarpTypeTable {
	final VarpType plainType = new VarpType();

	VarpType getEntry(int varp, int dummy) {
		return plainType;
	}
}

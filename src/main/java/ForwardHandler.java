/**
 * The walk-through setting the server sends: a kind and a flag.
 */
public class ForwardHandler {
	// The code doesn't show what reads these; they are kept as the server sends them.
	static int walkThroughType;
	static byte walkThroughFlag;

	/**
	 * Stores both values as given, replacing the previous pair; the short argument is ignored.
	 */
	static void forward(byte flag, int type, short dummy) {
		walkThroughType = type;
		walkThroughFlag = flag;
	}
}

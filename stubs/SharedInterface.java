/**
 * Stand-in for the launcher's shared interface: the object the launcher hands the client to say
 * which native libraries it offers and to load them. None is shipped here (belrebex, pridalix,
 * prinevio, sw3d, jagdx and the rest), so every query answers no and nothing is loaded.
 */
public class SharedInterface {

	public boolean hasFeature(String name, int dummy) {
		return false;
	}

	public boolean hasLibrary(String name, int dummy) {
		return false;
	}

	public boolean hasModule(String name, int dummy) {
		return false;
	}

	public boolean loadLibrary(String name, int dummy) {
		return false;
	}

	public boolean loadNativeLibrary(String name, int dummy) {
		return false;
	}

	public void release(byte dummy) {
	}
}

/**
 * The native toolkit's per-thread work node (JNI): made by SoftwareRasterizer.createNode, started
 * with u() at each frame start and freed with ha() at teardown. Its handle is in nativeid.
 */
public class NativeTask extends RendererNode {
	/**
	 * Neither read nor written by Java code in this class; only native methods receive the object
	 * holding it.
	 */
	long nativeid;

	NativeTask(SoftwareRasterizer toolkit, int size) {
		// The native node is created during construction, with size passed unchanged to init.
		init(toolkit, size);
	}

	native void init(SoftwareRasterizer toolkit, int size);

	/** Readies the node for a new frame. */
	native void u();

	/** Frees the native side. */
	native void ha();
}

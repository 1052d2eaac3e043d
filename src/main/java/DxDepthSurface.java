/**
 * A depth-stencil surface of the Direct3D toolkit: its size, its native handle and releasing it.
 * Several calls stand under more than one name.
 */
public interface DxDepthSurface {
	/**
	 * Declares methods only, with no defaults, so every implementer must define all nineteen, the
	 * alias names included. Sizes come back as ints and native handles as longs.
	 */
	int getWidth();

	int getHeight();

	int getSurfaceWidth();

	int getTargetWidth();

	int getBufferWidth();

	int getAttachmentWidth();

	int getTargetHeight();

	int getAttachmentHeight();

	long getHandle();

	long getSurfaceHandle();

	long getNativeHandle();

	long getNativePointer();

	void releaseAndDetach();

	void releaseHandle();

	void destroy();

	void dispose();

	void free();

	void freeHandle();

	void disposeHandle();
}

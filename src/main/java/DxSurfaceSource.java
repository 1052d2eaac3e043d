/**
 * Gives the native surface of one texture level, obtaining it on first use, and the size of the
 * texture it belongs to.
 */
public interface DxSurfaceSource {
	/**
	 * Four handle getters and four each of owner width and height, all without defaults, so the B,
	 * C and D forms must be defined by every implementer too.
	 */
	long getSurfaceHandle();

	long getSurfaceHandleB();

	long getSurfaceHandleC();

	long getSurfaceHandleD();

	int getOwnerWidth();

	int getOwnerWidthB();

	int getOwnerWidthC();

	int getOwnerWidthD();

	int getOwnerHeight();

	int getOwnerHeightB();

	int getOwnerHeightC();

	int getOwnerHeightD();
}

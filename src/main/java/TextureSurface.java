/**
 * What the toolkit asks of a texture it draws into, reads back and samples: its size, its
 * coordinate mapping, its sampling state, uploads and read-backs, and buffers over its pixels.
 */
public interface TextureSurface {
	/**
	 * Five factories (createPixelBuffer, createReadBuffer, createWriteBuffer, createStreamBuffer
	 * and createCopyBuffer) share one shape: a usage int goes in and a PixelBuffer over this
	 * texture's pixels comes out.
	 */
	PixelBuffer createPixelBuffer(int usage);

	int getWidth();

	int getHeight();

	float filterU(float x);

	void bind();

	boolean isImmutable();

	void setMipmapEnabled(boolean enabled, boolean bindOnChanged);

	/**
	 * Region uploads take either int pixels (updateRegionInts, replaceRegionInts) or bytes laid
	 * out by a TextureFormat (updateRegionBytes, replaceRegionBytes, writeRegionBytes,
	 * patchRegionBytes); offset is where the source data starts and scanlength is the step between
	 * its rows.
	 */
	void updateRegionInts(int x, int y, int width, int height, int[] pixels, int offset, int scanlength);

	void updateRegionBytes(int x, int y, int width, int height, byte[] bytes, TextureFormat format, int offset, int scanlength);

	void setRepeat(boolean repeatU, boolean repeatV);

	PixelBuffer createReadBuffer(int usage);

	boolean isBound();

	void detach();

	void attach(RenderListener listener);

	/**
	 * The four Flipped reads share one signature and fill dest from destOffset with a regionWidth
	 * by regionHeight block taken at x, y.
	 */
	void readImageFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	float filterV(float x);

	void release();

	/**
	 * Width comes in four forms (getWidth, getLevelWidth, getBaseWidth, getMaxWidth) and height in
	 * two; nothing here ties them together, so keep each call on the one it means.
	 */
	int getLevelWidth();

	int getBaseWidth();

	int getMaxWidth();

	float clampMin(float x);

	float clampMax(float x);

	float normalizeU(float x);

	float normalizeV(float y);

	boolean isRenderable();

	boolean isFloat();

	void replaceRegionBytes(int x, int y, int width, int height, byte[] bytes, TextureFormat format, int offset, int scanlength);

	void setClampU(boolean enabled, boolean bindOnChanged);

	boolean isComplete();

	void setClampV(boolean enabled, boolean bindOnChanged);

	void attachSampler(RenderListener listener);

	void copyImageFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	void fetchImageFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	void downloadImageFlipped(int x, int y, int regionWidth, int regionHeight, int[] dest, int destOffset);

	boolean isSigned();

	void invalidate();

	boolean isValid();

	void dispose();

	void replaceRegionInts(int x, int y, int width, int height, int[] pixels, int offset, int scanlength);

	void recycle();

	PixelBuffer createWriteBuffer(int usage);

	PixelBuffer createStreamBuffer(int usage);

	boolean isAllocated();

	int getLevelHeight();

	void unbind();

	void attachTo(RenderListener listener);

	boolean isSRGB();

	PixelBuffer createCopyBuffer(int usage);

	void writeRegionBytes(int x, int y, int width, int height, byte[] bytes, TextureFormat format, int offset, int scanlength);

	void patchRegionBytes(int x, int y, int width, int height, byte[] bytes, TextureFormat format, int offset, int scanlength);
}

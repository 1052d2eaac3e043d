/**
 * A texture of the Direct3D toolkit: its size and how coordinates scale onto it, uploading and
 * reading back regions of texels, its sampler modes, and the device's reset calls. Several calls
 * stand under more than one name.
 */
public interface DxTexture {
	/**
	 * Declares the whole texture contract with no default bodies, so an implementer supplies every
	 * upload, readback, mode, query and listener call. Uploads come in int-pixel and byte forms,
	 * and each takes an offset and a scan width. Only the byte forms also take a TextureFormat
	 * describing the data. Each sampler mode setter takes a pair of booleans, named u and v.
	 */
	void putIntRegion(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int scanWidth);

	int getWidth();

	int getHeight();

	boolean isWritable();

	/**
	 * The float conversions come in U, V, X and Y forms, each taking and returning one float.
	 */
	float normalizeU(float f);

	float normalizeV(float f);

	void onUnbind(RenderListener listener);

	void setClampModes(boolean u, boolean v);

	void putByteRegion(int x, int y, int regionWidth, int regionHeight, byte[] data, TextureFormat texture_format, int offset, int scanWidth);

	void putIntRegionDirect(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int scanWidth);

	boolean isLocked();

	boolean isMipmapped();

	void onStateB();

	void onStateC();

	void putByteRegionDirect(int x, int y, int regionWidth, int regionHeight, byte[] data, TextureFormat texture_format, int offset, int scanWidth);

	int getPixelWidth();

	int getStorageWidth();

	float scaleU(float f);

	float scaleX(float f);

	boolean isSwappable();

	float normalizeY(float f);

	int getLogicalWidth();

	float scaleV(float f);

	boolean isRetained();

	/**
	 * Unlike the put calls, the get calls take no scan width.
	 */
	void getIntRegion(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset);

	void setWrapModes(boolean u, boolean v);

	void setFilterModes(boolean u, boolean v);

	void setAddressModes(boolean u, boolean v);

	void putByteRegionChecked(int x, int y, int regionWidth, int regionHeight, byte[] data, TextureFormat texture_format, int offset, int scanWidth);

	void getIntRegionChecked(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset);

	void getIntRegionDirect(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset);

	void getIntRegionCopy(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset);

	void queueForRelease();

	boolean isCached();

	boolean isDeferred();

	boolean isTransient();

	/**
	 * The listener hooks onBind, onUnbind and onDetach each take a RenderListener.
	 */
	void onDetach(RenderListener listener);

	void queueForUpload();

	void queueForDownload();

	boolean isIndexed();

	void onBind(RenderListener listener);

	int getStorageHeight();

	void putByteRegionUpload(int x, int y, int regionWidth, int regionHeight, byte[] data, TextureFormat texture_format, int offset, int scanWidth);

	void queueForRecycle();

	void onStateA();
}

/**
 * Supplies textures by int id. It returns handles through getTexture and its variants, and pixel
 * data as int or float arrays, shaped by further ints, a float and a flag. It can check whether a
 * texture is ready, loaded or has pixels, and report counts, size and capacity. It also prefetches
 * textures, clears or flushes pending work, and releases buffers.
 */
public interface TextureSource {

	public float[] getTextureFloats(int i, float f, int j, int k,
			boolean bool, byte b);

	public TextureHandle getTexture(int i);

	public void prefetchTexture(int i);

	public boolean isTextureReady(int i, int j);

	public float[] getTextureFloatsScaled(int i, float f, int j,
			int k, boolean bool);

	public TextureHandle getTextureAt(int i, int j);

	public int[] getTexturePixelsScaled(int i, float f, int j, int k,
			boolean bool);

	public int getCount();

	public int getTextureCount();

	public int[] getTexturePixels(int i, float f, int j, int k,
			boolean bool, int l);

	public boolean hasTexturePixels(int i);

	public int getCapacity(byte b);

	public int[] getTexturePixelsBlended(int i, float f, int j, int k,
			boolean bool);

	public int getSize();

	public int[] getTexturePixelsAlt(int i, float f, int j, int k,
			boolean bool);

	public int[] getTexturePixelsAlt2(int i, float f, int j, int k,
			boolean bool);

	public float[] getTextureFloatsAlt(int i, float f, int j, int k,
			boolean bool);

	public boolean isTextureLoaded(int i);

	public void clearPending();

	public TextureHandle getTextureEntry(int i);

	public TextureHandle getTextureData(int i);

	public int[] getTexturePixelsFiltered(int i, float f, int j, int k,
			boolean bool, int l);

	public void flushPending();

	public void releaseBuffers();
}

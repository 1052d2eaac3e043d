// Lazily builds one cube texture from six face textures; returns null while any face is not loaded yet.
public class FaceTexturedRendererCubeMap extends RendererCubeMap
{
	/**
	 * Static scratch buffer for the six face ids, shared by all instances and created in the
	 * static block at the end of the class.
	 */
	static int[] pieceIds;
	int pieceIdC;
	/**
	 * Static scratch buffer for the six faces' pixel arrays, filled by the second pass of each
	 * build.
	 */
	static int[][] pixelArrays;
	/**
	 * Null until a build finds all six faces loaded; then all five accessors return this object
	 * and skip the provider.
	 */
	CubeTexture cachedTextureSet;
	int pieceIdB;
	/**
	 * Face texture ids; each build copies them in order A through F into pieceIds slots 0 to 5.
	 */
	int pieceIdA;
	int pieceIdF;
	/**
	 * Source of the textureProvider used for the faces, and the object that creates the finished
	 * CubeTexture.
	 */
	DirectXRenderer renderer;
	int pieceIdE;
	int pieceIdD;
	
	FaceTexturedRendererCubeMap(DirectXRenderer renderer, int pieceIdA, int pieceIdB, int pieceIdC, int pieceIdD, int pieceIdE, int pieceIdF)
	{
		super();
		this.cachedTextureSet = null;
		this.renderer = renderer;
		this.pieceIdC = pieceIdC;
		this.pieceIdD = pieceIdD;
		this.pieceIdE = pieceIdE;
		this.pieceIdF = pieceIdF;
		this.pieceIdA = pieceIdA;
		this.pieceIdB = pieceIdB;
	}
	
	@Override
	CubeTexture resolveTexture()
	{
		if (cachedTextureSet == null)
		{
			TextureProvider textureLoader = renderer.textureProvider;
			// Fills the shared static buffer, so the ids held there are those of the last instance
			// that attempted a build.
			pieceIds[0] = pieceIdA;
			pieceIds[1] = pieceIdB;
			pieceIds[2] = pieceIdC;
			pieceIds[3] = pieceIdD;
			pieceIds[4] = pieceIdE;
			pieceIds[5] = pieceIdF;
			boolean blend = false;
			int maxDimension = 0;
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++)
			{
				// Any face not yet loaded aborts with null and leaves the cache empty, so each
				// later call retries all six checks.
				if (!textureLoader.isTextureLoaded(pieceIds[pieceIndex], 65280)) { return null; }
				InputHandler texture = textureLoader.getTextureInfo(pieceIds[pieceIndex], -1297686787);
				// Face size is 64 when halfSize is set, else 128; with five half-size faces and
				// one full one, maxDimension ends at 128.
				int pieceDimension = (texture.halfSize ? 64 : 128);
				if (pieceDimension > maxDimension) { maxDimension = pieceDimension; }
				// blend turns true as soon as any single face has blendMode above zero.
				if (texture.blendMode > 0) { blend = true; }
			}
			// Reached only when all six faces are loaded; each face is fetched at maxDimension by
			// maxDimension so the six arrays match in size.
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++) { pixelArrays[pieceIndex] = textureLoader.getTexturePixels(pieceIds[pieceIndex], 1f, maxDimension, maxDimension, false, 957963267); }
			// The renderer builds the cube from the common size, the blend flag and the six pixel
			// arrays, and the result is cached.
			cachedTextureSet = renderer.createCubeTexture(maxDimension, blend, pixelArrays);
		}
		return cachedTextureSet;
	}
	
	@Override
	CubeTexture getTexture()
	{
		// Same build as resolveTexture; only the last getTextureInfo argument differs.
		if (cachedTextureSet == null)
		{
			TextureProvider textureLoader = renderer.textureProvider;
			pieceIds[0] = pieceIdA;
			pieceIds[1] = pieceIdB;
			pieceIds[2] = pieceIdC;
			pieceIds[3] = pieceIdD;
			pieceIds[4] = pieceIdE;
			pieceIds[5] = pieceIdF;
			boolean blend = false;
			int maxDimension = 0;
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++)
			{
				if (!textureLoader.isTextureLoaded(pieceIds[pieceIndex], 65280)) { return null; }
				InputHandler texture = textureLoader.getTextureInfo(pieceIds[pieceIndex], 638764033);
				int pieceDimension = (texture.halfSize ? 64 : 128);
				if (pieceDimension > maxDimension) { maxDimension = pieceDimension; }
				if (texture.blendMode > 0) { blend = true; }
			}
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++) { pixelArrays[pieceIndex] = textureLoader.getTexturePixels(pieceIds[pieceIndex], 1f, maxDimension, maxDimension, false, 957963267); }
			cachedTextureSet = renderer.createCubeTexture(maxDimension, blend, pixelArrays);
		}
		return cachedTextureSet;
	}
	
	@Override
	CubeTexture loadTexture()
	{
		// Same build once more, with its own last getTextureInfo argument.
		if (cachedTextureSet == null)
		{
			TextureProvider textureLoader = renderer.textureProvider;
			pieceIds[0] = pieceIdA;
			pieceIds[1] = pieceIdB;
			pieceIds[2] = pieceIdC;
			pieceIds[3] = pieceIdD;
			pieceIds[4] = pieceIdE;
			pieceIds[5] = pieceIdF;
			boolean blend = false;
			int maxDimension = 0;
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++)
			{
				if (!textureLoader.isTextureLoaded(pieceIds[pieceIndex], 65280)) { return null; }
				InputHandler texture = textureLoader.getTextureInfo(pieceIds[pieceIndex], 985388891);
				int pieceDimension = (texture.halfSize ? 64 : 128);
				if (pieceDimension > maxDimension) { maxDimension = pieceDimension; }
				if (texture.blendMode > 0) { blend = true; }
			}
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++) { pixelArrays[pieceIndex] = textureLoader.getTexturePixels(pieceIds[pieceIndex], 1f, maxDimension, maxDimension, false, 957963267); }
			cachedTextureSet = renderer.createCubeTexture(maxDimension, blend, pixelArrays);
		}
		return cachedTextureSet;
	}
	
	@Override
	CubeTexture fetchTexture()
	{
		// Identical build path; returns null on the same unloaded-face condition as the others.
		if (cachedTextureSet == null)
		{
			TextureProvider textureLoader = renderer.textureProvider;
			pieceIds[0] = pieceIdA;
			pieceIds[1] = pieceIdB;
			pieceIds[2] = pieceIdC;
			pieceIds[3] = pieceIdD;
			pieceIds[4] = pieceIdE;
			pieceIds[5] = pieceIdF;
			boolean blend = false;
			int maxDimension = 0;
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++)
			{
				if (!textureLoader.isTextureLoaded(pieceIds[pieceIndex], 65280)) { return null; }
				InputHandler texture = textureLoader.getTextureInfo(pieceIds[pieceIndex], -922019904);
				int pieceDimension = (texture.halfSize ? 64 : 128);
				if (pieceDimension > maxDimension) { maxDimension = pieceDimension; }
				if (texture.blendMode > 0) { blend = true; }
			}
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++) { pixelArrays[pieceIndex] = textureLoader.getTexturePixels(pieceIds[pieceIndex], 1f, maxDimension, maxDimension, false, 957963267); }
			cachedTextureSet = renderer.createCubeTexture(maxDimension, blend, pixelArrays);
		}
		return cachedTextureSet;
	}
	
	/**
	 * Creates the two scratch buffers once, when the class is initialised, before any build can
	 * use them.
	 */
	static
	{
		pieceIds = new int[6];
		pixelArrays = new int[6][];
	}
}

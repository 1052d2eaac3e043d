// Lazily builds one cube texture from six face textures; returns null while any face is not loaded yet.
public class FaceTexturedCanvasCubeMap extends CanvasCubeMap
{
	/**
	 * Texture ids of the six faces; each build copies them, A through F, into slots 0 to 5 of
	 * pieceIds, and that order decides which face lands in which slot of the built texture.
	 */
	int pieceIdA;
	int pieceIdB;
	int pieceIdC;
	OpenGLToolkit renderer;
	int pieceIdD;
	int pieceIdE;
	int pieceIdF;
	/**
	 * Stays null until a build finds all six faces loaded; after that every accessor returns this
	 * same object with no further provider calls.
	 */
	CubeMapTexture cachedModel;
	
	FaceTexturedCanvasCubeMap(OpenGLToolkit renderer, int pieceIdA, int pieceIdB, int pieceIdC, int pieceIdD, int pieceIdE, int pieceIdF)
	{
		super();
		this.cachedModel = null;
		this.renderer = renderer;
		this.pieceIdC = pieceIdC;
		this.pieceIdD = pieceIdD;
		this.pieceIdE = pieceIdE;
		this.pieceIdF = pieceIdF;
		this.pieceIdA = pieceIdA;
		this.pieceIdB = pieceIdB;
	}
	
	@Override
	CubeMapTexture getTexture()
	{
		if (cachedModel == null)
		{
			TextureProvider textureLoader = renderer.textureProvider;
			// pieceIds is static, so this overwrites a buffer shared by every instance of the
			// class.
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
				// If any face is not loaded yet, the method returns null and cachedModel stays
				// null, so the next call starts over from face 0.
				if (!textureLoader.isTextureLoaded(pieceIds[pieceIndex], 65280)) { return null; }
				InputHandler texture = textureLoader.getTextureInfo(pieceIds[pieceIndex], 45750038);
				// A half-size face counts as 64, otherwise 128; maxDimension keeps the largest, so
				// faces of 64, 64, 128, 64, 64, 64 give a cube of 128.
				int pieceDimension = (texture.halfSize ? 64 : 128);
				if (pieceDimension > maxDimension) { maxDimension = pieceDimension; }
				// One face with blendMode above zero is enough to build the whole cube with
				// blending.
				if (texture.blendMode > 0) { blend = true; }
			}
			// Pixels are fetched only after all six faces pass the load check, and each face is
			// requested at maxDimension square so all six arrays share one size.
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++) { pixelArrays[pieceIndex] = textureLoader.getTexturePixels(pieceIds[pieceIndex], 1f, maxDimension, maxDimension, false, 957963267); }
			cachedModel = new CubeMapTexture(renderer, TextureFormat.DEFAULT, ScriptOpHandler.DEFAULT, maxDimension, blend, pixelArrays);
		}
		return cachedModel;
	}
	
	@Override
	CubeMapTexture loadTexture()
	{
		// Same build as getTexture; only the last argument passed to getTextureInfo differs.
		if (cachedModel == null)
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
				InputHandler texture = textureLoader.getTextureInfo(pieceIds[pieceIndex], 1217022356);
				int pieceDimension = (texture.halfSize ? 64 : 128);
				if (pieceDimension > maxDimension) { maxDimension = pieceDimension; }
				if (texture.blendMode > 0) { blend = true; }
			}
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++) { pixelArrays[pieceIndex] = textureLoader.getTexturePixels(pieceIds[pieceIndex], 1f, maxDimension, maxDimension, false, 957963267); }
			cachedModel = new CubeMapTexture(renderer, TextureFormat.DEFAULT, ScriptOpHandler.DEFAULT, maxDimension, blend, pixelArrays);
		}
		return cachedModel;
	}
	
	@Override
	CubeMapTexture resolveTexture()
	{
		// Same build again, differing only in the last getTextureInfo argument.
		if (cachedModel == null)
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
				InputHandler texture = textureLoader.getTextureInfo(pieceIds[pieceIndex], -845244743);
				int pieceDimension = (texture.halfSize ? 64 : 128);
				if (pieceDimension > maxDimension) { maxDimension = pieceDimension; }
				if (texture.blendMode > 0) { blend = true; }
			}
			for (int pieceIndex = 0; pieceIndex < 6; pieceIndex++) { pixelArrays[pieceIndex] = textureLoader.getTexturePixels(pieceIds[pieceIndex], 1f, maxDimension, maxDimension, false, 957963267); }
			cachedModel = new CubeMapTexture(renderer, TextureFormat.DEFAULT, ScriptOpHandler.DEFAULT, maxDimension, blend, pixelArrays);
		}
		return cachedModel;
	}
	
	/**
	 * Static scratch buffers for the six ids and six pixel arrays; each build overwrites every
	 * slot before reading it.
	 */
	static int[] pieceIds = new int[6];
	static int[][] pixelArrays = new int[6][];
}

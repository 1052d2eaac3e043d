/**
 * Builds a procedural texture from a graph of TextureOperation nodes read from a byte stream, and
 * renders it into pixel arrays. The constructor reads every operation, links each one's children
 * by index, collects the start and end frame ids they need, and picks three nodes as the colour,
 * alpha and lightness outputs. The checkRequirements variants report whether all those ids are
 * present or ready in the archive cache and resource loader. The build methods store both in
 * static fields, allocate every source at the target size, pull one row at a time from the output
 * nodes, and then release the sources. ARGB builds pack clamped, gamma-mapped 8-bit channels into
 * ints, float builds emit four floats per pixel scaled by lightness, and the static gamma table is
 * shared by all instances and rebuilt only when the requested gamma changes.
 */
public class ProceduralTexture extends TextureNode {
	/**
	 * Gamma the table was last built for; starting at -1.0 means the first request for any other
	 * gamma fills the table.
	 */
	static double cashedGamma = -1.0;
	/**
	 * Start-frame ids of the sources, checked against the archive cache before building.
	 */
	int[] archiveIds;
	TextureOperation alpha;
	/**
	 * End-frame ids of the sources, checked against the resource loader.
	 */
	int[] fileIds;
	TextureOperation lightness;
	/**
	 * Every operation read by the constructor, in stream order; children and the three output
	 * fields are references into this array.
	 */
	TextureOperation[] sources;
	TextureOperation colorSource;
	/**
	 * Maps an 8-bit channel to its gamma-corrected 8-bit value; filled by the setGammaTable
	 * methods below.
	 */
	static int[] gammaTable = new int[256];

	/**
	 * Returns width*height pixels of four floats each (red, green, blue, alpha). With flag false
	 * pixels are written row after row, each row in reverse column order because x counts down
	 * while p counts up; with flag true the layout is transposed.
	 */
	float[] buildFloatPixels(ArchiveCache archiveCache, ResourceLoader resourceLoader, int width, int height, boolean flag) {
		// Both fields are static, so they are shared by every texture and a later build with
		// another cache or loader replaces them.
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		// Each source is sized for this build before any row is requested; the release loop after
		// the last row pairs with this one.
		for (int i = 0; i < sources.length; i++)
			sources[i].allocate(width, height, -1529174812);
		TextureTables.resizeFractionTablesWithExtra(width, height, -17431454);
		float[] pixels = new float[width * height * 4];
		int p = 0;
		for (int y = 0; y < height; y++) {
			int[] colorR;
			int[] colorG;
			int[] colorB;
			// A cached source yields one channel, so the same line serves as red, green and blue
			// and the result is grey; otherwise getFrames supplies separate channel arrays.
			if (colorSource.useLruCache) {
				int[] line = colorSource.getPixels(y, (byte) 114);
				colorR = line;
				colorG = line;
				colorB = line;
			} else {
				int[][] frames = colorSource.getFrames(y, -1244396132);
				colorR = frames[0];
				colorG = frames[1];
				colorB = frames[2];
			}
			int[] alphaLine;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 28);
			else
				alphaLine = alpha.getFrames(y, -1487359784)[0];
			int[] lightnessLine;
			if (lightness.useLruCache)
				lightnessLine = lightness.getPixels(y, (byte) 4);
			else
				lightnessLine = lightness.getFrames(y, -770607807)[0];
			if (flag)
				p = y << 2;
			for (int x = width - 1; x >= 0; x--) {
				// Alpha arrives in 4096ths, so 2048 becomes 0.5; values outside 0..4096 are
				// clamped to 0..1 below.
				float f = (float) alphaLine[x] / 4096.0F;
				// lightness maps to a brightness factor between 1 and 32, in 4096ths
				float scale = 1.0F + 31.0F * (float) lightnessLine[x] / 4096.0F;
				// Dividing by 4096 again turns the colour's 4096ths into a float: with lightness 0
				// a channel of 4096 gives 1.0, with lightness 4096 it gives 32.0.
				scale /= 4096.0F;
				if (f < 0.0F)
					f = 0.0F;
				else if (f > 1.0F)
					f = 1.0F;
				// Colour channels are scaled but never clamped, so lightness can push them above
				// 1.0.
				pixels[p++] = scale * (float) colorR[x];
				pixels[p++] = scale * (float) colorG[x];
				pixels[p++] = scale * (float) colorB[x];
				pixels[p++] = f;
				if (flag)
					p += (width << 2) - 4;
			}
		}
		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}

	boolean checkRequirementsFlagged(ArchiveCache archiveCache, ResourceLoader resourceLoader, byte flag) {
		// A non-negative archive id selects per-file presence checks inside that archive;
		// otherwise each id is tested with isFileReadyAt. The method returns false at the first id
		// not available and true when both id arrays are empty.
		if (-1903492427 * SpriteOperation.archiveId >= 0) {
			for (int i = 0; i < archiveIds.length; i++) {
				if (!archiveCache.isFilePresent(SpriteOperation.archiveId * -1903492427, archiveIds[i], -1777605421))
					return false;
			}
		} else {
			for (int i = 0; i < archiveIds.length; i++) {
				if (!archiveCache.isFileReadyAt(archiveIds[i], (byte) 80))
					return false;
			}
		}

		// End-frame ids are checked only after every start-frame id has passed.
		for (int i = 0; i < fileIds.length; i++) {
			if (!resourceLoader.isReady(fileIds[i], 65280))
				return false;
		}

		return true;
	}

	/**
	 * Same checks as checkRequirementsFlagged: archive-side ids first, then loader ids, false at
	 * the first one not yet available.
	 */
	boolean checkRequirements(ArchiveCache archiveCache, ResourceLoader resourceLoader) {
		if (-1903492427 * SpriteOperation.archiveId >= 0) {
			for (int i = 0; i < archiveIds.length; i++) {
				if (!archiveCache.isFilePresent(SpriteOperation.archiveId * -1903492427, archiveIds[i], -1386610034))
					return false;
			}
		} else {
			for (int i = 0; i < archiveIds.length; i++) {
				if (!archiveCache.isFileReadyAt(archiveIds[i], (byte) 100))
					return false;
			}
		}

		for (int i = 0; i < fileIds.length; i++) {
			if (!resourceLoader.isReady(fileIds[i], 65280))
				return false;
		}

		return true;
	}

	/**
	 * Produces one packed ARGB int per pixel. Each channel goes from 4096ths to 8 bits by >> 4 and
	 * is clamped, so 4096 becomes 256 and then 255, before being mapped through gammaTable. With
	 * flag false rows are written in reverse column order; with flag true pixel k of row y lands
	 * at y + k*width.
	 */
	int[] buildArgbPixelsFlagged(ArchiveCache archiveCache, ResourceLoader resourceLoader, double f, int width, int height, boolean flag, byte unused) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++) {
			sources[i].allocate(width, height, -1529174812);
		}
		ConsoleManager.setGammaTable(f);
		TextureTables.resizeFractionTablesWithExtra(width, height, 4009251);
		int[] pixels = new int[height * width];
		int p = 0;
		for (int y = 0; y < height; y++) {
			int[] colorR, colorG, colorB;
			if (colorSource.useLruCache) {
				int[] cc = colorSource.getPixels(y, (byte) 104);
				colorR = cc;
				colorG = cc;
				colorB = cc;
			} else {
				int[][] cc = colorSource.getFrames(y, -762987033);
				colorR = cc[0];
				colorG = cc[1];
				colorB = cc[2];
			}
			int[] alphaLine;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 72);
			else
				alphaLine = alpha.getFrames(y, -1192886201)[0];

			if (flag)
				p = y;
			for (int x = width - 1; x >= 0; x--) {
				// Example: a red of 3000 shifts to 187, already inside 0..255, and then becomes
				// gammaTable[187].
				int r = colorR[x] >> 4;
				if (r > 255)
					r = 255;
				if (r < 0)
					r = 0;

				int g = colorG[x] >> 4;
				if (g > 255)
					g = 255;
				if (g < 0)
					g = 0;

				int b = colorB[x] >> 4;
				if (b > 255)
					b = 255;
				if (b < 0)
					b = 0;
				r = gammaTable[r];
				g = gammaTable[g];
				b = gammaTable[b];

				int alpha;
				// Pixels that are black after gamma get alpha 0 whatever the alpha source says, so
				// pure black acts as transparent.
				if (r == 0 && g == 0 && b == 0) {
					alpha = 0;
				} else {
					alpha = alphaLine[x] >> 4;
					if (alpha > 255)
						alpha = 255;
					if (alpha < 0)
						alpha = 0;
				}

				// Alpha fills bits 24-31, red 16-23, green 8-15 and blue 0-7; the parts never
				// overlap, so the additions act like bitwise OR.
				pixels[p++] = b + ((r << 16) + (alpha << 24) + (g << 8));
				if (flag)
					p += width - 1;
			}
		}

		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}

	/**
	 * Same layout and scaling as buildFloatPixels: four floats per pixel, colour times (1 +
	 * 31*lightness/4096)/4096, alpha clamped to 0..1.
	 */
	float[] buildFloatPixelsIndexed(ArchiveCache archiveCache, ResourceLoader resourceLoader, int width, int height, boolean flag, int x) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++)
			sources[i].allocate(width, height, -1529174812);
		TextureTables.resizeFractionTablesWithExtra(width, height, 689316538);
		float[] bs = new float[width * height * 4];
		int i = 0;
		for (int y = 0; y < height; y++) {
			int[] colorR;
			int[] colorG;
			int[] colorB;
			if (colorSource.useLruCache) {
				int[] line = colorSource.getPixels(y, (byte) 52);
				colorR = line;
				colorG = line;
				colorB = line;
			} else {
				int[][] frames = colorSource.getFrames(y, -1143684324);
				colorR = frames[0];
				colorG = frames[1];
				colorB = frames[2];
			}
			int[] alphaLine;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 10);
			else
				alphaLine = alpha.getFrames(y, -1812076441)[0];
			int[] lightnessLine;
			if (lightness.useLruCache)
				lightnessLine = lightness.getPixels(y, (byte) 65);
			else
				lightnessLine = lightness.getFrames(y, -2086800301)[0];
			// Transposed mode restarts at 4*y for each row; otherwise i simply continues from
			// where the previous row ended.
			if (flag)
				i = y << 2;
			for (int column = width - 1; column >= 0; column--) {
				float f = (float) alphaLine[column] / 4096.0F;
				float scale = 1.0F + 31.0F * (float) lightnessLine[column] / 4096.0F;
				scale /= 4096.0F;
				if (f < 0.0F)
					f = 0.0F;
				else if (f > 1.0F)
					f = 1.0F;
				bs[i++] = scale * (float) colorR[column];
				bs[i++] = scale * (float) colorG[column];
				bs[i++] = scale * (float) colorB[column];
				bs[i++] = f;
				if (flag)
					i += (width << 2) - 4;
			}
		}
		for (int j = 0; j < sources.length; j++)
			sources[j].release(1398852906);
		return bs;
	}

	// Rebuilds the gamma lookup table only when the requested gamma changes
	static void setGammaTableAlt(double gamma) {
		if (cashedGamma != gamma) {
			for (int i = 0; i < 256; i++) {
				// Example: gamma 2.0 gives entry 128 as 255*(128/255)^2, about 64.25, truncated to
				// 64; gamma 0.5 gives about 180.67, truncated to 180. Gamma above 1 darkens mid
				// values and below 1 brightens them.
				int val = (int) (255.0 * Math.pow((double) i / 255.0, gamma));
				// Index 255 yields exactly 255 for any gamma; for a negative gamma pow exceeds 1
				// and the cap keeps those entries at 255.
				gammaTable[i] = val > 255 ? 255 : val;
			}
			// Recorded only after the loop, so the table is marked current for this gamma once
			// every entry is filled.
			cashedGamma = gamma;
		}
	}

	/**
	 * Same archive and loader checks as checkRequirements.
	 */
	boolean checkRequirementsAlt(ArchiveCache archiveCache, ResourceLoader resourceLoader) {
		if (-1903492427 * SpriteOperation.archiveId >= 0) {
			for (int i = 0; i < archiveIds.length; i++) {
				if (!archiveCache.isFilePresent(
						SpriteOperation.archiveId * -1903492427,
						archiveIds[i], 106783248))
					return false;
			}
		} else {
			for (int i = 0; i < archiveIds.length; i++) {
				if (!archiveCache.isFileReadyAt(archiveIds[i], (byte) 109))
					return false;
			}
		}

		for (int i = 0; i < fileIds.length; i++) {
			if (!resourceLoader.isReady(fileIds[i], 65280))
				return false;
		}

		return true;
	}

	/**
	 * Stream layout: a source count byte, then each operation's definition followed by one byte
	 * per child giving that child's index in sources, then three bytes choosing the colour, alpha
	 * and lightness nodes.
	 */
	ProceduralTexture(RSByteBuffer stream) {
		int sourceCount = stream.readUnsignedByte();
		int s0 = 0;
		int s1 = 0;
		int[][] sn = new int[sourceCount][];
		sources = new TextureOperation[sourceCount];
		for (int i = 0; i < sourceCount; i++) {
			TextureOperation src = LoadManager.readDefinition(stream);
			// This first pass only counts nodes with frame ids, so archiveIds and fileIds can be
			// sized before they are filled.
			if (src.getStartFrame(-1836912280) >= 0)
				s0++;
			if (src.getEndFrame(-164698500) >= 0)
				s1++;
			int depCount = src.children.length;
			sn[i] = new int[depCount];
			for (int j = 0; j < depCount; j++)
				sn[i][j] = stream.readUnsignedByte();
			sources[i] = src;
		}
		archiveIds = new int[s0];
		s0 = 0;
		fileIds = new int[s1];
		s1 = 0;
		// second pass: link each operation to its inputs now that all are read
		for (int i = 0; i < sourceCount; i++) {
			TextureOperation _source = sources[i];
			int depCount = _source.children.length;
			for (int j = 0; j < depCount; j++)
				_source.children[j] = sources[sn[i][j]];
			int p0 = _source.getStartFrame(942003284);
			int p1 = _source.getEndFrame(1311329016);
			if (p0 > 0)
				archiveIds[s0++] = p0;
			if (p1 > 0)
				fileIds[s1++] = p1;
			sn[i] = null;
		}
		// These indices are read after all definitions, so they can name any source, and two
		// outputs may share one node.
		colorSource = sources[stream.readUnsignedByte()];
		alpha = sources[stream.readUnsignedByte()];
		lightness = sources[stream.readUnsignedByte()];
		sn = null;
	}

	/**
	 * Same checks as the other checkRequirements variants.
	 */
	boolean checkRequirementsAltTwo(ArchiveCache archiveCache, ResourceLoader resourceLoader) {
		if (-1903492427 * SpriteOperation.archiveId >= 0) {
			for (int i = 0; i < archiveIds.length; i++) {
				if (!archiveCache.isFilePresent(SpriteOperation.archiveId * -1903492427,
						archiveIds[i], -332741125))
					return false;
			}
		} else {
			for (int i = 0; i < archiveIds.length; i++) {
				if (!archiveCache.isFileReadyAt(archiveIds[i], (byte) 65))
					return false;
			}
		}

		for (int i = 0; i < fileIds.length; i++) {
			if (!resourceLoader.isReady(fileIds[i], 65280))
				return false;
		}

		return true;
	}

	/**
	 * Same conversion as buildArgbPixelsFlagged: clamped, gamma-mapped channels, black made
	 * transparent, reverse column order per row, transposed when flag is set.
	 */
	int[] buildArgbPixelsAlt(ArchiveCache archiveCache, ResourceLoader resourceLoader, double f, int width, int height,
			boolean flag) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++) {
			sources[i].allocate(width, height, -1529174812);
		}
		ConsoleManager.setGammaTable(f);
		TextureTables.resizeFractionTablesWithExtra(width, height, -919321355);
		int[] pixels = new int[height * width];
		int p = 0;
		for (int y = 0; y < height; y++) {
			int[] colorR, colorG, colorB;
			if (colorSource.useLruCache) {
				int[] cc = colorSource.getPixels(y, (byte) 115);
				colorR = cc;
				colorG = cc;
				colorB = cc;
			} else {
				int[][] cc = colorSource.getFrames(y, -978395674);
				colorR = cc[0];
				colorG = cc[1];
				colorB = cc[2];
			}
			int[] alphaLine;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 20);
			else
				alphaLine = alpha.getFrames(y, -767295293)[0];

			if (flag)
				p = y;
			for (int x = width - 1; x >= 0; x--) {
				int r = colorR[x] >> 4;
				if (r > 255)
					r = 255;
				if (r < 0)
					r = 0;

				int g = colorG[x] >> 4;
				if (g > 255)
					g = 255;
				if (g < 0)
					g = 0;

				int b = colorB[x] >> 4;
				if (b > 255)
					b = 255;
				if (b < 0)
					b = 0;
				r = gammaTable[r];
				g = gammaTable[g];
				b = gammaTable[b];

				int alpha;
				// As in the other ARGB builds, alpha is read from the alpha source only for
				// non-black pixels.
				if (r == 0 && g == 0 && b == 0) {
					alpha = 0;
				} else {
					alpha = alphaLine[x] >> 4;
					if (alpha > 255)
						alpha = 255;
					if (alpha < 0)
						alpha = 0;
				}

				pixels[p++] = b + ((r << 16) + (alpha << 24) + (g << 8));
				if (flag)
					p += width - 1;
			}
		}

		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}

	/**
	 * Another copy of the ARGB build; the null initialisers change nothing because both branches
	 * assign every line.
	 */
	int[] buildArgbPixelsAltTwo(ArchiveCache archiveCache, ResourceLoader resourceLoader, double f, int width, int height,
			boolean flag) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++)
			sources[i].allocate(width, height, -1529174812);
		ConsoleManager.setGammaTable(f);
		TextureTables.resizeFractionTablesWithExtra(width, height, 1809995298);
		int[] pixels = new int[height * width];
		int p = 0;
		for (int y = 0; y < height; y++) {
			int[] colorR = null;
			int[] colorG = null;
			int[] colorB = null;
			if (colorSource.useLruCache) {
				int[] line = colorSource.getPixels(y, (byte) 72);
				colorR = line;
				colorG = line;
				colorB = line;
			} else {
				int[][] frames = colorSource.getFrames(y, -814519700);
				colorR = frames[0];
				colorG = frames[1];
				colorB = frames[2];
			}
			int[] alphaLine = null;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 85);
			else
				alphaLine = alpha.getFrames(y, -1551142512)[0];
			if (flag)
				p = y;
			for (int x = width - 1; x >= 0; x--) {
				int r = colorR[x] >> 4;
				if (r > 255)
					r = 255;
				if (r < 0)
					r = 0;
				int g = colorG[x] >> 4;
				if (g > 255)
					g = 255;
				if (g < 0)
					g = 0;
				int b = colorB[x] >> 4;
				if (b > 255)
					b = 255;
				if (b < 0)
					b = 0;
				r = gammaTable[r];
				g = gammaTable[g];
				b = gammaTable[b];
				int alpha = 0;
				if (r == 0 && g == 0 && b == 0)
					alpha = 0;
				else {
					alpha = alphaLine[x] >> 4;
					if (alpha > 255)
						alpha = 255;
					if (alpha < 0)
						alpha = 0;
				}
				pixels[p++] = b + ((r << 16) + (alpha << 24) + (g << 8));
				if (flag)
					p += width - 1;
			}
		}
		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}

	/**
	 * Another copy of the ARGB build with the same channel, alpha and layout rules.
	 */
	int[] buildArgbPixelsAltThree(ArchiveCache archiveCache, ResourceLoader resourceLoader, double f, int width, int height,
			boolean flag) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++)
			sources[i].allocate(width, height, -1529174812);
		ConsoleManager.setGammaTable(f);
		TextureTables.resizeFractionTablesWithExtra(width, height, -658989343);
		int[] pixels = new int[height * width];
		int p = 0;
		for (int y = 0; y < height; y++) {
			int[] colorR;
			int[] colorG;
			int[] colorB;
			if (colorSource.useLruCache) {
				int[] line = colorSource.getPixels(y, (byte) 120);
				colorR = line;
				colorG = line;
				colorB = line;
			} else {
				int[][] frames = colorSource.getFrames(y, -1975689255);
				colorR = frames[0];
				colorG = frames[1];
				colorB = frames[2];
			}
			int[] alphaLine;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 97);
			else
				alphaLine = alpha.getFrames(y, -1664564367)[0];
			if (flag)
				p = y;
			for (int x = width - 1; x >= 0; x--) {
				int r = colorR[x] >> 4;
				if (r > 255)
					r = 255;
				if (r < 0)
					r = 0;
				int g = colorG[x] >> 4;
				if (g > 255)
					g = 255;
				if (g < 0)
					g = 0;
				int b = colorB[x] >> 4;
				if (b > 255)
					b = 255;
				if (b < 0)
					b = 0;
				r = gammaTable[r];
				g = gammaTable[g];
				b = gammaTable[b];
				int alpha = 0;
				if (r == 0 && g == 0 && b == 0)
					alpha = 0;
				else {
					alpha = alphaLine[x] >> 4;
					if (alpha > 255)
						alpha = 255;
					if (alpha < 0)
						alpha = 0;
				}
				// Example: red 200, green 100, blue 50 after gamma with alpha 255 pack to
				// 0xFFC86432.
				pixels[p++] = b + ((r << 16) + (alpha << 24) + (g << 8));
				if (flag)
					p += width - 1;
			}
		}
		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}

	/**
	 * Identical to setGammaTableAlt; each of the three gamma methods marks the shared table
	 * current for the gamma it used.
	 */
	static void setGammaTableAltTwo(double gamma) {
		if (cashedGamma != gamma) {
			for (int i = 0; i < 256; i++) {
				int val = (int) (255.0 * Math.pow((double) i / 255.0, gamma));
				gammaTable[i] = val > 255 ? 255 : val;
			}
			cashedGamma = gamma;
		}
	}

	/**
	 * Same float layout and scaling as buildFloatPixels.
	 */
	float[] buildFloatPixelsAlt(ArchiveCache archiveCache, ResourceLoader resourceLoader, int width, int height, boolean flag) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++)
			sources[i].allocate(width, height, -1529174812);
		TextureTables.resizeFractionTablesWithExtra(width, height, -658215692);
		float[] pixels = new float[width * height * 4];
		int p = 0;
		for (int y = 0; y < height; y++) {
			int[] colorR;
			int[] colorG;
			int[] colorB;
			if (colorSource.useLruCache) {
				int[] line = colorSource.getPixels(y, (byte) 49);
				colorR = line;
				colorG = line;
				colorB = line;
			} else {
				int[][] frames = colorSource.getFrames(y, -230389998);
				colorR = frames[0];
				colorG = frames[1];
				colorB = frames[2];
			}
			int[] alphaLine;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 119);
			else
				alphaLine = alpha.getFrames(y, -755149563)[0];
			int[] lightnessLine;
			if (lightness.useLruCache)
				lightnessLine = lightness.getPixels(y, (byte) 51);
			else
				lightnessLine = lightness.getFrames(y, -373192324)[0];
			if (flag)
				p = y << 2;
			for (int x = width - 1; x >= 0; x--) {
				float f = (float) alphaLine[x] / 4096.0F;
				// Example: lightness 2048 gives 1 + 15.5 = 16.5, so a channel of 4096 becomes 16.5
				// after the division below.
				float scale = 1.0F + 31.0F * (float) lightnessLine[x] / 4096.0F;
				scale /= 4096.0F;
				if (f < 0.0F)
					f = 0.0F;
				else if (f > 1.0F)
					f = 1.0F;
				pixels[p++] = scale * (float) colorR[x];
				pixels[p++] = scale * (float) colorG[x];
				pixels[p++] = scale * (float) colorB[x];
				pixels[p++] = f;
				if (flag)
					p += (width << 2) - 4;
			}
		}
		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}

	/**
	 * Another copy of the float build.
	 */
	float[] buildFloatPixelsAltTwo(ArchiveCache archiveCache, ResourceLoader resourceLoader, int width, int height, boolean flag) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++)
			sources[i].allocate(width, height, -1529174812);
		TextureTables.resizeFractionTablesWithExtra(width, height, -2119602743);
		float[] pixels = new float[width * height * 4];
		int p = 0;
		for (int y = 0; y < height; y++) {
			int[] colorR;
			int[] colorG;
			int[] colorB;
			if (colorSource.useLruCache) {
				int[] line = colorSource.getPixels(y, (byte) 3);
				colorR = line;
				colorG = line;
				colorB = line;
			} else {
				int[][] frames = colorSource.getFrames(y, -256622848);
				colorR = frames[0];
				colorG = frames[1];
				colorB = frames[2];
			}
			int[] alphaLine;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 124);
			else
				alphaLine = alpha.getFrames(y, -466284167)[0];
			int[] lightnessLine;
			if (lightness.useLruCache)
				lightnessLine = lightness.getPixels(y, (byte) 94);
			else
				lightnessLine = lightness.getFrames(y, -644692767)[0];
			if (flag)
				p = y << 2;
			for (int x = width - 1; x >= 0; x--) {
				float f = (float) alphaLine[x] / 4096.0F;
				float scale = 1.0F + 31.0F * (float) lightnessLine[x] / 4096.0F;
				scale /= 4096.0F;
				if (f < 0.0F)
					f = 0.0F;
				else if (f > 1.0F)
					f = 1.0F;
				pixels[p++] = scale * (float) colorR[x];
				pixels[p++] = scale * (float) colorG[x];
				pixels[p++] = scale * (float) colorB[x];
				pixels[p++] = f;
				// Stepping 4*width - 4 after the four writes moves to the same column of the next
				// output row in transposed mode.
				if (flag)
					p += (width << 2) - 4;
			}
		}
		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}

	/**
	 * ARGB build without the alpha or lightness sources: flag1 chooses column order and flag2 the
	 * transposed layout, and alpha is derived from the colour alone.
	 */
	int[] buildArgbPixelsFlipped(ArchiveCache archiveCache, ResourceLoader resourceLoader, double f, int width, int height, boolean flag1, boolean flag2, int unused) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++) {
			sources[i].allocate(width, height, -1529174812);
		}
		ConsoleManager.setGammaTable(f);
		TextureTables.resizeFractionTablesWithExtra(width, height, 1644687435);

		int[] pixels = new int[height * width];
		// column start, end and step; mirrored rows run right to left
		int xs, xe, xd;
		// With flag1 the row is read right to left, as in the other ARGB builds; without it the
		// columns keep their source order.
		if (flag1) {
			xs = width - 1;
			xe = -1;
			xd = -1;
		} else {
			xs = 0;
			xe = width;
			xd = 1;
		}
		int p = 0;
		for (int y = 0; y < height; y++) {
			int[] r1, r2, r3;
			if (colorSource.useLruCache) {
				int[] line = colorSource.getPixels(y, (byte) 16);
				r1 = line;
				r2 = line;
				r3 = line;
			} else {
				int[][] frames = colorSource.getFrames(y, -115031976);
				r1 = frames[0];
				r2 = frames[1];
				r3 = frames[2];
			}
			// Transposed layout as in the other ARGB builds: pixel k of row y lands at y +
			// k*width.
			if (flag2)
				p = y;
			for (int x = xs; x != xe; x += xd) {
				int r = r1[x] >> 4;
				if (r > 255)
					r = 255;
				if (r < 0)
					r = 0;

				int g = r2[x] >> 4;
				if (g > 255)
					g = 255;
				if (g < 0)
					g = 0;

				int b = r3[x] >> 4;
				if (b > 255)
					b = 255;
				if (b < 0)
					b = 0;

				r = gammaTable[r];
				g = gammaTable[g];
				b = gammaTable[b];

				int argb = b + ((g << 8) + (r << 16));
				// Any non-black pixel becomes fully opaque while black stays 0, fully transparent.
				// Example: red 0, green 0, blue 1 gives 0xFF000001.
				if (argb != 0) {
					argb |= 0xff000000;
				}

				pixels[p++] = argb;
				if (flag2)
					p += width - 1;
			}
		}

		// Releasing here pairs with the allocate loop at the start of the build.
		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}

	/**
	 * Third identical gamma builder; all three share cashedGamma and gammaTable.
	 */
	static void setGammaTable(double gamma) {
		if (cashedGamma != gamma) {
			for (int i = 0; i < 256; i++) {
				int val = (int) (255.0 * Math.pow((double) i / 255.0, gamma));
				gammaTable[i] = val > 255 ? 255 : val;
			}
			cashedGamma = gamma;
		}
	}

	/**
	 * Same ARGB build as buildArgbPixelsFlagged, without the trailing byte parameter.
	 */
	int[] buildArgbPixelsAltFour(ArchiveCache archiveCache, ResourceLoader resourceLoader, double f, int width, int height, boolean flag) {
		TextureContext.archiveCache = archiveCache;
		ComponentList.resourceLoader = resourceLoader;
		for (int i = 0; i < sources.length; i++) {
			sources[i].allocate(width, height, -1529174812);
		}
		ConsoleManager.setGammaTable(f);
		TextureTables.resizeFractionTablesWithExtra(width, height, 1340961332);
		int[] pixels = new int[height * width];
		int p = 0;

		for (int y = 0; y < height; y++) {
			int[] colorR, colorG, colorB;
			if (colorSource.useLruCache) {
				int[] cc = colorSource.getPixels(y, (byte) 117);
				colorR = cc;
				colorG = cc;
				colorB = cc;
			} else {
				int[][] cc = colorSource.getFrames(y, -884554280);
				colorR = cc[0];
				colorG = cc[1];
				colorB = cc[2];
			}
			int[] alphaLine;
			if (alpha.useLruCache)
				alphaLine = alpha.getPixels(y, (byte) 114);
			else
				alphaLine = alpha.getFrames(y, -1278020086)[0];

			if (flag)
				p = y;
			for (int x = width - 1; x >= 0; x--) {
				int r = colorR[x] >> 4;
				if (r > 255)
					r = 255;
				if (r < 0)
					r = 0;

				int g = colorG[x] >> 4;
				if (g > 255)
					g = 255;
				if (g < 0)
					g = 0;

				int b = colorB[x] >> 4;
				if (b > 255)
					b = 255;
				if (b < 0)
					b = 0;
				r = gammaTable[r];
				g = gammaTable[g];
				b = gammaTable[b];

				int alpha;
				// Black after gamma means transparent; otherwise the alpha line supplies alpha,
				// shifted and clamped like the colour channels.
				if (r == 0 && g == 0 && b == 0) {
					alpha = 0;
				} else {
					alpha = alphaLine[x] >> 4;
					if (alpha > 255)
						alpha = 255;
					if (alpha < 0)
						alpha = 0;
				}

				pixels[p++] = b + ((r << 16) + (alpha << 24) + (g << 8));
				if (flag)
					p += width - 1;
			}
		}

		// Every source allocated at the start is released before the pixels are returned.
		for (int i = 0; i < sources.length; i++)
			sources[i].release(1398852906);
		return pixels;
	}
}

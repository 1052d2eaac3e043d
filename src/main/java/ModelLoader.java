/**
 * Loads sprite images from the cache. A sprite file holds one or more frames that share a palette:
 * the pixel bytes of every frame first, then the palette, the frame sizes and offsets, and last a
 * two-byte frame count.
 */
public class ModelLoader {

	/** Every frame of file fileId in group groupId, or null when the file is not there. */
	public static ImageData[] loadImages(ArchiveCache archive, int groupId, int fileId) {
		return decodeSprites(archive.readFile(groupId, fileId, (byte) 0));
	}

	public static ImageData[] loadSprites(ArchiveCache archive, int groupId, int fileId) {
		return loadImages(archive, groupId, fileId);
	}

	/** The first frame of file fileId in group groupId, or null. */
	public static ImageData loadImage(ArchiveCache archive, int groupId, int fileId) {
		return firstFrame(decodeSprites(archive.readFile(groupId, fileId, (byte) 0)));
	}

	public static ImageData loadSprite(ArchiveCache archive, int groupId, int fileId) {
		return loadImage(archive, groupId, fileId);
	}

	public static ImageData loadModelData(ArchiveCache archive, int groupId, int fileId) {
		return loadImage(archive, groupId, fileId);
	}

	public static ImageData loadBuffer(ArchiveCache archive, int groupId, int fileId) {
		return loadImage(archive, groupId, fileId);
	}

	/** The first frame of the sprite stored alone under id (see ArchiveCache.readGroupDataSingle). */
	public static ImageData loadFromArchive(ArchiveCache archive, int id) {
		return firstFrame(decodeSprites(archive.readGroupDataSingle(id, (byte) 0)));
	}

	public static ImageData load(ArchiveCache archive, int id) {
		return loadFromArchive(archive, id);
	}

	public static ImageData loadSpriteData(ArchiveCache archive, int id) {
		return loadFromArchive(archive, id);
	}

	static ImageData firstFrame(ImageData[] frames) {
		return frames == null ? null : frames[0];
	}

	/**
	 * Decodes a sprite file into ARGB frames. Palette index 0 is transparent; a frame whose flags
	 * have bit 1 set stores its pixels column by column, and bit 2 adds an alpha byte per pixel.
	 */
	public static ImageData[] decodeSprites(byte[] data) {
		if (data == null)
			return null;
		RSByteBuffer buffer = new RSByteBuffer(data);
		buffer.position = (data.length - 2) * -1614012901;
		int count = buffer.readUnsignedShort(0);
		int tableStart = data.length - 7 - count * 8;
		buffer.position = tableStart * -1614012901;
		int maxWidth = buffer.readUnsignedShort(0);
		int maxHeight = buffer.readUnsignedShort(0);
		int paletteSize = buffer.readUnsignedByte() + 1;
		int[] offsetsX = new int[count];
		int[] offsetsY = new int[count];
		int[] widths = new int[count];
		int[] heights = new int[count];
		for (int i = 0; i < count; i++)
			offsetsX[i] = buffer.readUnsignedShort(0);
		for (int i = 0; i < count; i++)
			offsetsY[i] = buffer.readUnsignedShort(0);
		for (int i = 0; i < count; i++)
			widths[i] = buffer.readUnsignedShort(0);
		for (int i = 0; i < count; i++)
			heights[i] = buffer.readUnsignedShort(0);
		buffer.position = (tableStart - (paletteSize - 1) * 3) * -1614012901;
		int[] palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			palette[i] = buffer.readMedium(0);
			// A stored black would read as transparent, so it becomes the nearest non-zero colour.
			if (palette[i] == 0)
				palette[i] = 1;
		}
		buffer.position = 0;
		ImageData[] frames = new ImageData[count];
		for (int frame = 0; frame < count; frame++) {
			int width = widths[frame];
			int height = heights[frame];
			int size = width * height;
			byte[] indices = new byte[size];
			int flags = buffer.readUnsignedByte();
			boolean columnMajor = (flags & 1) != 0;
			readPixels(buffer, indices, width, height, columnMajor);
			byte[] alphas = null;
			if ((flags & 2) != 0) {
				alphas = new byte[size];
				readPixels(buffer, alphas, width, height, columnMajor);
			}
			int[] pixels = new int[size];
			for (int i = 0; i < size; i++) {
				int index = indices[i] & 0xff;
				if (index != 0)
					pixels[i] = palette[index] | (alphas == null ? 0xff000000 : (alphas[i] & 0xff) << 24);
			}
			PixelBuffer image = new PixelBuffer(width, height, pixels);
			image.leftPadding = offsetsX[frame];
			image.topPadding = offsetsY[frame];
			image.rightPadding = maxWidth - width - offsetsX[frame];
			image.bottomPadding = maxHeight - height - offsetsY[frame];
			frames[frame] = image;
		}
		return frames;
	}

	/** Reads width × height bytes into out in row order, taking them column by column if asked. */
	static void readPixels(RSByteBuffer buffer, byte[] out, int width, int height, boolean columnMajor) {
		if (!columnMajor) {
			for (int i = 0; i < out.length; i++)
				out[i] = (byte) buffer.readUnsignedByte();
		} else {
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++)
					out[x + y * width] = (byte) buffer.readUnsignedByte();
			}
		}
	}
}

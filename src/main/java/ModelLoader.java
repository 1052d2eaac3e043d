/**
 * Loads sprite images from the cache. A sprite file holds one or more frames that share a palette:
 * the pixel bytes of every frame first, then the palette, the frame sizes and offsets, and last a
 * two-byte frame count.
 */
public class ModelLoader {

	/** Every frame of file fileId in group groupId, or null when the file is not there. */
	public static ImageData[] loadImages(ArchiveCache archive, int groupId, int fileId) {
		// Reads through readFile with a zero byte and returns every frame, unlike loadImage, which
		// keeps only the first.
		return decodeSprites(archive.readFile(groupId, fileId, (byte) 0));
	}

	/**
	 * loadSprites is loadImages under another name.
	 */
	public static ImageData[] loadSprites(ArchiveCache archive, int groupId, int fileId) {
		return loadImages(archive, groupId, fileId);
	}

	/** The first frame of file fileId in group groupId, or null. */
	public static ImageData loadImage(ArchiveCache archive, int groupId, int fileId) {
		return firstFrame(decodeSprites(archive.readFile(groupId, fileId, (byte) 0)));
	}

	/**
	 * loadSprite, loadModelData and loadBuffer are each loadImage under another name, so each
	 * returns only the first frame.
	 */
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

	/**
	 * load and loadSpriteData both go to loadFromArchive, which reads by one id through
	 * readGroupDataSingle.
	 */
	public static ImageData load(ArchiveCache archive, int id) {
		return loadFromArchive(archive, id);
	}

	public static ImageData loadSpriteData(ArchiveCache archive, int id) {
		return loadFromArchive(archive, id);
	}

	static ImageData firstFrame(ImageData[] frames) {
		// Null in, null out; otherwise frame 0 is returned, and the other frames are decoded and
		// discarded.
		return frames == null ? null : frames[0];
	}

	/**
	 * Decodes a sprite file into ARGB frames: the palette frames of SpriteLoader.decodeIndexed,
	 * with palette index 0 transparent and the alpha bytes, if any, as the alpha channel.
	 */
	public static ImageData[] decodeSprites(byte[] data) {
		// decodeIndexed parses the pixels, palette and sizes; this method re-reads only the two
		// trailing size shorts and turns palette indexes into ARGB.
		IndexedSprite[] sprites = SpriteLoader.decodeIndexed(data);
		if (sprites == null)
			return null;
		RSByteBuffer buffer = new RSByteBuffer(data);
		// Jumps to the trailer, 7 bytes plus 8 per frame back from the end: 2 frames in a 500-byte
		// file put it at 500 - 7 - 16 = 477.
		buffer.position = (data.length - 7 - sprites.length * 8) * -1614012901;
		// These two shorts give the full size that every frame is padded out to below.
		int maxWidth = buffer.readUnsignedShort(0);
		int maxHeight = buffer.readUnsignedShort(0);
		ImageData[] frames = new ImageData[sprites.length];
		for (int frame = 0; frame < sprites.length; frame++) {
			IndexedSprite sprite = sprites[frame];
			// The array starts all zero, so a pixel the loop skips stays 0, fully transparent.
			int[] pixels = new int[sprite.width * sprite.height];
			for (int i = 0; i < pixels.length; i++) {
				int index = sprite.pixels[i] & 0xff;
				// Without alpha bytes each coloured pixel gets alpha 0xff; with them, the byte at
				// the same pixel index is shifted in, so 0x80 on palette entry 0x00ff00 gives
				// 0x8000ff00.
				if (index != 0)
					pixels[i] = sprite.palette[index] | (sprite.alpha == null ? 0xff000000 : (sprite.alpha[i] & 0xff) << 24);
			}
			PixelBuffer image = new PixelBuffer(sprite.width, sprite.height, pixels);
			image.leftPadding = sprite.offsetX;
			image.topPadding = sprite.offsetY;
			// Right and bottom padding are what the frame and its offset leave of the full size:
			// maxWidth 32, width 20 and offsetX 4 give 8.
			image.rightPadding = maxWidth - sprite.width - sprite.offsetX;
			image.bottomPadding = maxHeight - sprite.height - sprite.offsetY;
			frames[frame] = image;
		}
		return frames;
	}

	/** Reads width × height bytes into out in row order, taking them column by column if asked. */
	static void readPixels(RSByteBuffer buffer, byte[] out, int width, int height, boolean columnMajor) {
		// The row path reads out.length bytes while the column path reads width × height, so out
		// must be exactly that size for both to agree.
		if (!columnMajor) {
			for (int i = 0; i < out.length; i++)
				out[i] = (byte) buffer.readUnsignedByte();
		} else {
			// Each read moves one row down column x, so out still ends up in row order; with width
			// 3, the second byte read lands at index 3.
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++)
					out[x + y * width] = (byte) buffer.readUnsignedByte();
			}
		}
	}
}

/**
 * Loads sprites from the cache: as images (see ModelLoader), or in palette form, one IndexedSprite
 * a frame, for fonts. A palette sprite file has the layout ModelLoader.decodeSprites reads.
 */
public class SpriteLoader {

	/** The first frame of the sprite stored alone under id, or null when it is not there. */
	public static ImageData loadSprite(ArchiveCache archive, int id) {
		return ModelLoader.loadFromArchive(archive, id);
	}

	/** Every frame of the sprite stored alone under id, in palette form, or null. */
	public static IndexedSprite[] loadSprites(ArchiveCache archive, int id) {
		// Reads the single file of the group; the bytes then go through the same decoding as the
		// two-id form.
		return decodeIndexed(archive.readGroupDataSingle(id, (byte) 0));
	}

	/** Every frame of file fileId in group groupId, in palette form, or null. */
	public static IndexedSprite[] loadSprites(ArchiveCache archive, int groupId, int fileId) {
		return decodeIndexed(archive.readFile(groupId, fileId, (byte) 0));
	}

	/**
	 * Decodes a sprite file keeping its palette indices. The frames are GlyphSprites, so the array
	 * serves both as plain palette sprites and as font glyphs.
	 */
	static IndexedSprite[] decodeIndexed(byte[] data) {
		// A missing file yields null rather than an empty array.
		if (data == null)
			return null;
		RSByteBuffer buffer = new RSByteBuffer(data);
		// The frame count sits in the last two bytes of the file.
		buffer.position = (data.length - 2) * -1614012901;
		int count = buffer.readUnsignedShort(0);
		// The trailer is 7 bytes plus 8 per frame (four shorts each); for example, count 2 in a
		// 100-byte file puts it at 77, leaving bytes 98 and 99 for the count.
		int tableStart = data.length - 7 - count * 8;
		buffer.position = tableStart * -1614012901;
		// These two shorts are read only to step past them to the palette size.
		buffer.readUnsignedShort(0);
		buffer.readUnsignedShort(0);
		// Stored as the size minus one, and slot 0 is never read from the file, so a stored 0
		// leaves only the transparent entry.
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
		// The palette's (size - 1) three-byte colours sit just before the trailer; for example,
		// size 4 with the table at 77 starts at 68.
		buffer.position = (tableStart - (paletteSize - 1) * 3) * -1614012901;
		int[] palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			palette[i] = buffer.readMedium(0);
			// Index 0 is transparent, so a stored black becomes the nearest non-zero colour.
			if (palette[i] == 0)
				palette[i] = 1;
		}
		// The frames' pixel data runs from the start of the file, frame after frame.
		buffer.position = 0;
		GlyphSprite[] sprites = new GlyphSprite[count];
		for (int frame = 0; frame < count; frame++) {
			int width = widths[frame];
			int height = heights[frame];
			byte[] indices = new byte[width * height];
			int flags = buffer.readUnsignedByte();
			// Bit 0 picks column-major order for both planes, and bit 1 adds an alpha plane after
			// the indices.
			boolean columnMajor = (flags & 1) != 0;
			ModelLoader.readPixels(buffer, indices, width, height, columnMajor);
			byte[] alphas = null;
			if ((flags & 2) != 0) {
				alphas = new byte[width * height];
				ModelLoader.readPixels(buffer, alphas, width, height, columnMajor);
			}
			sprites[frame] = new GlyphSprite(width, height, offsetsX[frame], offsetsY[frame], indices, alphas);
			// Every frame shares one palette array, so changing the palette through one frame
			// changes it for all of them.
			sprites[frame].palette = palette;
		}
		return sprites;
	}
}

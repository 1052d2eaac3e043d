/**
 * The pixels of a texture level copied into memory, to be read there.
 */
public class PixelBufferImpl extends PixelBuffer {
	Texture texture;
	int level;

	PixelBufferImpl(Texture texture, int level) {
		// Each side is the base size shifted right by level, but never below 1. Example: a 256 by
		// 64 texture gives 32 by 8 at level 3 and 2 by 1 at level 7.
		super(Math.max(1, texture.getWidth() >> level), Math.max(1, texture.getHeight() >> level), new int[Math.max(1, texture.getWidth() >> level) * Math.max(1, texture.getHeight() >> level)]);
		this.texture = texture;
		this.level = level;
		// Only level 0 copies texels in; other levels keep the freshly allocated, all-zero array.
		if (level == 0) {
			texture.readPixels(0, 0, this.width, this.height, this.pixels, 0);
		}
	}

}

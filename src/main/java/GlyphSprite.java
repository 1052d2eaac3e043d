/**
 * A glyph or small sprite in palette form: one byte per pixel (a palette index), an optional
 * per-pixel alpha mask of the same size, its size and its offset inside the cell it is drawn in.
 */
public class GlyphSprite extends IndexedSprite {
	byte[] mask;

	GlyphSprite(int width, int height, int offsetX, int offsetY, byte[] pixels, byte[] mask) {
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.pixels = pixels;
		this.mask = mask;
		// alpha and mask name the same array, so code reading the base's alpha sees this mask. A
		// null mask leaves alpha null.
		this.alpha = mask;
	}
}

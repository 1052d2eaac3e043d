/*
 * Builds an alpha texture per glyph at construction and draws text one glyph at a time as a
 * textured quad in the text colour. Coverage is full where a glyph pixel is non-zero, or the
 * glyph's alpha byte when antialiasing is asked for and the glyph has one. When a mask is given
 * and a second texture unit exists, the mask is bound on unit 1 and its coordinates are worked out
 * per corner.
 */
import prinevio.OpenGL;

/**
 * A font of the OpenGL toolkit: each glyph's coverage is an alpha texture, drawn as a quad in the
 * text colour. A shape mask goes on the second texture unit and cuts the glyph to its spans.
 */
public class GlTextRenderer extends TextRenderer {
	OpenGLToolkit toolkit;
	IndexedSprite[] glyphs;
	/** The coverage of each glyph, null for a glyph with no pixels. */
	GlTexture2D[] textures;

	GlTextRenderer(OpenGLToolkit toolkit, RenderContext metrics, IndexedSprite[] glyphs, boolean antialiased) {
		super(toolkit, metrics);
		this.toolkit = toolkit;
		this.glyphs = glyphs;
		textures = new GlTexture2D[glyphs.length];
		for (int index = 0; index < glyphs.length; index++) {
			IndexedSprite glyph = glyphs[index];
			// A glyph with no size or no pixels keeps a null texture, which drawGlyphMasked treats
			// as nothing to draw.
			if (glyph == null || glyph.width <= 0 || glyph.height <= 0 || glyph.pixels == null) {
				continue;
			}
			int width = glyph.width;
			int height = glyph.height;
			int target = GlTexture2D.chooseTarget(toolkit, width, height);
			int textureWidth = width;
			int textureHeight = height;
			// Padding texels beyond the glyph are left 0 and are never drawn opaque.
			if (target == 3553 && !toolkit.supportsNpotTextures) {
				textureWidth = GlTexture2D.nextPowerOfTwo(width);
				textureHeight = GlTexture2D.nextPowerOfTwo(height);
			}
			byte[] coverage = new byte[textureWidth * textureHeight];
			// Rows go in bottom-up, so the glyph's top row ends at maxV as the images' do.
			for (int y = 0; y < height; y++) {
				int row = (height - y - 1) * textureWidth;
				for (int x = 0; x < width; x++) {
					// The sprite's pixels run top row first, so y * width indexes the source while
					// the texture row is flipped.
					int source = y * width + x;
					if (glyph.pixels[source] != 0) {
						coverage[row + x] = antialiased && glyph.alpha != null ? glyph.alpha[source] : (byte) 0xff;
					}
				}
			}
			GlTexture2D texture = new GlTexture2D(toolkit, target, TextureFormat.ALPHA, ScriptOpHandler.DEFAULT, textureWidth, textureHeight, false, coverage, TextureFormat.ALPHA, false);
			texture.setImageSize(width, height);
			textures[index] = texture;
		}
	}

	@Override
	void UA(char character, int x, int y, int colour, boolean translucent) {
		// UA is the unmasked form: it passes a null mask, so only unit 0 is used.
		drawGlyphMasked(character, x, y, colour, translucent, null, 0, 0);
	}

	/**
	 * The colour's top byte is its opacity, as with the other fonts: 0xff draws the colour as it is,
	 * a lower byte blends it and 0 draws nothing.
	 */
	@Override
	void drawGlyphMasked(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
		// Nothing is drawn for a char beyond the texture array, an empty glyph, or a colour whose
		// opacity byte is 0; for example, 0x00ff0000 is skipped.
		if (character >= textures.length || textures[character] == null || (colour & 0xff000000) == 0) {
			return;
		}
		IndexedSprite glyph = glyphs[character];
		GlTexture2D texture = textures[character];
		int left = x + glyph.offsetX;
		int top = y + glyph.offsetY;
		int right = left + glyph.width;
		int bottom = top + glyph.height;
		toolkit.begin2D(1);
		toolkit.bindTexture(texture);
		GlTexture2D maskTexture = null;
		// With only one texture unit the mask is dropped and the glyph is drawn unmasked.
		if (mask != null && toolkit.textureUnitCount > 1) {
			maskTexture = ((GlScriptOpHelper) mask).texture;
			toolkit.setActiveTextureUnit(1);
			toolkit.bindTexture(maskTexture);
			toolkit.setActiveTextureUnit(0);
		}
		OpenGLToolkit.colour(colour);
		OpenGL.glBegin(OpenGLToolkit.GL_QUADS);
		vertex(texture, maskTexture, maskX, maskY, left, top, 0.0F, texture.maxV);
		vertex(texture, maskTexture, maskX, maskY, right, top, texture.maxU, texture.maxV);
		vertex(texture, maskTexture, maskX, maskY, right, bottom, texture.maxU, 0.0F);
		vertex(texture, maskTexture, maskX, maskY, left, bottom, 0.0F, 0.0F);
		OpenGL.glEnd();
		// Unbinding unit 1 afterwards keeps the mask from applying to later draws.
		if (maskTexture != null) {
			toolkit.setActiveTextureUnit(1);
			toolkit.bindTexture((Texture) null);
			toolkit.setActiveTextureUnit(0);
		}
	}

	/** One corner: the glyph's coordinates on unit 0 and, with a mask, the mask's on unit 1. */
	static void vertex(GlTexture2D texture, GlTexture2D mask, int maskX, int maskY, int x, int y, float u, float v) {
		// GL_TEXTURE0 and GL_TEXTURE1
		OpenGL.glMultiTexCoord2f(33984, u, v);
		if (mask != null) {
			// For a corner at x 30 with maskX 10, mask width2 40 and maxU 1, u is 20 * 1 / 40 =
			// 0.5. v is flipped down from maxV, the same way as the rows.
			OpenGL.glMultiTexCoord2f(33985, (x - maskX) * mask.maxU / mask.width2, mask.maxV - (y - maskY) * mask.maxV / mask.height2);
		}
		OpenGL.glVertex2f(x, y);
	}
}

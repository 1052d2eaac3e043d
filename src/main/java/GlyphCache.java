/**
 * The glyph sprites custom tooltips are drawn with, loaded with the tooltip font and dropped
 * with the other fonts.
 */
public class GlyphCache {
	/**
	 * This field is static, so every tooltip shares this one sprite array.
	 */
	static GlyphSprite[] glyphSprites;
}

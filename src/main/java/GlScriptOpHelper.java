/**
 * The OpenGL toolkit's mask: an alpha texture, opaque where the mask's row spans cover it, that
 * masked draws sample on the second texture unit.
 */
public class GlScriptOpHelper extends ScriptOpHelper {
	GlTexture2D texture;

	/** Row y of the mask covers lengths[y] pixels from starts[y]. */
	GlScriptOpHelper(OpenGLToolkit toolkit, int width, int height, int[] starts, int[] lengths) {
		int target = GlTexture2D.chooseTarget(toolkit, width, height);
		int textureWidth = width;
		int textureHeight = height;
		// Texels outside the mask's own width and height are never written, so they stay 0 and
		// transparent.
		if (target == 3553 && !toolkit.supportsNpotTextures) {
			textureWidth = GlTexture2D.nextPowerOfTwo(width);
			textureHeight = GlTexture2D.nextPowerOfTwo(height);
		}
		byte[] alpha = new byte[textureWidth * textureHeight];
		// Rows go in bottom-up, so the mask's top row ends at maxV as the images' do.
		for (int y = 0; y < height; y++) {
			// Row y of the mask goes to texture row height - y - 1; with height 4, row 0 lands in
			// texture row 3.
			int row = (height - y - 1) * textureWidth;
			// Spans are clipped to 0..width. For example, start -2 and length 5 on width 10 give
			// end 3 and fill x 0 to 2.
			int end = Math.min(width, starts[y] + lengths[y]);
			for (int x = Math.max(0, starts[y]); x < end; x++) {
				alpha[row + x] = (byte) 0xff;
			}
		}
		texture = new GlTexture2D(toolkit, target, TextureFormat.ALPHA, ScriptOpHandler.DEFAULT, textureWidth, textureHeight, false, alpha, TextureFormat.ALPHA, false);
		// Records the mask's own size beside the possibly larger texture size.
		texture.setImageSize(width, height);
	}
}

/**
 * The font of the world map's loading text (GzipDecompressor.drawLoadingScreen). The code shows
 * nothing that sets it.
 */
public class LoadingFonts {
	/**
	 * Package-visible and static, so any class in the package may assign it.
	 */
	static TextRenderer progressFont;
}

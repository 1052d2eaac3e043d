/**
 * A screen size the client can go full screen at, in the scrambled form its callers read.
 */
public class SizeOption {
	public int width;
	public int height;

	/**
	 * Each side is stored multiplied by its own constant, and callers read it back the same way.
	 */
	SizeOption(int width, int height) {
		this.width = width * -1323396591;
		this.height = height * -1071678155;
	}
}

/**
 * Base of the client's sprites: the operations every sprite answers, whatever holds its pixels.
 */
public abstract class SpriteBase {
	/**
	 * A no-argument boolean query; alwaysTrue2, alwaysTrue3 and alwaysTrue4 have the same shape,
	 * and each subclass supplies its own answer.
	 */
	public abstract boolean alwaysTrue();

	public abstract boolean alwaysTrue2();

	/**
	 * The transforms here return nothing, so any change they make is to this sprite itself rather
	 * than to a new one.
	 */
	public abstract void rotateClockwise();

	public abstract int getFullHeight();

	public abstract void expandToFullSize();

	public abstract void mirrorHorizontally();

	/**
	 * Takes the pixel's x and y; getPixelColor2 to getPixelColor6 share this signature, and each
	 * implementation decides what happens outside the sprite.
	 */
	public abstract int getPixelColor(int x, int y);

	public abstract boolean alwaysTrue3();

	public abstract boolean hasAlpha();

	/**
	 * The size and offset getters all return plain ints and take no argument, several of them
	 * under numbered twins such as getWidth2 and getHeight2.
	 */
	public abstract int getWidth();

	public abstract boolean hasAlpha2();

	public abstract int getOffsetX();

	public abstract int getOffsetY();

	public abstract int getBottomOffset();

	public abstract int getFullHeight2();

	public abstract int getFullWidth();

	public abstract int getHeight();

	public abstract int getRightOffset();

	/**
	 * padding is the only input; growIntoMargins2 and growIntoMargins3 take the same single int.
	 */
	public abstract void growIntoMargins(int padding);

	/**
	 * Returns an int array made from the sprite; withOffsets is the only choice, and toArgbPixels2
	 * to toArgbPixels5 take the same flag.
	 */
	public abstract int[] toArgbPixels(boolean withOffsets);

	public abstract int getPixelColor2(int x, int y);

	public abstract int[] toArgbPixels2(boolean withOffsets);

	public abstract void mirrorHorizontally2();

	public abstract int[] toArgbPixels3(boolean withOffsets);

	public abstract int[] toArgbPixels4(boolean withOffsets);

	public abstract int[] toArgbPixels5(boolean withOffsets);

	public abstract int getBottomOffset2();

	public abstract void growIntoMargins2(int padding);

	public abstract int getFullWidth2();

	public abstract int getWidth2();

	public abstract int getFullHeight3();

	public abstract int getFullHeight4();

	public abstract boolean alwaysTrue4();

	public abstract int getHeight2();

	public abstract int getOffsetY2();

	public abstract void clearOffsets();

	public abstract int getPixelColor3(int x, int y);

	public abstract void expandToFullSize2();

	public abstract void expandToFullSize3();

	public abstract void growIntoMargins3(int padding);

	public abstract int getRightOffset2();

	/**
	 * addOutline, addShadow and their numbered forms each take one int colour and return nothing.
	 */
	public abstract void addOutline(int color);

	public abstract void addShadow(int color);

	public abstract void addShadow2(int color);

	/**
	 * mirrorVertically to mirrorVertically5 take no input; how each one changes the pixels is left
	 * to the subclass.
	 */
	public abstract void mirrorVertically();

	public abstract void mirrorVertically2();

	public abstract void mirrorVertically3();

	public abstract void mirrorVertically4();

	public abstract void rotateClockwise2();

	/**
	 * Red, green and blue each get a separate int delta; all four adjustPaletteRgb variants share
	 * this signature.
	 */
	public abstract void adjustPaletteRgb(int redDelta, int greenDelta, int blueDelta);

	public abstract void adjustPaletteRgb2(int redDelta, int greenDelta, int blueDelta);

	public abstract int getPixelColor4(int x, int y);

	public abstract int getFullWidth3();

	public abstract int getPixelColor5(int x, int y);

	public abstract int getBottomOffset3();

	public abstract int getRightOffset3();

	public abstract int getOffsetX2();

	public abstract void expandToFullSize4();

	public abstract int getPixelColor6(int x, int y);

	public abstract int getBottomOffset4();

	public abstract int getBottomOffset5();

	public abstract int getBottomOffset6();

	public abstract void addOutline2(int color);

	public abstract void addShadow3(int color);

	public abstract void mirrorVertically5();

	public abstract void clearOffsets2();

	public abstract void adjustPaletteRgb3(int redDelta, int greenDelta, int blueDelta);

	public abstract void adjustPaletteRgb4(int redDelta, int greenDelta, int blueDelta);

	public abstract void rotateClockwise3();

	public abstract void mirrorHorizontally3();
}

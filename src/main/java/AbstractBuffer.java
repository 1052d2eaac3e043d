/**
 * Declares a pure contract with no state and no behavior of its own. Every member except the
 * constructor is abstract, so subclasses decide how coordinates become indexes, how pixels are
 * read or written, and what the boolean on each array getter selects. The members fall into a few
 * groups: size and position getters, int and boolean state queries, pixel and color operations
 * keyed by x and y, and array accessors. Nothing here fixes a call order or shared data, so any
 * such rule comes from the implementing class.
 */
public abstract class AbstractBuffer {
	public abstract int computeIndex(int x, int y);

	public abstract int getX();

	public abstract boolean isVisible();

	public abstract int getOffset();

	public abstract int getCount();

	public abstract int getWidth();

	public abstract int getDepth();

	public abstract int getLength();

	public abstract int getHeight();

	public abstract int getY();

	public abstract boolean isReady();

	public abstract boolean isActive();

	public abstract int getLimit();

	public abstract void setWidth(int width);

	public abstract void setHeight(int height);

	public abstract void setDepth(int depth);

	public abstract void clearBuffer();

	public abstract void flushBuffer();

	public abstract void resetBuffer();

	/**
	 * Each array getter takes a boolean whose effect is set by the subclass, so this type gives
	 * callers no way to tell whether the returned array is shared or newly built.
	 */
	public abstract int[] getPixels(boolean flag);

	public abstract void plotPixel(int x, int y, int color);

	public abstract int readPixel(int x, int y);

	public abstract void writePixel(int x, int y, int color);

	public abstract boolean isEmpty();

	public abstract boolean isFull();

	public abstract void compact();

	public abstract int getFlags();

	public abstract int getMode();

	public abstract int getState();

	public abstract int getTop();

	public abstract int getBottom();

	public abstract boolean isDirty();

	public abstract int getTopPadding();

	/**
	 * The empty constructor has package access, so only classes in the same package can extend
	 * this type, and subclasses inherit no setup from it.
	 */
	AbstractBuffer() {
	}

	public abstract int getRowCount();

	public abstract void clearRect();

	public abstract int sampleValue(int x, int y);

	public abstract void prepareDraw();

	public abstract void finishDraw();

	public abstract void setAlpha(int alpha);

	public abstract int getGreen();

	public abstract void setRed(int red);

	public abstract void setGreen(int green);

	public abstract void setBlue(int blue);

	public abstract void resetColor();

	public abstract void applyFilter();

	public abstract void updateTexture();

	public abstract void rebuildIndex();

	public abstract void reverseBuffer();

	public abstract void compactBuffer();

	public abstract int[] getPalette(boolean flag);

	public abstract void invalidateCache();

	public abstract int[] getIndexes(boolean flag);

	public abstract int[] getVertices(boolean flag);

	public abstract int[] getNormals(boolean flag);

	public abstract void flipHorizontal();

	public abstract void translatePoint(int x, int y, int z);

	public abstract void scalePoint(int x, int y, int z);

	public abstract int mapCoordinate(int x, int y);

	public abstract int getSize();

	public abstract int measureSpan(int start, int end);

	public abstract void setPriority(int priority);

	public abstract int getBase();

	public abstract void advance();

	public abstract int getCursor();

	public abstract int getLeftPadding();

	public abstract void flushState();

	public abstract int combineValues(int left, int right);

	public abstract int getMarker();

	public abstract int getStride();

	public abstract int getWeight();

}

/**
 * The keyboard as the rest of the client sees it: queued key events, and which of the 112 key
 * indices are held. Conditions test their required ids against the held keys.
 */
public abstract class ConditionContext {

	/**
	 * nextEvent and peekEvent both give a queued key event; whether either one removes it is left
	 * to the subclass.
	 */
	public abstract KeyEventRecord nextEvent(byte unused);

	public abstract KeyEventRecord peekEvent();

	/**
	 * isKeyHeld, isKeyPressed and isKeyDown each take one of the 112 key indices.
	 */
	public abstract boolean isKeyHeld(int index, int unused);

	public abstract boolean isKeyPressed(int index);

	public abstract boolean isKeyDown(int index);

	public abstract void processEvents(int unused);

	public abstract void flushEvents();

	public abstract void close(byte unused);

	public abstract void releaseAll();

	public abstract void reset();

	/**
	 * The frame of a menu: a filled box with an outline and its title in the band of titleHeight
	 * pixels at the top. The code gives no colours for it, so it is drawn black with white lines
	 * and text.
	 */
	static void drawWidget(Renderer renderer, int x, int y, int width, int height, int titleHeight, TextRenderer font, RenderContext context, String title, int dummy) {
		// Draws the fill first, then the whole outline, then the title band's outline. Because of
		// that order the fill never covers either line.
		renderer.fillRect(x, y, width, height, 0xff000000, -1);
		renderer.drawRectangle(x, y, width, height, 0xffffffff, -1);
		renderer.drawRectangle(x, y, width, titleHeight, 0xffffffff, -1);
		if (title != null) {
			// ascent is read through its multiplier, and the baseline sits at half of band height
			// plus ascent. With titleHeight 20 and ascent 12, the text is drawn at y + 16 and 3
			// pixels in from the left.
			font.drawText(title, x + 3, y + (titleHeight + 498122247 * context.ascent) / 2, 0xffffff, -1, -1);
		}
	}
}

/*
 * Builds a bold or plain Helvetica font once and measures text with the component's FontMetrics.
 * Each drawString call paints the text into a fresh ARGB image, reads its pixels back and draws
 * them as a sprite made by target.createSprite, so nothing is cached between calls. Line height is
 * ascent plus descent, and width and baseline come from the same metrics used for drawing, so
 * measuring and drawing agree.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A text face drawn with a system font of the given size (the small fonts made at start-up before
 * the cache's fonts are loaded). Each string is rasterised to a sprite and drawn through the
 * renderer; the y given is the text's baseline.
 */
public class ClientContext {
	Renderer renderer;
	Font font;
	FontMetrics metrics;

	public ClientContext(Renderer renderer, int size, boolean bold, Component component) {
		this.renderer = renderer;
		this.font = new Font("Helvetica", bold ? Font.BOLD : Font.PLAIN, size);
		this.metrics = component.getFontMetrics(font);
	}

	public int getLineHeight() {
		return metrics.getAscent() + metrics.getDescent();
	}

	/** Distance from the top of a line to its baseline. */
	public int getBaseline() {
		return metrics.getAscent();
	}

	public int getTextWidth(String text) {
		return metrics.stringWidth(text);
	}

	/**
	 * Draws text in the colour (0xRRGGBB) with its baseline at y; a shadowed text gets a black copy
	 * one pixel down and right first.
	 */
	public void drawString(Renderer target, String text, int x, int y, int color, boolean shadow) {
		// The extra pixel on each axis leaves room for the shadow copy; empty text measures 0,
		// gives width 1 and draws nothing.
		int width = metrics.stringWidth(text) + 1;
		int height = getLineHeight() + 1;
		if (width <= 1 || height <= 1) {
			return;
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setFont(font);
		if (shadow) {
			graphics.setColor(Color.BLACK);
			graphics.drawString(text, 1, metrics.getAscent() + 1);
		}
		graphics.setColor(new Color(color & 0xffffff));
		graphics.drawString(text, 0, metrics.getAscent());
		graphics.dispose();
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		AbstractCanvas sprite = target.createSprite(pixels, 0, width, width, height, false);
		// The sprite's top is the baseline minus the ascent, e.g. y 50 with ascent 11 puts it at
		// 39.
		sprite.drawLineFast(x, y - metrics.getAscent());
	}
}

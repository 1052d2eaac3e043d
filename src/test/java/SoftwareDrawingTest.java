import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The software toolkit beyond fills: sprite files, fonts and text layout, framebuffers, clipped lines. */
class SoftwareDrawingTest {
	static final java.util.List<Renderer> made = new java.util.ArrayList<>();

	static CanvasRenderer renderer(int width, int height) {
		CanvasRenderer renderer = (CanvasRenderer) ResourceCache.createRenderer(0, new Canvas(), null, null, 0, width, height, (byte) 0);
		made.add(renderer);
		return renderer;
	}

	/** The program has room for eight toolkits at once. */
	@AfterEach
	void shutDownToolkits() {
		made.forEach(renderer -> renderer.shutdown(0));
		made.clear();
	}

	static void putShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	/**
	 * A sprite file: each frame's flags byte (1 column order, 2 alpha follows) and palette indices,
	 * the palette (index 0 not stored), then the frame size, palette size - 1, the offsets, sizes
	 * and the frame count at the end.
	 */
	@Test
	void spriteFileDecodesAndDrawsWithItsOffsetsAndHoles() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0); // frame 0: 2 x 2, row order
		out.writeBytes(new byte[] { 1, 2, 0, 1 });
		out.write(3); // frame 1: 3 x 2, column order, with alpha
		out.writeBytes(new byte[] { 1, 2, 2, 0, 1, 1 }); // columns: (1,2) (2,0) (1,1)
		out.writeBytes(new byte[] { (byte) 0x80, 0x10, 0x20, 0, 0x40, (byte) 0xff });
		out.writeBytes(new byte[] { (byte) 0xff, 0, 0, 0, 0, 0 }); // palette: red, and a stored black
		putShort(out, 4);
		putShort(out, 3);
		out.write(2);
		putShort(out, 1);
		putShort(out, 0); // x offsets
		putShort(out, 0);
		putShort(out, 1); // y offsets
		putShort(out, 2);
		putShort(out, 3); // widths
		putShort(out, 2);
		putShort(out, 2); // heights
		putShort(out, 2);
		ImageData[] frames = ModelLoader.decodeSprites(out.toByteArray());
		assertEquals(2, frames.length);
		int red = 0xffff0000, black = 0xff000001; // a stored black must not turn into the hole colour
		assertArrayEquals(new int[] { red, black, 0, red }, frames[0].getPixels(false));
		int[] second = frames[1].getPixels(false);
		assertArrayEquals(new int[] { 0x80ff0000, 0x20000001, 0x40ff0000, 0x10000001, 0, 0xffff0000 }, second);
		assertArrayEquals(new int[] { 1, 0, 1, 1 }, new int[] { frames[0].getOffsetX(), frames[0].getOffsetY(), frames[0].getPaddingRight(), frames[0].getPaddingBottom() });
		assertArrayEquals(new int[] { 0, 1, 1, 0 }, new int[] { frames[1].getOffsetX(), frames[1].getOffsetY(), frames[1].getPaddingRight(), frames[1].getPaddingBottom() });

		// drawn at (2, 1), the frame lands one column in; its hole leaves the background, and the
		// part past the clip is cut
		CanvasRenderer renderer = renderer(5, 3);
		renderer.B(0, 0, 5, 3, 0x0000ff, 0);
		renderer.r(0, 0, 4, 3);
		renderer.createSpriteFromImage(frames[0], true).drawLineFast(2, 1);
		int[] expected = { 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff0000, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff };
		assertArrayEquals(expected, renderer.pixels);
	}

	/** A font whose characters are all width wide, ascent above and descent below the baseline. */
	static RenderContext metrics(int width, int ascent, int descent) {
		byte[] data = new byte[258];
		Arrays.fill(data, 0, 256, (byte) width);
		data[256] = (byte) ascent;
		data[257] = (byte) descent;
		return new RenderContext(data);
	}

	@Test
	void taggedTextIsMeasuredAndWrappedAsDrawn() {
		RenderContext font = metrics(4, 8, 2);
		AbstractCanvas[] icons = { renderer(1, 1).createBlankSprite(10, 5, false, true) };
		// colour tags take no room, <lt> draws '<', an icon its width
		assertEquals(12, font.stringWidth("a<col=ff0000>b</col><lt>", icons));
		assertEquals(18, font.stringWidth("ab<img=0>", icons));
		assertArrayEquals(new String[] { "one two", "three" }, font.splitLines("one two three", 30, icons));
		assertArrayEquals(new String[] { "ab", "cd" }, font.splitLines("ab<br>cd", 0, icons));
		assertArrayEquals(new String[] { "abcd", "efgh", "ij" }, font.splitLines("abcdefghij", 16, icons));
		// an icon that overflows moves to the next line whole
		assertArrayEquals(new String[] { "ab", "<img=0>c" }, font.splitLines("ab<img=0>c", 14, icons));
		assertEquals(20, font.getTextHeight("one two three", 30, 0, icons, (byte) 0));

		// the caret of an input box: the character at an index, and the index under a point, count
		// every character of the text, the space the wrap ate included
		assertEquals(new java.awt.Point(8, 0), font.getTextPosition("one two three", 30, 0, 2, icons, (byte) 0));
		assertEquals(new java.awt.Point(0, 10), font.getTextPosition("one two three", 30, 0, 8, icons, (byte) 0));
		assertEquals(new java.awt.Point(8, 10), font.getTextPosition("one two three", 30, 0, 10, icons, (byte) 0));
		assertEquals(1, font.measureText("one two three", 30, 0, 5, 0, icons, (byte) 0));
		assertEquals(9, font.measureText("one two three", 30, 0, 5, 12, icons, (byte) 0));
	}

	/** The pixels of colour in ViewportClip.rows, as "x,y". */
	static java.util.Set<String> drawn(int colour) {
		java.util.Set<String> points = new java.util.TreeSet<>();
		for (int y = 0; y < ViewportClip.rows.length; y++)
			for (int x = 0; x < ViewportClip.rows[y].length; x++)
				if (ViewportClip.rows[y][x] == colour)
					points.add(x + "," + y);
		return points;
	}

	/**
	 * Curves whose points leave the view are drawn with each segment clipped to it (bounds
	 * inclusive): first to the x bounds along the line, then to the y bounds.
	 */
	@Test
	void linesLeavingTheViewAreClippedToIt() {
		ViewportClip.rows = new int[6][8];
		ViewportClip.setViewport(1, 1, 6, 4);
		// a straight curve: its control points sit on its ends
		OutgoingPacket.renderBounded(-4, -4, -4, -4, 12, 12, 12, 12, 1, (short) 0);
		assertEquals(java.util.Set.of("1,1", "2,2", "3,3", "4,4"), drawn(1));
		LineRasterizer.drawClippedLine(-5, 2, 20, 2, 2);
		assertEquals(java.util.Set.of("1,2", "2,2", "3,2", "4,2", "5,2"), drawn(2));
		LineRasterizer.drawClippedLine(3, -5, 3, 20, 3);
		assertEquals(java.util.Set.of("3,1", "3,2", "3,3"), drawn(3));
		// steep and falling: x = 2 + (10 - y) / 4 meets y = 4 at 3.5 and y = 1 at 4.25
		LineRasterizer.drawClippedLine(2, 10, 5, -2, 4);
		java.util.Set<String> steep = drawn(4);
		assertTrue(steep.containsAll(java.util.Set.of("3,4", "4,1")), steep.toString());
		assertEquals(4, steep.size(), steep.toString());
		ViewportClip.rows = null;
		ViewportClip.setViewport(0, 0, 100, 100);
	}

	/** A ringed circle that crosses the view's edge is drawn as the same circle inside the view. */
	@Test
	void ringedCircleCrossingTheViewMatchesTheSameCircleInsideIt() {
		ViewportClip.rows = new int[25][30];
		ViewportClip.setViewport(0, 0, 29, 24);
		CircleRasterizer.fillRectBounded(15, 12, 10, 1, 2, 3); // wholly inside: drawn unclipped
		int[][] inside = ViewportClip.rows;
		ViewportClip.rows = new int[25][30];
		ViewportClip.setViewport(6, 0, 29, 24);
		CircleRasterizer.fillRectBounded(15, 12, 10, 1, 2, 3); // its left column is cut
		for (int[] row : inside)
			Arrays.fill(row, 0, 6, 0);
		assertArrayEquals(inside, ViewportClip.rows);
		ViewportClip.rows = null;
		ViewportClip.setViewport(0, 0, 100, 100);
	}

	/**
	 * A font as the client loads one: a sprite file of 256 glyphs (here only 'A' has pixels, in the
	 * font's own palette colour) and its metrics, made into the toolkit's font. Text is drawn in
	 * the colour the caller gives (ARGB), its shadow one pixel down and right.
	 */
	@Test
	void textIsDrawnInTheCallersColourWithItsShadow() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int glyph = 0; glyph < 256; glyph++) {
			out.write(0);
			if (glyph == 'A')
				out.writeBytes(new byte[] { 1, 0, 1, 1 });
		}
		out.writeBytes(new byte[] { 0x12, 0x34, 0x56 });
		putShort(out, 2);
		putShort(out, 2);
		out.write(1);
		for (int table = 0; table < 4; table++)
			for (int glyph = 0; glyph < 256; glyph++)
				putShort(out, table >= 2 && glyph == 'A' ? 2 : 0);
		putShort(out, 256);
		IndexedSprite[] glyphs = SpriteLoader.decodeIndexed(out.toByteArray());
		RenderContext metrics = metrics(4, 2, 0);

		CanvasRenderer renderer = renderer(8, 3);
		TextRenderer font = renderer.createFont(metrics, glyphs, false);
		renderer.B(0, 0, 8, 3, 0x0000ff, 0);
		font.drawText("AA", 1, 2, 0xffff0000, 0xff000000, 0); // baseline 2: the glyphs' tops at row 0
		int r = 0xff0000, b = 0xff, k = 0;
		int[] expected = {
				b, r, b, b, b, r, b, b,
				b, r, r, b, b, r, r, b,
				b, b, k, k, b, b, k, k };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], renderer.pixels[i] & 0xffffff, "pixel " + i % 8 + "," + i / 8);

		// half-transparent text lets the background through, and a shadow of -1 is none
		renderer.B(0, 0, 8, 3, 0x0000ff, 0);
		font.drawText("A", 0, 2, 0x80ff0000, -1, 0);
		assertEquals(0x80, renderer.pixels[0] >> 16 & 0xff, 1);
		assertEquals(0x7f, renderer.pixels[0] & 0xff, 1);
		assertEquals(0xff, renderer.pixels[1] & 0xffffff);
		assertEquals(0xff, renderer.pixels[8 + 2] & 0xffffff);
	}

	/**
	 * The loading screen's cross-fade: each effect is drawn off-screen into a canvas through a
	 * framebuffer, then the canvas is drawn over the frame at the fade's alpha.
	 */
	@Test
	void drawingIntoAFramebufferFillsTheCanvasAndLeavesTheFrame() {
		CanvasRenderer renderer = renderer(4, 2);
		renderer.B(0, 0, 4, 2, 0x0000ff, 0);
		renderer.r(1, 0, 3, 2);
		AbstractCanvas canvas = renderer.createCanvas(4, 2, true, 0);
		FrameBuffer framebuffer = renderer.createRenderTarget();
		framebuffer.detachListener(0, canvas.getPixelBuffer());
		renderer.bindFramebuffer(framebuffer, 0);
		renderer.ba(1, 0);
		renderer.B(0, 0, 2, 2, 0xff0000, 0); // the whole canvas is drawable, whatever the frame's clip
		renderer.unbindFramebuffer(framebuffer, 0);
		int[] clip = new int[4];
		renderer.qa(clip);
		assertArrayEquals(new int[] { 1, 0, 3, 2 }, clip);
		for (int pixel : renderer.pixels)
			assertEquals(0x0000ff, pixel & 0xffffff);

		renderer.L();
		canvas.drawRotatedLine(0, 0, 0, 0x80ffffff, 1); // half faded in
		int left = renderer.pixels[0], right = renderer.pixels[3];
		assertEquals(0x80, left >> 16 & 0xff, 1);
		assertEquals(0x7f, left & 0xff, 1);
		assertEquals(0x7f, right & 0xff, 1); // what was cleared to black fades in too
		assertEquals(0, right >> 16 & 0xff);
	}

	/** A minimap icon is drawn through the map's mask: its left margin moves it one column, once. */
	@Test
	void maskedSpriteIsMovedByItsMarginOnce() {
		CanvasRenderer renderer = renderer(4, 1);
		AbstractCanvas icon = renderer.createFloatTexture(TextureFormat.RGBA, 1, 1, false, new float[] { 1, 0, 0, 1 });
		icon.setPadding(1, 0, 0, 0);
		icon.drawImageTinted(1, 0, renderer.createOpHelper(4, 1, new int[] { 0 }, new int[] { 4 }), 0, 0);
		assertArrayEquals(new int[] { 0, 0, 0xff0000, 0 }, renderer.pixels);
	}

	/** The minimap image is placed by its origin: unrotated at full scale it keeps its own width. */
	@Test
	void spritePlacedByItsOriginKeepsItsShape() {
		CanvasRenderer renderer = renderer(4, 1);
		AbstractCanvas image = renderer.createFloatTexture(TextureFormat.RGBA, 2, 1, false, new float[] { 1, 0, 0, 1, 0, 1, 0, 1 });
		image.drawTexturedSprite(2, 0, 1, 0, 4096, 0, renderer.createOpHelper(4, 1, new int[] { 0 }, new int[] { 4 }), 0, 0);
		assertArrayEquals(new int[] { 0, 0xff0000, 0x00ff00, 0 }, renderer.pixels);
	}
}

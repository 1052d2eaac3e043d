/*
 * Checks the software toolkit's pixel buffer after fills and clip changes, using the short-named
 * methods exactly as they stand. create makes a type 0 renderer through ResourceCache, adds it to
 * SoftwareDrawingTest.made so the after-each hook shuts it down, and requires a CanvasRenderer.
 * Each pixel is one RGB int, stored row by row in a width-by-height array.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CanvasRendererTest {
	/** The software toolkit as ResourceCache makes it for type 0. */
	static CanvasRenderer create(int width, int height) {
		Renderer renderer = ResourceCache.createRenderer(0, new Canvas(), null, null, 0, width, height, (byte) 0);
		SoftwareDrawingTest.made.add(renderer);
		return assertInstanceOf(CanvasRenderer.class, renderer);
	}

	@AfterEach
	void shutDownToolkits() {
		// A fresh SoftwareDrawingTest runs its own hook, which shuts down every toolkit in the
		// static made list, including those made here.
		new SoftwareDrawingTest().shutDownToolkits();
	}

	@Test
	void fillIsClippedToTheClipBox() {
		CanvasRenderer renderer = create(8, 6);
		assertEquals(48, renderer.pixels.length);
		renderer.r(2, 1, 6, 5);
		renderer.B(-3, -3, 20, 20, 0xff0000, 0);
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 8; x++)
				assertEquals(x >= 2 && x < 6 && y >= 1 && y < 5 ? 0xff0000 : 0, renderer.pixels[y * 8 + x], "pixel " + x + "," + y);
		// narrowing keeps only the overlap, and the clip reads back as left, top, right, bottom
		renderer.o(4, 0, 100, 3);
		int[] clip = new int[4];
		renderer.qa(clip);
		// The expected clip is the overlap of (2, 1, 6, 5) and (4, 0, 100, 3): left 4, top 1,
		// right 6, bottom 3.
		assertArrayEquals(new int[] { 4, 1, 6, 3 }, clip);
		renderer.L();
		renderer.qa(clip);
		assertArrayEquals(new int[] { 0, 0, 8, 6 }, clip);
	}

	@Test
	void blendModes() {
		CanvasRenderer renderer = create(2, 1);
		renderer.B(0, 0, 2, 1, 0x0000ff, 0);
		renderer.B(0, 0, 1, 1, 0x80ff0000, 1); // half red over blue
		int pixel = renderer.pixels[0];
		// An alpha of 0x80 over blue is expected to give about half of each, red 128 and blue 127,
		// within 1.
		assertEquals(128, pixel >> 16 & 0xff, 1);
		assertEquals(127, pixel & 0xff, 1);
		renderer.B(1, 0, 1, 1, 0xff808080, 2); // added, saturating
		// Adding 0x808080 to 0x0000ff gives 0x8080ff, with blue held at 255; a second add takes
		// red and green past 255, so they are held at 0xff.
		assertEquals(0x8080ff, renderer.pixels[1]);
		renderer.B(1, 0, 1, 1, 0xff808080, 2);
		assertEquals(0xffffff, renderer.pixels[1]);
	}
}

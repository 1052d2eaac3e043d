/*
 * Checks that asking ScreenMode for the OpenGL (5) or DirectX (3) toolkit without native libraries
 * throws. An unknown mode (4) is rejected with IllegalArgumentException. The software toolkit (0)
 * still builds on the same canvas, with one pixel per canvas cell.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;

import org.junit.jupiter.api.Test;

class HardwareToolkitFallbackTest {
	/**
	 * Without the native libraries the OpenGL (5) and DirectX (3) toolkits fail with an Exception,
	 * which the toolkit probes and connectToServer catch; the same canvas then takes the software one.
	 */
	@Test
	void hardwareToolkitsFailAndSoftwareOneIsMade() {
		ContextMenu.sharedInterface = new SharedInterface(); // as client sets it at start
		Canvas canvas = new Canvas();
		canvas.setSize(40, 30);
		assertThrows(RuntimeException.class, () -> ScreenMode.createCanvasContext(5, canvas, null, null, 0, 0));
		assertThrows(RuntimeException.class, () -> ScreenMode.createCanvasContext(3, canvas, null, null, 0, 0));
		// Mode 4 has no toolkit at all, so it fails with a different exception type than the
		// hardware probes.
		assertThrows(IllegalArgumentException.class, () -> ScreenMode.createCanvasContext(4, canvas, null, null, 0, 0));
		Renderer software = ScreenMode.createCanvasContext(0, canvas, null, null, 0, 0);
		// 40 × 30 gives a 1200-entry pixel array, which shows the software renderer took the
		// canvas size.
		assertEquals(40 * 30, assertInstanceOf(CanvasRenderer.class, software).pixels.length);
	}
}

/*
 * Applies window modes through the client's preferences and checks where ConsoleManager.canvas
 * lands inside the host Frame, then checks that script op 376 reports the fixed view size.
 * openWindow saves every static it replaces before installing a 1000 x 600 frame, a fresh canvas
 * and a renderer; closeWindow disposes them and puts the saved values back. On a headless JVM the
 * tests are skipped, since AWT frames need a display.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The window mode the preferences hold, applied to the running client: the fixed 765 x 503 view
 * centred in the window, the view filling the window, full screen only where the screen offers
 * it, and the canvas following the window as it is resized.
 */
class DisplayModeTest {
	Frame window;
	Frame savedHost;
	Canvas savedCanvas;
	Renderer savedRenderer, savedToolkit;
	ClientSettings savedPreferences;
	int savedRoot;

	@BeforeEach
	void openWindow() {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		savedHost = GameShell.hostFrame;
		savedCanvas = ConsoleManager.canvas;
		savedRenderer = UrlCodec.renderer;
		savedToolkit = UrlCodec.toolkit;
		savedPreferences = ClientState.preferences;
		savedRoot = client.rootInterfaceId;
		window = new Frame();
		window.setSize(1000, 600);
		GameShell.hostFrame = window;
		ConsoleManager.canvas = new Canvas();
		UrlCodec.toolkit = null;
		UrlCodec.renderer = ResourceCache.createRenderer(0, new Canvas(), null, null, 0, 8, 8, (byte) 0);
		client.rootInterfaceId = 1033344211; // no interface open
		// what start-up sets
		client.minFrameWidth = 765 * -827113107;
		client.minFrameHeight = 503 * -883807105;
		TransitionRenderer.osArch = System.getProperty("os.arch");
		client.gameInfo = ClientState2.FIRST;
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		DisplayState.available = false;
		client.isWideMode = true;
	}

	@AfterEach
	void closeWindow() {
		// window stays null when the headless assumption stopped setup before the frame was made,
		// so there is nothing to undo.
		if (window == null)
			return;
		window.dispose();
		UrlCodec.renderer.release(0);
		GameShell.hostFrame = savedHost;
		ConsoleManager.canvas = savedCanvas;
		UrlCodec.renderer = savedRenderer;
		UrlCodec.toolkit = savedToolkit;
		ClientState.preferences = savedPreferences;
		client.rootInterfaceId = savedRoot;
	}

	/**
	 * The mode is written into the preferences first, and only then is CompassSprite.applySettings
	 * called, so it sees the new value.
	 */
	static void applyWindowMode(int mode) {
		ClientState.preferences.applyToBuffer(ClientState.preferences.clampedValueState, mode);
		CompassSprite.applySettings((short) 0);
	}

	/**
	 * Gives the canvas bounds as one string, so a single assertion covers size and position.
	 */
	static String canvas() {
		Canvas canvas = ConsoleManager.canvas;
		return canvas.getWidth() + "x" + canvas.getHeight() + " at " + canvas.getX() + "," + canvas.getY();
	}

	@Test
	void windowModesSizeAndPlaceTheCanvas() {
		applyWindowMode(1);
		assertEquals(1, ListUtils.getClientState(0));
		// 117 is (1000 - 765) / 2 = 117.5 rounded down, the centred left edge; the 503-pixel view
		// is shorter than 600 and sits at the top.
		assertEquals("765x503 at 117,0", canvas());
		// the letterbox is painted around the canvas within the window's size
		assertEquals(1000, WindowWidthHolder.windowWidth * -1698277547);
		assertEquals(600, InputConfig.windowHeight * -1856731887);

		window.setSize(900, 700);
		ScriptParamSettings.resizeCanvas(0);
		// The centred left edge follows the new width: (900 - 765) / 2 = 67.5, rounded down to 67.
		assertEquals("765x503 at 67,0", canvas());
		assertEquals(900, WindowWidthHolder.windowWidth * -1698277547);
		assertEquals(700, InputConfig.windowHeight * -1856731887);

		applyWindowMode(2);
		assertEquals(2, ListUtils.getClientState(0));
		assertEquals("900x700 at 0,0", canvas());

		// full screen on a screen that offers none stays a window filled by the view
		ServerEnvironment.opSetDisplayMode(stackOf(1024, 768), 0);
		assertNull(client.fullscreenFrame);
		assertEquals(2, ListUtils.getClientState(0));
		assertEquals("900x700 at 0,0", canvas());

		// a window with no room left keeps a canvas of one pixel
		window.setSize(0, 0);
		ScriptParamSettings.resizeCanvas(0);
		assertEquals("1x1 at 0,0", canvas());
	}

	/**
	 * Pushes the values onto a script frame's int stack in the order given, so the last one ends
	 * up on top.
	 */
	static ScriptStack stackOf(int... values) {
		ScriptStack stack = HostNameLookup.acquireScriptFrame(0);
		stack.intStackPointer = 0;
		for (int value : values)
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = value;
		return stack;
	}

	@Test
	void screenSizeInstructionGivesTheFixedViewSize() {
		client.minFrameWidth = 0;
		client.minFrameHeight = 0;
		// The sizes were zeroed just above, so the 765 and 503 the op returns must have been set
		// by onPostInit.
		new client().onPostInit();
		ScriptStack stack = ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, 376, 0));
		assertArrayEquals(new int[] { 765, 503 }, ScriptInstructionTest.ints(stack));
	}
}

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** The start: main opens the game's own window and its loop walks into the loading states. */
class ClientStartTest {
	@Test
	void mainOpensTheWindowAndStartsLoading() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		client.main(new String[0]);
		Frame frame = null;
		for (int i = 0; i < 100 && (frame == null || !frame.isShowing()); i++) {
			Thread.sleep(100);
			frame = ClientHelper.frame;
		}
		assertNotNull(frame, "no window opened");
		assertTrue(frame.isShowing());
		// Start-up and the loading stages are states 0 and 2 to 7; nothing may have thrown it out
		// of them with no server here.
		int state = client.gameState * 1342406391;
		assertTrue(state == 0 || state >= 2 && state <= 7, "state " + state);
		assertNotNull(ContextMenu.sharedInterface);
		frame.dispose();
		endGameLoop();
	}

	/** Ends the game loop main started, so no later test shares its statics with it. */
	static void endGameLoop() throws InterruptedException {
		GameShell.stopTime = Clock2.currentTime(0) * -7714411477849074759L;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			for (StackTraceElement frame : thread.getStackTrace())
				if (frame.getMethodName().equals("runGame")) {
					thread.join(5000);
					break;
				}
		GameShell.stopTime = 0L;
	}
}

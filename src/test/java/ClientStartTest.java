/*
 * Starts the whole client through StandInServer.main under a temporary user.home, waits for the
 * login screen, then checks the window, the root interface and the stored cache file. Afterwards
 * it closes the window, ends the game loop and shuts the toolkit, so no running client is left for
 * later tests.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/** The start: the stand-in start opens the game's window, and the loading stages fetch the cache and reach the login screen. */
class ClientStartTest {
	@Test
	void mainLoadsTheCacheFromTheUpdateServerAndShowsTheLoginScreen() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		java.nio.file.Path home = java.nio.file.Files.createTempDirectory("home");
		String savedHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			StandInServer.main(new String[0]);
			// Polls every 100 ms for at most 600 tries (60 s), stopping early once the state is 10
			// and the root interface is loaded; the asserts report whichever never happened.
			for (int i = 0; i < 600 && (client.gameState * 1342406391 != 10 || ScriptTable.widgetEntries[client.rootInterfaceId * 388111525] == null); i++)
				Thread.sleep(100);
			Frame frame = ClientHelper.frame;
			assertTrue(frame.isShowing(), "no window opened");
			assertEquals(10, client.gameState * 1342406391, "the login screen's state");
			assertNotNull(ScriptTable.widgetEntries[client.rootInterfaceId * 388111525], "the login interface is loaded as root");
			assertTrue(java.nio.file.Files.size(home.resolve("studiocache/game/live/main_file_cache.dat2")) > 0, "the downloaded files are stored");
			frame.dispose();
			endGameLoop();
			UrlCodec.toolkit.shutdown(0);
		} finally {
			System.setProperty("user.home", savedHome);
		}
	}

	/** Ends the game loop main started, so no later test shares its statics with it. */
	static void endGameLoop() throws InterruptedException {
		// Setting the stop time to now makes the loop leave. Every thread found in runGame is
		// joined for up to 5 s, and the time is then cleared so a later start isn't stopped at
		// once.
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

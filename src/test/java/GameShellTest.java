import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The shell part: choosing, remembering and moving the cache folder, pacing the game loop, the
 * keyboard's events, the ring a connection's input is read into, and where preferences are kept.
 */
class GameShellTest {
	@TempDir
	File dir;

	@Test
	void cacheFolderIsChosenRememberedAndMoved() throws Exception {
		ClientPaths.userHome = dir.getPath();
		File root = new File(dir, "root");
		LoginState.cacheRootDirs = new String[] { root.getPath() + File.separator };
		CalendarHolder.cacheDirNames = new String[] { ".studio_cache_33", ".file_store_33" };
		GameShell shell = new client();

		// With no folder under the roots, the last resort is under the user home, and the choice is
		// written to the login file (format 3, no move).
		File home = new File(dir, "studiocache" + File.separator + "game" + File.separator + "live");
		assertEquals(home, shell.resolveCacheDir("game", "live", 0, (byte) 0));
		File login = new File(dir, "studio_cl_game_live.dat");
		RSByteBuffer saved = new RSByteBuffer(Files.readAllBytes(login.toPath()));
		assertEquals(3, saved.readUnsignedByte());
		assertEquals(0, saved.readUnsignedByte());
		assertEquals(home, new File(saved.readString(0)));
		assertEquals(new File(dir, "studiocache2" + File.separator + "game" + File.separator + "live"),
				shell.resolveCacheDir("game", "live", 2, (byte) 0));

		// A remembered folder that is gone is dropped; the second name under the roots is found.
		File found = new File(root, ".file_store_33" + File.separator + "game");
		assertTrue(found.mkdirs());
		assertEquals(found, shell.resolveCacheDir("game", "live", 0, (byte) 0));
		assertEquals(found, shell.resolveCacheDir("game", "live", 0, (byte) 0)); // now remembered
		Files.write(new File(found, "main_file_cache.dat2").toPath(), new byte[] { 1, 2, 3 });

		// Moving the cache: only an empty folder is taken; the next start moves the files there.
		ScriptOpHandler.cacheDir = found;
		File target = new File(dir, "elsewhere");
		assertFalse(shell.isEmptyCacheDirA(target, (byte) 0)); // not there
		assertTrue(target.mkdirs());
		assertFalse(shell.isEmptyCacheDirA(found, (byte) 0)); // not empty
		assertTrue(shell.isEmptyCacheDirA(target, (byte) 0));
		assertEquals(0, target.list().length);
		assertEquals(target, shell.resolveCacheDir("game", "live", 0, (byte) 0));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(target, "main_file_cache.dat2").toPath()));
		assertEquals(0, found.list().length);
		saved = new RSByteBuffer(Files.readAllBytes(login.toPath()));
		assertEquals(3, saved.readUnsignedByte());
		assertEquals(0, saved.readUnsignedByte()); // the move is not done twice
		assertEquals(target, new File(saved.readString(0)));
	}

	/** The game loop asks its timer each pass how many 20 ms logic ticks are due; the timer sleeps until one is. */
	@Test
	void gameLoopTimerPacesLogicTicks() throws Exception {
		long tick = GameShell.tickInterval * -4908448279797894387L;
		assertEquals(20000000L, tick);
		assertEquals(50, GameShell.getFrameRate());
		Clock timer = Clock.createClock();
		timer.sleepFor(tick);
		long start = System.nanoTime();
		int ticks = 0;
		for (int i = 0; i < 10; i++)
			ticks += timer.sleepFor(tick);
		long elapsed = (System.nanoTime() - start) / 1000000L;
		assertTrue(ticks >= 10 && Math.abs(elapsed - ticks * 20) <= 40, ticks + " ticks in " + elapsed + " ms");

		// After a stall the missed ticks are caught up, at most ten at once.
		Thread.sleep(100);
		int caughtUp = timer.sleepFor(tick);
		assertTrue(caughtUp >= 4 && caughtUp <= 9, "after 100 ms: " + caughtUp);
		Thread.sleep(600);
		assertEquals(10, timer.sleepFor(tick));
		assertEquals(1, timer.sleepFor(tick));
	}

	/**
	 * AWT key events become, at the next tick, a press (type 0) on a key's first press, a type 2
	 * event for every press and repeat, a type 3 typed character and a release (type 1), with the
	 * modifiers held before the event: 1 shift, 4 control (the console's copy and paste test 4).
	 */
	@Test
	void keysBecomePressRepeatTypedAndReleaseEvents() {
		java.awt.Canvas canvas = new java.awt.Canvas();
		AwtKeyboard keyboard = new AwtKeyboard(canvas);
		keyboard.keyPressed(key(canvas, java.awt.event.KeyEvent.VK_SHIFT));
		keyboard.keyPressed(key(canvas, java.awt.event.KeyEvent.VK_CONTROL));
		keyboard.keyPressed(key(canvas, java.awt.event.KeyEvent.VK_C));
		keyboard.keyTyped(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_TYPED, 0L, 0, java.awt.event.KeyEvent.VK_UNDEFINED, 'C'));
		keyboard.keyPressed(key(canvas, java.awt.event.KeyEvent.VK_C)); // auto-repeat
		keyboard.keyReleased(release(canvas, java.awt.event.KeyEvent.VK_C));
		keyboard.keyReleased(release(canvas, java.awt.event.KeyEvent.VK_C)); // not held any more: dropped
		keyboard.keyReleased(release(canvas, java.awt.event.KeyEvent.VK_CONTROL));
		keyboard.keyPressed(key(canvas, java.awt.event.KeyEvent.VK_F24)); // no key of the game's
		keyboard.processEvents(0);
		int[][] expected = { { 0, 81, 0 }, { 2, 81, 0 }, { 0, 82, 1 }, { 2, 82, 1 }, { 0, 66, 5 }, { 2, 66, 5 },
				{ 3, -1, 5 }, { 2, 66, 5 }, { 1, 66, 5 }, { 1, 82, 5 } };
		for (int[] event : expected) {
			QueuedKeyEvent read = (QueuedKeyEvent) keyboard.nextEvent((byte) 0);
			assertEquals(event[0], read.type * 1627173341);
			assertEquals(event[1], read.getKeyCode(0));
			assertEquals(event[2], read.getModifiers(0));
			assertEquals(event[0] == 3 ? 'C' : '\uffff', read.getKeyChar(0));
		}
		assertNull(keyboard.nextEvent((byte) 0));
		assertTrue(keyboard.isKeyHeld(81, 0));
		assertFalse(keyboard.isKeyHeld(66, 0));
		assertFalse(keyboard.isKeyHeld(200, 0));

		// Losing focus releases what is still held; events left unread are gone at the next tick.
		keyboard.keyPressed(key(canvas, java.awt.event.KeyEvent.VK_A));
		keyboard.focusLost(null);
		keyboard.processEvents(0);
		int released = 0;
		for (QueuedKeyEvent read; (read = (QueuedKeyEvent) keyboard.nextEvent((byte) 0)) != null;)
			if (read.type * 1627173341 == 1)
				released++;
		assertEquals(2, released); // shift and A
		assertFalse(keyboard.isKeyHeld(81, 0));
		keyboard.keyPressed(key(canvas, java.awt.event.KeyEvent.VK_B));
		keyboard.processEvents(0);
		keyboard.processEvents(0);
		assertNull(keyboard.nextEvent((byte) 0));
		assertTrue(keyboard.isKeyHeld(68, 0));
		keyboard.close((byte) 0);
		assertEquals(0, canvas.getKeyListeners().length);
	}

	static java.awt.event.KeyEvent key(java.awt.Component source, int code) {
		return new java.awt.event.KeyEvent(source, java.awt.event.KeyEvent.KEY_PRESSED, 0L, 0, code, java.awt.event.KeyEvent.CHAR_UNDEFINED);
	}

	static java.awt.event.KeyEvent release(java.awt.Component source, int code) {
		return new java.awt.event.KeyEvent(source, java.awt.event.KeyEvent.KEY_RELEASED, 0L, 0, code, java.awt.event.KeyEvent.CHAR_UNDEFINED);
	}

	/**
	 * A connection's input is read ahead into a ring (one slot always free): bytes come out in the
	 * order they arrived across the wrap, what arrived before the end of the stream is still handed
	 * out, and only then does reading fail.
	 */
	@Test
	void socketInputRingKeepsOrderAcrossTheWrapAndReportsTheEnd() throws Exception {
		java.io.PipedOutputStream peer = new java.io.PipedOutputStream();
		CircularInputBuffer ring = new CircularInputBuffer(new java.io.PipedInputStream(peer, 64), 10);
		byte[] sent = new byte[40];
		for (int i = 0; i < sent.length; i++)
			sent[i] = (byte) (i * 11 + 1);
		peer.write(sent, 0, 8);
		peer.flush();
		waitFor(ring, 8);
		byte[] got = new byte[40];
		assertEquals(6, ring.read(got, 0, 6, (byte) 0));
		peer.write(sent, 8, 8); // 2 left, and only 8 more fit: the ring wraps and stays full
		peer.flush();
		waitFor(ring, 10);
		assertTrue(ring.hasAvailable(10, 0));
		assertThrows(java.io.IOException.class, () -> ring.hasAvailable(11, 0)); // more than the ring holds
		assertEquals(10, ring.read(got, 6, 20, (byte) 0));
		assertEquals(0, ring.read(got, 16, 5, (byte) 0));
		peer.write(sent, 16, 9);
		peer.close();
		for (int i = 0; i < 400 && ring.ioException == null; i++)
			Thread.sleep(5);
		assertTrue(ring.hasAvailable(9, 0)); // the end of the stream is known, the bytes before it are kept
		assertThrows(java.io.IOException.class, () -> ring.available(0));
		assertEquals(9, ring.read(got, 16, 9, (byte) 0));
		assertArrayEquals(java.util.Arrays.copyOf(sent, 25), java.util.Arrays.copyOf(got, 25));
		assertThrows(java.io.IOException.class, () -> ring.read(new byte[1], 0, 1, (byte) 0));
		ring.terminate(0);
	}

	static void waitFor(CircularInputBuffer ring, int count) throws Exception {
		for (int i = 0; i < 400 && ring.available(0) < count; i++)
			Thread.sleep(5);
		assertEquals(count, ring.available(0));
	}

	/**
	 * Preferences are read from the cache folder, or, before the client has saved any there, from
	 * the older file in the user home (with the variant's suffix); they are always saved to the
	 * cache folder.
	 */
	@Test
	void preferencesFallBackToTheOlderFileUntilSavedInTheCacheFolder() throws Exception {
		TransitionRenderer.osArch = System.getProperty("os.arch");
		File cache = new File(dir, "cache");
		assertTrue(cache.mkdirs());
		ScriptOpHandler.cacheDir = cache;
		ClientPaths.userHome = dir.getPath();
		client.gameInfo = ClientState2.FIRST;
		int variant = ClientSettings.clientVariant;
		ClientSettings.clientVariant = 33 * 332849845;
		ClientSettings older = new ClientSettings(client.gameInfo, 0);
		older.applyToBuffer(older.offsetState1, 55);
		RSByteBuffer encoded = older.encode();
		Files.write(new File(dir, "studio_" + client.gameInfo.name + "_preferences_rc.dat").toPath(), encoded.data);
		assertEquals(55, StartupUtil.readSavedSettings().offsetState1.getValue(0));

		ClientSettings changed = new ClientSettings(client.gameInfo, 0);
		changed.applyToBuffer(changed.offsetState1, 66);
		ClientState.preferences = changed;
		StartupUtil.uploadSettingsBuffer();
		assertTrue(new File(cache, "preferences.dat").exists());
		assertEquals(66, StartupUtil.readSavedSettings().offsetState1.getValue(0));
		ClientSettings.clientVariant = variant;
	}
}

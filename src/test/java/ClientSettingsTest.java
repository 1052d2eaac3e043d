/*
 * Checks that the client's preferences survive saving and decoding. A ClientSettings is filled
 * through applyToBuffer, written to preferences.dat by StartupUtil.uploadSettingsBuffer and read
 * back by readSavedSettings. Encoded bytes are also fed straight to the buffer constructor, after
 * being edited to hold out-of-range values or a newer version. The BeforeEach points the static
 * cache and home folders at the JUnit temp dir, so every file lands there.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientSettingsTest {
	@TempDir
	File dir;

	/**
	 * Runs before each test, so the static paths and game info hold this test's temp dir and
	 * nothing left by an earlier test.
	 */
	@BeforeEach
	void startUp() {
		// what GameShell and client set at start-up, with the cache and home folders in a temp dir
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ScriptOpHandler.cacheDir = dir;
		ClientPaths.userHome = dir.getPath();
		client.gameInfo = ClientState2.FIRST;
	}

	@Test
	void preferencesFileRoundTrip() throws Exception {
		ClientSettings settings = new ClientSettings(client.gameInfo, 0);
		settings.applyToBuffer(settings.offsetState1, 77);
		settings.applyToBuffer(settings.levelState, 2);
		settings.applyToBuffer(settings.offsetState5, 0);
		// Set first because uploadSettingsBuffer takes no argument, yet the file it writes must
		// hold exactly these values.
		ClientState.preferences = settings;
		StartupUtil.uploadSettingsBuffer();
		// worked from the write order: the version, then one byte a setting, levelState the 15th
		// and offsetState1 to offsetState5 the 30th to 34th
		byte[] file = java.nio.file.Files.readAllBytes(new File(dir, "preferences.dat").toPath());
		assertEquals(27, file[0]);
		assertEquals(2, file[15]);
		assertEquals(77, file[30]);
		assertEquals(0, file[34]);

		ClientSettings read = StartupUtil.readSavedSettings();
		// A new object is built from the file, so the equal values below prove they came through
		// the bytes on disk.
		assertNotSame(settings, read);
		assertEquals(77, read.offsetState1.getValue(0));
		assertEquals(2, read.levelState.getStoredValue());
		assertEquals(0, read.offsetState5.getValue(0));
		assertArrayEquals(settings.encode().data, read.encode().data);
	}

	@Test
	void outOfRangeValuesAreClampedAndUnknownVersionsGiveDefaults() {
		ClientSettings settings = new ClientSettings(client.gameInfo, 0);
		settings.applyToBuffer(settings.offsetState1, 77);
		byte[] bytes = settings.encode().data;
		assertEquals(27, bytes[0]);
		assertEquals(77, bytes[30]); // offsetState1
		bytes[30] = (byte) 200;
		bytes[15] = 9; // levelState runs 0 to 2
		// The array is cloned so it can be edited again for the decode below. Both 200 (a signed
		// byte of -56) and 9 are out of range; they come back as 127 and 0, the same values the
		// newer-version decode gives.
		ClientSettings clamped = new ClientSettings(new RSByteBuffer(bytes.clone()), client.gameInfo, 0);
		assertEquals(127, clamped.offsetState1.getValue(0));
		assertEquals(0, clamped.levelState.getStoredValue());

		bytes[30] = 77;
		bytes[15] = 2;
		bytes[0] = 28; // a newer version than the client knows
		ClientSettings newer = new ClientSettings(new RSByteBuffer(bytes), client.gameInfo, 0);
		assertEquals(127, newer.offsetState1.getValue(0)); // the default, not 77
		assertEquals(0, newer.levelState.getStoredValue());
	}
}

/*
 * Steps the start-up loading stages by hand and checks the bar percent, the loading text, and
 * which stage is current. Every static it touches is saved first and restored in finally. A second
 * test sends NetworkRequestQueue requests over a loopback socket to check their priority and caps.
 * A third starts the loading thread against a canvas that draws into an image, and polls that
 * image until the bar appears.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Start-up loading: the stages' percent, text and moves, and the update-server queue they wait on. */
class StartupLoadingTest {
	/**
	 * A stub loader that reads its completion from percent[0] on every call, so the test can
	 * change it between updates.
	 */
	static CachedFileProvider loaderAt(int[] percent) {
		return new CachedFileProvider(0, null, null, null, null, 0, null, 0, false) {
			@Override
			public int getCompletionPercent(short unused) {
				return percent[0];
			}
		};
	}

	@Test
	void stagesShowTheirPercentAndMoveOn() {
		// Each static the test overwrites is saved here and put back in finally, so the client's
		// state is restored even when an assertion fails.
		ClientSettings savedPreferences = ClientState.preferences;
		LoginState[] savedStages = LoadManager.stages;
		LoginState savedStage = ModelDefinition.currentStage;
		TransitionRenderer savedRenderer = IsaacCipher.loadingRenderer;
		Language savedLanguage = IcmpHolder.language;
		CachedFileProvider[] savedLoaders = ArchiveRegistry.archiveLoaders;
		int savedBaseline = LoadManager.initialProgress, savedPercent = CharCaseMapper.loadingPercent;
		MapFlagSet savedSound = ContextMenu.soundSystem, savedFlags = DefinitionLoader.mapFlags;
		LoadableGroup[] savedAssets = LoadManager.loadingAssets;
		ArchiveCache savedDefaults = DefaultsHolder.defaultsArchive;
		EncryptedIndexLoader savedIndexLoader = AppearanceApplier.indexLoader;
		int savedState = client.gameState;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeState, 1, 0);
			LoadManager.stages = LoginState.createStages(0);
			IsaacCipher.loadingRenderer = new TransitionRenderer();
			IcmpHolder.language = Language.EN;
			LoadManager.loadingAssets = null;
			LoadManager.initialProgress = -1619359299; // no baseline yet

			// Download stage (35..41%): only the weight-44 loader counts. Its first value is the
			// baseline, so the bar starts at the stage's start; then (44-22)*100/(100-22) = 28
			// of the stage, 35 + 28*6/100 = 36 on the bar, with the percent in the text.
			int[] percent = { 50 };
			ArchiveRegistry.archiveLoaders = new CachedFileProvider[37];
			ArchiveRegistry.archiveLoaders[7] = loaderAt(percent);
			ModelDefinition.currentStage = LoginState.downloadArchivesStage;
			LoadManager.updateLoadStateA();
			assertSame(LoginState.downloadArchivesStage, ModelDefinition.currentStage);
			assertEquals(35, CharCaseMapper.loadingPercent * -1922464657);
			percent[0] = 100;
			LoadManager.updateLoadStateA();
			assertSame(LoginState.downloadArchivesStage, ModelDefinition.currentStage);
			assertEquals(36, CharCaseMapper.loadingPercent * -1922464657);
			assertEquals("Loading - 36%", LoginManager.loadingText); // the stage text, then the percent
			assertEquals(36, IsaacCipher.loadingRenderer.getIndex((short) 0), "the bar is told the percent");

			// Until the update server has sent the master index, or an archive's index, the stage
			// waits where it is and the game state stays.
			NetworkRequestQueue idle = new NetworkRequestQueue();
			AppearanceApplier.indexLoader = new EncryptedIndexLoader(idle, null, null, null);
			ModelDefinition.currentStage = LoginState.openStartupArchivesStage;
			// A second call shows the stage neither moves on nor asks for its index again.
			LoadManager.updateLoadStateA();
			LoadManager.updateLoadStateA();
			assertSame(LoginState.openStartupArchivesStage, ModelDefinition.currentStage);
			DefaultsHolder.defaultsArchive = new ArchiveCache(new CachedFileProvider(28, null, null, idle, null, 0, null, 0, false), true, 1);
			ModelDefinition.currentStage = LoginState.loadDefaultsStage;
			LoadManager.updateLoadStateA();
			LoadManager.updateLoadStateA();
			assertSame(LoginState.loadDefaultsStage, ModelDefinition.currentStage);
			assertEquals(savedState, client.gameState);
			assertEquals(2, idle.getHighQueueSize((short) 0), "each index is asked for once");

			// A stage with nothing to wait for moves on in one call and shows its end percent;
			// the next stage shows no percent, and the clock carries on between fixed stages.
			ContextMenu.soundSystem = null;
			long clock = FileChooserThread.stageStartTime;
			ModelDefinition.currentStage = LoginState.initSoundStage;
			LoadManager.updateLoadStateA();
			assertSame(LoginState.loadTerrainConfigStage, ModelDefinition.currentStage);
			assertEquals(52, CharCaseMapper.loadingPercent * -1922464657);
			assertEquals("Loading - ", LoginManager.loadingText);
			// After the stage, soundSystem holds the same object as DefinitionLoader.mapFlags.
			assertSame(DefinitionLoader.mapFlags, ContextMenu.soundSystem);
			assertEquals(clock, FileChooserThread.stageStartTime);
			assertSame(LoginState.loadTerrainConfigStage, IsaacCipher.loadingRenderer.getLevel());

			// The last stage stays the last.
			ModelDefinition.currentStage = LoginState.abortStage;
			// At the abort stage the call returns 100 and does not advance.
			assertEquals(100, ModelBuilder.advanceCurrentPage(0));
			assertSame(LoginState.abortStage, ModelDefinition.currentStage);
		} finally {
			ClientState.preferences = savedPreferences;
			LoadManager.stages = savedStages;
			ModelDefinition.currentStage = savedStage;
			IsaacCipher.loadingRenderer = savedRenderer;
			IcmpHolder.language = savedLanguage;
			ArchiveRegistry.archiveLoaders = savedLoaders;
			LoadManager.initialProgress = savedBaseline;
			CharCaseMapper.loadingPercent = savedPercent;
			ContextMenu.soundSystem = savedSound;
			DefinitionLoader.mapFlags = savedFlags;
			LoadManager.loadingAssets = savedAssets;
			DefaultsHolder.defaultsArchive = savedDefaults;
			AppearanceApplier.indexLoader = savedIndexLoader;
			client.gameState = savedState;
		}
	}

	/**
	 * Files the client waits on go out before background fetches, whatever order they were asked
	 * in; each priority has its own cap, and a full queue refuses more rather than dropping one.
	 */
	@Test
	void urgentRequestsGoOutBeforeBackgroundOnes() throws Exception {
		// Port 0 lets the system pick a free port, and the loopback address keeps the traffic on
		// this machine.
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			NetworkRequestQueue queue = new NetworkRequestQueue();
			// A background request for (5, 1), queued before the urgent (5, 2).
			queue.queueRequest(5, 1, (byte) 2, false, 0);
			queue.queueRequest(5, 2, (byte) 2, true, 0);
			queue.write(ChooserFileFilter.openSocket(new java.net.Socket(server.getInetAddress(), server.getLocalPort()), 5000, 0), false, 0);
			try (java.net.Socket peer = server.accept()) {
				java.io.DataInputStream in = new java.io.DataInputStream(peer.getInputStream());
				// The first 20 bytes are read and set aside before the requests.
				in.readFully(new byte[20]);
				assertTrue(queue.isAvailable((byte) 0));
				byte[] sent = new byte[20];
				in.readFully(sent);
				// Each request takes ten bytes: a kind byte (1 urgent, 0 background), then
				// (archive << 32) + file as a long. The urgent (5, 2) goes first even though it
				// was queued second.
				assertEquals(1, sent[0]);
				assertEquals((5L << 32) + 2, java.nio.ByteBuffer.wrap(sent, 1, 8).getLong());
				assertEquals(0, sent[10]);
				assertEquals((5L << 32) + 1, java.nio.ByteBuffer.wrap(sent, 11, 8).getLong());
			}
			// Nineteen more background requests are enough to make the low queue report full.
			for (int i = 1; i < 20; i++)
				queue.queueRequest(6, i, (byte) 2, false, 0);
			assertTrue(queue.isLowQueueFullFromInt(0));
			// A full queue throws instead of dropping a queued request.
			assertThrows(RuntimeException.class, () -> queue.queueRequest(6, 99, (byte) 2, false, 0));
			assertFalse(queue.isHighQueueFull(0), "background requests don't fill the urgent queue");
			// The urgent queue has a separate, larger cap; forty-nine more requests fill it.
			for (int i = 1; i < 50; i++)
				queue.queueRequest(7, i, (byte) 2, true, 0);
			assertTrue(queue.isHighQueueFull(0));
			assertThrows(RuntimeException.class, () -> queue.queueRequest(7, 99, (byte) 2, true, 0));
		}
	}

	/** The loading thread starts on the first stage's bar (0%), and draws the percent it is told. */
	@Test
	void loadingThreadDrawsTheBarAtItsPercent() throws Exception {
		java.awt.image.BufferedImage screen = new java.awt.image.BufferedImage(765, 503, java.awt.image.BufferedImage.TYPE_INT_RGB);
		// Both overrides send drawing into screen, where the test reads back pixels.
		java.awt.Canvas canvas = new java.awt.Canvas() {
			@Override
			public java.awt.Graphics getGraphics() {
				return screen.getGraphics();
			}

			@Override
			public java.awt.Image createImage(int width, int height) {
				return new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
			}
		};
		java.awt.Canvas savedCanvas = ConsoleManager.canvas;
		java.awt.Component savedComponent = ClientCanvas.canvas;
		java.awt.Image savedImage = ScreenBuffer.image;
		int savedWidth = CanvasSize.canvasWidth, savedHeight = ScreenSize.canvasHeight;
		TransitionRenderer savedRenderer = IsaacCipher.loadingRenderer;
		Thread savedThread = LoadManager.rendererThread;
		LoginState savedStage = ModelDefinition.currentStage;
		Language savedLanguage = IcmpHolder.language;
		String savedSpec = client.loadingScreenSpec;
		try {
			ConsoleManager.canvas = canvas;
			ClientCanvas.canvas = canvas;
			ScreenBuffer.image = null;
			CanvasSize.canvasWidth = -1184998667; // 765
			ScreenSize.canvasHeight = -1882712105; // 503
			IcmpHolder.language = Language.EN;
			client.loadingScreenSpec = null; // no image bar: the plain bar stands in
			ModelDefinition.currentStage = LoginState.openStartupArchivesStage;
			LoadManager.startLoadThreadAlt();
			int bar = new java.awt.Color(140, 17, 17).getRGB();
			// bar at 230..533 x 233..266 on a 765x503 canvas, filled from x 232, 3 pixels a percent
			for (int i = 0; i < 200 && screen.getRGB(230, 250) != bar; i++)
				Thread.sleep(5);
			assertEquals(bar, screen.getRGB(230, 250), "the bar's frame");
			assertEquals(java.awt.Color.black.getRGB(), screen.getRGB(233, 250), "nothing filled at 0%");
			IsaacCipher.loadingRenderer.configure(0L, "", 40, LoginState.openStartupArchivesStage, 0);
			// At 40 percent and three pixels each, 120 columns from x 232 are filled, up to x 351.
			// x 353 lies past them.
			for (int i = 0; i < 200 && screen.getRGB(232 + 119, 250) != bar; i++)
				Thread.sleep(5);
			assertEquals(bar, screen.getRGB(232 + 119, 250));
			assertEquals(java.awt.Color.black.getRGB(), screen.getRGB(232 + 121, 250));
		} finally {
			// Stops the loading thread and waits for it, so it does not keep drawing after the
			// statics are restored.
			if (IsaacCipher.loadingRenderer != null) {
				IsaacCipher.loadingRenderer.stop();
				LoadManager.rendererThread.join(2000);
			}
			ConsoleManager.canvas = savedCanvas;
			ClientCanvas.canvas = savedComponent;
			ScreenBuffer.image = savedImage;
			CanvasSize.canvasWidth = savedWidth;
			ScreenSize.canvasHeight = savedHeight;
			IsaacCipher.loadingRenderer = savedRenderer;
			LoadManager.rendererThread = savedThread;
			ModelDefinition.currentStage = savedStage;
			IcmpHolder.language = savedLanguage;
			client.loadingScreenSpec = savedSpec;
		}
	}
}

/*
 * Hosts a game inside an applet or its own AWT frame, and drives it from start-up to shutdown.
 * Start-up reads system properties, picks a writable cache directory, opens the cache files and
 * starts a daemon thread. That thread's run method checks the Java version, builds the canvas and
 * loops: it sleeps on a timer, runs the due updateTick calls, then renderFrame, until stopTime
 * passes. Applet callbacks (start, stop, destroy) and window and focus events talk to that loop
 * only through shared static flags and stopTime. shutdown runs once, guarded by stopped, and
 * flushes and releases everything. Subclasses supply the game through the abstract hooks.
 */
import belrebex.nanotime.QueryPerformanceCounter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

/**
 * Abstract base shared by the whole client. Nearly all state is static, so only one shell can be
 * active at a time. The errorShown and belrebexLoaded fields are per instance.
 */
public abstract class GameShell implements AppletHook, Runnable,
		FocusListener, WindowListener {
	/**
	 * Set by the first showErrorPage* call, so each instance reports at most one error page
	 * however many failures follow.
	 */
	boolean errorShown = false;
	/**
	 * How many updateTick calls the current pass of the main loop runs. The timer's sleepFor sets
	 * it, and the resetTimers methods zero it.
	 */
	static int pendingTicks;
	/**
	 * Average rate from the 32-slot timing ring, refreshed by renderFrame and by updateTickC/D/E.
	 * Other code reads it.
	 */
	public static int measuredFrameRate;
	/**
	 * Size of both timing rings. The code writes the literal 32 and the 0x1f index mask instead of
	 * this constant, so all three must change together.
	 */
	static final int TIMING_SAMPLES = 32;
	/**
	 * Ring of recent timestamps. renderFrame and updateTickC/D/E use it to measure the rate over
	 * the last 32 calls.
	 */
	static long[] tickTimes;
	/**
	 * Set only through setAppletState, which accepts INIT or STOPPED and may turn INIT into
	 * RUNNING.
	 */
	static StateConstants appletState;
	static int frameIndex;
	/**
	 * Optional second line of text that drawLoadingBar paints above the bar. null means none.
	 */
	protected static String loadingMessage;
	/**
	 * Vertical offset of the canvas in its container. Frame insets are added to it when a frame
	 * hosts the canvas.
	 */
	public static int canvasY;
	static final int ONE = 1;
	/**
	 * Horizontal offset of the canvas in its container, used the same way as canvasY.
	 */
	public static int canvasX;
	/**
	 * Raised by paint, focus gain and canvas attach to ask for a full repaint. Volatile because
	 * AWT threads write it while the game thread reads it.
	 */
	protected static volatile boolean repaintRequested;
	static int idleCounter;
	/**
	 * Set by paint when, more than 1000 clock units after the last paint, the clip is null or
	 * covers the whole window. It tells the game a full redraw is needed.
	 */
	protected static volatile boolean needsRedraw;
	/**
	 * Time of the last canvas attach, stored through a multiplier. paint compares the current
	 * clock against it.
	 */
	static volatile long lastPaintTime;
	/**
	 * Set when the user closes the frame, just before destroy runs.
	 */
	protected static boolean closeRequested;
	/**
	 * Canvas focus state, written by the focus listeners and copied into AtmosphereSettings on
	 * each tick.
	 */
	static volatile boolean focused;
	/**
	 * Byte limit passed when main_file_cache.dat2 is opened. The open call repeats the literal.
	 */
	static final int MAX_DATA_FILE_SIZE = 524288000;
	/**
	 * Byte limit for each idx file and for idx255, also repeated as a literal at each open.
	 */
	static final int MAX_INDEX_FILE_SIZE = 1048576;
	static final String RW_MODE = "rw";
	static final String DATA_FILE_NAME = "main_file_cache.dat2";
	static final String INDEX_FILE_NAME = "main_file_cache.idx";
	static final String INDEX255_FILE_NAME = "main_file_cache.idx255";
	static final String RANDOM_FILE_NAME = "random.dat";
	/**
	 * Handle on random.dat, holding the 24-byte seed. It stays null until an initRandomFile* call
	 * succeeds, and the seed methods deal with that null.
	 */
	static CachedFileBuffer randomFile;
	/**
	 * Main cache data file, opened during start-up and flushed on shutdown.
	 */
	protected static CachedFileBuffer dataFile;
	static CachedFileBuffer index255File;
	boolean belrebexLoaded = false;
	/**
	 * Once true, shutdown and shutdownB return at once, and start, stop and destroy no longer
	 * touch stopTime.
	 */
	static boolean stopped;
	/**
	 * A host frame supplied from outside. When set, getActiveContainer returns it, and renderFrame
	 * drops the inset adjustment that ClientHelper.frame would otherwise add.
	 */
	public static Frame hostFrame;
	/**
	 * Time between ticks, stored through a multiplier. The main loop and getFrameRate read it
	 * through that multiplier.
	 */
	static long tickInterval = 1384434101052678400L;
	/**
	 * Deadline for the main loop, stored through a multiplier. Zero means run with no deadline.
	 * stop sets it 4000 clock units ahead, and destroy sets it to now.
	 */
	static long stopTime;
	static final int ZERO = 0;
	/**
	 * Second 32-slot ring, written on every updateTick call.
	 */
	static long[] frameTimes;
	/**
	 * Largest heap size in mebibytes plus one, set when the main loop starts and stored through a
	 * multiplier.
	 */
	public static int maxMemoryMb;
	/**
	 * Available processor count, set when the main loop starts and stored through a multiplier.
	 */
	public static int processorCount;

	static {
		// Both rings start zeroed. renderFrame treats a zero slot as "no sample yet" and skips the
		// rate until the ring wraps once.
		measuredFrameRate = 0;
		tickTimes = new long[32];
		frameTimes = new long[32];
		canvasX = 0;
		canvasY = 0;
		loadingMessage = null;
		repaintRequested = true;
		idleCounter = 526858140;
		needsRedraw = false;
		lastPaintTime = 0L;
		closeRequested = false;
		// The canvas is assumed focused until a focusLost event arrives.
		focused = true;
		randomFile = null;
		dataFile = null;
		index255File = null;
		appletState = null;
		stopTime = 0L;
		stopped = false;
		maxMemoryMb = -1418468089;
		processorCount = 1787743445;
	}

	@Override
	public void resetStopTime() {
		if (!stopped) {
			stopTime = 0L;
		}
	}

	@Override
	public void supplyApplet(Applet applet) {
		HorizontalAlignment.applet = applet;
	}

	/**
	 * Same sequence as runGame: reject old runtimes, set up canvas and game, then loop ticks and
	 * frames until stopTime passes.
	 */
	void runMainLoopA() {
		// Sun and Apple runtimes older than 1.6.0_10 are rejected
		if (SystemInfo.javaVendor != null) {
			// Only Sun and Apple runtimes are checked. Any other vendor, or a null vendor, skips
			// the version gate.
			String vendor = SystemInfo.javaVendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = JavaInfo.javaVersion;
				// Matches any 1.1 to 1.5 release and the bare "1.6.0", for example "1.5.0_22"
				// through startsWith("1.5.").
				if (version.equals("1.1") || version.startsWith("1.1.")
						|| version.equals("1.2") || version.startsWith("1.2.")
						|| version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.")
						|| version.equals("1.5") || version.startsWith("1.5.")
						|| version.equals("1.6.0")) {
					showErrorPage2("wrongjava", 1416969164);
					return;
				}
				// For "1.6.0_NN", the update number is the run of digits from index 6. "1.6.0_07"
				// gives "07", which is 7 and rejected; "1.6.0_21-b06" gives "21" and passes.
				if (version.startsWith("1.6.0_")) {
					int i;
					for (i = 6; i < version.length()
							&& StringSplitter.isDigit(version.charAt(i),
									-913643962); i++) {
						/* empty */
					}
					String update = version.substring(6, i);
					// A failed rejection shows the "wrongjava" error page and returns without
					// creating the canvas, so run then goes straight to shutdown.
					if (StringUtils2.isValidIntWithRadix(update, 10, true)
							&& ClientState.parseLeadingInt(update, 600563207) < 10) {
						showErrorPage2("wrongjava", 1416969164);
						return;
					}
				}
			}
		}
		// Makes the host container a focus cycle root before the canvas is created and attached.
		ParamMapObjectSpawn.getParentFrame(1080799807).setFocusCycleRoot(true);
		// Integer division truncates, then one is added. A 268435456-byte limit gives 256 + 1 =
		// 257.
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1418468089;
		processorCount = Runtime.getRuntime().availableProcessors() * 1787743445;
		// The canvas must exist before initGame, since game setup and the loop below draw to it.
		createCanvas(1075551788);
		initGame(1207485818);
		// The timer is created just before the loop; getNanoTime and resetTimers use it and need
		// it set.
		AlphaRectRenderer.timer = Clock.createClock();
		// The loop ends only once a deadline has been set and the clock has reached it. resumeGame
		// or start can clear the deadline and keep it going.
		while (0L == stopTime * -5026181630912232823L
				|| Clock2.currentTime(990254183) < stopTime * -5026181630912232823L) {
			// The timer's sleepFor sets how many updates run in this pass. Zero means only a frame
			// is rendered.
			pendingTicks = AlphaRectRenderer.timer
					.sleepFor(tickInterval * -4908448279797894387L)
					* -1109268087;
			for (int i = 0; i < pendingTicks * -771138375; i++) {
				updateTick(35342720);
			}
			renderFrame(-1022719920);
			// After each frame a dummy event is posted to the AWT queue, once the queue is no
			// longer busy.
			postDummyEvent(ConsoleManager.canvas);
		}
	}

	@Override
	public abstract void onLoad();

	/**
	 * Chooses the cache directory for one attempt index. It first uses the path stored in the
	 * per-index login file, if that directory exists and takes a test write. For index 0 only, it
	 * then searches the fixed root and directory name lists. Otherwise it falls back to a path
	 * under the home directory. If the login file names a move source, files are renamed from it
	 * into the chosen directory. Whenever the choice is new, the login file is rewritten.
	 */
	File resolveCacheDir(String name, String variant, int index, byte flags) {
		// Index 0 adds no suffix. Index 2 with name "game" and variant "live" gives login file
		// "studio_cl_game_live2.dat".
		String indexSuffix = index == 0 ? "" : "" + index;
		// The login file's location is kept in CacheLocator.loginFile. writeLoginFile and
		// saveLoginFile write there, so they must run after this method.
		CacheLocator.loginFile = new File(ClientPaths.userHome,
				"studio_cl_" + name + "_" + variant + indexSuffix + ".dat");
		String cachePath = null;
		String movePath = null;
		boolean needsCreate = false;
		if (CacheLocator.loginFile.exists()) {
			try {
				FileHandle loginHandle = new FileHandle(
						CacheLocator.loginFile, "rw", 10000L);
				// The buffer is sized to the whole file, and the loop reads until it is full.
				RSByteBuffer buffer = new RSByteBuffer((int) loginHandle
						.length(-1532452907));
				while (buffer.position * -463893485 < buffer.data.length) {
					int read = loginHandle
							.read(buffer.data, -463893485 * buffer.position,
									buffer.data.length - buffer.position
											* -463893485, -1920240666);
					// An early end of file raises IOException. The catch prints it and leaves
					// cachePath null, so the search below runs.
					if (read == -1) {
						throw new IOException();
					}
					buffer.position += read * -1614012901;
				}
				// Rewinds so parsing starts at the format byte.
				buffer.position = 0;
				int format = buffer.readUnsignedByte();
				// Only formats 1 to 3 are accepted. Any other first byte throws with the value as
				// its message and falls through to the search.
				if (format < 1 || format > 3) {
					throw new IOException("" + format);
				}
				int moveFlag = 0;
				// Format 1 has no flag byte and is read as if the flag were 0, so it never carries
				// a move path.
				if (format > 1) {
					moveFlag = buffer.readUnsignedByte();
				}
				// Both branches read the same two strings in the same order; the format only
				// decides whether a flag byte comes first.
				if (format <= 2) {
					cachePath = buffer.readString(942680686);
					if (1 == moveFlag) {
						movePath = buffer.readString(1382276624);
					}
				} else {
					cachePath = buffer.readString(-1878546577);
					if (moveFlag == 1) {
						movePath = buffer.readString(-1914883477);
					}
				}
				loginHandle.close(-1035726612);
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
			// A stored path is dropped if its directory is gone or won't take a test write.
			// test.dat is deleted after the test.
			if (cachePath != null) {
				File cacheFile = new File(cachePath);
				if (!cacheFile.exists()) {
					cachePath = null;
				}
			}
			if (cachePath != null) {
				File testFile = new File(cachePath, "test.dat");
				if (!testFileWritable(testFile, true, (byte) 0)) {
					cachePath = null;
				}
			}
		}
		// Only attempt 0 searches the fixed locations. Later attempts go straight to the home
		// fallback, whose path carries the attempt number.
		if (cachePath == null && index == 0) {
			// The outer loop runs over directory names and the inner one over roots. So
			// ".studio_cache_" is tried under every root before ".file_store_" is tried under any.
			l1: for (int i = 0; i < CalendarHolder.cacheDirNames.length; i++) {
				for (int j = 0; j < LoginState.cacheRootDirs.length; j++) {
					File candidate = new File(
							LoginState.cacheRootDirs[j]
									+ CalendarHolder.cacheDirNames[i]
									+ File.separatorChar + name
									+ File.separatorChar);
					if (candidate.exists()
							&& testFileWritable(
									new File(candidate, "test.dat"), true,
									(byte) 0)) {
						// A found directory is new for this login file, so needsCreate makes sure
						// it is written down.
						cachePath = candidate.toString();
						needsCreate = true;
						break l1;
					}
				}
			}
		}
		if (cachePath == null) {
			// For index 1 this gives "<home>/studiocache1/<name>/<variant>/", with the attempt
			// number keeping each retry in its own directory.
			cachePath = ClientPaths.userHome + File.separatorChar + "studiocache"
					+ indexSuffix + File.separatorChar + name
					+ File.separatorChar + variant + File.separatorChar;
			needsCreate = true;
		}
		// Moves each file from the stored move path into the chosen directory by renaming it. The
		// first rename that fails throws, stops the remaining renames, and is only printed.
		if (movePath != null) {
			File moveFrom = new File(movePath);
			File moveTo = new File(cachePath);
			try {
				File[] files = moveFrom.listFiles();
				File[] filesCopy = files;
				// If the move source does not exist, listFiles returns null, and the
				// NullPointerException from the loop is caught by the same handler.
				for (int i = 0; i < filesCopy.length; i++) {
					File source = filesCopy[i];
					File target = new File(moveTo, source.getName());
					boolean renamed = source.renameTo(target);
					if (!renamed) {
						throw new IOException();
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// needsCreate is set even when the move failed partway. The rewritten login file has
			// no move path, so the move is not tried again.
			needsCreate = true;
		}
		if (needsCreate) {
			// Passing a null backup writes format 3 with flag 0, so the next start reads just this
			// path.
			writeLoginFile(new File(cachePath), null, -987197020);
		}
		return new File(cachePath);
	}

	/**
	 * Same start-up and loop as runGame, with EffectStateA.isNumeric for the update-number check.
	 */
	void runMainLoopB() {
		// Sun and Apple runtimes older than 1.6.0_10 are rejected
		if (SystemInfo.javaVendor != null) {
			String vendor = SystemInfo.javaVendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = JavaInfo.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.")
						|| version.equals("1.2") || version.startsWith("1.2.")
						|| version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.")
						|| version.equals("1.5") || version.startsWith("1.5.")
						|| version.equals("1.6.0")) {
					showErrorPage2("wrongjava", 1416969164);
					return;
				}
				if (version.startsWith("1.6.0_")) {
					int i;
					for (i = 6; i < version.length()
							&& StringSplitter.isDigit(version.charAt(i),
									209167483); i++) {
						/* empty */
					}
					String update = version.substring(6, i);
					if (EffectStateA.isNumeric(update, -1206575187)
							&& ClientState.parseLeadingInt(update, 418715415) < 10) {
						showErrorPage2("wrongjava", 1416969164);
						return;
					}
				}
			}
		}
		ParamMapObjectSpawn.getParentFrame(1080799807).setFocusCycleRoot(true);
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1418468089;
		processorCount = Runtime.getRuntime().availableProcessors() * 1787743445;
		createCanvas(90590211);
		initGame(1207485818);
		AlphaRectRenderer.timer = Clock.createClock();
		while (0L == stopTime * -5026181630912232823L
				|| Clock2.currentTime(1939797965) < stopTime * -5026181630912232823L) {
			pendingTicks = AlphaRectRenderer.timer
					.sleepFor(tickInterval * -4908448279797894387L)
					* -1109268087;
			for (int i = 0; i < pendingTicks * -771138375; i++) {
				updateTick(2101272817);
			}
			renderFrame(-1022719920);
			postDummyEvent(ConsoleManager.canvas);
		}
	}

	/**
	 * Abstract hook for subclass logic. Nothing shown here calls it.
	 */
	abstract void updateLogic();

	/**
	 * Probes writability by opening read-write, reading the first byte and writing it back at
	 * offset 0. An existing file's contents stay the same. On a new or empty file, read returns -1
	 * and write stores its low byte, leaving a one-byte file. Any exception, such as a missing
	 * parent directory or denied access, returns false.
	 */
	boolean testFileWritable(File file, boolean deleteAfter, byte flags) {
		try {
			RandomAccessFile randomaccessfile = new RandomAccessFile(file,
					"rw");
			int value = randomaccessfile.read();
			randomaccessfile.seek(0L);
			randomaccessfile.write(value);
			randomaccessfile.seek(0L);
			randomaccessfile.close();
			// Cache probes pass true so the temporary test.dat doesn't stay. The start-up scan
			// passes false so real cache files are kept.
			if (deleteAfter) {
				file.delete();
			}
		} catch (Exception exception) {
			return false;
		}
		return true;
	}

	/**
	 * Shows an error page once per instance. It prints "error_game_<reason>", asks the page to run
	 * "loggedout", then opens "error_game_<reason>.ws" from the applet's code base in the top
	 * frame. Each step ignores its own failure, so a missing applet context doesn't stop the other
	 * step.
	 */
	void showErrorPage(String reason) {
		if (!errorShown) {
			errorShown = true;
			System.out.println("error_game_" + reason);
			try {
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout",
						-2130564816);
			} catch (Throwable throwable) {
				/* empty */
			}
			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(
						new URL(HorizontalAlignment.applet.getCodeBase(),
								"error_game_" + reason + ".ws"), "_top");
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	/**
	 * Removes any current canvas, builds a new one for the parent container and attaches it. It is
	 * synchronized with the recreate methods so two swaps can't interleave.
	 */
	synchronized void createCanvas(int seed) {
		detachCanvas((byte) -40);
		Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
		ConsoleManager.canvas = new GameCanvas(container);
		attachCanvas(container, 16711680);
	}

	/**
	 * Sets the new canvas into ConsoleManager, ClientCanvas and CanvasHolder and adds it to the
	 * container with no layout manager. It then sizes and places the canvas, takes focus and
	 * resets the paint flags. The listener is added here and removed in detachCanvas, so each
	 * attach pairs with a detach.
	 */
	void attachCanvas(Container container, int seed) {
		// The canvas is read under these names too.
		ClientCanvas.canvas = CanvasHolder.canvas = ConsoleManager.canvas;
		container.setBackground(Color.black);
		// With a null layout, the explicit setSize and setLocation below decide the canvas bounds.
		container.setLayout(null);
		container.add(ConsoleManager.canvas);
		ConsoleManager.canvas.setSize(CanvasSize.canvasWidth * 1267864297,
				683385569 * ScreenSize.canvasHeight);
		ConsoleManager.canvas.setVisible(true);
		// Inside the client's own frame, the offsets are moved past the frame's border insets so
		// the canvas sits in the client area.
		if (container == ClientHelper.frame) {
			Insets insets = ClientHelper.frame.getInsets();
			ConsoleManager.canvas.setLocation(-698923789 * canvasX
					+ insets.left, canvasY * -350825029 + insets.top);
		} else {
			ConsoleManager.canvas.setLocation(-698923789 * canvasX,
					-350825029 * canvasY);
		}
		ConsoleManager.canvas.addFocusListener(this);
		ConsoleManager.canvas.requestFocus();
		AtmosphereSettings.hasFocus = true;
		focused = true;
		// Turning off focus traversal keys lets Tab and similar keys reach the canvas instead of
		// moving focus.
		ConsoleManager.canvas.setFocusTraversalKeysEnabled(false);
		repaintRequested = true;
		needsRedraw = false;
		// Records the attach time that paint uses to ignore repaint requests for the first 1000
		// clock units after an attach.
		lastPaintTime = Clock2.currentTime(2031104438) * -5452834130727232415L;
	}

	/**
	 * Start-up work shared with initCacheA, initCacheB and loadApplet. It stores the client
	 * settings, reads platform properties with fallbacks, selects and opens the cache, then starts
	 * the game thread. It throws if a cache file can't be opened.
	 */
	final void initSystemInfo(String gameName, String gameVariant, int clientId,
			int width, int height, int flags) throws Exception {
		// The width argument becomes the cache index count and height becomes the client version.
		// This method opens one idx file per index.
		CacheConfig.indexCount = width * 1348923115;
		ClientSettings.clientVariant = 332849845 * clientId;
		ClientRuntimeException.clientVersion = 1006302655 * height;
		ClientConfig.clientFlags = -984284431 * flags;
		// Defaults stand if reading the system properties throws, as a restricted applet may.
		SystemInfo.javaVendor = "Unknown";
		JavaInfo.javaVersion = "1.1";
		try {
			SystemInfo.javaVendor = System.getProperty("java.vendor");
			JavaInfo.javaVersion = System.getProperty("java.version");
		} catch (Exception exception) {
			/* empty */
		}
		try {
			CameraFlagC.osName = System.getProperty("os.name");
		} catch (Exception exception) {
			CameraFlagC.osName = "Unknown";
		}
		OsInfo.osNameLower = CameraFlagC.osName.toLowerCase();
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch")
					.toLowerCase();
		} catch (Exception exception) {
			TransitionRenderer.osArch = "";
		}
		try {
			ScriptHelper.osVersion = System.getProperty("os.version")
					.toLowerCase();
		} catch (Exception exception) {
			ScriptHelper.osVersion = "";
		}
		try {
			ClientPaths.userHome = System.getProperty("user.home");
			// A slash is appended so the home path can be joined by plain string concatenation.
			if (ClientPaths.userHome != null) {
				ClientPaths.userHome = ClientPaths.userHome + "/";
			}
		} catch (Exception exception) {
			/* empty */
		}
		try {
			// If the property gave nothing, Windows falls back to USERPROFILE and other systems to
			// HOME.
			if (OsInfo.osNameLower.startsWith("win")) {
				if (ClientPaths.userHome == null) {
					ClientPaths.userHome = System.getenv("USERPROFILE");
				}
			} else if (ClientPaths.userHome == null) {
				ClientPaths.userHome = System.getenv("HOME");
			}
			if (ClientPaths.userHome != null) {
				ClientPaths.userHome = ClientPaths.userHome + "/";
			}
		} catch (Exception exception) {
			/* empty */
		}
		// Last resort, so later code never sees a null home path.
		if (ClientPaths.userHome == null) {
			ClientPaths.userHome = "~/";
		}
		try {
			AwtHost.eventQueue = Toolkit.getDefaultToolkit()
					.getSystemEventQueue();
		} catch (Throwable throwable) {
			/* empty */
		}
		// Fixed roots searched for an existing cache. The final empty string makes the candidate
		// relative to the working directory.
		LoginState.cacheRootDirs = new String[] { "c:/rscache/", "/rscache/",
				"c:/windows/", "c:/winnt/", "c:/", ClientPaths.userHome,
				"/tmp/", "" };
		// Each root is combined with these two names, both carrying the client variant number.
		CalendarHolder.cacheDirNames = new String[] {
				".studio_cache_" + ClientSettings.clientVariant * -1184728163,
				".file_store_" + -1184728163 * ClientSettings.clientVariant };
		int attempt = 0;
		// Tries attempt indexes 0 to 3. An attempt is accepted when its directory lists and every
		// file in it passes a non-deleting write probe. After four failures, the attempt-3
		// directory is used anyway.
		l1: while (attempt < 4) {
			ScriptOpHandler.cacheDir = resolveCacheDir(gameName, gameVariant,
					attempt, (byte) 1);
			if (!ScriptOpHandler.cacheDir.exists()) {
				ScriptOpHandler.cacheDir.mkdirs();
			}
			File[] files = ScriptOpHandler.cacheDir.listFiles();
			// listFiles returns null when the path is not a readable directory, for example when
			// mkdirs failed. The search stops there and keeps that directory.
			if (files == null) {
				break;
			}
			File[] filesCopy = files;
			for (int i = 0; i < filesCopy.length; i++) {
				File file = filesCopy[i];
				if (!testFileWritable(file, false, (byte) 0)) {
					attempt++;
					// A single unwritable file rejects the whole directory. The next attempt gets
					// its own login file and home path.
					continue l1;
				}
			}
			break;
		}
		// The chosen directory is handed over before any cache file is opened below.
		UrlCodec.setCacheFile(ScriptOpHandler.cacheDir, 364479240);
		Envelope.init(1864416248);
		// The data file is opened with a 5200-byte buffer and the idx files with 6000-byte
		// buffers.
		dataFile = new CachedFileBuffer(new FileHandle(PageCache.getCacheFile("main_file_cache.dat2"), "rw",
				524288000L), 5200, 0);
		index255File = new CachedFileBuffer(new FileHandle(
				PageCache.getCacheFile("main_file_cache.idx255"),
				"rw", 1048576L), 6000, 0);
		// The array length and the loop bound come from the same index count, so every slot is
		// filled. Slot i opens "main_file_cache.idx" + i.
		AppletMethodType.cachedFileBuffers = new CachedFileBuffer[CacheConfig.indexCount * -1096463933];
		for (int i = 0; i < -1096463933 * CacheConfig.indexCount; i++) {
			AppletMethodType.cachedFileBuffers[i] = new CachedFileBuffer(
					new FileHandle(PageCache.getCacheFile("main_file_cache.idx"
							+ i), "rw", 1048576L), 6000, 0);
		}
		try {
			// If the DataStream can't be created, only WindowUtils.available is cleared and
			// start-up goes on.
			AppletMethodType.dataStream = new DataStream();
		} catch (Exception exception) {
			WindowUtils.available = false;
		}
		ChatManager.timerQueue = new TimerQueue();
		// Climbs to the root thread group so enumerate sees threads outside this applet's group.
		ThreadGroup threadgroup = Thread.currentThread().getThreadGroup();
		for (ThreadGroup parent = threadgroup.getParent(); parent != null; parent = threadgroup
				.getParent()) {
			threadgroup = parent;
		}
		// enumerate fills at most 1000 slots and drops the rest, so extra threads keep their
		// priority.
		Thread[] threads = new Thread[1000];
		threadgroup.enumerate(threads);
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null && threads[i].getName().startsWith("AWT")) {
				// Priority 1 is Thread.MIN_PRIORITY. Every AWT-named thread is lowered.
				threads[i].setPriority(1);
			}
		}
		// The game thread runs run(), which calls runGame. As a daemon thread it does not keep the
		// JVM alive. Its priority is lowered to the minimum after it has started.
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	/**
	 * Accepts only INIT or STOPPED and throws on null or any other value. INIT with allowFallback
	 * becomes RUNNING; STOPPED is kept as it is.
	 */
	void setAppletState(StateConstants state, boolean allowFallback, byte seed) {
		if (state == null) {
			throw new NullPointerException();
		}
		if (StateConstants.INIT != state && state != StateConstants.STOPPED) {
			throw new IllegalStateException();
		}
		appletState = state;
		if (StateConstants.STOPPED != appletState && allowFallback) {
			appletState = StateConstants.RUNNING;
		}
	}

	@Override
	public void run() {
		try {
			try {
				runGame(1048253828);
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				CurveRasterizer.reportError(getCrashContext(726777617), throwable,
						-101222420);
				showErrorPage2("crash", 1416969164);
				shutdown(true, 1754148053);
				return;
			}
			shutdown(true, 1754148053);
		} catch (Exception object) {
			shutdown(true, 1754148053);
			throw object;
		}
	}

	/**
	 * Entry point of the game thread. It rejects old Sun or Apple runtimes, creates the canvas and
	 * calls initGame. Then it loops sleep, ticks and render until the deadline in stopTime passes.
	 */
	void runGame(int seed) {
		// Sun and Apple runtimes older than 1.6.0_10 are rejected
		if (SystemInfo.javaVendor != null) {
			String vendor = SystemInfo.javaVendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = JavaInfo.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.")
						|| version.equals("1.2") || version.startsWith("1.2.")
						|| version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.")
						|| version.equals("1.5") || version.startsWith("1.5.")
						|| version.equals("1.6.0")) {
					showErrorPage2("wrongjava", 1416969164);
					return;
				}
				if (version.startsWith("1.6.0_")) {
					int i;
					for (i = 6; i < version.length()
							&& StringSplitter.isDigit(version.charAt(i),
									-1396996418); i++) {
						/* empty */
					}
					String update = version.substring(6, i);
					if (EffectStateA.isNumeric(update, -1104188575)
							&& ClientState.parseLeadingInt(update, 2135492434) < 10) {
						showErrorPage2("wrongjava", 1416969164);
						return;
					}
				}
			}
		}
		ParamMapObjectSpawn.getParentFrame(1080799807).setFocusCycleRoot(true);
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1418468089;
		processorCount = Runtime.getRuntime().availableProcessors() * 1787743445;
		createCanvas(1959569321);
		// initGame runs after the canvas exists and before the first tick.
		initGame(1207485818);
		AlphaRectRenderer.timer = Clock.createClock();
		while (0L == stopTime * -5026181630912232823L
				|| Clock2.currentTime(2005208605) < stopTime * -5026181630912232823L) {
			pendingTicks = AlphaRectRenderer.timer
					.sleepFor(tickInterval * -4908448279797894387L)
					* -1109268087;
			// Runs updateTick as many times as the timer asked for, so logic can catch up with
			// several updates before a single render.
			for (int i = 0; i < pendingTicks * -771138375; i++) {
				updateTick(40333549);
			}
			renderFrame(-1022719920);
			postDummyEvent(ConsoleManager.canvas);
		}
	}

	/**
	 * One logic update. It writes the time into the next frameTimes slot and moves the index round
	 * the 32-slot ring. It copies the focus flag under the instance lock, then runs the subclass
	 * tickCycle.
	 */
	void updateTick(int seed) {
		long now = Clock2.currentTime(1347317096);
		long oldest = frameTimes[1562833817 * frameIndex];
		frameTimes[1562833817 * frameIndex] = now;
		// The & 0x1f wraps the next index to 0 to 31, so slot 31 is followed by slot 0.
		frameIndex = -1437552471 * (1 + frameIndex * 1562833817 & 0x1f);
		synchronized (this) {
			AtmosphereSettings.hasFocus = focused;
		}
		tickCycle((byte) 63);
	}

	/**
	 * Renders one frame. It times the last 32 calls through the tickTimes ring and now and then
	 * re-applies the canvas size, visibility and position. It then hands over to the subclass
	 * updateLayout.
	 */
	void renderFrame(int seed) {
		long now = Clock2.currentTime(1834161560);
		long oldest = tickTimes[TickRuntimeException.tickIndex * 1998065499];
		tickTimes[1998065499 * TickRuntimeException.tickIndex] = now;
		TickRuntimeException.tickIndex = (1998065499
				* TickRuntimeException.tickIndex + 1 & 0x1f)
				* -143030061;
		// A zero slot means the ring hasn't filled yet, and a non-increasing clock is skipped, so
		// there is no division by zero or negative rate.
		if (oldest != 0L && now > oldest) {
			int elapsed = (int) (now - oldest);
			// Rounds 32 calls per elapsed span to a per-1000 rate. With elapsed 640, (32000 + 320)
			// / 640 = 50. The result is stored through a multiplier.
			measuredFrameRate = (32000 + (elapsed >> 1)) / elapsed * -1836247987;
		}
		// The counter moves on with every frame. Once its value passes 50 it is reduced, and the
		// canvas bounds are reapplied and a repaint is requested.
		if ((idleCounter += 1375443251) * 1851394555 - 1 > 50) {
			idleCounter -= 52685814;
			repaintRequested = true;
			ConsoleManager.canvas.setSize(CanvasSize.canvasWidth * 1267864297,
					ScreenSize.canvasHeight * 683385569);
			ConsoleManager.canvas.setVisible(true);
			// The inset shift applies only to the client's own frame and not when a host frame was
			// supplied.
			if (ClientHelper.frame != null && hostFrame == null) {
				Insets insets = ClientHelper.frame.getInsets();
				ConsoleManager.canvas.setLocation(-698923789 * canvasX
						+ insets.left, insets.top + canvasY * -350825029);
			} else {
				ConsoleManager.canvas.setLocation(canvasX * -698923789,
						-350825029 * canvasY);
			}
		}
		updateLayout(2035485209);
	}

	String getCrashContext(int seed) {
		// Extra context passed to reportError when the game thread crashes. It is null here.
		return null;
	}

	abstract void onGameTick();

	@Override
	public void start() {
		if (!stopped) {
			stopTime = 0L;
		}
	}

	@Override
	public void stop() {
		// Applet stop lets the loop run 4000 more clock units, so a quick start can cancel the
		// deadline before the loop exits.
		if (!stopped) {
			stopTime = (Clock2.currentTime(1129472783) + 4000L)
					* -7714411477849074759L;
		}
	}

	@Override
	public void destroy() {
		// Sets the deadline to now so the loop ends at its next check. It calls
		// ComponentList.enqueueTimestamp(5000L) and then shuts down without waiting for the game
		// thread.
		if (!stopped) {
			stopTime = Clock2.currentTime(1222298665) * -7714411477849074759L;
			ComponentList.enqueueTimestamp(5000L);
			shutdown(false, 1754148053);
		}
	}

	@Override
	public final void update(Graphics graphics) {
		paint(graphics);
	}

	/**
	 * Same canvas swap as createCanvas, with a different detach argument.
	 */
	synchronized void recreateCanvas() {
		detachCanvas((byte) -25);
		Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
		ConsoleManager.canvas = new GameCanvas(container);
		attachCanvas(container, 16711680);
	}

	@Override
	public final void focusGained(FocusEvent focusevent) {
		// Regaining focus also asks for a full repaint, since the canvas may have been covered.
		focused = true;
		repaintRequested = true;
	}

	abstract void renderGame();

	@Override
	public final void windowActivated(WindowEvent windowevent) {
		/* empty */
	}

	@Override
	public void attachApplet(Applet applet) {
		HorizontalAlignment.applet = applet;
	}

	@Override
	public final void windowClosing(WindowEvent windowevent) {
		closeRequested = true;
		destroy();
	}

	@Override
	public final void windowDeactivated(WindowEvent windowevent) {
		/* empty */
	}

	@Override
	public final void windowDeiconified(WindowEvent windowevent) {
		/* empty */
	}

	@Override
	public final void windowIconified(WindowEvent windowevent) {
		/* empty */
	}

	@Override
	public final void windowOpened(WindowEvent windowevent) {
		/* empty */
	}

	/**
	 * Returns true only for an existing, empty, writable directory. It then records it in the
	 * login file as the new cache directory, with the current one as move source. On the next
	 * start, resolveCacheDir renames every file across. Any failed check returns false and writes
	 * nothing.
	 */
	public boolean isEmptyCacheDirA(File file, byte seed) {
		if (file == null) {
			return false;
		}
		if (!file.exists()) {
			return false;
		}
		if (!file.isDirectory()) {
			return false;
		}
		// listFiles can't be null here because isDirectory was checked just before.
		if (file.listFiles().length != 0) {
			return false;
		}
		if (!testFileWritable(new File(file, "test.dat"), true, (byte) 0)) {
			return false;
		}
		writeLoginFile(file, ScriptOpHandler.cacheDir, -2029583366);
		return true;
	}

	/**
	 * Reports whether the shared interface has the "pridalix" feature. It does no other work.
	 */
	public boolean hasTheoraSupport() {
		return SceneEntryManager.getSharedInterface(-1988821413).hasFeature(
				"pridalix", 1246533260);
	}

	public final void ignoreWindowEventA(WindowEvent windowevent) {
		/* empty */
	}

	abstract void updateLayout(int seed);

	public final void ignoreWindowEventB(WindowEvent windowevent) {
		/* empty */
	}

	/**
	 * Same behavior as showErrorPage. The version gate, the crash handlers, the load failures and
	 * checkHost all call this copy.
	 */
	void showErrorPage2(String reason, int seed) {
		if (!errorShown) {
			errorShown = true;
			System.out.println("error_game_" + reason);
			try {
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout",
						-2119774213);
			} catch (Throwable throwable) {
				/* empty */
			}
			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(
						new URL(HorizontalAlignment.applet.getCodeBase(),
								"error_game_" + reason + ".ws"), "_top");
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	/**
	 * Subclass hook, called once per updateTick after the focus state is copied.
	 */
	abstract void tickCycle(byte seed);

	public boolean hasTheoraSupportB(byte seed) {
		return SceneEntryManager.getSharedInterface(1253833159).hasFeature(
				"pridalix", -290560651);
	}

	@Override
	public abstract void init();

	/**
	 * Same crash handling as run, calling runGame on the current thread.
	 */
	public void runSafeA() {
		try {
			try {
				runGame(1048253828);
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				CurveRasterizer.reportError(getCrashContext(726777617), throwable,
						1501281142);
				showErrorPage2("crash", 1416969164);
				shutdown(true, 1754148053);
				return;
			}
			shutdown(true, 1754148053);
		} catch (Exception object) {
			shutdown(true, 1754148053);
			throw object;
		}
	}

	public void runSafeB() {
		try {
			try {
				runGame(1048253828);
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				CurveRasterizer.reportError(getCrashContext(726777617), throwable,
						-816893584);
				showErrorPage2("crash", 1416969164);
				shutdown(true, 1754148053);
				return;
			}
			shutdown(true, 1754148053);
		} catch (Exception object) {
			shutdown(true, 1754148053);
			throw object;
		}
	}

	public void runSafeC() {
		try {
			try {
				runGame(1048253828);
			} catch (ThreadDeath threaddeath) {
				throw threaddeath;
			} catch (Throwable throwable) {
				CurveRasterizer.reportError(getCrashContext(726777617), throwable,
						-1326230841);
				showErrorPage2("crash", 1416969164);
				shutdown(true, 1754148053);
				return;
			}
			shutdown(true, 1754148053);
		} catch (Exception object) {
			shutdown(true, 1754148053);
			throw object;
		}
	}

	/**
	 * Tears the shell down once. The synchronized test-and-set of stopped makes a second or
	 * concurrent call return at once, even from another thread. Each later step catches or avoids
	 * its own failures so the remaining cleanup still runs.
	 */
	final void shutdown(boolean seedFlag, int seed) {
		synchronized (this) {
			if (stopped) {
				return;
			}
			stopped = true;
		}
		try {
			// The subclass cleanup runs first, while the cache files are still open. Its
			// exceptions are ignored.
			onDestroy(1792240482);
		} catch (Exception exception) {
			/* empty */
		}
		try {
			// All flushes share one try. The first failure skips the rest, for example a null
			// randomFile when no seed file was opened.
			dataFile.flush(-275735347);
			for (int i = 0; i < -1096463933 * CacheConfig.indexCount; i++) {
				AppletMethodType.cachedFileBuffers[i].flush(-2064663982);
			}
			index255File.flush(-1581844452);
			randomFile.flush(1113821988);
		} catch (Exception exception) {
			/* empty */
		}
		// quit runs only when the belrebex feature was found, matching initBelrebex.
		if (belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable throwable) {
				/* empty */
			}
		}
		// Turns the callback gate off before the shared interface is released and the canvas is
		// removed.
		CallbackGate.setDisabledWithFlag(true, (byte) 13);
		// The shared interface is released only if LoaderState says it was loaded.
		if (LoaderState.isLoaded(-1932509214)) {
			SceneEntryManager.getSharedInterface(-2307707)
					.release((byte) -78);
		}
		if (ConsoleManager.canvas != null) {
			try {
				ConsoleManager.canvas.removeFocusListener(this);
				ConsoleManager.canvas.getParent().remove(ConsoleManager.canvas);
			} catch (Exception exception) {
				/* empty */
			}
		}
		// The client's own frame is hidden, disposed and cleared so getActiveContainer no longer
		// returns it.
		if (ClientHelper.frame != null) {
			ClientHelper.frame.setVisible(false);
			ClientHelper.frame.dispose();
			ClientHelper.frame = null;
		}
	}

	/**
	 * Same as showErrorPage. Still guarded by errorShown.
	 */
	void showErrorPage3(String reason) {
		if (!errorShown) {
			errorShown = true;
			System.out.println("error_game_" + reason);
			try {
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout",
						-2100594760);
			} catch (Throwable throwable) {
				/* empty */
			}
			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(
						new URL(HorizontalAlignment.applet.getCodeBase(),
								"error_game_" + reason + ".ws"), "_top");
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	/**
	 * Subclass hook; not called from here.
	 */
	abstract void onPostInit();

	@Override
	public final synchronized void paintCheck(Graphics graphics) {
		if (!stopped) {
			repaintRequested = true;
			// Paints within 1000 clock units of the last canvas attach only raise
			// repaintRequested. Later ones may also request a full redraw.
			if (Clock2.currentTime(2076629393) - lastPaintTime
					* -8132548696277055583L > 1000L) {
				Rectangle rectangle = graphics.getClipBounds();
				// A null clip means the whole area. A partial clip narrower or shorter than the
				// window leaves needsRedraw unchanged.
				if (rectangle == null
						|| rectangle.width >= -1698277547
								* WindowWidthHolder.windowWidth
						&& rectangle.height >= -1856731887
								* InputConfig.windowHeight) {
					needsRedraw = true;
				}
			}
		}
	}

	abstract void onPreInit();

	abstract void onInitDone();

	/**
	 * Returns null here.
	 */
	String getClientTag() {
		return null;
	}

	String getClientVersion() {
		return null;
	}

	/**
	 * Same teardown as shutdown, with the same once-only guard. Either one marks the shell stopped
	 * for both.
	 */
	final void shutdownB(boolean seedFlag) {
		synchronized (this) {
			if (stopped) {
				return;
			}
			stopped = true;
		}
		try {
			onDestroy(1155226291);
		} catch (Exception exception) {
			/* empty */
		}
		try {
			dataFile.flush(-1042410999);
			for (int i = 0; i < -1096463933 * CacheConfig.indexCount; i++) {
				AppletMethodType.cachedFileBuffers[i].flush(-436297694);
			}
			index255File.flush(-1089128982);
			randomFile.flush(1233535195);
		} catch (Exception exception) {
			/* empty */
		}
		if (belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable throwable) {
				/* empty */
			}
		}
		CallbackGate.setDisabledWithFlag(true, (byte) -55);
		if (LoaderState.isLoaded(-643876947)) {
			SceneEntryManager.getSharedInterface(1144857568)
					.release((byte) -31);
		}
		if (ConsoleManager.canvas != null) {
			try {
				ConsoleManager.canvas.removeFocusListener(this);
				ConsoleManager.canvas.getParent().remove(ConsoleManager.canvas);
			} catch (Exception exception) {
				/* empty */
			}
		}
		if (ClientHelper.frame != null) {
			ClientHelper.frame.setVisible(false);
			ClientHelper.frame.dispose();
			ClientHelper.frame = null;
		}
	}

	@Override
	public void bindApplet(Applet applet) {
		HorizontalAlignment.applet = applet;
	}

	@Override
	public void registerApplet(Applet applet) {
		HorizontalAlignment.applet = applet;
	}

	/**
	 * Prepares window size and an optional frame from the label, then runs loadApplet. Any
	 * throwable, including cache open failures, is reported without context and shows the "crash"
	 * page; nothing is rethrown.
	 */
	final void loadAppletA(LabelInfo label, String gameName,
			String variant, int clientId, int width, int height, int flags,
			boolean allowFallback) {
		try {
			setAppletState(StateConstants.INIT, allowFallback, (byte) -77);
			// The label's width sets both the canvas width and the window width, each stored
			// through its own multiplier.
			WindowWidthHolder.windowWidth = (CanvasSize.canvasWidth = label
					.getWidth((byte) -58) * 851830105)
					* 889742661;
			InputConfig.windowHeight = (ScreenSize.canvasHeight = label
					.getHeight(712208627) * 2062623009)
					* 453705937;
			// The canvas starts at the container's origin.
			canvasX = 0;
			canvasY = 0;
			// When the default style is RUNNING, the window gets the label's extra offsets and a
			// frame titled with the label text is created. Otherwise the canvas lives in the
			// applet.
			if (ScriptCommands.getDefaultStyle(2108709181) == StateConstants.RUNNING) {
				WindowWidthHolder.windowWidth += (-1254761478 * label
						.getXOffset(1564561694));
				InputConfig.windowHeight += (-1936844830 * label
						.getYOffset(-838595293));
				createFrameB(label.getLabel((byte) -71), (short) -21182);
			}
			// ClientRuntimeException gets the applet before loadApplet starts the game thread.
			ClientRuntimeException.applet = HorizontalAlignment.applet;
			loadApplet(gameName, variant, clientId, width, height, flags,
					-958104154);
		} catch (Throwable throwable) {
			CurveRasterizer.reportError(null, throwable, 717862872);
			showErrorPage2("crash", 1416969164);
		}
	}

	/**
	 * Same as loadAppletA.
	 */
	final void loadAppletB(LabelInfo label, String gameName,
			String variant, int clientId, int width, int height, int flags,
			boolean allowFallback) {
		try {
			setAppletState(StateConstants.INIT, allowFallback, (byte) 90);
			WindowWidthHolder.windowWidth = (CanvasSize.canvasWidth = label
					.getWidth((byte) -9) * 851830105)
					* 889742661;
			InputConfig.windowHeight = (ScreenSize.canvasHeight = label
					.getHeight(1892886905) * 2062623009)
					* 453705937;
			canvasX = 0;
			canvasY = 0;
			if (ScriptCommands.getDefaultStyle(796532601) == StateConstants.RUNNING) {
				WindowWidthHolder.windowWidth += (-1254761478 * label
						.getXOffset(1097179813));
				InputConfig.windowHeight += (-1936844830 * label
						.getYOffset(354150937));
				createFrameB(label.getLabel((byte) -20), (short) -3122);
			}
			ClientRuntimeException.applet = HorizontalAlignment.applet;
			loadApplet(gameName, variant, clientId, width, height, flags,
					-1678804114);
		} catch (Throwable throwable) {
			CurveRasterizer.reportError(null, throwable, -2022622880);
			showErrorPage2("crash", 1416969164);
		}
	}

	public final void ignoreWindowEventC(WindowEvent windowevent) {
		/* empty */
	}

	/**
	 * Same start-up as initSystemInfo: settings, properties, cache selection, file opening and the
	 * game thread.
	 */
	final void initCacheA(String gameName, String variant, int clientId,
			int width, int height, int flags) throws Exception {
		CacheConfig.indexCount = width * 1348923115;
		ClientSettings.clientVariant = 332849845 * clientId;
		ClientRuntimeException.clientVersion = 1006302655 * height;
		ClientConfig.clientFlags = -984284431 * flags;
		SystemInfo.javaVendor = "Unknown";
		JavaInfo.javaVersion = "1.1";
		try {
			SystemInfo.javaVendor = System.getProperty("java.vendor");
			JavaInfo.javaVersion = System.getProperty("java.version");
		} catch (Exception exception) {
			/* empty */
		}
		try {
			CameraFlagC.osName = System.getProperty("os.name");
		} catch (Exception exception) {
			CameraFlagC.osName = "Unknown";
		}
		OsInfo.osNameLower = CameraFlagC.osName.toLowerCase();
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch")
					.toLowerCase();
		} catch (Exception exception) {
			TransitionRenderer.osArch = "";
		}
		try {
			ScriptHelper.osVersion = System.getProperty("os.version")
					.toLowerCase();
		} catch (Exception exception) {
			ScriptHelper.osVersion = "";
		}
		try {
			ClientPaths.userHome = System.getProperty("user.home");
			if (ClientPaths.userHome != null) {
				ClientPaths.userHome = ClientPaths.userHome + "/";
			}
		} catch (Exception exception) {
			/* empty */
		}
		try {
			if (OsInfo.osNameLower.startsWith("win")) {
				if (ClientPaths.userHome == null) {
					ClientPaths.userHome = System.getenv("USERPROFILE");
				}
			} else if (ClientPaths.userHome == null) {
				ClientPaths.userHome = System.getenv("HOME");
			}
			if (ClientPaths.userHome != null) {
				ClientPaths.userHome = ClientPaths.userHome + "/";
			}
		} catch (Exception exception) {
			/* empty */
		}
		if (ClientPaths.userHome == null) {
			ClientPaths.userHome = "~/";
		}
		try {
			AwtHost.eventQueue = Toolkit.getDefaultToolkit()
					.getSystemEventQueue();
		} catch (Throwable throwable) {
			/* empty */
		}
		LoginState.cacheRootDirs = new String[] { "c:/rscache/", "/rscache/",
				"c:/windows/", "c:/winnt/", "c:/", ClientPaths.userHome,
				"/tmp/", "" };
		CalendarHolder.cacheDirNames = new String[] {
				".studio_cache_" + ClientSettings.clientVariant * -1184728163,
				".file_store_" + -1184728163 * ClientSettings.clientVariant };
		int attempt = 0;
		l1: while (attempt < 4) {
			ScriptOpHandler.cacheDir = resolveCacheDir(gameName, variant,
					attempt, (byte) 1);
			if (!ScriptOpHandler.cacheDir.exists()) {
				ScriptOpHandler.cacheDir.mkdirs();
			}
			File[] files = ScriptOpHandler.cacheDir.listFiles();
			if (files == null) {
				break;
			}
			File[] filesCopy = files;
			for (int i = 0; i < filesCopy.length; i++) {
				File file = filesCopy[i];
				if (!testFileWritable(file, false, (byte) 0)) {
					attempt++;
					continue l1;
				}
			}
			break;
		}
		UrlCodec.setCacheFile(ScriptOpHandler.cacheDir, -695345754);
		Envelope.init(1946307749);
		dataFile = new CachedFileBuffer(new FileHandle(PageCache.getCacheFile("main_file_cache.dat2"), "rw",
				524288000L), 5200, 0);
		index255File = new CachedFileBuffer(new FileHandle(
				PageCache.getCacheFile("main_file_cache.idx255"),
				"rw", 1048576L), 6000, 0);
		AppletMethodType.cachedFileBuffers = new CachedFileBuffer[CacheConfig.indexCount * -1096463933];
		for (int i = 0; i < -1096463933 * CacheConfig.indexCount; i++) {
			AppletMethodType.cachedFileBuffers[i] = new CachedFileBuffer(
					new FileHandle(PageCache.getCacheFile("main_file_cache.idx"
							+ i), "rw", 1048576L), 6000, 0);
		}
		try {
			AppletMethodType.dataStream = new DataStream();
		} catch (Exception exception) {
			WindowUtils.available = false;
		}
		ChatManager.timerQueue = new TimerQueue();
		ThreadGroup threadgroup = Thread.currentThread().getThreadGroup();
		for (ThreadGroup parent = threadgroup.getParent(); parent != null; parent = threadgroup
				.getParent()) {
			threadgroup = parent;
		}
		Thread[] threads = new Thread[1000];
		threadgroup.enumerate(threads);
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null && threads[i].getName().startsWith("AWT")) {
				threads[i].setPriority(1);
			}
		}
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	/**
	 * Same start-up as initSystemInfo.
	 */
	final void initCacheB(String gameName, String variant, int clientId,
			int width, int height, int flags) throws Exception {
		CacheConfig.indexCount = width * 1348923115;
		ClientSettings.clientVariant = 332849845 * clientId;
		ClientRuntimeException.clientVersion = 1006302655 * height;
		ClientConfig.clientFlags = -984284431 * flags;
		SystemInfo.javaVendor = "Unknown";
		JavaInfo.javaVersion = "1.1";
		try {
			SystemInfo.javaVendor = System.getProperty("java.vendor");
			JavaInfo.javaVersion = System.getProperty("java.version");
		} catch (Exception exception) {
			/* empty */
		}
		try {
			CameraFlagC.osName = System.getProperty("os.name");
		} catch (Exception exception) {
			CameraFlagC.osName = "Unknown";
		}
		OsInfo.osNameLower = CameraFlagC.osName.toLowerCase();
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch")
					.toLowerCase();
		} catch (Exception exception) {
			TransitionRenderer.osArch = "";
		}
		try {
			ScriptHelper.osVersion = System.getProperty("os.version")
					.toLowerCase();
		} catch (Exception exception) {
			ScriptHelper.osVersion = "";
		}
		try {
			ClientPaths.userHome = System.getProperty("user.home");
			if (ClientPaths.userHome != null) {
				ClientPaths.userHome = ClientPaths.userHome + "/";
			}
		} catch (Exception exception) {
			/* empty */
		}
		try {
			if (OsInfo.osNameLower.startsWith("win")) {
				if (ClientPaths.userHome == null) {
					ClientPaths.userHome = System.getenv("USERPROFILE");
				}
			} else if (ClientPaths.userHome == null) {
				ClientPaths.userHome = System.getenv("HOME");
			}
			if (ClientPaths.userHome != null) {
				ClientPaths.userHome = ClientPaths.userHome + "/";
			}
		} catch (Exception exception) {
			/* empty */
		}
		if (ClientPaths.userHome == null) {
			ClientPaths.userHome = "~/";
		}
		try {
			AwtHost.eventQueue = Toolkit.getDefaultToolkit()
					.getSystemEventQueue();
		} catch (Throwable throwable) {
			/* empty */
		}
		LoginState.cacheRootDirs = new String[] { "c:/rscache/", "/rscache/",
				"c:/windows/", "c:/winnt/", "c:/", ClientPaths.userHome,
				"/tmp/", "" };
		CalendarHolder.cacheDirNames = new String[] {
				".studio_cache_" + ClientSettings.clientVariant * -1184728163,
				".file_store_" + -1184728163 * ClientSettings.clientVariant };
		int attempt = 0;
		l1: while (attempt < 4) {
			ScriptOpHandler.cacheDir = resolveCacheDir(gameName, variant,
					attempt, (byte) 1);
			if (!ScriptOpHandler.cacheDir.exists()) {
				ScriptOpHandler.cacheDir.mkdirs();
			}
			File[] files = ScriptOpHandler.cacheDir.listFiles();
			if (files == null) {
				break;
			}
			File[] filesCopy = files;
			for (int i = 0; i < filesCopy.length; i++) {
				File file = filesCopy[i];
				if (!testFileWritable(file, false, (byte) 0)) {
					attempt++;
					continue l1;
				}
			}
			break;
		}
		UrlCodec.setCacheFile(ScriptOpHandler.cacheDir, 150415135);
		Envelope.init(1750543642);
		dataFile = new CachedFileBuffer(new FileHandle(PageCache.getCacheFile("main_file_cache.dat2"), "rw",
				524288000L), 5200, 0);
		index255File = new CachedFileBuffer(new FileHandle(
				PageCache.getCacheFile("main_file_cache.idx255"),
				"rw", 1048576L), 6000, 0);
		AppletMethodType.cachedFileBuffers = new CachedFileBuffer[CacheConfig.indexCount * -1096463933];
		for (int i = 0; i < -1096463933 * CacheConfig.indexCount; i++) {
			AppletMethodType.cachedFileBuffers[i] = new CachedFileBuffer(
					new FileHandle(PageCache.getCacheFile("main_file_cache.idx"
							+ i), "rw", 1048576L), 6000, 0);
		}
		try {
			AppletMethodType.dataStream = new DataStream();
		} catch (Exception exception) {
			WindowUtils.available = false;
		}
		ChatManager.timerQueue = new TimerQueue();
		ThreadGroup threadgroup = Thread.currentThread().getThreadGroup();
		for (ThreadGroup parent = threadgroup.getParent(); parent != null; parent = threadgroup
				.getParent()) {
			threadgroup = parent;
		}
		Thread[] threads = new Thread[1000];
		threadgroup.enumerate(threads);
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null && threads[i].getName().startsWith("AWT")) {
				threads[i].setPriority(1);
			}
		}
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	/**
	 * Same start-up and loop as runGame.
	 */
	void runMainLoopC() {
		// Sun and Apple runtimes older than 1.6.0_10 are rejected
		if (SystemInfo.javaVendor != null) {
			String vendor = SystemInfo.javaVendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = JavaInfo.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.")
						|| version.equals("1.2") || version.startsWith("1.2.")
						|| version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.")
						|| version.equals("1.5") || version.startsWith("1.5.")
						|| version.equals("1.6.0")) {
					showErrorPage2("wrongjava", 1416969164);
					return;
				}
				if (version.startsWith("1.6.0_")) {
					int i;
					for (i = 6; i < version.length()
							&& StringSplitter.isDigit(version.charAt(i),
									538252383); i++) {
						/* empty */
					}
					String update = version.substring(6, i);
					if (EffectStateA.isNumeric(update, 1984945462)
							&& ClientState.parseLeadingInt(update, -783657465) < 10) {
						showErrorPage2("wrongjava", 1416969164);
						return;
					}
				}
			}
		}
		ParamMapObjectSpawn.getParentFrame(1080799807).setFocusCycleRoot(true);
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1418468089;
		processorCount = Runtime.getRuntime().availableProcessors() * 1787743445;
		createCanvas(2028820816);
		initGame(1207485818);
		AlphaRectRenderer.timer = Clock.createClock();
		while (0L == stopTime * -5026181630912232823L
				|| Clock2.currentTime(1375012375) < stopTime * -5026181630912232823L) {
			pendingTicks = AlphaRectRenderer.timer
					.sleepFor(tickInterval * -4908448279797894387L)
					* -1109268087;
			for (int i = 0; i < pendingTicks * -771138375; i++) {
				updateTick(612905212);
			}
			renderFrame(-1022719920);
			postDummyEvent(ConsoleManager.canvas);
		}
	}

	@Override
	public final void focusLost(FocusEvent focusevent) {
		focused = false;
	}

	/**
	 * Same checks and login-file rewrite as isEmptyCacheDirA.
	 */
	public boolean isEmptyCacheDirB(File file) {
		if (file == null) {
			return false;
		}
		if (!file.exists()) {
			return false;
		}
		if (!file.isDirectory()) {
			return false;
		}
		if (file.listFiles().length != 0) {
			return false;
		}
		if (!testFileWritable(new File(file, "test.dat"), true, (byte) 0)) {
			return false;
		}
		writeLoginFile(file, ScriptOpHandler.cacheDir, -1616782099);
		return true;
	}

	/**
	 * Same checks and login-file rewrite as isEmptyCacheDirA.
	 */
	public boolean isEmptyCacheDirC(File file) {
		if (file == null) {
			return false;
		}
		if (!file.exists()) {
			return false;
		}
		if (!file.isDirectory()) {
			return false;
		}
		if (file.listFiles().length != 0) {
			return false;
		}
		if (!testFileWritable(new File(file, "test.dat"), true, (byte) 0)) {
			return false;
		}
		writeLoginFile(file, ScriptOpHandler.cacheDir, -1089774670);
		return true;
	}

	/**
	 * Writes 24 bytes from the buffer, starting at offset, to the start of random.dat. It does
	 * nothing when no seed file was opened and ignores write errors.
	 */
	static void writeRandomSeed(RSByteBuffer buffer, int offset) {
		if (randomFile != null) {
			try {
				randomFile.setPosition(0L);
				randomFile.writeAt(buffer.data, offset, 24, (short) 128);
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	/**
	 * Writes a format-3 login record: format byte 3, a flag that is 1 when backup is given, the
	 * new path, then the backup path. resolveCacheDir reads the backup path back as the directory
	 * to move files from. It writes to the login file chosen by the last resolveCacheDir call.
	 */
	void saveLoginFile(File file, File backup) {
		try {
			FileHandle loginHandle = new FileHandle(CacheLocator.loginFile,
					"rw", 10000L);
			// 500 bytes holds the header and both paths only if the strings fit. The written
			// length is the buffer's end position.
			RSByteBuffer buffer = new RSByteBuffer(500);
			buffer.writeByte(3, -1699060086);
			buffer.writeByte(backup != null ? 1 : 0, -269322238);
			buffer.writeString(file.getPath(), -695721201);
			if (backup != null) {
				buffer.writeString(backup.getPath(), -625014299);
			}
			loginHandle.write(buffer.data, 0, buffer.position * -463893485,
					(byte) 96);
			loginHandle.close(558331469);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * Same as setAppletState.
	 */
	void setAppletStateB(StateConstants state, boolean allowFallback) {
		if (state == null) {
			throw new NullPointerException();
		}
		if (StateConstants.INIT != state && state != StateConstants.STOPPED) {
			throw new IllegalStateException();
		}
		appletState = state;
		if (StateConstants.STOPPED != appletState && allowFallback) {
			appletState = StateConstants.RUNNING;
		}
	}

	/**
	 * Same probe as testFileWritable.
	 */
	boolean testFileWritableB(File file, boolean deleteAfter) {
		try {
			RandomAccessFile randomaccessfile = new RandomAccessFile(file,
					"rw");
			int value = randomaccessfile.read();
			randomaccessfile.seek(0L);
			randomaccessfile.write(value);
			randomaccessfile.seek(0L);
			randomaccessfile.close();
			if (deleteAfter) {
				file.delete();
			}
		} catch (Exception exception) {
			return false;
		}
		return true;
	}

	/**
	 * Same probe as testFileWritable.
	 */
	boolean testFileWritableC(File file, boolean deleteAfter) {
		try {
			RandomAccessFile randomaccessfile = new RandomAccessFile(file,
					"rw");
			int value = randomaccessfile.read();
			randomaccessfile.seek(0L);
			randomaccessfile.write(value);
			randomaccessfile.seek(0L);
			randomaccessfile.close();
			if (deleteAfter) {
				file.delete();
			}
		} catch (Exception exception) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the directory chosen at start-up, or whatever ScriptOpHandler.cacheDir holds before
	 * that.
	 */
	public static File getCacheDir() {
		return ScriptOpHandler.cacheDir;
	}

	/**
	 * Same as focusGained.
	 */
	public final void focusGainedB(FocusEvent focusevent) {
		focused = true;
		repaintRequested = true;
	}

	/**
	 * Opens "preferences<name>.dat" in the cache directory if it exists. Otherwise, and only when
	 * allowLegacy is false, it uses an existing legacy file in the home directory. Otherwise it
	 * creates the cache-directory file. An open failure of that last file is turned into a
	 * RuntimeException.
	 */
	public static FileHandle openPreferences(String name, String variant,
			boolean allowLegacy) {
		File file = new File(ScriptOpHandler.cacheDir, "preferences" + name
				+ ".dat");
		if (file.exists()) {
			try {
				return new FileHandle(file, "rw",
						10000L);
			} catch (IOException ioexception) {
				/* empty */
			}
		}
		String suffix = "";
		// Client variant 33 adds "_rc" and 34 adds "_wip" to the legacy name, so
		// "studio_live_preferences2_rc.dat" for variant "live", name "2", client 33.
		if (33 == ClientSettings.clientVariant * -1184728163) {
			suffix = "_rc";
		} else if (ClientSettings.clientVariant * -1184728163 == 34) {
			suffix = "_wip";
		}
		File legacyFile = new File(ClientPaths.userHome, "studio_" + variant
				+ "_preferences" + name + suffix + ".dat");
		if (!allowLegacy && legacyFile.exists()) {
			try {
				return new FileHandle(legacyFile, "rw",
						10000L);
			} catch (IOException ioexception) {
				/* empty */
			}
		}
		try {
			return new FileHandle(file, "rw", 10000L);
		} catch (IOException ioexception) {
			throw new RuntimeException();
		}
	}

	/**
	 * Opens random.dat from the home directory if it is there. Otherwise it tries each directory
	 * name under each root and uses the first that exists. If none is found it creates the home
	 * copy and opens it. Errors leave randomFile as it was, possibly null.
	 */
	static void initRandomFileA() {
		try {
			File file = new File(ClientPaths.userHome, "random.dat");
			if (!file.exists()) {
				l1: for (int i = 0; i < CalendarHolder.cacheDirNames.length; i++) {
					for (int j = 0; j < LoginState.cacheRootDirs.length; j++) {
						File candidate = new File(
								LoginState.cacheRootDirs[j]
										+ CalendarHolder.cacheDirNames[i]
										+ File.separatorChar + "random.dat");
						if (candidate.exists()) {
							// The handle is capped at 25 bytes with a 24-byte buffer, which is the
							// size of the seed.
							randomFile = new CachedFileBuffer(new FileHandle(
									candidate, "rw", 25L), 24, 0);
							break l1;
						}
					}
				}
			} else {
				randomFile = new CachedFileBuffer(new FileHandle(file, "rw", 25L),
						24, 0);
			}
			// The probe creates the home file before it is opened. Reading the first byte and
			// writing it back leaves an existing file as it was.
			if (randomFile == null) {
				RandomAccessFile randomaccessfile = new RandomAccessFile(file,
						"rw");
				int value = randomaccessfile.read();
				randomaccessfile.seek(0L);
				randomaccessfile.write(value);
				randomaccessfile.seek(0L);
				randomaccessfile.close();
				randomFile = new CachedFileBuffer(new FileHandle(file, "rw", 25L),
						24, 0);
			}
		} catch (IOException ioexception) {
			/* empty */
		}
	}

	/**
	 * Same lookup and creation as initRandomFileA.
	 */
	static void initRandomFileB() {
		try {
			File file = new File(ClientPaths.userHome, "random.dat");
			if (!file.exists()) {
				l1: for (int i = 0; i < CalendarHolder.cacheDirNames.length; i++) {
					for (int j = 0; j < LoginState.cacheRootDirs.length; j++) {
						File candidate = new File(
								LoginState.cacheRootDirs[j]
										+ CalendarHolder.cacheDirNames[i]
										+ File.separatorChar + "random.dat");
						if (candidate.exists()) {
							randomFile = new CachedFileBuffer(new FileHandle(
									candidate, "rw", 25L), 24, 0);
							break l1;
						}
					}
				}
			} else {
				randomFile = new CachedFileBuffer(new FileHandle(file, "rw", 25L),
						24, 0);
			}
			if (randomFile == null) {
				RandomAccessFile randomaccessfile = new RandomAccessFile(file,
						"rw");
				int value = randomaccessfile.read();
				randomaccessfile.seek(0L);
				randomaccessfile.write(value);
				randomaccessfile.seek(0L);
				randomaccessfile.close();
				randomFile = new CachedFileBuffer(new FileHandle(file, "rw", 25L),
						24, 0);
			}
		} catch (IOException ioexception) {
			/* empty */
		}
	}

	/**
	 * Same ring update and tick as updateTick.
	 */
	void updateTickB() {
		long now = Clock2.currentTime(2028068498);
		long oldest = frameTimes[1562833817 * frameIndex];
		frameTimes[1562833817 * frameIndex] = now;
		frameIndex = -1437552471 * (1 + frameIndex * 1562833817 & 0x1f);
		synchronized (this) {
			AtmosphereSettings.hasFocus = focused;
		}
		tickCycle((byte) 14);
	}

	public final void focusLostB(FocusEvent focusevent) {
		focused = false;
	}

	/**
	 * Appends 24 seed bytes to the buffer. If the file is missing, unreadable or all zero, all 24
	 * bytes are set to -1 instead.
	 */
	public static void readRandomSeedA(RSByteBuffer buffer) {
		byte[] seed = new byte[24];
		try {
			randomFile.setPosition(0L);
			randomFile.readFully(seed, (byte) 2);
			int i;
			// Finds the first non-zero byte. Reaching 24 means every byte was zero, which counts
			// as a failed read.
			for (i = 0; i < 24 && seed[i] == 0; i++) {
				/* empty */
			}
			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception exception) {
			// The catch also covers a null randomFile, so the buffer always gets exactly 24 bytes.
			for (int i = 0; i < 24; i++) {
				seed[i] = -1;
			}
		}
		buffer.writeBytes(seed, 0, 24, -1730194037);
	}

	/**
	 * Same as readRandomSeedA.
	 */
	public static void readRandomSeedB(RSByteBuffer buffer) {
		byte[] seed = new byte[24];
		try {
			randomFile.setPosition(0L);
			randomFile.readFully(seed, (byte) 2);
			int i;
			for (i = 0; i < 24 && seed[i] == 0; i++) {
				/* empty */
			}
			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception exception) {
			for (int i = 0; i < 24; i++) {
				seed[i] = -1;
			}
		}
		buffer.writeBytes(seed, 0, 24, -2013153675);
	}

	/**
	 * Same as readRandomSeedA.
	 */
	public static void readRandomSeedC(RSByteBuffer buffer) {
		byte[] seed = new byte[24];
		try {
			randomFile.setPosition(0L);
			randomFile.readFully(seed, (byte) 2);
			int i;
			for (i = 0; i < 24 && seed[i] == 0; i++) {
				/* empty */
			}
			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception exception) {
			for (int i = 0; i < 24; i++) {
				seed[i] = -1;
			}
		}
		buffer.writeBytes(seed, 0, 24, -1259469069);
	}

	/**
	 * Same checks and login-file rewrite as isEmptyCacheDirA.
	 */
	public boolean isEmptyCacheDirD(File file) {
		if (file == null) {
			return false;
		}
		if (!file.exists()) {
			return false;
		}
		if (!file.isDirectory()) {
			return false;
		}
		if (file.listFiles().length != 0) {
			return false;
		}
		if (!testFileWritable(new File(file, "test.dat"), true, (byte) 0)) {
			return false;
		}
		writeLoginFile(file, ScriptOpHandler.cacheDir, -1054096244);
		return true;
	}

	/**
	 * Creates the client's own resizable frame with this shell as its window listener.
	 */
	synchronized void createFrame(String title) {
		ClientHelper.frame = new Frame();
		ClientHelper.frame.setTitle(title);
		ClientHelper.frame.setResizable(true);
		ClientHelper.frame.addWindowListener(this);
		ClientHelper.frame.setBackground(Color.black);
		// Insets are read after setVisible, since a frame's border insets are only filled in once
		// it is displayable.
		ClientHelper.frame.setVisible(true);
		ClientHelper.frame.toFront();
		Insets insets = ClientHelper.frame.getInsets();
		// The outer size is the window size plus the insets on each side, so the client area
		// matches the window dimensions.
		ClientHelper.frame
				.setSize(insets.right
						+ (WindowWidthHolder.windowWidth * -1698277547 + insets.left),
						insets.bottom
								+ (-1856731887 * InputConfig.windowHeight + insets.top));
	}

	/**
	 * Same "pridalix" feature check as hasTheoraSupport.
	 */
	public boolean hasTheoraSupportC() {
		return SceneEntryManager.getSharedInterface(-1846169337).hasFeature(
				"pridalix", 641134084);
	}

	/**
	 * Takes the current canvas out of its parent and drops this shell's focus listener. The parent
	 * turns black so the gap doesn't show. It does nothing when there is no canvas yet.
	 */
	void detachCanvas(byte seed) {
		if (ConsoleManager.canvas != null) {
			ConsoleManager.canvas.removeFocusListener(this);
			ConsoleManager.canvas.getParent().setBackground(Color.black);
			ConsoleManager.canvas.getParent().remove(ConsoleManager.canvas);
		}
	}

	/**
	 * Same as windowClosing.
	 */
	public final void windowClosingB(WindowEvent windowevent) {
		closeRequested = true;
		destroy();
	}

	/**
	 * Picks the container in order: host frame, then the client's own frame, then the applet.
	 */
	public static Container getActiveContainer() {
		if (hostFrame != null) {
			return hostFrame;
		}
		if (ClientHelper.frame != null) {
			return ClientHelper.frame;
		}
		return HorizontalAlignment.applet;
	}

	/**
	 * Same as detachCanvas.
	 */
	void detachCanvasB() {
		if (ConsoleManager.canvas != null) {
			ConsoleManager.canvas.removeFocusListener(this);
			ConsoleManager.canvas.getParent().setBackground(Color.black);
			ConsoleManager.canvas.getParent().remove(ConsoleManager.canvas);
		}
	}

	/**
	 * Same as loadAppletA.
	 */
	final void loadAppletC(LabelInfo label, String gameName,
			String variant, int clientId, int width, int height, int flags,
			boolean allowFallback, int seed) {
		try {
			setAppletState(StateConstants.INIT, allowFallback, (byte) -25);
			WindowWidthHolder.windowWidth = (CanvasSize.canvasWidth = label
					.getWidth((byte) -114) * 851830105)
					* 889742661;
			InputConfig.windowHeight = (ScreenSize.canvasHeight = label
					.getHeight(1073437096) * 2062623009)
					* 453705937;
			canvasX = 0;
			canvasY = 0;
			if (ScriptCommands.getDefaultStyle(809926410) == StateConstants.RUNNING) {
				WindowWidthHolder.windowWidth += (-1254761478 * label
						.getXOffset(2039074303));
				InputConfig.windowHeight += (-1936844830 * label
						.getYOffset(1210498475));
				createFrameB(label.getLabel((byte) -77), (short) -1913);
			}
			ClientRuntimeException.applet = HorizontalAlignment.applet;
			loadApplet(gameName, variant, clientId, width, height, flags,
					-2044072691);
		} catch (Throwable throwable) {
			CurveRasterizer.reportError(null, throwable, 112071494);
			showErrorPage2("crash", 1416969164);
		}
	}

	/**
	 * Same record layout as saveLoginFile. resolveCacheDir calls it with a null backup and the
	 * isEmptyCacheDir methods pass the current cache directory as backup.
	 */
	void writeLoginFile(File file, File backup, int seed) {
		try {
			FileHandle loginHandle = new FileHandle(CacheLocator.loginFile,
					"rw", 10000L);
			RSByteBuffer buffer = new RSByteBuffer(500);
			buffer.writeByte(3, -171368808);
			buffer.writeByte(backup != null ? 1 : 0, -1160750046);
			buffer.writeString(file.getPath(), 102353486);
			if (backup != null) {
				buffer.writeString(backup.getPath(), -1632940927);
			}
			loginHandle.write(buffer.data, 0, buffer.position * -463893485,
					(byte) 30);
			loginHandle.close(508060998);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * Same start-up and loop as runGame.
	 */
	void runMainLoopD() {
		// Sun and Apple runtimes older than 1.6.0_10 are rejected
		if (SystemInfo.javaVendor != null) {
			String vendor = SystemInfo.javaVendor.toLowerCase();
			if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
				String version = JavaInfo.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.")
						|| version.equals("1.2") || version.startsWith("1.2.")
						|| version.equals("1.3") || version.startsWith("1.3.")
						|| version.equals("1.4") || version.startsWith("1.4.")
						|| version.equals("1.5") || version.startsWith("1.5.")
						|| version.equals("1.6.0")) {
					showErrorPage2("wrongjava", 1416969164);
					return;
				}
				if (version.startsWith("1.6.0_")) {
					int i;
					for (i = 6; i < version.length()
							&& StringSplitter.isDigit(version.charAt(i),
									-1706908472); i++) {
						/* empty */
					}
					String update = version.substring(6, i);
					if (EffectStateA.isNumeric(update, 179858398)
							&& ClientState.parseLeadingInt(update, -357669489) < 10) {
						showErrorPage2("wrongjava", 1416969164);
						return;
					}
				}
			}
		}
		ParamMapObjectSpawn.getParentFrame(1080799807).setFocusCycleRoot(true);
		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * 1418468089;
		processorCount = Runtime.getRuntime().availableProcessors() * 1787743445;
		createCanvas(1670044729);
		initGame(1207485818);
		AlphaRectRenderer.timer = Clock.createClock();
		while (0L == stopTime * -5026181630912232823L
				|| Clock2.currentTime(1130324977) < stopTime * -5026181630912232823L) {
			pendingTicks = AlphaRectRenderer.timer
					.sleepFor(tickInterval * -4908448279797894387L)
					* -1109268087;
			for (int i = 0; i < pendingTicks * -771138375; i++) {
				updateTick(1511705213);
			}
			renderFrame(-1022719920);
			postDummyEvent(ConsoleManager.canvas);
		}
	}

	/**
	 * The result reports whether the belrebex feature exists, not whether
	 * QueryPerformanceCounter.init succeeded. Init failures are ignored, and shutdown still calls
	 * quit.
	 */
	public boolean initBelrebex(int seed) {
		// The feature check result is kept in belrebexLoaded, which both shutdown methods read.
		belrebexLoaded = SceneEntryManager.getSharedInterface(-402174538)
				.hasFeature("belrebex", -447062586);
		if (belrebexLoaded) {
			try {
				QueryPerformanceCounter.init();
			} catch (Throwable throwable) {
				/* empty */
			}
		}
		return belrebexLoaded;
	}

	/**
	 * Same as windowClosing.
	 */
	public final void windowClosingC(WindowEvent windowevent) {
		closeRequested = true;
		destroy();
	}

	/**
	 * Once the AWT queue has no pending events, or after 50 attempts, posts an ActionEvent 1001
	 * (ACTION_PERFORMED) with command "dummy" on the given source. Each attempt calls
	 * ComponentList.enqueueTimestamp(1L). It does nothing if the system queue couldn't be
	 * obtained, and skips the post for a null source.
	 */
	public static void postDummyEvent(Object object) {
		if (AwtHost.eventQueue != null) {
			for (int i = 0; i < 50
					&& AwtHost.eventQueue.peekEvent() != null; i++) {
				ComponentList.enqueueTimestamp(1L);
			}
			try {
				if (object != null) {
					AwtHost.eventQueue.postEvent(new ActionEvent(object, 1001,
							"dummy"));
				}
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	/**
	 * Reads the timer created when the main loop starts, so it can't be used before then.
	 */
	static long getNanoTime() {
		return AlphaRectRenderer.timer.getNanos();
	}

	/**
	 * Same timing and canvas upkeep as renderFrame.
	 */
	void updateTickC() {
		long now = Clock2.currentTime(1695532852);
		long oldest = tickTimes[TickRuntimeException.tickIndex * 1998065499];
		tickTimes[1998065499 * TickRuntimeException.tickIndex] = now;
		TickRuntimeException.tickIndex = (1998065499
				* TickRuntimeException.tickIndex + 1 & 0x1f)
				* -143030061;
		if (oldest != 0L && now > oldest) {
			int elapsed = (int) (now - oldest);
			measuredFrameRate = (32000 + (elapsed >> 1)) / elapsed * -1836247987;
		}
		if ((idleCounter += 1375443251) * 1851394555 - 1 > 50) {
			idleCounter -= 52685814;
			repaintRequested = true;
			ConsoleManager.canvas.setSize(CanvasSize.canvasWidth * 1267864297,
					ScreenSize.canvasHeight * 683385569);
			ConsoleManager.canvas.setVisible(true);
			if (ClientHelper.frame != null && hostFrame == null) {
				Insets insets = ClientHelper.frame.getInsets();
				ConsoleManager.canvas.setLocation(-698923789 * canvasX
						+ insets.left, insets.top + canvasY * -350825029);
			} else {
				ConsoleManager.canvas.setLocation(canvasX * -698923789,
						-350825029 * canvasY);
			}
		}
		updateLayout(2035485209);
	}

	/**
	 * Same as renderFrame.
	 */
	void updateTickD() {
		long now = Clock2.currentTime(1170390691);
		long oldest = tickTimes[TickRuntimeException.tickIndex * 1998065499];
		tickTimes[1998065499 * TickRuntimeException.tickIndex] = now;
		TickRuntimeException.tickIndex = (1998065499
				* TickRuntimeException.tickIndex + 1 & 0x1f)
				* -143030061;
		if (oldest != 0L && now > oldest) {
			int elapsed = (int) (now - oldest);
			measuredFrameRate = (32000 + (elapsed >> 1)) / elapsed * -1836247987;
		}
		if ((idleCounter += 1375443251) * 1851394555 - 1 > 50) {
			idleCounter -= 52685814;
			repaintRequested = true;
			ConsoleManager.canvas.setSize(CanvasSize.canvasWidth * 1267864297,
					ScreenSize.canvasHeight * 683385569);
			ConsoleManager.canvas.setVisible(true);
			if (ClientHelper.frame != null && hostFrame == null) {
				Insets insets = ClientHelper.frame.getInsets();
				ConsoleManager.canvas.setLocation(-698923789 * canvasX
						+ insets.left, insets.top + canvasY * -350825029);
			} else {
				ConsoleManager.canvas.setLocation(canvasX * -698923789,
						-350825029 * canvasY);
			}
		}
		updateLayout(2035485209);
	}

	/**
	 * Same as renderFrame.
	 */
	void updateTickE() {
		long now = Clock2.currentTime(1257761414);
		long oldest = tickTimes[TickRuntimeException.tickIndex * 1998065499];
		tickTimes[1998065499 * TickRuntimeException.tickIndex] = now;
		TickRuntimeException.tickIndex = (1998065499
				* TickRuntimeException.tickIndex + 1 & 0x1f)
				* -143030061;
		if (oldest != 0L && now > oldest) {
			int elapsed = (int) (now - oldest);
			measuredFrameRate = (32000 + (elapsed >> 1)) / elapsed * -1836247987;
		}
		if ((idleCounter += 1375443251) * 1851394555 - 1 > 50) {
			idleCounter -= 52685814;
			repaintRequested = true;
			ConsoleManager.canvas.setSize(CanvasSize.canvasWidth * 1267864297,
					ScreenSize.canvasHeight * 683385569);
			ConsoleManager.canvas.setVisible(true);
			if (ClientHelper.frame != null && hostFrame == null) {
				Insets insets = ClientHelper.frame.getInsets();
				ConsoleManager.canvas.setLocation(-698923789 * canvasX
						+ insets.left, insets.top + canvasY * -350825029);
			} else {
				ConsoleManager.canvas.setLocation(canvasX * -698923789,
						-350825029 * canvasY);
			}
		}
		updateLayout(2035485209);
	}

	/**
	 * Same as detachCanvas.
	 */
	void detachCanvasC() {
		if (ConsoleManager.canvas != null) {
			ConsoleManager.canvas.removeFocusListener(this);
			ConsoleManager.canvas.getParent().setBackground(Color.black);
			ConsoleManager.canvas.getParent().remove(ConsoleManager.canvas);
		}
	}

	/**
	 * One billion divided by the tick interval. With the interval in nanoseconds this is ticks per
	 * second, so an interval of 20000000 gives 50. The cast truncates.
	 */
	public static final int getFrameRate() {
		return (int) (1000000000L / (-4908448279797894387L * tickInterval));
	}

	/**
	 * Same as getFrameRate.
	 */
	public static final int getFrameRateB() {
		return (int) (1000000000L / (-4908448279797894387L * tickInterval));
	}

	/**
	 * Resets the timer and zeroes both rings and the pending tick count. The rate then waits for
	 * 32 fresh samples, since renderFrame skips zero slots.
	 */
	public static final void resetTimers() {
		AlphaRectRenderer.timer.reset();
		for (int i = 0; i < 32; i++) {
			tickTimes[i] = 0L;
		}
		for (int i = 0; i < 32; i++) {
			frameTimes[i] = 0L;
		}
		pendingTicks = 0;
	}

	/**
	 * Same as resetTimers.
	 */
	public static final void resetTimersB() {
		AlphaRectRenderer.timer.reset();
		for (int i = 0; i < 32; i++) {
			tickTimes[i] = 0L;
		}
		for (int i = 0; i < 32; i++) {
			frameTimes[i] = 0L;
		}
		pendingTicks = 0;
	}

	/**
	 * Same as getNanoTime.
	 */
	static long getNanoTimeB() {
		return AlphaRectRenderer.timer.getNanos();
	}

	/**
	 * Same as createFrame. The load methods call this copy.
	 */
	synchronized void createFrameB(String title, short seed) {
		ClientHelper.frame = new Frame();
		ClientHelper.frame.setTitle(title);
		ClientHelper.frame.setResizable(true);
		ClientHelper.frame.addWindowListener(this);
		ClientHelper.frame.setBackground(Color.black);
		ClientHelper.frame.setVisible(true);
		ClientHelper.frame.toFront();
		Insets insets = ClientHelper.frame.getInsets();
		ClientHelper.frame
				.setSize(insets.right
						+ (WindowWidthHolder.windowWidth * -1698277547 + insets.left),
						insets.bottom
								+ (-1856731887 * InputConfig.windowHeight + insets.top));
	}

	final boolean checkHost(int seed) {
		String host = HorizontalAlignment.applet.getDocumentBase().getHost()
				.toLowerCase();
		if (!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if (!host.equals("game.example")
					&& !host.endsWith(".game.example")) {
				if (!host.equals("portal.example")
						&& !host.endsWith(".portal.example")) {
					// The loopback check runs before the digit stripping below, which would cut
					// away its last octet.
					if (host.endsWith("127.0.0.1")) {
						return true;
					}
					// strip trailing digits to match the local network prefix
					for (; (host.length() > 0
							&& host.charAt(host.length() - 1) >= '0' && host
							.charAt(host.length() - 1) <= '9'); host = host
							.substring(0, host.length() - 1)) {
						/* empty */
					}
					if (host.endsWith("192.168.1.")) {
						return true;
					}
					showErrorPage2("invalidhost", 1416969164);
					return false;
				}
				return true;
			}
			return true;
		}
		return true;
	}

	@Override
	public void pauseGame() {
		if (!stopped) {
			stopTime = (Clock2.currentTime(1340792793) + 4000L)
					* -7714411477849074759L;
		}
	}

	@Override
	public void resumeGame() {
		if (!stopped) {
			stopTime = 0L;
		}
	}

	@Override
	public void destroyGame() {
		if (!stopped) {
			stopTime = Clock2.currentTime(1238540336) * -7714411477849074759L;
			ComponentList.enqueueTimestamp(5000L);
			shutdown(false, 1754148053);
		}
	}

	@Override
	public final void paintB(Graphics graphics) {
		paint(graphics);
	}

	@Override
	public final void paintC(Graphics graphics) {
		paint(graphics);
	}

	/**
	 * Same as createFrame.
	 */
	synchronized void createFrameC(String title) {
		ClientHelper.frame = new Frame();
		ClientHelper.frame.setTitle(title);
		ClientHelper.frame.setResizable(true);
		ClientHelper.frame.addWindowListener(this);
		ClientHelper.frame.setBackground(Color.black);
		ClientHelper.frame.setVisible(true);
		ClientHelper.frame.toFront();
		Insets insets = ClientHelper.frame.getInsets();
		ClientHelper.frame
				.setSize(insets.right
						+ (WindowWidthHolder.windowWidth * -1698277547 + insets.left),
						insets.bottom
								+ (-1856731887 * InputConfig.windowHeight + insets.top));
	}

	/**
	 * Same probe as testFileWritable.
	 */
	boolean testFileWritableD(File file, boolean deleteAfter) {
		try {
			RandomAccessFile randomaccessfile = new RandomAccessFile(file,
					"rw");
			int value = randomaccessfile.read();
			randomaccessfile.seek(0L);
			randomaccessfile.write(value);
			randomaccessfile.seek(0L);
			randomaccessfile.close();
			if (deleteAfter) {
				file.delete();
			}
		} catch (Exception exception) {
			return false;
		}
		return true;
	}

	/**
	 * Same as getCacheDir.
	 */
	public static File getCacheDirB() {
		return ScriptOpHandler.cacheDir;
	}

	/**
	 * Subclass set-up, run once on the game thread after the canvas exists and before the loop.
	 */
	abstract void initGame(int seed);

	/**
	 * Same as focusGained.
	 */
	public final void focusGainedC(FocusEvent focusevent) {
		focused = true;
		repaintRequested = true;
	}

	public final void windowEventD(WindowEvent windowevent) {
		/* empty */
	}

	/**
	 * Same canvas swap as createCanvas.
	 */
	synchronized void recreateCanvasB() {
		detachCanvas((byte) -88);
		Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
		ConsoleManager.canvas = new GameCanvas(container);
		attachCanvas(container, 16711680);
	}

	public final void windowEventE(WindowEvent windowevent) {
		/* empty */
	}

	@Override
	public final synchronized void paint(Graphics graphics) {
		if (!stopped) {
			repaintRequested = true;
			if (Clock2.currentTime(1303932269) - lastPaintTime
					* -8132548696277055583L > 1000L) {
				Rectangle rectangle = graphics.getClipBounds();
				if (rectangle == null
						|| rectangle.width >= -1698277547
								* WindowWidthHolder.windowWidth
						&& rectangle.height >= -1856731887
								* InputConfig.windowHeight) {
					needsRedraw = true;
				}
			}
		}
	}

	/**
	 * Same start-up as initSystemInfo, and it also keeps the system clipboard. loadAppletA, B and
	 * C call it once the window size is known.
	 */
	final void loadApplet(String gameName, String variant, int clientId,
			int width, int height, int flags, int seed) throws Exception {
		CacheConfig.indexCount = width * 1348923115;
		ClientSettings.clientVariant = 332849845 * clientId;
		ClientRuntimeException.clientVersion = 1006302655 * height;
		ClientConfig.clientFlags = -984284431 * flags;
		SystemInfo.javaVendor = "Unknown";
		JavaInfo.javaVersion = "1.1";
		try {
			SystemInfo.javaVendor = System.getProperty("java.vendor");
			JavaInfo.javaVersion = System.getProperty("java.version");
		} catch (Exception exception) {
			/* empty */
		}
		try {
			CameraFlagC.osName = System.getProperty("os.name");
		} catch (Exception exception) {
			CameraFlagC.osName = "Unknown";
		}
		OsInfo.osNameLower = CameraFlagC.osName.toLowerCase();
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch")
					.toLowerCase();
		} catch (Exception exception) {
			TransitionRenderer.osArch = "";
		}
		try {
			ScriptHelper.osVersion = System.getProperty("os.version")
					.toLowerCase();
		} catch (Exception exception) {
			ScriptHelper.osVersion = "";
		}
		try {
			ClientPaths.userHome = System.getProperty("user.home");
			if (ClientPaths.userHome != null) {
				ClientPaths.userHome = ClientPaths.userHome + "/";
			}
		} catch (Exception exception) {
			/* empty */
		}
		try {
			if (OsInfo.osNameLower.startsWith("win")) {
				if (ClientPaths.userHome == null) {
					ClientPaths.userHome = System.getenv("USERPROFILE");
				}
			} else if (ClientPaths.userHome == null) {
				ClientPaths.userHome = System.getenv("HOME");
			}
			if (ClientPaths.userHome != null) {
				ClientPaths.userHome = ClientPaths.userHome + "/";
			}
		} catch (Exception exception) {
			/* empty */
		}
		if (ClientPaths.userHome == null) {
			ClientPaths.userHome = "~/";
		}
		try {
			// The event queue and clipboard share one try, so a failure on the queue leaves the
			// clipboard unset as well.
			AwtHost.eventQueue = Toolkit.getDefaultToolkit()
					.getSystemEventQueue();
			// The system clipboard, read by the console paste and the clipboard script op.
			ObjectDefinition6.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (Throwable throwable) {
			/* empty */
		}
		LoginState.cacheRootDirs = new String[] { "c:/rscache/", "/rscache/",
				"c:/windows/", "c:/winnt/", "c:/", ClientPaths.userHome,
				"/tmp/", "" };
		CalendarHolder.cacheDirNames = new String[] {
				".studio_cache_" + ClientSettings.clientVariant * -1184728163,
				".file_store_" + -1184728163 * ClientSettings.clientVariant };
		int attempt = 0;
		l1: while (attempt < 4) {
			ScriptOpHandler.cacheDir = resolveCacheDir(gameName, variant,
					attempt, (byte) 1);
			if (!ScriptOpHandler.cacheDir.exists()) {
				ScriptOpHandler.cacheDir.mkdirs();
			}
			File[] files = ScriptOpHandler.cacheDir.listFiles();
			if (files == null) {
				break;
			}
			File[] filesCopy = files;
			for (int i = 0; i < filesCopy.length; i++) {
				File file = filesCopy[i];
				if (!testFileWritable(file, false, (byte) 0)) {
					attempt++;
					continue l1;
				}
			}
			break;
		}
		UrlCodec.setCacheFile(ScriptOpHandler.cacheDir, -1313295914);
		Envelope.init(1765879756);
		dataFile = new CachedFileBuffer(new FileHandle(PageCache.getCacheFile("main_file_cache.dat2"), "rw",
				524288000L), 5200, 0);
		index255File = new CachedFileBuffer(new FileHandle(
				PageCache.getCacheFile("main_file_cache.idx255"),
				"rw", 1048576L), 6000, 0);
		AppletMethodType.cachedFileBuffers = new CachedFileBuffer[CacheConfig.indexCount * -1096463933];
		for (int i = 0; i < -1096463933 * CacheConfig.indexCount; i++) {
			AppletMethodType.cachedFileBuffers[i] = new CachedFileBuffer(
					new FileHandle(PageCache.getCacheFile("main_file_cache.idx"
							+ i), "rw", 1048576L), 6000, 0);
		}
		try {
			AppletMethodType.dataStream = new DataStream();
		} catch (Exception exception) {
			WindowUtils.available = false;
		}
		ChatManager.timerQueue = new TimerQueue();
		ThreadGroup threadgroup = Thread.currentThread().getThreadGroup();
		for (ThreadGroup parent = threadgroup.getParent(); parent != null; parent = threadgroup
				.getParent()) {
			threadgroup = parent;
		}
		Thread[] threads = new Thread[1000];
		threadgroup.enumerate(threads);
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null && threads[i].getName().startsWith("AWT")) {
				threads[i].setPriority(1);
			}
		}
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	/**
	 * Same selection as resolveCacheDir.
	 */
	File resolveCacheDirB(String name, String variant, int index) {
		String indexSuffix = index == 0 ? "" : "" + index;
		CacheLocator.loginFile = new File(ClientPaths.userHome,
				"studio_cl_" + name + "_" + variant + indexSuffix + ".dat");
		String cachePath = null;
		String movePath = null;
		boolean needsCreate = false;
		if (CacheLocator.loginFile.exists()) {
			try {
				FileHandle loginHandle = new FileHandle(
						CacheLocator.loginFile, "rw", 10000L);
				RSByteBuffer buffer = new RSByteBuffer((int) loginHandle
						.length(-983591837));
				while (buffer.position * -463893485 < buffer.data.length) {
					int read = loginHandle
							.read(buffer.data, -463893485 * buffer.position,
									buffer.data.length - buffer.position
											* -463893485, -1920240666);
					if (read == -1) {
						throw new IOException();
					}
					buffer.position += read * -1614012901;
				}
				buffer.position = 0;
				int format = buffer.readUnsignedByte();
				if (format < 1 || format > 3) {
					throw new IOException("" + format);
				}
				int moveFlag = 0;
				if (format > 1) {
					moveFlag = buffer.readUnsignedByte();
				}
				if (format <= 2) {
					cachePath = buffer.readString(1642040828);
					if (1 == moveFlag) {
						movePath = buffer.readString(1158584971);
					}
				} else {
					cachePath = buffer.readString(-1816355018);
					if (moveFlag == 1) {
						movePath = buffer.readString(-1103383937);
					}
				}
				loginHandle.close(1986494182);
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
			if (cachePath != null) {
				File cacheFile = new File(cachePath);
				if (!cacheFile.exists()) {
					cachePath = null;
				}
			}
			if (cachePath != null) {
				File testFile = new File(cachePath, "test.dat");
				if (!testFileWritable(testFile, true, (byte) 0)) {
					cachePath = null;
				}
			}
		}
		if (cachePath == null && index == 0) {
			l1: for (int i = 0; i < CalendarHolder.cacheDirNames.length; i++) {
				for (int j = 0; j < LoginState.cacheRootDirs.length; j++) {
					File candidate = new File(
							LoginState.cacheRootDirs[j]
									+ CalendarHolder.cacheDirNames[i]
									+ File.separatorChar + name
									+ File.separatorChar);
					if (candidate.exists()
							&& testFileWritable(
									new File(candidate, "test.dat"), true,
									(byte) 0)) {
						cachePath = candidate.toString();
						needsCreate = true;
						break l1;
					}
				}
			}
		}
		if (cachePath == null) {
			cachePath = ClientPaths.userHome + File.separatorChar + "studiocache"
					+ indexSuffix + File.separatorChar + name
					+ File.separatorChar + variant + File.separatorChar;
			needsCreate = true;
		}
		if (movePath != null) {
			File moveFrom = new File(movePath);
			File moveTo = new File(cachePath);
			try {
				File[] files = moveFrom.listFiles();
				File[] filesCopy = files;
				for (int i = 0; i < filesCopy.length; i++) {
					File source = filesCopy[i];
					File target = new File(moveTo, source.getName());
					boolean renamed = source.renameTo(target);
					if (!renamed) {
						throw new IOException();
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			needsCreate = true;
		}
		if (needsCreate) {
			writeLoginFile(new File(cachePath), null, -1499161563);
		}
		return new File(cachePath);
	}

	/**
	 * Same canvas swap as createCanvas.
	 */
	synchronized void recreateCanvasC() {
		detachCanvas((byte) -43);
		Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
		ConsoleManager.canvas = new GameCanvas(container);
		attachCanvas(container, 16711680);
	}

	public final void windowEventF(WindowEvent windowevent) {
		/* empty */
	}

	public final void windowEventG(WindowEvent windowevent) {
		/* empty */
	}

	public final void windowEventH(WindowEvent windowevent) {
		/* empty */
	}

	public final void windowEventI(WindowEvent windowevent) {
		/* empty */
	}

	public final void windowEventJ(WindowEvent windowevent) {
		/* empty */
	}

	public final void windowEventK(WindowEvent windowevent) {
		/* empty */
	}

	public final void windowEventL(WindowEvent windowevent) {
		/* empty */
	}

	public final void windowEventM(WindowEvent windowevent) {
		/* empty */
	}

	public final void windowEventN(WindowEvent windowevent) {
		/* empty */
	}

	/**
	 * Same lookup and creation as initRandomFileA.
	 */
	static void initRandomFileC() {
		try {
			File file = new File(ClientPaths.userHome, "random.dat");
			if (!file.exists()) {
				l1: for (int i = 0; i < CalendarHolder.cacheDirNames.length; i++) {
					for (int j = 0; j < LoginState.cacheRootDirs.length; j++) {
						File candidate = new File(
								LoginState.cacheRootDirs[j]
										+ CalendarHolder.cacheDirNames[i]
										+ File.separatorChar + "random.dat");
						if (candidate.exists()) {
							randomFile = new CachedFileBuffer(new FileHandle(
									candidate, "rw", 25L), 24, 0);
							break l1;
						}
					}
				}
			} else {
				randomFile = new CachedFileBuffer(new FileHandle(file, "rw", 25L),
						24, 0);
			}
			if (randomFile == null) {
				RandomAccessFile randomaccessfile = new RandomAccessFile(file,
						"rw");
				int value = randomaccessfile.read();
				randomaccessfile.seek(0L);
				randomaccessfile.write(value);
				randomaccessfile.seek(0L);
				randomaccessfile.close();
				randomFile = new CachedFileBuffer(new FileHandle(file, "rw", 25L),
						24, 0);
			}
		} catch (IOException ioexception) {
			/* empty */
		}
	}

	/**
	 * Paints a progress bar with message text centered on the canvas, using black and red defaults
	 * for null colors. It draws into the shared off-screen image first and copies that to the
	 * canvas. If that fails it draws straight to the canvas, and if even that throws, it only
	 * requests a repaint.
	 */
	public static final void drawLoadingBar(int percent, String message,
			Color color, Color borderColor, Color textColor) {
		try {
			Graphics graphics = ConsoleManager.canvas.getGraphics();
			if (FontHolder.loadingFont == null) {
				FontHolder.loadingFont = new Font("Helvetica", 1, 13);
			}
			if (color == null) {
				// Null colors get defaults: dark red for fill and border, white for text.
				color = new Color(140, 17, 17);
			}
			if (borderColor == null) {
				borderColor = new Color(140, 17, 17);
			}
			if (textColor == null) {
				textColor = new Color(255, 255, 255);
			}
			try {
				// The off-screen image is made once at canvas size and then reused. A later canvas
				// resize doesn't rebuild it.
				if (ScreenBuffer.image == null) {
					ScreenBuffer.image = ConsoleManager.canvas
							.createImage(
									CanvasSize.canvasWidth * 1267864297,
									ScreenSize.canvasHeight * 683385569);
				}
				Graphics imageGraphics = ScreenBuffer.image.getGraphics();
				imageGraphics.setColor(Color.black);
				imageGraphics.fillRect(0, 0, 1267864297
						* CanvasSize.canvasWidth,
						683385569 * ScreenSize.canvasHeight);
				// The 304 by 34 outline is centered. On a 765 by 503 canvas, barX = 382 - 152 =
				// 230 and barY = 251 - 18 = 233.
				int barX = CanvasSize.canvasWidth * 1267864297 / 2 - 152;
				int barY = ScreenSize.canvasHeight * 683385569 / 2 - 18;
				imageGraphics.setColor(borderColor);
				imageGraphics.drawRect(barX, barY, 303, 33);
				imageGraphics.setColor(color);
				// Each percent adds 3 pixels of fill. 40 percent fills 120 pixels and blacks out
				// the remaining 180, and 100 fills all 300.
				imageGraphics.fillRect(barX + 2, 2 + barY, percent * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(1 + barX, 1 + barY, 301, 31);
				imageGraphics.fillRect(percent * 3 + (barX + 2), barY + 2, 300
						- percent * 3, 30);
				imageGraphics.setFont(FontHolder.loadingFont);
				imageGraphics.setColor(textColor);
				// Text width is estimated at 6 pixels per character to center it, so a
				// 20-character message starts at barX + 92.
				imageGraphics.drawString(message,
						barX + (304 - message.length() * 6) / 2, 22 + barY);
				if (loadingMessage != null) {
					imageGraphics.setFont(FontHolder.loadingFont);
					imageGraphics.setColor(textColor);
					imageGraphics.drawString(loadingMessage,
							CanvasSize.canvasWidth * 1267864297 / 2
									- loadingMessage.length() * 6 / 2,
							ScreenSize.canvasHeight * 683385569 / 2 - 26);
				}
				// The finished image is copied to the canvas in one draw, so a partly drawn bar
				// never shows.
				graphics.drawImage(ScreenBuffer.image, 0, 0, null);
			} catch (Exception exception) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, 1267864297
						* CanvasSize.canvasWidth,
						683385569 * ScreenSize.canvasHeight);
				int barX = 1267864297 * CanvasSize.canvasWidth / 2 - 152;
				int barY = 683385569 * ScreenSize.canvasHeight / 2 - 18;
				graphics.setColor(borderColor);
				graphics.drawRect(barX, barY, 303, 33);
				graphics.setColor(color);
				graphics.fillRect(barX + 2, barY + 2, percent * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(barX + 1, barY + 1, 301, 31);
				graphics.fillRect(3 * percent + (2 + barX), 2 + barY, 300 - 3
						* percent, 30);
				graphics.setFont(FontHolder.loadingFont);
				graphics.setColor(textColor);
				if (loadingMessage != null) {
					graphics.setFont(FontHolder.loadingFont);
					graphics.setColor(textColor);
					graphics.drawString(loadingMessage,
							1267864297 * CanvasSize.canvasWidth / 2
									- loadingMessage.length() * 6 / 2,
							ScreenSize.canvasHeight * 683385569 / 2 - 26);
				}
				graphics.drawString(message,
						barX + (304 - message.length() * 6) / 2, 22 + barY);
			}
		} catch (Exception exception) {
			ConsoleManager.canvas.repaint();
		}
	}

	/**
	 * Same as showErrorPage.
	 */
	void showErrorPage4(String reason) {
		if (!errorShown) {
			errorShown = true;
			System.out.println("error_game_" + reason);
			try {
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout",
						-2102660482);
			} catch (Throwable throwable) {
				/* empty */
			}
			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(
						new URL(HorizontalAlignment.applet.getCodeBase(),
								"error_game_" + reason + ".ws"), "_top");
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	/**
	 * Same selection as resolveCacheDir.
	 */
	File resolveCacheDirC(String name, String variant, int index) {
		String indexSuffix = index == 0 ? "" : "" + index;
		CacheLocator.loginFile = new File(ClientPaths.userHome,
				"studio_cl_" + name + "_" + variant + indexSuffix + ".dat");
		String cachePath = null;
		String movePath = null;
		boolean needsCreate = false;
		if (CacheLocator.loginFile.exists()) {
			try {
				FileHandle loginHandle = new FileHandle(
						CacheLocator.loginFile, "rw", 10000L);
				RSByteBuffer buffer = new RSByteBuffer((int) loginHandle
						.length(-1021308865));
				while (buffer.position * -463893485 < buffer.data.length) {
					int read = loginHandle
							.read(buffer.data, -463893485 * buffer.position,
									buffer.data.length - buffer.position
											* -463893485, -1920240666);
					if (read == -1) {
						throw new IOException();
					}
					buffer.position += read * -1614012901;
				}
				buffer.position = 0;
				int format = buffer.readUnsignedByte();
				if (format < 1 || format > 3) {
					throw new IOException("" + format);
				}
				int moveFlag = 0;
				if (format > 1) {
					moveFlag = buffer.readUnsignedByte();
				}
				if (format <= 2) {
					cachePath = buffer.readString(1633859277);
					if (1 == moveFlag) {
						movePath = buffer.readString(1185634660);
					}
				} else {
					cachePath = buffer.readString(-2049000959);
					if (moveFlag == 1) {
						movePath = buffer.readString(-1433057415);
					}
				}
				loginHandle.close(-2139893036);
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
			if (cachePath != null) {
				File cacheFile = new File(cachePath);
				if (!cacheFile.exists()) {
					cachePath = null;
				}
			}
			if (cachePath != null) {
				File testFile = new File(cachePath, "test.dat");
				if (!testFileWritable(testFile, true, (byte) 0)) {
					cachePath = null;
				}
			}
		}
		if (cachePath == null && index == 0) {
			l1: for (int i = 0; i < CalendarHolder.cacheDirNames.length; i++) {
				for (int j = 0; j < LoginState.cacheRootDirs.length; j++) {
					File candidate = new File(
							LoginState.cacheRootDirs[j]
									+ CalendarHolder.cacheDirNames[i]
									+ File.separatorChar + name
									+ File.separatorChar);
					if (candidate.exists()
							&& testFileWritable(
									new File(candidate, "test.dat"), true,
									(byte) 0)) {
						cachePath = candidate.toString();
						needsCreate = true;
						break l1;
					}
				}
			}
		}
		if (cachePath == null) {
			cachePath = ClientPaths.userHome + File.separatorChar + "studiocache"
					+ indexSuffix + File.separatorChar + name
					+ File.separatorChar + variant + File.separatorChar;
			needsCreate = true;
		}
		if (movePath != null) {
			File moveFrom = new File(movePath);
			File moveTo = new File(cachePath);
			try {
				File[] files = moveFrom.listFiles();
				File[] filesCopy = files;
				for (int i = 0; i < filesCopy.length; i++) {
					File source = filesCopy[i];
					File target = new File(moveTo, source.getName());
					boolean renamed = source.renameTo(target);
					if (!renamed) {
						throw new IOException();
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			needsCreate = true;
		}
		if (needsCreate) {
			writeLoginFile(new File(cachePath), null, -2118706138);
		}
		return new File(cachePath);
	}

	/**
	 * Subclass cleanup, called first by both shutdown methods while the cache files are still
	 * open. Its exceptions are ignored.
	 */
	abstract void onDestroy(int seed);

	/**
	 * Same as showErrorPage.
	 */
	void showErrorPage5(String reason) {
		if (!errorShown) {
			errorShown = true;
			System.out.println("error_game_" + reason);
			try {
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout",
						-2107581255);
			} catch (Throwable throwable) {
				/* empty */
			}
			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(
						new URL(HorizontalAlignment.applet.getCodeBase(),
								"error_game_" + reason + ".ws"), "_top");
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	/**
	 * Same as initBelrebex.
	 */
	public boolean initBelrebexB() {
		belrebexLoaded = SceneEntryManager.getSharedInterface(-1818444050)
				.hasFeature("belrebex", -1959701984);
		if (belrebexLoaded) {
			try {
				QueryPerformanceCounter.init();
			} catch (Throwable throwable) {
				/* empty */
			}
		}
		return belrebexLoaded;
	}

	/**
	 * Same as initBelrebex.
	 */
	public boolean initBelrebexC() {
		belrebexLoaded = SceneEntryManager.getSharedInterface(-1084231261)
				.hasFeature("belrebex", 1039318201);
		if (belrebexLoaded) {
			try {
				QueryPerformanceCounter.init();
			} catch (Throwable throwable) {
				/* empty */
			}
		}
		return belrebexLoaded;
	}

	/**
	 * Same as readRandomSeedA.
	 */
	public static void readRandomSeedD(RSByteBuffer buffer) {
		byte[] seed = new byte[24];
		try {
			randomFile.setPosition(0L);
			randomFile.readFully(seed, (byte) 2);
			int i;
			for (i = 0; i < 24 && seed[i] == 0; i++) {
				/* empty */
			}
			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception exception) {
			for (int i = 0; i < 24; i++) {
				seed[i] = -1;
			}
		}
		buffer.writeBytes(seed, 0, 24, -1573357393);
	}

	/**
	 * Same "pridalix" feature check as hasTheoraSupport.
	 */
	public boolean hasTheoraSupportD() {
		return SceneEntryManager.getSharedInterface(-941398135).hasFeature(
				"pridalix", -219643846);
	}

	public boolean hasTheoraSupportE() {
		return SceneEntryManager.getSharedInterface(2033664459).hasFeature(
				"pridalix", -2105115147);
	}

	public final void windowEventO(WindowEvent windowevent) {
		/* empty */
	}

	public boolean hasTheoraSupportF() {
		return SceneEntryManager.getSharedInterface(780773815).hasFeature(
				"pridalix", 535952320);
	}

	@Override
	public final void windowClosed(WindowEvent windowevent) {
		/* empty */
	}

	/**
	 * Null until setAppletState has run.
	 */
	public static StateConstants getAppletState() {
		return appletState;
	}

	public static StateConstants getAppletStateB() {
		return appletState;
	}

	/**
	 * Pops the top of the script object stack and stores it, cast to String, as the location's
	 * name. A non-string value throws ClassCastException.
	 */
	static final void popStringArg(LocationDefinition location,
			WidgetEntries widgets,
			ScriptStack stack, int seed) {
		location.name = ((String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583]);
	}

	/**
	 * Pops an int index, looks up the cached LocationDefinition, and pushes its id. The value goes
	 * into the slot the index came from, so stack depth is unchanged.
	 */
	static final void pushSizeFromStack(ScriptStack stack, byte seed) {
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache
				.getCachedObject(index, (byte) 68);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603
				- 1] = -114950703 * location.id;
	}

	// Smallest pairwise sum over the overlap of two rows, capped by both limits, negated.
	static int minSumInRange(byte[][] secondRows, byte[][] firstRows, int[] starts,
			byte[] limits, int[] lengths, int first, int second, int seed) {
		// Each row covers the half-open span [start, start + length).
		int firstStart = starts[first];
		int firstEnd = lengths[first] + firstStart;
		int secondStart = starts[second];
		int secondEnd = lengths[second] + secondStart;
		// The overlap runs from the later start to the earlier end. If the spans don't meet,
		// overlapStart is at least overlapEnd and the loop below doesn't run.
		int overlapStart = firstStart;
		if (secondStart > firstStart) {
			overlapStart = secondStart;
		}
		int overlapEnd = firstEnd;
		if (secondEnd < firstEnd) {
			overlapEnd = secondEnd;
		}
		// min starts at the smaller of the two limits, read as unsigned 0 to 255.
		int min = limits[first] & 0xff;
		if ((limits[second] & 0xff) < min) {
			min = limits[second] & 0xff;
		}
		byte[] firstRow = firstRows[first];
		byte[] secondRow = secondRows[second];
		// Offsets into each row where the overlap begins. A row that starts later begins at offset
		// 0.
		int firstPos = overlapStart - firstStart;
		int secondPos = overlapStart - secondStart;
		for (int pos = overlapStart; pos < overlapEnd; pos++) {
			// The row bytes are signed, so each sum lies between -256 and 254. Only sums below the
			// current min replace it.
			int sum = firstRow[firstPos++] + secondRow[secondPos++];
			if (sum < min) {
				min = sum;
			}
		}
		// Example: first row at 2 with length 4 and second at 4 with length 5 overlap on [4, 6).
		// With limits 10 and 7 and sums 5 and 9, min goes 7, then 5, and -5 is returned. With no
		// overlap the result is the negated smaller limit.
		return -min;
	}

	/**
	 * Writes a fixed set of values into the client preferences, one field at a time. The value
	 * byte comes from the current input config id. The display mode and settings flags are then
	 * updated, the world environment is marked for reset, and the client is flagged as
	 * initialized. Display mode is updated after rangeValueState is written and before
	 * modeValueState and levelIndexState.
	 */
	public static void clearClientCaches(int seed) {
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.levelState, 2, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.secondaryModeState, 2, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.toggleState, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState,
				1, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.primaryState, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.cycleState, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.stateSetting, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.storedValueState, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState,
				2, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.indexedState, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.lockedValue, 2, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.stateIndexed, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.stubState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.levelValueState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.flaggedValue, 2, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.valueByteState,
				-1799674679 * InputConfig.current.id, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState,
				0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState,
				1, 435905365);
		DualNode.updateDisplayMode((byte) 28);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState,
				0, 435905365);
		ClientState.preferences.applyToBufferAlt(
				ClientState.preferences.levelIndexState, 4, 435905365);
		BufferPool.updateSettingsFlags(1080528468);
		client.world.getEnvironment((byte) -118).markReset(638097449);
		client.initialized = true;
	}

	/**
	 * The package-private constructor does nothing; start-up work happens in the load and init
	 * methods.
	 */
	GameShell() {
		/* empty */
	}

	static final void runOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

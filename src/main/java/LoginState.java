/**
 * One stage of the start-up loading sequence: its place in the order, the loading-bar range it
 * covers (startPercent to endPercent, kept scrambled) and whether progress inside the stage moves
 * the bar. Two builds name the stages differently (createStages and createAll give each order);
 * abortStage / errorState follows the last stage: reaching it ends the loading.
 */
public class LoginState {
	/**
	 * Candidate cache root directories, shared by all code; null until assigned.
	 */
	public static String[] cacheRootDirs;

	/**
	 * Each stage's bar range starts where the previous one ends, so the 18 stages cover 0 to 100
	 * with no gaps; e.g. stage 7 spans 41 to 47.
	 */
	public static final LoginState openStartupArchivesStage = new LoginState(0, 0, 5, false);
	public static final LoginState loadStartupArchivesStage = new LoginState(1, 5, 11, false);
	public static final LoginState initStartupCacheStage = new LoginState(2, 11, 17, false);
	public static final LoginState waitStartupCacheStage = new LoginState(3, 17, 23, true);
	public static final LoginState showLoadingScreenStage = new LoginState(4, 23, 29, false);
	public static final LoginState openArchivesStage = new LoginState(5, 29, 35, false);
	public static final LoginState downloadArchivesStage = new LoginState(6, 35, 41, true);
	public static final LoginState loadDefaultsStage = new LoginState(7, 41, 47, false);
	public static final LoginState initSoundStage = new LoginState(8, 47, 52, false);
	public static final LoginState loadTerrainConfigStage = new LoginState(9, 52, 58, false);
	public static final LoginState createLoadersStage = new LoginState(10, 58, 64, false);
	public static final LoginState waitSpritesStage = new LoginState(11, 64, 70, true);
	public static final LoginState initLookupsStage = new LoginState(12, 70, 76, false);
	public static final LoginState initVarsStage = new LoginState(13, 76, 82, false);
	public static final LoginState checkLoginScreenStage = new LoginState(14, 82, 88, false);
	public static final LoginState resetStateStage = new LoginState(15, 88, 94, false);
	public static final LoginState finishStage = new LoginState(16, 94, 100, false);
	/**
	 * A zero-width range at 100, so the bar is full once this stage is reached.
	 */
	public static final LoginState abortStage = new LoginState(17, 100, 100, false);
	/**
	 * An alias, not a new stage: comparing against errorState or abortStage gives the same result.
	 */
	public static final LoginState errorState = abortStage;
	/** From this stage on the loading screen may draw through the toolkit. */
	public static final LoginState canvasReadyState = showLoadingScreenStage;

	/**
	 * This second order reuses stage numbers 0 to 16 and the same ranges as the first, so stages
	 * from the two sets cannot be told apart by number alone; only which stages interpolate
	 * differs.
	 */
	public static final LoginState READ_STARTUP_FLAGS = new LoginState(0, 0, 5, false);
	public static final LoginState INIT_UPDATE_CLIENT = new LoginState(1, 5, 11, false);
	public static final LoginState LOAD_SCREENS = new LoginState(2, 11, 17, false);
	public static final LoginState WAIT_SCREENS = new LoginState(3, 17, 23, true);
	public static final LoginState OPEN_ARCHIVES = new LoginState(4, 23, 29, false);
	public static final LoginState WAIT_ARCHIVES = new LoginState(5, 29, 35, true);
	public static final LoginState INIT_SOUND = new LoginState(6, 35, 41, false);
	public static final LoginState LOAD_TERRAIN_CONFIG = new LoginState(7, 41, 47, false);
	public static final LoginState CREATE_LOADERS = new LoginState(8, 47, 52, false);
	public static final LoginState WAIT_LOADERS = new LoginState(9, 52, 58, true);
	public static final LoginState CREATE_OBJECT_CACHE = new LoginState(10, 58, 64, false);
	public static final LoginState WAIT_OBJECT_CACHE = new LoginState(11, 64, 70, true);
	public static final LoginState WAIT_SPRITES = new LoginState(12, 70, 76, true);
	public static final LoginState INIT_TABLES = new LoginState(13, 76, 82, false);
	public static final LoginState LINK_DEFINITIONS = new LoginState(14, 82, 88, false);
	public static final LoginState RESET_STATE = new LoginState(15, 88, 94, false);
	public static final LoginState FINISH = new LoginState(16, 94, 100, false);

	/**
	 * Stored as stage * 1594015569; readers must apply the matching key to get the plain number.
	 */
	int stage;
	int startPercent;
	int endPercent;
	/**
	 * Start out equal to startPercent and endPercent, scrambled with the same keys.
	 */
	int progressMin;
	int progressMax;
	/** Whether progress within the stage moves the bar and is shown as a percentage. */
	boolean interpolate;
	/**
	 * All three flags take the same constructor argument, so they always agree at construction.
	 */
	boolean hasProgressBar;
	boolean showPercent;
	LocalizedText text;
	LocalizedText doneText;
	LocalizedText textSource;
	LocalizedText fallbackTextSource;

	/**
	 * Scrambles each int with its own key, wrapping at 32 bits; e.g. stage 1 stores 1594015569 and
	 * a start of 5 stores 975604995.
	 */
	LoginState(int stage, int startPercent, int endPercent, boolean progress) {
		this.stage = stage * 1594015569;
		this.startPercent = startPercent * 195120999;
		this.endPercent = endPercent * -628874347;
		this.progressMin = startPercent * 195120999;
		this.progressMax = endPercent * -628874347;
		this.interpolate = progress;
		this.hasProgressBar = progress;
		this.showPercent = progress;
		// Each stage shows the shared loading text.
		this.text = LocalizedText.loadingText;
		this.doneText = LocalizedText.loadingText;
		this.textSource = LocalizedText.loadingText;
		this.fallbackTextSource = LocalizedText.loadingText;
	}

	static LoginState[] createStages(int unused) {
		// A fresh array each call, in stage-number order 0 through 17; changing it does not affect
		// the constants.
		return new LoginState[] { openStartupArchivesStage, loadStartupArchivesStage, initStartupCacheStage, waitStartupCacheStage, showLoadingScreenStage, openArchivesStage, downloadArchivesStage, loadDefaultsStage, initSoundStage, loadTerrainConfigStage, createLoadersStage, waitSpritesStage, initLookupsStage, initVarsStage, checkLoginScreenStage, resetStateStage, finishStage, abortStage };
	}

	static LoginState[] createAll(int unused) {
		// Seventeen stages, 0 to 16, with no closing abort stage, unlike createStages.
		return new LoginState[] { READ_STARTUP_FLAGS, INIT_UPDATE_CLIENT, LOAD_SCREENS, WAIT_SCREENS, OPEN_ARCHIVES, WAIT_ARCHIVES, INIT_SOUND, LOAD_TERRAIN_CONFIG, CREATE_LOADERS, WAIT_LOADERS, CREATE_OBJECT_CACHE, WAIT_OBJECT_CACHE, WAIT_SPRITES, INIT_TABLES, LINK_DEFINITIONS, RESET_STATE, FINISH };
	}

	/** Starts the loading-screen renderer on its own thread. */
	static void startRenderer(int unused) {
		// When a current stage is already set, the alternate load thread is started instead and no
		// renderer is created.
		if (ModelDefinition.currentStage != null) {
			LoadManager.startLoadThreadAlt();
			return;
		}
		// The renderer is stored in IsaacCipher.loadingRenderer before its thread starts, so other
		// code can reach it; the thread's name is empty.
		IsaacCipher.loadingRenderer = new TransitionRenderer();
		LoadManager.rendererThread = new Thread(IsaacCipher.loadingRenderer, "");
		LoadManager.rendererThread.start();
	}

	/** Smoothed value noise (0 to 255) at a lattice point, used for terrain heights. */
	static final int sampleHeight(int x, int y, byte unused) {
		int corners = noise(x - 1, y - 1) + noise(x + 1, y - 1) + noise(x - 1, y + 1) + noise(x + 1, y + 1);
		int sides = noise(x - 1, y) + noise(x + 1, y) + noise(x, y - 1) + noise(x, y + 1);
		int centre = noise(x, y);
		// Corners weigh 1/16, sides 1/8 and the centre 1/4, each group divided before summing, so
		// the result is at most 63 + 127 + 63 = 253.
		return corners / 16 + sides / 8 + centre / 4;
	}

	static final int noise(int x, int y) {
		// With 57 per row, (x, y) and (x + 57, y - 1) share a seed; e.g. (0, 1) and (57, 0) both
		// give n = 57.
		int n = x + y * 57;
		n = n << 13 ^ n;
		// The products wrap at 32 bits; the mask clears the sign bit so the shift below sees a
		// non-negative value.
		int value = n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff;
		// Keeps bits 19 to 26 of the hash, giving 0 to 255.
		return value >> 19 & 0xff;
	}

	/**
	 * This and handleOpcode466 always throw and leave the stack untouched.
	 */
	static final void handleOpcode245(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 245 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode466(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 466 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

/*
 * Starts and drives the client. main, or init with applet parameters read through onLoad, sets the
 * launch values. start then hands the shell a 765 by 503 window, and the shell's thread runs
 * initGame once, then tickCycle each tick and updateLayout each frame. A tick reads keys and
 * mouse, polls the update server, steps updateLogic's state machine, then does the in-game world
 * work. State sits in static fields shared with the rest of the program. Several array fields are
 * one array under many names, so a write through one shows through all. A stored 0 reads as 0, so
 * resets write a bare 0.
 */
import java.awt.Color;
import java.io.File;

/**
 * The game client: the GameShell subclass that the code names, holder of the client's global
 * state, and the start. GameShell's game thread calls initGame once, then tickCycle for each
 * logic tick and updateLayout for each frame. The tick walks gameState through start-up and
 * loading (the loading stages also open the cache archives and the update server), the login
 * screen and login, the lobby and the game.
 *
 * Most int and long fields are stored multiplied by a constant and read multiplied by its
 * inverse; the comment on each gives the factor its users read it with.
 */
public final class client extends GameShell {
	/** Number of cache index files: one per archive id, 0 to 36. */
	static final int INDEX_COUNT = 37;
	/** The window's content size before any resize, in pixels. */
	static final int DEFAULT_WIDTH = 765;
	/**
	 * With DEFAULT_WIDTH, this is the window size start() gives the shell and the minimum frame
	 * size onPostInit stores.
	 */
	static final int DEFAULT_HEIGHT = 503;
	/** Cache variant and numbers passed on to GameShell's cache setup. */
	static final int CLIENT_VARIANT = 33;
	/** Most packets handled per logic tick. */
	static final int MAX_PACKETS_PER_TICK = 100;

	/** Launcher parameters: server address, ports, world and language id. */
	static String serverAddress = "127.0.0.1";
	/**
	 * The gameport parameter or main's second argument overrides this; text that does not parse
	 * keeps this value.
	 */
	static int gamePort = 43594;
	/**
	 * The updateport parameter or main's third argument overrides this; initGame builds
	 * updateServer from it.
	 */
	static int updatePort = 43595;
	/**
	 * The world parameter or main's fourth argument overrides this; initGame passes it as the
	 * login world id.
	 */
	static int worldNumber = 1;
	/**
	 * The lang parameter or main's fifth argument overrides this; an id Language.getById does not
	 * know falls back to Language.EN.
	 */
	static int languageId = 0;

	/** Keyboard and mouse listeners on the canvas, drained once per logic tick. */
	static AwtKeyboard keyboard;
	/**
	 * Made in initGame on the canvas. onDestroy drops it, and tickCycle skips all mouse work while
	 * it is null.
	 */
	static MouseHandler mouse;

	public static String actionPrefix;
	public static Object activeComponent;
	public static boolean activeFlag;
	/**
	 * These five flags are one array, also held by cameraEffectActive, cameraShaking, flags and
	 * shakeEnabled.
	 */
	public static boolean[] activeFlags = new boolean[5];
	public static Object activeParent;
	public static Object activeWidget;
	/** Read as value * -551446373; starts at -1. */
	public static int activeWindowId = 495415917;
	/** Read as value * -714215323. */
	public static int activeX;
	/** Read as value * 2008806309. */
	public static int activeY;
	public static int[] actorAngles = new int[100];
	public static Player[] actors = new Player[2048];
	public static String additionalInfo;
	public static boolean allowHidden;
	/**
	 * Fifty slots; componentPacketSenders names this same array.
	 */
	public static ComponentPacketSender[] ambientEffects = new ComponentPacketSender[50];
	/** Read as value * 482917175. */
	public static int lastChatCycle;
	public static boolean appletEnabled;
	public static boolean audioEnabled;
	public static boolean awaitingUpdate;
	/** Read as value * -657721921. */
	public static int baseX;
	/** Read as value * -1521746269. */
	public static int baseY;
	public static int[] boundMaxX = new int[100];
	public static int[] boundMaxY = new int[100];
	public static int[] boundMinX = new int[100];
	public static int[] boundMinY = new int[100];
	public static int[] boundOffset = new int[100];
	/**
	 * Set in onPreInit, using the default time zone and locale.
	 */
	public static java.util.Calendar calendar;
	public static boolean callbacksEnabled;
	public static EntityFilter camera;
	/** Read as value * 485514527. */
	public static int cameraAngleSegment;
	/** Read as value * 1851093817; starts at -1. */
	public static int cameraAngleState = 907572471;
	public static boolean cameraChanged;
	/** Read as value * -463534807. */
	public static int cameraCoordSegment;
	/** Read as value * 1717619131; starts at -1. */
	public static int cameraCoordState = -899519347;
	public static boolean cameraDirty;
	/** The five camera shake slots' on flags (the SET_KEYS packet sets one); one array under all these names. */
	public static boolean[] cameraEffectActive = activeFlags;
	/**
	 * One amount per shake slot; shakeAmplitude is this same array.
	 */
	public static int[] cameraEffectAmount = new int[5];
	public static Transform2 cameraMatrix = new Transform2();
	/** Read as value * 1754127135. */
	public static int cameraMode;
	public static boolean cameraMoved;
	/** Read as value * 1665644177. */
	public static int cameraOffset;
	public static int cameraOffsetX;
	public static int cameraOffsetY;
	/** Read as value * 1970124133. */
	public static int cameraOriginX;
	/** Read as value * -1936064397. */
	public static int cameraOriginY;
	public static float cameraPitch;
	/** The last projected point (screen x, y, depth); screenCoords, screenPos and positionBuffer are the same array. */
	public static float[] cameraPosition = new float[3];
	/** Read as value * -175536575. */
	public static int cameraRotation;
	public static boolean[] cameraShaking = activeFlags;
	/** Read as value * -626517653. */
	public static int cameraSplineEndSpeed;
	public static boolean cameraSplineFinished;
	public static boolean cameraSplineJustFinished;
	/** Read as value * -1639518663. */
	public static int cameraSplineProgress;
	/** Read as value * -1890946801. */
	public static int cameraSplineStartSpeed;
	/**
	 * Ten camera spline slots, each null until filled.
	 */
	public static int[][][] cameraSplines = new int[10][][];
	/** Read as value * -1092278977. */
	public static int cameraTargetX;
	/** Read as value * -1285278321. */
	public static int cameraTargetZ;
	/** Read as value * 234315257. */
	public static int cameraTransitionStart;
	public static float cameraYaw;
	/** Read as value * -1860656625. */
	public static int cameraYawOffset;
	/** Read as value * 117336449. */
	public static int cameraZoom;
	public static boolean cameraZoomChanged;
	/** The camera distance's factor over 256 from the smallest to the largest view (DefinitionLoader6.updateCameraAngles); 256 keeps the distance. */
	public static short cameraZoomMax = 256;
	public static short cameraZoomMin = 256;
	public static float cameraZoomOffset;
	public static boolean cameraZoomSmoothed;
	public static int changedContainerCount;
	public static int[] changedContainers = new int[32];
	public static int changedSkillCount;
	public static int[] changedSkills = new int[32];
	public static int changedVarcCount;
	public static int[] changedVarcs = new int[32];
	public static boolean chatBlocked;
	public static boolean chatDisabled;
	public static ChatEntry[] chatEntries = new ChatEntry[100];
	public static int chatError;
	public static boolean chatRestricted;
	public static boolean chatRestrictionLifted;
	public static boolean clampComponents;
	public static String clanName;
	public static String clanOwner;
	/** Read as value * 1790318165. */
	public static int clickState;
	/** Read as value * -401831661. */
	public static int clickX;
	/** Read as value * 1529793327. */
	public static int clickY;
	/** Read as value * 845251061. */
	public static int clientBuild;
	public static HashTable clientCache;
	/** This tick's button presses, as pointer events; the menu click reads the first. */
	public static LinkedQueue clientEntries = new LinkedQueue();
	public static boolean clientFlag;
	public static Object clientHost;
	/** Read as value * -4420912557978202415L. */
	public static long clientId;
	public static boolean clientInfoSent;
	public static SpotAnimSlot clientPanel;
	public static int[] clientValues = new int[100];
	public static boolean clipToBounds;
	/** Read as value * -1675017237. */
	public static int colorIndex;
	/** Read as value * 190093357. */
	public static int componentCount;
	/**
	 * Keyed the way getWidgetSettings builds the key: component id in the high 32 bits plus the
	 * slot.
	 */
	public static HashTable componentEvents = new HashTable(512);
	public static boolean[] componentFlags = new boolean[100];
	/** The effect slots again (the same array as ambientEffects). */
	public static PacketSender[] componentPacketSenders = ambientEffects;
	public static boolean[] componentRedraw = new boolean[101];
	public static NetworkConnection connection;
	public static int connectionTimer;
	/**
	 * Slot 0 holds the game connection and slot 1 the lobby one, both made in initGame; onDestroy
	 * closes every non-null slot.
	 */
	public static NetworkConnection[] connections = new NetworkConnection[2];
	/** Read as value * 1053579347. */
	public static int counter;
	/** Read as value * -823720907. */
	public static int counterBase;
	/** The click cross's animation cycle, reset by a click. Read as value * 549520497. */
	public static int crossCycle;
	public static Object currentState;
	public static boolean currentTarget;
	public static String currentText;
	/** Read as value * 2065494845. */
	public static int cycleCounter;
	public static boolean debugEnabled;
	public static boolean debugLayout;
	/** Read as value * 1034462641. */
	public static int debugMode;
	public static boolean debugOverlay;
	/** The cursor id of the interface being targeted with (-1 for none). Read as value * -1868555539. */
	public static int defaultCrc;
	/** The menu's cursor id, set with menuMode by script op 391. Read as value * -1922496415. */
	public static int defaultMenuId;
	public static boolean developerMode;
	public static boolean dialogOpen;
	public static boolean[] dirtyFlags = new boolean[101];
	public static boolean[] dirtyRects = new boolean[100];
	public static boolean displayFps;
	/** Read as value * 925685779. */
	public static int dragMaxX;
	/** Read as value * -1711641349. */
	public static int dragMaxY;
	/** Read as value * -300893819. */
	public static int dragMinX;
	/** Read as value * -567973895. */
	public static int dragMinY;
	/** Read as value * -714215323. */
	public static int dragOriginX;
	/** Read as value * 2008806309. */
	public static int dragOriginY;
	public static boolean dragging;
	/** Read as value * 1997018361. */
	public static int drawCycle;
	public static boolean[] drawFlags = new boolean[100];
	/** Read as value * -1288357405. */
	public static int editableVarCount;
	/** Read as value * 392596775. */
	public static int energyLevel;
	public static int engineerMode;
	public static LinkedNodeTable entityGroups = new LinkedNodeTable(8);
	public static TrackingFlags[] entries = new TrackingFlags[50];
	public static EntityFilter entryFilter;
	public static HashTable entryTable;
	public static Object eventBus;
	public static StateResetter eventTracker = new StateResetter();
	/** Read as value * 1633669987. */
	public static int fadeEndCycle;
	/** Read as value * -120575749. */
	public static int fadeStartCycle;
	/** Read as value * 1816979059. */
	public static int fadeTargetAlpha;
	/** Read as value * -792080183. */
	public static int fadeTargetBlue;
	/** Read as value * -621777993. */
	public static int fadeTargetGreen;
	/** Read as value * -1696877253. */
	public static int fadeTargetRed;
	public static StateResetter filterHolder = new StateResetter();
	public static TrackingFlags[] flagEntries = new TrackingFlags[50];
	public static boolean[] flags = activeFlags;
	public static int floodMark;
	/** Read as value * 1595234541. */
	public static int focusLock;
	public static LocationDefinition focusedComponent;
	public static LocationDefinition focusedWidget;
	public static ObjectDecoder fontProvider;
	public static ObjectDecoder fontSource;
	public static int frameTicks;
	/** Read as value * 1674655335. */
	public static int friendCount;
	public static LinkedQueue friendNotifications = new LinkedQueue();
	public static ClientHelper[] friends = new ClientHelper[200];
	/** Read as value * -1653404527. */
	public static int friendsUpdateCycle;
	public static java.awt.Frame fullscreenFrame;
	/** Read as value * 1032954575. */
	public static int gameCycle;
	public static ClientState2 gameInfo;
	/** Read as value * -1538747589. */
	public static int gameMode;
	/** Read as value * 1342406391. */
	public static int gameState;
	public static ObjectDecoder graphics;
	public static BaseRenderPass graphicsState;
	public static boolean hasPendingInput;
	public static boolean hasPendingSave;
	public static boolean hideChat;
	public static boolean hideOtherActors;
	/** Read as value * -387993699. */
	public static int hideOverheads;
	public static boolean higherLevelPriority;
	public static HintIcon[] hintIcons = new HintIcon[8];
	public static Object hoveredLocation;
	public static EntityFilter iconSource;
	public static int idleTicks;
	/** Read as value * 1825076179. */
	public static int ignoreCount;
	/**
	 * A hundred slots; helpers is another name for this array.
	 */
	public static ClientHelper[] ignores = new ClientHelper[100];
	/** The ignore list under another name. */
	public static ClientHelper[] helpers = ignores;
	/** Times the world hosts for the world list (EntryList.resolvePendingEntries). */
	public static HostPinger indexResolver = new HostPinger();
	public static int[] indexedInts = new int[100];
	/**
	 * False from onPreInit until onInitDone sets it when loading has finished.
	 */
	public static boolean initialized;
	public static TimedValue[] inputEvents = new TimedValue[128];
	/** Read as value * 867394233. */
	public static int inputTimingCount;
	/** Extra inputs handed to the menu bindings; the code builds none, so it stays null. */
	public static RequirementInput[] interactionProviders;
	public static EntityFilter interfaceRef;
	public static boolean isFocused;
	public static boolean isMember;
	public static boolean isModerator;
	public static boolean isReady;
	public static boolean isWideMode;
	public static boolean javascriptEnabled;
	/** Read as value * 179381005. */
	public static int keyEventCount;
	/**
	 * A hundred and twenty-eight slots, filled afresh by tickCycle each tick.
	 */
	public static KeyEventRecord[] keyEvents = new KeyEventRecord[128];
	public static Language language;
	/** Read as value * 769712977. */
	public static int lastClanChannelCycle;
	/** Read as value * -109066993. */
	public static int lastClanListCycle;
	/** Read as value * -1409470693. */
	public static int lastClanSettingsCycle;
	/** Read as value * 234315257. */
	public static int lastFrame;
	/** Read as value * -1653404527. */
	public static int lastFriendsUpdateCycle;
	public static long lastModeChangeTime;
	/** Read as value * -2146019893. */
	public static int lastRedrawCycle;
	/** Read as value * -186080349. */
	public static int lastSlotUpdateCycle;
	/** Read as value * 306030807. */
	public static int lastStatusCycle;
	public static YawStart[] listEntries = new YawStart[50];
	public static AnimationState loaderRegistry;
	/** Loading bar colours, one per scheme that colorIndex picks. */
	public static Color[] loadingBarColors = { new Color(140, 17, 17) };
	/** Loading bar colours, one per scheme that colorIndex picks. */
	public static Color[] loadingBorderColors = { new Color(140, 17, 17) };
	public static String loadingScreenSpec;
	public static Object loadingTarget;
	/** Loading bar colours, one per scheme that colorIndex picks. */
	public static Color[] loadingTextColors = { new Color(255, 255, 255) };
	public static NetworkConnection lobbyConnection;
	public static LocDefinition[] locDefinitions = new LocDefinition[50];
	/** Read as value * -1787359531. */
	public static int localId;
	/** Read as value * 130633315; starts at -1. */
	public static int localPlayerIndex = -947888971;
	public static Object loginPayload;
	public static boolean loginReset;
	public static int loginStage;
	public static String loginToken;
	/** Read as value * 1703455997. */
	public static int logoutIcon;
	/**
	 * Set in onPreInit when GameShell's maximum memory, read through its factor, is under 96.
	 */
	public static boolean lowMemory;
	/** Read as value * 180580783. */
	public static int mapIcon;
	/** Read as value * -657721921. */
	public static int mapOffsetX;
	/** Read as value * -1521746269. */
	public static int mapOffsetY;
	public static boolean mapViewEnabled;
	/** Read as value * -378290243; as many markers as markerDims holds. */
	public static int markerCap = 50 * 1890972565;
	/** Read as value * 651047825. */
	public static int markerCount;
	public static Dimensions[] markerDims = new Dimensions[50];
	public static int[] markerHalfWidths = new int[100];
	/** Overhead text colour effects 0 to 5: yellow, red, green, cyan, purple, white. */
	public static int[] markerPalette = {16776960, 16711680, 65280, 65535, 16711935, 16777215};
	public static int[] markerX = new int[100];
	public static int[] markerY = new int[100];
	/** The camera transform an overlay point is projected with (ColorOptions.computeClickPosition). */
	public static Transform2 matrix = new Transform2();
	public static int[] maxBoundX = new int[100];
	public static int[] maxBoundY = new int[100];
	public static int[] maxHeight = new int[100];
	/** The view's height-to-width bounds (NetworkConnection.setViewport); none until set. */
	public static int maxViewRatio = Integer.MAX_VALUE;
	public static boolean mediaPlaybackEnabled;
	public static ChatMember[] members = new ChatMember[50];
	/** Read as value * 1058246581. */
	public static int memoryBufferCount;
	/** The cursor id shown when no other applies, set by script op 391. Read as value * 440028987. */
	public static int menuMode;
	public static String[] menuOptions = new String[50];
	public static int[] menuOrder = new int[100];
	public static boolean[] menuPriorityFlags = new boolean[100];
	public static int[] menuSlotIds = new int[100];
	public static int[] minBoundX = new int[100];
	public static int[] minBoundY = new int[100];
	/** Read as value * -506358913. */
	public static int minFrameHeight;
	/** Read as value * 672526437. */
	public static int minFrameWidth;
	public static int minViewRatio;
	public static float minimapAngle;
	public static Transform2 modelMatrix = new Transform2();
	public static boolean mouseHeld;
	public static int mouseX;
	public static int mouseY;
	/** Read as value * 310769457. */
	public static int nameTagMode;
	public static ChatMember[] namedEntries = new ChatMember[50];
	public static NetworkConnection network;
	public static Player[] npcArray = new Player[2048];
	/** Read as value * -1503550679. */
	public static int npcCount;
	public static ObjectNode[] npcNodes = new ObjectNode[100];
	public static AnimationState npcRegistry;
	/** The npcs in view by index, each an ObjectNode holding its NpcEntity. */
	public static HashTable npcTable = new HashTable(64);
	/** Read as value * -1016504179. */
	public static int npcUpdateCount;
	public static int[] npcUpdateIndices = new int[100];
	public static EntityFilter objectFilter;
	// Which scene objects a lookup by tile accepts; null accepts any.
	public static EntityFilter objectSelector;
	public static int[] objectShapeTypes = new int[100];
	// The tile layer of each loc shape, as the shapes give it.
	public static int[] objectTypes = new int[100];
	static {
		// Runs at class load, so GameMode.shapes must be ready by then and hold at most 100
		// shapes. Each width is stored as read through its factor, which is the plain layer
		// ZoneUpdater passes on.
		for (int shape = 0; shape < GameMode.shapes.length; shape++) {
			objectTypes[shape] = GameMode.shapes[shape].width * -1791097185;
		}
	}
	public static HashTable openInterfaces = new HashTable(8);
	public static boolean optionChanged;
	public static boolean[] optionFlags = new boolean[100];
	public static int[] optionIds = new int[100];
	public static String[] optionTexts = new String[50];
	public static Object optionsManager;
	public static boolean overlayVisible;
	public static int[] pathBufferX = new int[100];
	public static int[] pathBufferY = new int[100];
	public static int[] pathXBuffer = new int[100];
	public static int[] pathYBuffer = new int[100];
	public static Object pendingAction;
	/** Read as value * -979146345. */
	public static int pendingActionArg;
	/** Read as value * 727455831. */
	public static int pendingCount;
	public static Object pendingData;
	public static boolean pendingDispatch;
	/** Read as value * -888606429. */
	public static int pendingIndex;
	public static int[] pendingIndices = new int[100];
	public static int pendingKeyCount;
	public static boolean pendingRedraw;
	public static boolean pendingReload;
	/** Read as value * -1349145153. */
	public static int pendingStage;
	public static String pendingString;
	public static int[] pendingTargets = new int[100];
	public static String pendingText;
	/** Read as value * -1550835441. */
	public static int pendingUpdateCount;
	public static int[] pendingUpdateIndices = new int[100];
	public static Object pendingWidget;
	public static String playerName;
	public static int[] playerOptionCursors = new int[100];
	public static boolean[] playerOptionPriorities = new boolean[100];
	public static String[] playerOptions = new String[50];
	public static YawStart[] playerSlots = new YawStart[50];
	public static String playerTitle;
	public static Player[] players = new Player[2048];
	public static boolean popupAllowed;
	public static float[] positionBuffer = cameraPosition;
	public static Object preferenceStore;
	public static boolean preferencesChanged;
	public static boolean preferencesDirty;
	public static boolean[] previousComponentFlags = new boolean[100];
	public static boolean[] previousDirtyRects = new boolean[100];
	/** Loading bar colours, one per scheme that colorIndex picks. */
	public static Color[] progressBorderColors = { new Color(140, 17, 17) };
	/** Loading bar colours, one per scheme that colorIndex picks. */
	public static Color[] progressFillColors = { new Color(140, 17, 17) };
	/** Loading bar colours, one per scheme that colorIndex picks. */
	public static Color[] progressTextColors = { new Color(255, 255, 255) };
	public static float[] projectedPosition = new float[3];
	/** The projectiles in flight: added to as projectileList (spawns), walked as projectiles (updateProjectiles). */
	public static LinkedQueue projectiles = new LinkedQueue();
	public static LinkedQueue projectileList = projectiles;
	public static Matrix4 projection = new Matrix4();
	public static int[] queueX = new int[100];
	public static int[] queueY = new int[100];
	// Jitter source for the text drawers.
	public static java.util.Random random = new java.util.Random();
	/** Read as value * 1353685665. */
	public static int randomOffsetX;
	/** Read as value * -1914909155. */
	public static int randomOffsetY;
	public static long[] recentMessageIds = new long[100];
	/** Read as value * -1993803727. */
	public static int recentMessageIndex;
	public static boolean[] rectDirty = new boolean[101];
	/** The screen area of each root-level component drawn this frame, by draw slot (100, as rectDirty). */
	public static java.awt.Rectangle[] rectangles = new java.awt.Rectangle[100];
	static {
		// Filled at class load, so no slot is ever null when drawing reads it.
		for (int i = 0; i < rectangles.length; i++)
			rectangles[i] = new java.awt.Rectangle();
	}
	public static boolean[] redrawFlags = new boolean[101];
	public static boolean redrawPending;
	public static boolean[] redrawSlots = new boolean[101];
	public static boolean refreshRequested;
	/** Read as value * -213507021. */
	public static int regionId;
	public static int[][][] regionTables = new int[2][][];
	public static Player[] remotePlayers = new Player[50];
	public static int removedCount;
	public static int[] removedIndices = new int[100];
	/** Read as value * 1997018361. */
	public static int renderCycle;
	public static boolean renderDebug;
	public static int[] renderFlags = new int[4];
	public static int[] renderIndices = new int[4];
	public static BaseRenderPass renderPipeline;
	public static int[] renderX = new int[4];
	public static int[] renderY = new int[4];
	public static int[] renderZ = new int[4];
	public static boolean rendererChanged;
	public static boolean rendererPending;
	public static LinkedQueue requestQueue;
	public static int[] requirementValues = new int[100];
	public static boolean resetMenuAfterAction;
	public static boolean resetPending;
	public static ItemInfo resourceLoader;
	public static boolean restrictedMode;
	public static Object rootComponent;
	/** Read as value * 388111525; starts at -1. */
	public static int rootInterfaceId = 1033344211;
	public static boolean safeMode;
	public static boolean safeModeActive;
	public static boolean safeModeKeyPressed;
	public static boolean safeModeRequested;
	public static SessionStore saveQueue = new SessionStore();
	public static boolean sceneActive;
	public static boolean sceneChanged;
	public static boolean sceneDirty;
	/** Read as value * 1829479351. */
	public static int sceneDrawCount;
	public static boolean sceneFlagBlocked;
	public static boolean sceneFlagSet;
	public static SceneHandler sceneHandler = new SceneHandler();
	public static boolean sceneLoadPending;
	/** Read as value * 1148037933: 3 in the game, as a logout reset and packet 116 leave it; 0 while a cutscene plays, 1 while one loads, 2 after it asked to end. */
	public static int sceneLoadStage = -1704159761;
	public static EntityFilter sceneObjectFilter;
	public static boolean sceneReady;
	public static int[] scratch = new int[1];
	public static int[] scratchArray = new int[100];
	public static float[] screenCoords = cameraPosition;
	public static float[] screenPos = cameraPosition;
	public static float[] screenPosition = cameraPosition;
	/** The loaded scripts, under the name the session reset uses. */
	public static ResourceCache scriptCache = ScriptLoader.scriptCache;
	public static LinkedQueue scriptEvents = new LinkedQueue();
	public static boolean scriptFlag;
	public static boolean scriptModeActive;
	/** Read as value * 410024619. */
	public static int scrollDelta;
	public static boolean scrollEaseApplied;
	public static float scrollOffset;
	public static boolean scrollOffsetChanged;
	public static int scrollX;
	public static int scrollY;
	public static boolean secureMode;
	public static String selectedAction;
	/** Read as value * 250511461. */
	public static int selectedHash;
	/** Read as value * -1460343801; starts at -1. */
	public static int selectedInterfaceId = 1967734345;
	/** Read as value * -2123735357; starts at -1. */
	public static int selectedSlot = -734970347;
	public static String selectedTarget;
	/** Read as value * 2011128639. */
	public static int selectedTargetMask;
	public static Object selectedWidget;
	public static int sessionCounter;
	/** Read as value * 5353397914186190027L. */
	public static long sessionId;
	public static Object sessionMessage;
	public static int sessionStage;
	public static SessionStore sessionStore = new SessionStore();
	public static int sessionTicks;
	public static int sessionTimer;
	/** The launcher's session token; empty when the client runs on its own. */
	public static String sessionToken = "";
	public static Object settings;
	public static ManagedCache settingsCache;
	public static boolean settingsChanged;
	public static String settingsCookie;
	public static boolean settingsDirty;
	public static boolean settingsPending;
	public static QueuedTask settingsStore;
	public static int[] shakeAmplitude = cameraEffectAmount;
	/**
	 * Also named shakeCycle: one array of five entries.
	 */
	public static int[] shakeFrequency = new int[5];
	// The shake packet's phase byte, the sine input of the camera shake.
	public static int[] shakeCycle = shakeFrequency;
	public static boolean[] shakeEnabled = activeFlags;
	public static int[] shakeJitter = new int[5];
	public static int[] shakeSpeed = new int[5];
	public static boolean showHidden;
	public static boolean showHiddenOptions;
	public static boolean showLoadingBox;
	public static boolean showPrivateChat;
	public static int[] skillBaseLevels = new int[25];
	public static int[] skillExperience = new int[25];
	public static int[] skillLevels = new int[25];
	public static LinkedNode[] slotArray = new LinkedNode[50];
	public static SlotState[] slotStates = new SlotState[50];
	public static ActorRecord[] slots = new ActorRecord[50];
	public static Object soundPlayer;
	/** The ground items: one SpawnEntry per tile, keyed by level (bits 28-29), x (bits 14-27) and y (bits 0-13). */
	public static HashTable spawnMap = new HashTable(64);
	public static HashTable spotAnimNodes = new HashTable(64);
	/** Read as value * 349544977. */
	public static int staffLevel;
	public static int[] statBaseValues = new int[25];
	public static YawStart[] statEntries = new YawStart[25];
	public static int[] statTotals = new int[25];
	public static int[] statValues = new int[25];
	public static boolean stateChangePending;
	public static Object statusLocation;
	public static boolean statusShown;
	public static String statusText;
	/** Read as value * 1210884785. */
	public static int systemUpdateTimer;
	public static boolean tablesInitialized;
	public static boolean targetModeActive;
	public static String targetName;
	public static String targetPrefix;
	public static LinkedQueue targetQueue;
	public static int targetX;
	public static int targetY;
	public static boolean targetingActive;
	public static int[] textBounds = new int[4];
	public static int[] textOffsets = new int[4];
	public static AbstractBuffer[] tileStates = new AbstractBuffer[50];
	public static LinkedNodeTable timedMarkers;
	public static TimedValue[] timedValues = new TimedValue[50];
	/** The timeout length the server sent (Player_Timeout_Length). Read as value * -22094833. */
	public static int timeoutValue;
	public static boolean toggleState;
	public static ObjectDecoder toolkit;
	public static boolean toolkitFailed;
	public static boolean toolkitFallback;
	/** Read as value * -541978605. */
	public static int trackedCount;
	public static int[] trackedIndices = new int[100];
	/** The world, as the interface model pass reads its matrix and view size (set with world). */
	public static RequestHandler transformBuffer;
	/** Read as value * 50798579. */
	public static int typeFiveVarpValue;
	public static SpotAnimSlot uiManager;
	public static boolean updatePending;
	public static boolean useTransparency;
	public static String userName;
	public static int varpResetCount;
	public static boolean varsInitialised;
	/** Read as value * 1470064475. */
	public static int viewHeightTarget;
	public static Object viewMode;
	/** Read as value * 1216290203. */
	public static int viewWidthTarget;
	/** Read as value * 15862357. */
	public static int viewportHeight;
	public static short viewportRatioPrimary;
	public static short viewportRatioSecondary;
	public static short viewportScaleHigh;
	public static short viewportScaleLow;
	/** Read as value * 2035884953. */
	public static int viewportWidth;
	/** Read as value * -1222019295. */
	public static int viewportX;
	/** Read as value * -752021149. */
	public static int viewportY;
	/** Read as value * 1847821715. */
	public static int viewportZoom;
	/** The view's zoom from the smallest to the largest view, as script op 509 sets them when given none. */
	public static short viewportZoomMax = 205;
	public static short viewportZoomMin = 256;
	/** Read as value * -1310514009. */
	public static int weight;
	public static int[] widgetIdsA = new int[100];
	public static int[] widgetIdsB = new int[100];
	public static int[] widgetIdsC = new int[100];
	public static int[] widgetIdsD = new int[100];
	public static int[] widgetIdsE = new int[100];
	public static ResolutionStore widgetMap = new ResolutionStore();
	public static HashTable widgetNodeTable;
	public static LinkedNodeTable widgetNodes;
	/** The same timed values as timedValues, read by index from scripts. */
	public static TimedValue[] widgets = timedValues;
	/**
	 * Made at class load and assigned to transformBuffer in the same expression, so both fields
	 * hold one RequestHandler.
	 */
	public static RequestHandler world = transformBuffer = new RequestHandler(false);
	public static boolean zoomEased;
	/** Read as value * -1189425383. */
	public static int zoomLevel;
	public static int zoomLowerBound;
	public static int zoomUpperBound = Integer.MAX_VALUE;

	/** Game server and update server that the launcher parameters name. */
	static SocketSource gameServer;
	/**
	 * Made in initGame from serverAddress and updatePort; pollUpdateServer opens its sockets
	 * through it.
	 */
	static SocketSource updateServer;
	/** Failed update-server connects in a row, and the clock time before which none is tried. */
	static int updateConnectFailures;
	/**
	 * Zero until a connect fails, so the first poll may try at once; Clock2.currentTime is
	 * compared against it.
	 */
	static long updateRetryTime;

	/**
	 * Looks up the server-side settings of a component: the entry the server sent for its id and
	 * slot, or else the component's own defaults. The key matches the one the set-events packets
	 * store under: the id in the high 32 bits plus the slot.
	 */
	static ComponentEvents getWidgetSettings(LocationDefinition widget) {
		// The cast to long comes before the shift, so the id keeps all 32 bits: id 0x00120005 and
		// slot 3 give 0x0012000500000003.
		long key = ((long) (widget.id * 1348581957) << 32) + (long) (widget.hash * 471193083);
		ComponentEvents events = (ComponentEvents) componentEvents.get(key);
		if (events != null) {
			return events;
		}
		// With no server entry, the component's own shape field is the answer.
		return widget.shape;
	}

	/**
	 * A hidden component stays visible while the layout debug view is on, when the server gave
	 * it settings or it is a container.
	 */
	static boolean isWidgetHidden(LocationDefinition widget) {
		// The settings lookup runs only while debugLayout is on; type 0 is the container type that
		// addWidgetAction descends into.
		if (debugLayout && (getWidgetSettings(widget).mask * -519848529 != 0 || widget.type * -1395336369 == 0)) {
			return false;
		}
		return widget.hidden;
	}

	/**
	 * Script op 710: pushes the game state while the client is logged in to a world (state 1 or
	 * a menu state), otherwise -1.
	 */
	static final void handleOpcode710(ScriptStack stack, int unused) {
		int state = gameState * 1342406391;
		// The pointer is advanced and then one is taken off, so the value lands in the slot that
		// was the top: a pointer of 4 writes intStack[4] and becomes 5.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1]
				= StateConstants.isMenuType(state, 0) ? state : -1;
	}

	/**
	 * Lays out the components of an interface that sit under parentId, inside a parent at x, y
	 * of the given size: each one's size, then its position, follows from its base values and
	 * the parent's size; a container's own components are then laid out inside it. The scroll
	 * offsets and the resolution are handed down unchanged.
	 */
	static void addWidgetAction(WidgetEntries group, LocationDefinition[] components, int parentId, int x,
			int y, int width, int height, int scrollX, int scrollY, int resolutionX, int resolutionY) {
		if (group == null || components == null) {
			return;
		}
		// Every call scans the whole array, so each container costs one full pass over components.
		for (int i = 0; i < components.length; i++) {
			LocationDefinition widget = components[i];
			// Null slots and components of other parents are passed over; only direct children of
			// parentId are handled at this level.
			if (widget == null || widget.linkedId * 1818414687 != parentId) {
				continue;
			}
			BufferPool.updateWidgetPosition(widget, width, height, false, (byte) 0);
			TimeoutActor.computePosition(widget, width, height, 0);
			// Type 0 is a container. Its id becomes the parent for the next level, which is laid
			// out at 0, 0 within the container's own width and height, so the children's places
			// are relative to it.
			if (widget.type * -1395336369 == 0) {
				int id = widget.id * 1348581957;
				int innerWidth = widget.width * -712446247;
				int innerHeight = widget.height * -1603618007;
				// First come the components in the same flat array that name this container as
				// parent, then the container's own children array. A component that names itself
				// as parent would recurse without end.
				addWidgetAction(group, components, id, 0, 0, innerWidth, innerHeight, scrollX, scrollY,
						resolutionX, resolutionY);
				if (widget.children != null) {
					addWidgetAction(group, widget.children, id, 0, 0, innerWidth, innerHeight, scrollX,
							scrollY, resolutionX, resolutionY);
				}
			}
		}
	}

	/** State of the client for error reports: game state, cycle and the current packets. */
	String getDebugInfo(int unused) {
		// Each part starts with a space, as in " state:1 cycle:500 packet:57 fps:50". The packet
		// part is left out when there is no connection or no last packet.
		StringBuilder info = new StringBuilder();
		info.append(" state:").append(gameState * 1342406391);
		info.append(" cycle:").append(gameCycle * 1032954575);
		if (connection != null && connection.lastPacket != null) {
			info.append(" packet:").append(connection.lastPacket.id * -1118130409);
		}
		info.append(" fps:").append(GameShell.measuredFrameRate * -661633915);
		return info.toString();
	}

	@Override
	String getCrashContext(int unused) {
		// Crash reports get the same text as getDebugInfo.
		return getDebugInfo(unused);
	}

	/** True when the file exists and is a file, not a directory. */
	boolean isFilePresent(File file, byte unused) {
		return file.exists() && file.isFile();
	}

	// ---- GameShell hooks ----

	/**
	 * The launcher has loaded the client: reads its parameters from the applet, where there is
	 * one. Absent parameters keep the defaults (this machine's loopback address).
	 */
	@Override
	public void onLoad() {
		// With no applet, nothing is read, and the defaults or main's arguments stand.
		if (HorizontalAlignment.applet == null) {
			return;
		}
		// The address is taken as given, without trimming, unlike the numbers.
		String address = HorizontalAlignment.applet.getParameter("address");
		if (address != null) {
			serverAddress = address;
		}
		gamePort = parseParameter(HorizontalAlignment.applet.getParameter("gameport"), gamePort);
		updatePort = parseParameter(HorizontalAlignment.applet.getParameter("updateport"), updatePort);
		worldNumber = parseParameter(HorizontalAlignment.applet.getParameter("world"), worldNumber);
		languageId = parseParameter(HorizontalAlignment.applet.getParameter("lang"), languageId);
	}

	/**
	 * Reads a launcher value as a decimal int after trimming spaces. Null, empty, non-numeric or
	 * out-of-range text gives the fallback, so " 43600 " gives 43600 and "abc" gives the fallback.
	 */
	static int parseParameter(String value, int fallback) {
		if (value == null) {
			return fallback;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException exception) {
			return fallback;
		}
	}

	/**
	 * Applet entry: reads the launcher parameters, then sets up the cache files and starts the
	 * game thread through GameShell.
	 */
	@Override
	public void init() {
		// The parameters are read before start, so initGame on the game thread builds the servers
		// and the language from them.
		onLoad();
		// false: the applet hosts the canvas rather than a frame of its own.
		start(false);
	}

	/**
	 * Opens the shell: in a frame of its own when standalone, inside the applet otherwise. The
	 * game thread that GameShell starts then calls initGame.
	 */
	void start(boolean standalone) {
		// Stored before the shell starts, so the instance is in place before the game thread runs.
		RSBitsBuffer.clientInstance = this;
		// The default window size; the shell also receives the cache variant, the archive count
		// and the standalone choice.
		loadAppletA(new LabelInfo(DEFAULT_WIDTH, DEFAULT_HEIGHT, 0, 0, "Program"), "game", "live",
				CLIENT_VARIANT, INDEX_COUNT, 1, 0, standalone);
	}

	/**
	 * Runs once on the game thread before its loop: system details, input, servers and language,
	 * then the first game state (start-up), from which the loading stages run.
	 */
	@Override
	void initGame(int unused) {
		// Runs first, so the calendar and lowMemory are set before anything below.
		onPreInit();
		gameInfo = ClientState2.inGame;
		ClientState.preferences = StartupUtil.readSavedSettings();
		// When getById finds no language for the id, English is used.
		language = Language.getById(languageId, 0);
		if (language == null) {
			language = Language.EN;
		}
		// IcmpHolder keeps its own reference to the chosen language.
		IcmpHolder.language = language;
		// The build that start() names is the live one.
		ColourUtils.environment = ServerEnvironment.LIVE;
		// Both servers share serverAddress and differ only by port, so onLoad or main must already
		// have run.
		gameServer = SocketSource.createHost(serverAddress, gamePort);
		updateServer = SocketSource.createHost(serverAddress, updatePort);
		// This also sets gameServer's host to serverAddress again, through WorldSelector.
		WorldSelector.setLoginWorld(worldNumber, serverAddress, (byte) 0);
		AppletMethodType.workerQueue = new WorkerQueueThread();
		// pollUpdateServer does nothing until this queue exists.
		ContextMenu.updateClient = new NetworkRequestQueue();
		// The loading cache's font decoder, under each name its callers use.
		graphics = toolkit = fontSource = fontProvider = new ObjectDecoder();
		// Both listeners attach to ConsoleManager.canvas, which must exist by now; each is also
		// stored under a second static name.
		keyboard = new AwtKeyboard(ConsoleManager.canvas);
		BufferedSettings.conditionContext = keyboard;
		mouse = new MouseHandler(ConsoleManager.canvas, true);
		AppletMethodType.compassModel = mouse;
		// The effect and music outputs and the mixer; without a sound device the outputs are
		// device-less ones.
		SoundManager.initSoundSystem();
		// Videos play only where the launcher offers the Ogg/Theora library.
		mediaPlaybackEnabled = hasTheoraSupport();
		// The native ping service where there is one; the world list times its hosts either way.
		MobSyncManager.flushSyncUpdatesLegacyHelper();
		// The game and lobby connections fill connections slots 0 and 1, which onDestroy closes.
		connections[0] = connection = new NetworkConnection();
		connections[1] = lobbyConnection = new NetworkConnection();
		// State 0 is start-up: from the next tick on, updateLogic runs the loading stages.
		ConfigLoader.setGameState(0, 0);
		// Runs last, once input and connections exist.
		onPostInit();
	}

	/** System details that the loading stages and the renderer choice read. */
	@Override
	void onPreInit() {
		calendar = java.util.Calendar.getInstance();
		// maxMemoryMb is read through its factor: 64 gives true, 128 gives false.
		lowMemory = GameShell.maxMemoryMb * -903116983 < 96;
		// Stays false until onInitDone, when loading has finished.
		initialized = false;
	}

	/** Sizes the view to the canvas once input and state are in place. */
	@Override
	void onPostInit() {
		// Each is written through its field's matching constant, like every stored int field here.
		minFrameWidth = DEFAULT_WIDTH * -827113107;
		minFrameHeight = DEFAULT_HEIGHT * -883807105;
		isFocused = true;
	}

	/**
	 * Called once when the loading stages have finished: the login screen interface, which the
	 * last loading stages checked to be present, becomes the root interface.
	 */
	@Override
	void onInitDone() {
		// The root interface id comes from ColourUtils.terrainConfig's fogColor field, read
		// through its factor.
		initialized = true;
		InterfaceManager.setRootInterface(ColourUtils.terrainConfig.fogColor * -1749867577, 0);
		needsRedraw = true;
	}

	/** One logic tick, from GameShell.updateTick. */
	@Override
	void tickCycle(byte unused) {
		// Advanced once per tick; updateActor compares forced-move cycles against it, and
		// getDebugInfo reports it.
		gameCycle += 1648501807;
		isFocused = AtmosphereSettings.hasFocus;
		if (keyboard != null) {
			keyboard.processEvents(0);
			// This tick's key events, read by the loading stages, the console and the interfaces.
			keyEventCount = 0;
			// The count test comes first, so at 128 no event is taken and the rest stay queued for
			// a later tick.
			for (KeyEventRecord event; keyEventCount * 179381005 < keyEvents.length
					&& (event = keyboard.nextEvent((byte) 0)) != null; keyEventCount += 1495950277) {
				keyEvents[keyEventCount * 179381005] = event;
			}
			// Any key this tick restarts the idle count that onGameTick raises.
			if (keyEventCount * 179381005 > 0) {
				idleTicks = 0;
			}
			// The console key's first press (type 0) opens and closes the console; while open it
			// takes every key.
			for (int i = 0; i < keyEventCount * 179381005; i++) {
				if (keyEvents[i].getKeyCode(0) == 28 && ((QueuedKeyEvent) keyEvents[i]).type * 1627173341 == 0) {
					// Key code 28 toggles the console. Closing it calls
					// NumberFormatter.resetLoginState, and the zero count set below also ends this
					// loop.
					if (ConsoleManager.consoleEnabled) {
						NumberFormatter.resetLoginState(0);
						// The keys of the tick the console closes in were typed into it, the
						// console key's character too: none goes on to the screen below.
						keyEventCount = 0;
					} else {
						ConsoleManager.showConsole();
					}
				}
			}
			if (ConsoleManager.consoleEnabled) {
				// Runs every tick the console stays open, including the tick it opened in.
				ConsoleManager.updateConsole();
			}
		}
		if (mouse != null) {
			// The snapshot must come before readMouseEvents, which reads the pointer from it.
			mouse.takeSnapshot((byte) 0);
			readMouseEvents();
		}
		// Interface input runs after this tick's keys and mouse events are in place.
		InterfaceManager.processInput(0);
		// Polled in every state, so the update server is reached during loading too.
		pollUpdateServer();
		// One step of world-list host timing, every tick whatever the state.
		EntryList.resolvePendingEntries();
		// One step of each opened archive's disk and download work.
		if (AppearanceApplier.indexLoader != null) {
			AppearanceApplier.indexLoader.refreshEntries();
		}
		// The state machine runs after input, so packets and login steps see this tick's keys and
		// clicks.
		updateLogic();
		// In the game the menu answers this tick's click, or follows the pointer while open.
		if (mouse != null && gameState * 1342406391 == 1) {
			ScrollingSpriteClock.processMenuClick(0);
		}
		// World work runs last, after updateLogic has handled this tick's packets.
		onGameTick();
	}

	/**
	 * Reads the mouse events of the snapshot just taken: the button presses go on clientEntries
	 * for the menu click, the wheel's turns add up to this tick's scrollDelta, and any mouse event
	 * restarts the idle count.
	 */
	static void readMouseEvents() {
		// Cleared first, so each press is seen in one tick only.
		clientEntries.clear();
		// The pointer and the held (drag) button as the script ops and dragging read them.
		mouseX = mouse.getSnapshotXOf(0);
		mouseY = mouse.getSnapshotYOf(0);
		mouseHeld = mouse.isLeftButtonDown(0);
		int scroll = 0;
		// Drains every queued event. Each one goes back to MouseEventPool once read, so none may
		// be kept after its pass through the loop.
		for (MouseEventNode event; (event = (MouseEventNode) mouse.pollEvent((byte) 0)) != null;) {
			// Type 6 is the wheel: its clickCount values add up, so 1 and 2 give a delta of 3.
			if (event.type == 6) {
				scroll += event.clickCount;
			} else if (TimedEvent.isValidType(event.type)) {
				// The button is the key and the click count the level the menu bindings test.
				clientEntries.addLast(new PointerEvent(event.type, event.x, event.y, event.time, event.clickCount, false), (byte) 0);
			}
			// Every polled event, wheel turns and moves included, restarts the idle count.
			idleTicks = 0;
			MouseEventPool.release(event);
		}
		// Stored through its write constant, so a tick with no wheel turns stores 0.
		scrollDelta = scroll * 1460383747;
	}

	/**
	 * The state machine. Start-up and loading (0 and the loading states 2 to 7) run the loading
	 * stages until they switch to the login screen (10). On the login screen and through the
	 * login steps (10 to 17) the login handshake runs once a login has been started, and moves
	 * on to the lobby (8) or the game (1). Connected (1, 8, 14, 15, 18), incoming packets are handled
	 * each tick; a world switch (12) waits for the connection to be gone before going back to
	 * the login screen.
	 */
	@Override
	void updateLogic() {
		int state = gameState * 1342406391;
		// && binds before ||, so the loading branch covers 0 and 2 through 7.
		if (state == 0 || state >= 2 && state <= 7) {
			LoadManager.updateLoadStateA();
			// Read again, since the loading stages may have just switched state. Only the tick
			// that reaches 10 gets here, because later ticks take the login branch.
			if (gameState * 1342406391 == 10) {
				onInitDone();
			}
		} else if (state == 10 || state == 11 || state == 13 || state == 15 || state == 16 || state == 17) {
			LoginManager2.updateLoginState();
		} else if (state == 12) {
			// Nothing happens until the old stream is gone. Then come the login screen, the reset
			// and the saved credentials, in that order.
			if (connection.getStream((byte) 0) == null) {
				ConfigLoader.setGameState(10, 0);
				ParameterTable.resetClientState(true, 0);
				// A world hop logs in again, to the new world's host, with the same name and password.
				LoginManager.setCredentials(AppFlags.username, AppFlags.password, 0);
			}
		}
		// Read again so a switch made above takes effect this tick: a login that reaches 1 handles
		// packets at once.
		state = gameState * 1342406391;
		if (state == 1 || state == 8 || state == 14 || state == 15 || state == 18) {
			// At most 100 packets a tick, so a backlog spreads over later ticks.
			for (int i = 0; i < MAX_PACKETS_PER_TICK; i++) {
				// What follows a region waits until it is built: it places actors on it.
				if (world.waitingRegion != null || !TimeoutActor.processLogin(connection, 0)) {
					break;
				}
			}
			// The loc changes those packets queued go onto the built region.
			if (state == 1) {
				world.buildWaitingRegion(0);
				LoginManager.takeGameInput(0);
				PlayerSyncReader.initPendingLocalPlayer();
				SceneLoader.advanceCutscene();
				SceneObjectSpawn.processSceneQueues((byte) 0);
				// A camera the server steers moves one step a tick: toward its target (mode 4) or
				// along its splines (mode 1); the follow camera (mode 2) eases toward the player and keeps
				// its pitch above the ground around it.
				if (ClientDebugConsole.sharedCounter * -1346993731 == 4) {
					// Any mode other than 4, 1 or 2 moves no camera here.
					SceneTargetState.updateCameraPosition(0);
				} else if (ClientDebugConsole.sharedCounter * -1346993731 == 1) {
					ClientMode.updateCameraSmoothing((short) 256);
				} else if (ClientDebugConsole.sharedCounter * -1346993731 == 2) {
					CameraFocus.followLocalPlayer();
					ClientDebugConsole.updateCameraZoom(0);
				}
			}
		}
	}

	/**
	 * One poll of the update-server queue. While it holds requests with no connection, a socket
	 * to the update server is opened and handed to it; a failed connect is retried after a wait
	 * that grows with each failure (at most 30 s), and the loading screen stays up meanwhile.
	 */
	static void pollUpdateServer() {
		// Skipped when there is no queue yet, or while the queue reports itself available.
		if (ContextMenu.updateClient == null || ContextMenu.updateClient.isAvailable((byte) 0)) {
			return;
		}
		long now = Clock2.currentTime(0);
		// Nothing is tried within the wait that follows a failure.
		if (now < updateRetryTime) {
			return;
		}
		try {
			// The second argument tells the queue whether the client is in the game (state 1).
			ContextMenu.updateClient.write(ChooserFileFilter.openSocket(updateServer.openSocket(0), 5000, 0),
					gameState * 1342406391 == 1, 0);
			// A success clears the count, so the next failure waits 1 s again.
			updateConnectFailures = 0;
		} catch (java.io.IOException exception) {
			// Only an IOException is counted; any other exception leaves the method uncaught.
			updateConnectFailures++;
			// The wait is one second per failure, capped: 1 failure waits 1 s, 5 wait 5 s, and 30
			// or more wait 30 s.
			updateRetryTime = now + Math.min(30000L, 1000L * updateConnectFailures);
		}
	}

	/** World work of a logic tick, only while in the game. */
	@Override
	void onGameTick() {
		if (gameState * 1342406391 != 1) {
			return;
		}
		// tickCycle zeroes this on input before this runs, so a tick with input ends at 1.
		idleTicks++;
		// The click cross shows its four frames, one for each 100 of crossCycle, then goes.
		if (clickState * 1790318165 != 0 && (crossCycle += -282281132) * 549520497 >= 400) {
			clickState = 0;
		}
		// Projectiles and interface animations advance by the ticks since the last frame.
		pendingUpdateCount += 1682353647;
		updateActors();
		// The audio update: queued sound effects, the music fade step, the ambient level, then the
		// start of a track that is waiting (audio state 2); none of it before the sound system has
		// started.
		if (AudioManager.stream != null) {
			SoundManager.releaseAudioBuffers();
			SetNameChange.startPendingMusic(0);
		}
		// The videos playing decode on, their sound joining the mixer.
		SceneEntryManager.updateEntries();
		// Reflection replies go out on the game connection.
		AtmosphereSettings.sendReflectionReply(connection);
		// Each connection counts toward its keep-alive, sent every 50 ticks.
		RequestFlushUtil.pumpPendingRequests(false);
		// A failed flush is caught, so the rest of this tick and the ticks after it still run.
		if (connection != null) {
			try {
				connection.flushPackets(0);
			} catch (java.io.IOException exception) {
				// A failed flush marks the connection lost, as RequestFlushUtil does.
				connection.connectionLost = true;
			}
		}
	}

	/**
	 * Hands the players listed by the player update and the NPCs in view to the scene for the
	 * frame; while a cutscene plays (stage 0), its spawned objects in their place.
	 */
	static void addActorsToScene(Scene scene) {
		// During a cutscene only its spawned objects are added, with no players or npcs.
		if (sceneLoadStage * 1148037933 == 0) {
			for (ObjectSpawner spawner : SceneLoader.objectSpawners) {
				if (spawner.spawned) {
					scene.addEntity(spawner.getRenderable(0), true, 0);
				}
			}
			return;
		}
		// Players come from the update's stack of indices; a null slot is skipped.
		for (int i = 0; i < PlayerSyncReader.playerStackSize * -2078380393; i++) {
			Player player = players[PlayerSyncReader.playerStack[i]];
			if (player != null) {
				scene.addEntity(player, true, 0);
			}
		}
		// NPCs are looked up by index in npcTable, and an index with no node is skipped; players
		// are always added first.
		for (int i = 0; i < trackedCount * -541978605; i++) {
			ObjectNode node = (ObjectNode) npcTable.get(trackedIndices[i]);
			if (node != null) {
				scene.addEntity((NpcEntity) node.value, true, 0);
			}
		}
	}

	/**
	 * One tick of each actor in the scene: the players listed by the player update, then the NPCs
	 * in view; while a cutscene plays, its spawned objects.
	 */
	static void updateActors() {
		// Cutscene objects replace the players and npcs for the tick, as in addActorsToScene.
		if (sceneLoadStage * 1148037933 == 0) {
			for (ObjectSpawner spawner : SceneLoader.objectSpawners) {
				if (spawner.spawned) {
					updateActor(spawner.getRenderable(0));
				}
			}
			return;
		}
		for (int i = 0; i < PlayerSyncReader.playerStackSize * -2078380393; i++) {
			Player player = players[PlayerSyncReader.playerStack[i]];
			if (player != null) {
				updateActor(player);
			}
		}
		for (int i = 0; i < trackedCount * -541978605; i++) {
			ObjectNode node = (ObjectNode) npcTable.get(trackedIndices[i]);
			if (node != null) {
				// An npc added before its definition's file arrived takes the definition once it is read.
				NpcEntity npc = (NpcEntity) node.value;
				if (npc.definition != null && NpcConfig.definitions != null && NpcConfig.definitions.defaultsGiven.contains(npc.definition.id * 2027945105)) {
					ObjectDefinition4 definition = NpcConfig.definitions.getDefinition(npc.definition.id * 2027945105, (byte) 0);
					// Compared by reference, so setDefinition runs once: from the next tick on,
					// the npc already holds the table's definition.
					if (definition != npc.definition)
						npc.setDefinition(definition, 0);
				}
				// Every npc is updated, whether or not its definition changed.
				updateActor(npc);
			}
		}
	}

	/**
	 * A forced move (the update block's start and end cycles) first closes in on its start point,
	 * then slides from start to end; then the actor turns and its animations advance a tick.
	 */
	static void updateActor(Actor actor) {
		int cycle = gameCycle * 1032954575;
		byte moveType = ByteSentinels.STATIONARY.value;
		// Before startTick the actor closes in on the start point, up to and including targetTick
		// it slides, and after that it walks its path. With startTick 100 and targetTick 120,
		// cycles up to 99 approach and 100 to 120 slide.
		if (actor.startTick * 955856993 > cycle) {
			TileRotation.interpolateActorPosition(actor, (byte) 0);
		} else if (actor.targetTick * 1090279101 >= cycle) {
			VariantLoader.interpolateActorPosition(actor, 0);
		} else if (actor instanceof PathingEntity) {
			// Only a path step can give a move type other than STATIONARY.
			moveType = stepAlongPath((PathingEntity) actor);
		}
		// Turns a step towards the facing target or pending facing, then picks the stance
		// animation for the move and the turn.
		if (actor instanceof PathingEntity) {
			PathingEntity mob = (PathingEntity) actor;
			int before = mob.orientation.getAngle();
			ClientScriptHandlers.faceTarget(mob, 0);
			// Angles are 14-bit (0 to 16383), and the difference is wrapped into -8192 to 8191, so
			// turning from 16000 to 200 is a turn of +584, not -15800.
			int turn = (mob.orientation.getAngle() - before + 8192 & 0x3fff) - 8192;
			EffectEntry.handleActorAnimation(mob, moveType, 0, turn, 0);
		}
		// Runs for every actor, cutscene objects included.
		AppletMethodType.updateActorState(actor, (short) 0);
		// Overhead text counts its duration off a cycle at a time; run out, it shows no more.
		Dimensions text = actor.nameTag;
		// The count only goes down while a label is set.
		if (text != null && text.label != null && (text.size -= 1244909943) * 694179911 <= 0)
			text.label = null;
	}

	/**
	 * One cycle of the queued walk: the mob slides toward the oldest queued tile (pathX/pathY at
	 * pathLength - 1) at its step's speed, sped up while more than two steps wait, and faces the
	 * way it goes; a tile reached leaves the queue. A step of the instant type, or a tile more
	 * than two tiles off, is taken at once. Returns the move type walked, STATIONARY when none.
	 */
	static byte stepAlongPath(PathingEntity mob) {
		int steps = mob.pathLength * -1416420821;
		// Saved before the step, so pendingSteps holds the queue length this cycle began with.
		mob.pendingSteps = steps * 128371539;
		// With an empty queue, the idle timer grows and the move counter resets.
		if (steps == 0) {
			mob.moveCounter = 0;
			mob.idleTimer += -1353651675;
			return ByteSentinels.STATIONARY.value;
		}
		// While moving, the move counter grows and the idle timer restarts.
		mob.moveCounter += 1115403343;
		mob.idleTimer = 0;
		Vector3 position = mob.getTransform().position;
		int x = (int) position.x;
		int z = (int) position.z;
		// Half the mob's size in tiles times 512, so the target is the middle of its footprint:
		// size 1 gives 256, size 2 gives 512.
		int centre = mob.getSize((byte) 1) * 256;
		int destX = mob.pathX[steps - 1] * 512 + centre;
		int destZ = mob.pathY[steps - 1] * 512 + centre;
		byte moveType = mob.pathMoveTypes[steps - 1];
		// A target more than 1024 units (two tiles) away on either axis is jumped to: from x 1000,
		// a target at 2304 is a jump.
		if (moveType == ByteSentinels.INSTANT.value || Math.abs(destX - x) > 1024 || Math.abs(destZ - z) > 1024) {
			mob.setPosition(destX, (int) position.y, destZ);
			// The jumped-to tile leaves the queue straight away, with no turn.
			mob.pathLength -= 34770051;
			return moveType;
		}
		if (x != destX || z != destZ) {
			// 2607.59 is 16384 / 2π, which turns radians into 16384 units per full turn; the mask
			// keeps the result in 0 to 16383.
			mob.turnTo((int) (Math.atan2(x - destX, z - destZ) * 2607.5945876176133) & 0x3fff, 0);
		}
		// A tile is 512 units: 32 cycles at walking speed.
		int speed = moveType == ByteSentinels.RUN.value ? 32 : moveType == ByteSentinels.CRAWL.value ? 8 : 16;
		// With more than two steps queued, the speed rises by half again: walk 24, run 48, crawl
		// 12.
		if (steps > 2) {
			speed += speed / 2;
		}
		// Each axis is clamped on its own, so a diagonal step moves at full speed on both: x 256
		// heading for 768 at speed 16 gives 272.
		x += Math.max(-speed, Math.min(speed, destX - x));
		z += Math.max(-speed, Math.min(speed, destZ - z));
		mob.setPosition(x, (int) position.y, z);
		// Only an exact arrival takes the tile off the queue; until then the same tile stays the
		// target next cycle.
		if (x == destX && z == destZ) {
			mob.pathLength -= 34770051;
		}
		return moveType;
	}

	/** One frame, from GameShell.renderFrame. */
	@Override
	void updateLayout(int unused) {
		renderGame();
	}

	/**
	 * Draws the frame for the current state. While loading, the loading screen's own thread
	 * draws; until it exists the plain loading bar stands in. From the login screen on, the root
	 * interface is drawn and the toolkit's buffer shown.
	 */
	@Override
	void renderGame() {
		int state = gameState * 1342406391;
		if (state == 0 || state >= 2 && state <= 7) {
			// The bar draws only while the loading screen's renderer is missing.
			if (IsaacCipher.loadingRenderer == null) {
				GameShell.drawLoadingBar(CharCaseMapper.loadingPercent * -1922464657,
						LoginManager.loadingText, null, null, null);
			}
			return;
		}
		// Nothing is drawn before a toolkit exists.
		if (UrlCodec.toolkit == null) {
			return;
		}
		// A toolkit switch (SlotKind.connectToServer) leaves the fonts and sprites the old toolkit
		// made: the new one makes them again, as at the end of loading.
		if (rendererChanged) {
			// Cleared before the reload, so the reload runs once per switch.
			rendererChanged = false;
			ChatManager.loadingCache.decodeAll(graphics, 0);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 0);
			LocationShapeSub3.loadModelArchives(UrlCodec.renderContext, StringEncoder.spriteArchive, (byte) 0);
			TypeTableBuilder.buildTypeTable(SceneArrays.types, 0);
		}
		try {
			UrlCodec.toolkit.ba(1, 0);
			// In the game the world frame comes first: the scene, effects and interface animations.
			if (state == 1 && ClientUtils.localPlayer != null) {
				OutgoingPacket.processFrame(Clock2.currentTime(0));
			}
			// -1 means there is no root interface, and then no component draws.
			int root = rootInterfaceId * 388111525;
			if (root != -1) {
				// The frame was cleared above, so every component draws again, each into a fresh rectangle.
				componentCount = 0;
				// Advances once for each frame that draws the root interface.
				cycleCounter += -1225720811;
				MobSyncManager.markSlotVisible(root, 0, 0, CanvasSize.canvasWidth * 1267864297,
						ScreenSize.canvasHeight * 683385569, 0, 0, -1, -1);
			}
			// The open menu, or the mouse-over text, goes over the interfaces.
			if (state == 1 && ClientUtils.localPlayer != null) {
				PageCache.dispatchFrame(UrlCodec.toolkit, (byte) 2);
			}
			if (ConsoleManager.consoleEnabled) {
				// The console box is drawn after the menu, so it sits on top.
				ModelSetDefinition.drawMessageBox(UrlCodec.toolkit, 0);
			}
			// Shown only once everything has been drawn into the buffer.
			UrlCodec.toolkit.swapBuffers(0);
		} catch (ToolkitException exception) {
			// A ToolkitException loses the frame: the error and the debug info are reported, then
			// the toolkit is switched. Other exceptions are not caught here.
			CurveRasterizer.reportError(exception.getMessage() + getDebugInfo(0), exception, 0);
			ClientDebugConsole.switchToolkit(0, true, 0);
		}
	}

	/** Shutdown: closes the connections and releases the input listeners. */
	@Override
	void onDestroy(int unused) {
		// Each open connection is closed; the array keeps its entries.
		for (int i = 0; i < connections.length; i++) {
			if (connections[i] != null) {
				connections[i].close(0);
			}
		}
		if (keyboard != null) {
			keyboard.close((byte) 0);
			// Cleared after closing, so a later tickCycle skips keyboard work.
			keyboard = null;
		}
		// The mouse handler is only dropped; no close call is made on it.
		mouse = null;
	}

	/**
	 * Standalone start. Arguments, all optional: server address, game port, update port, world
	 * and language id. The address defaults to this machine's loopback address.
	 */
	public static void main(String[] args) {
		// Arguments are positional, so setting the world means giving the address and both ports
		// first; numbers that do not parse keep their defaults.
		if (args.length > 0) {
			serverAddress = args[0];
		}
		if (args.length > 1) {
			gamePort = parseParameter(args[1], gamePort);
		}
		if (args.length > 2) {
			updatePort = parseParameter(args[2], updatePort);
		}
		if (args.length > 3) {
			worldNumber = parseParameter(args[3], worldNumber);
		}
		if (args.length > 4) {
			languageId = parseParameter(args[4], languageId);
		}
		// Made before the shell starts.
		ContextMenu.sharedInterface = new SharedInterface();
		// start(true) opens a frame of its own. onLoad is not called on this path, so only the
		// arguments override the defaults.
		new client().start(true);
	}
}

/**
 * Tests characters and holds shared camera, viewport and menu state. isStandardChar accepts ASCII
 * letters and digits plus Latin-1 0xC0 to 0xFF except 0xD7 and 0xF7. isTypingChar is the same
 * test, while isValidChar accepts ASCII only, so 'é' passes the first two and fails the third.
 * Several statics alias one object: groupedEntries is entryGroups, flatEntries is menuList and
 * nameCache is entityMap, so a change through one shows in the other. rowHeight, an int, only
 * copies menuRowSpacing when the class loads and does not follow later changes. The four script
 * handlers throw at once.
 */
public class CameraState {
	public static boolean isStandardChar(char c, byte dummy) {
		// Latin letters and digits, including the accented letters of Latin-1 other than the multiplication and division signs.
		if (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
			return true;
		}
		return c >= 0xc0 && c <= 0xff && c != 0xd7 && c != 0xf7;
	}
	public static boolean isTypingChar(char c, byte dummy) {
		return isStandardChar(c, dummy);
	}
	public static boolean isValidChar(char c, byte dummy) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}
	// What this does the code does not show.
	public static void reset(int dummy) {
	}
	public static boolean active;
	public static EntryGroup activeGroup;
	public static boolean blocked;
	// Emptied entry groups kept for reuse by the expiry of their first entry; the code does not show its size.
	public static ObjectCache cache = new ObjectCache(64);
	/** The archives' file loaders: the array ArchiveRegistry.archiveLoaders (set where the archives are opened). */
	public static CachedFileProvider[] cacheArchives;
	public static CircularNodeList cacheList = new CircularNodeList();
	public static int cameraFlags;
	public static int cameraHeight;
	public static boolean cameraLocked;
	public static CameraOffsetY cameraOffsetY;
	public static int cameraSpeed;
	public static int cameraYaw;
	public static float[] clipBuffer = new float[4];
	public static int combinedOffset;
	public static boolean compactRows;
	public static int compassGroup;
	public static int compassSpriteId;
	public static boolean dirty;
	public static boolean enabled;
	public static int entityCount;
	public static Object entityList;
	// Emptied name groups kept for reuse by the hash of their key; nameCache is the same cache.
	// The code doesn't show its size.
	public static ObjectCache entityMap = new ObjectCache(64);
	public static LinkedQueue entries = new LinkedQueue();
	public int entryCount;
	public static CircularNodeList entryGroups = new CircularNodeList();
	public static int fadeAmount;
	public static int frameBottomEdgeId;
	public static AbstractCanvas frameLeftEdge;
	// The menu's entry groups under the name its drawers use.
	public static CircularNodeList groupedEntries = entryGroups;
	public static Object listB;
	public static CircularNodeList map = new CircularNodeList();
	public static int menuCount;
	public static CircularNodeList menuList = new CircularNodeList();
	// The menu rows under the name the sidebar drawer uses.
	public static CircularNodeList flatEntries = menuList;
	public static CircularNodeList menuListA = new CircularNodeList();
	public static CircularNodeList menuListB = new CircularNodeList();
	public static int menuPageCount;
	// The menu's row height (15 pixels, as its hit bands are): the drawers read it as rowHeight too.
	public static int menuRowSpacing = 15 * 245174275;
	// The row count from which the menu is grouped; -1 (the click code's "none") leaves it to the screen height.
	public static int menuSelectedIndex = -1 * 528099023;
	public static int menuY;
	public int mode;
	public static ObjectCache nameCache = entityMap;
	public static int nameCount;
	public static boolean nameDisabled;
	public static LinkedNodeTable nameTable = new LinkedNodeTable(64);
	public static boolean overlayEnabled;
	public static boolean pending;
	public static int pendingCount;
	public static CircularNodeList pendingQueue = new CircularNodeList();
	public static int pendingSize;
	public static Matrix4 projection;
	public static LinkedQueue queue = new LinkedQueue();
	public static boolean reversedMenu;
	public static int rowHeight = menuRowSpacing;
	public static short savedCameraZoomMin;
	public static int secondaryOriginY;
	public static boolean selectOpen;
	public static int selectState;
	public static EntryGroup selectedGroup;
	public static int selectionType;
	public static LocationDefinition statusComponent;
	public static boolean suppressed;
	public static int textX;
	public static int textY;
	public static boolean useAltLayout;
	public static boolean useFlatList;
	public static boolean useSortedList;
	public static Matrix4 viewMatrix;
	public static int viewY;
	public static int viewportHeight;
	public static int viewportWidth;
	public static int viewportX;
	public static int viewportY;

	public static void handleOpcode13(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 13 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode868(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 868 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode942(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 942 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void apply(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

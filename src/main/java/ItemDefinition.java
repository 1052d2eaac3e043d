/**
 * One line of the chat history: who sent it, its text and channel, and the id scripts know it by.
 * Also holds the music player's output streams.
 */
public class ItemDefinition {
	static AudioConstants musicStream;
	static AudioConstants audioInput;
	static AudioConstants secondaryPlayer;
	static ResourceCache spriteCache;

	/**
	 * Unique among the lines shown, so scripts can refer to a line after it scrolls.
	 */
	int id;
	int type;
	int flags;
	String name;
	String prefix;
	String text;
	String target;
	int intValue;
	String extra;
	int cycle;

	ItemDefinition(int type, int flags, String name, String prefix, String text, String target, int value, String extra) {
		this.update(type, flags, name, prefix, text, target, value, extra, (byte) 0);
	}

	// A per-frame step the scene draw runs before it sets the viewport; the code does not show
	// what it updates, so it has no effect.
	static void update(int dummy) {
	}

	void update(int type, int flags, String name, String prefix, String text, String target, int value, String extra, byte dummy) {
		// The id is kept as the next counter value times 621812189, not as is; type and intValue
		// below are kept the same way with their own factors.
		this.id = ChatHistory.nextCounter() * 621812189;
		// Stamps the client's game cycle when the line is filled, so every refill through update
		// restamps it.
		this.cycle = client.gameCycle;
		this.type = type * -259406483;
		this.flags = flags;
		this.name = name;
		this.prefix = prefix;
		this.text = text;
		this.target = target;
		this.intValue = value * 1289770305;
		this.extra = extra;
	}

	/**
	 * True while a music track is playing, starting or fading out.
	 */
	static boolean isBusy(int dummy) {
		// The stored state is multiplied by -754579499 before the compare; any state other than
		// idle counts as busy.
		return AudioManager.state * -754579499 != AudioManager.STATE_IDLE;
	}

	/**
	 * True when no track is in hand, so a new one may start.
	 */
	static boolean isMusicReady(int dummy) {
		// Always the opposite of isBusy, since both test the same product against STATE_IDLE.
		return AudioManager.state * -754579499 == AudioManager.STATE_IDLE;
	}

	/**
	 * Any non-idle state other than STATE_PLAYING gives false here, where isBusy gives true.
	 */
	static boolean isPlaying(int dummy) {
		return AudioManager.state * -754579499 == AudioManager.STATE_PLAYING;
	}

	/**
	 * Opens the sub-menu of a group of menu rows with its top at the hovered row: beside the main
	 * menu, on its left when there is no room on the right, sized as EffectStateA.openMenuAt sizes
	 * the main menu.
	 */
	static void applyGroupAction(EntryGroup group, int rowTop, int dummy) {
		RenderContext metrics = ResourceCache.selectActiveBuffer((byte) 33);
		int widest = group.name == null ? 0 : metrics.stringWidth(group.name, (byte) 1);
		for (TitledEntry entry = (TitledEntry) group.entries.first((byte) 0); entry != null; entry = (TitledEntry) group.entries.next((byte) 0))
			widest = Math.max(widest, metrics.stringWidth(PacketType.buildDisplayName(entry, 2005388010), (byte) 1));
		int width = widest + 6;
		// Example: a decoded row spacing of 15 and 4 rows give 60, plus 22, or 26 when compactRows
		// is set, so 82.
		int height = 231873195 * CameraState.menuRowSpacing * (group.size * -750488055) + (CameraState.compactRows ? 26 : 22);
		// The sub-menu's left edge starts at the main menu's right edge, menuX plus the menu
		// width.
		int left = -1709647679 * MenuPosition.menuX + -340327661 * ViewportSize.menuWidth;
		if (left + width > 1267864297 * CanvasSize.canvasWidth)
			left = -1709647679 * MenuPosition.menuX - width;
		// Example: rowTop 500, canvas height 503 and box height 82 give 421; a box taller than the
		// canvas is pinned at 0.
		int top = Math.max(0, Math.min(rowTop, 683385569 * ScreenSize.canvasHeight - height));
		// A box moved to the left of a menu near the canvas edge can come out negative, so left is
		// clamped to 0.
		WorldEntity.subMenuX = Math.max(0, left) * 201236665;
		WorldEntity.groupOffsetX = WorldEntity.subMenuX;
		ClientRuntimeException.subMenuWidth = width * 1188215629;
		MenuOrigin.menuOriginY = top * -464028873;
		VarpStore.pendingCount = height * 877817531;
		// The click code reads the open group as activeGroup, the drawing as selectedGroup.
		CameraState.activeGroup = group;
		CameraState.selectedGroup = group;
	}

	static final void handleFrameOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

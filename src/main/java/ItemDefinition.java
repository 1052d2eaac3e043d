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

	void update(int type, int flags, String name, String prefix, String text, String target, int value, String extra, byte dummy) {
		this.id = ChatHistory.nextCounter() * 621812189;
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
		return AudioManager.state * -754579499 != AudioManager.STATE_IDLE;
	}

	/**
	 * True when no track is in hand, so a new one may start.
	 */
	static boolean isMusicReady(int dummy) {
		return AudioManager.state * -754579499 == AudioManager.STATE_IDLE;
	}

	static boolean isPlaying(int dummy) {
		return AudioManager.state * -754579499 == AudioManager.STATE_PLAYING;
	}

	static final void handleFrameOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

/**
 * A sound effect waiting to play or playing: type 1 is a sampled sound, types 2 and 3 are
 * synthesised from an instrument (3 for the spatial ones). A non-zero packedPosition places the
 * sound on a tile: plane in bits 24-25, tile x in 16-23, tile y in 8-15 and range in 0-7.
 * The int fields are stored scrambled.
 */
public class PendingEntity {
	public byte type;
	public int soundId;
	public int loops;
	public int delay;
	public int volumeScale;
	public int packedPosition;
	public int priority;
	public int overrideTileX;
	public int overrideTileY;
	// Entity the sound follows, or null.
	public SceneEntity source;

	/**
	 * The volume argument is kept as volumeScale. Example of the position layout: plane 1, tile x
	 * 50, tile y 60 and range 10 pack to (1 << 24) | (50 << 16) | (60 << 8) | 10, which is
	 * 20069386.
	 */
	public PendingEntity(byte type, int soundId, int loops, int delay, int volume, int packedPosition, int priority, SceneEntity source) {
		this.type = type;
		// Each int is kept as its value times the constant beside it. Code reading a field must
		// apply its own matching factor, so changing a constant here means changing it at every
		// reader.
		this.soundId = soundId * -1098633991;
		this.loops = loops * -164951125;
		this.delay = delay * -796218831;
		this.volumeScale = volume * -1495692059;
		this.packedPosition = packedPosition * -1589254491;
		this.priority = priority * 845554029;
		// Both override tiles start from -1, kept in the same multiplied form as the other ints,
		// whatever arguments are passed.
		this.overrideTileX = -1 * -487815875;
		this.overrideTileY = -1 * -536862195;
		this.source = source;
	}

	/**
	 * Whether the sound is synthesised from an instrument rather than sampled.
	 */
	public boolean isNearby(int dummy) {
		// Type 1 gives false; types 2 and 3, and any other value, give true. dummy is never read.
		return type != 1;
	}

	// What this does the code does not show.
	public static void refreshMusic(int dummy) {
	}
	/**
	 * The constructor sets none of these five, so they start null.
	 */
	public SoundStream activeStream;
	public SoundInstrument instrument;
	public SampleStream playback;
	public SoundEffect sound;
	public SoundSample synthSource;

	public static void handleOpcode115(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 115 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode494(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 494 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode898(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 898 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * process and handle share one signature and both throw before they touch any argument.
	 */
	public static void process(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handle(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

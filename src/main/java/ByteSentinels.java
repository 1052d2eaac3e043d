/**
 * The movement types a mob's step is taken at, each with its byte value as the update blocks
 * carry it: -1 leaves the type unchanged (no move), 0 crawls, 1 walks, 2 runs and 127 places the
 * mob straight on its target. value, id and code are the same number under the names the callers
 * use.
 */
public class ByteSentinels implements Identifiable {
	public static final ByteSentinels STATIONARY = new ByteSentinels(-1);
	public static final ByteSentinels CRAWL = new ByteSentinels(0);
	public static final ByteSentinels WALK = new ByteSentinels(1);
	public static final ByteSentinels RUN = new ByteSentinels(2);
	public static final ByteSentinels INSTANT = new ByteSentinels(127);

	/**
	 * The order here sets getSentinel's indices: STATIONARY 0, CRAWL 1, WALK 2, RUN 3, INSTANT 4.
	 * Reordering it shifts every per-type array indexed that way.
	 */
	static final ByteSentinels[] ALL = { STATIONARY, CRAWL, WALK, RUN, INSTANT };

	/** The block-override default: no change of type. */
	public static final ByteSentinels noChangeSentinel = STATIONARY;
	/** The type a player slot starts with. */
	public static final ByteSentinels defaultSentinel = WALK;
	/**
	 * More names for the same instances, so == against any of them agrees with the one it aliases.
	 */
	public static final ByteSentinels DEFAULT = WALK;
	public static final ByteSentinels DEFAULT_MOVE = WALK;
	public static final ByteSentinels walkType = WALK;
	public static final ByteSentinels runType = RUN;
	/** A single step taken at run speed. */
	public static final ByteSentinels fastStepType = RUN;
	/** The types that pick the idle, run and crawl animations. */
	public static final ByteSentinels SENTINEL_A = STATIONARY;
	/**
	 * Idle, run and crawl map to STATIONARY, RUN and CRAWL, in that order.
	 */
	public static final ByteSentinels SENTINEL_B = RUN;
	public static final ByteSentinels SENTINEL_C = CRAWL;

	public final byte value;
	public final byte id;
	public final byte code;

	ByteSentinels(int value) {
		// Every value from -1 to 127 fits a byte, so the cast keeps it exactly.
		this.value = (byte) value;
		this.id = (byte) value;
		this.code = (byte) value;
	}

	/** This type's place in ALL, which indexes per-movement-type arrays such as Actor.slotValues. */
	int getSentinel(int dummy) {
		// Searches by identity: RUN stops the loop at index 3, and -1 comes only from an instance
		// built outside ALL.
		for (int index = 0; index < ALL.length; index++) {
			if (ALL[index] == this) {
				return index;
			}
		}
		return -1;
	}

	/** The value, by which lists of movement types are searched. */
	@Override
	public int getId() {
		// Widened from byte, so INSTANT gives 127 and STATIONARY gives -1.
		return value;
	}

	/** The movement type with this value, or null. */
	static ByteSentinels forValue(int value) {
		// A linear search by value: 1 finds WALK, while 3 or 128 match nothing and give null.
		for (ByteSentinels type : ALL) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}

	/** Script op: pops a movement type value and pushes 1 when it names a movement type. */
	static final void handleOpcode119(ScriptStack stack, int dummy) {
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// Reuses the popped slot for the answer: 2 pushes 1 and 5 pushes 0.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = forValue(value) != null ? 1 : 0;
	}

	/** Script op: pushes the value of the default movement type. */
	static final void handleOpcode763(ScriptStack stack, int dummy) {
		// Always WALK's value, so this pushes 1.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = DEFAULT_MOVE.value;
	}
}

/*
 * Resolves the frames one animation part shows by turning frame ids into frame sets and indices.
 * getFrameSet creates each group's set once in a shared map and hands it out only once its entries
 * have loaded, so resolveFlagsAt returns false and must be called again until both sets are ready.
 * resetState clears everything resolveFlagsAt sets. Indices and flags are written multiplied by
 * fixed constants and are read back through matching ones.
 */
import java.util.HashMap;

/**
 * Steps one part (primary or secondary) of an animation through its frames: the frame shown and
 * the one after it, each as a frame set and an index in it, and the flags of the frame shown.
 * The indices and flags are stored scrambled.
 */
public class PathStepper {
	// Frame sets by archive group, loaded on first use.
	static final HashMap<Integer, SkeletonSet> frameSets = new HashMap<Integer, SkeletonSet>();
	public SkeletonSet firstBuffer;
	public int firstIndex;
	public SkeletonSet secondBuffer;
	public int secondIndex;
	public int flags;
	public boolean active;

	/**
	 * The frame set of group, or null while its data is still arriving.
	 */
	static SkeletonSet getFrameSet(int group) {
		// Locking the map keeps two callers from each creating a set for the same group.
		synchronized (frameSets) {
			SkeletonSet set = frameSets.get(group);
			if (set == null) {
				set = new SkeletonSet(group);
				frameSets.put(group, set);
			}
			// A set stays in the map while it is still loading, so later calls retry loadEntries
			// on the same object.
			return set.loadEntries((byte) 0) ? set : null;
		}
	}

	/**
	 * Points the stepper at frames[step] and frames[nextStep] (a frame id holds its group in the
	 * high 16 bits and its index in the low 16). Returns false while a frame set is not loaded;
	 * active tells whether a frame was found.
	 */
	public boolean resolveFlagsAt(DefinitionLoader7 loader, ObjectDefinition6 sequence, int step, int nextStep, int[] frames, int dummy) {
		active = false;
		// A missing or out-of-range step is not a wait: true with active false means there is
		// nothing to show.
		if (frames == null || step < 0 || step >= frames.length) {
			return true;
		}
		int frame = frames[step];
		SkeletonSet first = getFrameSet(frame >>> 16);
		if (first == null) {
			return false;
		}
		firstBuffer = first;
		// For frame 0x00050003 the group is 5 and the index is 3, and 3 is stored multiplied by
		// -677586305.
		firstIndex = (frame & 0xffff) * -677586305;
		int next = nextStep >= 0 && nextStep < frames.length ? frames[nextStep] : -1;
		// A nextStep out of range clears the second frame, and the first is then shown alone.
		if (next == -1) {
			secondBuffer = null;
			secondIndex = -1 * 356287305;
		} else {
			SkeletonSet second = getFrameSet(next >>> 16);
			if (second == null) {
				return false;
			}
			secondBuffer = second;
			secondIndex = (next & 0xffff) * 356287305;
		}
		flags = (first.isTransparentB(frame & 0xffff) ? 1 : 0) * -1359240393;
		active = true;
		return true;
	}

	public void resetState(int dummy) {
		firstBuffer = null;
		firstIndex = -1 * -677586305;
		secondBuffer = null;
		secondIndex = -1 * 356287305;
		flags = 0;
		active = false;
	}

	/**
	 * A fresh RSA block buffer opened the way the login blocks open theirs: the byte 10, then four
	 * random ints. The code does not show whether this block carries more random words.
	 */
	public static RSByteBuffer createRandomSeedBuffer(byte dummy) {
		// 518 bytes leaves room beyond the 17 written here: one byte and four 4-byte ints.
		RSByteBuffer buffer = new RSByteBuffer(518);
		buffer.writeByte(10, 0);
		for (int i = 0; i < 4; i++)
			buffer.writeInt((int) (Math.random() * 9.9999999E7D), 0);
		return buffer;
	}

	public static void executeScriptOp(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 240 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

/**
 * Keeps an ArchiveCache handed in at construction and offers static helpers. One is an in-place
 * quicksort that reorders ModelTexture items by a parallel int priority array. There are also
 * shared static archive and map-flag values, and three script-op handlers that always throw a
 * RuntimeException.
 */
public class MapFlagSet {
	/** The sound banks archive the sound system is started with. */
	ArchiveCache archive;

	public MapFlagSet(ArchiveCache archive) {
		this.archive = archive;
	}
	public static void sortByPriority(int[] priorities, ModelTexture[] items, int low, int high, byte dummy) {
		// Quicksort of low..high inclusive by ascending priority, moving items with their priorities.
		if (low >= high) {
			return;
		}
		// The middle index uses an unsigned shift, so a sum of low and high beyond
		// Integer.MAX_VALUE still halves correctly.
		int pivot = priorities[(low + high) >>> 1];
		int left = low;
		int right = high;
		while (left <= right) {
			while (priorities[left] < pivot) {
				left++;
			}
			while (priorities[right] > pivot) {
				right--;
			}
			if (left <= right) {
				int priority = priorities[left];
				priorities[left] = priorities[right];
				priorities[right] = priority;
				ModelTexture item = items[left];
				items[left] = items[right];
				items[right] = item;
				left++;
				right--;
			}
		}
		// After partitioning, low to right holds values no larger than the pivot and left to high
		// holds values no smaller; equal values may land on either side.
		sortByPriority(priorities, items, low, right, dummy);
		sortByPriority(priorities, items, left, high, dummy);
	}
	public static ArchiveCache flagArchive;
	public static int flags;
	public static int mapFlagGroup;
	public static int mapFlagSpriteId;
	public static ArchiveCache varBitArchive;

	public static void handleOpcode396(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 396 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode813(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 813 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode929(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 929 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

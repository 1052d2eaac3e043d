/**
 * Abstract cache node that pairs a key and a CacheKey with a value held by a subclass, either
 * strongly or through a soft reference. It also carries two script handlers that work on a
 * ScriptStack. scriptSendMessage pops a string and an int, runs an item search and pushes the
 * match count. scriptHasEntry reads a packed location and a region id, and pushes 1 if a matching
 * MapRegion is found.
 */
public abstract class ReferenceNode extends CacheableNode
{

	int sizeHint;

	CacheKey keyable;

	int key;

	/** Passes since the node was last used, scrambled: read age * -8468100825878049905L. */
	long age;

	abstract Object getWithHint(int hint);

	abstract boolean isValidFor(int hint);

	/**
	 * Sets only the size hint, stored multiplied; keyable stays null.
	 */
	ReferenceNode(int sizeHint) {
		super();
		this.sizeHint = sizeHint
                * -422592407;
	}

	abstract Object peek();

	abstract Object getFresh();

	abstract Object getSoft();

	abstract boolean isSoft();

	abstract boolean isReclaimable();

	/**
	 * Sets the key pair but leaves sizeHint at zero.
	 */
	ReferenceNode(CacheKey keyable, int key) {
		this.keyable = keyable;
		this.key = key;
	}

    static final void scriptSendMessage(ScriptStack stack, int i) {
        String msg = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        int togglePage = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        PageCache.searchItems(msg, togglePage == 1, -1705355510);
        // Pushes the count into the slot the int argument occupied.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = RandomHelper.matchCount * 322411319;
    }

    static final void scriptHasEntry(ScriptStack stack, int i) {
        stack.intStackPointer -= -1048179738;
        int packedLoc = stack.intStack[stack.intStackPointer * 857676603];
        int regionId = stack.intStack[stack.intStackPointer * 857676603 + 1];
        // Splits the packed value into two 14-bit fields, bits 14 to 27 and bits 0 to 13; for
        // example, (5 << 14) | 9 gives 5 and 9.
        CircularNodeList list = LookupLoader.getNodeList(packedLoc >> 14 & 0x3fff, packedLoc & 0x3fff);
        boolean result = false;

        for (MapRegion node = (MapRegion) list.first((byte) 0); null != node; node = (MapRegion) list
                .nextCursorAndStep(1307847466)) {
            if (116400495 * node.regionId == regionId) {
                result = true;
                break;
            }
        }

        // The flag is written with the same push step that scriptSendMessage uses.
        if (result) {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
        } else {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
        }
    }
}

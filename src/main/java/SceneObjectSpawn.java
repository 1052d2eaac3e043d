/**
 * Holds one scene object's id, position, type, rotation, solid flag and flag bits, narrowing the
 * position to shorts and the type and rotation to bytes. Static helpers sit alongside: inserting a
 * cache node before another in a linked list, testing whether a character is allowed, several
 * script-stack ops, walking two object spawn lists in turn, and finding a state by id.
 */
public class SceneObjectSpawn {
    byte type;
    short x;
    byte rotation;
    short y;
    int id;
    short z;
    boolean solid;
    int flags;

    /**
     * Three int arguments are not read, and the id and flag bits are each stored times a constant.
     * Coordinates outside -32768 to 32767 and type or rotation values outside -128 to 127 wrap
     * when narrowed.
     */
    SceneObjectSpawn(int objectId, int unused0, int unused1, int unused2,
            int newX, int newY, int newZ, int newType, int newRotation,
            boolean newSolid, int flagBits) {
        id = objectId * 1732643511;
        x = (short) newX;
        y = (short) newY;
        z = (short) newZ;
        type = (byte) newType;
        rotation = (byte) newRotation;
        solid = newSolid;
        flags = flagBits * 86727871;
    }

    /**
     * If the node is already linked, it is unlinked first so it never sits in two places. The
     * target must be linked, because its previous is dereferenced.
     */
    public static void insertNodeBefore(CacheableNode node,
            CacheableNode target, int i) {
        if (node.previous != null)
            node.unlink2(1809719230);

        // The new node's own links are set first, because the next two lines reach the neighbours
        // through node.previous and node.next.
        node.previous = target.previous;
        node.next = target;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Control characters are rejected before anything else, so one listed in either table is still
     * refused. Otherwise a standard character passes at once, and anything else needs a linear
     * match in allowedSymbols or allowedExtras.
     */
    static final boolean isPrintableChar(char c, byte b) {
        if (Character.isISOControl(c))
            return false;
        if (CameraState.isStandardChar(c, (byte) 11))
            return true;
        char[] cs = CharTables.allowedSymbols;
        for (int index = 0; index < cs.length; index++) {
            char candidate = cs[index];
            if (candidate == c)
                return true;
        }
        cs = CharTables.allowedExtras;
        for (int index = 0; index < cs.length; index++) {
            char candidate = cs[index];
            if (c == candidate)
                return true;
        }
        return false;
    }

    /**
     * One int is popped. The call also passes whether the selected list is the first one.
     */
    static final void handleCompareScript(ScriptStack scriptStack, int i) {
        int value
                = scriptStack.intStack[((scriptStack.intStackPointer -= 1623393779)
                * 857676603)];
        ColorOptions.sendOptionSelect(scriptStack.scriptContext
                == AngleTracker.ownChannel, value, 1591288326);
    }

    /**
     * The objects list is walked with processObject given false before pendingObjects is walked
     * with true; each loop starts with nextForward and advances with takeCursorForward until it
     * returns null.
     */
    static final void processSceneQueues(byte b) {
        for (ObjectSpawn node
                = ((ObjectSpawn) ObjectSpawn.objects.nextForward((byte) 45));
                node != null;
                node
                        = ((ObjectSpawn) ObjectSpawn.objects.takeCursorForward((byte) -12))) {
            ObjectSpawn
                    .processObject(node, false);
        }
        for (ObjectSpawn node
                = ((ObjectSpawn) ObjectSpawn.pendingObjects.nextForward((byte) 21));
                node != null;
                node
                        = ((ObjectSpawn) ObjectSpawn.pendingObjects.takeCursorForward((byte) 17))) {
            ObjectSpawn
                    .processObject(node, true);
        }
    }

    /**
     * Pops an int id and a string, then pushes one int whichever branch runs: the matchesName
     * result as 1 or 0 in game state 8 when not busy, and 0 otherwise.
     */
    static final void handleHasNameScript(ScriptStack scriptStack, int i) {
        int id
                = scriptStack.intStack[((scriptStack.intStackPointer -= 1623393779)
                * 857676603)];
        String string
                = ((String) scriptStack.objectStack
                [((scriptStack.objectStackPointer -= 1359623063)
                                          * 2010348583)]);
        if (8 == client.gameState * 1342406391
                && !AppFlags.isBusy(1930336518))
            scriptStack.intStack[((scriptStack.intStackPointer += 1623393779)
                                                * 857676603) - 1]
                    = (EntityDefLoader.matchesName(id, string, (byte) 99)
                    ? 1 : 0);
        else
            scriptStack.intStack[((scriptStack.intStackPointer += 1623393779)
                                                * 857676603) - 1]
                    = 0;
    }

    /**
     * Takes nothing from the stack and pushes the locked preference value.
     */
    static final void readSettingScript(ScriptStack scriptStack, int i) {
        scriptStack.intStack[((scriptStack.intStackPointer += 1623393779)
                                            * 857676603) - 1]
                = (ClientState.preferences.lockedValue
                .getValue((byte) 120));
    }

    /**
     * Returns the first state in AnimationOp.getValues order whose id product equals the argument,
     * so duplicates resolve to the earliest one; it returns null when none match.
     */
    public static ClientState2 findById(int id, byte b) {
        ClientState2[] states = AnimationOp.getValues(-1309297902);
        for (int i = 0; i < states.length; i++) {
            ClientState2 state = states[i];
            if (id == -1800331925 * state.id)
                return state;
        }
        return null;
    }
}

/**
 * A requirement decoded as a required id, a threshold and a list of ids, checked against an
 * UpdateEntry target and a ConditionContext; all four Requirement check methods apply the
 * identical test. With a target it fails on a key mismatch, a level below the threshold or any id
 * the context does not hold. With no target it passes only when the stored required id reads back
 * as -1. The other static methods are separate script and client helpers: preference updates, a
 * CP-1252 decoder, interface refresh, world selection, a shared layout shape and the frame
 * refresh.
 */
public class StatCondition implements Requirement {
    int requiredId;
    int threshold;
    /**
     * Holds the array the decoder built, without copying it; an empty array makes the held-id test
     * pass at once.
     */
    int[] conditionIds;

    static StatCondition decodeCondition(RSByteBuffer buffer) {
        // The layout is one byte each for required id, threshold and count, then count id bytes.
        // For example, 3, 10, 2, 5, 7 gives required id 3, threshold 10 and ids {5, 7}, using five
        // bytes. A count of 0 gives an empty list, and every value lies in 0 to 255.
        int requiredId = buffer.readUnsignedByte();
        int threshold = buffer.readUnsignedByte();
        int count = buffer.readUnsignedByte();
        int[] ids = new int[count];
        for (int index = 0; index < count; index++) {
            ids[index] = buffer.readUnsignedByte();
        }
        return new StatCondition(requiredId, threshold, ids);
    }

    @Override
    public boolean isSatisfied(UpdateEntry target, RequirementInput[] inputs, int unused, ConditionContext conditionContext, int unused2) {
        if (target != null) {
            if (530408079 * requiredId != target.getKey((byte) 0)) {
                return false;
            }
            // A level equal to the threshold passes; the check fails only when the threshold is
            // strictly above the level.
            if (threshold * -853747977 > target.getLevelAt(364071622)) {
                return false;
            }
            int[] ids = conditionIds;
            // Stops at the first id the context does not hold, so later ids are not queried.
            for (int index = 0; index < ids.length; index++) {
                int id = ids[index];
                if (!conditionContext.isKeyHeld(id, 294557379)) {
                    return false;
                }
            }
            return true;
        }
        // With no target the key and level tests cannot be made, and only the required-id check
        // decides.
        if (-1 != requiredId * 530408079) {
            return false;
        }
        return true;

    }

    @Override
    public boolean isSatisfiedSimple(UpdateEntry target, RequirementInput[] inputs, int unused, ConditionContext conditionContext) {
        // Runs the same test as isSatisfied; only the constant passed to isKeyHeld differs.
        if (target != null) {
            if (530408079 * requiredId != target.getKey((byte) 0)) {
                return false;
            }
            if (threshold * -853747977 > target.getLevelAt(364071622)) {
                return false;
            }
            int[] ids = conditionIds;
            for (int index = 0; index < ids.length; index++) {
                int id = ids[index];
                if (!conditionContext.isKeyHeld(id, -172726230)) {
                    return false;
                }
            }
            return true;
        }
        if (-1 != requiredId * 530408079) {
            return false;
        }
        return true;

    }

    StatCondition(int requiredId, int threshold, int[] ids) {
        this.requiredId = requiredId * -282362769;
        this.threshold = threshold * 1866123975;
        conditionIds = ids;
    }

    @Override
    public boolean checkConditionsAlt(UpdateEntry target, RequirementInput[] inputs, int unused, ConditionContext conditionContext) {
        // Runs the same test again, with its own isKeyHeld constant.
        if (target != null) {
            if (530408079 * requiredId != target.getKey((byte) 0)) {
                return false;
            }
            if (threshold * -853747977 > target.getLevelAt(364071622)) {
                return false;
            }
            int[] ids = conditionIds;
            for (int index = 0; index < ids.length; index++) {
                int id = ids[index];
                if (!conditionContext.isKeyHeld(id, -1871220385)) {
                    return false;
                }
            }
            return true;
        }
        if (-1 != requiredId * 530408079) {
            return false;
        }
        return true;

    }

    @Override
    public boolean checkConditions(UpdateEntry target, RequirementInput[] inputs, int unused, ConditionContext conditionContext) {
        // Runs the same test again, with its own isKeyHeld constant.
        if (target != null) {
            if (530408079 * requiredId != target.getKey((byte) 0)) {
                return false;
            }
            if (threshold * -853747977 > target.getLevelAt(364071622)) {
                return false;
            }
            int[] ids = conditionIds;
            for (int index = 0; index < ids.length; index++) {
                int id = ids[index];
                if (!conditionContext.isKeyHeld(id, -3299175)) {
                    return false;
                }
            }
            return true;
        }
        if (-1 != requiredId * 530408079) {
            return false;
        }
        return true;

    }

    /**
     * Reads the same layout as decodeCondition.
     */
    static StatCondition readCondition(RSByteBuffer buffer) {
        int requiredId = buffer.readUnsignedByte();
        int threshold = buffer.readUnsignedByte();
        int count = buffer.readUnsignedByte();
        int[] ids = new int[count];
        for (int index = 0; index < count; index++) {
            ids[index] = buffer.readUnsignedByte();
        }
        return new StatCondition(requiredId, threshold, ids);
    }

    /**
     * Reads the same layout as decodeCondition.
     */
    static StatCondition parseCondition(RSByteBuffer buffer) {
        int requiredId = buffer.readUnsignedByte();
        int threshold = buffer.readUnsignedByte();
        int count = buffer.readUnsignedByte();
        int[] ids = new int[count];
        for (int index = 0; index < count; index++) {
            ids[index] = buffer.readUnsignedByte();
        }
        return new StatCondition(requiredId, threshold, ids);
    }

    static final int clamp(int value, int min, int max, int unused) {
        // The min test runs first, so when min exceeds max any value below min returns min and
        // every other value returns max; for example, clamp(5, 10, 3) gives 10.
        return value < min ? min : value > max ? max : value;
    }

    static final void stopSound(ScriptStack scriptStack, byte unused) {
        // The script stack is not read; the call only sends the no-argument request.
        AppletMethodType.instance.trySendNoArgsWithCode(-1625177764);
    }

    static final void sendSelection(ScriptStack scriptStack, byte unused) {
        // Two adjacent slots are read from the lowered pointer: the first is the value, and the
        // second counts as selected only when it is exactly 1.
        scriptStack.intStackPointer -= -1048179738;
        int value = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
        boolean selected = scriptStack.intStack[1 + 857676603 * scriptStack.intStackPointer] == 1;
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedState, value, 435905365);
        if (!selected) {
            // When not selected, levelValueState is also zeroed, after clampedState and before the
            // save, so both values land in the same saved file.
            ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
        }
        Variant.saveBufferToFile((byte) 4);
        client.preferencesChanged = false;
    }

    public static String readCp1252String(byte[] data, int offset, int count, byte unused) {
        char[] chars = new char[count];
        int length = 0;
        for (int index = 0; index < count; index++) {
            // Masking turns the signed byte into a value from 0 to 255.
            int value = data[index + offset] & 0xff;
            // Zero bytes are skipped rather than ending the string, so A, 0, B decodes to "AB",
            // and the result can be shorter than count.
            if (value != 0) {
                // Bytes 128..159 map through the lookup table; unmapped ones become '?'.
                if (value >= 128 && value < 160) {
                    int mapped = Cp1252Codec.cp1252Chars[value - 128];
                    if (mapped == 0) {
                        mapped = 63;
                    }
                    value = mapped;
                }
                // Bytes below 128 and from 160 to 255 keep their own value as the char code.
                chars[length++] = (char) value;
            }
        }
        return new String(chars, 0, length);
    }

    static final void refreshInterface(int id, int unused) {
        // The widget tree is updated only when the interface loads.
        if (LocationDefinition.ensureLoaded(id, null)) {
            EffectManager.updateWidgetTree(ScriptTable.widgetEntries[id].locations, -1, (short) -19802);
        }
    }

    public static void setWorldIndex(int index, int unused) {
        if (PackedEnum.isLoginReady((byte) 0)) {
            // worldChangeTick is set only when the index differs from the current world, and this
            // happens before the new index is stored.
            if (index != -1563181739 * AppFlags.worldId) {
                AppFlags.worldChangeTick = 7058925540026311493L;
            }
            // The index is stored and the game state changed only while login is ready; otherwise
            // the call does nothing.
            AppFlags.worldId = index * -1311877123;
            ConfigLoader.setGameState(17, 2098491009);
        }
    }

    public static LocationShape configureLayout(int minX, int minY, int maxX, int maxY, GameMode mode, int extra, int unused) {
        // Each call overwrites and returns the same ShapeFactory.reusableShape, so a caller
        // keeping an earlier result sees it change on the next call.
        ShapeFactory.reusableShape.minX = minX * -189189087;
        ShapeFactory.reusableShape.minY = minY * -1431567425;
        ShapeFactory.reusableShape.maxX = -245896315 * maxX;
        ShapeFactory.reusableShape.maxY = maxY * -1712673879;
        ShapeFactory.reusableShape.gameMode = mode;
        ShapeFactory.reusableShape.rotation = -1557064387 * extra;
        return ShapeFactory.reusableShape;
    }

    static final void refreshClientState(int unused) {
        TerrainConfig.updateAndRecycleEffects(UrlCodec.toolkit, client.gameCycle * 1032954575);
        // The root interface, when set, is refreshed before the component flags are copied.
        if (-1 != client.rootInterfaceId * 388111525) {
            refreshInterface(client.rootInterfaceId * 388111525, 1803362542);
        }
        // Each component flag moves into previousComponentFlags and is then cleared, so the next
        // pass starts with all flags false; the loop bound is componentCount before it may be
        // reset below.
        for (int index = 0; index < 190093357 * client.componentCount; index++) {
            client.previousComponentFlags[index] = client.componentFlags[index];
            client.componentFlags[index] = false;
        }
        client.lastRedrawCycle = client.gameCycle * 1519445645;
        if (388111525 * client.rootInterfaceId != -1) {
            client.componentCount = 0;
            ComponentTracker.reset(-1933236854);
        }
        UrlCodec.toolkit.L();
        PageCache.dispatchFrame(UrlCodec.toolkit, (byte) 2);
        int frameId = CursorState.getFrameId(1387192322);
        // The frame id falls back twice: the cursor's frame id first, then defaultCrc when that is
        // -1, then menuMode when defaultCrc also reads -1.
        if (-1 == frameId) {
            frameId = -1868555539 * client.defaultCrc;
        }
        if (frameId == -1) {
            frameId = client.menuMode * 440028987;
        }
        MenuHandler.applyFrame(frameId, (byte) -30);
        // frameTicks restarts at zero only after the new frame is applied.
        client.frameTicks = 0;
    }

    static void sendNoArgPacket(int unused) {
        // Fetches or creates the type-15 entry with key 0 and resets it; unlike queueMessage, it
        // stores no value.
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(15, 0L);
        entry.reset((byte) 1);
    }
}

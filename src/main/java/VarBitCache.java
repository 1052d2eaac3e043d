/**
 * Keeps integer settings in a LinkedNodeTable keyed by id, and reads them back from that table or,
 * for an absent key, from the param entry's character. The setters build the table on first use
 * with the stored capacity, then update an existing node's value or insert a new IntNode. The
 * clear methods only empty the table, so reads still work after a clear. getVarBit fetches a
 * definition, reads its base value through getValue and cuts out a bit range. Static helpers set
 * console layout from font metrics, load location definitions by packed id, move values on a
 * script stack and pick one of four ids for an NPC's animation.
 */
public final class VarBitCache {
    /** Text context of the bold font. */
    static RenderContext boldContext;

    /**
     * Table size handed to LinkedNodeTable when a setter first creates nodeTable; the constructor
     * sets it once.
     */
    int capacity;
    /**
     * Stays null until a setter runs, and clearing never sets it back to null.
     */
    LinkedNodeTable nodeTable;
    /**
     * Font metrics that initStrings reads to place the console.
     */
    static RenderContext renderContext;
    /** Metrics of the bold 12 font (BodyModelD.b12Font), loaded with it by MapIconLoader. */
    static RenderContext b12Metrics;

    /**
     * Reads a bit field out of a stored value. The value's key comes from the settings entry, and
     * the field runs from startBit to endBit inclusive.
     */
    public int getVarBit(int var, int dummy) {
        final BufferedSettings var_data = (DefinitionLoaderHolder.loader.getDefinition(var, -1848010920));
        final int value = -2273167 * var_data.baseVar;
        int mask;
        // Mask covering the bits up to and including the end bit
        if (1371131079 * var_data.endBit == 31) {
            // Java masks shift distances to five bits, so the formula below would give 1 << 32 ==
            // 1 and a mask of 0; an end bit of 31 therefore keeps all bits.
            mask = ~0;
        } else {
            // For an end bit of 3: 1 << 4 is 16, and minus 1 gives 0b1111, which keeps bits 0 to
            // 3.
            mask = ((1 << 1 + 1371131079 * var_data.endBit) - 1);

        }
        // For value 52 (0b110100) with bits 2 to 4: 52 & 31 is 20, and 20 >>> 2 is 5, so the field
        // comes back right-aligned.
        return (getValue(value, 1556052322) & mask) >>> -1242517437 * var_data.startBit;
    }


    /**
     * Does nothing before any value is set, because nodeTable is still null then.
     */
    public void clear(int dummy) {
        if (nodeTable != null)
            nodeTable.clearAll((byte) 0);
    }

    /**
     * Updates the node in place when the key is present, so one key never gets two nodes.
     */
    public void setValue(int key, int value, int dummy) {
        if (nodeTable == null)
            nodeTable = new LinkedNodeTable(capacity * -1124673131);
        IntNode node = ((IntNode) nodeTable.findNode(key));
        if (node != null) {
            node.timeout = 477304229 * value;
        } else {
            node = new IntNode(value);
            nodeTable.put(node, key);

        }
    }

    /**
     * Only the setters create nodeTable, so this throws if no value has been set yet. A key
     * missing from the table falls back to its param: 0 if character is 'i', otherwise -1.
     */
    public int getValue(int key) {
        final IntNode node = ((IntNode) nodeTable.findNode(key));
        if (node != null)
            return node.timeout * 958253613;
        final ScriptParamSettings script = ObjectCacheHolder.loader.getEntryFlagged(key, -790905843);
        return 'i' != script.character ? -1 : 0;
    }

    /**
     * Same lookup as the one-argument getValue; getVarBit reads the base value through this
     * overload.
     */
    public int getValue(int key, int dummy) {
        final IntNode bit = ((IntNode) nodeTable.findNode(key));
        if (bit != null)
            return bit.timeout * 958253613;
        final ScriptParamSettings cachedVar = ObjectCacheHolder.loader.getEntryFlagged(key, -1511739934);
        return 'i' != cachedVar.character ? -1 : 0;
    }

    public void clear() {
        if (nodeTable != null)
            nodeTable.clearAll((byte) 0);
    }

    public void clear2() {
        if (nodeTable != null)
            nodeTable.clearAll((byte) 0);
    }

    /**
     * Same create, update or insert steps as the three-argument setValue.
     */
    public void setValue(int key, int value) {
        if (nodeTable == null)
            nodeTable = new LinkedNodeTable(capacity * -1124673131);
        IntNode node = ((IntNode) nodeTable.findNode(key));
        if (node != null) {
            node.timeout = 477304229 * value;
        } else {
            node = new IntNode(value);
            nodeTable.put(node, key);

        }
    }

    /**
     * Same steps as setValue.
     */
    public void setValue2(int key, int value) {
        if (nodeTable == null)
            nodeTable = new LinkedNodeTable(capacity * -1124673131);
        IntNode node = ((IntNode) nodeTable.findNode(key));
        if (node != null) {
            node.timeout = 477304229 * value;
        } else {
            node = new IntNode(value);
            nodeTable.put(node, key);

        }
    }

    /**
     * Only records the capacity; no table exists until the first write.
     */
    VarBitCache(int i) {
        capacity = 1277602237 * i;
    }

    /**
     * Same lookup and fallback as getValue.
     */
    public int getValue2(int key) {
        final IntNode node = ((IntNode) nodeTable.findNode(key));
        if (node != null)
            return node.timeout * 958253613;
        final ScriptParamSettings script = ObjectCacheHolder.loader.getEntryFlagged(key, 802918138);
        return 'i' != script.character ? -1 : 0;
    }

    public int getValue3(int key) {
        final IntNode bit = ((IntNode) nodeTable.findNode(key));
        if (bit != null)
            return bit.timeout * 958253613;
        final ScriptParamSettings cachedVar = ObjectCacheHolder.loader.getEntryFlagged(key, -916999678);
        return 'i' != cachedVar.character ? -1 : 0;
    }

    public int getVarBit(int var) {
        final BufferedSettings var_data = (DefinitionLoaderHolder.loader.getDefinition(var, 1070261147));
        final int value = -2273167 * var_data.baseVar;
        int mask;
        // Mask covering the bits up to and including the end bit
        if (1371131079 * var_data.endBit == 31) {
            mask = ~0;
        } else {
            mask = ((1 << 1 + 1371131079 * var_data.endBit) - 1);

        }
        return (getValue(value, 1556052322) & mask) >>> -1242517437 * var_data.startBit;
    }

    /**
     * Sets the console position from two fonts' ascent and descent, then fills 500 log lines
     * before the header is appended.
     */
    static void initStrings(int dummy) {
        ConsoleManager.consoleX = -379095539 * renderContext.ascent + renderContext.descent * -1800262083 - 417411946;
        ConsoleManager.consoleY = FontLoader.fontContext.descent * 909678285 + -537811043 * FontLoader.fontContext.ascent + 449349750;
        ConsoleManager.logLines = new String[500];
        for (int i1 = 0; i1 < ConsoleManager.logLines.length; i1++) {
            // Every slot holds a non-null string before appendLog runs.
            ConsoleManager.logLines[i1] = "";
        }
        RequestQueue.appendLog(FontLoader.logHeaderText.getText(IcmpHolder.language, -588802873), (byte) -3);
    }

    /**
     * The upper 16 bits of objectId select the group in widgetEntries, so 0x00030007 reads group
     * 3. A missing group or entry starts ensureLoaded, and a failed load returns null.
     */
    public static LocationDefinition getCachedObject(int objectId, byte dummy) {
        int interfaceHash = objectId >> 16;
        if (ScriptTable.widgetEntries[interfaceHash] == null || ScriptTable.widgetEntries[interfaceHash].getEntryChecked(objectId, -189493021) == null) {
            boolean success = LocationDefinition.ensureLoaded(interfaceHash, null);
            if (!success)
                return null;
        }
        return ScriptTable.widgetEntries[interfaceHash].getEntryChecked(objectId, -189493021);
    }

    static final void pushCachedInt(ScriptStack scriptStack, short i) {
        // While altFrameActive is set, the value comes from the alternate frame.
        final ScriptFrame scriptFrame = scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame;
        final LocationDefinition component = scriptFrame.location;
        // The pointer is advanced first, and the value goes at the new pointer position minus one.
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 721561381 * component.cachedValue;
    }

    static int resolveAnimationId(NpcEntity objectEntity, int dummy1) {
        ObjectDefinition4 objectType = objectEntity.definition;
        // A definition with transforms is swapped for the variant chosen from bitStore, and the
        // method returns -1 when there is no variant.
        if (objectType.transforms != null) {
            objectType = (objectType.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512));
            if (objectType == null) {
                return -1;
            }
        }

        // Default that stays when a running animation matches none of the eight def fields.
        int animationId = 1451131825 * objectType.opcode134ThirdId;
        ObjectDefinition def = objectEntity.getStanceDefinition(-589658122);
        int rotation = objectEntity.animation.getId((byte) -38);
        // A running animation matching one of the first four def fields selects the fourth sound,
        // and one of the next four the second. Any other running animation keeps the third.
        if (rotation != -1 && !objectEntity.animation.stopped) {
            if (def.offsetX * 126072965 == rotation || rotation == 1781418471 * def.contrast || def.shadow * 508621753 == rotation || rotation == 2102057721 * def.ambientLight) {
                animationId = objectType.opcode134FourthId * 1124971341;
            } else if (-560887339 * def.sizeX == rotation || 744783829 * def.offsetY == rotation || rotation == 1200652673 * def.lightY || def.offsetZ * 1506563391 == rotation) {
                animationId = -121977413 * objectType.opcode134SecondId;
            }

        } else {
            // With no animation, or a stopped one, the first id is used.
            animationId = -840262133 * objectType.opcode134FirstId;
        }
        return animationId;
    }

    static final void setComponentBounds(LocationDefinition component, WidgetEntries entries, ScriptStack scriptStack, byte dummy) {
        // Lowers the pointer, then reads four ints at offsets 0 to 3: x, y, and the two
        // mode values.
        scriptStack.intStackPointer -= -2096359476;
        component.baseX = 523932445 * scriptStack.intStack[857676603 * scriptStack.intStackPointer];
        component.baseY = 323076743 * scriptStack.intStack[857676603
                * scriptStack.intStackPointer
                + 1];
        // Both mode values are clamped to 0..5 before being narrowed to byte, so -2 becomes 0 and
        // 9 becomes 5.
        int type = scriptStack.intStack[2 + scriptStack.intStackPointer * 857676603];
        if (type < 0)
            type = 0;
        else if (type > 5)
            type = 5;
        int clickMask = scriptStack.intStack[3 + (scriptStack.intStackPointer * 857676603)];
        if (clickMask < 0)
            clickMask = 0;
        else if (clickMask > 5)
            clickMask = 5;
        component.xMode = (byte) type;
        component.yMode = (byte) clickMask;
        // Once base and modes are set, the component is marked and positioned again, and a type 0
        // component also gets its layout refreshed.
        RequestQueue.markVisible(component, 1465104083);
        DisplayModeSetter.positionComponent(entries, component, -2145086135);
        if (component.type * -1395336369 == 0)
            RenderContext.refreshLayout(entries, component, false, (byte) 1);
        // The slot is refreshed only when the hash is -1 and entries is not sealed.
        if (-1 == 471193083 * component.hash && !entries.sealed)
            TriStateOption.refreshSlot(1348581957 * component.id, 1562051550);
    }
}

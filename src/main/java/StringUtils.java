/**
 * Compares names that may be in a '#'-prefixed form, sorts an array of long keys in place while
 * carrying an index array along, and implements several script ops that pop from and push to a
 * ScriptStack. It also builds a walk packet from scene coordinates, runs numbered debug commands,
 * and pops a string to push a player index found for it. The four name-comparison methods have
 * identical bodies.
 */
public final class StringUtils {
    static final String HASH = "#";

    StringUtils() throws Throwable {
        throw new Error();
    }

    public static final boolean equalsHashAware(String hashed, String plain, String otherHashed, String otherPlain) {
        // A null in either hashed argument yields false, even if the plain forms match.
        if (hashed == null || otherHashed == null) return false;
        // If either hashed value starts with '#', only the hashed strings are compared; otherwise
        // plain must be non-null, since plain.equals is called.
        if (hashed.startsWith(HASH) || otherHashed.startsWith(HASH)) return hashed.equals(otherHashed);
        return plain.equals(otherPlain);
    }

    public static final boolean equalsIgnoreHash(String hashed, String plain, String otherHashed, String otherPlain) {
        if (hashed == null || otherHashed == null) return false;
        if (hashed.startsWith(HASH) || otherHashed.startsWith(HASH)) return hashed.equals(otherHashed);
        return plain.equals(otherPlain);
    }

    public static final boolean matchesPrefixed(String hashed, String plain, String otherHashed, String otherPlain) {
        if (hashed == null || otherHashed == null) return false;
        if (hashed.startsWith(HASH) || otherHashed.startsWith(HASH)) return hashed.equals(otherHashed);
        return plain.equals(otherPlain);
    }

    public static final boolean sameNameLoose(String hashed, String plain, String otherHashed, String otherPlain) {
        if (hashed == null || otherHashed == null) return false;
        if (hashed.startsWith(HASH) || otherHashed.startsWith(HASH)) return hashed.equals(otherHashed);
        return plain.equals(otherPlain);
    }

    // Quicksort on keys, moving the matching indices along with them
    static void sortLongsWithIndices(long[] keys, int[] indices, int low, int high, byte dummy) {
        // low and high are both inclusive; a range of one element or an empty range ends the
        // recursion.
        if (low >= high) return;
        int mid = (low + high) / 2;
        int store = low;
        long pivot = keys[mid];
        // The middle key is swapped to high so the partition loop can scan low..high-1 without
        // moving the pivot.
        keys[mid] = keys[high];
        keys[high] = pivot;
        int pivotIndex = indices[mid];
        indices[mid] = indices[high];
        indices[high] = pivotIndex;
        // With mask 1, odd positions test keys[i] < pivot + 1, meaning keys equal to the pivot go
        // left at odd i and right at even i, which spreads duplicates over both sides. Mask 0 at
        // Long.MAX_VALUE keeps pivot + 1 from overflowing.
        int mask = pivot == Long.MAX_VALUE ? 0 : 1;
        for (int i = low; i < high; i++) {
            if (keys[i] < pivot + (long) (i & mask)) {
                long tmpKey = keys[i];
                keys[i] = keys[store];
                keys[store] = tmpKey;
                int tmpIndex = indices[i];
                indices[i] = indices[store];
                indices[store++] = tmpIndex;
            }
        }
        // Places the pivot at store, its final position; every key before store passed the
        // less-than test.
        keys[high] = keys[store];
        keys[store] = pivot;
        indices[high] = indices[store];
        indices[store] = pivotIndex;
        sortLongsWithIndices(keys, indices, low, store - 1, (byte) 111);
        sortLongsWithIndices(keys, indices, store + 1, high, (byte) 55);
    }

    static final void runInterfaceOp(ScriptStack stack, byte dummy) {
        int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition opsDef = VarBitCache.getCachedObject(id, (byte) 121);
        // The upper 16 bits of the id pick the interface entry, so 0x00A30005 uses
        // widgetEntries[163].
        WidgetEntries secondDef = ScriptTable.widgetEntries[id >> 16];
        InterfaceOps.run(opsDef, secondDef, stack, (byte) 109);
    }

    static final void popOneArg(ScriptStack stack, byte dummy) {
        // The step here is twice the single-pop step modulo 2^32, so two int values are discarded.
        stack.intStackPointer -= -1048179738;
    }

    static OutgoingPacket createSceneMarker(int x, int y, int type, int unused) {
        OutgoingPacket marker = null;
        // Type must be 0 or 1; any other value leaves marker null and the first write below
        // throws.
        if (type == 0) marker = AnimatedObject.createBufferedStream(PacketType.walkScene, client.connection.cipher, 232600200);
        if (1 == type) marker = AnimatedObject.createBufferedStream(PacketType.walkMinimap, client.connection.cipher, 1092753822);
        WorldCoordinate worldCoord = client.world.getBase(2112195705);
        // The written fields are y plus the world base y as a short, then a ready flag byte, then
        // x plus the base x as a little-endian short.
        marker.buffer.writeShort(y + worldCoord.y * 1080799807, (byte) -117);
        marker.buffer.writeByte(ServerEnvironment.isCurrentClientReady(859711146) ? 1 : 0, -1794985718);
        marker.buffer.writeShortLittleEndian(x + worldCoord.x * -858211123, -2006572101);
        // The local x and y are also stored as the minimap destination, and its reset flag is
        // cleared.
        MinimapRenderer.compassOffsetX = x * -725179171;
        MinimapRenderer.compassOffsetY = y * -1235329451;
        MinimapRenderer.destinationReset = false;
        StatCondition.sendNoArgPacket(455377038);
        return marker;
    }

    static final void formatUtcTime(ScriptStack stack, int dummy) {
        // The popped int is taken as minutes and multiplied by 60000 to get milliseconds (90 gives
        // 5,400,000) before it is formatted in the current language with " UTC" appended and
        // pushed.
        stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = ClientSettings.formatTime(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] * 60000L, IcmpHolder.language.getIdAt(2079754787), true, -825554000) + " UTC";
    }

    static ConnectionState[] getAllCategories(int unused) {
        // A new array is built on every call, so callers may change it without affecting later
        // calls.
        return new ConnectionState[]{ConnectionState.stateZero, ConnectionState.stateOne, ConnectionState.stateTwo};
    }

    static void runDebugCommand(int command, int dummy) {
        // Commands 19 and 20 throw before the try, and an Error would not be caught by the
        // Exception handler in any case.
        if (19 == command) throw new Error();
        if (command == 20) throw new OutOfMemoryError();
        try {
            if (command == 17) NumberFormatter.resetLoginState(-2122899761);
            else if (command == 8) RequestQueue.appendLog("" + GameShell.measuredFrameRate * -661633915, (byte) -35);
            else if (command == 3) {
                SceneRenderer sceneRenderer = client.world.getScene(-1120190392).sceneRenderer;
                sceneRenderer.enabled = !sceneRenderer.enabled;
            } else if (11 == command) client.debugEnabled = true;
            else if (21 == command) client.debugEnabled = false;
            else if (command == 23) AudioSystem.mixer.stopAll(-1501849616);
            else if (22 == command) {
                // Report used heap in KB after forcing garbage collection
                Definition2.clearDefinitions(true, 95);
                for (int i = 0; i < 10; i++) System.gc();
                Runtime runtime = Runtime.getRuntime();
                // Used heap is total minus free memory, in bytes divided by 1024; 50 MB in use
                // logs 51200.
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                RequestQueue.appendLog("" + usedKb, (byte) -62);
            } else if (14 == command) {
                Definition2.clearDefinitions(true, 95);
                for (int i = 0; i < 10; i++) System.gc();
                Runtime runtime = Runtime.getRuntime();
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                RequestQueue.appendLog("" + usedKb, (byte) 40);
                // The used heap is logged once before and once after ensureMapLoaded, each time
                // after definitions are cleared and garbage collection is requested ten times.
                LocationShape.ensureMapLoaded(1681480857);
                Definition2.clearDefinitions(true, 95);
                for (int i = 0; i < 10; i++) System.gc();
                usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                RequestQueue.appendLog("" + usedKb, (byte) -8);
            } else if (4 == command) RequestQueue.appendLog(SystemHooks.handler.run((byte) -95) ? "Success" : "Failure", (byte) -95);
            else if (26 == command) EntryList.entryTable.clear(1693917516);
            else if (24 == command) ContextMenu.menuHandler.showMenu(1451947114);
            else if (6 == command) ContextMenu.menuHandler.hideMenu(447766449);
            else if (command == 1) ConsoleManager.canvas.setLocation(50, 50);
            else if (29 == command) ConsoleManager.canvas.setLocation(GameShell.canvasX * -698923789, GameShell.canvasY * -350825029);
            else if (9 == command) Node.handleConnectionState(60766008);
            else if (28 == command) {
                // The rebuild time and flag are set before the connection state is handled, so
                // that handler sees the request.
                client.world.rebuildTime = Clock2.currentTime(1666081579) * -206808117598460141L;
                client.world.rebuildRequested = true;
                Node.handleConnectionState(-164141717);
            } else if (15 == command) {
                Vector3 position = ClientUtils.localPlayer.getTransform().position;
                // Shifting by 9 turns position units into tile coordinates, 512 units per tile; x
                // = 1638400 logs 3200.
                RequestQueue.appendLog(((int) position.x >> 9) + " " + ((int) position.z >> 9), (byte) 78);
            } else if (command == 7) {
                Vector3 position = ClientUtils.localPlayer.getTransform().position;
                RequestQueue.appendLog("" + client.world.getScene(-1120190392).tileGrids[ClientUtils.localPlayer.plane].getSampleIgnoringThird((int) position.x >> 9, (int) position.z >> 9, 429322792), (byte) -63);
            } else if (command == 27) {
                RequestQueue.appendLog(LocationDefinition.firstCache.getUsage((byte) 14) + " " + LocationDefinition.firstCache.getMaxSize(-882851545), (byte) 18);
                RequestQueue.appendLog(LocationDefinition.secondCache.getUsage((byte) 14) + " " + LocationDefinition.secondCache.getMaxSize(-1709446419), (byte) 31);
                RequestQueue.appendLog(DebugStats.statsHolder.memoryStats.getCurrent() + " " + DebugStats.statsHolder.memoryStats.getMax(), (byte) 72);
            } else if (command == 25) Definition2.clearDefinitions(false, 212233415);
            else if (13 == command) {
                client.renderDebug = !client.renderDebug;
                UrlCodec.renderer.setDebug(client.renderDebug);
                SceneLocationExt.emptyHook((short) 10219);
            } else if (16 == command) {
                // Commands 16, 5 and 10 each set a different debugMode value and then rebuild the
                // world.
                client.debugMode = 0;
                client.world.rebuild(1220588115);
            } else if (5 == command) {
                client.debugMode = 49972049;
                client.world.rebuild(1800201931);
            } else if (command == 10) {
                client.debugMode = 99944098;
                client.world.rebuild(1937920701);
            }
        } catch (Exception exception) {
            // Any Exception thrown by a command is logged as the localized error message and is
            // not passed on.
            RequestQueue.appendLog(FontLoader.errorMessage.get(IcmpHolder.language, -588802873), (byte) 1);
        }
    }

    static final void parseAddressPrefixed(ScriptStack stack, int dummy) {
        String text = ((String) (stack.objectStack[(stack.objectStackPointer -= 1359623063)
                * 2010348583]));
        // When the popped string starts with either of the two image tags, its first seven
        // characters are removed before the player lookup.
        if (text.startsWith(DefinitionLoader5.formatImageTag(0, (byte) -71)) || text.startsWith(DefinitionLoader5.formatImageTag(1, (byte) 5)))
            text = text.substring(7);
        // Pushes the result of findPlayerIndex for the remaining text onto the int stack.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (ScriptHelper.findPlayerIndex(text, 2080713064));
    }
}

/*
 * Collects pointer events and queued requests into two update queues, processes them on each
 * flush, and writes outgoing packets for input timings, camera movement, focus changes and a
 * one-time client info block. Pointer events wait in pendingQueue until a drain method moves them,
 * under that queue's lock, into cappedQueue; the flush methods then process cappedQueue and
 * standardQueue and share lastTick, flagTimer and cachedFlag across calls. The class also decodes
 * per-mob update blocks from the inbound buffer, steered by a bit mask read for each mob. It also
 * holds small script-stack handlers, a bit-counting helper and a zoom-tier lookup keyed by level
 * and display scale.
 */
import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

public class MobSyncManager
{
    /**
     * Countdown that throttles camera packets: a flush sends CAMERA_MOVED only once this has run
     * down to zero or below, and every send sets it again.
     */
    static int flagTimer;
    /**
     * Base for input-timing deltas; each timing entry written moves it to that entry's timestamp,
     * so the next delta is measured from there rather than from the start of the flush.
     */
    static long lastTick;
    /**
     * Last focus state reported to the server; a FOCUS_CHANGED packet is built only when
     * FocusTracker.focused differs from this value.
     */
    static boolean cachedFlag;
    /**
     * Receives the pointer events that the drain methods move out of pendingQueue.
     */
    static PlayerUpdateQueue cappedQueue;
    /**
     * Receives the QueuedEvent requests that pass the game-state check in the three queue methods.
     */
    static TargetUpdateQueue standardQueue;
    /**
     * Held as a raw Queue, so both drain methods cast each polled element to PointerEvent, and
     * both lock on this object while they empty it.
     */
    static Queue pendingQueue;
    public static ArchiveCache archiveCache;

    /**
     * Gives lastTick and cachedFlag the same starting values that the reset methods restore later,
     * so a fresh class and a reset one behave alike on the next flush.
     */
    static
    {
        lastTick = 4477323377652422649L;
        flagTimer = 0;
        cachedFlag = true;

        standardQueue = new TargetUpdateQueue();
        cappedQueue = new PlayerUpdateQueue();
        // The static field queue at the end of the class is set from this field; static
        // initializers run in textual order, so this block must stay above that declaration or
        // queue would be left null.
        pendingQueue = new LinkedList();
    }

    /**
     * The event is either recycled here or handed to standardQueue, depending on whether
     * StateConstants.isMenuType accepts the current client.gameState; the caller gets no result
     * either way.
     */
    public static void queueStandardRequest(QueuedEvent update)
    {
        if (!StateConstants.isMenuType(1342406391 * client.gameState, -959914470))
        {
            update.recycleWith(16711935);

            return;
        }

        standardQueue.queueUpdate(update, 1858145358);
    }

    /**
     * Empties pendingQueue in one pass, turning each pointer event into screen-relative
     * coordinates and passing the ones inside the canvas on to cappedQueue.
     */
    static void drainPendingQueue()
    {
        synchronized (pendingQueue)
        {
            Point point;

            // getLocationOnScreen throws an AWT exception when the component is not showing, so
            // the screen origin is fetched only after isShowing returns true and is read once for
            // the whole pass.
            if (CanvasHolder.canvas.isShowing())
                point = CanvasHolder.canvas.getLocationOnScreen();
            else point = null;

            // The loop ends only when poll returns null, so every event queued before the pass is
            // removed, whether it is forwarded, recycled or dropped.
            while (true)
            {
                PointerEvent entry = (PointerEvent) pendingQueue.poll();
                if (entry == null) return;

                // Visibility and focus are checked again for each entry because they can change
                // while the loop runs; if the canvas was hidden at the start, point stays null and
                // every entry is recycled.
                if (point == null || !CanvasHolder.canvas.isShowing() || !FocusTracker.focused)
                {
                    entry.recycleWith(16711935);

                    continue;
                }

                // Entries are moved by the canvas's screen origin before any bounds test, so the
                // tests below compare against canvas coordinates.
                entry.translate(point, (byte) 8);

                if (entry.isConsumed((byte) -15)) continue;

                // Entries at or past the canvas width or height are dropped from the queue without
                // being forwarded or recycled.
                if (entry.getX(-1520167440) >= 1267864297 * CanvasSize.canvasWidth) continue;
                if (entry.getY(-2138495666) >= ScreenSize.canvasHeight * 683385569) continue;

                // Negative coordinates fail this test and the entry is dropped, so only points
                // with both coordinates zero or above and inside the canvas reach cappedQueue.
                if (entry.getX(-822154170) >= 0 && entry.getY(-2072078247) >= 0)
                {
                    int key = entry.getKey((byte) 0);

                    // Entries with key -1 are queued directly. All others reach the capped path
                    // only if ClientScriptHandlers.isActionKey accepts the key.
                    if (entry.getKey((byte) 0) == -1)
                        cappedQueue.queueUpdate(entry, 1907470960);
                    else if (ClientScriptHandlers.isActionKey(key, (byte) -113))
                        cappedQueue.addCappedEntry(entry, (byte) -100);
                }
            }
        }
    }

    /**
     * Uses the same game-state gate and the same target queue as queueStandardRequest; only the
     * extra int arguments differ.
     */
    public static void queueDeferredRequest(QueuedEvent update)
    {
        if (!StateConstants.isMenuType(1342406391 * client.gameState, 1256681717))
        {
            update.recycleWith(16711935);

            return;
        }

        standardQueue.queueUpdate(update, 1828333428);
    }

    /**
     * After a reset cachedFlag is true, so the next flush sends FOCUS_CHANGED only if the window
     * is unfocused at that moment; lastTick returns to its starting value, so the next timing
     * delta is measured from it.
     */
    public static void resetState()
    {
        standardQueue.resetState((byte) 72);
        cappedQueue.resetState((byte) 9);

        lastTick = 4477323377652422649L;
        cachedFlag = true;
    }

    /**
     * Performs the same steps as resetState: both queues are reset and lastTick and cachedFlag
     * return to their starting values.
     */
    public static void resetStateImmediate()
    {
        standardQueue.resetState((byte) 27);
        cappedQueue.resetState((byte) -109);

        lastTick = 4477323377652422649L;
        cachedFlag = true;
    }

    /**
     * Steps run in a fixed order: poll input, process both queues, then build up to four packets
     * (input timings, camera, focus, client info), each guarded by its own condition and each
     * added to the end of the connection's packet list.
     */
    public static void flushSyncUpdates()
    {
        InputPollException.pollInput(-9882215);

        standardQueue.process((byte) -60);
        cappedQueue.process((byte) -49);

        // With no recorded timings the INPUT_TIMINGS packet is skipped entirely rather than sent
        // empty.
        if (client.inputTimingCount * 867394233 > 0)
        {
            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.INPUT_TIMINGS, client.connection.cipher, 1147583082);

            buffer.buffer.writeShort(client.inputTimingCount * -825390364, 1974067435);

            for (int index = 0; index < client.inputTimingCount * 867394233; index++)
            {
                TimedValue source = client.timedValues[index];
                // Each delta is the time since the previous entry, chained through lastTick; the
                // first entry after a reset is measured from the starting value set by the static
                // block or a reset method.
                long delta = source.getTimestamp(1054718295) - lastTick * -3415893138323454537L;

                // Caps the delta at 16777215, the largest value the three-byte writeMedium field
                // below can hold, so a long pause cannot wrap into a small number.
                if (delta > 16777215L)
                    delta = 16777215L;

                // lastTick moves even when the delta was capped, so a long gap affects only one
                // entry and later deltas stay accurate.
                lastTick = source.getTimestamp(661223662) * -4477323377652422649L;

                buffer.buffer.writeByte(source.getValue(420856606), -482666314);
                buffer.buffer.writeMedium((int) delta, -1064782971);
            }

            client.connection.addPacketLast(buffer, -2070105532);
        }

        // The timer counts down on every flush, even when the camera has not moved.
        if (flagTimer * -2046747741 > 0)
            flagTimer -= -1938165749;

        // A camera move while the timer is still positive keeps cameraMoved true, so the move is
        // sent on a later flush once the timer runs out rather than being lost.
        if (client.cameraMoved && flagTimer * -2046747741 <= 0)
        {
            flagTimer = -108609316;
            client.cameraMoved = false;

            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.CAMERA_MOVED, client.connection.cipher, 798301297);

            // The int cast applies before the shift, so the angle is truncated and then divided by
            // eight; a pitch of 512 is sent as 64.
            buffer.buffer.writeShortAdd((int) client.cameraPitch >> 3, -2104762279);
            buffer.buffer.writeShortAdd((int) client.cameraYaw >> 3, -2104762279);

            client.connection.addPacketLast(buffer, -1926597159);
        }

        // Updating cachedFlag before sending means a focus change is reported once, not on every
        // flush.
        if (cachedFlag != FocusTracker.focused)
        {
            cachedFlag = FocusTracker.focused;

            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.FOCUS_CHANGED, client.connection.cipher, 2002694831);

            buffer.buffer.writeByte(FocusTracker.focused ? 1 : 0, -716604528);
            client.connection.addPacketLast(buffer, -2144342404);
        }

        // clientInfoSent is set only after the packet is queued, so this block runs once per
        // session until something clears that flag.
        if (!client.clientInfoSent)
        {
            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.CLIENT_INFO, client.connection.cipher, 395236027);

            // A zero placeholder is written first so its slot can hold the length once the encoded
            // data is known.
            buffer.buffer.writeByte(0, -246679167);

            int start = buffer.buffer.position * -463893485;

            RSByteBuffer updates = SystemInfoHolder.systemInfo.encode(-100570805);

            buffer.buffer.writeBytes(updates.data, 0, updates.position * -463893485, -1211469659);
            // The length passed is the number of bytes written after the placeholder; a 40-byte
            // system-info encoding gives 40.
            buffer.buffer.writeSizeByte(buffer.buffer.position * -463893485 - start, (byte) 64);

            client.connection.addPacketLast(buffer, -1978646810);

            client.clientInfoSent = true;
        }
    }

    /**
     * Queues a StartupTask only when StateConstants.startIcmpService returns true; otherwise
     * nothing happens.
     */
    public static void flushSyncUpdatesLegacyHelper()
    {
        if (StateConstants.startIcmpService(-1749006190))
            TaskQueue.add(new StartupTask(), -1119491129);
    }

    /**
     * Same game-state gate and target queue as queueStandardRequest; rejected events are recycled.
     */
    public static void queueTimedRequest(QueuedEvent update)
    {
        if (!StateConstants.isMenuType(1342406391 * client.gameState, -638983632))
        {
            update.recycleWith(16711935);

            return;
        }

        standardQueue.queueUpdate(update, 1809825061);
    }

    /**
     * Any attempt to build an instance through this constructor fails with an Error, so the class
     * is used through its static members.
     */
    MobSyncManager() throws Throwable
    {
        throw new Error();
    }

    /**
     * Follows the same steps as drainPendingQueue: same lock, visibility and focus checks,
     * translation, bounds tests and key routing into cappedQueue.
     */
    static void drainPendingQueueAlt()
    {
        synchronized (pendingQueue)
        {
            Point point;

            if (CanvasHolder.canvas.isShowing())
                point = CanvasHolder.canvas.getLocationOnScreen();
            else point = null;

            while (true)
            {
                PointerEvent entry = (PointerEvent) pendingQueue.poll();
                if (entry == null) return;

                // As in drainPendingQueue, a hidden canvas or lost focus recycles the entry
                // instead of forwarding it.
                if (point == null || !CanvasHolder.canvas.isShowing() || !FocusTracker.focused)
                {
                    entry.recycleWith(16711935);

                    continue;
                }

                entry.translate(point, (byte) 8);

                if (entry.isConsumed((byte) -24)) continue;

                if (entry.getX(-1081850567) >= 1267864297 * CanvasSize.canvasWidth) continue;
                if (entry.getY(-2128427124) >= ScreenSize.canvasHeight * 683385569) continue;

                if (entry.getX(-367446277) >= 0 && entry.getY(-2126854541) >= 0)
                {
                    int key = entry.getKey((byte) 0);

                    // A key of -1 goes straight into cappedQueue; any other key goes through
                    // addCappedEntry only when ClientScriptHandlers.isActionKey accepts it, and is
                    // dropped otherwise.
                    if (entry.getKey((byte) 0) == -1)
                        cappedQueue.queueUpdate(entry, 2030778011);
                    else if (ClientScriptHandlers.isActionKey(key, (byte) -95))
                        cappedQueue.addCappedEntry(entry, (byte) -73);
                }
            }
        }
    }

    /**
     * Performs the same steps as resetState.
     */
    public static void resetStateLazy()
    {
        standardQueue.resetState((byte) 58);
        cappedQueue.resetState((byte) -50);

        lastTick = 4477323377652422649L;
        cachedFlag = true;
    }

    /**
     * Performs the same sequence as flushSyncUpdates: poll, process queues, then timing, camera,
     * focus and client-info packets under the same conditions.
     */
    public static void flushSyncUpdatesAlt()
    {
        InputPollException.pollInput(-9882215);

        standardQueue.process((byte) -55);
        cappedQueue.process((byte) -1);

        if (client.inputTimingCount * 867394233 > 0)
        {
            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.INPUT_TIMINGS, client.connection.cipher, 25788547);

            buffer.buffer.writeShort(client.inputTimingCount * -825390364, -1888337094);

            for (int index = 0; index < client.inputTimingCount * 867394233; index++)
            {
                TimedValue source = client.timedValues[index];
                long delta = source.getTimestamp(1699511863) - lastTick * -3415893138323454537L;

                // Same three-byte cap on the delta as in flushSyncUpdates.
                if (delta > 16777215L)
                    delta = 16777215L;

                lastTick = source.getTimestamp(1671917610) * -4477323377652422649L;

                buffer.buffer.writeByte(source.getValue(420856606), -1028978935);
                buffer.buffer.writeMedium((int) delta, -1741223900);
            }

            client.connection.addPacketLast(buffer, -1870975576);
        }

        if (flagTimer * -2046747741 > 0)
            flagTimer -= -1938165749;

        // Same throttle as flushSyncUpdates: the camera packet waits until flagTimer has run out.
        if (client.cameraMoved && flagTimer * -2046747741 <= 0)
        {
            flagTimer = -108609316;
            client.cameraMoved = false;

            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.CAMERA_MOVED, client.connection.cipher, 1404746040);

            buffer.buffer.writeShortAdd((int) client.cameraPitch >> 3, -2104762279);
            buffer.buffer.writeShortAdd((int) client.cameraYaw >> 3, -2104762279);

            client.connection.addPacketLast(buffer, -2095994685);
        }

        if (cachedFlag != FocusTracker.focused)
        {
            cachedFlag = FocusTracker.focused;

            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.FOCUS_CHANGED, client.connection.cipher, 2021210035);

            buffer.buffer.writeByte(FocusTracker.focused ? 1 : 0, -1123059006);
            client.connection.addPacketLast(buffer, -2044607990);
        }

        if (!client.clientInfoSent)
        {
            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.CLIENT_INFO, client.connection.cipher, 301205427);

            buffer.buffer.writeByte(0, -1531535467);

            int start = buffer.buffer.position * -463893485;

            RSByteBuffer updates = SystemInfoHolder.systemInfo.encode(83842735);

            buffer.buffer.writeBytes(updates.data, 0, updates.position * -463893485, -1079985937);
            buffer.buffer.writeSizeByte(buffer.buffer.position * -463893485 - start, (byte) -13);

            client.connection.addPacketLast(buffer, -1910609730);

            client.clientInfoSent = true;
        }
    }

    /**
     * Performs the same sequence as flushSyncUpdates and shares its state fields, so calling more
     * than one flush variant per cycle advances lastTick and flagTimer twice.
     */
    public static void flushSyncUpdatesLegacy()
    {
        InputPollException.pollInput(-9882215);

        standardQueue.process((byte) -35);
        cappedQueue.process((byte) -30);

        if (client.inputTimingCount * 867394233 > 0)
        {
            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.INPUT_TIMINGS, client.connection.cipher, 1447088583);

            buffer.buffer.writeShort(client.inputTimingCount * -825390364, -20941796);

            for (int index = 0; index < client.inputTimingCount * 867394233; index++)
            {
                TimedValue source = client.timedValues[index];
                long delta = source.getTimestamp(1393076981) - lastTick * -3415893138323454537L;

                // Same three-byte cap on the delta as in flushSyncUpdates.
                if (delta > 16777215L)
                    delta = 16777215L;

                lastTick = source.getTimestamp(2123020241) * -4477323377652422649L;

                buffer.buffer.writeByte(source.getValue(420856606), -137750682);
                buffer.buffer.writeMedium((int) delta, 1840131604);
            }

            client.connection.addPacketLast(buffer, -2102014403);
        }

        if (flagTimer * -2046747741 > 0)
            flagTimer -= -1938165749;

        if (client.cameraMoved && flagTimer * -2046747741 <= 0)
        {
            flagTimer = -108609316;
            client.cameraMoved = false;

            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.CAMERA_MOVED, client.connection.cipher, 2124746656);

            buffer.buffer.writeShortAdd((int) client.cameraPitch >> 3, -2104762279);
            buffer.buffer.writeShortAdd((int) client.cameraYaw >> 3, -2104762279);

            client.connection.addPacketLast(buffer, -2017097055);
        }

        if (cachedFlag != FocusTracker.focused)
        {
            cachedFlag = FocusTracker.focused;

            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.FOCUS_CHANGED, client.connection.cipher, 1134239672);

            buffer.buffer.writeByte(FocusTracker.focused ? 1 : 0, -1523160083);
            client.connection.addPacketLast(buffer, -1897853636);
        }

        // Shares client.clientInfoSent with the other flush variants, so client info goes out only
        // once whichever variant runs first.
        if (!client.clientInfoSent)
        {
            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.CLIENT_INFO, client.connection.cipher, 541726450);

            buffer.buffer.writeByte(0, -2050380922);

            int start = buffer.buffer.position * -463893485;

            RSByteBuffer updates = SystemInfoHolder.systemInfo.encode(-1011528250);

            buffer.buffer.writeBytes(updates.data, 0, updates.position * -463893485, -1880699885);
            buffer.buffer.writeSizeByte(buffer.buffer.position * -463893485 - start, (byte) -85);

            client.connection.addPacketLast(buffer, -1915483610);

            client.clientInfoSent = true;
        }
    }

    /**
     * Takes the top string off the script's object stack and hands it to
     * ScriptOpcodes2.logDebugMessage; nothing is pushed back.
     */
    static final void runStringCommand(ScriptStack stack, int unused)
    {
        String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        ScriptOpcodes2.logDebugMessage(string, -1728738996);
    }

    /**
     * Takes two strings off the object stack, name from the lower slot and value from the one
     * above it, and sends them in one NAMED_STRING packet when chat is allowed.
     */
    static final void sendNamedStringPacket(ScriptStack stack, int unused)
    {
        // The stack is shrunk before the permission check, so both strings are consumed even when
        // no packet is sent.
        stack.objectStackPointer -= -1575721170;

        String name = (String) stack.objectStack[2010348583 * stack.objectStackPointer];
        String value = (String) stack.objectStack[stack.objectStackPointer * 2010348583 + 1];

        // Because && binds tighter than ||, a nonzero staff level always sends; otherwise the
        // packet goes only if chat is not restricted or the restriction is lifted, and chat is not
        // blocked.
        if (349544977 * client.staffLevel != 0 || (!client.chatRestricted || client.chatRestrictionLifted) && !client.chatBlocked)
        {
            // The packet uses the cipher of the connection returned by
            // ClientHelper.selectPanelByState and goes out on that same connection.
            NetworkConnection panel = ClientHelper.selectPanelByState(-1746050206);

            OutgoingPacket buffer = AnimatedObject.createBufferedStream(OutgoingPacketType.NAMED_STRING, panel.cipher, 184922282);

            // A two-byte zero placeholder reserves room for the payload length, which
            // writeSizeShort fills with the bytes written since start.
            buffer.buffer.writeShort(0, 1554274238);

            int start = buffer.buffer.position * -463893485;

            buffer.buffer.writeString(name, (byte) 65);

            // The name is written as a plain string while the value goes through TextEncoder, so
            // the two fields use different encodings on the wire.
            TextEncoder.writeEncoded(buffer.buffer, value, -2075023238);
            buffer.buffer.writeSizeShort(buffer.buffer.position * -463893485 - start, 1104437151);

            panel.addPacketLast(buffer, -2117156117);
        }
    }

    /**
     * Replaces the top int on the stack, taken as an id, with a looked-up type value; the stack
     * depth is the same after the call.
     */
    static final void lookupIdValue(ScriptStack stack, byte unused)
    {
        int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];

        ItemDefinition value = ClientTag.getByIndex(id, (byte) -24);

        // -1 is pushed when ClientTag.getByIndex finds nothing, so scripts can tell a missing
        // entry apart from a found one.
        int result = -1;

        if (value != null)
            result = -1955328923 * value.type;

        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = result;
    }

    /**
     * Pushes client.clientFlag onto the int stack as 1 for true and 0 for false.
     */
    static final void pushClientFlagState(ScriptStack stack, int unused)
    {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.clientFlag ? 1 : 0;
    }

    /**
     * Returns the number of significant bits in value, read as unsigned, by halving the search
     * width at each step: 0 gives 0, 1 gives 1, 8 gives 4, 255 gives 8, and any negative value
     * gives 32.
     */
    public static int floorLog2(int value, byte unused)
    {
        int result = 0;

        // Negative values have the top bit set, so they take the 16-bit shift too; the unsigned
        // shift then treats them as large positive numbers.
        if (value < 0 || value >= 65536)
        {
            value >>>= 16;
            result += 16;
        }

        if (value >= 256)
        {
            value >>>= 8;
            result += 8;
        }

        if (value >= 16)
        {
            value >>>= 4;
            result += 4;
        }

        if (value >= 4)
        {
            value >>>= 2;
            result += 2;
        }

        // After the earlier steps value is at most 3; this last step removes one more bit, and the
        // leftover 0 or 1 is added to the result, which is how 1 ends as 1 and 2 or 3 end as 2.
        if (value >= 1)
        {
            value >>>= 1;
            result++;
        }

        return result + value;
    }

    /**
     * Returns the pixel height for a text entry: 20 for type 1, and 12 for a null entry or any
     * other type.
     */
    static final int getEntryHeight(TextKind entry, int unused)
    {
        if (entry == null) return 12;

        switch (entry.type * -204950819)
        {
            case 1: return 20;
            default: return 12;
        }
    }

    /**
     * Reads one update block per mob listed in client.npcUpdateIndices from the connection's
     * inbound buffer; the if-blocks below must stay in this order because each one consumes bytes
     * that the next one expects.
     */
    static final void readMobUpdateMasks(int unused)
    {
        PacketBuffer buffer = client.connection.inBuffer;

        for (int index = 0; index < -1016504179 * client.npcUpdateCount; index++)
        {
            int slot = client.npcUpdateIndices[index];

            // The slot must already be present in client.npcTable; the value is cast to NpcEntity
            // without a check.
            NpcEntity mob = (NpcEntity) ((ObjectNode) client.npcTable.get(slot)).value;
            // The first mask byte is always read; each extension flag below adds one more byte,
            // shifted into the next higher byte of mask.
            int mask = buffer.readUnsignedByte();

            if ((mask & 0x10) != 0)
                mask += buffer.readUnsignedByte() << 8;

            // Bit 0x2000 lies in the second byte, so a third byte is read only when the second was
            // read and had this bit set; the fourth byte follows the same rule through bit
            // 0x200000.
            if ((mask & 0x2000) != 0)
                mask += buffer.readUnsignedByte() << 16;

            if ((mask & 0x200000) != 0)
                mask += buffer.readUnsignedByte() << 24;

            if ((mask & 0x8000) != 0)
            {
                // A count of zero gives empty arrays, which are still passed to updateParams.
                int count = buffer.readUnsignedByteAdd(942705422);

                int[] ids = new int[count];
                int[] values = new int[count];

                for (int n = 0; n < count; n++)
                {
                    int raw = buffer.readUnsignedShort(-57268207);

                    // Ids with both top bits set carry another 16 bits
                    if ((raw & 0xC000) == 49152)
                    {
                        int extra = buffer.readUnsignedShortLE((byte) 84);

                        // Example: raw 0xC001 with extra 0x0002 gives 0xC0010002, a negative int
                        // because the top bit is set.
                        ids[n] = raw << 16 | extra;
                    }
                    else ids[n] = raw;

                    values[n] = buffer.readUnsignedShortAdd((byte) 1);
                }

                mob.updateParams(ids, values, -588138668);
            }

            // A value of 65535 is not stored as read; the field is set to a fixed constant
            // instead.
            if ((mask & 0x1000) != 0)
            {
                mob.renderPriorityOverride = buffer.readUnsignedShortLEAdd(1509516702) * -1772496731;

                if (-841855187 * mob.renderPriorityOverride == 65535)
                    mob.renderPriorityOverride = 1772496731;
            }

            // Holds two lists in a row, hitsplats then health bars, each with its own count byte;
            // a zero count skips that list's loop but the next count is still read.
            if ((mask & 0x80) != 0)
            {
                int count = buffer.readUnsignedByte();

                if (count > 0)
                {
                    for (int n = 0; n < count; n++)
                    {
                        int secondary = -1;
                        int ref = -1;
                        int tertiary = -1;
                        // The first smart picks the layout: 32767 starts a long form with four
                        // more smarts, 32766 means kind -1 with a negated byte as ref, and any
                        // other value is the kind followed by one smart ref.
                        int kind = buffer.readSmart((byte) 68);

                        if (32767 == kind)
                        {
                            kind =  buffer.readSmart((byte) 65);
                            ref = buffer.readSmart((byte) 46);
                            secondary = buffer.readSmart((byte) -45);
                            tertiary = buffer.readSmart((byte) -3);
                        }
                        else if (32766 != kind)
                            ref = buffer.readSmart((byte) -8);
                        else
                        {
                            kind = -1;
                            ref = buffer.readUnsignedByteNeg((byte) 104);
                        }

                        // One trailing smart is read for every hitsplat, whichever layout was
                        // used.
                        int extra = buffer.readSmart((byte) 35);

                        mob.addHitsplat(kind, ref, secondary, tertiary, client.gameCycle * 1032954575, extra, 1669134387);
                    }
                }

                int countB = buffer.readUnsignedByteNeg((byte) -124);

                if (countB > 0)
                {
                    for (int n = 0; n < countB; n++)
                    {
                        int seqSlot = buffer.readSmart((byte) -9);
                        int kindB = buffer.readSmart((byte) -34);

                        // A kind of 32767 removes the health bar for that slot and reads nothing
                        // more; any other kind carries at least one smart and one byte.
                        if (kindB != 32767)
                        {
                            int a = buffer.readSmart((byte) 29);

                            int b = buffer.readUnsignedByteNeg((byte) 86);
                            // A second byte is read only when kindB is above zero; otherwise c
                            // repeats b, so a kind of 0 reads one byte fewer.
                            int c = kindB > 0 ? buffer.readUnsignedByteSub(-1139755876) : b;

                            mob.updateHealthBar(seqSlot, client.gameCycle * 1032954575, kindB, a, b, c, -1044287186);
                        }
                        else mob.removeHealthBar(seqSlot, (short) 12653);
                    }
                }
            }

            if ((mask & 0x80000) != 0)
            {
                // Array sizes come from the mob's current definition, so the server must send
                // exactly that many entries; a null recolor or retexture list gives zero reads for
                // that part.
                int lengthA = mob.definition.secondaryModelIds.length;
                int lengthB = 0;

                if (mob.definition.recolorTargets != null)
                    lengthB = mob.definition.recolorTargets.length;

                int lengthC = 0;

                if (mob.definition.retextureTargets != null)
                    lengthC = mob.definition.retextureTargets.length;

                int flags = buffer.readUnsignedByteNeg((byte) 27);

                // Bit 1 set means no further bytes for this block; bits 2, 4 and 8 each say
                // whether one of the three arrays follows, and an absent array stays null.
                if ((flags & 1) != 1)
                {
                    int[] ids = null;

                    if ((flags & 2) == 2)
                    {
                        ids = new int[lengthA];

                        for (int n = 0; n < lengthA; n++)
                            ids[n] = buffer.readInt(1669909738);
                    }

                    short[] shortsA = null;

                    if (4 == (flags & 4))
                    {
                        shortsA = new short[lengthB];

                        for (int n = 0; n < lengthB; n++)
                            shortsA[n] = (short) buffer.readUnsignedShortAdd((byte) 1);
                    }


                    short[] shortsB = null;

                    if (8 == (flags & 8))
                    {
                        shortsB = new short[lengthC];

                        for (int n = 0; n < lengthC; n++)
                            shortsB[n] = (short) buffer.readUnsignedShortAdd((byte) 1);
                    }

                    // The key puts slot in the low 32 bits and a value taken from the mob's
                    // counter in the high 32 bits; the counter field is changed before the key is
                    // built on each such update.
                    long key = slot | (long) ((mob.slotC -= 79331281) * -39336241 - 1) << 32;

                    new ModelCustomization(key, ids, shortsA, shortsB);
                }
            }

            if ((mask & 0x100) != 0)
            {
                int animA = buffer.readUnsignedShort(1668282427);
                int animB = buffer.readIntMiddle(327791339);

                if (65535 == animA) animA = -1;

                // One packed byte holds three values; 250 (binary 11111010) gives low 2, high 15,
                // which becomes -1, and bool true from bit 7.
                int packed = buffer.readUnsignedByteSub(-1139755876);

                int low = packed & 7;

                int high = packed >> 3 & 0xF;

                if (15 == high)
                    high = -1;

                boolean bool = 1 == (packed >> 7 & 1);

                mob.setAnimationOverlay(animA, animB, low, high, bool, 1, -1882369792);
            }

            // Same layout as the 0x80000 block but sized from modelIds, and here the result is
            // stored in mob.modelBuffer, which bit 1 clears to null.
            if ((mask & 0x800) != 0)
            {
                int lengthA = mob.definition.modelIds.length;
                int lengthB = 0;

                if (mob.definition.recolorTargets != null)
                    lengthB = mob.definition.recolorTargets.length;

                int lengthC = 0;

                if (mob.definition.retextureTargets != null)
                    lengthC = mob.definition.retextureTargets.length;

                int flags = buffer.readUnsignedByteSub(-1139755876);

                if ((flags & 1) == 1)
                    mob.modelBuffer = null;
                else
                {
                    int[] ids = null;

                    if (2 == (flags & 2))
                    {
                        ids = new int[lengthA];

                        for (int n = 0; n < lengthA; n++)
                            ids[n] = buffer.readInt(863176858);
                    }

                    short[] shortsA = null;

                    if (4 == (flags & 4))
                    {
                        shortsA = new short[lengthB];

                        for (int n = 0; n < lengthB; n++)
                            shortsA[n] = (short) buffer.readUnsignedShort(-1096444481);
                    }

                    short[] shortsB = null;

                    if (8 == (flags & 8))
                    {
                        shortsB = new short[lengthC];

                        for (int n = 0; n < lengthC; n++)
                            shortsB[n] = (short) buffer.readUnsignedShortAdd((byte) 1);
                    }

                    // Built the same way as the 0x80000 key, but from a separate counter field.
                    long key = slot | (long) ((mob.slotB -= 1091866087) * 750504489 - 1) << 32;

                    mob.modelBuffer = new ModelCustomization(key, ids, shortsA, shortsB);
                }
            }

            if ((mask & 0x10000) != 0)
            {
                // The count is one byte taken straight from the buffer's backing array and masked
                // with 0xff, so it ranges from 0 to 255.
                int countD = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 0xff;

                for (int n = 0; n < countD; n++)
                {
                    int a = buffer.readUnsignedByteNeg((byte) 66);
                    int b = buffer.readIntMiddle(1570674291);
                    int c = buffer.readShortLE((byte) 0);

                    mob.setOffsetAt(a, b, c, -1184320004);
                }
            }

            // Same layout as the 0x100 block with different byte orders; the overlay goes to slot
            // 2 instead of 1.
            if ((mask & 0x2000000) != 0)
            {
                int animC = buffer.readUnsignedShortLEAdd(-2043874427);
                int animD = buffer.readIntInverseMiddle(-726436183);

                if (65535 == animC) animC = -1;

                int packed = buffer.readUnsignedByteAdd(-1569785232);

                int low = packed & 7;

                int high = packed >> 3 & 0xF;

                if (high == 15)
                    high = -1;

                boolean bool = 1 == (packed >> 7 & 1);

                mob.setAnimationOverlay(animC, animD, low, high, bool, 2, -1882369792);
            }

            // Any sound tied to the old definition is removed before the definition is replaced,
            // and added back afterwards only if the new definition passes the same check.
            if ((mask & 4) != 0)
            {
                if (mob.definition.checkOpcode134Ids(-785557392))
                    SoundSource.removeLocSound(mob);

                mob.setDefinition(NpcConfig.definitions.getDefinition(buffer.readInt(1613906699), (byte) -73), 31938012);

                mob.setSize(mob.definition.modelSize * -2010317665, 1883746332);
                // The definition's rotation speed is shifted left by three, that is multiplied by
                // eight, before it is stored on the mob.
                mob.rotationSpeed = ((-71247065 * mob.definition.rotationSpeed) << 3) * 874936037;

                if (mob.definition.checkOpcode134Ids(-221305646))
                    SoundSource.addSound(mob.plane, mob.pathX[0], mob.pathY[0], 0, null, mob, null);
            }

            // Unlike the 0x40000 block, this one clears varpStore first, so the values sent
            // replace the whole set.
            if ((mask & 0x400000) != 0)
            {
                mob.varpStore.clear(-1454293965);

                int countE = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 0xff;

                for (int n = 0; n < countE; n++)
                {
                    int a = buffer.readUnsignedShortLE((byte) 71);
                    int b = buffer.readIntLE((byte) 2);

                    mob.varpStore.setValue(a, b, -653774208);
                }
            }

            // Each entry is an int id, one byte and one short, read in that order; all three
            // arrays are handed to Renderer.playSequence together.
            if ((mask & 0x400) != 0)
            {
                int count = buffer.readUnsignedByteSub(-1139755876);
                int[] ids = new int[count];
                int[] valuesA = new int[count];
                int[] valuesB = new int[count];

                for (int n = 0; n < count; n++)
                {
                    int id = buffer.readInt(568035797);

                    ids[n] = id;
                    valuesA[n] = buffer.readUnsignedByte();
                    valuesB[n] = buffer.readUnsignedShort(1721558562);
                }

                Renderer.playSequence(mob, ids, valuesA, valuesB, 63500017);
            }

            // Start and end points arrive as signed byte offsets and ticks as offsets from
            // client.gameCycle; the steps below add the mob's first path tile to make the points
            // absolute.
            if ((mask & 0x4000) != 0)
            {
                mob.fromX = buffer.readByteNeg(-1581896397) * -1243581397;
                mob.fromY = buffer.readByteAdd(-423717536) * -1229135385;
                mob.toX = buffer.readByteSub(547567260) * -1209623879;
                mob.toY = buffer.readByteNeg(-1943700208) * -646860371;
                mob.startTick = (buffer.readUnsignedShortLE((byte) 120) + client.gameCycle * 1032954575) * 1100180385;
                mob.targetTick = (buffer.readUnsignedShortAdd((byte) 1) + client.gameCycle * 1032954575) * -908995435;
                mob.pathIndex = buffer.readUnsignedShort(978127549) * 1404953257;
                mob.fromX += -1243581397 * mob.pathX[0];
                mob.fromY += mob.pathY[0] * -1229135385;
                mob.toX += -1209623879 * mob.pathX[0];
                mob.toY += -646860371 * mob.pathY[0];
                mob.pathLength = 34770051;
                // Progress restarts at zero so the new movement is played from its first tick.
                mob.pathProgress = 0;
            }

            // The text is shown with zero for both extra arguments of addOverheadText.
            if ((mask & 0x40) != 0)
                mob.addOverheadText(buffer.readString(2010348583), 0, 0, -853868139);

            if ((mask & 0x1000000) != 0)
            {
                int animE = buffer.readUnsignedShortAdd((byte) 1);
                int animF = buffer.readIntMiddle(386682358);

                if (65535 == animE) animE = -1;

                int packed = buffer.readUnsignedByteNeg((byte) -50);

                int low = packed & 7;

                int high = packed >> 3 & 0xF;

                if (high == 15)
                    high = -1;

                boolean bool = (packed >> 7 & 1) == 1;

                mob.setAnimationOverlay(animE, animF, low, high, bool, 3, -1882369792);
            }

            // 65535 marks no target; it is replaced with a fixed constant rather than stored as
            // read.
            if ((mask & 1) != 0)
            {
                mob.targetIndex = buffer.readUnsignedShort(-343744490) * 409297327;

                if (65535 == mob.targetIndex * -1176201905)
                    mob.targetIndex = -409297327;
            }

            if ((mask & 0x800000) != 0)
            {
                mob.sizeOverride = buffer.readUnsignedShortLEAdd(310559103) * 218576959;

                // 65535 means no override, so the size falls back to the definition's renderScale.
                if (mob.sizeOverride * 127449023 == 65535)
                    mob.sizeOverride = -1116948643 * mob.definition.renderScale;
            }

            if ((mask & 0x100000) != 0)
            {
                mob.tintHue = buffer.readByteAdd(-423717536);
                mob.tintSaturation = buffer.readByteSub(547567260);
                mob.tintLightness = buffer.readByteAdd(-423717536);
                mob.tintAlpha = (byte) buffer.readUnsignedByteAdd(1970835519);
                // Both tint ticks are offsets from the current client.gameCycle, giving the tint a
                // start and end in absolute cycles.
                mob.tintStart = (client.gameCycle * 1032954575 + buffer.readUnsignedShort(-1063069741)) * 1959698073;
                mob.tintEnd = (client.gameCycle * 1032954575 + buffer.readUnsignedShort(1943978330)) * 2019163603;
            }

            // Same packed-byte layout as the 0x100 block; this overlay goes to slot 0.
            if ((mask & 0x20) != 0)
            {
                int animG = buffer.readUnsignedShortAdd((byte) 1);
                int animH = buffer.readIntInverseMiddle(1166205304);

                if (animG == 65535) animG = -1;

                int packed = buffer.readUnsignedByteAdd(1010493342);

                int low = packed & 7;

                int high = packed >> 3 & 0xF;

                if (15 == high)
                    high = -1;

                boolean bool = (packed >> 7 & 1) == 1;

                mob.setAnimationOverlay(animG, animH, low, high, bool, 0, -1882369792);
            }

            // Two shorts are read in a row, the second little-endian.
            if ((mask & 2) != 0)
            {
                mob.seed = buffer.readUnsignedShort(-1043627439) * -655970105;
                mob.slotA = buffer.readUnsignedShortLE((byte) 13) * -1864301775;
            }

            if ((mask & 8) != 0)
            {
                // One int is read per equipment slot, so the count follows the size of
                // AppearanceTables.getAppearanceArray.
                int[] ids = new int[AppearanceTables.getAppearanceArray((byte) 24).length];

                for (int n = 0; n < AppearanceTables.getAppearanceArray((byte) 11).length; n++)
                    ids[n] = buffer.readInt(-572902810);

                // One more byte follows the per-slot ints and is passed to applyAppearance as its
                // extra argument.
                int extra = buffer.readUnsignedByteAdd(-792941952);

                AppearanceApplier.applyAppearance(mob, ids, extra, true, -470933679);
            }

            // Sets varps on top of the existing ones without clearing, unlike the 0x400000 block.
            if ((mask & 0x40000) != 0)
            {
                int countF = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 0xff;

                for (int n = 0; n < countF; n++)
                {
                    int a = buffer.readUnsignedShortAdd((byte) 1);
                    int b = buffer.readIntInverseMiddle(937607407);

                    mob.varpStore.setValue(a, b, -708094038);
                }
            }

            if ((mask & 0x20000) != 0)
            {
                mob.label = buffer.readString(2010348583);

                // An empty label, or one equal to the definition's name, resets the label to the
                // definition's name.
                if ("".equals(mob.label) || mob.label.equals(mob.definition.name))
                    mob.label = mob.definition.name;
            }
        }
    }

    /**
     * Replaces the top int on the stack with 1 or 0 from the enabled field of the flagTable entry
     * it names; the stack depth does not change.
     */
    static void pushLookupFlag(ScriptStack stack, int unused)
    {
        stack.intStack[stack.intStackPointer * 857676603 - 1] = LookupTables.flagTable.get(stack.intStack[stack.intStackPointer * 857676603 - 1], -2128411228).enabled ? 1 : 0;
    }

    /**
     * When LocationDefinition.ensureLoaded fails, marks slots for redraw instead of drawing; width
     * -1 marks all 101 slots, any other value marks only client.redrawSlots at that index.
     */
    static final void markSlotVisible(int slot, int left, int top, int right, int bottom, int offsetX, int offsetY, int width, int index)
    {
        if (!LocationDefinition.ensureLoaded(slot, null))
        {
            if (-1 == width)
            {
                for (int n = 0; n < 101; n++)
                    client.redrawSlots[n] = true;

                return;
            }

            client.redrawSlots[width] = true;
        }
        else WidgetRenderer.drawWidgetTree(ScriptTable.widgetEntries[slot].getActiveEntries(35060112), -1, left, top, right, bottom, offsetX, offsetY, width, width < 0, (byte) -38);
    }

    /**
     * Chooses a zoom tier from a level of 0, 1 or 2 and the exact DisplayScale.factor; for example
     * level 1 at factor 6.0 gives largeZoom, and a factor of 5.0 gives null.
     */
    static ZoomTier getZoomLevelTier(int level, int unused)
    {
        if (level == 0)
        {
            // Factors 3.0, 4.0 and 6.0 must match exactly, while any factor of 8.0 or more shares
            // the last tier.
            if (3.0 == DisplayScale.factor)
                return ZoomNode.xxSmallZoom;
            else if (4.0 == DisplayScale.factor)
                return ZoomSettings.xSmallZoom;
            else if (DisplayScale.factor == 6.0)
                return ZoomDefaults.smallZoom;
            else if (DisplayScale.factor >= 8.0)
                return ZoomPresets.mediumZoom;
        }
        else if (1 == level)
        {
            if (3.0 == DisplayScale.factor)
                return ZoomDefaults.smallZoom;
            else if (4.0 == DisplayScale.factor)
                return ZoomPresets.mediumZoom;
            else if (6.0 == DisplayScale.factor)
                return ZoomLimits.largeZoom;
            else if (DisplayScale.factor >= 8.0)
                return ZoomConfig.xLargeZoom;
        }
        else if (level == 2)
        {
            if (3.0 == DisplayScale.factor)
                return ZoomLimits.largeZoom;
            else if (4.0 == DisplayScale.factor)
                return ZoomConfig.xLargeZoom;
            else if (6.0 == DisplayScale.factor)
                return ZoomOptions.xxLargeZoom;
            else if (DisplayScale.factor >= 8.0)
                return ServerConnection.xxxLargeZoom;
        }

        // Reached for levels other than 0, 1 or 2, and for any factor below 8.0 that is not
        // exactly 3.0, 4.0 or 6.0.
        return null;
    }
	public static boolean lastFlag;
	public static long lastTime;
	public static ArchiveCache musicArchive;
	// The pending pointer-event queue under the name the event sinks use.
	public static Queue queue = pendingQueue;
}

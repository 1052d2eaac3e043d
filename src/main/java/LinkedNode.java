/*
 * Holds a base node for doubly linked lists, two script-stack operations, and the client's reader
 * for incoming server packets. processPendingPacket pulls at most one packet per call from the
 * connection's socket into its in-buffer in stages: one or two opcode bytes, an optional one- or
 * two-byte length prefix, then the payload. When bytes are missing it returns false and leaves its
 * progress in opcodePending, currentPacket and packetCount on NetworkConnection, so the next call
 * resumes at the same stage. After the payload is in, a chain of identity checks on currentPacket
 * picks a handler; each handler decodes fields in wire order, writes into shared client state, and
 * clears currentPacket before it returns.
 */
import java.io.IOException;

/**
 * Base for nodes that link both ways. A node leaves its list through unlink, and both links are
 * null while it is detached.
 */
public class LinkedNode {
    /**
     * Neighbours in the owning list. unlink tests only previous to decide whether the node is
     * attached.
     */
    public LinkedNode next;
    public LinkedNode previous;

    /**
     * Splices the node out by pointing its neighbours at each other, then clears both of its own
     * links. A second call then finds previous null and does nothing. The int argument is not
     * read.
     */
    public void unlink(int dummy) {
        // A node without a previous link is not part of any list, so there is nothing to unlink
        if (previous != null) {
            previous.next = next;
            // Assumes that an attached node also has a non-null next, because the node only tests
            // previous before using both neighbours.
            next.previous = previous;
            // Clearing both links marks the node detached for the null test above and drops its
            // references into the old list.
            next = null;
            previous = null;
        }
    }

    /**
     * Takes a component id and a packed coordinate from the script int stack and passes them to
     * AngleTracker.setViewportState with false. The stack pointer is moved back first, and both
     * operands are then read from the new pointer slot and the slot after it, so they come out in
     * the order they were pushed.
     */
    static final void executeTwoArgCall
            (ScriptStack scriptStack, byte dummy) {
        scriptStack.intStackPointer -= -1048179738;
        int componentId = scriptStack.intStack[857676603 * scriptStack.intStackPointer];
        // The packed value holds two 14-bit fields: bits 14 to 27 and bits 0 to 13. For (3200 <<
        // 14) | 3201 the call receives 3200 and then 3201.
        int packedCoord = scriptStack.intStack[1 + 857676603 * scriptStack.intStackPointer];
        AngleTracker
                .setViewportState(componentId, packedCoord >> 14 & 0x3fff, packedCoord & 0x3fff, false,
                        -1330474359);
    }

    /**
     * Pushes the level state value from the preferences onto the int stack. The pointer is
     * advanced inside the index expression, and the value is written one slot below the new
     * pointer, which is the slot that was the top before the push.
     */
    static final void
    pushStatusValue(ScriptStack scriptStack, byte dummy) {
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603
                - 1] = ClientState.preferences.levelState
                .getValue((byte) 44);
    }

    /**
     * Reads and handles at most one server packet. Returns false when there is no stream or too
     * few bytes have arrived, and also after the few handlers that end with false. Returns true
     * after every other handled packet and after an unknown one. Throws IOException when the
     * decoded opcode lies outside the IncomingPacket table, since such a packet cannot be framed.
     */
    static final boolean processPendingPacket(NetworkConnection networkConnection,
                                              byte dummy) throws IOException {
        SocketStream socketStream = networkConnection.getStream((byte) -117);
        PacketBuffer buffer
                = networkConnection.inBuffer;
        // A null stream means no socket is open. Nothing is read and no connection state changes.
        if (socketStream == null) {
            return false;
        }
        // currentPacket stays set across calls that return early. A packet whose length prefix or
        // payload was still arriving therefore skips opcode decoding on the next call and goes
        // straight to the length stages.
        if (networkConnection.currentPacket == null) {
            // opcodePending true means the first opcode byte is still unread. Clearing it right
            // after the read lets a call that stalls on the second opcode byte retry only that
            // byte, without reading the first one again.
            if (networkConnection.opcodePending) {
                if (!socketStream.hasBytesAvailable(1, 2040958252)) {
                    return false;
                }
                socketStream
                        .readIntoBuffer(networkConnection.inBuffer.data, 0, 1,
                                809401354);
                // Every successful read updates bytesCounter and zeroes timeoutCounter, so any
                // received byte counts as activity on the connection.
                networkConnection.bytesCounter += 388171643;
                networkConnection.timeoutCounter = 0;
                networkConnection.opcodePending = false;
            }
            // The opcode bytes sit at the start of the in-buffer. The position is rewound so
            // hasExtendedOpcode and readOpcode both look at offset 0, including on a call that
            // resumed after the first byte.
            buffer.position = 0;
            // When the first byte marks an extended opcode, the second byte is read to offset 1,
            // directly behind the first one, so readOpcode can combine them.
            if (buffer.hasExtendedOpcode(31584901)) {
                if (!socketStream.hasBytesAvailable(1, 1763645852)) {
                    return false;
                }
                socketStream
                        .readIntoBuffer(networkConnection.inBuffer.data, 1, 1,
                                809401354);
                networkConnection.bytesCounter += 388171643;
                networkConnection.timeoutCounter = 0;
            }
            // Set again here so that the next packet starts by reading a fresh first opcode byte.
            // From this point the opcode stage is skipped until currentPacket is cleared.
            networkConnection.opcodePending = true;
            IncomingPacket[] packets = IncomingPacket.values();
            int packetID = buffer.readOpcode(-152970284);
            // An id outside the enum table cannot be given a size, so the stream cannot continue.
            // The exception text carries the id and the buffer position.
            if (packetID < 0 || packetID >= packets.length) {
                throw new IOException(packetID + " " + buffer.position * -463893485);
            }
            networkConnection.currentPacket = packets[packetID];
            // packetCount starts as the packet's declared size. This is either a fixed payload
            // length or one of the two variable-length markers that the next steps replace with a
            // real length.
            networkConnection.packetCount
                    = networkConnection.currentPacket.size * -1479139199;
        }
        // A size of -1 means a one-byte length prefix, -2 a two-byte one
        if (-1 == networkConnection.packetCount * -1575287881) {
            if (!socketStream.hasBytesAvailable(1, 2048272642)) {
                return false;
            }
            // The prefix byte is read to offset 0 and masked to an unsigned value. A prefix byte
            // of 0xC8 gives a payload length of 200.
            socketStream.readIntoBuffer(buffer.data, 0, 1, 809401354);
            networkConnection.packetCount
                    = (buffer.data[0] & 0xff) * 793790983;
            networkConnection.bytesCounter += 388171643;
            networkConnection.timeoutCounter = 0;
        }
        // After the one-byte branch, packetCount already holds a real length. At most one of the
        // two prefix branches can therefore run for a given packet, and neither runs again on a
        // resumed call.
        if (-2 == networkConnection.packetCount * -1575287881) {
            if (!socketStream.hasBytesAvailable(2, 1997759971)) {
                return false;
            }
            socketStream.readIntoBuffer(buffer.data, 0, 2, 809401354);
            // The buffer is rewound so that readUnsignedShort takes the two prefix bytes just
            // stored at offsets 0 and 1. The bytes 0x01 0x2C give a length of 300.
            buffer.position = 0;
            networkConnection.packetCount
                    = buffer.readUnsignedShort(1154683295) * 793790983;
            networkConnection.bytesCounter += 776343286;
            networkConnection.timeoutCounter = 0;
        }
        // A payload is read only for a positive length. Zero-length packets go straight to their
        // handler, and their handlers read nothing from the buffer.
        if (-1575287881 * networkConnection.packetCount > 0) {
            // If the whole payload has not arrived yet, nothing is consumed. The next call tests
            // again with the same length, because currentPacket and packetCount stay unchanged.
            if (!socketStream.hasBytesAvailable(networkConnection.packetCount * -1575287881,
                    1793128014)) {
                return false;
            }
            // Rewinding before the payload read lets every handler decode from offset 0. The
            // payload overwrites the opcode and prefix bytes that were stored there.
            buffer.position = 0;
            socketStream.readIntoBuffer(buffer.data, 0,
                    (networkConnection.packetCount * -1575287881), 809401354);
            networkConnection.bytesCounter
                    += networkConnection.packetCount * -1827026451;
            networkConnection.timeoutCounter = 0;
        }
        // Shifts the three-packet history. The report for an unhandled packet at the end prints
        // these ids, and at that point lastPacket equals currentPacket.
        networkConnection.thirdLastPacket = networkConnection.secondLastPacket;
        networkConnection.secondLastPacket = networkConnection.lastPacket;
        networkConnection.lastPacket = networkConnection.currentPacket;
        // Builds the argument list for a script event. The payload starts with a signature string
        // in which 's' marks a string argument and any other character marks an int argument.
        if (IncomingPacket.PLAYER_CHAT_COMMAND == networkConnection.currentPacket) {
            String string = buffer.readString(2010348583);
            Object[] objects = new Object[string.length() + 1];
            // Arguments are read for the signature from its last character to its first, filling
            // objects from the end. For the signature "is", the first value read is a string
            // stored in objects[2], and the next is an int stored in objects[1].
            for (int i = string.length() - 1; i >= 0; i--) {
                if (string.charAt(i) == 's') {
                    objects[i + 1] = buffer.readString(2010348583);
                } else {
                    objects[1 + i]
                            = new Integer(buffer.readInt((byte) 2));
                }
            }
            // One more int is read after all signature arguments and placed in slot 0, in front of
            // them.
            objects[0] = new Integer(buffer.readInt((byte) 2));
            // The event is then passed to ScriptRunner.flushOutgoing with the values array as
            // built above.
            AbstractChunkStore.clearClientState((byte) -81);
            ScriptEvent scriptEvent = new ScriptEvent();
            scriptEvent.values = objects;
            ScriptRunner.flushOutgoing(scriptEvent, -1515535536);
            // Every handler clears currentPacket before it returns. Without this, the next call
            // would skip opcode decoding and handle the same packet again.
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.ACTIVE_CLIENT_CHANGE) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.ACTIVE_CLIENT_CHANGE, (byte) 59);
            networkConnection.currentPacket = null;
            return true;
        }
        // Consumes no payload and returns false, the same result the reader gives when input bytes
        // are missing.
        if (IncomingPacket.RESET_BUFFERPOSITION == networkConnection.currentPacket) {
            networkConnection.currentPacket = null;
            return false;
        }
        if (networkConnection.currentPacket == IncomingPacket.WEBCLIENT_OPTIONS) {
            // Replaces the varc value table with a new, empty array sized from the secondary
            // cache's file count. All previously stored varc values are dropped.
            VarcStore.values
                    = new Object[-110887103
                    * SecondaryCacheHolder.cache.fileCount];
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MOUSE_TRACKING_TYPING) {
            // Fields are decoded in wire order, which differs from the argument order of
            // setCachedEntryFields. The reads must keep this sequence, or every later field would
            // pick up the wrong bytes.
            int entryValue = buffer.readUnsignedShort(-894696706);
            int slot = buffer.readUnsignedByteA(-1139755876);
            int key = buffer.readUnsignedShortLE((byte) 1);
            int componentHash = buffer.readIntV1(-1096270678);
            AbstractChunkStore.clearClientState((byte) 0);
            ModelDefinition2.setCachedEntryFields(componentHash, slot, key, entryValue, 392567951);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.ANTIFLOOD_CONFIGURATION == networkConnection.currentPacket) {
            // The unsigned byte is stored as the energy level, and lastStatusCycle records the
            // game cycle of this update.
            client.energyLevel = buffer.readUnsignedByte() * -2005265769;
            client.lastStatusCycle = client.gameCycle * 1230782153;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MOVE_COMPONENT) {
            // Eight fields are read in their wire order. The four keys are then passed as one
            // array in index order key0 to key3, not in the order they were read.
            int type = buffer.readUnsignedByteC(624260373);
            int interfaceId = buffer.readUnsignedShortLE((byte) 1);
            int key1 = buffer.readInt((byte) 2);
            int key0 = buffer.readIntV1(-1048230676);
            int key2 = buffer.readIntV1(-1759146612);
            int value = buffer.readUnsignedShortA(12255593);
            int parentHash = buffer.readIntV1(1031306269);
            int key3 = buffer.readInt((byte) 2);
            AbstractChunkStore.clearClientState((byte) -113);
            // Opens a ShortInterfaceNode that carries the interface id, type and short value
            // beneath the component parentHash, with the four keys and false.
            InterfaceManager.openSubInterface((parentHash),
                    new ShortInterfaceNode(interfaceId, type, value),
                    new int[]{key0, key1, key2,
                            key3},
                    false, 1411876777);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_RSMOD_SCRIPT_CALLBACK) {
            // The two shorts are joined into one int, with upper in the high half. Upper 2 and
            // lower 3 give (2 << 16) | 3 = 131075, which goes to setMedia as media kind 7 with the
            // extra short.
            int componentHash = buffer.readIntLE(1270478722);
            int upper = buffer.readUnsignedShortLEA((byte) 17);
            int extra = buffer.readUnsignedShortLE((byte) 1);
            int lower = buffer.readUnsignedShortA(-1791575141);
            AbstractChunkStore.clearClientState((byte) -23);
            ComponentMedia.setMedia(componentHash, 7, (upper << 16 | lower),
                    extra, 165861204);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_IF_TEXT_SCRIPT == networkConnection.currentPacket) {
            // The slot comes from one unsigned byte and indexes ambientEffects directly. The
            // effect id uses the nullable short encoding.
            int slot = buffer.readUnsignedByte();
            int effectId = buffer.readNullableUnsignedShort(707983249);
            // An effect already in the slot is detached from the scene and removed before the slot
            // is reused or left empty, so the scene does not keep the old effect.
            if (client.ambientEffects[slot] != null) {
                client.ambientEffects[slot]
                        .detach((client.world.getScene(-1120190392)),
                                100393293);
                client.ambientEffects[slot] = null;
            }
            // An effect id of -1 leaves the slot empty. Any other id builds a new effect, which
            // decodes its remaining fields from the same buffer, and attaches it to the current
            // scene.
            if (effectId != -1) {
                client.ambientEffects[slot] = new ComponentPacketSender(ResourceHolder.loader,
                        buffer, effectId);
                client.ambientEffects[slot]
                        .attach((client.world.getScene(-1120190392)),
                                1762528429);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CLOSE_INTERFACES_DEPENDENT) {
            int flags = buffer.readUnsignedByteA(-1139755876);
            int containerId = buffer.readUnsignedShort(-1606583480);
            // Bit 0 of the flags byte becomes the boolean passed to closeWindowById.
            boolean bool = 1 == (flags & 1);
            ScriptOpcodes.closeWindowById(containerId, bool, 2135238818);
            // Records the container id in the 32-entry changed-containers ring. The counter is
            // updated in place, and the index is the new count minus one masked with 0x1f, so a
            // count of 33 writes slot 0.
            client.changedContainers[(client.changedContainerCount -= 1482262559) * 1668025377 - 1 & 0x1f]
                    = containerId;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.ENGINE_NODE_VIEWPORT_SCRIPT) {
            // Stores a signed byte as the value of varp varpId in the bit store. CLEAR_TEXT_SERVER
            // and CC_TEXT do the same with a full int.
            byte value = buffer.readByteS(-1597033873);
            int varpId = buffer.readUnsignedShortLE((byte) 1);
            ShaderDefinition.bitStore
                    .setValue(varpId, value, -1846687942);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MOVE_COMPONENT_SCRIPT) {
            // The wire order is type, position value, key0, parent, coordinate, key3, key2, key1,
            // interface id. The coordinate and position value become the node's TilePosition, and
            // the keys are passed in index order.
            int type = buffer.readUnsignedByteC(584640581);
            int positionValue = buffer.readUnsignedShortA(1454237927);
            int key0 = buffer.readIntV1(-1753583311);
            int parentHash = buffer.readIntV2(934978125);
            WorldCoordinate coord
                    = new WorldCoordinate(buffer.readIntV1(-1317754410));
            int key3 = buffer.readIntV1(-1716507632);
            int key2 = buffer.readInt((byte) 2);
            int key1 = buffer.readIntV2(1472237158);
            int interfaceId = buffer.readUnsignedShortA(652774040);
            AbstractChunkStore.clearClientState((byte) -43);
            InterfaceManager.openSubInterface((parentHash),
                    new PositionInterfaceNode(interfaceId, type,
                            new TilePosition(coord, positionValue)),
                    new int[]{key0, key1, key2, key3}, false, 981682580);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RUN_DEBUG_COMMAND == networkConnection.currentPacket) {
            // Runs the debug command numbered by the unsigned short. Nothing else in the payload
            // is read.
            int command = buffer.readUnsignedShort(-1782119734);
            StringUtils.runDebugCommand(command, -1860209583);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RESET_ANIMATORS == networkConnection.currentPacket) {
            // Sets media kind 2 on the component to the int value, with -1 as the extra.
            int value = buffer.readInt((byte) 2);
            int componentHash = buffer.readIntV1(-1718099197);
            AbstractChunkStore.clearClientState((byte) -59);
            ComponentMedia.setMedia(componentHash, 2, value, -1, -26507076);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RESET_MINIMENU == networkConnection.currentPacket) {
            // Variable-length friends list. Records follow one another until the read position,
            // which started at 0, reaches the payload length.
            while (buffer.position * -463893485
                    < (networkConnection.packetCount * -1575287881)) {
                // The leading flag marks a rename record. When it is set, string is the new name
                // and displayName the previous one; otherwise string is the name to match against
                // existing entries.
                boolean bool = buffer.readUnsignedByte() == 1;
                String string = buffer.readString(2010348583);
                String displayName = buffer.readString(2010348583);
                int world = buffer.readUnsignedShort(1980782508);
                int rank = buffer.readUnsignedByte();
                boolean referred = buffer.readUnsignedByte() == 1;
                String worldName = "";
                int worldFlags = -1;
                int worldProperties = 0;
                // World name, flags and properties are present on the wire only for a non-zero
                // world. Entries for world 0 keep the defaults: an empty name, flags -1 and
                // properties 0.
                if (world > 0) {
                    worldName = buffer.readString(2010348583);
                    worldFlags = buffer.readUnsignedByte();
                    worldProperties = buffer.readInt((byte) 2);
                }
                // Looks for an existing entry. A match updates it and sets string to null, and
                // that null is what stops the append step after the loop.
                for (int index = 0;
                     index < 1674655335 * client.friendCount; index++) {
                    ClientHelper chatEntry = client.friends[index];
                    if (!bool) {
                        if (string.equals(chatEntry.name)) {
                            // When the friend's world changes, the queued notifications are
                            // scanned. A pending one for the same name with the opposite online
                            // state is removed and no new one is queued; otherwise a
                            // FriendNotification for the new world is added at the end of the
                            // scan.
                            if (world != 605030575 * chatEntry.world) {
                                boolean addNotification = true;
                                FriendNotification notification
                                        = ((FriendNotification)
                                        client.friendNotifications.getFirst((-2056102462)));
                                while (true) {
                                    if (null == notification) {
                                        if (addNotification) {
                                            client.friendNotifications
                                                    .add(new FriendNotification(string, world),
                                                            (byte) 0);
                                        }
                                        // The entry's world is updated only when the scan ends,
                                        // after the notification decision. The comparison above
                                        // therefore still sees the old world.
                                        chatEntry.world
                                                = -1810346417 * (world);
                                        break;
                                    }
                                    if (notification.name.equals
                                            (string)) {
                                        // Going online cancels a pending notification for world 0,
                                        // and going offline cancels a pending notification for a
                                        // non-zero world. A pair of changes that undo each other
                                        // is removed from the list.
                                        if (world != 0
                                                && notification.world == 0) {
                                            notification.unlink(-57149338);
                                            addNotification = false;
                                        } else if (world == 0
                                                && notification.world
                                                != 0) {
                                            notification.unlink(-57149338);
                                            addNotification = false;
                                        }
                                    }
                                    notification
                                            = ((FriendNotification)
                                            client.friendNotifications.getNext
                                                    (-482651350));
                                }
                            }
                            // The other fields are refreshed on every match, whether or not the
                            // world changed.
                            chatEntry.previousName = displayName;
                            chatEntry.worldName = worldName;
                            chatEntry.rank = -669535301 * rank;
                            chatEntry.worldFlags = -1983150315 * worldFlags;
                            chatEntry.referred = referred;
                            chatEntry.worldProperties = 264578163 * worldProperties;
                            string = null;
                            break;
                        }
                    } else if (displayName.equals(chatEntry.name)) {
                        chatEntry.name = string;
                        chatEntry.previousName = displayName;
                        string = null;
                        break;
                    }
                }
                // An unmatched record is added only while fewer than 200 friends are stored.
                // Records beyond that are read and dropped.
                if (string != null
                        && 1674655335 * client.friendCount < 200) {
                    ClientHelper chatEntry = new ClientHelper();
                    client.friends
                            [1674655335 * client.friendCount]
                            = chatEntry;
                    chatEntry.name = string;
                    chatEntry.previousName = displayName;
                    chatEntry.world = world * -1810346417;
                    chatEntry.worldName = worldName;
                    chatEntry.rank = -669535301 * rank;
                    chatEntry.worldFlags = -1983150315 * worldFlags;
                    chatEntry.referred = referred;
                    chatEntry.worldProperties = 264578163 * worldProperties;
                    client.friendCount += 879068503;
                }
            }
            // gameMode is set to a fixed value and the friends update cycle is stamped only after
            // the whole list has been applied.
            client.gameMode = 1753586662;
            client.lastFriendsUpdateCycle = client.gameCycle * -93263521;
            // Bubble sort: friends on the current world first, then online ones, then referred ones
            boolean dirty_ = false;
            int count = client.friendCount * 1674655335;
            while (count > 0) {
                dirty_ = true;
                count--;
                for (int index = 0; index < count; index++) {
                    boolean bool = false;
                    ClientHelper chatEntry
                            = client.friends[index];
                    ClientHelper nextEntry
                            = client.friends[1 + index];
                    // Swap when the next entry is on the current world and this one is not. With
                    // the current world at 5, entries on worlds 3 and then 5 swap.
                    if ((320045385
                            * WorldState.currentWorld.messageId)
                            != 605030575 * chatEntry.world
                            && (605030575 * nextEntry.world
                            == (WorldState.currentWorld.messageId)
                            * 320045385))
                        bool = true;
                    // Otherwise swap an entry on world 0 behind a following entry on a non-zero
                    // world.
                    if (!bool && 605030575 * chatEntry.world == 0
                            && 605030575 * nextEntry.world != 0)
                        bool = true;
                    // As the last rule, a non-referred entry moves behind a referred one.
                    if (!bool && !chatEntry.referred
                            && nextEntry.referred)
                        bool = true;
                    if (bool) {
                        ClientHelper swapped
                                = (client.friends[index]);
                        client.friends[index]
                                = (client.friends
                                [1 + index]);
                        client.friends[1 + index]
                                = swapped;
                        dirty_ = false;
                    }
                }
                if (dirty_) {
                    break;
                }
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MINICAM_SETTINGS) {
            // Sets the current zone base. Each byte is shifted left by 3, so a zone value of 5
            // becomes a tile offset of 40. The level comes from the middle byte.
            Preference.cachedCameraY = (buffer.readByteC(-423717536) << 3) * 1117728245;
            World.cachedLevel = buffer.readUnsignedByteA(-1139755876) * 2020571021;
            DefinitionLoader3.unusedCounter = (buffer.readByteS(-1572432756) << 3) * 955005883;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.ACTIVE_SEPERATE_WORLD_CLIENT == networkConnection.currentPacket) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.ACTIVE_SEPERATE_WORLD_CLIENT, (byte) 5);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.FORWARD_PREVIEWCLIENT_WALK
                == networkConnection.currentPacket) {
            String name = buffer.readString(2010348583);
            // worldId is used here as the phrase id that selects the formatter. The formatter
            // decodes the rest of the payload into the message text.
            int worldId = buffer.readUnsignedShort(1253035509);
            String string
                    = ComparatorHolder.comparator.get(worldId, 119795983)
                    .formatText(buffer, -1179678230);
            // Queued as message type 19, with the name in all three name slots and worldId passed
            // as the trailing int.
            ModelBuffer.enqueueMessage(19, 0, name, name, name, string,
                    null, worldId, 1875496637);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MODEL_ANIMATION_OVERRIDE) {
            int interfaceId = buffer.readUnsignedShort(-543700597);
            int start = buffer.readUnsignedShort(-1823339550);
            int end = buffer.readUnsignedShort(306919402);
            AbstractChunkStore.clearClientState((byte) -90);
            // Colours are read only when the widget entry exists. Inside the loop, one three-byte
            // value is consumed per index even when the location is missing, which keeps later
            // indices aligned with their data.
            if (ScriptTable.widgetEntries[interfaceId] != null) {
                // The range is half-open: start 2 and end 5 update locations 2, 3 and 4. Indices
                // past the locations array are read and skipped.
                for (int index = start; index < end; index++) {
                    int colour = buffer.readTriByte((byte) 0);
                    if ((index < ScriptTable.widgetEntries[interfaceId].locations.length)
                            && (ScriptTable.widgetEntries[interfaceId].locations
                            [index] != null))
                        ScriptTable.widgetEntries[interfaceId].locations[index].value
                                = colour * 136928247;
                }
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.EXECUTE_CLIENT_SCRIPT) {
            // Ignore-list records, read until the payload is used up. Each record is a flags byte
            // and two strings.
            while (-463893485 * buffer.position
                    < -1575287881 * networkConnection.packetCount) {
                int flags = buffer.readUnsignedByte();
                // Bit 0 of the flags marks a rename: the entry named displayName is renamed to
                // string. Without it, the entry whose name equals string is matched and its
                // previousName refreshed.
                boolean dirty_ = 1 == (flags & 1);
                String string = buffer.readString(2010348583);
                String displayName = buffer.readString(2010348583);
                for (int index = 0;
                     index < client.ignoreCount * 1825076179; index++) {
                    ClientHelper clientHelper = client.ignores[index];
                    if (dirty_) {
                        if (displayName.equals(clientHelper.name)) {
                            clientHelper.name = string;
                            clientHelper.previousName = displayName;
                            string = null;
                            break;
                        }
                    } else if (string.equals(clientHelper.name)) {
                        clientHelper.name = string;
                        clientHelper.previousName = displayName;
                        string = null;
                        break;
                    }
                }
                // A new entry is added only while fewer than 100 ignores are stored. Bit 1 of the
                // flags marks it temporary.
                if (string != null) {
                    if (1825076179 * client.ignoreCount
                            < 100) {
                        ClientHelper clientHelper = new ClientHelper();
                        client.ignores
                                [client.ignoreCount * 1825076179] = clientHelper;
                        clientHelper.name = string;
                        clientHelper.previousName = displayName;
                        clientHelper.temporary = 2 == (flags & 2);
                        client.ignoreCount -= 670737317;
                    }
                }
            }
            // The friends update cycle is stamped after the whole ignore list has been applied.
            client.lastFriendsUpdateCycle = -93263521 * client.gameCycle;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.CLOSE_INTERFACES == networkConnection.currentPacket) {
            // Clears every stored varp value in the bit store and updates varpResetCount.
            ShaderDefinition.bitStore.clear();
            client.varpResetCount += 708039200;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.PLAY_SONG) {
            int volume = buffer.readUnsignedByteC(1739124163);
            // 65535 is the no-song value and is turned into -1 before playMusic.
            int songId = buffer.readUnsignedShortLE((byte) 1);
            if (65535 == songId)
                songId = -1;
            // A three-byte little-endian delay follows the song id, and the volume byte read first
            // goes last in the call.
            int delay = buffer.readMediumLE((byte) 0);
            ConditionList.playMusic(songId, delay, volume, -351153337);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.PLAYERUPDATE_FILTEGRED
                == networkConnection.currentPacket) {
            // A set flag means a separate username follows the display name. Otherwise both names
            // are the same string.
            boolean bool = buffer.readUnsignedByte() == 1;
            String displayName = buffer.readString(2010348583);
            String username = displayName;
            if (bool)
                username = buffer.readString(2010348583);
            int modIcon = buffer.readUnsignedByte();
            boolean ignored = false;
            // Only senders with icon 0 or 1 can be filtered. Hidden chat for a non-moderator,
            // disabled chat, or a username found by isInNameList blocks them; icons above 1 always
            // pass.
            if (modIcon <= 1) {
                if ((client.hideChat && !client.isModerator)
                        || client.chatDisabled)
                    ignored = true;
                else if (modIcon <= 1
                        && ObjectCache2.isInNameList(username, -404537826))
                    ignored = true;
            }
            if (!ignored) {
                // The message text is read by ScriptExecutor.readString and escaped with
                // escapeTags before it is queued.
                String string
                        = NetworkConnection
                        .escapeTags(ScriptExecutor.readString(buffer, -373056652), (byte) 1);
                // Icons 2 and 1 prefix both shown names with image tags 1 and 0; other icons use
                // the plain names. Every case uses message type 24 and no channel.
                if (modIcon == 2)
                    ModelBuffer.enqueueMessage(24, 0, DefinitionLoader5.formatImageTag(1, (byte) -3) + displayName,
                                    (DefinitionLoader5.formatImageTag(1, (byte) -81)) + username,
                                    displayName, string, null, -1, 1875496637);
                else if (modIcon == 1)
                    ModelBuffer.enqueueMessage(24, 0, DefinitionLoader5.formatImageTag(0, (byte) -2) + displayName,
                                    (DefinitionLoader5.formatImageTag(0, (byte) -29)) + username,
                                    displayName, string, null, -1, 1875496637);
                else
                    ModelBuffer.enqueueMessage(24, 0, displayName, username, displayName,
                            string, null, -1, 1875496637);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.RECOMPILE_PLAYER_SCRIPTS_INFORM) {
            // Recompiles scripts with false. The handler for
            // RECOMPILE_PLAYER_SCRIPTS_INFORM_AND_REVIOW passes true.
            ScriptCompiler.recompileScripts(false, -332710882);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MAPVIEW_CONFIG) {
            boolean bool = buffer.readUnsignedByteC(588085246) == 1;
            int value = buffer.readIntV1(-15512184);
            // Only a change in either value updates the settings and fires the MAP_VIEW event. A
            // repeat of the current values has no effect.
            if ((MapViewSettings.active != bool)
                    || value != (MapViewState.cachedY * -946701697)) {
                MapViewSettings.active = bool;
                MapViewState.cachedY = value * -97565313;
                LocationDefinition.openInterface(ClientEvent.MAP_VIEW,
                        -1, -1, (byte) 72);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.ENGINEERS_SEPERATE_WORLD_CLIENT) {
            // This and the other handleZoneUpdate packets carry only the fields that the zone
            // updater reads for the given update type.
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.ENGINEERS_SEPERATE_WORLD_CLIENT, (byte) 27);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RECOMPILE_PLAYER_SCRIPTS_INFORM_AND_REVIOW == networkConnection.currentPacket) {
            ScriptCompiler.recompileScripts(true, -672940969);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.CAMERA_ROTATION == networkConnection.currentPacket) {
            int key0 = buffer.readInt((byte) 2);
            // The wire order interleaves the keys with the object fields. The keys are then passed
            // in index order key0 to key3.
            WorldCoordinate coord
                    = new WorldCoordinate(buffer.readIntV2(1867685971));
            int objectId = buffer.readInt((byte) 2);
            int key1 = buffer.readIntLE(585091024);
            // One byte packs the shape in bits 2 and up and the rotation in bits 0 and 1. The byte
            // 0x2D (45) gives shape 11 and rotation 1.
            int shapeAndRotation = buffer.readUnsignedByteC(-1047914756);
            int shape = shapeAndRotation >> 2;
            int rotation = shapeAndRotation & 0x3;
            int key3 = buffer.readInt((byte) 2);
            int type = buffer.readUnsignedByte();
            int key2 = buffer.readInt((byte) 2);
            int interfaceId = buffer.readUnsignedShortLE((byte) 1);
            int parentHash = buffer.readIntV1(-1120926075);
            AbstractChunkStore.clearClientState((byte) -75);
            // The CoordInterfaceNode carries an ObjectPosition built from the coordinate, shape,
            // rotation and object id.
            InterfaceManager.openSubInterface((parentHash),
                    new CoordInterfaceNode(interfaceId, type,
                            new ObjectPosition(coord, shape, rotation,
                                    objectId)),
                    new int[]{key0, key1, key2, key3}, false, 2007162458);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.REBOOT_CLIENT == networkConnection.currentPacket) {
            int value = buffer.readUnsignedShortLE((byte) 1);
            AbstractChunkStore.clearClientState((byte) -6);
            // Passes the little-endian short to ClientReboot.reboot after the client state call.
            ClientReboot.reboot(value, 1212844695);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_ANIMATORS == networkConnection.currentPacket) {
            // Sets media kind 3 on the component to the short value, with the int read last as the
            // extra.
            int value = buffer.readUnsignedShortA(2098388733);
            int componentHash = buffer.readIntLE(682676548);
            int extra = buffer.readInt((byte) 2);
            AbstractChunkStore.clearClientState((byte) -120);
            ComponentMedia.setMedia(componentHash, 3, value, extra, -199129739);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.RUN_CLIENT_SCRIPT) {
            int animationId = buffer.readUnsignedShortA(-845793524);
            int componentHash = buffer.readIntV1(268510663);
            AbstractChunkStore.clearClientState((byte) -107);
            // Sets the animation of the component hash. SET_EVENT_TYPE makes the same call with a
            // signed byte as the target.
            AnimationState.setAnimationState(animationId, componentHash, (byte) 32);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.ACTIVE_MOD_GENERAL_CLIENT) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.ACTIVE_MOD_GENERAL_CLIENT, (byte) -10);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_KEYS == networkConnection.currentPacket) {
            // Five camera-shake parameters for the entry selected by the first byte. Reads follow
            // wire order, and each value goes to its matching array.
            int index = buffer.readUnsignedByte();
            int frequency = buffer.readUnsignedByte();
            int jitter = buffer.readUnsignedByteS((byte) 16);
            int amplitude = buffer.readUnsignedByteA(-1139755876);
            int speed = buffer.readUnsignedShortLE((byte) 1);
            AbstractChunkStore.clearClientState((byte) -46);
            // cameraShaking turns the entry on; its jitter, amplitude, frequency and speed are
            // stored in the lines that follow.
            client.cameraShaking[index] = true;
            client.shakeJitter[index] = jitter;
            client.shakeAmplitude[index] = amplitude;
            client.shakeFrequency[index] = frequency;
            client.shakeSpeed[index] = speed;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.OPEN_URL) {
            // When fullscreen is active and a fullscreen frame exists, requestConnection is called
            // with the clamped preference value before the URL is handled.
            if (FullscreenState.active && client.fullscreenFrame != null)
                AbstractRenderer.requestConnection
                        ((ClientState
                                        .preferences.clampedValueState
                                        .getValueFor(432949471)), -1, -1,
                                false, -1589220991);
            // The flag byte is read first, so the rest of the payload is one byte shorter. A
            // 40-byte payload copies 39 bytes.
            byte[] is = new byte[networkConnection.packetCount
                    * -1575287881 - 1];
            boolean bool = buffer.readUnsignedByte() == 1;
            buffer.readRawBytes(is, 0,
                    (networkConnection.packetCount * -1575287881) - 1, (byte) 127);
            // The copied bytes are parsed through a separate buffer. The URL string comes first,
            // followed by a target string when the flag is set; an empty target falls back to the
            // URL.
            RSByteBuffer urlBuffer = new RSByteBuffer(is);
            String string = urlBuffer.readString(2010348583);
            if (bool) {
                String target = urlBuffer.readString(2010348583);
                if (target.length() == 0)
                    target = string;
                // The direct browser call is tried only with javascript enabled and on an OS whose
                // lowercase name does not start with "mac". If it is skipped or returns false,
                // launchUrl opens the target instead.
                if (!client.javascriptEnabled
                        || OsInfo.osNameLower.startsWith("mac")
                        || !BrowserLauncher.tryOpenUrl(string, 1,
                        MenuOption.OPEN
                                .getMethodName(-2081674536)))
                    ModelDefinition.launchUrl(target, true,
                            (ClientState
                                    .preferences.enabledState
                                    .getValueIndexed(681768959)
                                    == 5),
                            client.secureMode, client.popupAllowed,
                            (byte) 1);
            } else
                ModelDefinition.launchUrl(string, true,
                        (ClientState
                                .preferences.enabledState
                                .getValueIndexed(681768959)) == 5,
                        client.secureMode,
                        client.popupAllowed, (byte) 1);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.WEBCLIENT_SETTINGS) {
            // Stamps the clan settings cycle, then applies the decoded effect set to the own
            // settings when the flag is set and to the guest settings otherwise.
            client.lastClanSettingsCycle = 892400221 * client.gameCycle;
            boolean bool = buffer.readUnsignedByte() == 1;
            EffectSet effectSet = new EffectSet(buffer);
            ParameterTable effectParameters;
            if (bool)
                effectParameters = (ServiceHolder.ownSettings);
            else
                effectParameters = (SettingsHolder.guestSettings);
            effectSet.applyEffects(effectParameters, (short) 16911);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.RUN_CLIENT_SCRIPT_WORLD) {
            int cursor = buffer.readUnsignedShort(1197686753);
            // 65535 means no cursor and becomes -1.
            if (cursor == 65535)
                cursor = -1;
            String string = buffer.readString(2010348583);
            int priority = buffer.readUnsignedByteA(-1139755876);
            int slot = buffer.readUnsignedByteA(-1139755876);
            // Only slots 1 to 8 are stored, at index slot - 1, so slot 3 fills index 2. Other slot
            // values are read and dropped. A case-insensitive "null" string clears the option
            // text.
            if (slot >= 1 && slot <= 8) {
                if (string.equalsIgnoreCase("null"))
                    string = null;
                client.menuOptions[slot - 1] = string;
                client.menuSlotIds[slot - 1] = cursor;
                // A priority byte of 0 sets the priority flag true; any other value sets it false.
                client.menuPriorityFlags[slot - 1] = priority == 0;
                // Slot n's choice is menu action 43 + n (44 to 51), each sending its own packet.
                client.menuOrder[slot - 1] = 43 + slot;
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.LOCAL_SEPERATE_WORLD_CLIENT == networkConnection.currentPacket) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.LOCAL_SEPERATE_WORLD_CLIENT, (byte) -8);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SEND_ANIMATORS == networkConnection.currentPacket) {
            int componentHash = buffer.readIntV2(946704499);
            AbstractChunkStore.clearClientState((byte) -78);
            // Sets media kind 5 on the component to the local player's index, with extra 0.
            ComponentMedia.setMedia(componentHash, 5, client.localPlayerIndex * 130633315, 0, -1490670950);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.PUBLICPLAYERUPDATE) {
            // The flag selects the own clan channel when set and the guest channel otherwise.
            boolean bool = buffer.readUnsignedByte() == 1;
            String string = buffer.readString(2010348583);
            long userHash = buffer.readUnsignedShort(-597382742);
            long messageLow = buffer.readTriByte((byte) 0);
            int modIcon = buffer.readUnsignedByte();
            // The unsigned short forms the upper 32 bits and the three-byte value the lower bits,
            // so 1 and 5 give 4294967301. This id is used to detect repeated messages.
            long hash_ = (userHash << 32) + messageLow;
            boolean ignored = false;
            Object object = null;
            NamedEntryList crownComposite
                    = (bool ? AngleTracker.ownChannel
                    : ClanHolder.guestChannel);
            // A message for a channel that is not loaded is ignored, though its text is still left
            // unread in the buffer.
            if (crownComposite != null) {
                // A hash already among the 100 recorded message ids marks a repeat, and the
                // message is ignored.
                for (int index = 0; index < 100; index++) {
                    if (client.recentMessageIds[index] == hash_) {
                        ignored = true;
                        break;
                    }
                }
                if (!ignored && modIcon <= 1) {
                    if ((client.hideChat && !client.isModerator)
                            || client.chatDisabled)
                        ignored = true;
                    else if (ObjectCache2.isInNameList(string, -1173571924))
                        ignored = true;
                }
            } else
                ignored = true;
            if (!ignored) {
                // An accepted message is recorded in the 100-entry ring before its text is read.
                // The index wraps with % 100, so slot 99 is followed by slot 0.
                client.recentMessageIds[client.recentMessageIndex * -1993803727]
                        = hash_;
                client.recentMessageIndex
                        = -1402249007 * ((1 + -1993803727 * client.recentMessageIndex) % 100);
                String message
                        = NetworkConnection
                        .escapeTags(ScriptExecutor.readString(buffer, -373056652),
                                (byte) 1);
                // Type 41 marks own-channel messages and type 44 guest-channel messages.
                int type = bool ? 41 : 44;
                // Icons 2 and 3 get image tag 1 and icon 1 gets image tag 0. The channel's name is
                // passed as the channel argument.
                if (2 == modIcon || 3 == modIcon)
                    ModelBuffer.enqueueMessage(type, 0, DefinitionLoader5.formatImageTag(1, (byte) 0) + string,
                                    (DefinitionLoader5.formatImageTag(1, (byte) -3)) + string, string,
                                    message, crownComposite.name, -1, 1875496637);
                else if (1 == modIcon)
                    ModelBuffer.enqueueMessage(type, 0, DefinitionLoader5.formatImageTag(0, (byte) -81) + string,
                                    (DefinitionLoader5.formatImageTag(0, (byte) -128)) + string, string,
                                    message, crownComposite.name, -1, 1875496637);
                else
                    ModelBuffer.enqueueMessage(type, 0, string, string, string, message,
                            crownComposite.name, -1, 1875496637);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.RUN_FACTORY_METHOD) {
            // Passes the short and the byte, with true, to requestCachedFile.
            int count = buffer.readUnsignedShort(101381957);
            int id = buffer.readUnsignedByteA(-1139755876);
            AbstractChunkStore.clearClientState((byte) -5);
            ClientOpcodes.requestCachedFile(count, id, true, 480589776);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_FOCUS_POSITION == networkConnection.currentPacket) {
            int packageHash = buffer.readIntV2(1808414667);
            AbstractChunkStore.clearClientState((byte) -99);
            // A value of -1 sets both focus fields to fixed values. Any other value is a packed
            // coordinate, x in bits 14 to 27 and y in bits 0 to 13, that is turned into scene
            // units.
            if (packageHash == -1) {
                CameraFlagC.focusX = 2122003869;
                InstanceState.instanceCount = 50992903;
            } else {
                WorldCoordinate coordinate
                        = client.world.getBase(17632539);
                int area = packageHash >> 14 & 0x3fff;
                int localY = packageHash & 0x3fff;
                // Makes the coordinate local to the loaded area and clamps it. Values below 0
                // become 0, and values at or above the area size become the size.
                area -= coordinate.x * -858211123;
                if (area < 0)
                    area = 0;
                else if (area >= (client.world.getSizeX((byte) 107)))
                    area = client.world.getSizeX((byte) 23);
                localY -= 1080799807 * coordinate.y;
                if (localY < 0)
                    localY = 0;
                else if (localY >= (client.world.getSizeY((byte) 95)))
                    localY = client.world.getSizeY((byte) 87);
                // Each tile spans 512 units and 256 is its centre. A local coordinate of 10 gives
                // 256 + (10 << 9) = 5376.
                CameraFlagC.focusX = -2122003869 * (256 + (area << 9));
                InstanceState.instanceCount = -50992903 * (256 + (localY << 9));
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CREATE_DUMMY_PHYSICAL_ENTITY) {
            // The reader is given the payload length so it knows where the entity data ends.
            ArraySorter
                    .readEntity(buffer, networkConnection.packetCount * -1575287881,
                            (short) 9274);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.EFFECTIVE_SET_ANIMATORS == networkConnection.currentPacket) {
            int modelValue = buffer.readIntV1(99357780);
            int componentHash = buffer.readInt((byte) 2);
            int animationId = buffer.readUnsignedShortLEA((byte) 70);
            // 65535 marks no animation and becomes -1 before the model and animation lookups.
            if (65535 == animationId)
                animationId = -1;
            AbstractChunkStore.clearClientState((byte) -89);
            // Sets the component model, then copies the animation definition's position and angle
            // values onto the same component.
            Preference.setComponentModel(componentHash, animationId, modelValue,
                    (byte) 48);
            AnimationDefinition animation
                    = ModelStoreHolder.modelStore.getAnimation(animationId,
                    1923370763);
            AwtKeyboard.setInputPosition(componentHash,
                    -154063061 * animation.positionX,
                    animation.positionY * 990602539,
                    animation.positionZ * -2052952651,
                    (short) 1260);
            RotationController.configureEntry(componentHash,
                    animation.angleX * 133009667,
                    -1285283747 * animation.angleY,
                    (-689119155 * animation.angleZ),
                    -1390563477);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.CLIENTVARPOS_BASE37SERVER
                == networkConnection.currentPacket) {
            // The whole payload is one CP-1252 string. It is passed to the applet callback only
            // when javascript is enabled.
            byte[] is = new byte[(networkConnection.packetCount
                    * -1575287881)];
            buffer.readRawBytes(is, 0,
                    networkConnection.packetCount * -1575287881, (byte) 10);
            String string = (StatCondition.readCp1252String
                    (is, 0, (-1575287881 * networkConnection.packetCount), (byte) 70));
            if (client.javascriptEnabled) {
                try {
                    AppletMethodType.callback.invokeWithArgs
                            (new Object[]{string}, (byte) -32);
                } catch (Throwable throwable) {
                    // Failures of the browser call are ignored
                }
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_PLAYER_OPTIONS == networkConnection.currentPacket) {
            int id = buffer.readUnsignedShort(-1029158383);
            int flags = buffer.readUnsignedByte();
            boolean bool = (flags & 1) == 1;
            // Bit 0 of the flags is passed to closeWindowById and also to every value set below.
            ScriptOpcodes.closeWindowById(id, bool, 1890238572);
            // Each entry is a colour byte, where 255 escapes to a full int, followed by an option
            // short passed on minus one, so 0 becomes -1. The loop index is passed as the slot.
            int length = buffer.readUnsignedShort(770033776);
            for (int count = 0; count < length; count++) {
                int textColour = buffer.readUnsignedByteA(-1139755876);
                if (255 == textColour)
                    textColour = buffer.readIntV1(-1273094958);
                int option = buffer.readUnsignedShort(-1114266012);
                OutgoingPacket.setIndexedValue(id, count, option - 1,
                        textColour, bool, (byte) 1);
            }
            // Records the container id in the 32-entry changed-containers ring, as in the other
            // container handlers.
            client.changedContainers[(client.changedContainerCount -=
                    1482262559) * 1668025377 - 1 & 0x1f] = id;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_DEBUG == networkConnection.currentPacket) {
            // A byte of 1 turns debug on; any other value turns it off.
            boolean debugOn = (buffer.readUnsignedByteA(-1139755876) == 1);
            AbstractChunkStore.clearClientState((byte) -66);
            DebugFlags.enabled = debugOn;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CLOSE_INTERFACES_MAIN) {
            int value = buffer.readUnsignedShortLE((byte) 1);
            int componentHash = buffer.readIntLE(1656836654);
            AbstractChunkStore.clearClientState((byte) -86);
            // Sets an npc head on the component hash, using the short value.
            ComponentHeads.setNpcHead(componentHash, value, 528289849);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_DISPLAY_NAME == networkConnection.currentPacket) {
            int key = buffer.readInt((byte) 2);
            int type = buffer.readUnsignedShortA(865152386);
            AbstractChunkStore.clearClientState((byte) -113);
            // Passes the int key and the short type to setWidgetIndex.
            ClientOpcodes.setWidgetIndex(key, type, 1240669624);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_ACHIEVEMENTTEXT) {
            int id = buffer.readUnsignedShortA(1509777044);
            String string = buffer.readString(2010348583);
            AbstractChunkStore.clearClientState((byte) -47);
            // Sets the component text from the string read after the short id.
            OggMediaDecoder.setComponentText(id, string,
                    (short) -15166);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CC_FORWARD_UNSITE) {
            // Queued as message type 6 with the sender in all three name slots. The text is
            // escaped first.
            String easyPlayerName = buffer.readString(2010348583);
            String playerText
                    = NetworkConnection
                    .escapeTags(ScriptExecutor.readString(buffer, -373056652),
                            (byte) 1);
            ChatHistory.queueMessage(6, 0, easyPlayerName, easyPlayerName,
                    easyPlayerName, playerText);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.PLAYERUPDATE_PUBLICFILTERED) {
            boolean bool = buffer.readUnsignedByte() == 1;
            String username = buffer.readString(2010348583);
            String displayName = username;
            if (bool)
                displayName = buffer.readString(2010348583);
            // The long after the names is a base-37 name, shown through base37ToString as the
            // message's channel name.
            long displayHash = buffer.readLong(1155768032);
            long messageHigh = buffer.readUnsignedShort(-1197526298);
            long messageLow = buffer.readTriByte((byte) 0);
            int modIcon = buffer.readUnsignedByte();
            long hash_ = messageLow + (messageHigh << 32);
            boolean ignored = false;
            for (int index = 0; index < 100; index++) {
                if (hash_ == client.recentMessageIds[index]) {
                    ignored = true;
                    break;
                }
            }
            // Senders with icon 0 or 1 are checked against hide chat for non-moderators, disabled
            // chat and the name list.
            if (!ignored && modIcon <= 1) {
                if ((client.hideChat && !client.isModerator)
                        || client.chatDisabled)
                    ignored = true;
                else {
                    if (ObjectCache2.isInNameList(displayName, -1587213894))
                        ignored = true;
                }
            }
            if (!ignored) {
                client.recentMessageIds[client.recentMessageIndex * -1993803727]
                        = hash_;
                client.recentMessageIndex
                        = -1402249007 * ((1 + -1993803727 * client.recentMessageIndex) % 100);
                String playerName
                        = NetworkConnection
                        .escapeTags(ScriptExecutor.readString(buffer, -373056652),
                                (byte) 1);
                // Icons 2 and 3 get image tag 1 and icon 1 gets tag 0. Every case uses type 9.
                if (modIcon == 2 || 3 == modIcon)
                    ModelBuffer.enqueueMessage(9, 0, DefinitionLoader5.formatImageTag(1, (byte) -102) + username,
                                    (DefinitionLoader5.formatImageTag(1, (byte) -107)) + displayName, username,
                                    playerName, (ClientDebugConsole.base37ToString(displayHash)),
                                    -1, 1875496637);
                else if (1 == modIcon)
                    ModelBuffer.enqueueMessage(9, 0, DefinitionLoader5.formatImageTag(0, (byte) -62) + username,
                                    (DefinitionLoader5.formatImageTag(0, (byte) -87)) + displayName, username,
                                    playerName, (ClientDebugConsole.base37ToString(displayHash)),
                                    -1, 1875496637);
                else
                    ModelBuffer.enqueueMessage(9, 0, username, displayName, username, playerName,
                                    (ClientDebugConsole.base37ToString(displayHash)), -1, 1875496637);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SEND_SYSTEM_STRING == networkConnection.currentPacket) {
            // The whole packet is one string, which becomes the status text.
            StatusDisplay.setStatusText(buffer.readString(2010348583), -2028146203);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CLEAR_ZONE) {
            // Takes the zone base from three bytes, in a wire order that differs from the other
            // zone packets. The two coordinates are shifted left by 3, and the level comes last.
            DefinitionLoader3.unusedCounter = (buffer.readByteC(-423717536) << 3) * 955005883;
            Preference.cachedCameraY = (buffer.readByte(867448753) << 3) * 1117728245;
            World.cachedLevel = buffer.readUnsignedByteC(-1909732118) * 2020571021;
            WorldCoordinate base = client.world.getBase(1363128038);
            // Every spawn entry whose packed key lies in the 8 by 8 zone on the current level is
            // unlinked. The key packs the level in bits 28 and 29, x in bits 14 to 27 and y in
            // bits 0 to 13.
            for (SpawnEntry stack = (SpawnEntry) client.spawnMap.first(2011119086); stack
                    != null; stack = (SpawnEntry) client.spawnMap.next(-233125164)) {
                int level = (int) (1832417172778761211L * stack.key >> 28 & 3L);
                int x = (int) (1832417172778761211L * stack.key & 0x3fffL);
                int localX = x - base.x * -858211123;
                int y = (int) (stack.key * 1832417172778761211L >> 14 & 0x3fffL);
                int localY = y - 1080799807 * base.y;
                // Example zone test: with unusedCounter at 40, local x 40 to 47 match, and 48 does
                // not.
                if (level == World.cachedLevel * 1269736261 && localX >= 96555379 * DefinitionLoader3.unusedCounter
                        && localX < 96555379 * DefinitionLoader3.unusedCounter + 8
                        && localY >= Preference.cachedCameraY * 910972509
                        && localY < 8 + Preference.cachedCameraY * 910972509) {
                    stack.unlink(179452753);
                    // Only tiles inside the loaded area are refreshed. Entries outside it are
                    // unlinked without a refresh.
                    if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 8)
                            && localY < client.world.getSizeY((byte) 25)) {
                        ClockStateWorker.updateTileEntity(1269736261 * World.cachedLevel, localX, localY,
                                1050016841);
                    }
                }
            }
            // Pending and active object spawns in the same zone and level are marked placed, not
            // removed.
            for (ObjectSpawn spawn = (ObjectSpawn) ObjectSpawn.pendingSpawns.first((byte) 83); spawn
                    != null; spawn = (ObjectSpawn) ObjectSpawn.pendingSpawns.next((byte) -43)) {
                if (spawn.x * 1115046379 >= DefinitionLoader3.unusedCounter * 96555379
                        && 1115046379 * spawn.x < 96555379 * DefinitionLoader3.unusedCounter + 8
                        && spawn.y * 179455299 >= Preference.cachedCameraY * 910972509
                        && 179455299 * spawn.y < 910972509 * Preference.cachedCameraY + 8
                        && World.cachedLevel * 1269736261 == spawn.plane * 1269600441) {
                    spawn.placed = true;
                }
            }
            for (ObjectSpawn spawn = (ObjectSpawn) ObjectSpawn.activeSpawns.first((byte) 94); spawn
                    != null; spawn = (ObjectSpawn) ObjectSpawn.activeSpawns.next((byte) 70)) {
                if (1115046379 * spawn.x >= 96555379 * DefinitionLoader3.unusedCounter
                        && 1115046379 * spawn.x < 8 + 96555379 * DefinitionLoader3.unusedCounter
                        && 179455299 * spawn.y >= Preference.cachedCameraY * 910972509
                        && 179455299 * spawn.y < Preference.cachedCameraY * 910972509 + 8
                        && 1269736261 * World.cachedLevel == spawn.plane * 1269600441) {
                    spawn.placed = true;
                }
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.START_BACKGROUND_TASK == networkConnection.currentPacket) {
            // Starts a HostNameLookup worker for the int on a new thread with priority 1, the
            // lowest Java thread priority, and keeps the worker in WorkerHolder.worker.
            int value = buffer.readInt((byte) 2);
            WorkerHolder.worker = new HostNameLookup(value);
            Thread thread = new Thread(WorkerHolder.worker);
            thread.setPriority(1);
            thread.start();
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.CLOSE_SUB_INTERFACE == networkConnection.currentPacket) {
            int componentHash = buffer.readIntV2(1895331613);
            AbstractChunkStore.clearClientState((byte) -44);
            // Removes the entities of the sub-interface open on that component, if any, then marks
            // the focused component visible and clears focus.
            InterfaceNode node = (InterfaceNode) client.openInterfaces.get(componentHash);
            if (node != null) {
                LocationShape.removeEntityGroup(node, true, false, -793615862);
            }
            if (client.focusedComponent != null) {
                RequestQueue.markVisible(client.focusedComponent, 1465104083);
                client.focusedComponent = null;
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.UPDATE_SETTING_VALUE) {
            int value = buffer.readIntV2(1319064949);
            // Only a changed value is stored and raises the VALUE_CHANGED event.
            if (ClientSettings.trackedValue * -2059230861 != value) {
                ClientSettings.trackedValue = -880579653 * value;
                LocationDefinition.openInterface(ClientEvent.VALUE_CHANGED, -1, -1, (byte) -22);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_DISPLAY_MODE) {
            int modeId = buffer.readUnsignedByte();
            // An unknown mode id falls back to ValueKind.DEFAULT.
            ValueKind mode = (ValueKind) SlotKind.findById(ValueKind.values(1121122389), modeId,
                    -1095146227);
            if (mode == null) {
                mode = ValueKind.DEFAULT;
            }
            LoginManager2.setDisplayMode(mode);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_HOVER_EVENTS) {
            int componentHash = buffer.readIntV1(1108772105);
            int mask = buffer.readInt((byte) 2);
            // 65535 in either bound means -1. The loop runs from start to end inclusive, so -1 to
            // -1 touches only the entry for index -1, and start greater than end touches none.
            int start = buffer.readUnsignedShort(-1807403925);
            if (65535 == start) {
                start = -1;
            }
            int end = buffer.readUnsignedShortA(-1853578160);
            if (65535 == end) {
                end = -1;
            }
            AbstractChunkStore.clearClientState((byte) -120);
            for (int index = start; index <= end; index++) {
                // Events are keyed by the component in the high 32 bits plus the slot index.
                // Component 0x00010002 with index 5 gives 0x0001000200000005.
                long hash = index + ((long) componentHash << 32);
                ComponentEvents existing = (ComponentEvents) client.componentEvents.get(hash);
                ComponentEvents replacement;
                // A new entry takes the mask. For index -1 its extra comes from the component's
                // shape, and otherwise it is -1. An existing entry passes its extra on and is
                // unlinked, so put can reuse its key.
                if (existing == null) {
                    if (-1 == index) {
                        replacement = new ComponentEvents(mask,
                                VarBitCache.getCachedObject(componentHash, (byte) 30).shape.extra * -1323732845);
                    } else {
                        replacement = new ComponentEvents(mask, -1);
                    }
                } else {
                    replacement = new ComponentEvents(mask, -1323732845 * existing.extra);
                    existing.unlink(-615335176);
                }
                client.componentEvents.put(replacement, hash);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.POSITION_CHAT_VIEWPORT == networkConnection.currentPacket) {
            int id = buffer.readUnsignedByteC(1418923018);
            int type = buffer.readUnsignedByte();
            int horisontalSpace = buffer.readUnsignedByteS((byte) -90);
            int verticalSpace = buffer.readUnsignedByteC(-332926967);
            // The shift scales the distance by 4. The id and type go last in the call.
            int distance = buffer.readUnsignedShortA(1761790171) << 2;
            AbstractChunkStore.clearClientState((byte) -23);
            CameraController.setCameraPosition(horisontalSpace, verticalSpace, distance, type,
                    id, true, 1803843381);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RESET_ENGINE
                == networkConnection.currentPacket) {
            AbstractChunkStore.clearClientState((byte) -78);
            MenuOption.resetClientState((byte) 92);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.UPDATE_WORLD_FILTER_SCRIPT_LEGACY) {
            int componentHash = buffer.readIntV2(1782604142);
            int colour = buffer.readUnsignedByteS((byte) -103);
            AbstractChunkStore.clearClientState((byte) -2);
            ColorSetting.setComponentColour(componentHash, colour,
                    (byte) -42);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CLEAR_TEXT_SERVER) {
            int value = buffer.readIntV1(61706074);
            int varpId = buffer.readUnsignedShortLE((byte) 1);
            ShaderDefinition.bitStore
                    .setValue(varpId, value, 1178231596);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.FLOOR_EFFECT_SETTINGS_REMAPPED) {
            // Reads three ints, a level byte, the surface id and a world id. The array passed to
            // setRootInterface is ordered worldId, zoneY, zoneX, originLevel.
            int zoneX = buffer.readInt((byte) 2);
            int zoneY = buffer.readInt((byte) 2);
            int originLevel = buffer.readInt((byte) 2);
            int offsetLevel = buffer.readUnsignedByteA(-1139755876);
            int surfaceId = buffer.readUnsignedShortLE((byte) 1);
            int worldId = buffer.readIntV2(1289922757);
            AbstractChunkStore.clearClientState((byte) -105);
            // An offsetLevel of 2 clears the minimap cache before the root interface is set.
            if (offsetLevel == 2)
                MinimapRenderer.clearMinimapCache();
            int[] zones = {worldId, zoneY, zoneX, originLevel};
            InterfaceManager.setRootInterface(surfaceId, zones, 0);
            // All 101 redraw flags are set so every component slot is drawn again.
            for (int iterator = 0; iterator < 101; iterator++)
                client.componentRedraw[iterator] = true;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.POSITION_COMPONENTS == networkConnection.currentPacket) {
            int value = buffer.readInt((byte) 2);
            int componentHash = buffer.readIntLE(800735715);
            AbstractChunkStore.clearClientState((byte) -119);
            ObjectDefinition6.sendVarpUpdate(componentHash, value, 1613541261);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.GAME_ENGINEER_SETTINGS
                == networkConnection.currentPacket) {
            // A signed byte. Only 0 or 1 sets settingsChanged.
            client.engineerMode = buffer.readByteC(-423717536);
            if (client.engineerMode == 0 || 1 == client.engineerMode) {
                client.settingsChanged = true;
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.ACTIVE_SECONDARY_CLIENT) {
            // Copies the payload from the current read position, here the start, into a new buffer
            // for the region request. Scene state is then reset and a DYNAMIC request is queued.
            PacketBuffer data
                    = new PacketBuffer(-1575287881 * networkConnection.packetCount);
            System.arraycopy
                    ((networkConnection.inBuffer
                                    .data),
                            (-463893485
                                    * networkConnection.inBuffer
                                    .position),
                            data.data, 0,
                            networkConnection.packetCount * -1575287881);
            SceneReset.resetClientState(763244265);
            // A level preference of 1 sends the request to the load queue; any other value queues
            // it on the world directly.
            if (ClientState.preferences
                    .levelValueState.getLevelValueWithArg((byte) -81) == 1)
                LocationDefinition.loadQueue
                        .enqueue(new RegionRequest(RegionType.DYNAMIC,
                                data),
                                -1495077741);
            else
                client.world
                        .queueRebuild(new RegionRequest
                                        (RegionType.DYNAMIC,
                                                data),
                                (byte) 27);
            networkConnection.currentPacket = null;
            // Returns false, the same value the reader gives when input bytes are missing.
            return false;
        }
        if (networkConnection.currentPacket == IncomingPacket.INFORM_PLAYER_INPUT) {
            boolean showCursor = buffer.readUnsignedByteS((byte) -35) == 1;
            int target = buffer.readInt((byte) 2);
            AbstractChunkStore.clearClientState((byte) -106);
            // Passes the int target and the boolean from the first byte to setCursor.
            RegionType.setCursor(target, showCursor, -1307243869);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.PLAYERUPDATE_FILTERED == networkConnection.currentPacket) {
            boolean bool = buffer.readUnsignedByte() == 1;
            String string = buffer.readString(2010348583);
            String displayName = string;
            if (bool)
                displayName = buffer.readString(2010348583);
            long messageHigh = buffer.readUnsignedShort(-586190756);
            long messageLow = buffer.readTriByte((byte) 0);
            int modIcon = buffer.readUnsignedByte();
            // The phrase id selects the formatter that decodes the rest of the payload into the
            // message.
            int phraseId = buffer.readUnsignedShort(718123531);
            long hash_ = messageLow + (messageHigh << 32);
            boolean ignored = false;
            for (int index = 0; index < 100; index++) {
                if (hash_ == client.recentMessageIds[index]) {
                    ignored = true;
                    break;
                }
            }
            // Only the name list filters here; the hide-chat and disabled-chat settings are not
            // checked.
            if (!ignored && modIcon <= 1) {
                if (ObjectCache2.isInNameList(displayName, 970829073))
                    ignored = true;
            }
            if (!ignored) {
                client.recentMessageIds[(-1993803727
                        * client.recentMessageIndex)]
                        = hash_;
                client.recentMessageIndex
                        = (((1 + -1993803727 * client.recentMessageIndex)
                        % 100)
                        * -1402249007);
                String message
                        = (ComparatorHolder.comparator
                        .get(phraseId, -1741455299).formatText
                                (buffer, -1656865178));
                // Type 18 for every icon. The phrase id goes into the trailing int.
                if (modIcon == 2)
                    ModelBuffer.enqueueMessage(18, 0, DefinitionLoader5.formatImageTag(1, (byte) -29) + string,
                                    (DefinitionLoader5.formatImageTag(1, (byte) -84)) + displayName, string,
                                    message, null, phraseId, 1875496637);
                else if (1 == modIcon)
                    ModelBuffer.enqueueMessage(18, 0, DefinitionLoader5.formatImageTag(0, (byte) -10) + string,
                                    (DefinitionLoader5.formatImageTag(0, (byte) -112)) + displayName, string,
                                    message, null, phraseId, 1875496637);
                else
                    ModelBuffer.enqueueMessage(18, 0, string, displayName, string, message,
                            null, phraseId, 1875496637);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CC_FORWARD) {
            // The type is a smart value. Type 99 goes to the log and 98 to the input text; neither
            // is queued as chat.
            int type = buffer.readSmart((byte) 7);
            int flags = buffer.readInt((byte) 2);
            int nameFlags = buffer.readUnsignedByte();
            String string = "";
            String displayName = string;
            // Bit 0 of nameFlags means a name follows, and bit 1 that a separate display name
            // follows it. With no name, both stay empty.
            if ((nameFlags & 0x1) != 0) {
                string = buffer.readString(2010348583);
                if ((nameFlags & 0x2) != 0)
                    displayName = buffer.readString(2010348583);
                else
                    displayName = string;
            }
            String message = buffer.readString(2010348583);
            if (type == 99)
                RequestQueue.appendLog(message, (byte) -49);
            else if (98 == type)
                TimeoutActor.setInputText(message, -176451743);
            else {
                // A non-empty display name found in the name list drops the message. Messages
                // without a name are never dropped here.
                if (!displayName.equals("")
                        && ObjectCache2.isInNameList(displayName, -1406363345)) {
                    networkConnection.currentPacket = null;
                    return true;
                }
                ChatHistory.queueMessage(type, flags, string, displayName, string,
                        message);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.UPDATE_NPC_RUN_AS_WALK == networkConnection.currentPacket) {
            int type = buffer.readUnsignedByteA(-1139755876);
            int target = buffer.readUnsignedShortLEA((byte) 68);
            if (65535 == target)
                target = -1;
            int value = buffer.readUnsignedByteC(-411868684);
            ScriptDraw.handleNavigation(target, type, value, -1187078830);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RESET_LOCAL_ANIMATORS
                == networkConnection.currentPacket) {
            // Clears the path animations and stops the current sequence (-1) for every loaded
            // player and for the first npcCount npc nodes.
            for (int index = 0;
                 index < client.players.length;
                 index++) {
                if (null != (client.players[index])) {
                    (client.players[index])
                            .pathAnimations
                            = null;
                    (client.players[index])
                            .animator.startSequence((-1), (byte) 41);
                }
            }
            for (int index = 0; index < client.npcCount * -1503550679; index++) {
                (((NpcEntity)
                        (client.npcNodes[index]).value)
                        .pathAnimations)
                        = null;
                ((NpcEntity)
                        (client.npcNodes[index]).value)
                        .animator.startSequence((-1), (byte) -68);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.ENGINEERS_SEPERATE_MOD_CLIENT == networkConnection.currentPacket) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.ENGINEERS_SEPERATE_MOD_CLIENT, (byte) -87);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MAPVIEW_ENABLED) {
            client.mapViewEnabled = ((buffer.readUnsignedByteA(-1139755876)) == 1);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_VARCLIENT) {
            int id = buffer.readIntLE(1288923323);
            int flag = buffer.readIntLE(2028942047);
            AbstractChunkStore.clearClientState((byte) -75);
            // Passes the second int before the first to sendPacketWithValue.
            ArchiveCache.sendPacketWithValue(flag, id, -996739211);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.CLOSE_INTERFACE_MAIN == networkConnection.currentPacket) {
            int type = buffer.readIntV1(-1173716806);
            int key = buffer.readIntV2(1527007324);
            AbstractChunkStore.clearClientState((byte) -60);
            // Sets media kind 1 on the key to the value read first, with -1 as the extra.
            ComponentMedia.setMedia(key, 1, (type),
                    -1, -1668472547);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.CLIENT_PLACED_BINDINGS == networkConnection.currentPacket) {
            int key = buffer.readUnsignedShortLEA((byte) 7);
            int id = buffer.readUnsignedShortLE((byte) 1);
            int type = buffer.readInt((byte) 2);
            int stop = buffer.readUnsignedShortLE((byte) 1);
            AbstractChunkStore.clearClientState((byte) -45);
            // The arguments go in a different order from the reads: type, stop, key, id.
            AwtKeyboard.setInputPosition(type, stop, key, id, (short) -8482);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.REVIEWCLIENTSCRIPT == networkConnection.currentPacket) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.REVIEWCLIENTSCRIPT, (byte) -74);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.REPOSITION_ALLCOORDINATES_REMAPPED
                == networkConnection.currentPacket) {
            // Passes the buffer and payload length to checkBufferPosition.
            BufferPool.checkBufferPosition(buffer,
                    -1575287881 * networkConnection.packetCount, (short) 2048);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.TRIGGER_SEQUENCE_SCRIPT) {
            int value = buffer.readInt((byte) 2);
            int id = buffer.readIntLE(1175244656);
            AbstractChunkStore.clearClientState((byte) -20);
            // Passes the two ints to applyTimedEffect in the order read.
            ByteRangeOption.applyTimedEffect(value, id,
                    (byte) 73);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.REPOSITION_ALLCOORDINATES
                == networkConnection.currentPacket) {
            int y = buffer.readUnsignedByteC(-1891222820);
            int base = buffer.readUnsignedByteC(349234764);
            // A base byte of 255 means none, and both values become -1.
            if (255 == base) {
                base = -1;
                y = -1;
            }
            CoordinateQueue.queueCoordinates(base, y, 30642548);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.Player_Timeout_Length) {
            // In the game states that isSpecialType accepts, the value is scaled by 2.5 and
            // truncated, so 100 gives 250. In other states the short is stored as read.
            if (OpHelper.isSpecialType((client.gameState * 1342406391),
                    1073623402))
                client.timeoutValue
                        = ((int) ((buffer.readUnsignedShort(1116423882)) * 2.5F)
                        * 717263599);
            else
                client.timeoutValue = (buffer.readUnsignedShort(-1305088561) * 43071490);
            client.lastStatusCycle = client.gameCycle * 1230782153;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CLIENTMAPNAME) {
            // A payload over 2 bytes carries the name; otherwise the localized default name for
            // the current language is used. Any non-empty payload then carries the icon short, and
            // an empty one gives -1.
            HashType.label
                    = (((networkConnection.packetCount * -1575287881) > 2)
                    ? buffer.readString(2010348583)
                    : ((LocalizedText.DEFAULT_MAP_NAME).get
                    (IcmpHolder.language, -588802873)));
            client.mapIcon
                    = (((-1575287881 * networkConnection.packetCount) > 0)
                    ? buffer.readUnsignedShort(-1830491276) : -1) * 509642063;
            // A read of 65535 is replaced by a fixed value.
            if (180580783 * client.mapIcon == 65535)
                client.mapIcon = -509642063;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SPOKEN_LANGUAGE) {
            // The unsigned byte selects the spoken language through Language.getById.
            LanguageState.spokenLanguage
                    = (Language.getById((buffer.readUnsignedByte()),
                    2110246924));
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.STARTUP_VALUES) {
            // The port value is stored in activeWindowId and used to check the script archive
            // file. The loaders are then reset before the region key table is read.
            int loginserverPort = buffer.readUnsignedShort(-105871234);
            client.loginStage = -590399857;
            client.activeWindowId = loginserverPort * -495415917;
            client.sceneLoadStage = -1999709019;
            DefinitionLoader4.scriptArchive
                    .isFileReadyAt((-551446373 * client.activeWindowId),
                            (byte) 50);
            // The cutscene this names loads from a cleared loader (SceneLoader.advanceCutscene).
            SceneLoader.resetState();
            Definition2.clearDefinitions(false, 632251835);
            int paletteCount = buffer.readUnsignedShort(-142735612);
            // paletteCount rows of four ints each, so a count of 3 reads 12 ints.
            ConfigLoader.regionKeys = (new int[paletteCount][4]);
            for (int iterator = 0; iterator < paletteCount;
                 iterator++) {
                for (int iterator2 = 0; iterator2 < 4; iterator2++)
                    ConfigLoader.regionKeys[iterator][iterator2]
                            = buffer.readInt((byte) 2);
            }
            // A byte count of raw bytes is copied into a new appearance buffer from the current
            // position. writeBytes reads the array directly, so the read position is advanced by
            // hand afterwards.
            int sizeOfInitialChecks = buffer.readUnsignedByte();
            AppearanceSource.appearanceBuffer
                    = new RSByteBuffer(sizeOfInitialChecks);
            AppearanceSource.appearanceBuffer.writeBytes
                    (buffer.data, buffer.position * -463893485,
                            sizeOfInitialChecks, -991981806);
            buffer.position += sizeOfInitialChecks * -1614012901;
            networkConnection.currentPacket = null;
            // Returns false, the same value the reader gives when input bytes are missing.
            return false;
        }
        if (networkConnection.currentPacket == IncomingPacket.SEND_LOGS_COMMAND) {
            String string = buffer.readString(2010348583);
            // The string is run as a console command with both flags false.
            ClientDebugConsole.runConsoleCommand(string, false, false, 2105753671);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RUN_CLIENT_SCRIPT_NULL == networkConnection.currentPacket) {
            // Stores an unsigned byte as the value of varp id in the bit store.
            int value = buffer.readUnsignedByteC(-1327646023);
            int id = buffer.readUnsignedShortLEA((byte) 16);
            ShaderDefinition.bitStore
                    .setValue(id, value, -454508872);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.UPDATEPLAYER_INTERACTION) {
            // A three-byte session id, then the hide-chat flag that the chat handlers check.
            SessionInfo.sessionId = ((buffer.readMedium((byte) 1)) * -2086268539);
            client.hideChat = buffer.readUnsignedByte() == 1;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.OPEN_URL_PLAIN) {
            if (FullscreenState.active && client.fullscreenFrame != null)
                AbstractRenderer.requestConnection
                        ((ClientState
                                        .preferences.clampedValueState
                                        .getValueFor(432949471)), -1, -1,
                                false, -1589220991);
            // The whole payload is the URL as a CP-1252 string. The fixed window name is used both
            // for the browser call and for the fallback.
            byte[] is
                    = new byte[(-1575287881 * networkConnection.packetCount)];
            buffer.readRawBytes(is, 0,
                    -1575287881 * networkConnection.packetCount, (byte) 85);
            String string = (StatCondition.readCp1252String
                    (is, 0, (networkConnection.packetCount * -1575287881), (byte) 38));
            String windowName = "opensn";
            if ((!client.javascriptEnabled
                    || !BrowserLauncher.tryOpenUrl(string, 1, windowName)))
                ClientHelpers.openUrl(string, true,
                        (ClientState
                                .preferences.enabledState
                                .getValueIndexed(681768959)) == 5,
                        windowName, client.secureMode,
                        client.popupAllowed, 1886966728);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.CLEAR_HOVERS == networkConnection.currentPacket) {
            // Uses the same range and key rules as SET_HOVER_EVENTS but keeps the mask and sets
            // the event type. An existing entry passes its mask on and is unlinked; a new one
            // takes 0, or for index -1 the mask of the component's shape.
            int key = buffer.readIntV1(-820577201);
            int id = buffer.readUnsignedShortLEA((byte) 86);
            if (id == 65535)
                id = -1;
            int type = buffer.readUnsignedShortLE((byte) 1);
            int stop = buffer.readUnsignedShortA(-622996329);
            if (65535 == stop)
                stop = -1;
            AbstractChunkStore.clearClientState((byte) -124);
            for (int iterator = id; iterator <= stop; iterator++) {
                long hash = iterator + ((long) key << 32);
                ComponentEvents rsBooleanLong
                        = ((ComponentEvents)
                        client.componentEvents.get(hash));
                ComponentEvents replacement;
                if (rsBooleanLong == null) {
                    if (iterator == -1) {
                        replacement = new ComponentEvents
                                (VarBitCache.getCachedObject(key, (byte) 84).shape
                                        .mask
                                        * -519848529, type);
                    } else {
                        replacement
                                = new ComponentEvents(0, type);
                    }
                } else {
                    replacement
                            = new ComponentEvents((-519848529 * (rsBooleanLong.mask)),
                            type);
                    rsBooleanLong.unlink(1680961276);
                }
                client.componentEvents.put(replacement, hash);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SPOT_ANIM == networkConnection.currentPacket) {
            int spotAnimId = buffer.readUnsignedShortLE((byte) 1);
            if (65535 == spotAnimId) {
                spotAnimId = -1;
            }
            int slot = buffer.readUnsignedByteC(753105665);
            int targetHash = buffer.readIntV2(833245455);
            int delay = buffer.readUnsignedShort(891830182);
            int height = buffer.readUnsignedShortLEA((byte) 54);
            int settings = buffer.readUnsignedByteA(-1139755876);
            // One byte packs the stack index (bits 0 to 2), the rotation (bits 3 to 6, with 15
            // meaning none) and the force-loop flag (bit 7). 155 (0x9B) gives index 3, rotation 3
            // and force loop on.
            int stackIndex = settings & 7;
            int rotation = settings >> 3 & 0xf;
            if (rotation == 15) {
                rotation = -1;
            }
            boolean forceLoop = 1 == (settings >> 7 & 1);
            // The top bits of the target select a tile, an npc or a player
            if (targetHash >> 30 != 0) {
                // Tile target: level in bits 28 and 29, x in bits 14 to 27 and y in bits 0 to 13,
                // made local by the area base. Tiles outside the area are skipped.
                WorldCoordinate base = client.world.getBase(377988923);
                int level = targetHash >> 28 & 3;
                int localX = (targetHash >> 14 & 0x3fff) - -858211123 * base.x;
                int localY = (targetHash & 0x3fff) - 1080799807 * base.y;
                if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 19)
                        && localY < client.world.getSizeY((byte) 78)) {
                    if (-1 == spotAnimId) {
                        // Tile nodes are keyed by localX << 16 | localY, so local 64, 64 gives
                        // 4194368. An id of -1 stops and removes the node at that key.
                        SpotAnimNode node = (SpotAnimNode) client.spotAnimNodes.get(localX
                                << 16 | localY);
                        if (node != null) {
                            node.entity.stop((byte) 89);
                            node.remove(1822729489);
                        }
                    } else {
                        // Tile centre in 512-unit space, so local 64 gives 33024.
                        int worldX = 256 + localX * 512;
                        int worldY = localY * 512 + 256;
                        int renderLevel = level;
                        // A bridge tile below level 3 is drawn one level higher. The entity keeps
                        // both the real level and the render level.
                        if (renderLevel < 3
                                && client.world.getCollisionData(-1520170011).isBridge(localX, localY, -884412143)) {
                            renderLevel++;
                        }
                        // The height is subtracted from the ground height at the tile centre to
                        // place the animation.
                        SpotAnimEntity entity = new SpotAnimEntity(client.world.getScene(-1120190392),
                                spotAnimId, delay, level, renderLevel, worldX,
                                HeightMap.getTileHeight(worldX, worldY, level, (byte) 1) - height, worldY, localX,
                                localX, localY, localY, stackIndex, forceLoop);
                        client.spotAnimNodes.put(new SpotAnimNode(entity),
                                localX << 16 | localY);
                    }
                }
            } else if (targetHash >> 29 != 0) {
                // Npc target: the low 16 bits are the npc table index. A missing npc skips the
                // update.
                int npcIndex = targetHash & 0xffff;
                ObjectNode npcNode = (ObjectNode) client.npcTable.get(npcIndex);
                if (npcNode != null) {
                    NpcEntity npc = (NpcEntity) npcNode.value;
                    ActiveSpotAnim spotAnim = npc.spotAnims[slot];
                    if (65535 == spotAnimId) {
                        spotAnimId = -1;
                    }
                    // When both the old and the new id are set, the rules below may keep the
                    // running animation. Every case they do not cover, including a new id of -1,
                    // replaces it.
                    boolean replace = true;
                    int currentId = spotAnim.id * -191538555;
                    if (-1 != spotAnimId && -1 != currentId) {
                        if (spotAnimId == currentId) {
                            SpotAnimDefinition definition = SpotAnimStore.loader.get(spotAnimId, 1115821906);
                            if (definition.looping && -1 != definition.sequenceId * -904404533) {
                                ObjectDefinition6 sequence = SequenceStore.loader.getDefinition(definition.sequenceId * -904404533,
                                        1213365523);
                                // For the same looping id with a sequence, the sequence's
                                // lightMode acts as the replay mode. Modes 0 and 2 keep the
                                // running animation, and 1 or any other value restarts it.
                                int replayMode = sequence.lightMode * 383773123;
                                if (replayMode != 0 && 2 != replayMode) {
                                    if (1 == replayMode) {
                                        replace = true;
                                    }
                                } else {
                                    replace = false;
                                }
                            }
                        } else {
                            SpotAnimDefinition definition = SpotAnimStore.loader.get(spotAnimId, 2095075160);
                            SpotAnimDefinition currentDefinition = SpotAnimStore.loader.get(currentId, -1038857080);
                            if (definition.sequenceId * -904404533 != -1 && -1 != -904404533 * currentDefinition.sequenceId) {
                                ObjectDefinition6 sequence = SequenceStore.loader.getDefinition(definition.sequenceId * -904404533,
                                        1213365523);
                                ObjectDefinition6 currentSequence = SequenceStore.loader.getDefinition(currentDefinition.sequenceId
                                        * -904404533, 1213365523);
                                // For different ids whose definitions both have sequences, a new
                                // sequence whose contourHeight is lower than the current one's
                                // keeps the current animation.
                                if (1675694665 * sequence.contourHeight < 1675694665 * currentSequence.contourHeight) {
                                    replace = false;
                                }
                            }
                        }
                    }
                    if (replace) {
                        spotAnim.id = spotAnimId * -2067362227;
                        spotAnim.height = -1869894539 * height;
                        spotAnim.rotation = rotation * 27460831;
                        if (-1 != spotAnimId) {
                            SpotAnimDefinition definition = SpotAnimStore.loader.get(spotAnimId, 1014214236);
                            // Looping definitions play in mode 0 and others in mode 2, and the
                            // force-loop bit overrides both with mode 1. An id of -1 stops the
                            // animator instead.
                            int playMode = definition.looping ? 0 : 2;
                            if (forceLoop) {
                                playMode = 1;
                            }
                            spotAnim.animator.play(definition.sequenceId * -904404533, delay, playMode, false,
                                    (byte) -10);
                        } else {
                            spotAnim.animator.startSequence(-1, (byte) 31);
                        }
                    }
                }
            } else if (targetHash >> 28 != 0) {
                // Player target: the low 16 bits are the player index. The local player's index
                // maps to the local player object, not to the players array.
                int playerIndex = targetHash & 0xffff;
                Player player;
                if (playerIndex == client.localPlayerIndex * 130633315) {
                    player = ClientUtils.localPlayer;
                } else {
                    player = client.players[playerIndex];
                }
                if (player != null) {
                    ActiveSpotAnim spotAnim = player.spotAnims[slot];
                    if (65535 == spotAnimId) {
                        spotAnimId = -1;
                    }
                    // The replacement rules are the same as in the npc branch.
                    boolean replace = true;
                    int currentId = spotAnim.id * -191538555;
                    if (-1 != spotAnimId && currentId != -1) {
                        if (spotAnimId == currentId) {
                            SpotAnimDefinition definition = SpotAnimStore.loader.get(spotAnimId, 2132049889);
                            if (definition.looping && -1 != definition.sequenceId * -904404533) {
                                ObjectDefinition6 sequence = SequenceStore.loader.getDefinition(definition.sequenceId * -904404533,
                                        1213365523);
                                int replayMode = 383773123 * sequence.lightMode;
                                if (replayMode != 0 && 2 != replayMode) {
                                    if (replayMode == 1) {
                                        replace = true;
                                    }
                                } else {
                                    replace = false;
                                }
                            }
                        } else {
                            SpotAnimDefinition definition = SpotAnimStore.loader.get(spotAnimId, 207259713);
                            SpotAnimDefinition currentDefinition = SpotAnimStore.loader.get(currentId, 163762530);
                            if (-1 != definition.sequenceId * -904404533 && -1 != -904404533 * currentDefinition.sequenceId) {
                                ObjectDefinition6 sequence = SequenceStore.loader.getDefinition(-904404533 * definition.sequenceId,
                                        1213365523);
                                ObjectDefinition6 currentSequence = SequenceStore.loader.getDefinition(-904404533
                                        * currentDefinition.sequenceId, 1213365523);
                                if (1675694665 * sequence.contourHeight < currentSequence.contourHeight * 1675694665) {
                                    replace = false;
                                }
                            }
                        }
                    }
                    if (replace) {
                        spotAnim.id = spotAnimId * -2067362227;
                        spotAnim.height = height * -1869894539;
                        spotAnim.rotation = rotation * 27460831;
                        // Unlike the npc branch, player spot animations also store the stack
                        // index.
                        spotAnim.stackIndex = stackIndex * 612594291;
                        if (spotAnimId != -1) {
                            SpotAnimDefinition definition = SpotAnimStore.loader.get(spotAnimId, 1204823225);
                            int playMode = definition.looping ? 0 : 2;
                            if (forceLoop) {
                                playMode = 1;
                            }
                            spotAnim.animator.play(-904404533 * definition.sequenceId, delay, playMode, false,
                                    (byte) 0);
                        } else {
                            spotAnim.animator.startSequence(-1, (byte) 18);
                        }
                    }
                }
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.ENQUEUE_SPAWN_DEFAULT) {
            // 65535 means no sound. This variant passes true and a fixed rate of 256, while
            // SET_IF_SET_MODEL_LIGHT_SCRIPT_IF passes false with a rate read from the packet.
            int soundId = buffer.readUnsignedShort(968616596);
            if (soundId == 65535) {
                soundId = -1;
            }
            int repeats = buffer.readUnsignedByte();
            int delay = buffer.readUnsignedShort(-50573010);
            int volume = buffer.readUnsignedByte();
            LocationKey.enqueueSpawn(soundId, repeats, delay, volume, true, 256, (short) -6952);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_CAMERA_TARGET == networkConnection.currentPacket) {
            int x = buffer.readUnsignedByteA(-1139755876);
            // The height is scaled by 4 through the shift. The x, y, acceleration and speed values
            // are passed as read.
            int height = buffer.readUnsignedShort(-1724906053) << 2;
            int speed = buffer.readUnsignedByte();
            int y = buffer.readUnsignedByteS((byte) -49);
            int acceleration = buffer.readUnsignedByteS((byte) 14);
            AbstractChunkStore.clearClientState((byte) -38);
            CameraTarget.setCameraTarget(x, y, height, acceleration, speed, 801229875);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_ROOT_INTERFACE == networkConnection.currentPacket) {
            int rootId = buffer.readUnsignedShortLE((byte) 1);
            // 65535 means no root interface and becomes -1.
            if (rootId == 65535) {
                rootId = -1;
            }
            InterfaceManager.setRootInterface(rootId, -302198370);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_TEXT_VALUE) {
            int componentHash = buffer.readInt((byte) 2);
            String string = buffer.readString(2010348583);
            AbstractChunkStore.clearClientState((byte) -42);
            StringComponents.setComponentString(componentHash, string, -492106845);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_COMPONENT_SCROLL) {
            int value = buffer.readUnsignedShortLE((byte) 1);
            int componentHash = buffer.readIntV1(-2145250520);
            AbstractChunkStore.clearClientState((byte) -51);
            // Sets the scroll position of the component to the short value.
            ScrollHandler.setScroll(componentHash, value, -718219197);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.PLAY_SOUND) {
            int soundId = buffer.readUnsignedShort(1060472807);
            if (65535 == soundId) {
                soundId = -1;
            }
            int repeats = buffer.readUnsignedByte();
            int delay = buffer.readUnsignedShort(-1026052697);
            int volume = buffer.readUnsignedByte();
            // PLAY_SOUND carries a rate short and passes five values to addPendingEntity.
            int rate = buffer.readUnsignedShort(209027355);
            PlayerSyncReader.addPendingEntity(soundId, repeats, delay, volume, rate, (byte) 8);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.UPDATE_SKILL == networkConnection.currentPacket) {
            // Reads the experience, current level and skill index; the base level is then derived
            // from the experience table.
            int experience = buffer.readIntV2(1892589650);
            int level = buffer.readUnsignedByteS((byte) -19);
            int skill = buffer.readUnsignedByte();
            client.skillExperience[skill] = experience;
            client.skillLevels[skill] = level;
            // The base level starts at 1 and becomes index + 2 for each of the first
            // levelCaps[skill] - 1 table entries the experience reaches. With an ascending table,
            // reaching entries 0 and 1 but not 2 gives 3.
            client.skillBaseLevels[skill] = 1;
            int levelCount = SkillData.levelCaps[skill] - 1;
            for (int index = 0; index < levelCount; index++) {
                if (experience >= SkillData.xpTable[index]) {
                    client.skillBaseLevels[skill] = 2 + index;
                }
            }
            // Records the skill in the 32-entry changed-skills ring.
            client.changedSkills[(client.changedSkillCount += 863981351) * 285683863 - 1 & 0x1f] = skill;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.REFRESH_ROOT_INTERFACE == networkConnection.currentPacket) {
            // -1 means no root interface, so nothing is refreshed.
            if (-1 != 388111525 * client.rootInterfaceId) {
                InterfaceRefresher.refreshInterface(388111525 * client.rootInterfaceId, 0, (byte) 26);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_COMPONENT_TEXT == networkConnection.currentPacket) {
            int id = buffer.readUnsignedShortLE((byte) 1);
            String string = buffer.readString(2010348583);
            AbstractChunkStore.clearClientState((byte) -19);
            OggMediaDecoder.setComponentText(id, string, (short) 10517);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.ADD_TILE_MARKER == networkConnection.currentPacket) {
            int packedCoord = buffer.readIntLE(816859287);
            int markerType = buffer.readUnsignedByteC(-1092912867);
            int duration = buffer.readUnsignedByteC(2132860720);
            int value = buffer.readInt((byte) 2);
            int extra = buffer.readUnsignedByteA(-1139755876);
            // The level takes every bit above 27 with no mask, x takes bits 14 to 27 and y bits 0
            // to 13. x and y are passed without converting them to local coordinates.
            int level = packedCoord >> 28;
            int x = packedCoord >> 14 & 0x3fff;
            int y = packedCoord & 0x3fff;
            MarkerSetting.addTileMarker(level, x, y, markerType, duration, value, extra, -1447989070);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_VARC_INT == networkConnection.currentPacket) {
            int varcId = buffer.readUnsignedShort(-1913174750);
            int value = buffer.readInt((byte) 2);
            // The varc table is created on first use, sized from the secondary cache's file count.
            // Ids index it directly.
            if (VarcStore.values == null) {
                VarcStore.values = new Object[SecondaryCacheHolder.cache.fileCount * -110887103];
            }
            VarcStore.values[varcId] = new Integer(value);
            // Records the varc id in the 32-entry changed-varcs ring.
            client.changedVarcs[(client.changedVarcCount += 1776973475) * 2047405323 - 1 & 0x1f] = varcId;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.QUICKCHAT_CLAN) {
            boolean bool = buffer.readUnsignedByte() == 1;
            String string = buffer.readString(2010348583);
            long messageHigh = buffer.readUnsignedShort(-479544547);
            long messageLow = buffer.readTriByte((byte) 0);
            int modIcon = buffer.readUnsignedByte();
            int phraseId = buffer.readUnsignedShort(759551403);
            long hash_ = messageLow + (messageHigh << 32);
            boolean ignored = false;
            Object object = null;
            // Quick-chat form of the channel message. It uses the same repeat ring and channel
            // lookup but only the name-list filter, builds the text with the phrase formatter, and
            // uses type 42 for own and 45 for guest channels.
            NamedEntryList channel = bool ? AngleTracker.ownChannel : ClanHolder.guestChannel;
            if (channel != null) {
                for (int index = 0; index < 100; index++) {
                    if (hash_ == client.recentMessageIds[index]) {
                        ignored = true;
                        break;
                    }
                }
                if (!ignored && modIcon <= 1 && ObjectCache2.isInNameList(string, -304457517)) {
                    ignored = true;
                }
            } else {
                ignored = true;
            }
            if (!ignored) {
                client.recentMessageIds[client.recentMessageIndex * -1993803727] = hash_;
                client.recentMessageIndex = (client.recentMessageIndex * -1993803727 + 1) % 100 * -1402249007;
                String message = ComparatorHolder.comparator.get(phraseId, -20308427)
                        .formatText(buffer, -2014239879);
                int type = bool ? 42 : 45;
                if (modIcon == 2 || modIcon == 3)
                    ModelBuffer.enqueueMessage(type, 0, DefinitionLoader5.formatImageTag(1, (byte) -48) + string,
                            DefinitionLoader5.formatImageTag(1, (byte) -73) + string, string, message,
                            channel.name, phraseId, 1875496637);
                else if (1 == modIcon)
                    ModelBuffer.enqueueMessage(type, 0, DefinitionLoader5.formatImageTag(0, (byte) -32) + string,
                            DefinitionLoader5.formatImageTag(0, (byte) -3) + string, string, message,
                            channel.name, phraseId, 1875496637);
                else
                    ModelBuffer.enqueueMessage(type, 0, string, string, string, message, channel.name,
                            phraseId, 1875496637);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_RUN_MODE) {
            MinimapRenderer.mapMode = buffer.readUnsignedByte() * -199579029;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.WORLD_HOP == networkConnection.currentPacket) {
            int worldId = buffer.readUnsignedShort(900529367);
            String host = buffer.readString(2010348583);
            boolean bool = buffer.readUnsignedByte() == 1;
            // The current world is kept as the target before the login world is switched, the game
            // state set to 12 and the world state reset.
            PendingWorld.targetWorld = WorldState.currentWorld;
            PlayerState.worldHopFlag = bool;
            WorldSelector.setLoginWorld(worldId, host, (byte) 99);
            ConfigLoader.setGameState(12, -836519963);
            BufferedAudioStream.resetWorldState(0);
            // The old world's socket closes; state 12 then logs in to the new one.
            networkConnection.close(0);
            networkConnection.currentPacket = null;
            // Returns false, the same value the reader gives when input bytes are missing.
            return false;
        }
        if (IncomingPacket.SET_COMPONENT_ITEM == networkConnection.currentPacket) {
            int low = buffer.readUnsignedShortLEA((byte) 75);
            int high = buffer.readUnsignedShortLE((byte) 1);
            int componentHash = buffer.readIntLE(938807287);
            AbstractChunkStore.clearClientState((byte) -44);
            // The item value is low plus high shifted up 16 bits, so high 1 and low 5 give 65541.
            ItemComponents.setComponentItem(componentHash, low + (high << 16), 2144867191);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_WEIGHT == networkConnection.currentPacket) {
            // A signed little-endian short becomes the weight, and the status cycle is stamped.
            client.weight = buffer.readShortLE((byte) 2) * 503333655;
            client.lastStatusCycle = client.gameCycle * 1230782153;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.MAP_PROJECTILE == networkConnection.currentPacket) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.MAP_PROJECTILE, (byte) 40);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_COMPONENT_HIDDEN) {
            int componentHash = buffer.readIntV1(117891665);
            boolean hidden = buffer.readUnsignedByteS((byte) 32) == 1;
            AbstractChunkStore.clearClientState((byte) -87);
            VisibilityHandler.setComponentHidden(componentHash, hidden, 1706396286);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.UPDATE_SLOT_DATA) {
            int slot = buffer.readUnsignedByte();
            if (buffer.readUnsignedByte() == 0) {
                // A zero byte gives an empty slot state; any other value starts a state to decode.
                client.slotStates[slot] = new SlotState();
            } else {
                // Step back so the state decodes the byte that was just checked
                buffer.position -= -1614012901;
                client.slotStates[slot] = new SlotState(buffer);
            }
            client.lastSlotUpdateCycle = client.gameCycle * 527423205;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SEND_RAW_DATA == networkConnection.currentPacket) {
            boolean bool = buffer.readUnsignedByte() == 1;
            // The flag byte takes one byte, so the raw data is the payload length minus one.
            byte[] is = new byte[networkConnection.packetCount * -1575287881 - 1];
            buffer.readBytes(is, 0, networkConnection.packetCount * -1575287881 - 1, (byte) 76);
            EntryList.loadEntries(bool, is);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_CHAT_SETTINGS) {
            // Two single bytes for two chat settings fields.
            client.pendingActionArg = buffer.readUnsignedByteC(-686819077) * -438983129;
            client.nameTagMode = buffer.readUnsignedByte() * -1362492975;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.LOGOUT == networkConnection.currentPacket) {
            // Runs logout cleanup without keeping the session, then returns false.
            CacheManager.logoutCleanup(false, -911035050);
            networkConnection.currentPacket = null;
            return false;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_SYSTEM_UPDATE) {
            // A signed little-endian short becomes the system update timer.
            client.systemUpdateTimer = buffer.readShortLE((byte) -57) * 1231971921;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.FRIEND_SERVER_STATUS == networkConnection.currentPacket) {
            // Sets gameMode to a fixed value and stamps the friends update cycle. No payload is
            // read.
            client.gameMode = 876793331;
            client.lastFriendsUpdateCycle = -93263521 * client.gameCycle;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_COMPONENT_LOCAL_PLAYER) {
            int componentHash = buffer.readIntLE(452372513);
            AbstractChunkStore.clearClientState((byte) -9);
            // Sets media kind 3 on the component to the local player's index, with extra 0.
            ComponentMedia.setMedia(componentHash, 3, 130633315 * client.localPlayerIndex, 0, -493913993);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.PING_REQUEST == networkConnection.currentPacket) {
            // Replies with a PING_REPLY that holds the measured frame rate and then the two
            // received ints, each in its own encoding. The reply is queued after pending packets
            // and uses the connection's cipher.
            int first = buffer.readInt((byte) 2);
            int second = buffer.readInt((byte) 2);
            OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.PING_REPLY,
                    networkConnection.cipher, 2026103457);
            packet.buffer.writeIntLE(client.measuredFrameRate * -661633915, -1327480712);
            packet.buffer.writeInt(first, -40028834);
            packet.buffer.writeIntV1(second, -390081890);
            networkConnection.addPacketLast(packet, -1886308735);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RESET_SCENE_STATE == networkConnection.currentPacket) {
            // Calls TerrainConfig.resetClientState. No payload is read.
            TerrainConfig.resetClientState(-1002672191);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CLOSE_COMPONENT) {
            int componentId = buffer.readUnsignedShortLEA((byte) 51);
            AbstractChunkStore.clearClientState((byte) -107);
            // Closes the component given by the short.
            ComponentCloser.closeComponent(componentId, 856594008);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_COMPONENT_ANIMATION == networkConnection.currentPacket) {
            int animationId = buffer.readUnsignedShort(1600072062);
            int componentId = buffer.readUnsignedShortA(-201598102);
            AbstractChunkStore.clearClientState((byte) -92);
            // Sets the component animation, passing 0 as the third argument.
            AnimationComponents.setComponentAnimation(componentId, animationId, 0, (short) 29809);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MAP_OBJECT_ANIM) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.MAP_OBJECT_ANIM, (byte) 33);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MAP_SOUND) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.MAP_SOUND, (byte) -2);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.OPEN_INTERFACE_SUB == networkConnection.currentPacket) {
            // Reads in wire order; the keys are passed in index order and the node carries
            // interface id, type and value.
            int type = buffer.readUnsignedByteA(-1139755876);
            int key3 = buffer.readIntLE(451178014);
            int interfaceId = buffer.readUnsignedShort(-1047615905);
            int value = buffer.readUnsignedShort(-389843285);
            int key2 = buffer.readIntV2(990310325);
            int key1 = buffer.readIntLE(197153423);
            int key0 = buffer.readIntV1(423236365);
            int parentHash = buffer.readIntLE(1280828443);
            AbstractChunkStore.clearClientState((byte) -3);
            InterfaceManager.openSubInterface(parentHash, new TripleInterfaceNode(interfaceId, type, value),
                    new int[]{key0, key1, key2, key3}, false, 187875866);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_TELEBLOCK) {
            int gameMessageId = buffer.readUnsignedShort(-22513022);
            // One little-endian int per appearance slot, the count being the appearance array's
            // length. All of them are read even when the npc is missing, so the colour byte after
            // them is found.
            int[] appearance = new int[AppearanceTables.getAppearanceArray((byte) 8).length];
            for (int index = 0;
                 index < AppearanceTables.getAppearanceArray((byte) 6).length;
                 index++)
                appearance[index] = buffer.readIntLE(1991170881);
            int colour = buffer.readUnsignedByteC(837432564);
            ObjectNode npcNode
                    = ((ObjectNode)
                    client.npcTable.get(gameMessageId));
            if (null != npcNode)
                AppearanceApplier.applyAppearance
                        ((NpcEntity) npcNode.value,
                                appearance, colour, true, -470933679);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.UPDATE_LOGOUT_ICON == networkConnection.currentPacket) {
            // The icon byte is stored as logoutIcon after the client state call.
            int icon = buffer.readUnsignedByteA(-1139755876);
            AbstractChunkStore.clearClientState((byte) -24);
            client.logoutIcon = icon * 379965525;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_IF_SHOWTEXT_SCRIPT) {
            int type = buffer.readUnsignedByte();
            int value = buffer.readUnsignedShort(1695329059);
            int componentHash = buffer.readIntLE(1046706331);
            int extra = buffer.readUnsignedShortA(986231084);
            AbstractChunkStore.clearClientState((byte) -37);
            // Passes the values in a different order from the reads: component, type, extra,
            // value.
            EffectManager.queueWidgetPacket(componentHash, type, extra, value,
                    2066253341);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SEND_TEXT_PLAYER
                == networkConnection.currentPacket) {
            // The type is the container. Each record is a smart option index and an action short,
            // and for a non-zero action an id byte where 255 escapes to an int. Action 0 is passed
            // as -1 with id 0.
            int type = buffer.readUnsignedShort(-944869033);
            int flags = buffer.readUnsignedByte();
            boolean bool = (flags & 1) == 1;
            while ((buffer.position * -463893485)
                    < (networkConnection.packetCount * -1575287881)) {
                int option = buffer.readSmart((byte) 74);
                int actionId = buffer.readUnsignedShort(1970432454);
                int id = 0;
                if (actionId != 0) {
                    id = buffer.readUnsignedByte();
                    if (id == 255)
                        id = buffer.readInt((byte) 2);
                }
                OutgoingPacket
                        .setIndexedValue(type, option, actionId - 1, id, bool, (byte) 1);
            }
            // Records the container in the 32-entry changed-containers ring.
            client.changedContainers[(client.changedContainerCount -=
                    1482262559) * 1668025377 - 1 & 0x1f] = type;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_EVENT_TYPE == networkConnection.currentPacket) {
            byte id = buffer.readByteS(-1568061945);
            int animationId = buffer.readUnsignedShort(-1133173812);
            AbstractChunkStore.clearClientState((byte) -66);
            // The signed byte is passed as the target of setAnimationState.
            AnimationState.setAnimationState(animationId, id,
                    (byte) 32);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.REGISTER_ANIMATORS) {
            // Stores a long in the varc table at this id, creating the table on first use, and
            // records the id in the varc change ring.
            int droppedItemId = buffer.readUnsignedShort(-1053374346);
            long playerID = buffer.readLong(518309022);
            if (VarcStore.values == null)
                VarcStore.values
                        = new Object[(-110887103
                        * SecondaryCacheHolder.cache.fileCount)];
            VarcStore.values[droppedItemId]
                    = new Long(playerID);
            client.changedVarcs[(client.changedVarcCount += 1776973475) * 2047405323
                    - 1 & 0x1f] = droppedItemId;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket
                == IncomingPacket.CC_FORWARD_SITE) {
            // Single clan member update. An icon byte of -128 removes the member; any other value
            // adds or updates one.
            String string = buffer.readString(2010348583);
            boolean bool = buffer.readUnsignedByte() == 1;
            String displayName;
            if (bool)
                displayName = buffer.readString(2010348583);
            else
                displayName = string;
            int worldId = buffer.readUnsignedShort(871915579);
            byte chatboxIcon = buffer.readByte(1794555816);
            boolean removal = false;
            if (-128 == chatboxIcon)
                removal = true;
            if (!removal) {
                String worldName = buffer.readString(2010348583);
                // Builds the new member with a normalized display name. That normalized name is
                // the sort key of ClanList.members.
                ComponentChecker helpPlayer = new ComponentChecker();
                helpPlayer.name = string;
                helpPlayer.displayName = displayName;
                helpPlayer.normalizedName
                        = ServerEnvironment.normalizeText(helpPlayer.displayName,
                        2093041590);
                helpPlayer.world = -1966045509 * worldId;
                helpPlayer.rank = chatboxIcon;
                helpPlayer.worldName = worldName;
                int index;
                // Searches from the end of the sorted list. An equal key updates that member in
                // place and returns; a smaller key stops the scan with index at the slot to insert
                // after. With keys a, c, e and a new d, the scan stops at c (index 1) and d goes
                // into slot 2.
                for (index = 590796789 * ClanState.memberCount - 1;
                     index >= 0; index--) {
                    int compare
                            = (ClanList.members[index].normalizedName
                            .compareTo
                                    (helpPlayer.normalizedName));
                    if (compare == 0) {
                        ClanList.members[index].world
                                = worldId * -1966045509;
                        ClanList.members[index].rank
                                = chatboxIcon;
                        ClanList.members[index].worldName
                                = worldName;
                        if ((displayName.equals
                                (ClientUtils.localPlayer
                                        .displayName)))
                            ClanRank.localRank = chatboxIcon;
                        client.lastClanListCycle
                                = 2027537985 * client.gameCycle;
                        networkConnection.currentPacket = null;
                        return true;
                    }
                    if (compare < 0)
                        break;
                }
                // When the array is already full, the new member is dropped.
                if (ClanList.members != null
                        && 590796789 * ClanState.memberCount
                        >= ClanList.members.length) {
                    networkConnection.currentPacket = null;
                    return true;
                }
                // Members after index move up one slot to free slot index + 1.
                for (int moved = ClanState.memberCount * 590796789 - 1;
                     moved > index; moved--)
                    ClanList.members[1 + moved]
                            = ClanList.members[moved];
                // The first member allocates a 100-slot array.
                if (590796789 * ClanState.memberCount == 0)
                    ClanList.members
                            = new ComponentChecker[100];
                ClanList.members[index + 1] = helpPlayer;
                ClanState.memberCount -= 2140545955;
                // When the added member is the local player, localRank is also set.
                if ((displayName.equals
                        (ClientUtils.localPlayer
                                .displayName)))
                    ClanRank.localRank = chatboxIcon;
            } else {
                // A removal on an empty list does nothing.
                if (ClanState.memberCount * 590796789 == 0) {
                    networkConnection.currentPacket = null;
                    return true;
                }
                boolean dirty_ = false;
                int index;
                // Finds the first member with the same display name and world. If one is found,
                // later members shift down one slot and the last slot is cleared.
                for (index = 0; (index < (ClanState.memberCount * 590796789)
                        && (!(ClanList.members[index].displayName
                        .equals(displayName))
                        || (2074857075 * ClanList.members[index].world
                        != worldId))); index++) {
                }
                if (index < ClanState.memberCount * 590796789) {
                    for (; index < ClanState.memberCount * 590796789 - 1; index++)
                        ClanList.members[index]
                                = ClanList.members[index + 1];
                    ClanState.memberCount -= -2140545955;
                    ClanList.members[590796789 * ClanState.memberCount]
                            = null;
                }
            }
            // Stamps the clan list cycle after an add or a removal.
            client.lastClanListCycle = 2027537985 * client.gameCycle;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.ACTIVE_GENERAL_CLIENT
                == networkConnection.currentPacket) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.ACTIVE_GENERAL_CLIENT, (byte) 10);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CREAT_TREEM_MAP_LAYOUT) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.CREAT_TREEM_MAP_LAYOUT, (byte) -10);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.RECEIVE_TEXT_PUBLIC) {
            boolean bool = buffer.readUnsignedByte() == 1;
            String username = buffer.readString(2010348583);
            String string = username;
            if (bool)
                string = buffer.readString(2010348583);
            int modIcon = buffer.readUnsignedByte();
            // Quick-chat private message of type 25. Icons 0 and 1 go through the name-list filter
            // only, there is no repeat check, and the phrase formatter builds the text.
            int phraseId = buffer.readUnsignedShort(1915150118);
            boolean ignored = false;
            if (modIcon <= 1) {
                if (ObjectCache2.isInNameList(string, 64098373))
                    ignored = true;
            }
            if (!ignored) {
                String message
                        = ComparatorHolder.comparator.get(phraseId, -547465555)
                        .formatText
                                (buffer, -2135890726);
                if (2 == modIcon)
                    ModelBuffer.enqueueMessage(25, 0, DefinitionLoader5.formatImageTag(1, (byte) -4) + username,
                                    (DefinitionLoader5.formatImageTag(1, (byte) -11)) + string, username,
                                    message, null, phraseId, 1875496637);
                else if (modIcon == 1)
                    ModelBuffer.enqueueMessage(25, 0, DefinitionLoader5.formatImageTag(0, (byte) -26) + username,
                                    (DefinitionLoader5.formatImageTag(0, (byte) -53)) + string, username,
                                    message, null, phraseId, 1875496637);
                else
                    ModelBuffer.enqueueMessage(25, 0, username, string, username, message,
                            null, phraseId, 1875496637);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CC_TEXT) {
            int varpId = buffer.readUnsignedShort(950826998);
            int value = buffer.readIntLE(861936248);
            // Stores a full int as the value of varp varpId.
            ShaderDefinition.bitStore
                    .setValue(varpId, value, -535450624);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_WALKTHROUGH) {
            int type = buffer.readUnsignedByteS((byte) -110);
            byte flag = buffer.readByteS(-1327087501);
            AbstractChunkStore.clearClientState((byte) -113);
            // Passes the signed byte and the type to forward.
            ForwardHandler.forward(flag, type, (short) 28989);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.INCOMING_PACKET_REDIRECT == networkConnection.currentPacket) {
            // Advances the position by a fixed amount and verifies the checksum. Only a passing
            // check writes the buffer, up to the position less 28.
            buffer.position += 2052279028;
            if (buffer.verifyChecksum(-1808533523))
                SlotKind.writeBufferToStream(buffer, -463893485 * buffer.position
                                - 28,
                        2014482406);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SWITCH_ANIMATORS) {
            // Moves the open interface node keyed at sourceId to the key id.
            int sourceId = buffer.readIntLE(1065347428);
            int id = buffer.readIntLE(2054603866);
            AbstractChunkStore.clearClientState((byte) -98);
            InterfaceNode manager
                    = ((InterfaceNode)
                    client.openInterfaces.get(sourceId));
            InterfaceNode modelManager
                    = ((InterfaceNode)
                    client.openInterfaces.get(id));
            // An interface already open at id has its entities removed. The flag is true unless
            // the moving node has the same group id.
            if (modelManager != null)
                LocationShape.removeEntityGroup(modelManager,
                                (manager == null
                                        || (((manager.groupId * -1618985261)
                                        != (-1618985261
                                                * modelManager.groupId)))),
                                false, 1209493881);
            // The moving node is unlinked from its old key before it is put under the new one.
            if (null != manager) {
                manager.unlink(1303833195);
                client.openInterfaces.put(manager, id);
            }
            // Both components are marked visible. The destination is refreshed with the widget
            // entry chosen by its id's upper 16 bits.
            LocationDefinition component = VarBitCache.getCachedObject(sourceId, (byte) 44);
            if (component != null)
                RequestQueue.markVisible(component,
                        1465104083);
            component = VarBitCache.getCachedObject(id, (byte) 56);
            if (component != null) {
                RequestQueue.markVisible(component,
                        1465104083);
                RenderContext.refresh(ScriptTable.widgetEntries
                                [((component.id * 1348581957) >>> 16)],
                        component, true, (byte) 1);
            }
            // The root interface is then refreshed with mode 1, unless it is -1.
            if (client.rootInterfaceId * 388111525 != -1)
                InterfaceRefresher.refreshInterface(client.rootInterfaceId * 388111525, 1, (byte) 31);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_IF_SET_MODEL_LIGHT_SCRIPT_IF == networkConnection.currentPacket) {
            int soundId = buffer.readUnsignedShort(888879083);
            if (65535 == soundId)
                soundId = -1;
            int repeats = buffer.readUnsignedByte();
            int delay = buffer.readUnsignedShort(-1167272490);
            int volume = buffer.readUnsignedByte();
            int rate = buffer.readUnsignedShort(-1139462135);
            LocationKey.enqueueSpawn(soundId, repeats, delay, volume, false, rate,
                    (short) -4086);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.EXECUTE_SERVER_SCRIPT == networkConnection.currentPacket) {
            // A payload of only the flag byte clears the own or guest settings. A longer one
            // decodes a new ParameterTable into the chosen holder.
            client.lastClanSettingsCycle = client.gameCycle * 892400221;
            boolean bool = buffer.readUnsignedByte() == 1;
            if (1 == networkConnection.packetCount * -1575287881) {
                if (bool)
                    ServiceHolder.ownSettings = null;
                else
                    SettingsHolder.guestSettings = null;
                networkConnection.currentPacket = null;
                return true;
            }
            if (bool)
                ServiceHolder.ownSettings
                        = new ParameterTable(buffer);
            else
                SettingsHolder.guestSettings
                        = new ParameterTable(buffer);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.DEV_LEVEL_INSPECT) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.DEV_LEVEL_INSPECT, (byte) 64);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MINIMENU_UPDATE) {
            int modelAnimationId = buffer.readUnsignedShort(972254671);
            // Stores a signed byte as an Integer varc, creating the table on first use.
            byte index = buffer.readByte(1712559028);
            if (VarcStore.values == null)
                VarcStore.values
                        = new Object[(SecondaryCacheHolder.cache.fileCount
                        * -110887103)];
            VarcStore.values[modelAnimationId]
                    = new Integer(index);
            client.changedVarcs[(client.changedVarcCount += 1776973475) * 2047405323
                    - 1 & 0x1f] = modelAnimationId;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RESET_RENDERER == networkConnection.currentPacket) {
            // Runs logout cleanup with LoginFlags.keepSession, then returns false.
            CacheManager.logoutCleanup(LoginFlags.keepSession, -911035050);
            networkConnection.currentPacket = null;
            return false;
        }
        if (IncomingPacket.FRIENDCHAT_FORWARD_SITE == networkConnection.currentPacket) {
            // Private message with the repeat ring and the hide-chat and name-list filters. Icons
            // 2 and 1 use type 7 with image tags 1 and 0, and every other icon uses type 3.
            boolean bool = buffer.readUnsignedByte() == 1;
            String string = buffer.readString(2010348583);
            String username = string;
            if (bool)
                username = buffer.readString(2010348583);
            long padding = buffer.readUnsignedShort(-740861433);
            long userHash = buffer.readTriByte((byte) 0);
            int modIcon = buffer.readUnsignedByte();
            long hash_ = (padding << 32) + userHash;
            boolean ignored = false;
            for (int index = 0; index < 100; index++) {
                if (hash_ == client.recentMessageIds[index]) {
                    ignored = true;
                    break;
                }
            }
            if (!ignored && modIcon <= 1) {
                if ((client.hideChat && !client.isModerator)
                        || client.chatDisabled)
                    ignored = true;
                else if (ObjectCache2.isInNameList(username, -747821718))
                    ignored = true;
            }
            if (!ignored) {
                client.recentMessageIds[client.recentMessageIndex * -1993803727] = hash_;
                client.recentMessageIndex
                        = -1402249007 * ((1 + client.recentMessageIndex * -1993803727) % 100);
                String message
                        = (NetworkConnection
                        .escapeTags(ScriptExecutor.readString(buffer, -373056652), (byte) 1));
                if (modIcon == 2)
                    ModelBuffer.enqueueMessage(7, 0, DefinitionLoader5.formatImageTag(1, (byte) -103) + string,
                                    (DefinitionLoader5.formatImageTag(1, (byte) -101)) + username, string,
                                    message, null, -1, 1875496637);
                else if (1 == modIcon)
                    ModelBuffer.enqueueMessage(7, 0, DefinitionLoader5.formatImageTag(0, (byte) -91) + string,
                                    (DefinitionLoader5.formatImageTag(0, (byte) 7)) + username, string,
                                    message, null, -1, 1875496637);
                else
                    ModelBuffer.enqueueMessage(3, 0, string, username, string, message,
                            null, -1, 1875496637);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.ACTIVE_SEPERATE_MOD_CLIENT) {
            // When the local player's slot is still empty, the leading local-player block is read
            // first and its bytes are taken off the payload length. A 500-byte payload with a
            // 20-byte block leaves position 20 and length 480, so bytes 20 to 499 are copied.
            int localIndex = client.localPlayerIndex * 130633315;
            if (localIndex >= 0 && client.players[localIndex] == null) {
                // The first region after login leads with the local player's bit block.
                PlayerSyncReader.holdLocalPlayer(buffer);
                networkConnection.packetCount -= buffer.position * -463893485 * 793790983;
            }
            PacketBuffer data
                    = new PacketBuffer(-1575287881 * networkConnection.packetCount);
            System.arraycopy
                    ((networkConnection.inBuffer
                                    .data),
                            (-463893485
                                    * networkConnection.inBuffer
                                    .position),
                            data.data, 0,
                            -1575287881 * networkConnection.packetCount);
            // Scene state is reset and a STATIC request is queued, following the same preference
            // rule as the dynamic region handler.
            SceneReset.resetClientState(-45843310);
            if (ClientState.preferences
                    .levelValueState.getLevelValueWithArg((byte) -76) == 1)
                LocationDefinition.loadQueue
                        .enqueue(new RegionRequest(RegionType.STATIC,
                                data),
                                -1495077741);
            else
                client.world
                        .queueRebuild(new RegionRequest
                                        (RegionType.STATIC,
                                                data),
                                (byte) 59);
            networkConnection.currentPacket = null;
            return false;
        }
        if (IncomingPacket.CLAN_CHANNEL_FULL == networkConnection.currentPacket) {
            client.lastClanListCycle = client.gameCycle * 2027537985;
            // An empty payload clears the clan name, owner and member list.
            if (networkConnection.packetCount * -1575287881 == 0) {
                client.clanOwner = null;
                client.clanName = null;
                ClanState.memberCount = 0;
                ClanList.members = null;
                networkConnection.currentPacket = null;
                return true;
            }
            client.clanName = buffer.readString(2010348583);
            // A set flag means an extra string follows; it is read and discarded.
            boolean bool = buffer.readUnsignedByte() == 1;
            if (bool) {
                buffer.readString(2010348583);
            }
            long ownerHash = buffer.readLong(1494658878);
            // The owner arrives as a base-37 long and is turned into a string.
            client.clanOwner = ClientDebugConsole.base37ToString(ownerHash);
            ClanPermissions.kickRank = buffer.readByte(1435117129);
            int memberCount = buffer.readUnsignedByte();
            // A member count byte of 255 stops here. The old member list is kept, while the name,
            // owner and kick rank are already updated.
            if (255 == memberCount) {
                networkConnection.currentPacket = null;
                return true;
            }
            ClanState.memberCount = -2140545955 * memberCount;
            // A fresh 100-slot array is filled and sorted, and only then assigned, so
            // ClanList.members never holds a half-built list.
            ComponentChecker[] members = new ComponentChecker[100];
            for (int index = 0; index < ClanState.memberCount * 590796789; index++) {
                members[index] = new ComponentChecker();
                members[index].name = buffer.readString(2010348583);
                bool = buffer.readUnsignedByte() == 1;
                if (bool) {
                    members[index].displayName = buffer.readString(2010348583);
                } else {
                    members[index].displayName = members[index].name;
                }
                members[index].normalizedName = ServerEnvironment.normalizeText(members[index].displayName, 2135010081);
                members[index].world = buffer.readUnsignedShort(-1695705730) * -1966045509;
                members[index].rank = buffer.readByte(1384214126);
                members[index].worldName = buffer.readString(2010348583);
                // The entry that matches the local player's display name sets localRank.
                if (members[index].displayName.equals(ClientUtils.localPlayer.displayName)) {
                    ClanRank.localRank = members[index].rank;
                }
            }
            // Bubble sort by normalized name
            boolean sorted = false;
            // sorted is set true at the start of each pass and cleared by any swap, so a pass
            // without swaps ends the sort. Each pass shortens the range still to be checked by
            // one.
            int remaining = 590796789 * ClanState.memberCount;
            while (remaining > 0) {
                sorted = true;
                remaining--;
                for (int index = 0; index < remaining; index++) {
                    if (members[index].normalizedName.compareTo(members[index + 1].normalizedName) > 0) {
                        ComponentChecker swapped = members[index];
                        members[index] = members[index + 1];
                        members[index + 1] = swapped;
                        sorted = false;
                    }
                }
                if (sorted) {
                    break;
                }
            }
            ClanList.members = members;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.ZONE_UPDATE_BATCH == networkConnection.currentPacket) {
            // Sets the zone base as in the other zone packets, with both coordinates shifted left
            // by 3.
            World.cachedLevel = buffer.readUnsignedByteA(-1139755876) * 2020571021;
            Preference.cachedCameraY = (buffer.readByteA(547567260) << 3) * 1117728245;
            DefinitionLoader3.unusedCounter = (buffer.readByteA(547567260) << 3) * 955005883;
            while (buffer.position * -463893485 < -1575287881 * networkConnection.packetCount) {
                // Each record starts with a type byte that indexes the zone update table. The
                // handler for that type reads its own fields, and records repeat until the payload
                // ends.
                ZoneUpdateType type = ZoneUpdateTypes.getZoneUpdateTypes(-1563359399)[buffer.readUnsignedByte()];
                ZoneUpdater.handleZoneUpdate(type, (byte) 54);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_HINT_ICON) {
            int settings = buffer.readUnsignedByte();
            // The top three bits give the slot and the low five the type, so 0x42 (66) gives slot
            // 2 and type 2. Type 0 clears the slot.
            int slot = settings >> 5;
            int type = settings & 0x1f;
            if (type == 0) {
                client.hintIcons[slot] = null;
                networkConnection.currentPacket = null;
                return true;
            }
            HintIcon icon = new HintIcon();
            icon.type = type * 961946549;
            icon.spriteIndex = buffer.readUnsignedByte() * -161911051;
            // A sprite index outside the hintIcons table stores nothing and leaves the rest of the
            // payload unread.
            if (icon.spriteIndex * -491303587 >= 0
                    && icon.spriteIndex * -491303587 < GroupRegistry.hintIcons.length) {
                // Types 1 and 10 target an entity by index and arrow id, then skip a fixed number
                // of bytes.
                if (799011485 * icon.type != 1 && icon.type * 799011485 != 10) {
                    // Types 2 to 6 preset an offset within the tile for each type, then read the
                    // level, tile coordinates, height and distance. Other types read no position.
                    if (799011485 * icon.type >= 2 && 799011485 * icon.type <= 6) {
                        if (799011485 * icon.type == 2) {
                            icon.x = -2025299712;
                            icon.y = -1256726784;
                        }
                        if (icon.type * 799011485 == 3) {
                            icon.x = 0;
                            icon.y = -1256726784;
                        }
                        if (4 == icon.type * 799011485) {
                            icon.x = 244367872;
                            icon.y = -1256726784;
                        }
                        if (5 == icon.type * 799011485) {
                            icon.x = -2025299712;
                            icon.y = 0;
                        }
                        if (6 == 799011485 * icon.type) {
                            icon.x = -2025299712;
                            icon.y = 1781513728;
                        }
                        // Types 2 to 6 all end up with one shared type value.
                        icon.type = 1923893098;
                        icon.level = buffer.readUnsignedByte() * 2107469011;
                        WorldCoordinate base = client.world.getBase(175506951);
                        // Tile coordinates are made local by the area base, scaled by 512 through
                        // << 9, and added to the preset offset.
                        icon.x += (buffer.readUnsignedShort(1049455454)
                                - -858211123 * base.x << 9) * -544782239;
                        icon.y += (buffer.readUnsignedShort(2100512030)
                                - 1080799807 * base.y << 9) * 2075465695;
                        // The height is scaled by 4.
                        icon.height = (buffer.readUnsignedByte() << 2) * 1277041631;
                        icon.distance = buffer.readUnsignedShort(1799766680) * 783185917;
                    }
                } else {
                    icon.targetIndex = buffer.readUnsignedShort(-743968582) * -590708675;
                    icon.arrowId = buffer.readUnsignedShort(-58993223) * 931949531;
                    buffer.position += 2133882988;
                }
                // Every icon that is stored ends with a model id int.
                icon.modelId = buffer.readInt((byte) 2) * -690495683;
                client.hintIcons[slot] = icon;
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.ADD_OBJECT) {
            int objectId = buffer.readInt((byte) 2);
            int shapeAndRotation = buffer.readUnsignedByteA(-1139755876);
            int shape = shapeAndRotation >> 2;
            int rotation = shapeAndRotation & 3;
            // The shape selects the object type through objectTypes.
            int objectType = client.objectTypes[shape];
            int packedCoord = buffer.readIntLE(991720552);
            // Packed coordinate: level in bits 28 and 29, x in bits 14 to 27 and y in bits 0 to
            // 13, made local by the area base.
            int level = packedCoord >> 28 & 3;
            int localX = packedCoord >> 14 & 0x3fff;
            int localY = packedCoord & 0x3fff;
            WorldCoordinate base = client.world.getBase(2001387417);
            localX -= base.x * -858211123;
            localY -= base.y * 1080799807;
            ClientState.addObject(level, localX, localY, objectType, shape, rotation, objectId, -645300825);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.PLAYERUPDATE_PUBLICFILTERED_QUICKCHAT) {
            boolean bool = buffer.readUnsignedByte() == 1;
            String username = buffer.readString(2010348583);
            String displayName = username;
            if (bool) {
                displayName = buffer.readString(2010348583);
            }
            long displayHash = buffer.readLong(1226399375);
            long messageHigh = buffer.readUnsignedShort(1083177893);
            long messageLow = buffer.readTriByte((byte) 0);
            int modIcon = buffer.readUnsignedByte();
            int phraseId = buffer.readUnsignedShort(-826411372);
            // Quick-chat form of the public filtered message. It has the same repeat ring and
            // name-list filter, type 20, and the base-37 name as the channel.
            long hash_ = messageLow + (messageHigh << 32);
            boolean ignored = false;
            for (int index = 0; index < 100; index++) {
                if (hash_ == client.recentMessageIds[index]) {
                    ignored = true;
                    break;
                }
            }
            if (!ignored && modIcon <= 1 && ObjectCache2.isInNameList(displayName, -1745082666)) {
                ignored = true;
            }
            if (!ignored) {
                client.recentMessageIds[-1993803727 * client.recentMessageIndex] = hash_;
                client.recentMessageIndex = (1 + -1993803727 * client.recentMessageIndex) % 100 * -1402249007;
                String message = ComparatorHolder.comparator.get(phraseId, -1846427323)
                        .formatText(buffer, -1497032727);
                if (2 == modIcon) {
                    ModelBuffer.enqueueMessage(20, 0, DefinitionLoader5.formatImageTag(1, (byte) -53) + username,
                            DefinitionLoader5.formatImageTag(1, (byte) -105) + displayName, username, message,
                            ClientDebugConsole.base37ToString(displayHash), phraseId, 1875496637);
                } else if (1 == modIcon) {
                    ModelBuffer.enqueueMessage(20, 0, DefinitionLoader5.formatImageTag(0, (byte) -127) + username,
                            DefinitionLoader5.formatImageTag(0, (byte) -49) + displayName, username, message,
                            ClientDebugConsole.base37ToString(displayHash), phraseId, 1875496637);
                } else {
                    ModelBuffer.enqueueMessage(20, 0, username, displayName, username, message,
                            ClientDebugConsole.base37ToString(displayHash), phraseId, 1875496637);
                }
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.CLEAR_VARCS) {
            VarcStore.values = null;
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_CLIENT_MODE == networkConnection.currentPacket) {
            int modeId = buffer.readUnsignedByte();
            // An unknown mode id falls back to ClientMode.modeMinusThree.
            ClientMode mode = (ClientMode) SlotKind.findById(ClientMode.getValues(), modeId, -1410981829);
            if (mode == null) {
                mode = ClientMode.modeMinusThree;
            }
            ModeManager.setMode(mode, -904404533);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.UPDATE_CLAN_CHANNEL_DELTA) {
            // Stamps the clan channel cycle, then applies the decoded delta to the own or guest
            // channel.
            client.lastClanChannelCycle = -1206559713 * client.gameCycle;
            boolean bool = buffer.readUnsignedByte() == 1;
            SyncChannel delta = new SyncChannel(buffer);
            NamedEntryList channel;
            if (bool) {
                channel = AngleTracker.ownChannel;
            } else {
                channel = ClanHolder.guestChannel;
            }
            delta.applyChanges(channel);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SPAWN_PROJECTILE) {
            int startX = buffer.readUnsignedShortLEA((byte) 72);
            int projectileId = buffer.readUnsignedShort(288436013);
            int startCycle = buffer.readUnsignedShortA(-1085703564);
            int sourceIndex = buffer.readShort(-1506281174);
            int startY = buffer.readUnsignedShort(-707631602);
            int endY = buffer.readByteA(547567260);
            int endHeight = buffer.readUnsignedByteA(-1139755876) * 4;
            int endCycle = buffer.readUnsignedShortLE((byte) 1);
            int distanceOffset = buffer.readUnsignedShortA(-1141185578);
            int angle = buffer.readUnsignedByte();
            if (angle == 255) {
                angle = -1;
            }
            int flags = buffer.readUnsignedByteA(-1139755876);
            int startHeight = buffer.readUnsignedByteA(-1139755876);
            int endX = buffer.readByte(1643063000);
            int targetIndex = buffer.readShortLE((byte) -11);
            // Bit 0 of the flags sets height adjustment and bit 1 marks the projectile attached,
            // with the remaining bits then giving the attachment. Without bit 1 the attachment is
            // -1. Flags 0x0E give attached with attachment 3.
            boolean adjustHeight = (flags & 1) != 0;
            boolean attached = (flags & 2) != 0;
            int attachment = attached ? flags >> 2 : -1;
            // An attached start height is a signed byte; a free one is the unsigned byte times 4.
            if (attached) {
                startHeight = (byte) startHeight;
            } else {
                startHeight *= 4;
            }
            WorldCoordinate base = client.world.getBase(1724773903);
            // The start is made local by the area base. The end arrives as a signed offset from
            // the start.
            int localStartX = startX - base.x * -1716422246;
            int localStartY = startY - base.y * -2133367682;
            endX += localStartX;
            endY += localStartY;
            // Start and end must lie within twice the world size, and the id must not be 65535.
            // Otherwise nothing spawns.
            if (localStartX >= 0 && localStartY >= 0 && localStartX < client.world.getSizeX((byte) 9) * 2
                    && localStartY < client.world.getSizeX((byte) 24) * 2 && endX >= 0 && endY >= 0
                    && endX < client.world.getSizeY((byte) 44) * 2
                    && endY < client.world.getSizeY((byte) 13) * 2 && 65535 != projectileId) {
                // Positions are scaled by 256, and heights and distance by 4, before the
                // projectile is spawned.
                localStartX *= 256;
                localStartY *= 256;
                endX *= 256;
                endY *= 256;
                startHeight <<= 2;
                endHeight <<= 2;
                distanceOffset <<= 2;
                ProjectileSpawner.spawnProjectile(projectileId, targetIndex, sourceIndex, attachment, startHeight,
                        endHeight, localStartX, localStartY, endX, endY, startCycle, endCycle, angle,
                        distanceOffset, adjustHeight, 2079272687);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_VARC_STRING == networkConnection.currentPacket) {
            int varcId = buffer.readUnsignedShort(1311803666);
            String string = buffer.readString(2010348583);
            if (VarcStore.values == null) {
                VarcStore.values = new Object[SecondaryCacheHolder.cache.fileCount * -110887103];
            }
            // Stores a string varc, creating the table on first use, and records the id in the
            // varc change ring.
            VarcStore.values[varcId] = string;
            client.changedVarcs[(client.changedVarcCount += 1776973475) * 2047405323 - 1 & 0x1f] = varcId;
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.SET_COMPONENT_POSITION) {
            int componentHash = buffer.readIntV2(1532145371);
            // x and y are signed shorts, so negative offsets are possible.
            int x = buffer.readShortLE((byte) 11);
            int y = buffer.readShort(-1506281174);
            AbstractChunkStore.clearClientState((byte) -45);
            PositionUpdater.setComponentPosition(componentHash, x, y, 1717142611);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.RESET_COMPONENTS == networkConnection.currentPacket) {
            AbstractChunkStore.clearClientState((byte) -5);
            // Resets all components after the client state call.
            ComponentResetter.resetComponents((byte) -5);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.OPEN_INTERFACE == networkConnection.currentPacket) {
            // Reads in wire order; the keys are passed in index order to openSubInterface.
            int parentHash = buffer.readInt((byte) 2);
            int key2 = buffer.readInt((byte) 2);
            int key0 = buffer.readIntLE(1282583652);
            int key3 = buffer.readIntLE(1775900339);
            int type = buffer.readUnsignedByteA(-1139755876);
            int interfaceId = buffer.readUnsignedShortLE((byte) 1);
            int key1 = buffer.readIntV2(1517077814);
            AbstractChunkStore.clearClientState((byte) -36);
            InterfaceManager.openSubInterface(parentHash, new InterfaceNode(interfaceId, type),
                    new int[]{key0, key1, key2, key3}, false, -371084691);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.MAP_ITEM_COUNT) {
            ZoneUpdater.handleZoneUpdate(ZoneUpdateType.MAP_ITEM_COUNT, (byte) -66);
            networkConnection.currentPacket = null;
            return true;
        }
        if (IncomingPacket.SET_COMPONENT_MEDIA == networkConnection.currentPacket) {
            int componentHash = buffer.readIntLE(-274246209);
            int extra = buffer.readInt((byte) 2);
            int value = buffer.readUnsignedShortA(2144216748);
            AbstractChunkStore.clearClientState((byte) -113);
            // Sets media kind 5 on the component to the short value, with the int extra.
            ComponentMedia.setMedia(componentHash, 5, value, extra, -1654745239);
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.PUBLIC_CHAT) {
            // A player index that matches the local player picks the local player object. An empty
            // slot ends the packet without reading more.
            int playerIndex = buffer.readUnsignedShort(-42105249);
            Player player;
            if (130633315 * client.localPlayerIndex == playerIndex) {
                player = ClientUtils.localPlayer;
            } else {
                player = client.players[playerIndex];
            }
            if (player == null) {
                networkConnection.currentPacket = null;
                return true;
            }
            int effects = buffer.readUnsignedShort(-1150335820);
            int modIcon = buffer.readUnsignedByte();
            // Bit 15 marks quick chat and is masked off before the rest is split. 0x8305 is quick
            // chat, with upper byte 3 and lower byte 5 passed to setOverheadChat.
            boolean quickChat = (effects & 0x8000) != 0;
            // Chat from a player without a display name or model is read no further and not shown.
            if (player.displayName != null
                    && player.modelBuilder != null) {
                boolean ignored = false;
                if (modIcon <= 1) {
                    // Quick chat is not hidden by the hide-chat or disabled-chat settings, but the
                    // name list still applies to icons 0 and 1.
                    if (!quickChat && (client.hideChat && !client.isModerator || client.chatDisabled)) {
                        ignored = true;
                    } else if (ObjectCache2.isInNameList(player.displayName, -542896920)) {
                        ignored = true;
                    }
                }
                if (!ignored) {
                    int phraseId = -1;
                    String message;
                    if (quickChat) {
                        effects &= 0x7fff;
                        QuickChatMessage quickChatMessage = ContainerHelper.readQuickChat(buffer, 9577224);
                        phraseId = quickChatMessage.phraseId * 1934208727;
                        message = quickChatMessage.phrase.formatText(buffer, -1028667882);
                    } else {
                        message = NetworkConnection.escapeTags(ScriptExecutor.readString(buffer, -373056652), (byte) 1);
                    }
                    player.setOverheadChat(message.trim(), effects >> 8, effects & 0xff, 1015789413);
                    int type;
                    // Quick chat uses type 17. Otherwise icons 1 and 2 use type 1, and every other
                    // icon uses type 2.
                    if (1 != modIcon && 2 != modIcon) {
                        type = quickChat ? 17 : 2;
                    } else {
                        type = quickChat ? 17 : 1;
                    }
                    if (2 == modIcon) {
                        ModelBuffer.enqueueMessage(type, 0,
                                DefinitionLoader5.formatImageTag(1, (byte) -54)
                                + player.formatTitledName(true, 393394111),
                                DefinitionLoader5.formatImageTag(1, (byte) -16)
                                + player.formatName(false, (byte) -43),
                                player.username, message, null, phraseId, 1875496637);
                    } else if (modIcon == 1) {
                        ModelBuffer.enqueueMessage(type, 0,
                                DefinitionLoader5.formatImageTag(0, (byte) -102)
                                + player.formatTitledName(true, 1998304640),
                                DefinitionLoader5.formatImageTag(0, (byte) -81)
                                + player.formatName(false, (byte) -94),
                                player.username, message, null, phraseId, 1875496637);
                    } else {
                        ModelBuffer.enqueueMessage(type, 0, player.formatTitledName(true, 1301053033),
                                player.formatName(false, (byte) -10),
                                player.username, message, null, phraseId, 1875496637);
                    }
                }
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.UPDATE_CLAN_CHANNEL) {
            client.lastClanChannelCycle = -1206559713 * client.gameCycle;
            boolean bool = buffer.readUnsignedByte() == 1;
            // A payload of only the flag byte clears the chosen channel. A longer one decodes a
            // new NamedEntryList.
            if (1 == networkConnection.packetCount * -1575287881) {
                if (bool) {
                    AngleTracker.ownChannel = null;
                } else {
                    ClanHolder.guestChannel = null;
                }
                networkConnection.currentPacket = null;
                return true;
            }
            if (bool) {
                AngleTracker.ownChannel = new NamedEntryList(buffer);
            } else {
                ClanHolder.guestChannel = new NamedEntryList(buffer);
            }
            networkConnection.currentPacket = null;
            return true;
        }
        if (networkConnection.currentPacket == IncomingPacket.REFLECTION_CHECK) {
            // The reflection check reader gets the payload length to bound its reads.
            ArraySorter.readReflectionCheck(buffer, networkConnection.packetCount * -1575287881, (short) 0);
            networkConnection.currentPacket = null;
            return true;
        }
        // No handler matched. The ids of the current, second-last and third-last packets and the
        // payload length are reported, using -1 for a missing packet, then logout cleanup runs and
        // true is returned.
        CurveRasterizer.reportError
                (((networkConnection.currentPacket != null
                        ? ((-1118130409)
                        * networkConnection.currentPacket.id)
                        : -1)
                        + Separators.separator + (networkConnection.secondLastPacket != null
                        ? (networkConnection.secondLastPacket.id
                        * -1118130409) : -1)
                        + Separators.separator + (networkConnection.thirdLastPacket != null
                        ? (((-1118130409)
                        * networkConnection.thirdLastPacket.id))
                        : -1)
                        + " " + (-1575287881 * networkConnection.packetCount)),
                        new RuntimeException(), 1551952958);
        CacheManager.logoutCleanup(false, -911035050);
        return true;
    }

    public static boolean flag;
}

/**
 * Decodes player synchronisation packets: a bit-packed section places, moves, adds and removes
 * players, and a byte-aligned section then reads update blocks for the slots the bit section
 * flagged. State is shared through static arrays of 2048 slots: loginManagers holds a packed plane
 * and 64-tile region coordinate, facing, timeout and two flags for slots with no visible player;
 * playerExtendedBuffers keeps the last appearance block so a recreated Player can be restored;
 * playerDefaultFlags keeps each slot's movement type byte. The movement and entry readers append
 * slots to pendingPlayerIndices, so readPlayerMasks has to run after them on the same packet, in
 * the same slot order. Moves of flagged players are stored rather than applied, and the update
 * reader applies them at its end, after a block may have picked the movement type. A sound-effect
 * queue helper and several script operations on a ScriptStack sit alongside.
 */
public class PlayerSyncReader {

    /**
     * Entry count for playerStack; clearPlayerArrays, resetPlayerArrays and initLocalPlayer set it
     * back to zero before anything is recorded.
     */
    static int playerStackSize = 0;
    static final int unitValue = 1;
    /**
     * Per-slot byte that initLocalPlayer sets to 0 for the local slot and for every other slot it
     * seeds.
     */
    static byte[] playerSyncFlags = new byte[2048];
    /**
     * Per-slot movement type byte, written by update mask bit 2 and passed to handleClickTileA as
     * the type of each ordinary step; it is also copied into pathMoveTypes[0] when a player is
     * added and serves as the fallback when no mask 8192 byte arrives.
     */
    static byte[] playerDefaultFlags = new byte[2048];
    /**
     * Last appearance block received for each slot through mask bit 128; it is replayed by
     * readAppearance whenever a new Player object is built for that slot, so appearance survives a
     * player leaving and re-entering view.
     */
    static RSByteBuffer[] playerExtendedBuffers = new RSByteBuffer[2048];
    /**
     * For each slot without a visible Player, the state the client keeps while it is out of view:
     * loginAttempts holds plane << 28 | regionX << 14 | regionY in 64-tile regions,
     * loginRetryDelay the facing, loginTimeout a timeout, plus flagA and flagB; an entry is
     * removed when the player is added back.
     */
    static LoginManager[] loginManagers;
    /**
     * Holds the slots placed by initLocalPlayer, starting with the local player's own slot.
     */
    static int[] playerStack = new int[2048];
    static final int flagTwo = 2;
    static int otherPlayerStackSize = 0;
    /**
     * Holds the slots that initLocalPlayer seeded with a LoginManager, in ascending slot order.
     */
    static int[] otherPlayerStack = new int[2048];
    /**
     * Number of valid entries in pendingPlayerIndices for the current packet; both checked readers
     * reset it before decoding starts.
     */
    static int pendingPlayerCount = 0;
    /**
     * Slots whose update block follows in the byte section, in the order the bit section flagged
     * them; readPlayerMasks reads the blocks in exactly this order, so the order must match the
     * sender's.
     */
    static int[] pendingPlayerIndices = new int[2048];
    static BodyModelB bodyModelB;

    static  {
        // Sized to the same 2048 slots as the other per-slot arrays, so any slot index from 0 to
        // 2047 fits.
        loginManagers = new LoginManager[2048];
    }

    /**
     * Forgets per-slot data for all 2048 slots: cached appearance blocks, movement type bytes and
     * out-of-view records. client.players, the stack contents and playerSyncFlags are left as they
     * are; resetPlayerArrays does the same work.
     */
    static void clearPlayerArrays() {
        playerStackSize = 0;
        for(int i = 0; i < 2048; i++) {
            playerExtendedBuffers[i] = null;
            // Back to the default movement type, so a slot does not inherit the previous
            // occupant's byte.
            playerDefaultFlags[i] = ByteSentinels.defaultSentinel.value;
            loginManagers[i] = null;
        }
    }

    /** The bit block of the first region after login, kept until that region is built. */
    static PacketBuffer pendingLocalPlayer;

    /**
     * Keeps the local player's bit block that leads the first region after login (30 bits, then
     * 18 for each of the 2046 other slots) and moves the buffer past it.
     */
    static void holdLocalPlayer(PacketBuffer buffer) {
        // Bit count rounded up to whole bytes: 30 + 18 * 2046 = 36858 bits, and (36858 + 7) / 8 =
        // 4608 bytes; the + 7 keeps the last 2 bits of a partly used byte from being cut off,
        // since 36858 / 8 alone would give 4607.
        int bytes = (30 + 18 * 2046 + 7) / 8;
        pendingLocalPlayer = new PacketBuffer(bytes);
        // The copy starts at the source buffer's current read position, and the following line
        // moves that position by the same byte count, so later reads on the packet resume right
        // after the block.
        System.arraycopy(buffer.data, buffer.position * -463893485, pendingLocalPlayer.data, 0, bytes);
        buffer.position += bytes * -1614012901;
    }

    /** Places the local player once the region its bit block came with is built: its tiles are relative to that region's base. */
    static void initPendingLocalPlayer() {
        // All three checks must pass: a block is held, no region is still waiting, and a base
        // coordinate exists, because initLocalPlayer subtracts that base from the absolute tile.
        // If any fails nothing happens and a later call tries again.
        if (pendingLocalPlayer != null && client.world.waitingRegion == null && client.world.getBase(0) != null) {
            initLocalPlayer(pendingLocalPlayer);
            // Cleared after use so the held block is decoded once and a later call does nothing.
            pendingLocalPlayer = null;
        }
    }

    /**
     * Builds the local Player in its slot from a 30-bit absolute position, converts it to
     * region-relative tiles, then reads 18 bits for every other slot to seed loginManagers with
     * their packed region coordinates. All reads are bit reads between beginBitAccess and
     * endBitAccess, so the buffer must hold exactly this block at its read position.
     */
    static final void initLocalPlayer(PacketBuffer buffer) {
        buffer.beginBitAccess(-1939967844);
        int localIndex = 130633315 * client.localPlayerIndex;
        Player[] players = client.players;
        // Any Player already in the local slot is replaced, and ClientUtils.localPlayer is pointed
        // at the new object.
        Player newPlayer = new Player(client.world.getScene(-1120190392));
        players[localIndex] = newPlayer;
        ClientUtils.localPlayer = newPlayer;
        Player player = newPlayer;
        player.slot = localIndex * -1694680021;
        // 2 bits plane, 14 bits x, 14 bits y
        int packed = buffer.readBits(30, -1121712034);
        // Example: packed = (1 << 28) | (3200 << 14) | 3400 gives plane 1, x 3200 and y 3400;
        // 16383 masks 14 bits.
        byte plane = (byte)(packed >> 28);
        int x = packed >> 14 & 16383;
        int y = packed & 16383;
        WorldCoordinate baseCoord = client.world.getBase(1578944735);
        // Path tiles are relative to the region base, so an absolute x of 3200 with a base x of
        // 3136 is stored as 64.
        player.pathX[0] = x - -858211123 * baseCoord.x;
        player.pathY[0] = y - 1080799807 * baseCoord.y;
        // Tile times 512 plus the getRenderHeight value times 256, so for a value of 1 the point
        // sits 256 units in, the middle of a 512-unit tile; the vertical component keeps the
        // transform's current y.
        player.setWorldPosition((player.pathX[0] << 9) + (player.getRenderHeight((byte)1) << 8), (int) player.getTransform().position.y, (player.pathY[0] << 9) + (player.getRenderHeight((byte)1) << 8));
        player.renderPlane = plane;
        player.plane = plane;
        // The scene's base plane follows the local player's plane.
        ScenePlane.basePlane = plane * -1804421553;
        // On a bridge tile the player is drawn one level up; plane keeps the logical level and
        // only renderPlane is raised.
        if (client.world.getCollisionData(-1361911730).isBridge(player.pathX[0], player.pathY[0], -884412143)) {
            player.renderPlane = (byte)(player.renderPlane + 1);
        }

        // An appearance block received earlier for this slot is applied to the new Player straight
        // away.
        if (playerExtendedBuffers[localIndex] != null) {
            player.readAppearance(playerExtendedBuffers[localIndex], (byte)-66);
        }

        // Both stacks start empty, and the local slot becomes playerStack's entry.
        playerStackSize = 0;
        playerStack[(playerStackSize -= 370675417) * -2078380393 - 1] = localIndex;
        playerSyncFlags[localIndex] = 0;
        otherPlayerStackSize = 0;

        // Slot 0 is never read and the local slot is skipped, so with the local index in 1 to 2047
        // there are 2046 reads of 18 bits, the count holdLocalPlayer sizes its copy by.
        for(int other = 1; other < 2048; ++other) {
            if (localIndex != other) {
                // 18 bits are 2 bits plane, 8 bits region x and 8 bits region y, repacked as plane
                // << 28 | x << 14 | y, the layout every reader of loginAttempts expects. Example:
                // (2 << 16) | (50 << 8) | 53 gives plane 2, region x 50, region y 53.
                int packedState = buffer.readBits(18, -952374497);
                int stateA = packedState >> 16;
                int stateB = packedState >> 8 & 255;
                int stateC = packedState & 255;
                LoginManager loginManager = loginManagers[other] = new LoginManager();
                loginManager.loginAttempts = 134562929 * (stateC + (stateA << 28) + (stateB << 14));
                // A fresh record starts with facing 0 and both flags false.
                loginManager.loginRetryDelay = 0;
                loginManager.loginTimeout = 883728235;
                loginManager.flagA = false;
                loginManager.flagB = false;
                // Each seeded slot is also recorded on otherPlayerStack with its sync byte zeroed.
                otherPlayerStack[(otherPlayerStackSize -= 1757000833) * 1469412479 - 1] = other;
                playerSyncFlags[other] = 0;
            }
        }
        // Returns the buffer to byte reads after the last of the 2046 entries.
        buffer.endBitAccess(678070618);
    }
    /**
     * Clears the same per-slot arrays as clearPlayerArrays, for all 2048 slots.
     */
    static void resetPlayerArrays() {
        playerStackSize = 0;
        for (int i = 0; i < 2048; i++) {
            playerExtendedBuffers[i] = null;
            playerDefaultFlags[i] = ByteSentinels.defaultSentinel.value;
            loginManagers[i] = null;
        }
    }
    /**
     * Runs one player sync packet: the counter of flagged slots is reset, the two delegated
     * readers consume the packet, and the final read position must equal count. Any difference
     * throws a RuntimeException whose message is the position and count separated by a space, so a
     * layout mismatch stops at once instead of corrupting later players.
     */
    static final void readPlayerSyncChecked(PacketBuffer buffer, int count) {
        // Must be zero before decoding because the movement and entry readers append from this
        // index.
        pendingPlayerCount = 0;
        ShortNode.readSyncFlags(buffer, -1929257958);
        ServiceHolder.updateLocalPlayers(buffer, 1171401379);
        if (-463893485 * buffer.position != count) {
            throw new RuntimeException((-463893485 * buffer.position) + " " + count);
        }
    }

    /**
     * Same reset, delegation and end-of-packet check as readPlayerSyncChecked.
     */
    static final void readPlayerSyncCheckedAlt(PacketBuffer buffer, int count) {
        pendingPlayerCount = 0;
        ShortNode.readSyncFlags(buffer, -1924986193);
        ServiceHolder.updateLocalPlayers(buffer, 1332570685);
        if (-463893485 * buffer.position != count) {
            throw new RuntimeException((-463893485 * buffer.position) + " " + count);
        }
    }
    /**
     * Reads a length-prefixed count: a 2-bit selector picks 0, 5, 8 or 11 value bits. Example:
     * selector 2 followed by the 8 bits of 200 yields 200; selector 3 allows up to 2047, and
     * selector 0 yields 0 with no further bits read.
     */
    static int readVarCountA(PacketBuffer buffer) {
        int type = buffer.readBits(2, -1071040062);
        int count;
        if (type == 0) {
            count = 0;
        } else if (type == 1) {
            count = buffer.readBits(5, -1094295181);
        } else if (type == 2) {
            count = buffer.readBits(8, -1570273954);
        } else {
            count = buffer.readBits(11, -960730542);
        }
        return count;
    }
    /**
     * Same 2-bit selector and 0, 5, 8 or 11 value-bit widths as readVarCountA.
     */
    static int readVarCountB(PacketBuffer buffer) {
        int type = buffer.readBits(2, -1785609968);
        int count;
        if (type == 0) {
            count = 0;
        } else if (type == 1) {
            count = buffer.readBits(5, -883161946);
        } else if (type == 2) {
            count = buffer.readBits(8, -1873354472);
        } else {
            count = buffer.readBits(11, -1470164341);
        }

        return count;
    }
    /**
     * Same encoding as readVarCountA; selector 1 reads 5 bits, so the largest result for it is 31.
     */
    static int readVarCountC(PacketBuffer buffer) {
        int type = buffer.readBits(2, -2046657990);
        int count;
        if (type == 0) {
            count = 0;
        } else if (type == 1) {
            count = buffer.readBits(5, -1411707612);
        } else if (type == 2) {
            count = buffer.readBits(8, -899755603);
        } else {
            count = buffer.readBits(11, -1691297824);
        }

        return count;
    }

    /**
     * Decodes one visible player's update. A leading bit flags the slot for an update block and
     * makes any move be stored instead of applied; 2 further bits pick none or removal, a 1-tile
     * step, a 2-tile step, or a teleport. Without the flag, type 0 removes the player and keeps
     * its state in loginManagers, and an optional bit then reads an add entry for the same slot.
     */
    static void readPlayerMovement(PacketBuffer buffer, int index) {
        WorldCoordinate baseCoord = client.world.getBase(1088007029);
        boolean instant = buffer.readBits(1, -1063201702) == 1;
        if (instant) {
            // The slot is queued for readPlayerMasks; with the flag set, each move below is only
            // stored, and readPlayerExtendedInfo applies it after the update block.
            pendingPlayerIndices[(pendingPlayerCount += 1326243197) * 1306805205 - 1] = index;
        }

        int moveType = buffer.readBits(2, -1572639731);
        Player player = client.players[index];
        if (moveType == 0) {
            if (instant) {
                // Type 0 with the flag set means no movement, only an update block; any earlier
                // stored move is dropped.
                player.hasPendingMove = false;
            } else {
                if (130633315 * client.localPlayerIndex == index) {
                    // The local player cannot be removed this way; the exception stops decoding of
                    // the packet.
                    throw new RuntimeException();
                }

                LoginManager loginManager = loginManagers[index] = new LoginManager();
                // Converts the current tile back to absolute and keeps only the 64-tile region: x
                // 3222 >> 6 = 50, so the record holds plane << 28 | 50 << 14 | regionY. The 6-bit
                // position inside the region is lost here and resent when the player is added
                // back.
                loginManager.loginAttempts = 134562929 * ((player.pathY[0] + baseCoord.y * 1080799807 >> 6) + (((player.pathX[0] + -858211123 * baseCoord.x >> 6) << 14) + (player.plane << 28)));
                // The stored facing is lastUpdateCycle when it is not -1, else the orientation's
                // masked angle.
                if (1835573693 * player.lastUpdateCycle != -1) {
                    loginManager.loginRetryDelay = player.lastUpdateCycle * 299646361;
                } else {
                    loginManager.loginRetryDelay = player.orientation.getMaskedAngle(-1913430967) * -421063923;
                }

                loginManager.loginTimeout = -140146949 * player.timeout;
                loginManager.flagA = player.flagA;
                loginManager.flagB = player.flagB;

                // A positive animSetId means the player has an entry in EntityCache that is
                // removed with it.
                if (-621518797 * player.animSetId > 0) {
                    EntityCache.removeCachedEntry(player, (byte)1);
                }

                // The slot is emptied before the optional add, which throws if the slot is still
                // occupied.
                client.players[index] = null;
                if (buffer.readBits(1, -918768531) != 0) {
                    readPlayerSyncEntry(buffer, index);
                }
            }
        } else if (moveType == 1) {
            // 3 bits pick one of the 8 neighbouring tiles, ordered row by row: 0 to 2 are x-1, x,
            // x+1 on y-1; 3 and 4 are x-1 and x+1 on y; 5 to 7 are x-1, x, x+1 on y+1.
            int direction = buffer.readBits(3, -1932924268);
            int targetX = player.pathX[0];
            int targetY = player.pathY[0];

            if (direction == 0) {
                --targetX;
                --targetY;
            } else if (1 == direction) {
                --targetY;
            } else if (2 == direction) {
                ++targetX;
                --targetY;
            } else if (direction == 3) {
                --targetX;
            } else if (direction == 4) {
                ++targetX;
            } else if (direction == 5) {
                --targetX;
                ++targetY;
            } else if (direction == 6) {
                ++targetY;
            } else if (direction == 7) {
                ++targetX;
                ++targetY;
            }

            if (instant) {
                // A stored move keeps its target x in typeId and its target y in pendingMoveFlags,
                // and hasPendingMove tells readPlayerExtendedInfo to apply it.
                player.typeId = targetX * 1040810645;
                player.pendingMoveFlags = -72370327 * targetY;
                player.hasPendingMove = true;
            } else {
                // Without the flag the step is applied at once with the slot's movement type byte.
                player.handleClickTileA(targetX, targetY, playerDefaultFlags[index], (byte)-65);
            }
        } else if (moveType == 2) {
            // 4 bits pick one of the 16 tiles on the border of the 5x5 square around the player,
            // row by row: 0 to 4 run x-2 to x+2 on y-2, 5 and 6 are x-2 and x+2 on y-1, 7 and 8 on
            // y, 9 and 10 on y+1, and 11 to 15 run x-2 to x+2 on y+2.
            int stepIndex = buffer.readBits(4, -1414547081);
            int targetX = player.pathX[0];
            int targetY = player.pathY[0];

            if (stepIndex == 0) {
                targetX -= 2;
                targetY -= 2;
            } else if (stepIndex == 1) {
                --targetX;
                targetY -= 2;
            } else if (2 == stepIndex) {
                targetY -= 2;
            } else if (stepIndex == 3) {
                ++targetX;
                targetY -= 2;
            } else if (4 == stepIndex) {
                targetX += 2;
                targetY -= 2;
            } else if (stepIndex == 5) {
                targetX -= 2;
                --targetY;
            } else if (6 == stepIndex) {
                targetX += 2;
                --targetY;
            } else if (stepIndex == 7) {
                targetX -= 2;
            } else if (8 == stepIndex) {
                targetX += 2;
            } else if (stepIndex == 9) {
                targetX -= 2;
                ++targetY;
            } else if (stepIndex == 10) {
                targetX += 2;
                ++targetY;
            } else if (stepIndex == 11) {
                targetX -= 2;
                targetY += 2;
            } else if (12 == stepIndex) {
                --targetX;
                targetY += 2;
            } else if (13 == stepIndex) {
                targetY += 2;
            } else if (stepIndex == 14) {
                ++targetX;
                targetY += 2;
            } else if (stepIndex == 15) {
                targetX += 2;
                targetY += 2;
            }

            if (instant) {
                player.typeId = targetX * 1040810645;
                player.pendingMoveFlags = targetY * -72370327;
                player.hasPendingMove = true;
            } else {
                player.handleClickTileA(targetX, targetY, playerDefaultFlags[index], (byte)-16);
            }
        } else {
            // Type 3 is a teleport: a 0 bit reads a short 12-bit relative form, a 1 bit a 30-bit
            // form that wraps around the 16384-tile range.
            int relative = buffer.readBits(1, -1836930624);
            if (relative == 0) {
                int packedOffset = buffer.readBits(12, -1558651634);
                // 12 bits are 2 bits plane change, then 5 bits x and 5 bits y, each a signed
                // offset from -16 to 15. Example: a raw x field of 30 exceeds 15 and becomes 30 -
                // 32 = -2.
                int rotation = packedOffset >> 10;
                int offsetX = packedOffset >> 5 & 31;
                if (offsetX > 15) {
                    offsetX -= 32;
                }

                int offsetY = packedOffset & 31;
                if (offsetY > 15) {
                    offsetY -= 32;
                }

                int newX = offsetX + player.pathX[0];
                int newY = player.pathY[0] + offsetY;

                if (instant) {
                    player.typeId = newX * 1040810645;
                    player.pendingMoveFlags = newY * -72370327;
                    player.hasPendingMove = true;
                } else {
                    player.handleClickTileA(newX, newY, playerDefaultFlags[index], (byte)-18);
                }

                // The plane change is added with wrap-around: plane 3 plus a change of 2 gives (3
                // + 2) & 3 = 1; the bridge test below may then raise only renderPlane.
                player.plane = player.renderPlane = (byte)(rotation + player.plane & 3);
                if (client.world.getCollisionData(-1432648558).isBridge(newX, newY, -884412143)) {
                    player.renderPlane = (byte)(player.renderPlane + 1);
                }

                // For the local player the scene's base plane follows only when it actually
                // changed.
                if (client.localPlayerIndex * 130633315 == index && 756850863 * ScenePlane.basePlane != player.plane) {
                    ScenePlane.basePlane = player.plane * -1804421553;
                }
            } else {
                // 30 bits hold a 2-bit plane change and 14-bit x and y deltas.
                int packedAbs = buffer.readBits(30, -1456422894);
                int rot = packedAbs >> 28;
                int absX = packedAbs >> 14 & 16383;
                int absY = packedAbs & 16383;
                // Deltas are added to the absolute tile modulo 16384, then turned back to
                // region-relative. Example: absolute x 3200 and a delta of 16380 give (3200 +
                // 16380) & 16383 = 3196, a move of 4 tiles west.
                int newX = (absX + (-858211123 * baseCoord.x + player.pathX[0]) & 16383) - -858211123 * baseCoord.x;
                int newY = (absY + (1080799807 * baseCoord.y + player.pathY[0]) & 16383) - 1080799807 * baseCoord.y;
                if (instant) {
                    player.typeId = newX * 1040810645;
                    player.pendingMoveFlags = newY * -72370327;
                    player.hasPendingMove = true;
                } else {
                    player.handleClickTileA(newX, newY, playerDefaultFlags[index], (byte)-35);
                }

                player.plane = player.renderPlane = (byte)(player.plane + rot & 3);
                if (client.world.getCollisionData(-1456696048).isBridge(newX, newY, -884412143)) {
                    player.renderPlane = (byte)(player.renderPlane + 1);
                }

                // Here the base plane is copied for the local player whether or not it changed.
                if (130633315 * client.localPlayerIndex == index) {
                    ScenePlane.basePlane = -1804421553 * player.plane;
                }
            }
        }
    }

    /**
     * Decodes the same bit layout as readPlayerMovement, with the same queuing, stored moves and
     * removal bookkeeping; after a removal the optional add bit is passed to
     * ConnectionToggle.decodeNpcSync instead of readPlayerSyncEntry.
     */
    static void readPlayerMovementAlt(PacketBuffer buffer, int index) {
        WorldCoordinate baseCoord = client.world.getBase(-313888444);
        boolean instant = buffer.readBits(1, -1717242872) == 1;
        if (instant) {
            // Flagged slots join the same queue readPlayerMasks reads, so their update blocks are
            // expected in this order.
            pendingPlayerIndices[(pendingPlayerCount += 1326243197) * 1306805205 - 1] = index;
        }

        int moveType = buffer.readBits(2, -1506522972);
        Player player = client.players[index];
        if (moveType == 0) {
            if (instant) {
                player.hasPendingMove = false;
            } else {
                if (130633315 * client.localPlayerIndex == index) {
                    throw new RuntimeException();
                }

                LoginManager loginManager = loginManagers[index] = new LoginManager();
                // Same region packing as in readPlayerMovement: absolute tile >> 6, with plane in
                // the top bits.
                loginManager.loginAttempts = 134562929 * ((player.pathY[0] + baseCoord.y * 1080799807 >> 6) + (((player.pathX[0] + -858211123 * baseCoord.x >> 6) << 14) + (player.plane << 28)));
                if (1835573693 * player.lastUpdateCycle != -1) {
                    loginManager.loginRetryDelay = player.lastUpdateCycle * 299646361;
                } else {
                    loginManager.loginRetryDelay = player.orientation.getMaskedAngle(-1913430967) * -421063923;
                }

                loginManager.loginTimeout = -140146949 * player.timeout;
                loginManager.flagA = player.flagA;
                loginManager.flagB = player.flagB;

                if (-621518797 * player.animSetId > 0) {
                    EntityCache.removeCachedEntry(player, (byte)37);
                }

                client.players[index] = null;
                if (buffer.readBits(1, -1930966056) != 0) {
                    ConnectionToggle.decodeNpcSync(buffer, index, (byte)-89);
                }
            }
        } else if (moveType == 1) {
            // The direction order matches readPlayerMovement: three tiles on y-1, two on y, three
            // on y+1.
            int direction = buffer.readBits(3, -2020127322);
            int targetX = player.pathX[0];
            int targetY = player.pathY[0];

            if (direction == 0) {
                --targetX;
                --targetY;
            } else if (1 == direction) {
                --targetY;
            } else if (2 == direction) {
                ++targetX;
                --targetY;
            } else if (direction == 3) {
                --targetX;
            } else if (direction == 4) {
                ++targetX;
            } else if (direction == 5) {
                --targetX;
                ++targetY;
            } else if (direction == 6) {
                ++targetY;
            } else if (direction == 7) {
                ++targetX;
                ++targetY;
            }

            if (instant) {
                player.typeId = targetX * 1040810645;
                player.pendingMoveFlags = -72370327 * targetY;
                player.hasPendingMove = true;
            } else {
                player.handleClickTileA(targetX, targetY, playerDefaultFlags[index], (byte)56);
            }
        } else if (moveType == 2) {
            // Same 16-tile border of the 5x5 square, indexed in the same row order as
            // readPlayerMovement.
            int stepIndex = buffer.readBits(4, -1053829963);
            int targetX = player.pathX[0];
            int targetY = player.pathY[0];

            if (stepIndex == 0) {
                targetX -= 2;
                targetY -= 2;
            } else if (stepIndex == 1) {
                --targetX;
                targetY -= 2;
            } else if (2 == stepIndex) {
                targetY -= 2;
            } else if (stepIndex == 3) {
                ++targetX;
                targetY -= 2;
            } else if (4 == stepIndex) {
                targetX += 2;
                targetY -= 2;
            } else if (stepIndex == 5) {
                targetX -= 2;
                --targetY;
            } else if (6 == stepIndex) {
                targetX += 2;
                --targetY;
            } else if (stepIndex == 7) {
                targetX -= 2;
            } else if (8 == stepIndex) {
                targetX += 2;
            } else if (stepIndex == 9) {
                targetX -= 2;
                ++targetY;
            } else if (stepIndex == 10) {
                targetX += 2;
                ++targetY;
            } else if (stepIndex == 11) {
                targetX -= 2;
                targetY += 2;
            } else if (12 == stepIndex) {
                --targetX;
                targetY += 2;
            } else if (13 == stepIndex) {
                targetY += 2;
            } else if (stepIndex == 14) {
                ++targetX;
                targetY += 2;
            } else if (stepIndex == 15) {
                targetX += 2;
                targetY += 2;
            }

            if (instant) {
                player.typeId = targetX * 1040810645;
                player.pendingMoveFlags = targetY * -72370327;
                player.hasPendingMove = true;
            } else {
                player.handleClickTileA(targetX, targetY, playerDefaultFlags[index], (byte)54);
            }
        } else {
            int relative = buffer.readBits(1, -1679624264);
            if (relative == 0) {
                int packedOffset = buffer.readBits(12, -1467973438);
                int rotation = packedOffset >> 10;
                // Same signed 5-bit fields as the short teleport in readPlayerMovement: raw values
                // 16 to 31 become -16 to -1.
                int offsetX = packedOffset >> 5 & 31;
                if (offsetX > 15) {
                    offsetX -= 32;
                }

                int offsetY = packedOffset & 31;
                if (offsetY > 15) {
                    offsetY -= 32;
                }

                int newX = offsetX + player.pathX[0];
                int newY = player.pathY[0] + offsetY;

                if (instant) {
                    player.typeId = newX * 1040810645;
                    player.pendingMoveFlags = newY * -72370327;
                    player.hasPendingMove = true;
                } else {
                    player.handleClickTileA(newX, newY, playerDefaultFlags[index], (byte)-81);
                }

                player.plane = player.renderPlane = (byte)(rotation + player.plane & 3);
                if (client.world.getCollisionData(-1959077268).isBridge(newX, newY, -884412143)) {
                    player.renderPlane = (byte)(player.renderPlane + 1);
                }

                if (client.localPlayerIndex * 130633315 == index && 756850863 * ScenePlane.basePlane != player.plane) {
                    ScenePlane.basePlane = player.plane * -1804421553;
                }
            } else {
                int packedAbs = buffer.readBits(30, -1872255130);
                int rot = packedAbs >> 28;
                int absX = packedAbs >> 14 & 16383;
                int absY = packedAbs & 16383;
                // Same modulo-16384 addition to the absolute tile, then the base is subtracted
                // again.
                int newX = (absX + (-858211123 * baseCoord.x + player.pathX[0]) & 16383) - -858211123 * baseCoord.x;
                int newY = (absY + (1080799807 * baseCoord.y + player.pathY[0]) & 16383) - 1080799807 * baseCoord.y;
                if (instant) {
                    player.typeId = newX * 1040810645;
                    player.pendingMoveFlags = newY * -72370327;
                    player.hasPendingMove = true;
                } else {
                    player.handleClickTileA(newX, newY, playerDefaultFlags[index], (byte)64);
                }

                player.plane = player.renderPlane = (byte)(player.plane + rot & 3);
                if (client.world.getCollisionData(-1865222464).isBridge(newX, newY, -884412143)) {
                    player.renderPlane = (byte)(player.renderPlane + 1);
                }

                if (130633315 * client.localPlayerIndex == index) {
                    ScenePlane.basePlane = -1804421553 * player.plane;
                }
            }
        }
    }
    /**
     * Decodes one entry for a slot with no visible player. Type 0 adds the player back from its
     * LoginManager and returns true; types 1 to 3 only change the stored plane and region
     * coordinate and return false. Type 1 rotates the plane, type 2 changes the plane and steps
     * one region in 8 directions, type 3 adds 18-bit deltas to plane, region x and region y.
     */
    static boolean readPlayerSyncEntry(PacketBuffer buffer, int index) {
        int type = buffer.readBits(2, -1124196007);
        if (type == 0) {
            // A set bit first reads another entry for the same slot, so a region or plane update
            // can reach the stored record before the add below reads it.
            if (buffer.readBits(1, -1053494078) != 0) {
                readPlayerSyncEntry(buffer, index);
            }

            // 6 bits each place the player inside its 64-tile region, 0 to 63.
            int localX = buffer.readBits(6, -1908326854);
            int localY = buffer.readBits(6, -1532923570);
            boolean hasIndex = buffer.readBits(1, -1947035710) == 1;
            // A set bit queues the new player for an update block in readPlayerMasks.
            if (hasIndex) {
                pendingPlayerIndices[(pendingPlayerCount += 1326243197) * 1306805205 - 1] = index;
            }

            // The slot must be empty; adding over a visible player throws and stops the packet.
            if (client.players[index] != null) {
                throw new RuntimeException();
            }

            // The add relies on a record for this slot, stored by initLocalPlayer or by an earlier
            // removal.
            LoginManager loginManager = loginManagers[index];
            Player player = client.players[index] = new Player(client.world.getScene(-1120190392));
            player.slot = -1694680021 * index;
            // A cached appearance block is applied before the rest of the state is restored.
            if (playerExtendedBuffers[index] != null) {
                player.readAppearance(playerExtendedBuffers[index], (byte)-113);
            }

            // The stored facing is passed to setAnimation.
            player.setAnimation(1799222213 * loginManager.loginRetryDelay, true, (byte)115);
            player.timeout = loginManager.loginTimeout * -1419275213;
            // Region x and y are taken as 8-bit fields. Example: plane 0, region 50 and 53 with
            // local 22 and 10 give absolute 50 * 64 + 22 = 3222 and 53 * 64 + 10 = 3402, from
            // which the base is then subtracted.
            int packed = -562692975 * loginManager.loginAttempts;
            int plane = packed >> 28;
            int cellX = packed >> 14 & 255;
            int cellY = packed & 255;
            WorldCoordinate baseCoord = client.world.getBase(885691173);
            int worldX = localX + (cellX << 6) - baseCoord.x * -858211123;
            int worldY = localY + (cellY << 6) - baseCoord.y * 1080799807;
            player.flagA = loginManager.flagA;
            player.flagB = loginManager.flagB;
            // The first path step takes the slot's movement type byte.
            player.pathMoveTypes[0] = playerDefaultFlags[index];
            player.plane = player.renderPlane = (byte)plane;
            // Same bridge rule as elsewhere: only renderPlane is raised.
            if (client.world.getCollisionData(-1768475347).isBridge(worldX, worldY, -884412143)) {
                player.renderPlane = (byte)(player.renderPlane + 1);
            }

            player.resetPath(worldX, worldY, (byte)104);
            // A new player starts with no stored move.
            player.hasPendingMove = false;
            // The record is dropped once the player is visible; a later removal builds a fresh
            // one.
            loginManagers[index] = null;
            return true;
        } else if (1 == type) {
            int rotation = buffer.readBits(2, -1201770510);
            int packed = loginManagers[index].loginAttempts * -562692975;
            // 268435455 keeps the low 28 bits, region x and y, while the plane becomes (plane +
            // rotation) & 3; plane 3 rotated by 1 becomes 0.
            loginManagers[index].loginAttempts = (((rotation + (packed >> 28) & 3) << 28) + (packed & 268435455)) * 134562929;
            return false;
        } else if (2 == type) {
            // 5 bits: top 2 a plane change, low 3 a direction in the same order as 1-tile steps,
            // here moving one whole region.
            int shift = buffer.readBits(5, -2132883902);
            int deltaPlane = shift >> 3;
            int dir = shift & 7;
            int packed = loginManagers[index].loginAttempts * -562692975;
            int newPlane = (packed >> 28) + deltaPlane & 3;
            int x = packed >> 14 & 255;
            int y = packed & 255;

            // The tests are separate ifs, but dir holds one value from 0 to 7, so exactly one of
            // them matches.
            if (dir == 0) {
                --x;
                --y;
            }
            if (dir == 1) {
                --y;
            }
            if (2 == dir) {
                ++x;
                --y;
            }
            if (dir == 3) {
                --x;
            }
            if (4 == dir) {
                ++x;
            }
            if (dir == 5) {
                --x;
                ++y;
            }
            if (dir == 6) {
                ++y;
            }
            if (7 == dir) {
                ++x;
                ++y;
            }

            loginManagers[index].loginAttempts = 134562929 * (y + ((newPlane << 28) + (x << 14)));
            return false;
        } else {
            // 18 bits: 2 bits plane change, 8 bits region x change, 8 bits region y change, all
            // added modulo their field size.
            int packedDelta = buffer.readBits(18, -1936436637);
            int dPlane = packedDelta >> 16;
            int dX = packedDelta >> 8 & 255;
            int dY = packedDelta & 255;
            int cur = -562692975 * loginManagers[index].loginAttempts;
            int plane = dPlane + (cur >> 28) & 3;
            // cur >> 14 still carries the plane bits, and & 255 removes them. Example: region x
            // 250 with a change of 10 gives 260 & 255 = 4, so a change of 255 acts as -1.
            int x = dX + (cur >> 14) & 255;
            // Only the low byte of cur is the region y, so adding first and masking with 255 gives
            // the same wrap as for x.
            int y = cur + dY & 255;
            loginManagers[index].loginAttempts = 134562929 * ((plane << 28) + (x << 14) + y);
            return false;
        }
    }
    /**
     * Same entry layout and return values as readPlayerSyncEntry; the optional leading bit of an
     * add goes to ConnectionToggle.decodeNpcSync instead of a nested entry.
     */
    static boolean readPlayerSyncEntryAlt(PacketBuffer buffer, int index) {
        int type = buffer.readBits(2, -1588847532);
        if (type == 0) {
            if (buffer.readBits(1, -1193475832) != 0) {
                ConnectionToggle.decodeNpcSync(buffer, index, (byte)-67);
            }

            int localX = buffer.readBits(6, -1829176856);
            int localY = buffer.readBits(6, -1580474602);
            boolean hasIndex = buffer.readBits(1, -1533577672) == 1;
            if (hasIndex) {
                // Queues the added player for an update block, as in readPlayerSyncEntry.
                pendingPlayerIndices[(pendingPlayerCount += 1326243197) * 1306805205 - 1] = index;
            }

            if (client.players[index] != null) {
                throw new RuntimeException();
            }

            LoginManager loginManager = loginManagers[index];
            Player player = client.players[index] = new Player(client.world.getScene(-1120190392));
            player.slot = -1694680021 * index;
            if (playerExtendedBuffers[index] != null) {
                player.readAppearance(playerExtendedBuffers[index], (byte)-120);
            }

            player.setAnimation(1799222213 * loginManager.loginRetryDelay, true, (byte)64);
            player.timeout = loginManager.loginTimeout * -1419275213;
            int packed = -562692975 * loginManager.loginAttempts;
            int plane = packed >> 28;
            int cellX = packed >> 14 & 255;
            int cellY = packed & 255;
            WorldCoordinate baseCoord = client.world.getBase(340228844);
            // Same region-to-tile conversion: region * 64 plus the 6-bit local offset, minus the
            // base.
            int worldX = localX + (cellX << 6) - baseCoord.x * -858211123;
            int worldY = localY + (cellY << 6) - baseCoord.y * 1080799807;
            player.flagA = loginManager.flagA;
            player.flagB = loginManager.flagB;
            player.pathMoveTypes[0] = playerDefaultFlags[index];
            player.plane = player.renderPlane = (byte)plane;
            if (client.world.getCollisionData(-1306793006).isBridge(worldX, worldY, -884412143)) {
                player.renderPlane = (byte)(player.renderPlane + 1);
            }

            player.resetPath(worldX, worldY, (byte)108);
            player.hasPendingMove = false;
            loginManagers[index] = null;
            return true;
        } else if (1 == type) {
            int rotation = buffer.readBits(2, -1142590340);
            int packed = loginManagers[index].loginAttempts * -562692975;
            // Keeps region x and y and rotates only the 2-bit plane, as in readPlayerSyncEntry.
            loginManagers[index].loginAttempts = (((rotation + (packed >> 28) & 3) << 28) + (packed & 268435455)) * 134562929;
            return false;
        } else if (2 == type) {
            int shift = buffer.readBits(5, -1784913008);
            int deltaPlane = shift >> 3;
            int dir = shift & 7;
            int packed = loginManagers[index].loginAttempts * -562692975;
            int newPlane = (packed >> 28) + deltaPlane & 3;
            int x = packed >> 14 & 255;
            int y = packed & 255;

            if (dir == 0) {
                --x;
                --y;
            }
            if (dir == 1) {
                --y;
            }
            if (2 == dir) {
                ++x;
                --y;
            }
            if (dir == 3) {
                --x;
            }
            if (4 == dir) {
                ++x;
            }
            if (dir == 5) {
                --x;
                ++y;
            }
            if (dir == 6) {
                ++y;
            }
            if (7 == dir) {
                ++x;
                ++y;
            }

            // Same packing as readPlayerSyncEntry, plane << 28 plus x << 14 plus y; only the order
            // of the additions differs.
            loginManagers[index].loginAttempts = 134562929 * (y + (newPlane << 28) + (x << 14));
            return false;
        } else {
            int packedDelta = buffer.readBits(18, -925322633);
            int dPlane = packedDelta >> 16;
            int dX = packedDelta >> 8 & 255;
            int dY = packedDelta & 255;
            // The 18-bit delta is unpacked and wrapped exactly as in readPlayerSyncEntry.
            int cur = -562692975 * loginManagers[index].loginAttempts;
            int plane = dPlane + (cur >> 28) & 3;
            int x = dX + (cur >> 14) & 255;
            int y = cur + dY & 255;
            loginManagers[index].loginAttempts = 134562929 * ((plane << 28) + (x << 14) + y);
            return false;
        }
    }

    /**
     * Reads the update blocks for the slots flagged in the bit section, in queue order. Each mask
     * is 1 to 3 bytes: bit 4 says a second byte follows, and bit 256, carried by that second byte,
     * says a third follows. Example: bytes 4, 1, 2 give 4 + 256 + 131072 = 131332.
     */
    static final void readPlayerMasks(PacketBuffer buffer) {
        for(int i = 0; i < 1306805205 * pendingPlayerCount; ++i) {
            int index = pendingPlayerIndices[i];
            Player player = client.players[index];
            int flags = buffer.readUnsignedByte();
            // Bits 4 and 256 only extend the mask; readPlayerExtendedInfo reads no data for
            // either.
            if ((flags & 4) != 0) {
                flags += buffer.readUnsignedByte() << 8;
            }

            if ((flags & 256) != 0) {
                flags += buffer.readUnsignedByte() << 16;
            }

            // Each mask is passed to readPlayerExtendedInfo, which must consume exactly its blocks
            // or every later slot reads shifted data.
            readPlayerExtendedInfo(buffer, index, player, flags);
        }
    }

    /**
     * Reads one player's update blocks. The tests below follow the wire order, not bit order:
     * 262144, 1024, 2048, 4096, 16, 32, 64, 1, 8192, 32768, 8388608, 524288, 128, 2, 8, 16384,
     * 131072, 65536, 1048576, 4194304, 2097152. Moving a test changes where each block is read
     * from. A move stored by the movement readers is applied last, so a movement type byte from
     * bit 8192 can decide how.
     */
    static final void readPlayerExtendedInfo(PacketBuffer buffer, int index, Player player, int mask) {
        // Stays noChangeSentinel unless the mask 8192 block replaces it.
        byte sentinel = ByteSentinels.noChangeSentinel.value;
        if ((mask & 262144) != 0) {
            // Overlay block: a 16-bit id with 65535 as -1 for none, a signed 16-bit value, then a
            // packed byte.
            int idA = (short) buffer.readUnsignedShortA(1662775069);
            int delay = buffer.readShortLE((byte) 890295188);
            if (65535 == idA) {
                idA = -1;
            }

            // Packed byte: low 3 bits a level, the next 4 a slot with 15 meaning -1, the top bit a
            // flag. Example: 154 gives level 2, slot (154 >> 3) & 15 = 3, flag true.
            int packedA = buffer.readUnsignedByteA((byte)75);
            int level = packedA & 7;
            int slot = packedA >> 3 & 15;
            if (15 == slot) {
                slot = -1;
            }

            boolean flag = 1 == (packedA >> 7 & 1);
            // The sixth argument picks the overlay slot: this block uses 2, and the others use 1,
            // 0 and 3.
            player.setAnimationOverlay(idA, delay, level, slot, flag, 2, -1882369792);
        }

        if ((mask & 1024) != 0) {
            // Four signed bytes give start and end offsets, two cycle offsets are added to the
            // current game cycle, and a 16-bit value goes to pathIndex.
            player.fromX = buffer.readByteA(-20079618) * -1243581397;
            player.fromY = buffer.readByteC(106061386) * -1229135385;
            player.toX = buffer.readByteC(1699625290) * -1209623879;
            player.toY = buffer.readByteSub(547567260) * -646860371;
            player.startTick = (buffer.readByte((byte)77) + client.gameCycle * 1032954575) * 1100180385;
            player.targetTick = ((short) buffer.readUnsignedShortA(1916747039) + client.gameCycle * 1032954575) * -908995435;
            player.pathIndex = buffer.readUnsignedShortAdd((byte)1) * 1404953257;
            // The offsets are relative to the stored move's target when one is pending, since
            // pathX[0] does not yet hold it; otherwise they are relative to the current tile.
            // Example: tile 40 with a start offset of -2 gives 38.
            if (player.hasPendingMove) {
                player.fromX += player.typeId * -550163521;
                player.fromY += 1252816079 * player.pendingMoveFlags;
                player.toX += -1630883179 * player.typeId;
                player.toY += -1397734491 * player.pendingMoveFlags;
                player.pathLength = 0;
            } else {
                player.fromX += player.pathX[0] * -1243581397;
                player.fromY += player.pathY[0] * -1229135385;
                player.toX += player.pathX[0] * -1209623879;
                player.toY += player.pathY[0] * -646860371;
                player.pathLength = 34770051;
            }

            // Progress restarts from 0 for every new block of this kind.
            player.pathProgress = 0;
        }

        // Overlay slot 1 block: same id and packed byte as slot 2, but its value is a single byte.
        if ((mask & 2048) != 0) {
            int idB = (short) buffer.readUnsignedShortA(427283032);
            int valueB = buffer.readByteNeg(2);
            if (65535 == idB) {
                idB = -1;
            }

            int packedB = buffer.readUnsignedByteA((byte)54);
            int levelB = packedB & 7;
            int slotB = packedB >> 3 & 15;
            if (15 == slotB) {
                slotB = -1;
            }

            boolean flagB = (packedB >> 7 & 1) == 1;
            player.setAnimationOverlay(idB, valueB, levelB, slotB, flagB, 1, -1882369792);
        }

        if ((mask & 4096) != 0) {
            // A byte of exactly 1 sets flagA; any other value clears it.
            player.flagA = buffer.readUnsignedByteSub(-1139755876) == 1;
        }

        if ((mask & 16) != 0) {
            // One 32-bit value is read per entry of the appearance table, so the block length
            // depends on that table's size; a trailing byte follows.
            int[] values = new int[AppearanceTables.getAppearanceArray((byte)8).length];
            for(int i = 0; i < AppearanceTables.getAppearanceArray((byte)-22).length; ++i) {
                values[i] = buffer.readIntV2(1976743656);
            }

            int packedC = buffer.readUnsignedByteA((byte)3);
            AppearanceApplier.applyAppearance(player, values, packedC, false, -470933679);
        }

        // Overlay slot 0 block: 16-bit id with 65535 as -1, a signed 16-bit value, then the same
        // packed byte layout.
        if ((mask & 32) != 0) {
            int idC = buffer.readUnsignedShortAdd((byte)1);
            int valueC = buffer.readShortLE((byte) 179024311);
            if (idC == 65535) {
                idC = -1;
            }

            int packedD = buffer.readUnsignedByteC(332834962);
            int levelC = packedD & 7;
            int slotC = packedD >> 3 & 15;
            if (slotC == 15) {
                slotC = -1;
            }

            boolean flagC = (packedD >> 7 & 1) == 1;
            player.setAnimationOverlay(idC, valueC, levelC, slotC, flagC, 0, -1882369792);
        }

        if ((mask & 64) != 0) {
            // A count byte, then that many hit entries, each ending with a 16-bit value passed as
            // hitSlot.
            int hitCount = buffer.readUnsignedByteC(1854753891);
            if (hitCount > 0) {
                for(int h = 0; h < hitCount; ++h) {
                    int hitType = -1;
                    int hitValue = -1;
                    int hitId = -1;

                    int hitCycle = buffer.readUnsignedShortLE((byte)61);
                    // The first 16-bit value selects the form: 32767 means four more 16-bit fields
                    // follow, 32766 means no cycle (-1) and a 1-byte value, and anything else is
                    // itself the cycle, followed by a 16-bit value. hitType and hitId stay -1
                    // unless the long form is used.
                    if (hitCycle == 32767) {
                        hitCycle = buffer.readUnsignedShortLE((byte)-33);
                        hitValue = buffer.readUnsignedShortLE((byte)-110);
                        hitType = buffer.readUnsignedShortLE((byte)-67);
                        hitId = buffer.readUnsignedShortLE((byte)83);
                    } else if (hitCycle != 32766) {
                        hitValue = buffer.readUnsignedShortLE((byte)-60);
                    } else {
                        hitCycle = -1;
                        hitValue = buffer.readUnsignedByte();
                    }

                    int hitSlot = buffer.readUnsignedShortLE((byte)55);
                    player.addHitsplat(hitCycle, hitValue, hitType, hitId, 1032954575 * client.gameCycle, hitSlot, 1937628889);
                }
            }

            // A second count byte, then health bar entries: type and value as 16-bit fields.
            int hitCountB = buffer.readUnsignedByteC(1979711271);
            if (hitCountB > 0) {
                for(int hb = 0; hb < hitCountB; ++hb) {
                    int hbType = buffer.readUnsignedShortLE((byte)-44);
                    int hbValue = buffer.readUnsignedShortLE((byte)-16);
                    // A value of 32767 removes the bar of that type; otherwise a 16-bit field and
                    // a byte follow, plus one more byte only when the value is above zero, else
                    // that byte's slot reuses the previous byte.
                    if (32767 != hbValue) {
                        int hbA = buffer.readUnsignedShortLE((byte)47);
                        int hbB = buffer.readUnsignedByteSub(-1139755876);
                        int hbC = hbValue > 0 ? buffer.readUnsignedByte() : hbB;
                        player.updateHealthBar(hbType, client.gameCycle * 1032954575, hbValue, hbA, hbB, hbC, -1570246966);
                    } else {
                        player.removeHealthBar(hbType, (short)4296);
                    }
                }
            }
        }

        if ((mask & 1) != 0) {
            player.lastUpdateCycle = buffer.readByte((byte)114) * -1358257771;
            // With no path queued the value is applied at once through setLastAnimation, and the
            // field is then overwritten with a fixed stored value.
            if (-1416420821 * player.pathLength == 0) {
                player.setLastAnimation(player.lastUpdateCycle * 1835573693, 1863767827);
                player.lastUpdateCycle = 1358257771;
            }
        }

        if ((mask & 8192) != 0) {
            // Stored until the end of the method, where it chooses how the stored move is applied;
            // 127 there means resetPath instead of a step.
            sentinel = buffer.readByteSub(547567260);
        }

        // The char literal '耀' is 0x8000, mask bit 32768: overhead text, also queued to chat
        // history when the player is the local player.
        if ((mask & '耀') != 0) {
            String text = buffer.readString(2010348583);
            if (player == ClientUtils.localPlayer) {
                ChatHistory.queueMessage(2, 0, player.getNameWithTags(true, 607728509), player.getDisplayName(false, (byte)-50), player.name, text);
            }

            player.showSpeechColored(text, 0, 0, 1015789413);
        }

        // Text with a flags byte; bit 1 of the flags decides whether the message also goes to chat
        // history, and the overhead text is shown in either case.
        if ((mask & 8388608) != 0) {
            String text = buffer.readString(2010348583);
            int speechFlags = buffer.readUnsignedByteSub(-1139755876);
            if ((speechFlags & 1) != 0) {
                ChatHistory.queueMessage(2, speechFlags, player.getNameWithTags(true, 158081257), player.getDisplayName(false, (byte)-104), player.name, text);
            }

            player.showSpeechColored(text, 0, 0, 1015789413);
        }

        if ((mask & 524288) != 0) {
            // Three signed bytes and one unsigned byte cast to byte, so an amount of 200 is stored
            // as -56.
            player.tintHue = buffer.readByteA(-59209751);
            player.tintSaturation = buffer.readByteC(-2110392149);
            player.tintLightness = buffer.readByteC(-2084038995);
            player.tintAmount = (byte)buffer.readUnsignedByteSub(-1139755876);
            // Both values are offsets from the current game cycle.
            player.tintStartCycle = (client.gameCycle * 1032954575 + buffer.readUnsignedShortLEAdd(-1946943980)) * 1959698073;
            player.tintEndCycle = (1032954575 * client.gameCycle + buffer.readUnsignedShortLEAdd(163091372)) * 2019163603;
        }

        if ((mask & 128) != 0) {
            // A length byte, then that many raw bytes become the slot's cached appearance,
            // replayed whenever the slot's Player is rebuilt.
            int len = buffer.readUnsignedByteC(-1089123226);
            byte[] data = new byte[len];
            RSByteBuffer extended = new RSByteBuffer(data);
            buffer.readBytes(data, 0, len, (byte)-42);
            playerExtendedBuffers[index] = extended;
            player.readAppearance(extended, (byte)-7);
        }

        if ((mask & 2) != 0) {
            // Updates the slot's movement type byte, used for ordinary steps and as the fallback
            // when the stored move is applied.
            playerDefaultFlags[index] = buffer.readByteA(-1384315719);
        }

        if ((mask & 8) != 0) {
            // 65535 is turned into -1 before it is stored as targetIndex.
            int targetValue = buffer.readUnsignedShortLEAdd(297155978);
            if (65535 == targetValue) {
                targetValue = -1;
            }

            player.targetIndex = targetValue * 409297327;
        }

        if ((mask & 16384) != 0) {
            // A count byte, then per entry a 32-bit id, a byte type and a 16-bit value, all passed
            // together to Renderer.playSequence.
            int count = buffer.readUnsignedByteA((byte)-69);
            int[] ids = new int[count];
            int[] types = new int[count];
            int[] values = new int[count];

            for(int k = 0; k < count; ++k) {
                ids[k] = buffer.readIntV2(-751582413);
                types[k] = buffer.readUnsignedByte();
                values[k] = buffer.readUnsignedShortAdd((byte)1);
            }

            Renderer.playSequence(player, ids, types, values, 2011932961);
        }

        if ((mask & 131072) != 0) {
            // The cache is cleared before the pairs, so this block replaces earlier values rather
            // than adding to them.
            player.varBitCache.clear(1526935743);

            // The pair count is one byte taken straight from the data at the read position, which
            // moves past it.
            int pairCount = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 255;
            for(int p = 0; p < pairCount; ++p) {
                int pairIndex = (short) buffer.readUnsignedShortA(1296324203);
                int pairValue = buffer.readShortLE((byte) -135921927);
                player.varBitCache.setValue(pairIndex, pairValue, -1510346118);
            }
        }

        // Unlike bit 131072 there is no clear here, so these pairs with 32-bit values overwrite or
        // add to existing entries.
        if ((mask & 65536) != 0) {
            int pairCountB = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 255;
            for(int pb = 0; pb < pairCountB; ++pb) {
                int pbIndex = buffer.readUnsignedShortAdd((byte)1);
                int pbValue = buffer.readIntV1(1232955727);
                player.varBitCache.setValue(pbIndex, pbValue, -936611834);
            }
        }

        if ((mask & 1048576) != 0) {
            int countC = buffer.readUnsignedByte();
            int[] ids = new int[countC];
            int[] values = new int[countC];

            for(int c = 0; c < countC; ++c) {
                int raw = buffer.readUnsignedShortAdd((byte)1);
                // If both top bits of the first 16-bit value are set (49152 is 0xC000), a second
                // 16-bit value follows and the id is raw << 16 | low. Example: 0xC001 and 0x0002
                // give 0xC0010002; otherwise the id is the raw value.
                if (49152 == (raw & 49152)) {
                    int low = buffer.readUnsignedShortAdd((byte)1);
                    ids[c] = raw << 16 | low;
                } else {
                    ids[c] = raw;
                }

                values[c] = buffer.readUnsignedShortAdd((byte)1);
            }

            player.setRecolors(ids, values, -65996318);
        }

        if ((mask & 4194304) != 0) {
            // Overlay slot 3 block: as the others, but its value is a 32-bit field.
            int idD = buffer.readUnsignedShortLEAdd(663633196);
            int idE = buffer.readIntLE(22267551);
            if (65535 == idD) {
                idD = -1;
            }

            int packedE = buffer.readUnsignedByteC(49579393);
            int levelD = packedE & 7;
            int slotD = packedE >> 3 & 15;
            if (slotD == 15) {
                slotD = -1;
            }

            boolean flagD = (packedE >> 7 & 1) == 1;
            player.setAnimationOverlay(idD, idE, levelD, slotD, flagD, 3, -1882369792);
        }

        if ((mask & 2097152) != 0) {
            // A byte of exactly 1 sets flagB; any other value clears it.
            player.flagB = buffer.readUnsignedByteC(-411141466) == 1;
        }

        if (player.hasPendingMove) {
            // Applies the stored move: 127 calls resetPath with the target; any other byte comes
            // from mask 8192 when present, else from the slot's movement type.
            if (sentinel == 127) {
                player.resetPath(-1539163971 * player.typeId, player.pendingMoveFlags * 28854489, (byte)114);
            } else {
                byte moveFlag;
                if (sentinel != ByteSentinels.noChangeSentinel.value) {
                    moveFlag = sentinel;
                } else {
                    moveFlag = playerDefaultFlags[index];
                }

                MenuOption.updateModelAppearance(player, moveFlag, -1317537792);
                player.handleClickTileA(player.typeId * -1539163971, player.pendingMoveFlags * 28854489, moveFlag, (byte)91);
            }
        }

    }

    /**
     * Reads the same wire layout and block order as readPlayerExtendedInfo. Two blocks store
     * different fields: bit 524288 fills paramA to paramD and extraA and extraB, and bit 8 sets
     * the player's timeout instead of targetIndex.
     */
    static final void readPlayerExtendedInfoAlt(PacketBuffer buffer, int index, Player player, int mask) {
        byte sentinel = ByteSentinels.noChangeSentinel.value;
        if ((mask & 262144) != 0) {
            int idA = (short) buffer.readUnsignedShortA(1463397929);
            int delay = buffer.readShortLE((byte) 345142317);
            if (65535 == idA) {
                idA = -1;
            }

            int packedA = buffer.readUnsignedByteA((byte)-28);
            int level = packedA & 7;
            int slot = packedA >> 3 & 15;
            if (15 == slot) {
                slot = -1;
            }

            boolean flag = 1 == (packedA >> 7 & 1);
            player.setAnimationOverlay(idA, delay, level, slot, flag, 2, -1882369792);
        }

        if ((mask & 1024) != 0) {
            player.fromX = buffer.readByteA(-1671475207) * -1243581397;
            player.fromY = buffer.readByteC(-1510508566) * -1229135385;
            player.toX = buffer.readByteC(-1196719854) * -1209623879;
            player.toY = buffer.readByteSub(547567260) * -646860371;
            player.startTick = (buffer.readByte((byte)105) + client.gameCycle * 1032954575) * 1100180385;
            // The target cycle is a signed 16-bit offset from the current game cycle; the start
            // cycle is a signed byte offset.
            player.targetTick = ((short) buffer.readUnsignedShortA(1069915571) + client.gameCycle * 1032954575) * -908995435;
            player.pathIndex = buffer.readUnsignedShortAdd((byte)1) * 1404953257;
            // Offsets follow the stored move's target when one is pending, else the current tile,
            // as in readPlayerExtendedInfo.
            if (player.hasPendingMove) {
                player.fromX += player.typeId * -550163521;
                player.fromY += 1252816079 * player.pendingMoveFlags;
                player.toX += -1630883179 * player.typeId;
                player.toY += -1397734491 * player.pendingMoveFlags;
                player.pathLength = 0;
            } else {
                player.fromX += player.pathX[0] * -1243581397;
                player.fromY += player.pathY[0] * -1229135385;
                player.toX += player.pathX[0] * -1209623879;
                player.toY += player.pathY[0] * -646860371;
                player.pathLength = 34770051;
            }

            player.pathProgress = 0;
        }

        if ((mask & 2048) != 0) {
            int idB = (short) buffer.readUnsignedShortA(-666328671);
            int valueB = buffer.readByteNeg(2);
            if (65535 == idB) {
                idB = -1;
            }

            int packedB = buffer.readUnsignedByteA((byte)59);
            int levelB = packedB & 7;
            int slotB = packedB >> 3 & 15;
            if (15 == slotB) {
                slotB = -1;
            }

            boolean flagB = (packedB >> 7 & 1) == 1;
            player.setAnimationOverlay(idB, valueB, levelB, slotB, flagB, 1, -1882369792);
        }

        if ((mask & 4096) != 0) {
            player.flagA = buffer.readUnsignedByteSub(-1139755876) == 1;
        }

        if ((mask & 16) != 0) {
            // The array length, and so the number of 32-bit reads, comes from the appearance
            // table.
            int[] values = new int[AppearanceTables.getAppearanceArray((byte)-55).length];
            for(int i = 0; i < AppearanceTables.getAppearanceArray((byte)-25).length; ++i) {
                values[i] = buffer.readIntV2(335222595);
            }

            int packedC = buffer.readUnsignedByteA((byte)32);
            AppearanceApplier.applyAppearance(player, values, packedC, false, -470933679);
        }

        if ((mask & 32) != 0) {
            int idC = buffer.readUnsignedShortAdd((byte)1);
            int valueC = buffer.readShortLE((byte) 1581422112);
            if (idC == 65535) {
                idC = -1;
            }

            int packedD = buffer.readUnsignedByteC(-658819222);
            int levelC = packedD & 7;
            int slotC = packedD >> 3 & 15;
            if (slotC == 15) {
                slotC = -1;
            }

            boolean flagC = (packedD >> 7 & 1) == 1;
            player.setAnimationOverlay(idC, valueC, levelC, slotC, flagC, 0, -1882369792);
        }

        if ((mask & 64) != 0) {
            int hitCount = buffer.readUnsignedByteC(-798359800);
            if (hitCount > 0) {
                for(int h = 0; h < hitCount; ++h) {
                    int hitType = -1;
                    int hitValue = -1;
                    int hitId = -1;

                    int hitCycle = buffer.readUnsignedShortLE((byte)16);
                    // Same three hit forms: 32767 long form, 32766 single-byte value with cycle
                    // -1, anything else a cycle followed by a 16-bit value.
                    if (hitCycle == 32767) {
                        hitCycle = buffer.readUnsignedShortLE((byte)-45);
                        hitValue = buffer.readUnsignedShortLE((byte)-33);
                        hitType = buffer.readUnsignedShortLE((byte)-55);
                        hitId = buffer.readUnsignedShortLE((byte)33);
                    } else if (hitCycle != 32766) {
                        hitValue = buffer.readUnsignedShortLE((byte)57);
                    } else {
                        hitCycle = -1;
                        hitValue = buffer.readUnsignedByte();
                    }

                    int hitSlot = buffer.readUnsignedShortLE((byte)-34);
                    player.addHitsplat(hitCycle, hitValue, hitType, hitId, 1032954575 * client.gameCycle, hitSlot, 1913281558);
                }
            }

            int hitCountB = buffer.readUnsignedByteC(-1818594950);
            if (hitCountB > 0) {
                for(int hb = 0; hb < hitCountB; ++hb) {
                    int hbType = buffer.readUnsignedShortLE((byte)-39);
                    int hbValue = buffer.readUnsignedShortLE((byte)-7);
                    // 32767 removes the bar; other values read a 16-bit field, a byte, and a
                    // further byte only for values above zero.
                    if (32767 != hbValue) {
                        int hbA = buffer.readUnsignedShortLE((byte)-1);
                        int hbB = buffer.readUnsignedByteSub(-1139755876);
                        int hbC = hbValue > 0 ? buffer.readUnsignedByte() : hbB;
                        player.updateHealthBar(hbType, client.gameCycle * 1032954575, hbValue, hbA, hbB, hbC, -1762989239);
                    } else {
                        player.removeHealthBar(hbType, (short)1272);
                    }
                }
            }
        }

        if ((mask & 1) != 0) {
            player.lastUpdateCycle = buffer.readByte((byte)107) * -1358257771;
            // With no path queued the value goes straight to setLastAnimation and the field is
            // then overwritten with a fixed value, as in readPlayerExtendedInfo.
            if (-1416420821 * player.pathLength == 0) {
                player.setLastAnimation(player.lastUpdateCycle * 1835573693, 1182660471);
                player.lastUpdateCycle = 1358257771;
            }
        }

        if ((mask & 8192) != 0) {
            sentinel = buffer.readByteSub(547567260);
        }

        // Mask bit 32768 again: overhead text, also queued to chat history for the local player.
        if ((mask & '耀') != 0) {
            String text = buffer.readString(2010348583);
            if (player == ClientUtils.localPlayer) {
                ChatHistory.queueMessage(2, 0, player.getNameWithTags(true, 1908329459), player.getDisplayName(false, (byte)-106), player.name, text);
            }

            player.showSpeechColored(text, 0, 0, 1015789413);
        }

        if ((mask & 8388608) != 0) {
            String text = buffer.readString(2010348583);
            int speechFlags = buffer.readUnsignedByteSub(-1139755876);
            if ((speechFlags & 1) != 0) {
                ChatHistory.queueMessage(2, speechFlags, player.getNameWithTags(true, 2021898589), player.getDisplayName(false, (byte)-104), player.name, text);
            }

            player.showSpeechColored(text, 0, 0, 1015789413);
        }

        if ((mask & 524288) != 0) {
            // Same byte layout as the tint block of readPlayerExtendedInfo, stored in paramA to
            // paramD; both later values are offsets from the current game cycle.
            player.paramA = buffer.readByteA(-1173208352);
            player.paramB = buffer.readByteC(-498722623);
            player.paramC = buffer.readByteC(-963694808);
            player.paramD = (byte)buffer.readUnsignedByteSub(-1139755876);
            player.extraA = (client.gameCycle * 1032954575 + buffer.readUnsignedShortLEAdd(-1096156636)) * 1959698073;
            player.extraB = (1032954575 * client.gameCycle + buffer.readUnsignedShortLEAdd(-1966769783)) * 2019163603;
        }

        if ((mask & 128) != 0) {
            int len = buffer.readUnsignedByteC(354400135);
            byte[] data = new byte[len];
            RSByteBuffer extended = new RSByteBuffer(data);
            buffer.readBytes(data, 0, len, (byte)93);
            // The cached block is what a recreated Player for this slot reads its appearance from.
            playerExtendedBuffers[index] = extended;
            player.readAppearance(extended, (byte)-17);
        }

        if ((mask & 2) != 0) {
            playerDefaultFlags[index] = buffer.readByteA(-583769506);
        }

        if ((mask & 8) != 0) {
            // 65535 becomes -1, and the result is stored as the player's timeout.
            int timeoutValue = buffer.readUnsignedShortLEAdd(848587983);
            if (65535 == timeoutValue) {
                timeoutValue = -1;
            }

            player.timeout = timeoutValue * 409297327;
        }

        if ((mask & 16384) != 0) {
            int count = buffer.readUnsignedByteA((byte)-2);
            int[] ids = new int[count];
            int[] types = new int[count];
            int[] values = new int[count];

            for(int k = 0; k < count; ++k) {
                ids[k] = buffer.readIntV2(1426047837);
                types[k] = buffer.readUnsignedByte();
                values[k] = buffer.readUnsignedShortAdd((byte)1);
            }

            Renderer.playSequence(player, ids, types, values, 288675997);
        }

        if ((mask & 131072) != 0) {
            player.varBitCache.clear(1526935743);

            // Pair count is one byte read directly from the data; the cache was cleared first, so
            // old pairs are dropped.
            int pairCount = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 255;
            for(int p = 0; p < pairCount; ++p) {
                int pairIndex = (short) buffer.readUnsignedShortA(1654358220);
                int pairValue = buffer.readShortLE((byte) -108220259);
                player.varBitCache.setValue(pairIndex, pairValue, -1127213260);
            }
        }

        if ((mask & 65536) != 0) {
            int pairCountB = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 255;
            for(int pb = 0; pb < pairCountB; ++pb) {
                int pbIndex = buffer.readUnsignedShortAdd((byte)1);
                int pbValue = buffer.readIntV1(1810224984);
                player.varBitCache.setValue(pbIndex, pbValue, -1575464391);
            }
        }

        if ((mask & 1048576) != 0) {
            int countC = buffer.readUnsignedByte();
            int[] ids = new int[countC];
            int[] values = new int[countC];

            for(int c = 0; c < countC; ++c) {
                int raw = buffer.readUnsignedShortAdd((byte)1);
                // Ids with both top bits set take a second 16-bit value in the low half.
                if (49152 == (raw & 49152)) {
                    int low = buffer.readUnsignedShortAdd((byte)1);
                    ids[c] = raw << 16 | low;
                } else {
                    ids[c] = raw;
                }

                values[c] = buffer.readUnsignedShortAdd((byte)1);
            }

            player.setRecolors(ids, values, -963719467);
        }

        if ((mask & 4194304) != 0) {
            int idD = buffer.readUnsignedShortLEAdd(-1531320520);
            int idE = buffer.readIntLE(-1519870013);
            if (65535 == idD) {
                idD = -1;
            }

            int packedE = buffer.readUnsignedByteC(-1523183389);
            int levelD = packedE & 7;
            int slotD = packedE >> 3 & 15;
            if (slotD == 15) {
                slotD = -1;
            }

            boolean flagD = (packedE >> 7 & 1) == 1;
            player.setAnimationOverlay(idD, idE, levelD, slotD, flagD, 3, -1882369792);
        }

        if ((mask & 2097152) != 0) {
            player.flagB = buffer.readUnsignedByteC(438789251) == 1;
        }

        if (player.hasPendingMove) {
            // A mask 8192 byte of 127 places the player with resetPath; otherwise the step uses
            // that byte or the slot's default.
            if (sentinel == 127) {
                player.resetPath(-1539163971 * player.typeId, player.pendingMoveFlags * 28854489, (byte)105);
            } else {
                byte moveFlag;
                if (sentinel != ByteSentinels.noChangeSentinel.value) {
                    moveFlag = sentinel;
                } else {
                    moveFlag = playerDefaultFlags[index];
                }

                MenuOption.updateModelAppearance(player, moveFlag, -1317537792);
                player.handleClickTileA(player.typeId * -1539163971, player.pendingMoveFlags * 28854489, moveFlag, (byte)-15);
            }
        }

    }

   /**
    * Any attempt to construct this class throws Error; it is used only through its static members.
    */
   PlayerSyncReader() throws Throwable {
      throw new Error();
   }

    /**
     * Same wire layout as readPlayerExtendedInfoAlt, including the paramA to extraB fields for bit
     * 524288 and timeout for bit 8; the only differences are the constant arguments passed to
     * helpers.
     */
    static final void readPlayerExtendedInfoAltTwo(PacketBuffer buffer, int index, Player player, int mask) {
        byte sentinel = ByteSentinels.noChangeSentinel.value;
        if ((mask & 262144) != 0) {
            int idA = (short) buffer.readUnsignedShortA(-1938161317);
            int delay = buffer.readShortLE((byte) -400611974);
            if (65535 == idA) {
                idA = -1;
            }

            int packedA = buffer.readUnsignedByteA((byte)-47);
            int level = packedA & 7;
            int slot = packedA >> 3 & 15;
            if (15 == slot) {
                slot = -1;
            }

            boolean flag = 1 == (packedA >> 7 & 1);
            player.setAnimationOverlay(idA, delay, level, slot, flag, 2, -1882369792);
        }

        if ((mask & 1024) != 0) {
            player.fromX = buffer.readByteA(-306977994) * -1243581397;
            player.fromY = buffer.readByteC(-997966315) * -1229135385;
            player.toX = buffer.readByteC(-536395966) * -1209623879;
            player.toY = buffer.readByteSub(547567260) * -646860371;
            player.startTick = (buffer.readByte((byte)40) + client.gameCycle * 1032954575) * 1100180385;
            // The cast turns the 16-bit field into a signed offset, so 65535 means one cycle
            // before the current cycle.
            player.targetTick = ((short) buffer.readUnsignedShortA(-792085319) + client.gameCycle * 1032954575) * -908995435;
            player.pathIndex = buffer.readUnsignedShortAdd((byte)1) * 1404953257;
            // Pending target or current tile as the origin, as in the other two update readers.
            if (player.hasPendingMove) {
                player.fromX += player.typeId * -550163521;
                player.fromY += 1252816079 * player.pendingMoveFlags;
                player.toX += -1630883179 * player.typeId;
                player.toY += -1397734491 * player.pendingMoveFlags;
                player.pathLength = 0;
            } else {
                player.fromX += player.pathX[0] * -1243581397;
                player.fromY += player.pathY[0] * -1229135385;
                player.toX += player.pathX[0] * -1209623879;
                player.toY += player.pathY[0] * -646860371;
                player.pathLength = 34770051;
            }

            player.pathProgress = 0;
        }

        if ((mask & 2048) != 0) {
            int idB = (short) buffer.readUnsignedShortA(517900042);
            int valueB = buffer.readByteNeg(2);
            if (65535 == idB) {
                idB = -1;
            }

            int packedB = buffer.readUnsignedByteA((byte)23);
            int levelB = packedB & 7;
            int slotB = packedB >> 3 & 15;
            if (15 == slotB) {
                slotB = -1;
            }

            boolean flagB = (packedB >> 7 & 1) == 1;
            player.setAnimationOverlay(idB, valueB, levelB, slotB, flagB, 1, -1882369792);
        }

        if ((mask & 4096) != 0) {
            player.flagA = buffer.readUnsignedByteSub(-1139755876) == 1;
        }

        if ((mask & 16) != 0) {
            int[] values = new int[AppearanceTables.getAppearanceArray((byte)-76).length];
            for(int i = 0; i < AppearanceTables.getAppearanceArray((byte)-98).length; ++i) {
                values[i] = buffer.readIntV2(2141223490);
            }

            int packedC = buffer.readUnsignedByteA((byte)-14);
            AppearanceApplier.applyAppearance(player, values, packedC, false, -470933679);
        }

        if ((mask & 32) != 0) {
            int idC = buffer.readUnsignedShortAdd((byte)1);
            int valueC = buffer.readShortLE((byte) 1093720622);
            if (idC == 65535) {
                idC = -1;
            }

            int packedD = buffer.readUnsignedByteC(1931329607);
            int levelC = packedD & 7;
            int slotC = packedD >> 3 & 15;
            if (slotC == 15) {
                slotC = -1;
            }

            boolean flagC = (packedD >> 7 & 1) == 1;
            player.setAnimationOverlay(idC, valueC, levelC, slotC, flagC, 0, -1882369792);
        }

        if ((mask & 64) != 0) {
            int hitCount = buffer.readUnsignedByteC(849758739);
            if (hitCount > 0) {
                for(int h = 0; h < hitCount; ++h) {
                    int hitType = -1;
                    int hitValue = -1;
                    int hitId = -1;

                    // The first 16-bit value chooses among the long form, the one-byte form and
                    // the plain cycle form.
                    int hitCycle = buffer.readUnsignedShortLE((byte)-43);
                    if (hitCycle == 32767) {
                        hitCycle = buffer.readUnsignedShortLE((byte)59);
                        hitValue = buffer.readUnsignedShortLE((byte)-48);
                        hitType = buffer.readUnsignedShortLE((byte)-12);
                        hitId = buffer.readUnsignedShortLE((byte)-4);
                    } else if (hitCycle != 32766) {
                        hitValue = buffer.readUnsignedShortLE((byte)53);
                    } else {
                        hitCycle = -1;
                        hitValue = buffer.readUnsignedByte();
                    }

                    int hitSlot = buffer.readUnsignedShortLE((byte)16);
                    player.addHitsplat(hitCycle, hitValue, hitType, hitId, 1032954575 * client.gameCycle, hitSlot, 1768372135);
                }
            }

            int hitCountB = buffer.readUnsignedByteC(276906372);
            if (hitCountB > 0) {
                for(int hb = 0; hb < hitCountB; ++hb) {
                    int hbType = buffer.readUnsignedShortLE((byte)-14);
                    int hbValue = buffer.readUnsignedShortLE((byte)-73);
                    // Health bar entry: 32767 removes it, any other value updates it with one or
                    // two more bytes.
                    if (32767 != hbValue) {
                        int hbA = buffer.readUnsignedShortLE((byte)11);
                        int hbB = buffer.readUnsignedByteSub(-1139755876);
                        int hbC = hbValue > 0 ? buffer.readUnsignedByte() : hbB;
                        player.updateHealthBar(hbType, client.gameCycle * 1032954575, hbValue, hbA, hbB, hbC, -471216667);
                    } else {
                        player.removeHealthBar(hbType, (short)12339);
                    }
                }
            }
        }

        if ((mask & 1) != 0) {
            player.lastUpdateCycle = buffer.readByte((byte)3) * -1358257771;
            if (-1416420821 * player.pathLength == 0) {
                player.setLastAnimation(player.lastUpdateCycle * 1835573693, 2005600423);
                player.lastUpdateCycle = 1358257771;
            }
        }

        if ((mask & 8192) != 0) {
            // The replacement movement type byte used when the stored move is applied at the end.
            sentinel = buffer.readByteSub(547567260);
        }

        if ((mask & '耀') != 0) {
            String text = buffer.readString(2010348583);
            if (player == ClientUtils.localPlayer) {
                ChatHistory.queueMessage(2, 0, player.getNameWithTags(true, 94204183), player.getDisplayName(false, (byte)-25), player.name, text);
            }

            player.showSpeechColored(text, 0, 0, 1015789413);
        }

        if ((mask & 8388608) != 0) {
            String text = buffer.readString(2010348583);
            int speechFlags = buffer.readUnsignedByteSub(-1139755876);
            if ((speechFlags & 1) != 0) {
                ChatHistory.queueMessage(2, speechFlags, player.getNameWithTags(true, 767192433), player.getDisplayName(false, (byte)-110), player.name, text);
            }

            player.showSpeechColored(text, 0, 0, 1015789413);
        }

        if ((mask & 524288) != 0) {
            player.paramA = buffer.readByteA(-498488387);
            player.paramB = buffer.readByteC(1373276228);
            player.paramC = buffer.readByteC(641805255);
            player.paramD = (byte)buffer.readUnsignedByteSub(-1139755876);
            // Both extra values are stored as offsets added to the current game cycle.
            player.extraA = (client.gameCycle * 1032954575 + buffer.readUnsignedShortLEAdd(-1029165572)) * 1959698073;
            player.extraB = (1032954575 * client.gameCycle + buffer.readUnsignedShortLEAdd(-331447236)) * 2019163603;
        }

        if ((mask & 128) != 0) {
            int len = buffer.readUnsignedByteC(-1003252145);
            byte[] data = new byte[len];
            RSByteBuffer extended = new RSByteBuffer(data);
            buffer.readBytes(data, 0, len, (byte)122);
            playerExtendedBuffers[index] = extended;
            player.readAppearance(extended, (byte)-23);
        }

        if ((mask & 2) != 0) {
            // Sets the slot's default movement type for later steps.
            playerDefaultFlags[index] = buffer.readByteA(-208473206);
        }

        if ((mask & 8) != 0) {
            int timeoutValue = buffer.readUnsignedShortLEAdd(-1532393229);
            if (65535 == timeoutValue) {
                timeoutValue = -1;
            }

            player.timeout = timeoutValue * 409297327;
        }

        if ((mask & 16384) != 0) {
            int count = buffer.readUnsignedByteA((byte)-33);
            int[] ids = new int[count];
            int[] types = new int[count];
            int[] values = new int[count];

            for(int k = 0; k < count; ++k) {
                ids[k] = buffer.readIntV2(-267766747);
                types[k] = buffer.readUnsignedByte();
                values[k] = buffer.readUnsignedShortAdd((byte)1);
            }

            Renderer.playSequence(player, ids, types, values, 1025818182);
        }

        if ((mask & 131072) != 0) {
            player.varBitCache.clear(1526935743);

            // Count byte read straight from the data, after the cache is cleared.
            int pairCount = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 255;
            for(int p = 0; p < pairCount; ++p) {
                int pairIndex = (short) buffer.readUnsignedShortA(1073971139);
                int pairValue = buffer.readShortLE((byte) -68146333);
                player.varBitCache.setValue(pairIndex, pairValue, -1405337126);
            }
        }

        if ((mask & 65536) != 0) {
            int pairCountB = buffer.data[(buffer.position -= 1614012901) * -463893485 - 1] & 255;
            for(int pb = 0; pb < pairCountB; ++pb) {
                int pbIndex = buffer.readUnsignedShortAdd((byte)1);
                int pbValue = buffer.readIntV1(1003582061);
                player.varBitCache.setValue(pbIndex, pbValue, -951104481);
            }
        }

        if ((mask & 1048576) != 0) {
            int countC = buffer.readUnsignedByte();
            int[] ids = new int[countC];
            int[] values = new int[countC];

            for(int c = 0; c < countC; ++c) {
                int raw = buffer.readUnsignedShortAdd((byte)1);
                // 49152 marks a 32-bit id split over two 16-bit reads.
                if (49152 == (raw & 49152)) {
                    int low = buffer.readUnsignedShortAdd((byte)1);
                    ids[c] = raw << 16 | low;
                } else {
                    ids[c] = raw;
                }

                values[c] = buffer.readUnsignedShortAdd((byte)1);
            }

            player.setRecolors(ids, values, -134338253);
        }

        if ((mask & 4194304) != 0) {
            int idD = buffer.readUnsignedShortLEAdd(2026174964);
            int idE = buffer.readIntLE(595160364);
            if (65535 == idD) {
                idD = -1;
            }

            int packedE = buffer.readUnsignedByteC(-632454013);
            int levelD = packedE & 7;
            int slotD = packedE >> 3 & 15;
            if (slotD == 15) {
                slotD = -1;
            }

            boolean flagD = (packedE >> 7 & 1) == 1;
            player.setAnimationOverlay(idD, idE, levelD, slotD, flagD, 3, -1882369792);
        }

        if ((mask & 2097152) != 0) {
            player.flagB = buffer.readUnsignedByteC(1068162217) == 1;
        }

        if (player.hasPendingMove) {
            // Same final step: 127 resets the path to the stored target, else the stored target is
            // walked with the chosen type.
            if (sentinel == 127) {
                player.resetPath(-1539163971 * player.typeId, player.pendingMoveFlags * 28854489, (byte)125);
            } else {
                byte moveFlag;
                if (sentinel != ByteSentinels.noChangeSentinel.value) {
                    moveFlag = sentinel;
                } else {
                    moveFlag = playerDefaultFlags[index];
                }

                MenuOption.updateModelAppearance(player, moveFlag, -1317537792);
                player.handleClickTileA(player.typeId * -1539163971, player.pendingMoveFlags * 28854489, moveFlag, (byte)-19);
            }
        }

    }

    /**
     * Performs the same decoding as initLocalPlayer: the local player from a 30-bit position, then
     * 18 bits for each of the other 2046 slots.
     */
    static final void initLocalPlayerAlt(PacketBuffer buffer) {
        buffer.beginBitAccess(-1764132705);
        int localIndex = 130633315 * client.localPlayerIndex;
        Player[] players = client.players;
        Player newPlayer = new Player(client.world.getScene(-1120190392));
        players[localIndex] = newPlayer;
        ClientUtils.localPlayer = newPlayer;
        Player player = newPlayer;
        player.slot = localIndex * -1694680021;
        // 2 bits plane, 14 bits x, 14 bits y
        int packed = buffer.readBits(30, -1371410372);
        byte plane = (byte)(packed >> 28);
        int x = packed >> 14 & 16383;
        int y = packed & 16383;
        WorldCoordinate baseCoord = client.world.getBase(237772398);
        // Absolute tile minus the region base gives the path tile.
        player.pathX[0] = x - -858211123 * baseCoord.x;
        player.pathY[0] = y - 1080799807 * baseCoord.y;
        player.setWorldPosition((player.pathX[0] << 9) + (player.getRenderHeight((byte)1) << 8), (int) player.getTransform().position.y, (player.pathY[0] << 9) + (player.getRenderHeight((byte)1) << 8));
        player.renderPlane = plane;
        player.plane = plane;
        ScenePlane.basePlane = plane * -1804421553;
        if (client.world.getCollisionData(-1766269455).isBridge(player.pathX[0], player.pathY[0], -884412143)) {
            player.renderPlane = (byte)(player.renderPlane + 1);
        }

        if (playerExtendedBuffers[localIndex] != null) {
            player.readAppearance(playerExtendedBuffers[localIndex], (byte)-80);
        }

        playerStackSize = 0;
        // playerStack is reset and takes the local slot as its entry, and the 18-bit records that
        // follow seed otherPlayerStack.
        playerStack[(playerStackSize -= 370675417) * -2078380393 - 1] = localIndex;
        playerSyncFlags[localIndex] = 0;
        otherPlayerStackSize = 0;

        for(int other = 1; other < 2048; ++other) {
            if (localIndex != other) {
                int packedState = buffer.readBits(18, -2102538594);
                int stateA = packedState >> 16;
                int stateB = packedState >> 8 & 255;
                int stateC = packedState & 255;
                LoginManager loginManager = loginManagers[other] = new LoginManager();
                // Same plane << 28 | x << 14 | y packing that readPlayerSyncEntry reads back when
                // the player is added.
                loginManager.loginAttempts = 134562929 * (stateC + (stateA << 28) + (stateB << 14));
                loginManager.loginRetryDelay = 0;
                loginManager.loginTimeout = 883728235;
                loginManager.flagA = false;
                loginManager.flagB = false;
                otherPlayerStack[(otherPlayerStackSize -= 1757000833) * 1469412479 - 1] = other;
                playerSyncFlags[other] = 0;
            }
        }

        buffer.endBitAccess(1549269624);
    }

	/**
	 * Queues a sound effect and returns its entry, or returns null when any condition fails: the
	 * preference value is 0, loops is 0, 50 effects are already queued, or soundId is -1. The last
	 * argument is not read.
	 */
	public static PendingEntity addPendingEntity(int soundId, int loops, int delay, int volume, int rate, byte unused) {
        if ((ClientState.preferences.offsetState1.getValue(191577883) != 0) && (loops != 0) && SoundManager.soundEffectCount * 862185575 < 50 && -1 != soundId) {
        // The second argument, soundId, loops, delay, volume, 0, rate and null go to the
        // PendingEntity constructor in that order.
        PendingEntity entity = new PendingEntity((byte)1, soundId, loops, delay, volume, 0, rate, null);
           SoundManager.soundEffects[(SoundManager.soundEffectCount -= 560680105) * 862185575 - 1] = entity;
           return entity;
        } else {
           return null;
        }
     }

     /**
      * Reads three values at the lowered stack pointer: the first two are cut to single bytes and
      * wrapped in one-element arrays, the third is a location id whose cached definition is passed
      * with them to LocationOps.runIndexedOp.
      */
     static final void scriptOpInvokeBytes(ScriptStack script, int unused) {
      script.intStackPointer -= 575214041;
      // The cast keeps only the low 8 bits, so a stack value of 300 becomes 44.
      byte[] firstBytes = new byte[]{(byte)script.intStack[857676603 * script.intStackPointer]};
      byte[] secondBytes = new byte[]{(byte)script.intStack[script.intStackPointer * 857676603 + 1]};
      int locId = script.intStack[script.intStackPointer * 857676603 + 2];
      LocationDefinition locDef = VarBitCache.getCachedObject(locId, (byte)46);
      LocationOps.runIndexedOp(locDef, firstBytes, secondBytes, script,(byte) 11);
   }

   /**
    * Reads two values: a plane-like first value and a packed second value with x in bits 14 to 27
    * and y in bits 0 to 13. Example: (3200 << 14) | 3400 gives x 3200 and y 3400.
    */
   static final void scriptOpSetTile(ScriptStack script, int unused) {
      script.intStackPointer -= -1048179738;
      int tileZ = script.intStack[script.intStackPointer * 857676603];
      int packedXY = script.intStack[1 + 857676603 * script.intStackPointer];
      AngleTracker.setViewportState(tileZ, packedXY >> 14 & 16383, packedXY & 16383, true, -841644681);
   }

   /**
    * Reads three values and sends a type 6 message with empty text, packing the first two as
    * typeArg << 16 | idArg. Example: 5 and 12 give 327692.
    */
   static final void scriptOpSendMessage(ScriptStack script, int unused) {
      script.intStackPointer -= 575214041;
      int typeArg = script.intStack[script.intStackPointer * 857676603];
      int idArg = script.intStack[1 + script.intStackPointer * 857676603];
      int countArg = script.intStack[script.intStackPointer * 857676603 + 2];
      ChannelMember.sendMessage(6, typeArg << 16 | idArg, countArg, "", (short)15591);
   }

   /**
    * Lowers the pointer to read the argument, then raises it by the same amount and writes the
    * checkChannelAccess result just below the raised pointer.
    */
   static final void scriptOpGetValue(ScriptStack script, int unused) {
      int value = script.intStack[(script.intStackPointer -= 1623393779) * 857676603];
         script.intStack[(script.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.toggleState.checkChannelAccess(value,(byte) -85);
   }
	public static Object otherPlayerIndices;
	public static BodyModelB pendingMusic;
	public Object pendingTrack;
	public static Object playerData;
	public static Object playerIndices;
	public static int[] playerSlots;
	public static Object playerStates;
	public static Object players;
}

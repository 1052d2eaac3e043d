/**
 * Wraps a single short id and hosts two static client routines. readSyncFlags consumes four
 * bit-packed passes from a PacketBuffer, two over PlayerSyncReader.playerStack and two over
 * otherPlayerStack, choosing entries by bit 0 of playerSyncFlags, and then rebuilds both stacks
 * from client.players. Within a pass each chosen entry is either covered by a running skip count,
 * which sets flag bit 1, or reads a one-bit marker that starts a new skip run or hands the entry
 * to a movement or sync decoder. loadCachedModel resolves a SceneEntry by id and turns its media
 * into a canvas for the given Renderer.
 */
public class ShortNode extends RSBitsBuffer {
    public short id;
    public static ArchiveCache archiveCache;

    public ShortNode(final short id) {
        this.id = id;
    }

    /**
     * Every pass must end with its skip count used up, else a RuntimeException is thrown; amount
     * therefore enters each later pass as 0.
     */
    static final void readSyncFlags(final PacketBuffer in, final int ignored) {
        int amount = 0;
        in.beginBitAccess(-1614412045);
        for (int index = 0; index < -2078380393 * PlayerSyncReader.playerStackSize; index++) {
            final int next = PlayerSyncReader.playerStack[index];
            // Pass 1 takes playerStack entries with bit 0 clear and pass 2 those with it set;
            // otherPlayerStack is then visited set first, clear second.
            if ((PlayerSyncReader.playerSyncFlags[next] & 0x1) == 0x0) {
                if (amount > 0) {
                    --amount;
                    PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                } else {
                    final int b = in.readBits(1, -1783629339);
                    // A 0 bit starts a skip run covering this entry plus the next readSkipCount
                    // entries chosen by the same pass; if it returns 2, this entry and two more
                    // get bit 1 without any bits being read for them.
                    if (b == 0) {
                        amount = ClientState.readSkipCount(in, (byte) 72);
                        PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                    } else {
                        PlayerSyncReader.readPlayerMovement(in, next);
                    }
                }
            }
        }
        in.endBitAccess(528883974);
        if (amount != 0) {
            throw new RuntimeException();
        }
        in.beginBitAccess(-1845758128);
        for (int index = 0; index < -2078380393 * PlayerSyncReader.playerStackSize; index++) {
            final int next = PlayerSyncReader.playerStack[index];
            if ((PlayerSyncReader.playerSyncFlags[next] & 0x1) != 0x0) {
                if (amount > 0) {
                    --amount;
                    PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                } else {
                    final int b = in.readBits(1, -1505086754);
                    if (b == 0) {
                        amount = ClientState.readSkipCount(in, (byte) 77);
                        PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                    } else {
                        PlayerSyncReader.readPlayerMovement(in, next);
                    }
                }
            }
        }
        in.endBitAccess(828919884);
        if (amount != 0) {
            throw new RuntimeException();
        }
        in.beginBitAccess(-1101015838);
        for (int index = 0; index < 1469412479 * PlayerSyncReader.otherPlayerStackSize; ++index) {
            final int next = PlayerSyncReader.otherPlayerStack[index];
            if ((PlayerSyncReader.playerSyncFlags[next] & 0x1) != 0x0) {
                if (amount > 0) {
                    --amount;
                    PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                } else {
                    final int b = in.readBits(1, -1214852872);
                    if (b == 0) {
                        amount = ClientState.readSkipCount(in, (byte) 108);
                        PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                    } else if (PlayerSyncReader.readPlayerSyncEntry(in, next)) {
                        PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                    }
                }
            }
        }
        in.endBitAccess(-806118155);
        if (amount != 0) {
            throw new RuntimeException();
        }
        in.beginBitAccess(-1916489255);
        for (int index = 0; index < 1469412479 * PlayerSyncReader.otherPlayerStackSize; ++index) {
            final int next = PlayerSyncReader.otherPlayerStack[index];
            if ((PlayerSyncReader.playerSyncFlags[next] & 0x1) == 0x0) {
                if (amount > 0) {
                    --amount;
                    PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                } else {
                    final int b = in.readBits(1, -1054022681);
                    if (b == 0) {
                        amount = ClientState.readSkipCount(in, (byte) 95);
                        PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                    } else if (PlayerSyncReader.readPlayerSyncEntry(in, next)) {
                        PlayerSyncReader.playerSyncFlags[next] |= 0x2;
                    }
                }
            }
        }
        in.endBitAccess(-894174375);
        if (amount != 0) {
            throw new RuntimeException();
        }
        // Both stacks are emptied here and refilled from scratch by the loop below.
        PlayerSyncReader.playerStackSize = 0;
        PlayerSyncReader.otherPlayerStackSize = 0;
        // Shifting each flag right turns this call's bit 1 into the next call's bit 0, so entries
        // skipped or marked now are read in the opposite pass next time. Slots 1 to 2047 go into
        // playerStack when client.players holds a player there and into otherPlayerStack
        // otherwise, each stack's size field advancing per entry; slot 0 enters neither.
        for (int index = 1; index < 2048; ++index) {
            PlayerSyncReader.playerSyncFlags[index] >>= 1;
            final Player player = client.players[index];
            if (player != null) {
                PlayerSyncReader.playerStack[(PlayerSyncReader.playerStackSize -= 370675417) * -2078380393 - 1] = index;
            } else {
                PlayerSyncReader.otherPlayerStack[(PlayerSyncReader.otherPlayerStackSize -= 1757000833) * 1469412479 - 1] = index;
            }
        }
    }

    public static AbstractCanvas loadCachedModel(final Renderer renderer, final int id, final int ignored) {
        final SceneEntry entry = (SceneEntry) SceneEntryManager.entries.findNode(id);
        if (entry != null) {
            final MediaRenderable result = entry.media.getTheoraStream(-350804758);
            // loaded is set whenever the entry exists, even when getTheoraStream gives null and
            // the method returns null.
            entry.loaded = true;
            if (result != null) {
                // The shared spriteSource carries the caller's renderer into createCanvas, so it is
                // overwritten on every call.
                SceneEntryManager.spriteSource.renderer = renderer;
                return (AbstractCanvas) result.createCanvas(SceneEntryManager.spriteSource, -1792575467);
            }
        }
        return null;
    }
}

/**
 * Gives subclasses a set of boolean tests on single bits of the inherited flags field; every test
 * multiplies that field by 1027591349 and masks one of the bits 1, 2, 4 or 8. Static helpers
 * alongside them work on the client's shared tables. One files a pending entry under a name in
 * CameraState's tables, and one sends an actor to an NPC or player handler along with a plane
 * check. One builds a hitbox from a model, one answers a script stack query, and one picks a
 * minimap marker sprite for each nearby player.
 */
public abstract class FlagHolder extends ListEntry
{
    /** A client flag the scripts read (pushFlag). */
    static boolean enabled;
    /**
     * The bit tests below write their masks as literals, so changing one of these constants does
     * not change what any test checks.
     */
    static final int FLAG_BIT_8 = 8;
    static final int FLAG_BIT_2 = 2;
    static final int FLAG_BIT_1 = 1;
    static final int FLAG_BIT_4 = 4;
    
    /**
     * Returns true when bit value 8 of the multiplied flags is set; every bit test here uses the
     * same multiplier, so they all read the same value.
     */
    public boolean isFlagBit8Set() {
        if ((1027591349 * this.flags & 0x8) != 0x0) {
            return true;
        }
        return false;
    }
    
    /**
     * Same bit-1 test as isFlagBit1SetAt, isFlagBit1SetAlt and isFlagBit1SetAlt2.
     */
    public boolean isFlagBit1Set() {
        if ((1027591349 * this.flags & 0x1) != 0x0) {
            return true;
        }
        return false;
    }
    
    /**
     * Same bit-2 test as isFlagBit2SetOnly and isFlagBit2SetAlt; the argument plays no part in the
     * result.
     */
    public boolean isFlagBit2SetAt(final int dummy) {
        if ((1027591349 * this.flags & 0x2) != 0x0) {
            return true;
        }
        return false;
    }
    
    public boolean isFlagBit1SetAt(final int dummy) {
        if ((1027591349 * this.flags & 0x1) != 0x0) {
            return true;
        }
        return false;
    }
    
    /**
     * Same bit-8 test as isFlagBit8Set; the byte argument does not affect the result.
     */
    public boolean isFlagBit8SetFor(final byte dummy) {
        if ((1027591349 * this.flags & 0x8) != 0x0) {
            return true;
        }
        return false;
    }
    
    public boolean isFlagBit2SetOnly() {
        if ((1027591349 * this.flags & 0x2) != 0x0) {
            return true;
        }
        return false;
    }
    
    /**
     * Package-private and on an abstract class, so instances only come from subclasses in the same
     * package.
     */
    FlagHolder() {
    }
    
    public boolean isFlagBit1SetAlt() {
        if ((1027591349 * this.flags & 0x1) != 0x0) {
            return true;
        }
        return false;
    }
    
    public boolean isFlagBit4SetFor(final byte dummy) {
        // The operands are in the other order here, but int multiplication commutes, so the bit
        // tested is the same as in the other tests.
        if ((this.flags * 1027591349 & 0x4) != 0x0) {
            return true;
        }
        return false;
    }
    
    public boolean isFlagBit2SetAlt() {
        if ((1027591349 * this.flags & 0x2) != 0x0) {
            return true;
        }
        return false;
    }
    
    public boolean isFlagBit4Set() {
        if ((this.flags * 1027591349 & 0x4) != 0x0) {
            return true;
        }
        return false;
    }
    
    public boolean isFlagBit4SetAlt() {
        if ((this.flags * 1027591349 & 0x4) != 0x0) {
            return true;
        }
        return false;
    }
    
    public boolean isFlagBit1SetAlt2() {
        if ((1027591349 * this.flags & 0x1) != 0x0) {
            return true;
        }
        return false;
    }
    
    /**
     * Appends a non-null entry to CameraState.pendingQueue, then finds or creates the NameEntry
     * for its key and inserts the entry into it; a null argument changes nothing.
     */
    static void addPendingEntry(final PendingEntry pendingEntry, final int dummy) {
        if (pendingEntry != null) {
            CameraState.pendingQueue.addLast(pendingEntry, (byte)(-79));
            CameraState.pendingCount -= 514534117;
            NameEntry entryFor = null;
            // Unnamed entries and entries with an empty key get a fresh NameEntry that is never
            // put in nameTable, so later entries cannot find it and share it.
            if (pendingEntry.unnamed || "".equals(pendingEntry.key)) {
                entryFor = new NameEntry(pendingEntry.key);
                CameraState.nameCount += 1124827769;
            }
            else {
                // The lookup hash comes from the entry's expiry field, not its key, so different
                // keys can share a hash; the loop walks every nameTable entry under that hash
                // until a key matches.
                final long hash = 8864691501886985765L * pendingEntry.expiry;
                entryFor = (NameEntry)CameraState.nameTable.get(hash);
                while (entryFor != null) {
                    if (entryFor.key.equals(pendingEntry.key)) {
                        break;
                    }
                    entryFor = (NameEntry)CameraState.nameTable.nextWithSameKey(-2145107887);
                }
                if (entryFor == null) {
                    // Reuse a cached entry with the same key, or create a new one.
                    entryFor = (NameEntry)CameraState.nameCache.get(hash);
                    if (entryFor != null && !entryFor.key.equals(pendingEntry.key)) {
                        entryFor = null;
                    }
                    if (entryFor == null) {
                        entryFor = new NameEntry(pendingEntry.key);
                    }
                    // Whether the entry is new or comes from nameCache, it is stored in nameTable
                    // under the same hash and nameCount grows, so the next entry with this key
                    // finds it in the loop above.
                    CameraState.nameTable.put(entryFor, hash);
                    CameraState.nameCount += 1124827769;
                }
            }
            // The name entry goes on to HostNameResolver.insertUniqueEntry only when insertEntry
            // returns true.
            if (entryFor.insertEntry(pendingEntry, -480972490)) {
                HostNameResolver.insertUniqueEntry(entryFor, (byte)(-14));
            }
        }
    }
    
    /**
     * NPCs without a definition are skipped. The boolean passed on is true when the actor is on a
     * different plane from the local player.
     */
    static void refreshActor(final Actor actor, final byte dummy) {
        // An actor that is neither an NpcEntity nor a Player is left alone.
        if (actor instanceof NpcEntity) {
            if (((NpcEntity)actor).definition != null) {
                ArraySorter.insert((NpcEntity)actor, ClientUtils.localPlayer.plane != actor.plane, (byte)47);
            }
        }
        else if (actor instanceof Player) {
            AudioManager.addPlayerChatMessage((Player)actor, actor.plane != ClientUtils.localPlayer.plane, (byte)97);
        }
    }
    
    /**
     * Returns null for a null model; otherwise the hitbox centre is x, y, z and it takes seven
     * further values read from the model.
     */
    static CircularHitbox createHitbox(final int x, final int y, final int z, final Model model, final int dummy) {
        if (model == null) {
            return null;
        }
        final CircularHitbox circularHitbox = new CircularHitbox(x, y, z, model.N(), model.RA(), model.ya(), model.YA(), model.o(), model.AA(), model.ha());
        return circularHitbox;
    }
    
    /**
     * Pops one int argument and pushes one result into the same slot. When the renderer is unavailable
     * it pushes 3 and getStatus is never called.
     */
    static final void opIsConnected(final ScriptStack scriptStack, final int dummy) {
        final int[] intStack = scriptStack.intStack;
        final int intStackPointer = (scriptStack.intStackPointer -= 1623393779) * 857676603;
        final int argument = intStack[intStackPointer];
        if (!UrlCodec.renderer.isAvailable()) {
            scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 3;
        }
        else {
            // Otherwise the result is the status that ClientState.preferences' stored-value state
            // gives for the popped argument.
            scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.storedValueState.getStatus(argument, (byte)(-26));
        }
    }
    
    /**
     * Draws one marker for each visible player on the local player's plane who passes the
     * model-data check, skipping the local player, and picks the sprite by a fixed priority.
     */
    static void drawMinimapMarkers(final int baseX, final int baseZ, final LocationDefinition locationDefinition, final ScriptOpHelper scriptOpHelper, final int screenX, final int screenY, final byte dummy) {
        final int playerCount = PlayerSyncReader.playerStackSize * -2078380393;
        final int[] playerIndices = PlayerSyncReader.playerStack;
        for (int i = 0; i < playerCount; ++i) {
            final Player playerActor = client.players[playerIndices[i]];
            if (playerActor != null && playerActor.hasModelDataShort((short)512) && !playerActor.hidden) {
                if (playerActor != ClientUtils.localPlayer) {
                    if (playerActor.plane == ClientUtils.localPlayer.plane) {
                        final Vector3 vector3 = playerActor.getMovement().position;
                        // World units are divided by 128 per tile, and each value is truncated on
                        // its own before subtracting: x 6656 with baseX 6400 gives 52 - 50 = 2.
                        final int tileX = (int)vector3.x / 128 - baseX / 128;
                        final int tileZ = (int)vector3.z / 128 - baseZ / 128;
                        boolean isChatContact = false;
                        for (int j = 0; j < 1674655335 * client.friendCount; ++j) {
                            final ClientHelper chatEntry = client.friends[j];
                            // A friend on world 0 (offline) does not make the player a contact.
                            if (playerActor.name.equals(chatEntry.name) && 605030575 * chatEntry.world != 0) {
                                isChatContact = true;
                                break;
                            }
                        }
                        boolean isListed = false;
                        // A clan match needs only the same name, with no online check as the
                        // friend loop has.
                        for (int k = 0; k < 590796789 * ClanState.memberCount; ++k) {
                            if (playerActor.name.equals(ClanList.members[k].name)) {
                                isListed = true;
                                break;
                            }
                        }
                        boolean sameTeam = false;
                        // Both icons must be non-zero and equal, so two players who both lack an
                        // icon are never counted as the same team.
                        if (1846989359 * ClientUtils.localPlayer.overheadIcon != 0 && 1846989359 * playerActor.overheadIcon != 0 && 1846989359 * ClientUtils.localPlayer.overheadIcon == 1846989359 * playerActor.overheadIcon) {
                            sameTeam = true;
                        }
                        // The first test that holds wins: priority uses sprite 6, same team 4,
                        // flagged 7, online friend 3, clan member 5, anyone else 2, so a flagged
                        // friend gets 7.
                        if (playerActor.isPriority) {
                            LevelSetting.drawMinimapMarker(locationDefinition, scriptOpHelper, screenX, screenY, tileX, tileZ, MarkerSprites.markerSprites[6], (byte)2);
                        }
                        else if (sameTeam) {
                            LevelSetting.drawMinimapMarker(locationDefinition, scriptOpHelper, screenX, screenY, tileX, tileZ, MarkerSprites.markerSprites[4], (byte)2);
                        }
                        else if (playerActor.flagged) {
                            LevelSetting.drawMinimapMarker(locationDefinition, scriptOpHelper, screenX, screenY, tileX, tileZ, MarkerSprites.markerSprites[7], (byte)2);
                        }
                        else if (isChatContact) {
                            LevelSetting.drawMinimapMarker(locationDefinition, scriptOpHelper, screenX, screenY, tileX, tileZ, MarkerSprites.markerSprites[3], (byte)2);
                        }
                        else if (isListed) {
                            LevelSetting.drawMinimapMarker(locationDefinition, scriptOpHelper, screenX, screenY, tileX, tileZ, MarkerSprites.markerSprites[5], (byte)2);
                        }
                        else {
                            LevelSetting.drawMinimapMarker(locationDefinition, scriptOpHelper, screenX, screenY, tileX, tileZ, MarkerSprites.markerSprites[2], (byte)2);
                        }
                    }
                }
            }
        }
    }
}

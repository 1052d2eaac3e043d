/**
 * Bundles a record type (a key plus three arrays) with static client helpers. addIgnore checks the
 * ignore list's capacity, existing ignore and friend entries (current and previous names) and the
 * local player's own name, in that order, before sending a packet. filterNames searches
 * definitions by name and optional parameter, then publishes the indices and count in shared
 * static fields. The rest are a bilinear height sampler and two script operations that pop an int
 * and push a result or dispatch.
 */
public class FriendIgnoreList {
    /** The textures archive. */
    static ArchiveCache slotArchive;

    int[] intValues;
    short[] shortValues;
    short[] extraShorts;

    long key;

    public static ArchiveCache cache;
    static ArchiveSource source;

    public FriendIgnoreList(long key, int[] intValues, short[] shortValues, short[] extraShorts) {
        // The key is stored multiplied by a constant rather than as passed.
        this.key = key * 663290270071663743L;
        this.intValues = intValues;
        this.shortValues = shortValues;
        this.extraShorts = extraShorts;
    }

    public static final void addIgnore(String name, boolean temporary, int dummy) {
        // A null name, or one that normalizes to null, produces no message and no packet.
        if (name != null) {
            // Adds name to the ignore list, which holds at most 100 entries. A full list only
            // shows a message.
            if (1825076179 * client.ignoreCount >= 100) {
                HostNameResolver.sendSimpleCommand(4, FontLoader.friendListFullText.getText(IcmpHolder.language, -588802873), -862573006);
            } else {
                String normalized = ServerEnvironment.normalizeText(name, 2118387223);
                if (normalized != null) {
                    int index;
                    for(index = 0; index < client.ignoreCount * 1825076179; ++index) {
                        ClientHelper friend = client.ignores[index];
                        String friendName = ServerEnvironment.normalizeText(friend.name, 2139991424);
                        if (friendName != null && friendName.equals(normalized)) {
                            HostNameResolver.sendSimpleCommand(4, name + FontLoader.alreadyInListText.getText(IcmpHolder.language, -588802873), -862573006);
                            return;
                        }

                        if (friend.previousName != null) {
                            friendName = ServerEnvironment.normalizeText(friend.previousName, 2112982619);
                            if (friendName != null && friendName.equals(normalized)) {
                                HostNameResolver.sendSimpleCommand(4, name + FontLoader.alreadyInListText.getText(IcmpHolder.language, -588802873), -862573006);
                                return;
                            }
                        }
                    }

                    // A name on the friend list cannot be ignored.
                    for(index = 0; index < 1674655335 * client.friendCount; ++index) {
                        ClientHelper entry = client.friends[index];
                        String entryName = ServerEnvironment.normalizeText(entry.name, 2145796386);
                        if (entryName != null && entryName.equals(normalized)) {
                            HostNameResolver.sendSimpleCommand(4, FontLoader.whisperPrefixText.getText(IcmpHolder.language, -588802873) + name + FontLoader.whisperSuffixText.getText(IcmpHolder.language, -588802873), -862573006);
                            return;
                        }

                        if (entry.previousName != null) {
                            entryName = ServerEnvironment.normalizeText(entry.previousName, 2128303733);
                            if (entryName != null && entryName.equals(normalized)) {
                                HostNameResolver.sendSimpleCommand(4, FontLoader.whisperPrefixText.getText(IcmpHolder.language, -588802873) + name + FontLoader.whisperSuffixText.getText(IcmpHolder.language, -588802873), -862573006);
                                return;
                            }
                        }
                    }

                    // Adding the local player's own name only shows a message.
                    if (ServerEnvironment.normalizeText(ClientUtils.localPlayer.displayName, 2112278374).equals(normalized)) {
                        HostNameResolver.sendSimpleCommand(4, FontLoader.selfAddText.getText(IcmpHolder.language, -588802873), -862573006);
                    } else {
                        NetworkConnection connection = ClientHelper.selectPanelByState(468046822);
                        OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.addFriendPacket, connection.cipher, 827789070);
                        // The size byte is the encoded name length plus 1 for the trailing flag
                        // byte.
                        packet.buffer.writeByte(StringEncoder.encodedLength(name, 436744262) + 1, -568846149);
                        packet.buffer.writeString(name, (byte)23);
                        packet.buffer.writeByte(temporary ? 1 : 0, -314910206);
                        connection.addPacketLast(packet, -2013124116);
                    }
                }

            }
        }
    }

    // Collects the indices of definitions whose name contains the query; gives up after 250 matches.
    static void filterNames(String query, boolean requireFlag, int paramId, int intParamValue, String stringParamValue, boolean stringParam, int dummy) {
        // The name is lowercased too, so matching is a case-insensitive substring test.
        query = query.toLowerCase();
        short[] matches = new short[16];
        int defaultInt = -1;
        String defaultString = null;
        // A paramId of -1 turns off the parameter filter. A missing field, or one whose kind
        // differs from stringParam, returns early and leaves the previous results untouched.
        if (paramId != -1) {
            FieldDefinition field = ConditionCatalog.catalog.lookup(paramId, 1444056317);
            if (field == null || field.isString(-2097641005) != stringParam) {
                return;
            }

            if (field.isString(-2097641005)) {
                defaultString = field.defaultString;
            } else {
                // Definitions that lack the parameter are compared using the field's default
                // value.
                defaultInt = field.defaultInt * -1589053049;
            }
        }

        int count = 0;

        for(int index = 0; index < ModelStoreHolder.modelStore.size * 44551691; ++index) {
            AnimationDefinition definition = ModelStoreHolder.modelStore.get(index, -273683712);
            // Besides the name and parameter tests, a definition qualifies only when its three
            // categories are -1 in raw form and categoryD is 0.
            if ((!requireFlag || definition.flag) && -1495223359 * definition.categoryA == -1 && -1 == -53624683 * definition.categoryB && -1386717093 * definition.categoryC == -1 && 0 == definition.categoryD * 588624363 && definition.name.toLowerCase().indexOf(query) != -1 && (-1 == paramId || (stringParam ? stringParamValue.equals(definition.getStringValue(paramId, defaultString, 1969449258)) : intParamValue == definition.getIntValue(paramId, defaultInt, (byte)125)))) {
                // The check runs before the match is stored, so 250 matches are kept and the 251st
                // clears the results and sets matchIndices to null.
                if (count >= 250) {
                    RandomHelper.matchCount = 875885945;
                    ScriptOpcodes2.matchIndices = null;
                    return;
                }

                if (count >= matches.length) {
                    // Capacity doubles from 16 to 32, 64, 128 and 256. Slots past count stay zero.
                    short[] grown = new short[matches.length * 2];

                    for(int copyIndex = 0; copyIndex < count; ++copyIndex) {
                        grown[copyIndex] = matches[copyIndex];
                    }

                    matches = grown;
                }

                matches[count++] = (short)index;
            }
        }

        ScriptOpcodes2.matchIndices = matches;
        StatusKind.sharedIndex = 0;
        RandomHelper.matchCount = count * -875885945;
        String[] names = new String[RandomHelper.matchCount * 322411319];

        for(int nameIndex = 0; nameIndex < RandomHelper.matchCount * 322411319; ++nameIndex) {
            names[nameIndex] = ModelStoreHolder.modelStore.get(matches[nameIndex], 475076824).name;
        }

        // The collected names and the index array are handed to sortByKeys together.
        Dimensions.sortByKeys(names, ScriptOpcodes2.matchIndices, 2000891891);
    }

    static final int bilinearSample(int x, int y, int cellSize, byte dummy) {
        // The mask gives the remainder only when cellSize is a power of two. With cellSize 128 and
        // x 300, cellX is 2 and fractionX is 44.
        int cellX = x / cellSize;
        int fractionX = x & cellSize - 1;
        int cellY = y / cellSize;
        int fractionY = y & cellSize - 1;
        int bottomLeft = LoginState.sampleHeight(cellX, cellY, (byte)40);
        int bottomRight = LoginState.sampleHeight(cellX + 1, cellY, (byte)119);
        int topLeft = LoginState.sampleHeight(cellX, cellY + 1, (byte)51);
        int topRight = LoginState.sampleHeight(cellX + 1, cellY + 1, (byte)90);
        // Blends along x at the bottom and top rows, then blends those two results along y.
        int bottom = CompassSprite.interpolate(bottomLeft, bottomRight, fractionX, cellSize, -346192483);
        int top = CompassSprite.interpolate(topLeft, topRight, fractionX, cellSize, 1296184335);
        return CompassSprite.interpolate(bottom, top, fractionY, cellSize, -605862822);
    }

    static final void pushFriendWorld(ScriptStack stack, int dummy) {
        // Pops the friend index before checking it.
        int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        // Reads from the friend list only when it has loaded (state 2) and the index is below
        // friendCount. Otherwise it pushes 0.
        if (client.gameMode * -1538747589 == 2 && index < client.friendCount * 1674655335) {
            // The pop and push leave the stack at its original depth.
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.friends[index].world * 605030575;
        } else {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
        }

    }

    static final void pushComponentSlot(ScriptStack stack, int dummy) {
        int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition location = VarBitCache.getCachedObject(componentId, (byte)113);
        // The upper 16 bits of the id select the entry group, so id 327683 uses group 5.
        WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
        ScriptDispatcher.dispatch(location, entries, stack, 2077322761);
    }
}

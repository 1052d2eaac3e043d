/*
 * Reads a table of variant groups from one archive file and hands out each group's entries,
 * shuffled for groups marked so, and also loads ComponentList files from the same archive. The
 * constructor checks a version byte and a list of type ids against the component type registry; an
 * old version or any mismatch leaves no groups. Otherwise it reads an optional fallback entry and
 * then the groups, placing the fallback first in each group when one exists and filling unlisted
 * indexes with a group holding only the fallback. The shuffle getters copy the group and begin
 * swapping at slot 1 when a fallback exists. The static helpers at the end interpolate actor
 * positions, clip lines, set a shared calendar and push a script value.
 */
import java.util.Date;
import java.util.Random;

/**
 * Lookups work only after construction; an index outside groups is answered with a new group built
 * from the fallback alone, with slot and x of zero.
 */
public class VariantLoader {

    /**
     * After a valid load every slot from 0 through the header's max index is filled; after an old
     * or rejected file the array is empty.
     */
    RegionGroup[] groups;

    static final int DEFAULT_INDEX = 0;

    ArchiveCache archiveCache;

    /**
     * Stored scaled: every read multiplies it by 2089948289, and a product of -1 is treated as
     * having no fallback entry. The loader stores the read id multiplied by -806212735.
     */
    int fallbackId;

    /**
     * Builds an unshuffled group with no entries when there is no fallback, or with one entry made
     * of the fallback id and the given slot and x.
     */
    RegionGroup createFallbackGroup(int slot, int x, int y) {
        if (-1 == fallbackId * 2089948289) {
            return new RegionGroup(false, new VariantEntry[0]);
        } else {
            VariantEntry entry = new VariantEntry(fallbackId * 2089948289, slot, x);
            return new RegionGroup(false, new VariantEntry[] { entry });
        }
    }

    public VariantEntry[] getShuffledEntries(int index, byte unused) {
        if (index >= 0 && index < groups.length) {
            RegionGroup group = groups[index];
            if (group.shuffled && group.entries.length > 1) {
                // With a fallback the loop starts at 1, and each swap index is a draw over length
                // minus shuffleStart values shifted by shuffleStart; four entries with a fallback
                // give draws over three values, each plus one.
                int shuffleStart = fallbackId * 2089948289 == -1 ? 0 : 1;
                Random random = new Random();
                VariantEntry[] shuffled = new VariantEntry[group.entries.length];
                // The copy keeps the stored group's order as loaded; the unshuffled branch returns
                // the stored array itself, so callers must not change it.
                System.arraycopy(group.entries, 0, shuffled, 0, shuffled.length);

                for (int i = shuffleStart; i < shuffled.length; i++) {
                    int swap = MathUtil.nextUniformInt(random, shuffled.length - shuffleStart) + shuffleStart;
                    VariantEntry entry = shuffled[i];
                    shuffled[i] = shuffled[swap];
                    shuffled[swap] = entry;
                }

                return shuffled;
            } else {
                return group.entries;
            }
        } else {
            // An out-of-range index, negative ones included, gets a fresh group built by
            // createFallbackGroup with slot and x zero: one fallback entry, or an empty array when
            // there is no fallback.
            return createFallbackGroup(0, 0, 1550881820).entries;
        }
    }

    /**
     * True whenever the scaled fallback id differs from -1.
     */
    public boolean hasFallback() {
        if (-1 != 2089948289 * fallbackId) {
            return true;
        } else {
            return false;
        }
    }

    public VariantLoader(ClientState2 clientState, Language language, ArchiveCache archive) {
        archiveCache = archive;
        // The table comes from readFile(0, 0); the version is its first byte.
        RSByteBuffer buffer = new RSByteBuffer(archiveCache.readFile(0, 0, (byte) 115));
        int version;
        // Null or empty data counts as version -1, which falls into the below-4 branch.
        if (buffer.data != null && buffer.data.length >= 1) {
            version = buffer.readUnsignedByte();
        } else {
            version = -1;
        }

        // Any version below 4 yields an empty table, so every lookup goes to the out-of-range
        // branch.
        if (version < 4) {
            groups = new RegionGroup[0];
            fallbackId = 806212735;
        } else {
            int count = buffer.readUnsignedByte();
            EnumType[] enumTypes = ComponentTypeRegistry.getEnumTypes(-1754486801);
            boolean valid = true;
            // The file lists its own type ids, which must match the registry in count and, one by
            // one, in value, or the whole table is rejected. The loop stops at the first mismatch
            // and leaves the rest of the list unread.
            if (enumTypes.length == count) {
                for (int i = 0; i < enumTypes.length; i++) {
                    int typeId = buffer.readUnsignedByte();
                    if (typeId != enumTypes[i].value * 343439547) {
                        valid = false;
                        break;
                    }
                }
            } else {
                valid = false;
            }

            if (valid) {
                int groupCount = buffer.readUnsignedByte();
                // groupCount groups follow, but the array is sized by the max index. A max index
                // of 5 gives six slots whatever the count, and a group index byte above the max
                // index throws ArrayIndexOutOfBoundsException.
                int maxIndex = buffer.readUnsignedByte();
                int fallbackSlot;
                int fallbackX;
                // The fallback id, slot and x come from the header and are reused for every group
                // and every filler group.
                if (version > 2) {
                    fallbackId = buffer.readOptionalId((byte) 83) * -806212735;
                    fallbackSlot = buffer.readSignedValue((byte) 0);
                    fallbackX = buffer.readUnsignedValue(-1459391247);
                } else {
                    fallbackId = 806212735;
                    fallbackSlot = fallbackX = 0;
                }

                groups = new RegionGroup[maxIndex + 1];

                for (int groupNumber = 0; groupNumber < groupCount; groupNumber++) {
                    int groupIndex = buffer.readUnsignedByte();
                    boolean shuffled = 1 == buffer.readUnsignedByte();
                    int entryCount = buffer.readUnsignedValue(2068232876);

                    VariantEntry[] entries;
                    // Without a fallback a group holds exactly its entryCount entries. With one,
                    // slot 0 holds the fallback and the read entries shift up by one, so three
                    // read entries give a four-entry group.
                    if (-1 == 2089948289 * fallbackId) {
                        entries = new VariantEntry[entryCount];
                        /*
                        Decoding the entries.
                         */
                        for (int i = 0; i < entryCount; i++) {
                            int entryId = buffer.readUnsignedValue(-1827978760);
                            int entrySlot = buffer.readSignedValue((byte) 0);
                            int entryX = buffer.readUnsignedValue(-1265505612);
                            entries[i] = new VariantEntry(entryId, entrySlot, entryX);
                        }
                        groups[groupIndex] = new RegionGroup(shuffled, entries);
                    } else {
                        entries = new VariantEntry[entryCount + 1];
                        entries[0] = new VariantEntry(fallbackId * 2089948289, fallbackSlot, fallbackX);

                        /*
                        Decoding the entries.
                         */
                        for (int i = 0; i < entryCount; i++) {
                            int entryId = buffer.readUnsignedValue(-1005385188);
                            int entrySlot = buffer.readSignedValue((byte) 0);
                            int entryX = buffer.readUnsignedValue(-797856868);
                            entries[i + 1] = new VariantEntry(entryId, entrySlot, entryX);
                        }
                    }
                    groups[groupIndex] = new RegionGroup(shuffled, entries);
                }

                // Indexes that no group named get a group holding only the fallback, built with
                // the header's slot and x, so no slot in range stays null.
                for (int i = 0; i < maxIndex + 1; i++) {
                    if (groups[i] == null) {
                        groups[i] = createFallbackGroup(fallbackSlot, fallbackX, 1831397945);
                    }
                }
            } else {
                // A type-list mismatch resets to the same empty state as an old version.
                groups = new RegionGroup[0];
                fallbackId = 806212735;
            }
        }
    }

    /**
     * Uses the same test as hasFallback.
     */
    public boolean hasFallbackId(int unused) {
        if (-1 != 2089948289 * fallbackId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the same zero- or one-entry group as createFallbackGroup from the given slot and x.
     */
    RegionGroup createDefaultGroup(int slot, int x) {
        if (-1 == fallbackId * 2089948289) {
            return new RegionGroup(false, new VariantEntry[0]);
        } else {
            VariantEntry entry = new VariantEntry(fallbackId * 2089948289, slot, x);
            return new RegionGroup(false, new VariantEntry[] { entry });
        }
    }

    /**
     * Reads the archive file with this id and decodes it as a count-prefixed list of typed
     * components through readComponents.
     */
    public ComponentList loadComponentList(int id) {
        byte[] data = archiveCache.readFile(id, 0, (byte) 41);

        ComponentList componentList = new ComponentList();
        componentList.readComponents(new RSByteBuffer(data), (byte) 1);
        return componentList;
    }

    /**
     * Works the same as loadComponentList; only the trailing byte argument differs.
     */
    public ComponentList loadComponentListRaw(int id) {
        byte[] data = archiveCache.readFile(id, 0, (byte) 28);

        ComponentList componentList = new ComponentList();
        componentList.readComponents(new RSByteBuffer(data), (byte) -55);
        return componentList;
    }

    /**
     * Does the same lookup and shuffle as getShuffledEntries.
     */
    public VariantEntry[] getShuffledVariants(int index) {
        if (index >= 0 && index < groups.length) {
            RegionGroup group = groups[index];
            if (group.shuffled && group.entries.length > 1) {
                int shuffleStart = fallbackId * 2089948289 == -1 ? 0 : 1;
                Random random = new Random();
                VariantEntry[] shuffled = new VariantEntry[group.entries.length];
                System.arraycopy(group.entries, 0, shuffled, 0, shuffled.length);

                for (int i = shuffleStart; i < shuffled.length; i++) {
                    int swap = MathUtil.nextUniformInt(random, shuffled.length - shuffleStart) + shuffleStart;
                    VariantEntry entry = shuffled[i];
                    shuffled[i] = shuffled[swap];
                    shuffled[swap] = entry;
                }

                return shuffled;
            } else {
                return group.entries;
            }
        } else {
            return createFallbackGroup(0, 0, 1124941992).entries;
        }
    }

    /**
     * Does the same lookup and shuffle as getShuffledEntries, choosing the start slot with an if
     * statement.
     */
    public VariantEntry[] getShuffledCopy(int index) {
        if (index >= 0 && index < groups.length) {
            RegionGroup group = groups[index];
            if (group.shuffled && group.entries.length > 1) {
                int shuffleStart;
                if (fallbackId * 2089948289 == -1) {
                    shuffleStart = 0;
                } else {
                    shuffleStart = 1;
                }

                Random random = new Random();
                VariantEntry[] shuffled = new VariantEntry[group.entries.length];
                System.arraycopy(group.entries, 0, shuffled, 0, shuffled.length);

                for (int i = shuffleStart; i < shuffled.length; i++) {
                    int swap = MathUtil.nextUniformInt(random, shuffled.length - shuffleStart) + shuffleStart;
                    VariantEntry entry = shuffled[i];
                    shuffled[i] = shuffled[swap];
                    shuffled[swap] = entry;
                }

                return shuffled;
            } else {
                return group.entries;
            }
        } else {
            return createFallbackGroup(0, 0, 806835320).entries;
        }
    }

    /**
     * Works the same as loadComponentList; only the trailing byte argument differs.
     */
    public ComponentList loadComponentListAt(int id, int unused) {
        byte[] data = archiveCache.readFile(id, 0, (byte) 121);

        ComponentList componentList = new ComponentList();
        componentList.readComponents(new RSByteBuffer(data), (byte) 4);
        return componentList;
    }

    /**
     * Uses the same test as hasFallback.
     */
    public boolean hasFallbackSet() {
        if (-1 != 2089948289 * fallbackId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the actor to a point between its from and to coordinates when its target tick equals
     * the current cycle, its animation has no sequence, or wouldOverflow reports true. After that
     * it clears pending steps and resets its path.
     */
    static final void interpolateActorPosition(Actor actor, int unused) {
        AnimationState animState = actor.animation;
        if (1090279101 * actor.targetTick == client.gameCycle * 1032954575 || !animState.hasSequence(-1638992838) || animState.wouldOverflow(1, 963276525)) {
            // Duration and elapsed are both counted from the start tick. With duration 10, elapsed
            // 4, start x 0 and end x 1000, the result x is (0*6 + 1000*4)/10 = 400. Duration must
            // be non-zero here because it is the divisor.
            int duration = actor.targetTick * 1090279101 - actor.startTick * 955856993;
            int elapsed = 1032954575 * client.gameCycle - 955856993 * actor.startTick;
            // Each start and end coordinate is scaled and then shifted by 256 times the actor's
            // offset, so all four points share one space.
            int startX = 22349312 * actor.fromX + actor.getOffset((byte) 1) * 256;
            int startY = -1455182336 * actor.fromY + actor.getOffset((byte) 1) * 256;
            int endX = actor.toX * -1231613440 + actor.getOffset((byte) 1) * 256;
            int endY = -1447802368 * actor.toY + actor.getOffset((byte) 1) * 256;
            Vector3 position = actor.getRenderState().position;
            // Only the first and third coordinates are interpolated; the middle one keeps the
            // render state's current y.
            actor.setPosition((startX * (duration - elapsed) + endX * elapsed) / duration, (int) position.y,
                    ((duration - elapsed) * startY + elapsed * endY) / duration);
        }

        // These steps run whether or not the position was set: the pending count clears and the
        // path restarts from pathIndex.
        actor.pendingCount = 0;
        actor.setPath(-771366503 * actor.pathIndex, false, (byte) 123);
    }

    // Clips the line to the viewport bounds using a 12-bit fixed-point slope before drawing it.
    public static final void drawClippedLine(int x1, int y1, int x2, int y2, int colour, int unused) {
        int dx = x2 - x1; // delta x
        int dy = y2 - y1; // delta y
        // A zero dx is drawn by drawBlendedLine from x1 and both y values, and only when dy is
        // non-zero, so a single point draws nothing. A zero dy goes to drawClippedVerticalLine
        // with both x values and y1.
        if (dx == 0) {
            if (dy != 0) {
                ScriptOpcodeHandler.drawBlendedLine(x1, y1, y2, colour, (byte) 2);
            }
        } else if (dy == 0) {
            LineRasterizer.drawClippedVerticalLine(x1, x2, y1, colour);
        } else {
            // The slope is dy/dx in 12-bit fixed point and line_mag is the y-intercept. From (4,
            // 3) to (24, 13), slope = (10<<12)/20 = 2048 and line_mag = 3 - (2048*4 >> 12) = 1.
            int line_slope = (dy << 12) / dx;
            int line_mag = y1 - (line_slope * x1 >> 12);
            int clipY1;
            int clipX1;

            // Each endpoint is first moved onto the left or right bound, with its y taken from the
            // line equation at that x.
            if (x1 < ViewportClip.viewX * -1248708897) {
                clipY1 = line_mag + (ViewportClip.viewX * -1248708897 * line_slope >> 12);
                clipX1 = -1248708897 * ViewportClip.viewX;
            } else if (x1 > 1149829487 * ViewportClip.viewWidth) {
                clipY1 = line_mag + (line_slope * (1149829487 * ViewportClip.viewWidth) >> 12);
                clipX1 = 1149829487 * ViewportClip.viewWidth;
            } else {
                clipY1 = y1;
                clipX1 = x1;
            }

            int clipY2;
            int clipX2;
            if (x2 < ViewportClip.viewX * -1248708897) {
                clipY2 = line_mag + (line_slope * (ViewportClip.viewX * -1248708897) >> 12);
                clipX2 = -1248708897 * ViewportClip.viewX;
            } else if (x2 > 1149829487 * ViewportClip.viewWidth) {
                clipY2 = line_mag + (line_slope * (1149829487 * ViewportClip.viewWidth) >> 12);
                clipX2 = 1149829487 * ViewportClip.viewWidth;
            } else {
                clipY2 = y2;
                clipX2 = x2;
            }

            // Then any y past the top or bottom bound is clamped, and its x is recomputed as (y -
            // line_mag) << 12 divided by the slope, since subtraction binds before the shift. On
            // the example line, y = 5 gives x = (4 << 12)/2048 = 8.
            if (clipY1 < -1333276025 * ViewportClip.viewY) {
                clipY1 = ViewportClip.viewY * -1333276025;
                clipX1 = (-1333276025 * ViewportClip.viewY - line_mag << 12) / line_slope;
            } else if (clipY1 > 467742559 * ViewportClip.viewHeight) {
                clipY1 = ViewportClip.viewHeight * 467742559;
                clipX1 = (ViewportClip.viewHeight * 467742559 - line_mag << 12) / line_slope;
            }

            // The second endpoint gets the same vertical clamp, so either endpoint may end up on a
            // horizontal or a vertical bound.
            if (clipY2 < -1333276025 * ViewportClip.viewY) {
                clipY2 = ViewportClip.viewY * -1333276025;
                clipX2 = (ViewportClip.viewY * -1333276025 - line_mag << 12) / line_slope;
            } else if (clipY2 > 467742559 * ViewportClip.viewHeight) {
                clipY2 = ViewportClip.viewHeight * 467742559;
                clipX2 = (467742559 * ViewportClip.viewHeight - line_mag << 12) / line_slope;
            }
            ObjectDefinition3.drawLine(clipX1, clipY1, clipX2, clipY2, colour, 2130641773);
        }
    }

    /**
     * Sets the shared calendar to the instant given in milliseconds since the epoch, so later
     * reads of that calendar see this time.
     */
    static void setCalendarTime(long time) {
        CalendarHolder.calendar.setTime(new Date(time));
    }

    /**
     * Reads the alternate frame while altFrameActive is set and the main frame otherwise, then
     * pushes that frame's location definition int value onto the int stack.
     */
    static final void pushInstanceIntField(ScriptStack stack, int unused) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition definition = frame.location;
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = definition.intValue * -252261907;
    }
}

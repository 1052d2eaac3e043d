/**
 * Static handlers that script opcodes call with the running ScriptStack, plus the decoder for one
 * animation frame's transform record. The frame handlers take the alternate frame when
 * altFrameActive is set, otherwise the main frame, and hand its location and widgets to another
 * class to run. The stack handlers read their argument from intStack and write back a result or a
 * saved preference. decodeTransform reads a flag byte, then the optional sections it marks in bit
 * order 1, 2, 4, 8, into a new FrameDefinition tied to the given animation.
 */
public class ClientScriptOps {
    /** client.viewportScaleHigh, kept while the viewport is scaled. */
    static short savedScaleHigh;

    public static final int TILE_ARRAY_SIZE = 512;
    public static final int ANIM_SHIFT_BITS = 9;
    public static final int FLAG_TWO = 2;
    public static final int HALF_TILE_ARRAY = 256;
    public static final int SCRATCH_SIZE = 1024;
    public static final int BYTE_BITS = 8;
    public static final int TILE_MASK = 511;
    public static final int SMALL_BUFFER = 128;
    public static final int SHIFT_7 = 7;
    static short placeholderShort;
    public static int lastIntValue;

    static {
        Math.sqrt(131072.0);
    }

    /**
     * The class is used only through its static members; its constructor always throws Error.
     */
    ClientScriptOps() throws Throwable {
        throw new Error();
    }

    static final void applyAnimation(ScriptStack scriptStack, byte mode) {
        ScriptFrame frame;
        // In alternate-frame mode a mode of 2 makes the call do nothing; the main-frame path runs
        // for any mode.
        if (scriptStack.altFrameActive) {
            if (mode == 2) {
                return;
            }
            frame = scriptStack.altFrame;
        } else {
            frame = scriptStack.mainFrame;
        }

        ScriptFrame resolvedFrame = frame;
        LocationDefinition definition = resolvedFrame.location;
        WidgetEntries widgets = resolvedFrame.widgets;

        GameShell.runOp(definition, widgets, scriptStack, 2139053874);
    }

    static final void pushObjFlag(ScriptStack scriptStack, int unused) {
        // The stack pointer is lowered by one step to read the id and raised by the same step
        // before the result is written one slot below it, so the pointer ends where it started.
        int slot = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        AnimationDefinition animation = DefinitionRegistry.animationDefinitions.getAnimation(slot, 1632384303);
        // Writes 1 when the looked-up animation has enabled set, else 0.
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = animation.enabled ? 1 : 0;
    }

    static final void sendAction(ScriptStack scriptStack, byte unused) {
        // The value is applied to the preference buffer before the buffer is saved, so the file
        // holds it; preferencesChanged is cleared only after the save.
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.offsetState1, scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603], 435905365);
        Variant.saveBufferToFile((byte) 25);
        client.preferencesChanged = false;
    }

    static final void applyTransform(ScriptStack scriptStack, int unused) {
        // Chooses the frame the same way as applyAnimation but has no mode check, so
        // alternate-frame mode never returns early here.
        ScriptFrame frame = scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame;
        LocationDefinition definition = frame.location;
        WidgetEntries widgets = frame.widgets;
        ItemInfo.applyOp(definition, widgets, scriptStack, 273434587);
    }

    /**
     * Decoding needs mode -1: at each set flag bit below, any other mode throws
     * IllegalStateException or never returns. A byte with none of the low four bits set returns
     * the empty frame for any mode.
     */
    public static FrameDefinition decodeTransform(AnimationDefinition animation, RSByteBuffer buffer, byte mode) {
        FrameDefinition frame = new FrameDefinition(animation);
        // Each of the low four flag bits marks an optional section that follows.
        int flags = buffer.readUnsignedByte();
        boolean hasBitOne;
        if ((flags & 1) != 0) {
            if (mode != -1) {
                while (true) {

                }
            }
            hasBitOne = true;
        } else {
            hasBitOne = false;
        }
        boolean bitOne = hasBitOne;
        boolean hasBitTwo;
        if ((flags & 2) != 0) {
            if (mode != -1) {
                throw new IllegalStateException();
            }
            hasBitTwo = true;
        } else {
            hasBitTwo = false;
        }
        boolean bitTwo = hasBitTwo;
        boolean hasBitFour;
        if ((flags & 4) != 0) {
            if (mode != -1) {
                throw new IllegalStateException();
            }
            hasBitFour = true;
        } else {
            hasBitFour = false;
        }
        boolean bitFour = hasBitFour;
        boolean hasBitEight;
        if ((flags & 8) != 0) {
            hasBitEight = true;
        } else {
            hasBitEight = false;
        }
        boolean bitEight = hasBitEight;

        if (bitOne) {
            if (mode != -1) {
                while (true) {

                }
            }
            // Entry 0 of a section is read whenever its bit is set; entries 1 and 2 depend on the
            // animation.
            frame.primaryValues[0] = buffer.readSmart(-338974965);
            frame.primaryExtras[0] = buffer.readSmart(821916437);
            // Entry 1 is read when the first X offset check is not -1, or when it is -1 but the
            // first Y offset check is not. Only when both read -1 are its two smarts absent, so
            // the byte layout depends on the animation as well as on the flags.
            if (animation.baseOffsetX1 * 124168539 == -1) {
                if (mode != -1) {
                    throw new IllegalStateException();
                }
                if (-1 != animation.baseOffsetY1 * 1355712231) {
                    if (mode != -1) {
                        while (true) {

                        }
                    }
                    frame.primaryValues[1] = buffer.readSmart(1782223351);
                    frame.primaryExtras[1] = buffer.readSmart(33127392);
                }
            } else {
                frame.primaryValues[1] = buffer.readSmart(1782223351);
                frame.primaryExtras[1] = buffer.readSmart(33127392);
            }
            // Entry 2 follows the same rule with the second offset pair.
            if (animation.baseOffsetX2 * -222672999 == -1) {
                if (-1 != animation.baseOffsetY2 * 1104977985) {
                    if (mode != -1) {
                        throw new IllegalStateException();
                    }
                    frame.primaryValues[2] = buffer.readSmart(-463294776);
                    frame.primaryExtras[2] = buffer.readSmart(126762569);
                }
            } else {
                frame.primaryValues[2] = buffer.readSmart(-463294776);
                frame.primaryExtras[2] = buffer.readSmart(126762569);
            }
        }

        if (bitTwo) {
            if (mode != -1) {
                while (true) {

                }
            }
            frame.secondaryValues[0] = buffer.readSmart(1261525016);
            frame.secondaryExtras[0] = buffer.readSmart(2087795163);
            // Secondary entry 1 uses the first scale pair under the same rule: it is present if
            // either check differs from -1.
            if (-1 == 62037749 * animation.baseScaleX1) {
                if (mode != -1) {
                    throw new IllegalStateException();
                }
                if (-284891111 * animation.baseScaleY1 != -1) {
                    if (mode != -1) {
                        throw new IllegalStateException();
                    }
                    frame.secondaryValues[1] = buffer.readSmart(634064743);
                    frame.secondaryExtras[1] = buffer.readSmart(1361758746);
                }
            } else {
                frame.secondaryValues[1] = buffer.readSmart(634064743);
                frame.secondaryExtras[1] = buffer.readSmart(1361758746);
            }
        }

        if (bitFour) {
            if (mode != -1) {
                while (true) {

                }
            }
            // Holds four 4-bit indices, low nibble first. A value of 15 means no override, and any
            // other value names the primaryOverrides slot that takes the next unsigned short. For
            // example, 0xF2F0 gives nibbles 0, 15, 2, 15, so two shorts are read, into slots 0 and
            // 2 in that order.
            int packed = buffer.readUnsignedShort(514653734);
            int[] unpacked = new int[4];
            unpacked[0] = packed & 15;
            unpacked[1] = packed >> 4 & 15;
            unpacked[2] = packed >> 8 & 15;
            unpacked[3] = packed >> 12 & 15;
            for (int i = 0; i < 4; i++) {
                if (mode != -1) {
                    throw new IllegalStateException();
                }
                if (unpacked[i] != 15) {
                    // The cast keeps the low 16 bits, so values above 32767 are stored as negative
                    // shorts.
                    frame.primaryOverrides[unpacked[i]] = (short) buffer.readUnsignedShort(1696764069);
                }
            }
        }

        if (bitEight) {
            if (mode != -1) {
                throw new IllegalStateException();
            }
            // Same scheme with one byte and two nibbles: 0x3F skips its low index, 15, and fills
            // secondaryOverrides[3].
            int packed2 = buffer.readUnsignedByte();
            int[] indices = new int[2];
            indices[0] = packed2 & 15;
            indices[1] = packed2 >> 4 & 15;
            for (int i2 = 0; i2 < 2; i2++) {
                if (mode != -1) {
                    while (true) {

                    }
                }
                if (15 != indices[i2]) {
                    if (mode != -1) {
                        while (true) {

                        }
                    }
                    frame.secondaryOverrides[indices[i2]] = (short) buffer.readUnsignedShort(-106151876);
                }
            }
            return frame;
        }
        return frame;
    }
}

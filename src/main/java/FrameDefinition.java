/**
 * Decodes one animation frame from a byte buffer on top of an AnimationDefinition's defaults. The
 * constructor copies the definition's base offsets, scales, colours and textures. decode then
 * reads a flag byte and overwrites only the groups whose bits are set, in the fixed order offsets,
 * scales, colours, textures, so the buffer must hold the fields in that order. Two static script
 * handlers pop arguments from a ScriptStack and forward them to music and client-state code.
 */
public class FrameDefinition {

    public int[] offsetsA = new int[3];
    public int[] scalesA;
    public int[] scalesB;
    public short[] colors;
    public int[] offsetsB = new int[3];
    public short[] textures;
    static final int SCALE_FLAG = 2;
    static final int COLOR_FLAG = 4;
    static final int TEXTURE_FLAG = 8;
    static final int OFFSET_FLAG = 1;

    public static FrameDefinition decode(AnimationDefinition definition, RSByteBuffer buffer) {
        FrameDefinition frame = new FrameDefinition(definition);
        // Bit 1 selects offsets, 2 scales, 4 colours and 8 textures; other bits are ignored. For
        // example, flags 5 reads offsets and then colours.
        int flags = buffer.readUnsignedByte();
        boolean hasOffset = (flags & OFFSET_FLAG) != 0;
        boolean hasScale = (flags & SCALE_FLAG) != 0;
        boolean hasColor = (flags & COLOR_FLAG) != 0;
        boolean hasTexture = (flags & TEXTURE_FLAG) != 0;
        if (hasOffset) {
            frame.offsetsA[0] = buffer.readSmartInt(998048267);
            frame.offsetsB[0] = buffer.readSmartInt(-1036648088);
            // Slots 1 and 2 appear in the stream only when the definition gives that slot a base
            // other than -1 in x or y; otherwise the copied defaults stay.
            if (definition.baseOffsetX1 * 124168539 != -1 || -1 != 1355712231 * definition.baseOffsetY1) {
                frame.offsetsA[1] = buffer.readSmartInt(-935534314);
                frame.offsetsB[1] = buffer.readSmartInt(208246306);
            }

            if (definition.baseOffsetX2 * -222672999 != -1 || -1 != 1104977985 * definition.baseOffsetY2) {
                frame.offsetsA[2] = buffer.readSmartInt(-771860990);
                frame.offsetsB[2] = buffer.readSmartInt(1196914194);
            }
        }


        // At most two scale pairs are read, and the second is gated on the definition's second
        // base scale, as the offsets are.
        if (hasScale) {
            frame.scalesA[0] = buffer.readSmartInt(-362447834);
            frame.scalesB[0] = buffer.readSmartInt(258611749);
            if (-1 != 62037749 * definition.baseScaleX1 || -284891111 * definition.baseScaleY1 != -1) {
                frame.scalesA[1] = buffer.readSmartInt(1149406750);
                frame.scalesB[1] = buffer.readSmartInt(420511425);
            }
        }


        if (hasColor) {
            // Four 4-bit slot indices; 15 marks an unused slot
            int packed = buffer.readUnsignedShort(392651171);
            int[] slots = new int[4];
            slots[0] = packed & 0xF;
            slots[1] = packed >> 4 & 0xF;
            slots[2] = packed >> 8 & 0xF;
            slots[3] = packed >> 12 & 0xF;
            // Slots are handled low nibble first, so packed 0xFF21 reads two shorts, into
            // colors[1] and then colors[2]. colors is a copy of baseColors, so each slot must fall
            // inside its length.
            for (int i = 0; i < 4; i++) {
                if (slots[i] != 15) {
                    frame.colors[slots[i]] = (short) buffer.readUnsignedShort(-1333221716);
                }
            }
        }
        if (hasTexture) {
            // One byte holds two 4-bit texture slots, low nibble first, and 15 again means no
            // value follows.
            int packed = buffer.readUnsignedByte();
            int[] slots = new int[2];
            slots[0] = packed & 0xf;
            slots[1] = packed >> 4 & 0xf;
            for (int i = 0; i < 2; i++) {
                if (15 != slots[i]) {
                    frame.textures[slots[i]] = (short) buffer.readUnsignedShort(85132572);
                }
            }
        }
        return frame;
    }

    /**
     * Every field starts from the definition, so a frame with flags 0 keeps the definition's base
     * values. Colour and texture arrays are new copies, so decode's writes never reach the
     * definition's arrays; they stay null when the definition has none.
     */
    FrameDefinition(AnimationDefinition definition) {

        this.scalesA = new int[2];
        this.scalesB = new int[2];
        this.offsetsA[0] = definition.baseOffsetX * 1362351553;
        this.offsetsA[1] = definition.baseOffsetX1 * 124168539;
        this.offsetsA[2] = definition.baseOffsetX2 * -222672999;
        this.offsetsB[0] = definition.baseOffsetY * -319990519;
        this.offsetsB[1] = definition.baseOffsetY1 * 1355712231;
        this.offsetsB[2] = definition.baseOffsetY2 * 1104977985;
        this.scalesA[0] = definition.baseScaleX * 1437789381;
        this.scalesA[1] = definition.baseScaleX1 * 62037749;
        this.scalesB[0] = 771368397 * definition.baseScaleY;
        this.scalesB[1] = definition.baseScaleY1 * -284891111;
        if (definition.baseColors != null) {
            this.colors = new short[definition.baseColors.length];
            System.arraycopy(definition.baseColors, 0, this.colors, 0, this.colors.length);
        }
        if (definition.baseTextures != null) {
            this.textures = new short[definition.baseTextures.length];
            System.arraycopy(definition.baseTextures, 0, this.textures, 0, this.textures.length);
        }

    }

    // Pops three ints off the stack and passes them to ConditionList.playMusic
    static final void callPlaceAt(ScriptStack stack, byte dummy) {
        stack.intStackPointer -= 575214041;
        // The three values go to playMusic in stack order, lowest popped slot first.
        ConditionList.playMusic(stack.intStack[857676603 * stack.intStackPointer], stack.intStack[1 + 857676603 * stack.intStackPointer], stack.intStack[stack.intStackPointer * 857676603 + 2], -165202211);
    }

    // Applies a boolean flag popped from the stack, then clears the terrain map
    static final void resetClientState(ScriptStack stack, int dummy) {
        // Any popped value other than 1 is passed on as 0.
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1 ? 1 : 0, 435905365);
        client.world.rebuild(1338440632);
        Variant.saveBufferToFile((byte) 29);
        client.pendingReload = false;
    }

	public int[] primaryExtras;
	public int[] primaryOverrides;
	public int[] primaryValues;
	public int[] secondaryExtras;
	public int[] secondaryOverrides;
	public int[] secondaryValues;
}

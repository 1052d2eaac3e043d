/**
 * Answers queries about one packed int flag word, and also holds an extra int that no code here
 * reads. Every instance reader multiplies the stored flags by -519848529, then shifts and masks.
 * So the scaling applied in the constructor and the readers must stay paired. Many methods are
 * exact duplicates that differ only in ignored parameters. Two static script handlers pop their
 * arguments from a ScriptStack, delegate to other subsystems, and adjust the stack pointer in its
 * own scaled form.
 */
public class FlagState extends RSBitsBuffer {
    public static final int FLAG_BIT_8 = 8;
    public static final int FLAG_BIT_2 = 2;
    public static final int FLAG_BIT_4 = 4;
    /**
     * Built with flags 0, which reads back as 0, so every single-bit query and the 3-bit field
     * return false or 0 on this shared instance.
     */
    static FlagState EMPTY = new FlagState(0, -1);
    public static final int FLAG_BIT_32 = 32;
    public static final int FLAG_BIT_1 = 1;
    public static final int FLAG_BIT_64 = 64;
    public static final int FLAG_BIT_16 = 16;
    public int flags;
    public int extra;

    public final boolean isBit0Set() {
        if ((this.flags * -519848529 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit0SetAlt(int unused) {
        if ((this.flags * -519848529 & 0x1) != 0)
            return true;
        return false;
    }

    /**
     * Bits 21, 22 and 23 are single flags sitting just above the 3-bit field at bits 18 to 20.
     */
    public final boolean isBit21Set() {
        if ((-519848529 * this.flags >> 21 & 0x1) != 0)
            return true;
        return false;
    }

    public final int getValueFromFlags(int unused) {
        return QueueHolder.unpackLevel(-519848529 * this.flags, 1140135943);
    }

    /**
     * Shift binds looser than addition, so this shifts by 1 + bit: bit 0 tests packed bit 1, and
     * bit 2 tests bit 3.
     */
    public final boolean isShiftedBitSet(int bit, short unused) {
        if ((this.flags * -519848529 >> 1 + bit & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit21SetAlt(int unused) {
        if ((-519848529 * this.flags >> 21 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit22Set(int unused) {
        if ((-519848529 * this.flags >> 22 & 0x1) != 0)
            return true;
        return false;
    }


    /**
     * The readers all multiply by -519848529 before extracting bits, so any change to this scaling
     * must be matched in every reader.
     */
    public FlagState(int flags, int extra) {
        this.flags = flags * 785103183;
        this.extra = extra * -464179813;
    }

    /**
     * Yields a 3-bit value from bits 18 to 20, in the range 0 to 7; the mask drops any sign bits
     * brought in by the arithmetic shift, so a decoded word of 0x1C0000 gives 7.
     */
    public final int getShiftField() {
        return this.flags * -519848529 >> 18 & 0x7;
    }

    public final boolean isShiftedBitSetAlt(int bit) {
        if ((this.flags * -519848529 >> 1 + bit & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit21SetAlt2() {
        if ((-519848529 * this.flags >> 21 & 0x1) != 0)
            return true;
        return false;
    }

    public final int getShiftFieldAt(int unused) {
        return this.flags * -519848529 >> 18 & 0x7;
    }

    public final int getValue() {
        return QueueHolder.unpackLevel(-519848529 * this.flags, 1140135943);
    }

    public final int getValueAlt() {
        return QueueHolder.unpackLevel(-519848529 * this.flags, 1140135943);
    }

    public final boolean isBit21SetAlt3() {
        if ((-519848529 * this.flags >> 21 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit22SetAlt() {
        if ((-519848529 * this.flags >> 22 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isShiftedBitSetAlt2(int bit) {
        if ((this.flags * -519848529 >> 1 + bit & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit21SetAlt4() {
        if ((-519848529 * this.flags >> 21 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit22SetAlt2() {
        if ((-519848529 * this.flags >> 22 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit22SetAlt3() {
        if ((-519848529 * this.flags >> 22 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit22SetAlt4() {
        if ((-519848529 * this.flags >> 22 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit23Set(byte unused) {
        if ((this.flags * -519848529 >> 23 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit23SetAlt() {
        if ((this.flags * -519848529 >> 23 & 0x1) != 0)
            return true;
        return false;
    }

    public final boolean isBit23SetAlt2() {
        if ((this.flags * -519848529 >> 23 & 0x1) != 0)
            return true;
        return false;
    }


    static final void getScriptValue(ScriptStack stack, int unused) {
        // Pops the id, then restores the pointer by the same step, so the result overwrites the
        // top slot and the stack depth ends unchanged.
        int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.cycleState.checkChannelAccess(id, (byte) -31);
    }

    static final void scriptSetRegionArea(ScriptStack stack, byte unused) {
        // Lowers the pointer once and reads four consecutive slots from there: packed position,
        // level, width and height.
        stack.intStackPointer -= -2096359476;
        int packedPos = stack.intStack[stack.intStackPointer * 857676603];
        int level = stack.intStack[stack.intStackPointer * 857676603 + 1];
        int sizeX = stack.intStack[2 + 857676603 * stack.intStackPointer];
        int sizeY = stack.intStack[857676603 * stack.intStackPointer + 3];
        WorldCoordinate base = client.world.getBase(-324368548);
        // x is bits 14 to 27 and y is bits 0 to 13 of the packed position, made relative to the
        // world base; the level is passed shifted left by 2.
        EffectFactory.setArea((packedPos >> 14 & 0x3fff) - -858211123 * base.x, (packedPos & 0x3fff) - 1080799807 * base.y, level << 2, sizeX, sizeY, false, 1879140712);
    }
}

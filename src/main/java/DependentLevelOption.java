/**
 * Levels run from 0 to 2, gated by owner.stateIndexed: a parent setting of 0 disables this
 * option, forces its value to 0 and makes every step 3.
 */
public class DependentLevelOption extends RegionOrigin {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_ZERO = 0;

    public int getValue(final int n) {
        return 192802791 * this.value;
    }

    @Override
    int getUpperBound(final byte b) {
        return 2;
    }

    public boolean isActive() {
        // isActive, isEnabledState, isActiveFlag, isEnabledFlag and isEnabledShort all apply this
        // same test. Each returns true for any nonzero parent state, negatives included.
        if (this.owner.stateIndexed.getStateValue(-1410994535) == 0) {
            return false;
        }
        return true;
    }

    public boolean isEnabledState() {
        if (this.owner.stateIndexed.getStateValue(-1494945955) == 0) {
            return false;
        }
        return true;
    }

    @Override
    public int getIncrement(final int n) {
        // While the parent is 0 the increment is 3, which is larger than the top level of 2.
        if (this.owner.stateIndexed.getStateValue(-5426782) == 0) {
            return 3;
        }
        return 1;
    }

    @Override
    public int getStepSize(final int n, final byte b) {
        if (this.owner.stateIndexed.getStateValue(-1459649385) == 0) {
            return 3;
        }
        return 1;
    }

    @Override
    void setValueWithFlag(final int integer, final int n) {
        this.value = -168053801 * integer;
    }

    /**
     * Apart from the parent check, an out-of-range level is replaced by getUpperBound, which
     * always returns 2. With a nonzero parent, 4 becomes 2 and -1 also becomes 2.
     */
    public void clampValue() {
        if (this.owner.stateIndexed.getStateValue(-869634311) == 0) {
            this.value = 0;
        }
        if (this.value * 192802791 < 0 || 192802791 * this.value > 2) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    public DependentLevelOption(final int n, final ClientSettings container) {
        super(n, container);
    }

    @Override
    int getDefaultMaxLevel() {
        return 2;
    }

    @Override
    public int getIncrementAt(final int n) {
        if (this.owner.stateIndexed.getStateValue(-1500016832) == 0) {
            return 3;
        }
        return 1;
    }

    @Override
    public int getStepAt(final int n) {
        if (this.owner.stateIndexed.getStateValue(-1026038244) == 0) {
            return 3;
        }
        return 1;
    }

    public void clampValueWithFlag(final int b) {
        if (this.owner.stateIndexed.getStateValue(-41058395) == 0) {
            this.value = 0;
        }
        if (this.value * 192802791 < 0 || 192802791 * this.value > 2) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    @Override
    void setValue(final int integer) {
        this.value = -168053801 * integer;
    }

    public void clampValueNow() {
        if (this.owner.stateIndexed.getStateValue(-399821370) == 0) {
            this.value = 0;
        }
        if (this.value * 192802791 < 0 || 192802791 * this.value > 2) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    public int getCurrentValue() {
        return 192802791 * this.value;
    }

    @Override
    int getMaxLevel() {
        return 2;
    }

    public DependentLevelOption(final ClientSettings container) {
        super(container);
    }

    public boolean isActiveFlag() {
        if (this.owner.stateIndexed.getStateValue(-489264266) == 0) {
            return false;
        }
        return true;
    }

    public boolean isEnabledFlag() {
        if (this.owner.stateIndexed.getStateValue(-1617871209) == 0) {
            return false;
        }
        return true;
    }

    public boolean isEnabledShort(final short n) {
        if (this.owner.stateIndexed.getStateValue(-1856110897) == 0) {
            return false;
        }
        return true;
    }

    /**
     * Makes 64 calls to renderer.B, one for each i from 63 down to 0. n4 and n5 never change, so
     * only the top six bits of the palette index vary between calls.
     */
    static void drawShadedBar(final Renderer renderer, final int n, final int n2, final LocationDefinition locationDefinition, final int n3) {
        int n4 = 63;
        int n5 = 7;
        for (int i = 63; i >= 0; --i) {
            // Palette index packs hue, saturation and lightness
            final int n6 = (i & 0x3F) << 10 | (n5 & 0x7) << 7 | (n4 & 0x7F);
            // The palette read is bracketed by acquireHandles and releaseHandles, called with the
            // same pair of boolean arguments.
            ComponentPacketSender.acquireHandles(false, true, (byte)47);
            final int n7 = WeakIdentityMap.rgbPalette[n6];
            CharHasher.releaseHandles(false, true, (byte) -84);
            // The offset and span come from the height field times -1603618007, shifted right by
            // 6. With a result of 128, each call gets a span of 3 and an offset of 2 times (63 -
            // i), so neighbouring spans overlap by one.
            renderer.B(n, n2 + (locationDefinition.height * -1603618007 * (63 - i) >> 6), locationDefinition.width * -712446247, (locationDefinition.height * -1603618007 >> 6) + 1, n7, 0);
        }
    }
}

/**
 * Represents an option with levels 0 to 4, named by the five mode constants, whose reachable
 * ceiling depends on the owner's getBoundsAlt unit count. Every step and increment is 1. Setters
 * store the level times -168053801, and each getter multiplies the field by 192802791 to read it
 * back. The three clamp methods compare that product against 4 and replace an out-of-range level
 * with getUpperBound. A static helper passes a script frame's state on to ObjectLocator.
 */
public class FiveLevelOption extends RegionOrigin {
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_MAX = 3;
    public static final int MODE_MEDIUM = 2;
    public static final int MODE_FULL = 4;

    @Override
    void setValue(int integer) {
        this.value = integer * -168053801;
    }

    public FiveLevelOption(int id, ClientSettings resourceVarController) {
        super(id, resourceVarController);
    }

    public void clampValue(final int integer) {
        // The fixed ceiling of 4 applies here even when getUpperBound would give 2. With one unit,
        // a stored 3 is kept, while 9 drops to 2.
        if (192802791 * this.value < 0 || this.value * 192802791 > FiveLevelOption.MODE_FULL) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    @Override
    int getMaxLevel() {
        // More than one unit allows level 4, and one unit or none caps the level at 2.
        // getDefaultMaxLevel and getUpperBound apply the same rule.
        if (this.owner.getBoundsAlt((byte)27).getUnitCount((byte) -85) > 1) {
            return FiveLevelOption.MODE_FULL;
        }
        return FiveLevelOption.MODE_MEDIUM;
    }

    @Override
    int getIncrement(final int t) {
        return 1;
    }

    @Override
    void setValueWithFlag(final int n, final int n1) {
        this.value = n * -168053801;
    }

    public int getValue(final int n) {
        return 192802791 * this.value;
    }

    @Override
    int getStepSize(final int n, final byte b) {
        return 1;
    }

    @Override
    int getDefaultMaxLevel() {
        if (this.owner.getBoundsAlt((byte)16).getUnitCount((byte) -85) > 1) {
            return FiveLevelOption.MODE_FULL;
        }
        return FiveLevelOption.MODE_MEDIUM;
    }

    @Override
    int getIncrementAt(final int n) {
        return 1;
    }

    @Override
    int getStepAt(final int n) {
        return 1;
    }

    public FiveLevelOption(final ClientSettings container) {
        super(container);
    }

    @Override
    int getUpperBound(final byte b) {
        if (this.owner.getBoundsAlt((byte)20).getUnitCount((byte) -1) > 1) {
            return FiveLevelOption.MODE_FULL;
        }
        return FiveLevelOption.MODE_MEDIUM;
    }

    public void clampValueDefault() {
        if (192802791 * this.value < 0 || this.value * 192802791 > FiveLevelOption.MODE_FULL) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    public void clampValueReset() {
        if (192802791 * this.value < 0 || this.value * 192802791 > FiveLevelOption.MODE_FULL) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    public int getCurrentValue() {
        return 192802791 * this.value;
    }

    public int getStoredValue() {
        return 192802791 * this.value;
    }

    public int getRawValue() {
        return 192802791 * this.value;
    }

    static final void applyCurrentState(final ScriptStack stack, final int n) {
        // altFrameActive decides which frame's location and widgets are passed on, together with
        // the stack.
        final ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        final LocationDefinition location = frame.location;
        final WidgetEntries entries = frame.widgets;
        ObjectLocator.setPositionFromStack(location, entries, stack, -1944874716);
    }
}

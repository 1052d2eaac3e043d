/*
 * Models a three-choice option (0, 1 or 2) that is locked whenever the owner's getBoundsAlt
 * capacity is below 245. While locked, the upper bound and both max levels drop to 0, each step
 * and increment becomes 3, and clamping forces the level to 0. Otherwise steps are 1 and the
 * ceiling is 2. Both constructors and both setters pass the level on to
 * ByteBufferReader.setActiveMode, so that mode follows every constructor and setter write. Two
 * static helpers share the class: one refreshes the canvas and one serves a script stack
 * operation.
 */
import java.awt.Dimension;

public class CapacityLimitedOption extends RegionOrigin {
    public static final int CHOICE_ONE = 1;
    public static final int CHOICE_TWO = 2;
    public static final int CHOICE_ZERO = 0;

    public boolean isAvailable(final int n) {
        if (this.owner.getBoundsAlt((byte)33).getCapacity(-2087300455) < 245) {
            return false;
        }
        return true;
    }

    public CapacityLimitedOption(final int n, final ClientSettings container) {
        super(n, container);
        // This passes on the level that the superclass constructor left in value, so the active
        // mode matches the option from the moment it is created.
        ByteBufferReader.setActiveMode(this.value * 192802791, -1148902812);
    }

    public CapacityLimitedOption(final ClientSettings container) {
        super(container);
        ByteBufferReader.setActiveMode(this.value * 192802791, -1007110790);
    }

    public int getValue(final int n) {
        return 192802791 * this.value;
    }

    @Override
    public int getStepAt(final int n) {
        if (this.owner.getBoundsAlt((byte)28).getCapacity(-993764044) < 245) {
            return 3;
        }
        return 1;
    }

    @Override
    public int getStepSize(final int n, final byte b) {
        if (this.owner.getBoundsAlt((byte)123).getCapacity(-538517861) < 245) {
            return 3;
        }
        return 1;
    }

    @Override
    void setValueWithFlag(final int integer, final int n) {
        this.value = -168053801 * integer;
        ByteBufferReader.setActiveMode(192802791 * this.value, -1784408504);
    }

    public void clampValue() {
        if (this.owner.getBoundsAlt((byte)81).getCapacity(1365848813) < 245) {
            // Writing 0 straight into the field needs no multiplier, because 0 times either factor
            // is still 0.
            this.value = 0;
        }
        // The range test runs after the lock check. With capacity 300 and a stored level of 5, the
        // level becomes getUpperBound, which is 2. With capacity 100 the level has just been set
        // to 0 and passes.
        if (this.value * 192802791 < 0 || 192802791 * this.value > 2) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    @Override
    int getMaxLevel() {
        if (this.owner.getBoundsAlt((byte)32).getCapacity(-898686811) < 245) {
            return 0;
        }
        return 2;
    }

    @Override
    int getDefaultMaxLevel() {
        if (this.owner.getBoundsAlt((byte)21).getCapacity(-593233933) < 245) {
            return 0;
        }
        return 2;
    }

    @Override
    public int getIncrementAt(final int n) {
        if (this.owner.getBoundsAlt((byte)78).getCapacity(228080901) < 245) {
            return 3;
        }
        return 1;
    }

    @Override
    public int getIncrement(final int n) {
        if (this.owner.getBoundsAlt((byte)42).getCapacity(-1876331382) < 245) {
            return 3;
        }
        return 1;
    }

    @Override
    int getUpperBound(final byte b) {
        if (this.owner.getBoundsAlt((byte)41).getCapacity(1650620681) < 245) {
            return 0;
        }
        return 2;
    }

    @Override
    void setValue(final int integer) {
        this.value = -168053801 * integer;
        ByteBufferReader.setActiveMode(192802791 * this.value, 413105905);
    }

    public void clampValueWithFlag(final byte b) {
        // This is the same lock-then-range sequence as clampValue. Neither clamp calls
        // setActiveMode, so the active mode is not changed by clamping.
        if (this.owner.getBoundsAlt((byte)126).getCapacity(-1595093131) < 245) {
            this.value = 0;
        }
        if (this.value * 192802791 < 0 || 192802791 * this.value > 2) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    public boolean isUnlocked() {
        if (this.owner.getBoundsAlt((byte)16).getCapacity(347500217) < 245) {
            return false;
        }
        return true;
    }

    static void refreshDisplay(final byte b) {
        if (UrlCodec.renderer.isCanvasBound()) {
            UrlCodec.renderer.detachCanvas(ConsoleManager.canvas, -1462200082);
            // resizeCanvas runs before the size is read, so the renderer receives the canvas's new
            // width and height while detached. Reattaching happens last.
            ScriptParamSettings.resizeCanvas(-582297632);
            final Dimension size = ConsoleManager.canvas.getSize();
            UrlCodec.renderer.resizeCanvas(ConsoleManager.canvas, size.width, size.height, 1736357758);
            UrlCodec.renderer.attachCanvas(ConsoleManager.canvas, -1035063859);
        }
        else {
            // With no bound canvas, the method switches toolkit using the value held in the
            // preferences' enabledState.
            ClientDebugConsole.switchToolkit(ClientState.preferences.enabledState.getValueIndexed(681768959), false, 249041061);
        }
        // This runs on both branches.
        SizedMapObjectSpawn.resetClientFlags(-695075503);
    }

    static final void pushArrayLength(final ScriptStack stack, final byte b) {
        // The stack pointer is kept multiplied. Subtracting 1623393779 from it and multiplying by
        // 857676603 gives the slot of the popped list id.
        final int n = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        final IntListDefinition definition = IntListRegistry.intListLoader.getList(n, (byte) -51);
        // A list whose values array is null reports length 0, the same result as a list with no
        // entries.
        if (definition.values == null) {
            // Adding the step back and subtracting 1 writes the result into the slot just popped,
            // so the stack depth ends where it started.
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
        }
        else {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = definition.values.length;
        }
    }
}

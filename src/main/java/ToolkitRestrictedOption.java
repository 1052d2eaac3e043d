/*
 * Models an option that is usable only while ConfigCache.isSupportedType accepts the owner's
 * enabledState value. When the check fails, each step and increment getter returns 3 and each
 * availability check returns false; otherwise they return 1 and true. The upper bound and both max
 * levels are always 0, so clamping sends any level outside 0 to 2 back to 0. Static helpers reset
 * client state and push a text position onto a script stack.
 */
import java.awt.Point;

public class ToolkitRestrictedOption extends RegionOrigin {
    static final int LIMIT_VALUE = 2;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getIncrementAt(final int n) {
        if (!ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            return 3;
        }
        return 1;
    }

    public ToolkitRestrictedOption(final int n, final ClientSettings container) {
        super(n, container);
    }

    public void clampValueIfLocked(final byte b) {
        // Forcing 0 needs both conditions: enabledState must report enabled, and the type check
        // must fail. If enabledState is not enabled, only the range test below applies.
        if (this.owner.enabledState.isEnabledIndexed(919672145) && !ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            this.value = 0;
        }
        // The range check allows 0 to 2 but replaces anything outside it with getUpperBound, which
        // is 0. For example, a stored 1 is kept, while 3 or -1 becomes 0.
        if (192802791 * this.value < 0 || this.value * 192802791 > 2) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    @Override
    public int getStepSize(final int n, final byte b) {
        if (!ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            return 3;
        }
        return 1;
    }

    public ToolkitRestrictedOption(final ClientSettings container) {
        super(container);
    }

    public void clampValueOnLock() {
        if (this.owner.enabledState.isEnabledIndexed(1713271409) && !ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            this.value = 0;
        }
        if (192802791 * this.value < 0 || this.value * 192802791 > 2) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    @Override
    int getUpperBound(final byte b) {
        return 0;
    }

    public boolean isAccessible() {
        if (!ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            return false;
        }
        return true;
    }

    @Override
    int getMaxLevel() {
        return 0;
    }

    @Override
    int getDefaultMaxLevel() {
        return 0;
    }

    public boolean isEnabledForPlayer() {
        if (!ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            return false;
        }
        return true;
    }

    @Override
    public int getStepAt(final int n) {
        if (!ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            return 3;
        }
        return 1;
    }

    @Override
    public int getIncrement(final int n) {
        if (!ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            return 3;
        }
        return 1;
    }

    @Override
    void setValue(final int integer) {
        this.value = integer * -168053801;
    }

    public void clampValueWhenUnlocked() {
        if (this.owner.enabledState.isEnabledIndexed(1727327902) && !ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            this.value = 0;
        }
        if (192802791 * this.value < 0 || this.value * 192802791 > 2) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    public int getValue(final byte b) {
        return this.value * 192802791;
    }

    @Override
    void setValueWithFlag(final int n, final int n1) {
        this.value = n * -168053801;
    }

    public boolean isAccessibleWithFlag(final byte b) {
        if (!ConfigCache.isSupportedType(this.owner.enabledState.getValueIndexed(681768959), 512768543)) {
            return false;
        }
        return true;
    }

    public int getCurrentValue() {
        return this.value * 192802791;
    }

    public int getStoredValue() {
        return this.value * 192802791;
    }

    static final void resetClientState(final ScriptStack stack, final int n) {
        ProjectileOp.resetInterfaceStates(-1044751848);
        client.world.rebuild(1621980993);
        Variant.saveBufferToFile((byte)16);
        // resetPending is cleared only after the three calls above return. If any of them throws,
        // the flag stays set.
        client.resetPending = false;
    }

    static final void pushScreenPosition(final LocationDefinition component, final ScriptStack stack, final int n) {
        // The context lookup runs before the pop, so if it throws, the stack is unchanged.
        final RenderContext font = component.getModelDataFromCache(ChatManager.loadingCache, client.fontProvider, -1544411582);
        // Pops one int, which becomes the fourth argument to getTextPosition. The other inputs are
        // the component text, the width field times -712446247 and lineHeight times -322160577.
        final int n2 = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        final Point position = font.getTextPosition(component.text, -712446247 * component.width, component.lineHeight * -322160577, n2, ConsoleManager.nameIconSprites, (byte) -53);
        // X is pushed before Y, so after the call the stack holds one more int than before, with Y
        // on top.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int)position.getX();
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int)position.getY();
    }
}

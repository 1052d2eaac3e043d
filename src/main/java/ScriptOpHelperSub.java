/**
 * Holds two int arrays received by reference through the constructor and adds static helpers for
 * model data slots on a LocationDefinition, stack arithmetic, pooled packet setup and login reset.
 */
public class ScriptOpHelperSub extends ScriptOpHelper {

    int[] primaryValues;
    int[] secondaryValues;
    static ClientContext context;
    static int storedValue;

    /**
     * The slot arrays hold 11 entries and are created only for non-null data, so index must be 0
     * to 10. A null write recomputes hasModelData from all slots.
     */
    static final void setCacheEntry(LocationDefinition target, int index, byte[] data, byte[] altData, ScriptStack stack, int unused) {
        if (target.modelData == null) {
            if (data == null) {
                return;
            }

            target.modelData = new byte[11][];
            target.modelDataAlt = new byte[11][];
            target.modelDataVersions = new int[11];
            target.modelDataFlags = new int[11];
        }

        target.modelData[index] = data;
        int slot;
        if (data == null) {
            target.hasModelData = false;

            for(slot = 0; slot < target.modelData.length; ++slot) {
                if (target.modelData[slot] != null || target.modelDataFlags[slot] > 0) {
                    target.hasModelData = true;
                    break;
                }
            }
        } else {
            target.hasModelData = true;
        }

        target.modelDataAlt[index] = altData;
    }

    /**
     * Both operands are popped; the result is base plus base times percent over 100, truncated:
     * 200 and 15 give 230, while 7 and 10 give 7.
     */
    static final void computePercentage(ScriptStack stack, int unused) {
        stack.intStackPointer -= -1048179738;
        long base = (long)stack.intStack[857676603 * stack.intStackPointer];
        long percent = (long)stack.intStack[stack.intStackPointer * 857676603 + 1];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int)(base + base * percent / 100L);
    }

    public static OutgoingPacket createPooledBuffer(int unused) {
        OutgoingPacket pooled = SceneObjectLoader.obtainPooledEntry(598827077);
        pooled.packetType = null;
        pooled.packetSizeType = 0;
        pooled.buffer = new PacketBuffer(5000);
        return pooled;
    }

    public static void resetLoginState(byte unused) {
        CachedState.cachedRef = null;
        MinimapRenderer.planeIndex = -1400018785;
    }

    ScriptOpHelperSub(int unusedFirst, int unusedSecond, int[] primary, int[] secondary) {
        this.primaryValues = primary;
        this.secondaryValues = secondary;
    }
}

/**
 * Decodes a layout record from a byte array into parallel arrays indexed by entry: a type code, a
 * flag, an extra value and a list of small sub-values. The constructor reads the entry count from
 * the first byte, then makes one pass over all entries per field. The data therefore holds all
 * types, then all flags, then all extras, then all sub-value lengths, then the sub-values. The
 * static helpers run a script op that passes a looked-up widget to setWidgetWidth, queue an
 * outgoing packet and attach context to exceptions.
 */
public class ValueLayout extends RSBitsBuffer {
    int[][] subValues;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    int[] extras;
    static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_NINE = 9;
    int[] types;
    public static final int TYPE_TEN = 10;
    int index;
    int count;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_FIVE = 5;
    boolean[] flags;
    public static final int TYPE_EIGHT = 8;

    ValueLayout(int value, byte[] data) {
        index = value * 1720439083;
        RSByteBuffer buffer = new RSByteBuffer(data);
        // count is stored scrambled by a multiplier and unscrambled at each use
        count = buffer.readUnsignedByte() * 461948551;
        types = new int[2140479287 * count];
        subValues = new int[count * 2140479287][];
        flags = new boolean[count * 2140479287];
        extras = new int[2140479287 * count];
        for (int i = 0; i < 2140479287 * count; i++) {
            types[i] = buffer.readUnsignedByte();
            // Type 6 is stored as 2, so the value 6 never remains in types after decoding.
            if (6 == types[i]) {
                types[i] = 2;
            }
        }
        for (int j = 0; j < count * 2140479287; j++) {
            // Only a byte of exactly 1 sets the flag; 0 and any other value read as false.
            flags[j] = buffer.readUnsignedByte() == 1;
        }
        for (int k = 0; k < 2140479287 * count; k++) {
            extras[k] = buffer.readEntryValue(117999318);
        }
        for (int l = 0; l < count * 2140479287; l++) {
            // Each length is one unsigned byte, so an entry holds from 0 to 255 sub-values.
            subValues[l] = new int[buffer.readUnsignedByte()];
        }
        for (int m = 0; m < count * 2140479287; m++) {
            for (int n = 0; n < subValues[m].length; n++) {
                subValues[m][n] = buffer.readUnsignedByte();
            }
        }
    }

    static final void runScriptOp(ScriptStack scriptStack, int i) {
        // Pops one int from the script stack; the whole value looks up the cached object, and its
        // bits above 16 index widgetEntries.
        int packed = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition locationDefinition = VarBitCache.getCachedObject(packed, (byte) 87);
        WidgetEntries widgetEntries = ScriptTable.widgetEntries[packed >> 16];
        ByteBufferReader.setWidgetWidth(locationDefinition, widgetEntries, scriptStack, 517213211);
    }

    public static void flushOutgoing(OutgoingPacket outgoing, int i) {
        StringEncoder.queueMessage(outgoing, 200000, (byte) 3);
    }

    public static ContextRuntimeException wrapException(Throwable throwable, String message) {
        ContextRuntimeException wrapped;
        if (throwable instanceof ContextRuntimeException) {
            wrapped = (ContextRuntimeException) throwable;
            StringBuilder builder = new StringBuilder();
            ContextRuntimeException target = wrapped;
            // An existing ContextRuntimeException is reused, with its context extended by a space
            // and the new message, so context "a" with message "b" becomes "a b"; any other
            // throwable is wrapped in a new one.
            target.context = builder.append(target.context).append(' ').append(message).toString();
        } else {
            wrapped = new ContextRuntimeException(throwable, message);
        }
        return wrapped;
    }
}

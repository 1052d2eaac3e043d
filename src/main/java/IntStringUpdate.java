/**
 * Holds an int and a string taken from a buffer and passes both to a parameter table's
 * setStringValue. The three read methods decode the same layout, an int followed by a string, and
 * the three write methods make the same setStringValue call, differing only in a trailing
 * argument. Any read followed by any write therefore gives the same result. The static helpers
 * fetch or create a cache entry by a kind number and a key, then reset it.
 */
public class IntStringUpdate extends ParameterUpdate {
    EffectSet effectSet;
    String stringValue;
    int intValue;

    @Override
    void readFromBuffer(RSByteBuffer buffer) {
        // The int is stored multiplied by one constant and multiplied by another before each
        // write; every read and every write here uses the same pair.
        intValue = buffer.readInt((byte) 2) * -618630369;
        stringValue = buffer.readString(2010348583);
    }

    @Override
    void readFromBufferAlt(RSByteBuffer buffer) {
        intValue = buffer.readInt((byte) 2) * -618630369;
        stringValue = buffer.readString(2010348583);
    }

    @Override
    void writeValue(ParameterTable table, short flag) {
        table.setStringValue(intValue * 692406495, stringValue, 1325800817);
    }

    @Override
    void readFromBufferWithFlag(RSByteBuffer buffer, int flag) {
        intValue = buffer.readInt((byte) 2) * -618630369;
        stringValue = buffer.readString(2010348583);
    }

    IntStringUpdate(EffectSet effectSet) {
        this.effectSet = effectSet;
    }

    @Override
    void writeTo(ParameterTable table) {
        table.setStringValue(intValue * 692406495, stringValue, 459740324);
    }

    @Override
    void writeToAlt(ParameterTable table) {
        table.setStringValue(intValue * 692406495, stringValue, 2071645562);
    }

    public static void activate(int id, int unused) {
        // Kind 2 entries are keyed by the plain id; the second parameter plays no part.
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(2, id);
        entry.reset((byte) 1);
    }

    /** The same change mark, for a component picked from the menu (keyed by its id). */
    public static void activate(LocationDefinition widget, int unused) {
        // The component's id field is multiplied by a constant before it becomes the key.
        activate(widget.id * 1348581957, unused);
    }

    /**
     * The id is masked to its low 32 bits before the OR, so with high 1 and id -1 the key is
     * 0x1FFFFFFFF; without the mask the sign-extended id would fill the upper half and the key
     * would be -1.
     */
    public static void activateWithKey(int id, int high, int unused) {
        // The key holds high in the upper 32 bits and id in the lower ones.
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(18, (long) high << 32 | (id & 0xFFFFFFFFL));
        entry.reset((byte) 1);
    }
}

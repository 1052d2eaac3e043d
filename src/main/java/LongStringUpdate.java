/**
 * Holds an optional long and a string decoded from a buffer and pushes both into a parameter table
 * through pushEntryUnchecked. Each read method first reads one byte: 255 consumes only that byte
 * and leaves the long as it was, while any other value moves the position back and reads a full
 * long. A string is read after either case. The three write methods make the same call and differ
 * only in a trailing argument.
 */
public class LongStringUpdate extends ParameterUpdate {
    long longValue;
    String stringValue;
    EffectSet effectSet;

    @Override
    void writeTo(ParameterTable table) {
        // The stored long is multiplied by a constant before it is pushed; reads store it
        // multiplied by a different constant.
        table.pushEntryUnchecked(longValue * -4636856555684694551L, stringValue, 296326488);
    }

    @Override
    void readFromBufferWithFlag(RSByteBuffer buffer, int flag) {
        // 255 marks an absent value; otherwise step back and read the whole value
        if (buffer.readUnsignedByte() != 255) {
            buffer.position -= -1614012901;
            longValue = buffer.readLong(1196541250) * 1113890642505970265L;
        }
        // The string is read on both branches; after a 255 marker it begins right after that byte.
        stringValue = buffer.readString((short) -2885);
    }

    LongStringUpdate(EffectSet effectSet) {
        this.effectSet = effectSet;
        // This fixed starting value is what a write passes on when every read met the 255 marker.
        longValue = -1113890642505970265L;
        stringValue = null;
    }

    @Override
    void readFromBufferAlt(RSByteBuffer buffer) {
        // Same decoding as readFromBufferWithFlag, whose flag argument is never read.
        if (buffer.readUnsignedByte() != 255) {
            buffer.position -= -1614012901;
            longValue = buffer.readLong(986916932) * 1113890642505970265L;
        }
        stringValue = buffer.readString((short) -11003);
    }

    @Override
    void readFromBuffer(RSByteBuffer buffer) {
        if (buffer.readUnsignedByte() != 255) {
            buffer.position -= -1614012901;
            longValue = buffer.readLong(659405070) * 1113890642505970265L;
        }
        stringValue = buffer.readString((short) -4551);
    }

    @Override
    void writeValue(ParameterTable table, short flag) {
        table.pushEntryUnchecked(longValue * -4636856555684694551L, stringValue, 1437356165);
    }

    @Override
    void writeToAlt(ParameterTable table) {
        table.pushEntryUnchecked(longValue * -4636856555684694551L, stringValue, 468080645);
    }
}

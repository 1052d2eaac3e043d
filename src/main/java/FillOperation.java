/**
 * Produces rows holding one constant value, with no child input. The value comes from the
 * constructor or from a one-byte parameter or attribute, is stored times a fixed constant, and
 * both row getters multiply it by another before filling.
 */
public class FillOperation extends TextureOperation {
    static final int UNIT_SCALE = 4096;

    int fillValue = 1528262656;

    @Override
    void decodeParameter(int paramId, RSByteBuffer buffer) {
        if (paramId == 0) {
            // Maps a byte 0..255 onto 0..4096 with integer division: 255 gives 1044480 / 255 =
            // 4096, matching the no-argument default of 0x1000, and 128 gives 524288 / 255 = 2056.
            fillValue = (buffer.readUnsignedByte() << 12) / 255 * -770330249;
        }
    }

    FillOperation(int fillValue) {
        super(0, true);
        this.fillValue = -770330249 * fillValue;
    }

    @Override
    int[] getFrame(int frameIdx) {
        int[] gameBufferFrame = lruCache.getArray(frameIdx, (byte) 4);
        if (lruCache.populated) {
            ArrayUtil.fill(gameBufferFrame, 0, TextureTables.unitTableSize * 1313705467, -929793977 * fillValue);
        }
        return gameBufferFrame;
    }

    @Override
    int[] getPixels(int idx, byte b) {
        int[] i = lruCache.getArray(idx, (byte) 4);
        if (lruCache.populated) {
            ArrayUtil.fill(i, 0, TextureTables.unitTableSize * 1313705467, -929793977 * fillValue);
        }
        return i;
    }

    @Override
    void decodeAttribute(int attrId, RSByteBuffer buffer, byte b) {
        if (attrId == 0) {
            fillValue = (buffer.readUnsignedByte() << 12) / 255 * -770330249;
        }
    }

    public FillOperation() {
        this(0x1000);
    }
}

/**
 * Generates a two-level pattern with no child input: each entry of a row becomes 0 or 0x1000,
 * depending on where its column fraction and the row's fraction fall in a grid of tiles. tileWidth
 * and tileHeight come from single bytes and threshold from a two-byte field, each stored and read
 * through paired constant multiplies as in the other operations here. getFrame and getPixels run
 * the same computation over the row the base class supplies, and only when its populated flag is
 * set.
 */
public class TilePatternOperation extends TextureOperation {
    static final int DEFAULT_LEVEL = 204;

    static final int PHASE_COUNT = 4;

    static final int MIN_STEP = 1;
    static final int MAX_STEP = 1;

    int tileWidth = 1375471491;
    int tileHeight = -906644121;
    int threshold = 1055598508;

    public TilePatternOperation() {
        super(0, true);
    }

    @Override
    void decodeParameter(int paramId, RSByteBuffer buffer) {
        switch (paramId) {
            case 0:
                tileWidth = buffer.readUnsignedByte() * 1375471491;
                break;
            case 1:
                tileHeight = buffer.readUnsignedByte() * -906644121;
                break;
            case 2:
                threshold = buffer.readUnsignedShort(-1431655702) * -2100201623;
                break;
        }
    }

    @Override
    void decodeAttribute(int attrId, RSByteBuffer buffer, byte count) {
        switch (attrId) {
            case 0:
                tileWidth = buffer.readUnsignedByte() * 1375471491;
                break;
            case 1:
                tileHeight = buffer.readUnsignedByte() * -906644121;
                break;
            case 2:
                threshold = buffer.readUnsignedShort(893395951) * -2100201623;
                break;
        }
    }

    @Override
    int[] getFrame(int idx) {
        int[] gameBufferFrame = lruCache.getArray(idx, (byte) 4);
        if (lruCache.populated) {
            for (int i = 0; i < TextureTables.unitTableSize * 1313705467; ++i) {
                int X = TextureTables.columnFractions[i];
                // Y depends only on idx, so every entry of the row shares one y_ and one y.
                int Y = TextureTables.rowFractions[idx];

                // Compute tile coordinates and positions within the tile.
                int x_ = (X * tileWidth * 766557995) >> 12;
                int y_ = (Y * tileHeight * 1929614935) >> 12;
                // Example with a count of 8: 4096 / 8 = 512, so X = 1000 gives x_ = 8000 >> 12 = 1
                // and x = 8 * (1000 % 512) = 3904.
                int x = tileWidth * 766557995 * (X % ((4096) / (tileWidth * 766557995)));
                int y = tileHeight * 1929614935 * (Y % ((4096) / (tileHeight * 1929614935)));

                // Below the threshold in y, the difference x_ - y_ is reduced into 0..3 (-5
                // becomes 3, 6 becomes 2). Only phase 1 with x at or above the threshold goes on;
                // every other case writes 0.
                if (y < -1632466727 * threshold) {
                    x_ -= y_;
                    while (x_ < 0) {
                        x_ += PHASE_COUNT;
                    }
                    while (x_ > PHASE_COUNT - MAX_STEP) {
                        x_ -= PHASE_COUNT;
                    }

                    if (x_ != MIN_STEP) {
                        gameBufferFrame[i] = 0;
                        continue;
                    } else if (x < threshold * -1632466727) {
                        gameBufferFrame[i] = 0;
                        continue;
                    }
                }

                // Reached with x_ as first computed, because passing the first test requires x at
                // or above the threshold; here only phase 0 keeps the entry.
                if (x < -1632466727 * threshold) {
                    x_ -= y_;
                    while (x_ < 0) {
                        x_ += PHASE_COUNT;
                    }
                    while (x_ > PHASE_COUNT - MAX_STEP) {
                        x_ -= PHASE_COUNT;
                    }
                    if (x_ > 0) {
                        gameBufferFrame[i] = 0;
                        continue;
                    }
                }

                // Entries that pass both tests get 0x1000, the pattern's high level.
                gameBufferFrame[i] = 0x1000;
            }
            return gameBufferFrame;
        } else {
            return gameBufferFrame;
        }
    }

    @Override
    int[] getPixels(int idx, byte b) {
        // Same computation as getFrame; keep the two copies identical.
        int[] gameBufferFrame = lruCache.getArray(idx, (byte) 4);
        if (lruCache.populated) {
            for (int i = 0; i < TextureTables.unitTableSize * 1313705467; ++i) {
                int X = TextureTables.columnFractions[i];
                int Y = TextureTables.rowFractions[idx];

                // Compute tile coordinates and positions within the tile.
                int x_ = (X * tileWidth * 766557995) >> 12;
                int y_ = (Y * tileHeight * 1929614935) >> 12;
                int x = tileWidth * 766557995 * (X % ((4096) / (tileWidth * 766557995)));
                int y = tileHeight * 1929614935 * (Y % ((4096) / (tileHeight * 1929614935)));

                if (y < -1632466727 * threshold) {
                    x_ -= y_;
                    while (x_ < 0) {
                        x_ += PHASE_COUNT;
                    }
                    while (x_ > PHASE_COUNT - MAX_STEP) {
                        x_ -= PHASE_COUNT;
                    }

                    if (x_ != MIN_STEP) {
                        gameBufferFrame[i] = 0;
                        continue;
                    } else if (x < threshold * -1632466727) {
                        gameBufferFrame[i] = 0;
                        continue;
                    }
                }

                if (x < -1632466727 * threshold) {
                    x_ -= y_;
                    while (x_ < 0) {
                        x_ += PHASE_COUNT;
                    }
                    while (x_ > PHASE_COUNT - MAX_STEP) {
                        x_ -= PHASE_COUNT;
                    }
                    if (x_ > 0) {
                        gameBufferFrame[i] = 0;
                        continue;
                    }
                }


                gameBufferFrame[i] = 0x1000;

            }
            return gameBufferFrame;
        } else {
            return gameBufferFrame;
        }
    }
}

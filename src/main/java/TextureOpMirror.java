/**
 * Produces a mirrored copy of the texture from input 0. Each output row is fetched from the child
 * either at the same row index or, when reverseSource is set, at the opposite end. Its columns are
 * then copied straight, or back to front when reverseFrames is set. Decoding sets the three flags
 * from single bytes, where only a byte of 1 means true. The single-channel methods cache rows in
 * pixelTable and the three-channel methods in framesTable, refilling a row only when it is dirty.
 */
public class TextureOpMirror extends TextureOp {
    static final boolean DEFAULT_FLAG2 = false;
    static final boolean DEFAULT_REVERSE_FRAMES = true;
    static final boolean DEFAULT_REVERSE_SOURCE = true;
    /**
     * Both flags start true, so an op that decodes no parameters flips both rows and columns.
     */
    boolean reverseFrames = true;
    boolean reverseSource = true;
    boolean flag2 = DEFAULT_FLAG2;

    public TextureOpMirror() {
        super(1, false);
    }

    @Override
    void decodeParameter(int i, RSByteBuffer buffer) {
        // Opcodes 0, 1 and 2 each consume one unsigned byte; any other opcode reads nothing and
        // leaves every flag as it was.
        if (i == 0)
            this.reverseFrames = buffer.readUnsignedByte() == 1;
        else if (i == 1)
            this.reverseSource = buffer.readUnsignedByte() == 1;
        else if (i == 2)
            this.flag2 = buffer.readUnsignedByte() == 1;
    }

    @Override
    void decodeAttribute(int i, RSByteBuffer buffer, byte guard) {
        if (i == 0)
            this.reverseFrames = buffer.readUnsignedByte() == 1;
        else if (i == 1) {
            // A byte of 1 sets reverseSource only when guard is -1, and any other guard throws
            // IllegalStateException before the flag changes; a byte other than 1 clears the flag
            // whatever the guard.
            if (buffer.readUnsignedByte() == 1) {
                if (guard != -1) {
                    throw new IllegalStateException();
                }
                this.reverseSource = true;
            } else
                this.reverseSource = false;
        } else if (i == 2)
            this.flag2 = buffer.readUnsignedByte() == 1;
    }

    @Override
    int[] getFrame(int i) {
        // The cached row is returned as is unless the table marks it dirty, in which case it is
        // refilled in place from the child row chosen below.
        int[] pixels = this.pixelTable.getRow(i, (byte) 4);
        if (this.pixelTable.dirty) {
            // reverseSource reads the source rows bottom to top
            int[] source = this.getChildPixels(0, (this.reverseSource ? TextureTables.fractionTableLast * 780161195 - i : i), (byte) 2);
            // reverseFrames reads each row back to front
            if (this.reverseFrames) {
                // With a last index of 255, output column 0 takes source column 255 and column 255
                // takes column 0; both the bound and the last index come from TextureTables fields
                // times fixed constants, so the source row must span that last index.
                for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++)
                    pixels[x] = source[-1310880745 * TextureTables.unitTableLast - x];
            } else
                ArrayUtil.copy(source, 0, pixels, 0, 1313705467 * TextureTables.unitTableSize);
        }
        return pixels;
    }

    @Override
    int[][] getFrameSet(int i) {
        // Each cached entry holds three parallel channel rows at indices 0 to 2, all mirrored with
        // the same index mapping as getFrame.
        int[][] frames = this.framesTable.getRows(i, 1636956416);
        if (this.framesTable.dirty) {
            // The child row is chosen exactly as in getFrame, so the single-channel and
            // three-channel outputs come from the same source row.
            int[][] source = this.getSharedFrames(0, (this.reverseSource ? TextureTables.fractionTableLast * 780161195 - i : i), (byte) 62);
            int[] sourceRed = source[0];
            int[] sourceGreen = source[1];
            int[] sourceBlue = source[2];
            int[] red = frames[0];
            int[] green = frames[1];
            int[] blue = frames[2];
            if (this.reverseFrames) {
                for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
                    red[x] = sourceRed[TextureTables.unitTableLast * -1310880745 - x];
                    green[x] = sourceGreen[-1310880745 * TextureTables.unitTableLast - x];
                    blue[x] = sourceBlue[TextureTables.unitTableLast * -1310880745 - x];
                }
            } else {
                // Values are copied into the cached channel arrays, so the returned rows are the
                // ones held in framesTable rather than the child's arrays.
                for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
                    red[x] = sourceRed[x];
                    green[x] = sourceGreen[x];
                    blue[x] = sourceBlue[x];
                }
            }
        }
        return frames;
    }

    @Override
    int[] getPixels(int i, byte guard) {
        // Repeats getFrame step for step: same cache row, same child call and same column
        // mirroring.
        int[] pixels = this.pixelTable.getRow(i, (byte) 4);
        if (this.pixelTable.dirty) {
            int[] source = this.getChildPixels(0, (this.reverseSource ? TextureTables.fractionTableLast * 780161195 - i : i), (byte) 2);
            if (this.reverseFrames) {
                for (int x = 0; x < TextureTables.unitTableSize * 1313705467; x++)
                    pixels[x] = source[-1310880745 * TextureTables.unitTableLast - x];
            } else
                ArrayUtil.copy(source, 0, pixels, 0, 1313705467 * TextureTables.unitTableSize);
        }
        return pixels;
    }

    @Override
    int[][] getFrameTable(int i) {
        // Same three-channel mirroring as getFrameSet, differing only in the constants passed to
        // getRows and getSharedFrames.
        int[][] frames = this.framesTable.getRows(i, 2144402058);
        if (this.framesTable.dirty) {
            int[][] source = this.getSharedFrames(0, (this.reverseSource ? TextureTables.fractionTableLast * 780161195 - i : i), (byte) 51);
            int[] sourceRed = source[0];
            int[] sourceGreen = source[1];
            int[] sourceBlue = source[2];
            int[] red = frames[0];
            int[] green = frames[1];
            int[] blue = frames[2];
            if (this.reverseFrames) {
                for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
                    red[x] = sourceRed[TextureTables.unitTableLast * -1310880745 - x];
                    green[x] = sourceGreen[-1310880745 * TextureTables.unitTableLast - x];
                    blue[x] = sourceBlue[TextureTables.unitTableLast * -1310880745 - x];
                }
            } else {
                for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
                    red[x] = sourceRed[x];
                    green[x] = sourceGreen[x];
                    blue[x] = sourceBlue[x];
                }
            }
        }
        return frames;
    }

    @Override
    int[][] getFrameRows(int i, int guard) {
        // Matches getFrameSet step for step, including the reversed source row and column order.
        int[][] frames = this.framesTable.getRows(i, 1694756723);
        if (this.framesTable.dirty) {
            int[][] source = this.getSharedFrames(0, (this.reverseSource ? TextureTables.fractionTableLast * 780161195 - i : i), (byte) 121);
            int[] sourceRed = source[0];
            int[] sourceGreen = source[1];
            int[] sourceBlue = source[2];
            int[] red = frames[0];
            int[] green = frames[1];
            int[] blue = frames[2];
            if (this.reverseFrames) {
                for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
                    red[x] = sourceRed[TextureTables.unitTableLast * -1310880745 - x];
                    green[x] = sourceGreen[-1310880745 * TextureTables.unitTableLast - x];
                    blue[x] = sourceBlue[TextureTables.unitTableLast * -1310880745 - x];
                }
            } else {
                for (int x = 0; x < 1313705467 * TextureTables.unitTableSize; x++) {
                    red[x] = sourceRed[x];
                    green[x] = sourceGreen[x];
                    blue[x] = sourceBlue[x];
                }
            }
        }
        return frames;
    }
}

/**
 * Sized to the bzip2 limits: at most 6 Huffman tables of up to 258 symbols, a table selector every
 * 50 symbols, and at most 18002 selectors. Arrays below use these sizes, so change them together.
 */
public final class Bzip2Decoder2 {
    int maxSelectorGroup;
    int blockLength;
    int alphaSize;
    byte[] seqToUnseq;
    int groupSize;
    int maxBlockSize;
    int origPointer;
    int blockCount;
    int symbolsInUse;
    byte[] blockData;
    int bitCount;
    int bitOffset;
    int[][] codeLengths;
    int numTables;
    int inputPos;
    int outputPos;
    int selectorCount;
    byte[] selectors;
    int blockSizeIndex;
    byte currentByte;
    int runLength;
    int[] byteCount;
    int currentBlock;
    int[] cftab;
    byte[] outputBuffer;
    boolean[] inUseSymbol;
    boolean[] inUseGroup;
    int lastIndex;
    byte[][] lengths;
    int[] groupBase;
    byte[] mtfSelectors;
    byte[] selectorScratch;
    int totalBytes;
    int bufferCapacity = 4096;
    int[][] limit;
    int[][] perm;
    int[] minLens;
    int mtfState;
    static LocationDefinition cachedLocation;

    Bzip2Decoder2() {
        this.maxSelectorGroup = 16;
        this.alphaSize = 258;
        this.numTables = 6;
        this.groupSize = 50;
        this.maxBlockSize = 18002;
        this.totalBytes = 0;
        this.bitCount = 0;
        this.byteCount = new int[256];
        // Holds 257 entries, so entry i + 1 can hold the running count through byte value i.
        this.cftab = new int[257];
        this.inUseSymbol = new boolean[256];
        // 16 groups of 16 flags cover the 256 byte values of the in-use map.
        this.inUseGroup = new boolean[16];
        this.seqToUnseq = new byte[256];
        this.outputBuffer = new byte[4096];
        this.groupBase = new int[16];
        this.mtfSelectors = new byte[18002];
        this.selectorScratch = new byte[18002];
        this.lengths = new byte[6][258];
        this.limit = new int[6][258];
        this.codeLengths = new int[6][258];
        this.perm = new int[6][258];
        this.minLens = new int[6];
    }
}

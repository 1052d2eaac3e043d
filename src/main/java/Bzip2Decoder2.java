/**
 * Holds the working state for a block decoder; the class declares fields only, and its constructor
 * allocates them. Six tables of 258 entries each cover lengths, limit, base and perm. Two
 * 18002-entry arrays hold selectors, 256-entry tables track bytes in use and counts, and a
 * 4096-byte list is used for move-to-front.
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
    byte[][] codeLengths;
    int numTables;
    int inputPos;
    int outputPos;
    int selectorCount;
    byte[] selectors;
    int blockSizeIndex;
    byte currentByte;
    int runLength;
    int[] charCounts;
    int currentBlock;
    int[] cumulativeCounts;
    byte[] mtfList;
    boolean[] inUseMap;
    boolean[] inUseGroups;
    int lastIndex;
    byte[][] lengths;
    int[] mtfBase;
    byte[] selectorMtf;
    int totalBytes;
    int bufferCapacity = 4096;
    int[][] limit;
    int[][] perm;
    int[][] base;
    byte[] input;
    byte[] output;
    int nblock;
    int[] minLens;
    int mtfState;
    static LocationDefinition cachedLocation;

    /**
     * Array sizes follow the scalar limits set just above: numTables (6) by alphaSize (258) for
     * every table, maxBlockSize (18002) for both selector arrays, and maxSelectorGroup (16) for
     * inUseGroups and mtfBase. mtfList matches bufferCapacity, which is 4096.
     */
    Bzip2Decoder2() {
        this.maxSelectorGroup = 16;
        this.alphaSize = 258;
        this.numTables = 6;
        this.groupSize = 50;
        this.maxBlockSize = 18002;
        this.totalBytes = 0;
        this.bitCount = 0;
        this.charCounts = new int[256];
        this.cumulativeCounts = new int[257];
        this.inUseMap = new boolean[256];
        this.inUseGroups = new boolean[16];
        this.seqToUnseq = new byte[256];
        this.mtfList = new byte[4096];
        this.mtfBase = new int[16];
        this.selectorMtf = new byte[18002];
        this.selectors = new byte[18002];
        this.lengths = new byte[6][258];
        this.limit = new int[6][258];
        this.codeLengths = new byte[6][258];
        this.perm = new int[6][258];
        this.base = new int[6][258];
        this.minLens = new int[6];
    }
}

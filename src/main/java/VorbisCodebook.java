/**
 * Reads one codebook from VorbisDecoder's bit stream in the constructor, then turns later input
 * bits into entry numbers or value vectors. The constructor fills codeLengths, calls
 * buildHuffmanTree to assign canonical codewords into the flat tree array, and, for a nonzero
 * lookup type, unpacks multiplicands into valueVectors. decodeEntry walks tree one bit at a time,
 * and getValueVector maps the entry to its row. All reads share the decoder's bit position, so the
 * fields must be read in exactly this order.
 */
public class VorbisCodebook {
    /**
     * Length in bits per entry, 1 to 32; 0 means the entry gets no codeword and never appears in
     * tree.
     */
    int[] codeLengths;
    int dimensions;
    /**
     * Flat binary tree: an internal node holds the index of its 1-child, its 0-child sits at the
     * next index, and a leaf holds ~entry, which is always negative.
     */
    int[] tree;
    int entries;
    float[][] valueVectors;
    int[] multiplicands;

    /**
     * Consumes exactly one codeword's bits. With codes 0, 10, 11 the tree is [2, -1, 4, -2, -3];
     * bits 1 then 0 go from node 0 to node 2 and then to node 3, which holds -2, so entry 1 is
     * returned.
     */
    int decodeEntry() {
        int node = 0;

        // Walk the tree one bit at a time until a leaf (stored as ~entry) is reached
        for (; tree[node] >= 0; node = VorbisDecoder.readBit() != 0 ? tree[node] : node + 1) {
        }

        return ~tree[node];
    }

    /**
     * Codewords are kept left-aligned in 32-bit ints, so a code of length n lives in the top n
     * bits.
     */
    void buildHuffmanTree() {
        int[] codewords = new int[entries];
        // nextCodes[n] is the next free left-aligned code of length n; all slots start at 0, so
        // the first entry with a length always gets the all-zero code.
        int[] nextCodes = new int[33];

        for (int entry = 0; entry < entries; ++entry) {
            int length = codeLengths[entry];
            if (length != 0) {
                // bit is the last bit of a code of this length; if prefix has it clear, prefix's
                // sibling at this length is still free.
                int bit = 1 << 32 - length;
                int prefix = nextCodes[length];
                codewords[entry] = prefix;

                int newCode;
                if ((prefix & bit) == 0) {
                    // Example with lengths 1, 2, 2: entry 0 gets 0 and its sibling 1 becomes next
                    // for length 1 and all longer lengths. Entry 1 gets 10 and leaves 11 next, and
                    // entry 2 gets 11, whose last bit is set, so the else branch runs.
                    newCode = prefix | bit;

                    // Shorter lengths waiting on the same prefix move on too: a clear bit at that
                    // depth is set and the walk goes up, while a set bit means that depth is used
                    // up, so it takes the next code one level shorter and stops.
                    for (int depth = length - 1; depth >= 1; --depth) {
                        int other = nextCodes[depth];
                        if (other != prefix) {
                            break;
                        }

                        int depthBit = 1 << 32 - depth;
                        if ((other & depthBit) != 0) {
                            nextCodes[depth] = nextCodes[depth - 1];
                            break;
                        }

                        nextCodes[depth] = other | depthBit;
                    }
                } else {
                    // Both children at this length are now taken, so the next code of this length
                    // continues from the next free code one bit shorter.
                    newCode = nextCodes[length - 1];
                }

                nextCodes[length] = newCode;

                // Longer lengths still pointing at the code just taken would hand out codes
                // beginning with it and break the prefix-free property, so they move to newCode.
                for (int k = length + 1; k <= 32; ++k) {
                    int value = nextCodes[k];
                    if (value == prefix) {
                        nextCodes[k] = newCode;
                    }
                }
            }
        }

        // Slot value 0 means no 1-child yet; this never clashes with a real pointer because the
        // first coded entry follows only 0-branches, which makes nodeCount positive before any
        // 1-child is assigned.
        tree = new int[8];
        int nodeCount = 0;

        for (int index = 0; index < entries; ++index) {
            int length = codeLengths[index];
            if (length != 0) {
                int code = codewords[index];
                int node = 0;

                for (int bitIndex = 0; bitIndex < length; ++bitIndex) {
                    int mask = Integer.MIN_VALUE >>> bitIndex;
                    if ((code & mask) != 0) {
                        if (tree[node] == 0) {
                            tree[node] = nodeCount;
                        }

                        node = tree[node];
                    } else {
                        ++node;
                    }

                    // Doubling keeps node in range, and existing child pointers stay valid because
                    // indexes never move.
                    if (node >= tree.length) {
                        int[] grown = new int[tree.length * 2];
                        for (int j = 0; j < tree.length; ++j) {
                            grown[j] = tree[j];
                        }

                        tree = grown;
                    }

                    mask >>>= 1;
                }

                // nodeCount moves past the leaf so that later 1-children never land on a slot
                // already in use.
                tree[node] = ~index;
                if (node >= nodeCount) {
                    nodeCount = node + 1;
                }
            }
        }
    }

    // Largest integer whose power-th power does not exceed value
    static int largestRoot(int value, int power) {
        int root;
        // Starts one above the floating-point estimate and steps down while AwtHost.intPow of root
        // exceeds value, which corrects rounding in Math.pow. For 81 and power 4 the start is 4,
        // or 3 if pow rounds low, and the loop ends at 3.
        for (root = (int) Math.pow(value, 1.0 / power) + 1; AwtHost.intPow(root, power, -1257429474) > value; --root) {
        }

        return root;
    }

    /**
     * Same walk and result as decodeEntry.
     */
    int decodeEntryAlt() {
        int node = 0;

        for (; tree[node] >= 0; node = VorbisDecoder.readBit() != 0 ? tree[node] : node + 1) {
        }

        return ~tree[node];
    }

    /**
     * Needs a codebook whose lookup type was above 0, since only then is valueVectors built; the
     * row is returned, not copied.
     */
    float[] getValueVector() {
        return valueVectors[decodeEntry()];
    }

    VorbisCodebook() {
        // 24-bit header value, read and not used
        VorbisDecoder.readBits(24);
        dimensions = VorbisDecoder.readBits(16);
        entries = VorbisDecoder.readBits(24);
        codeLengths = new int[entries];
        // When set, lengths arrive as runs of rising length rather than one per entry.
        boolean sparse = VorbisDecoder.readBit() != 0;
        if (sparse) {
            int index = 0;

            int i = VorbisDecoder.readBits(5) + 1;

            lengthRuns:
            while (true) {
                while (true) {
                    if (index >= entries) {
                        break lengthRuns;
                    }

                    // The bit width of each run count comes from MobSyncManager.floorLog2 of the
                    // entries still unfilled; the run gives count entries length i, then i grows.
                    // Counts 2 then 3 from a start of 4 give lengths 4, 4, 5, 5, 5.
                    int count = VorbisDecoder.readBits(MobSyncManager.floorLog2(entries - index, (byte) -114));

                    for (int j = 0; j < count; ++j) {
                        codeLengths[index++] = i;
                    }

                    ++i;
                }
            }
        } else {
            // When set, each entry has a leading flag bit, and a 0 flag leaves the entry without a
            // codeword.
            boolean sparseLengths = VorbisDecoder.readBit() != 0;

            for (int i = 0; i < entries; ++i) {
                if (sparseLengths && VorbisDecoder.readBit() == 0) {
                    codeLengths[i] = 0;
                } else {
                    // 5 bits plus 1 gives 1 to 32, matching the 33 slots of nextCodes.
                    codeLengths[i] = VorbisDecoder.readBits(5) + 1;
                }
            }
        }
        this.buildHuffmanTree();
        int lookupType = VorbisDecoder.readBits(4);
        if (lookupType > 0) {
            float minValue = VorbisDecoder.unpackFloat(VorbisDecoder.readBits(32));
            float deltaValue = VorbisDecoder.unpackFloat(VorbisDecoder.readBits(32));
            int valueBits = VorbisDecoder.readBits(4) + 1;
            boolean isAccumulated = VorbisDecoder.readBit() != 0;
            int lookupValues;
            if (lookupType == 1) {
                // Type 1 shares one short list across all dimensions: it takes the largest r whose
                // power of dimensions stays within entries, for example 3 for 81 entries of 4
                // dimensions. Other types store one value per entry per dimension.
                lookupValues = largestRoot3(entries, dimensions);
            } else {
                lookupValues = entries * dimensions;
            }

            multiplicands = new int[lookupValues];

            for (int k = 0; k < lookupValues; ++k) {
                multiplicands[k] = VorbisDecoder.readBits(valueBits);
            }

            valueVectors = new float[entries][dimensions];
            int vector;
            int offset;
            int d;
            float value;
            if (lookupType == 1) {
                for (vector = 0; vector < entries; ++vector) {
                    float last = 0.0F;
                    int divisor = 1;

                    for (d = 0; d < dimensions; ++d) {
                        // The digits of vector in base lookupValues pick each dimension's
                        // multiplicand: with lookupValues 3, vector 5 uses indexes 2, 1, 0 for
                        // dimensions 0, 1, 2.
                        int index = vector / divisor % lookupValues;
                        // With isAccumulated each dimension adds onto the previous result, so
                        // multiplicands 1 then 2 with delta 0.5 and min 0 give 0.5 then 1.5;
                        // otherwise last stays 0.
                        value = (float) multiplicands[index] * deltaValue + minValue + last;
                        valueVectors[vector][d] = value;
                        if (isAccumulated) {
                            last = value;
                        }

                        divisor *= lookupValues;
                    }
                }
            } else {
                for (vector = 0; vector < entries; ++vector) {
                    float last = 0.0F;

                    // Each vector here owns its own run of dimensions multiplicands, starting at
                    // vector times dimensions.
                    offset = vector * dimensions;

                    for (d = 0; d < dimensions; ++d) {
                        value = (float) multiplicands[offset] * deltaValue + minValue + last;
                        valueVectors[vector][d] = value;
                        if (isAccumulated) {
                            last = value;
                        }

                        ++offset;
                    }
                }
            }

        }
    }

    /**
     * Same search and result as largestRoot.
     */
    static int largestRoot2(int value, int power) {
        int root;
        for (root = (int) Math.pow(value, 1.0 / power) + 1; AwtHost.intPow(root, power, -834067676) > value; --root) {
        }

        return root;
    }

    /**
     * Builds the same codewords and tree as buildHuffmanTree; here the depth loop checks for a
     * mismatched prefix in its condition instead of breaking.
     */
    void buildHuffmanTreeAlt() {
        int[] codewords = new int[entries];
        int[] nextCodes = new int[33];

        for (int entry = 0; entry < entries; ++entry) {
            int length = codeLengths[entry];
            if (length != 0) {
                int bit = 1 << 32 - length;
                int prefix = nextCodes[length];
                codewords[entry] = prefix;

                int newCode;
                if ((prefix & bit) == 0) {
                    newCode = prefix | bit;

                    for (int depth = length - 1; depth >= 1 && nextCodes[depth] == prefix; --depth) {
                        int depthBit = 1 << 32 - depth;
                        if ((nextCodes[depth] & depthBit) != 0) {
                            nextCodes[depth] = nextCodes[depth - 1];
                            break;
                        }

                        nextCodes[depth] |= depthBit;
                    }
                } else {
                    newCode = nextCodes[length - 1];
                }

                nextCodes[length] = newCode;

                for (int k = length + 1; k <= 32; ++k) {
                    int value = nextCodes[k];
                    if (value == prefix) {
                        nextCodes[k] = newCode;
                    }
                }
            }
        }

        tree = new int[8];
        int nodeCount = 0;

        for (int index = 0; index < entries; ++index) {
            int length = codeLengths[index];
            if (length != 0) {
                int code = codewords[index];
                int node = 0;

                for (int bitIndex = 0; bitIndex < length; ++bitIndex) {
                    int mask = Integer.MIN_VALUE >>> bitIndex;
                    if ((code & mask) != 0) {
                        if (tree[node] == 0) {
                            tree[node] = nodeCount;
                        }

                        node = tree[node];
                    } else {
                        node += 1;
                    }

                    if (node >= tree.length) {
                        int[] grown = new int[tree.length * 2];
                        for (int j = 0; j < tree.length; ++j) {
                            grown[j] = tree[j];
                        }

                        tree = grown;
                    }

                    mask >>>= 1;
                }

                tree[node] = ~index;
                if (node >= nodeCount) {
                    nodeCount = node + 1;
                }
            }
        }
    }

    /**
     * Same construction as buildHuffmanTree, step for step.
     */
    void buildHuffmanTreeAlt2() {
        int[] codewords = new int[entries];
        int[] nextCodes = new int[33];

        for (int entry = 0; entry < entries; ++entry) {
            int length = codeLengths[entry];
            if (length != 0) {
                int bit = 1 << 32 - length;
                int prefix = nextCodes[length];
                codewords[entry] = prefix;

                int newCode;
                if ((prefix & bit) == 0) {
                    newCode = prefix | bit;

                    for (int depth = length - 1; depth >= 1; --depth) {
                        int other = nextCodes[depth];
                        if (other != prefix) {
                            break;
                        }

                        int depthBit = 1 << 32 - depth;
                        if ((other & depthBit) != 0) {
                            nextCodes[depth] = nextCodes[depth - 1];
                            break;
                        }

                        nextCodes[depth] = other | depthBit;
                    }
                } else {
                    newCode = nextCodes[length - 1];
                }

                nextCodes[length] = newCode;

                for (int k = length + 1; k <= 32; ++k) {
                    int value = nextCodes[k];
                    if (value == prefix) {
                        nextCodes[k] = newCode;
                    }
                }
            }
        }

        tree = new int[8];
        int nodeCount = 0;

        for (int index = 0; index < entries; ++index) {
            int length = codeLengths[index];
            if (length != 0) {
                int code = codewords[index];
                int node = 0;

                for (int bitIndex = 0; bitIndex < length; ++bitIndex) {
                    int mask = Integer.MIN_VALUE >>> bitIndex;
                    if ((code & mask) != 0) {
                        if (tree[node] == 0) {
                            tree[node] = nodeCount;
                        }

                        node = tree[node];
                    } else {
                        ++node;
                    }

                    if (node >= tree.length) {
                        int[] grown = new int[tree.length * 2];
                        for (int j = 0; j < tree.length; ++j) {
                            grown[j] = tree[j];
                        }

                        tree = grown;
                    }

                    mask >>>= 1;
                }

                tree[node] = ~index;
                if (node >= nodeCount) {
                    nodeCount = node + 1;
                }
            }
        }
    }

    /**
     * Same walk and result as decodeEntry.
     */
    int decodeEntryAlt2() {
        int node;
        for (node = 0; tree[node] >= 0; node = VorbisDecoder.readBit() != 0 ? tree[node] : node + 1) {
        }

        return ~tree[node];
    }

    /**
     * Same search as largestRoot; the constructor uses this copy to size the type-1 lookup list.
     */
    static int largestRoot3(int value, int power) {
        int root;
        for (root = (int) Math.pow(value, 1.0 / power) + 1; AwtHost.intPow(root, power, -1939996118) > value; --root) {
        }

        return root;
    }

    /**
     * Same as getValueVector, returning the shared row of valueVectors.
     */
    float[] getValueVector2() {
        return valueVectors[this.decodeEntry()];
    }
}

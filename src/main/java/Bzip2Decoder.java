/**
 * Decodes bzip2-compressed blocks into a byte array. The decoder state keeps its
 * integer values multiplied by fixed constants; every read and write applies the
 * matching factor.
 */
public final class Bzip2Decoder
{
	static final int ONE = 1;
	/**
	 * Entry count cleared and prefix-summed in the limit and base tables. A builder writes
	 * base[length + 1], so every code length must stay below ALPHA_SIZE - 1 for its count to land
	 * inside that range.
	 */
	static final int ALPHA_SIZE = 23;
	/**
	 * Matches the 4096-entry move-to-front list that readBlocks indexes up to 4095.
	 */
	static final int MTF_SIZE = 4096;
	static final int ZERO = 0;
	static final int GROUP_WIDTH = 16;
	/**
	 * Size of the move-to-front list used to decode table selectors, so a block can name at most
	 * this many Huffman tables.
	 */
	static final int NUM_TABLES = 6;
	static final int GROUP_SIZE = 50;
	/**
	 * Single decoder state shared by every call. The public entry points lock on it, so decodes
	 * run one at a time, and each call starts by resetting the fields it reads.
	 */
	static Bzip2Decoder2 sharedState = new Bzip2Decoder2();
	
	/**
	 * Returns the next input bit as 0 or 1 through readBits, taking each byte's highest bit first.
	 */
	static byte readBit(Bzip2Decoder2 state) {
		return (byte) readBits(ONE, state);
	}
	
	/**
	 * Decodes bzip2 blocks from input, starting at inputOffset, into output from index 0, and
	 * returns how many bytes were written, at most length. Under the lock it points the shared
	 * state at both arrays, empties the bit buffer, zeroes the output position and sets the space
	 * left to length. It then runs readBlocks and subtracts the space still unused from length.
	 * Example: length 1000 with 640 bytes produced leaves 360 unused, so 640 is returned.
	 */
	public static int decodeBlock(byte[] output, int length, byte[] input, int inputLength, int inputOffset) {
		synchronized (sharedState) {
			sharedState.input = input;
			sharedState.totalBytes = inputOffset * -750510927;
			sharedState.output = output;
			sharedState.bitCount = 0;
			sharedState.bitOffset = length * -1679558235;
			sharedState.origPointer = ZERO;
			sharedState.outputPos = ZERO;
			sharedState.symbolsInUse = ZERO;
			sharedState.lastIndex = ZERO;
			readBlocks(sharedState);
			// bitOffset now holds the output space readBlocks did not fill, so the subtraction
			// leaves the count of bytes written.
			length -= sharedState.bitOffset * 870467117;
			// Drops the references to the caller's arrays so the static state does not keep them
			// reachable after the call.
			sharedState.input = null;
			sharedState.output = null;
			return length;
		}
	}
	
	/**
	 * Same steps as decodeBlock: reset the shared state under the lock, run readBlocks, return the
	 * number of bytes written.
	 */
	public static int decodeStream(byte[] output, int length, byte[] input, int inputLength, int inputOffset) {
		synchronized (sharedState) {
			sharedState.input = input;
			sharedState.totalBytes = inputOffset * -750510927;
			sharedState.output = output;
			sharedState.bitCount = 0;
			sharedState.bitOffset = length * -1679558235;
			sharedState.origPointer = ZERO;
			sharedState.outputPos = ZERO;
			sharedState.symbolsInUse = ZERO;
			sharedState.lastIndex = ZERO;
			readBlocks(sharedState);
			length -= sharedState.bitOffset * 870467117;
			sharedState.input = null;
			sharedState.output = null;
			return length;
		}
	}
	
	/**
	 * Builds canonical Huffman lookup tables for one coding table from its per-symbol code
	 * lengths. perm lists symbols ordered by length, then by symbol number. limit[len] holds the
	 * largest code of that length, and base[len] is the offset that turns a len-bit code into a
	 * perm index. Example: lengths {2,1,3,3} give perm {1,0,2,3}, limit[1..3] = {0,2,7}, base[2] =
	 * 1 and base[3] = 4, so the 3-bit code 110 (6) maps to perm[6 - 4] = symbol 2. limit and base
	 * need at least ALPHA_SIZE entries.
	 */
	static void createDecodeTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLen, int maxLen, int alphaSize) {
		int permIndex = ZERO;
		// Symbols of equal length keep ascending symbol order, which is the order canonical codes
		// are assigned in.
		for (int len = minLen; len <= maxLen; len++) {
			for (int symbol = ZERO; symbol < alphaSize; symbol++) {
				if (lengths[symbol] == len) {
					perm[permIndex] = symbol;
					permIndex++;
				}
			}
		}
		
		for (int i = ZERO; i < ALPHA_SIZE; i++) {
			base[i] = ZERO;
		}
		
		// Counts symbols per length one slot up, so after the prefix sum base[len] equals the
		// number of symbols with a shorter code.
		for (int symbol = ZERO; symbol < alphaSize; symbol++) {
			base[lengths[symbol] + ONE]++;
		}
		
		for (int i = ONE; i < ALPHA_SIZE; i++) {
			base[i] += base[i - ONE];
		}
		
		for (int i = ZERO; i < ALPHA_SIZE; i++) {
			limit[i] = ZERO;
		}
		
		// Walks the lengths upward, with code counting the codes used so far. After this length's
		// count is added, code - 1 is the last code of this length, and the left shift gives the
		// first code free at the next length.
		int code = ZERO;
		for (int len = minLen; len <= maxLen; len++) {
			code += base[len + ONE] - base[len];
			limit[len] = code - ONE;
			code <<= ONE;
		}
		
		// Replaces each count with the first code of this length minus the number of shorter
		// symbols, so code - base[len] indexes perm directly. base[minLen] keeps its prefix count
		// of 0, since the shortest length's first code is 0.
		for (int len = minLen + ONE; len <= maxLen; len++) {
			base[len] = (limit[len - ONE] + ONE << ONE) - base[len];
		}
	}
	
	/**
	 * Reads the next eight bits as a byte. The cast makes values of 128 and above negative, so
	 * callers mask with 255 when they need the unsigned value.
	 */
	static byte readByte(Bzip2Decoder2 state) {
		return (byte) readBits(8, state);
	}

	/**
	 * Throws on any attempt to create an instance; every member is static.
	 */
	Bzip2Decoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the next count bits as an unsigned int, with the first bit read as the highest. Bits
	 * sit in an int buffer, and a separate field counts how many low bits are still unread. Bytes
	 * are pulled from input only when fewer than count bits remain.
	 */
	static int readBits(int count, Bzip2Decoder2 state) {
		while (state.origPointer * -1469297641 < count) {
			// Shifts the buffer left by 8 and ORs in the next input byte, keeping older unread
			// bits above the new ones. Bits pushed past the top of the int were already consumed,
			// as long as the leftover bits plus 8 fit in 32; the largest fixed request here is 15
			// bits.
			state.outputPos = (state.outputPos * 1113623487 << 8 | state.input[state.totalBytes * 1106029649] & 255) * 840524863;
			state.origPointer += 1485659448;
			state.totalBytes -= 750510927;
			state.symbolsInUse -= 602996915;
			int bytesRead = state.symbolsInUse;
		}
		// Takes the count bits just below the unread boundary: shift right by (unread - count),
		// then mask with (1 << count) - 1. Example: 8 bits unread ending 10110010 and count 3 give
		// 101 = 5, leaving 5 bits unread.
		int value = state.outputPos * 1113623487 >> state.origPointer * -1469297641 - count & (1 << count) - 1;
		// Marks the returned bits as consumed; they stay in the buffer but later reads mask them
		// off.
		state.origPointer -= count * 1259449255;
		return value;
	}
	
	/**
	 * Packs the byte values flagged in inUseMap into seqToUnseq in ascending order and leaves
	 * their count in blockCount, so a compact symbol index maps back to the real byte. Example:
	 * bytes 'a', 'c' and 'z' in use give seqToUnseq {'a','c','z'} and a count of 3.
	 */
	static void buildSeqToUnseq(Bzip2Decoder2 state) {
		state.blockCount = ZERO;
		for (int i = 0; i < 256; i++) {
			if (state.inUseMap[i]) {
				state.seqToUnseq[state.blockCount * -2134062811] = (byte) i;
				state.blockCount += 762063533;
			}
		}
	}
	
	/**
	 * Same table construction as createDecodeTables; readBlocks calls this variant for each coding
	 * table of a block.
	 */
	static void buildDecodeTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLen, int maxLen, int alphaSize) {
		int permIndex = ZERO;
		for (int len = minLen; len <= maxLen; len++) {
			for (int symbol = ZERO; symbol < alphaSize; symbol++) {
				if (lengths[symbol] == len) {
					perm[permIndex] = symbol;
					permIndex++;
				}
			}
		}
		
		for (int i = ZERO; i < ALPHA_SIZE; i++) {
			base[i] = ZERO;
		}
		
		for (int symbol = ZERO; symbol < alphaSize; symbol++) {
			base[lengths[symbol] + ONE]++;
		}
		
		for (int i = ONE; i < ALPHA_SIZE; i++) {
			base[i] += base[i - ONE];
		}
		
		for (int i = ZERO; i < ALPHA_SIZE; i++) {
			limit[i] = ZERO;
		}
		
		int code = ZERO;
		for (int len = minLen; len <= maxLen; len++) {
			code += base[len + ONE] - base[len];
			limit[len] = code - ONE;
			code <<= ONE;
		}
		
		for (int len = minLen + ONE; len <= maxLen; len++) {
			base[len] = (limit[len - ONE] + ONE << ONE) - base[len];
		}
	}
	
	/**
	 * Same steps as decodeBlock, returning the number of bytes written.
	 */
	public static int decodeChunk(byte[] output, int length, byte[] input, int inputLength, int inputOffset) {
		synchronized (sharedState) {
			sharedState.input = input;
			sharedState.totalBytes = inputOffset * -750510927;
			sharedState.output = output;
			sharedState.bitCount = 0;
			sharedState.bitOffset = length * -1679558235;
			sharedState.origPointer = ZERO;
			sharedState.outputPos = ZERO;
			sharedState.symbolsInUse = ZERO;
			sharedState.lastIndex = ZERO;
			readBlocks(sharedState);
			length -= sharedState.bitOffset * 870467117;
			sharedState.input = null;
			sharedState.output = null;
			return length;
		}
	}
	
	/**
	 * Same steps as decodeBlock, returning the number of bytes written.
	 */
	public static int decodeData(byte[] output, int length, byte[] input, int inputLength, int inputOffset) {
		synchronized (sharedState) {
			sharedState.input = input;
			sharedState.totalBytes = inputOffset * -750510927;
			sharedState.output = output;
			sharedState.bitCount = 0;
			sharedState.bitOffset = length * -1679558235;
			sharedState.origPointer = ZERO;
			sharedState.outputPos = ZERO;
			sharedState.symbolsInUse = ZERO;
			sharedState.lastIndex = ZERO;
			readBlocks(sharedState);
			length -= sharedState.bitOffset * 870467117;
			sharedState.input = null;
			sharedState.output = null;
			return length;
		}
	}
	
	/**
	 * Same steps as decodeBlock, returning the number of bytes written.
	 */
	public static int decodeBytes(byte[] output, int length, byte[] input, int inputLength, int inputOffset) {
		synchronized (sharedState) {
			sharedState.input = input;
			sharedState.totalBytes = inputOffset * -750510927;
			sharedState.output = output;
			sharedState.bitCount = 0;
			sharedState.bitOffset = length * -1679558235;
			sharedState.origPointer = ZERO;
			sharedState.outputPos = ZERO;
			sharedState.symbolsInUse = ZERO;
			sharedState.lastIndex = ZERO;
			readBlocks(sharedState);
			length -= sharedState.bitOffset * 870467117;
			sharedState.input = null;
			sharedState.output = null;
			return length;
		}
	}
	
	/**
	 * Turns the block's inverse-BWT chain into output bytes while undoing the final run-length
	 * stage, where four equal bytes are followed by a count byte adding that many more copies. It
	 * follows the chain in TooltipPanel.tt, whose entries keep a byte in the low 8 bits and the
	 * next chain index above it. It writes into output until the block ends or the output space is
	 * used up. Every cursor is then saved back into state, so the pending run, chain position and
	 * lookahead byte survive the call.
	 */
	static void decodeRuns(Bzip2Decoder2 state) {
		byte currentByte = state.currentByte;
		int runRemaining = state.inputPos * 151390151;
		int blockPos = state.currentBlock * -888726265;
		int lastChar = state.runLength * 1986730035;
		int[] tt = TooltipPanel.tt;
		int tPos = state.selectorCount * -2143615177;
		byte[] out = state.output;
		int outPos = state.bitCount * 1666859701;
		int outRemaining = state.bitOffset * 870467117;
		int outRemainingStart = outRemaining;
		// The first byte is fetched before this method runs and counted as one position. Reaching
		// nblock + 1 therefore means the byte just fetched lies past the block and is discarded.
		int blockEnd = state.nblock * 1616011695 + ONE;
		outer: while (true) {
			// write out the pending run of the current byte first
			if (runRemaining > 0) {
				for (;;) {
					// Output full: stop with runRemaining unchanged, so the rest of the run stays
					// pending in state.
					if (outRemaining == 0) {
						break outer;
					}
					// The run's last copy is written here, and control falls through to fetching
					// further bytes.
					if (runRemaining == ONE) {
						if (outRemaining == 0) {
							runRemaining = ONE;
							break outer;
						}
						out[outPos] = currentByte;
						outPos++;
						outRemaining--;
						break;
					}
					out[outPos] = currentByte;
					runRemaining--;
					outPos++;
					outRemaining--;
				}
			}
			
			for (;;) {
				// Block drained, so no run is left pending.
				if (blockPos == blockEnd) {
					runRemaining = 0;
					break;
				}
				
				// currentByte is the byte about to be written, and lastChar always holds the byte
				// fetched one step ahead of it.
				currentByte = (byte) lastChar;
				// Follows the chain one step: the entry's low byte is the next byte, and its upper
				// bits are the index of the entry after it.
				tPos = tt[tPos];
				int nextChar = (byte) tPos;
				tPos >>= 8;
				blockPos++;
				// A different byte ends any run, so currentByte is written once and the fetched
				// byte becomes the lookahead.
				if (nextChar != lastChar) {
					lastChar = nextChar;
					// runRemaining = 1 records that currentByte still owes one copy when the
					// output space runs out.
					if (outRemaining == 0) {
						runRemaining = ONE;
						break;
					}
					
					out[outPos] = currentByte;
					outPos++;
					outRemaining--;
				} else {
					// Two equal bytes in a row: fetch up to two more to see whether a run of four,
					// and so a count byte, follows.
					if (blockPos != blockEnd) {
						runRemaining = 2;
						tPos = tt[tPos];
						int runChar = (byte) tPos;
						tPos >>= 8;
						// If this fetch ran past the block end, the fetched byte is dropped and
						// only the two copies are owed.
						if (++blockPos != blockEnd) {
							if (runChar != lastChar) {
								lastChar = runChar;
							} else {
								runRemaining = 3;
								tPos = tt[tPos];
								runChar = (byte) tPos;
								tPos >>= 8;
								if (++blockPos != blockEnd) {
									if (runChar != lastChar) {
										lastChar = runChar;
									} else {
										tPos = tt[tPos];
										runChar = (byte) tPos;
										tPos >>= 8;
										blockPos++;
										// Four equal bytes were seen, so the next byte is a repeat
										// count, and the run is 4 plus that count read unsigned.
										// Example: A A A A followed by 3 gives 7 copies of A. The
										// byte after the count is then fetched as the new
										// lookahead.
										runRemaining = (runChar & 255) + 4;
										tPos = tt[tPos];
										lastChar = (byte) tPos;
										tPos >>= 8;
										blockPos++;
									}
								}
							}
						}
						// Back to the top, where the pending runRemaining copies are written
						// before more bytes are fetched.
						continue outer;
					}
					
					// The second byte was equal but the block has ended, so the current byte is
					// written once and the next check stops the loop.
					if (outRemaining == 0) {
						runRemaining = ONE;
						break;
					}
					
					out[outPos] = currentByte;
					outPos++;
					outRemaining--;
				}
			}
			break;
		}
		
		int previousTotal = state.lastIndex * -67395181;
		// Adds the bytes written by this call to the running total kept in state.
		state.lastIndex += (outRemainingStart - outRemaining) * 976331931;
		int newTotal = state.lastIndex;
		state.currentByte = currentByte;
		// Stores every cursor back so the pending run, chain position and lookahead byte are kept
		// after the call.
		state.inputPos = runRemaining * 416516599;
		state.currentBlock = blockPos * 309575863;
		state.runLength = lastChar * -829054213;
		TooltipPanel.tt = tt;
		state.selectorCount = tPos * -133210489;
		state.output = out;
		state.bitCount = outPos * -1347675235;
		state.bitOffset = outRemaining * -1679558235;
	}
	
	/**
	 * Same steps as decodeBlock, returning the number of bytes written.
	 */
	public static int decodeAll(byte[] output, int length, byte[] input, int inputLength, int inputOffset) {
		synchronized (sharedState) {
			sharedState.input = input;
			sharedState.totalBytes = inputOffset * -750510927;
			sharedState.output = output;
			sharedState.bitCount = 0;
			sharedState.bitOffset = length * -1679558235;
			sharedState.origPointer = ZERO;
			sharedState.outputPos = ZERO;
			sharedState.symbolsInUse = ZERO;
			sharedState.lastIndex = ZERO;
			readBlocks(sharedState);
			length -= sharedState.bitOffset * 870467117;
			sharedState.input = null;
			sharedState.output = null;
			return length;
		}
	}
	
	/**
	 * Same run expansion as decodeRuns, over the same state and chain array, with the same save of
	 * cursors at the end.
	 */
	static void decodeRuns2(Bzip2Decoder2 state) {
		byte currentByte = state.currentByte;
		int runRemaining = state.inputPos * 151390151;
		int blockPos = state.currentBlock * -888726265;
		int lastChar = state.runLength * 1986730035;
		int[] tt = TooltipPanel.tt;
		int tPos = state.selectorCount * -2143615177;
		byte[] out = state.output;
		int outPos = state.bitCount * 1666859701;
		int outRemaining = state.bitOffset * 870467117;
		int outRemainingStart = outRemaining;
		int blockEnd = state.nblock * 1616011695 + ONE;
		outer: while (true) {
			// write out the pending run of the current byte first
			if (runRemaining > 0) {
				for (;;) {
					if (outRemaining == 0) {
						break outer;
					}
					if (runRemaining == ONE) {
						if (outRemaining == 0) {
							runRemaining = ONE;
							break outer;
						}
						out[outPos] = currentByte;
						outPos++;
						outRemaining--;
						break;
					}
					out[outPos] = currentByte;
					runRemaining--;
					outPos++;
					outRemaining--;
				}
			}
			
			for (;;) {
				if (blockPos == blockEnd) {
					runRemaining = 0;
					break;
				}
				
				currentByte = (byte) lastChar;
				tPos = tt[tPos];
				int nextChar = (byte) tPos;
				tPos >>= 8;
				blockPos++;
				if (nextChar != lastChar) {
					lastChar = nextChar;
					if (outRemaining == 0) {
						runRemaining = ONE;
						break;
					}
					
					out[outPos] = currentByte;
					outPos++;
					outRemaining--;
				} else {
					if (blockPos != blockEnd) {
						runRemaining = 2;
						tPos = tt[tPos];
						int runChar = (byte) tPos;
						tPos >>= 8;
						if (++blockPos != blockEnd) {
							if (runChar != lastChar) {
								lastChar = runChar;
							} else {
								runRemaining = 3;
								tPos = tt[tPos];
								runChar = (byte) tPos;
								tPos >>= 8;
								if (++blockPos != blockEnd) {
									if (runChar != lastChar) {
										lastChar = runChar;
									} else {
										tPos = tt[tPos];
										runChar = (byte) tPos;
										tPos >>= 8;
										blockPos++;
										runRemaining = (runChar & 255) + 4;
										tPos = tt[tPos];
										lastChar = (byte) tPos;
										tPos >>= 8;
										blockPos++;
									}
								}
							}
						}
						continue outer;
					}
					
					if (outRemaining == 0) {
						runRemaining = ONE;
						break;
					}
					
					out[outPos] = currentByte;
					outPos++;
					outRemaining--;
				}
			}
			break;
		}
		
		int previousTotal = state.lastIndex * -67395181;
		state.lastIndex += (outRemainingStart - outRemaining) * 976331931;
		int newTotal = state.lastIndex;
		state.currentByte = currentByte;
		state.inputPos = runRemaining * 416516599;
		state.currentBlock = blockPos * 309575863;
		state.runLength = lastChar * -829054213;
		TooltipPanel.tt = tt;
		state.selectorCount = tPos * -133210489;
		state.output = out;
		state.bitCount = outPos * -1347675235;
		state.bitOffset = outRemaining * -1679558235;
	}
	
	/**
	 * Same run expansion as decodeRuns, over the same state and chain array, with the same save of
	 * cursors at the end.
	 */
	static void decodeRuns3(Bzip2Decoder2 state) {
		byte currentByte = state.currentByte;
		int runRemaining = state.inputPos * 151390151;
		int blockPos = state.currentBlock * -888726265;
		int lastChar = state.runLength * 1986730035;
		int[] tt = TooltipPanel.tt;
		int tPos = state.selectorCount * -2143615177;
		byte[] out = state.output;
		int outPos = state.bitCount * 1666859701;
		int outRemaining = state.bitOffset * 870467117;
		int outRemainingStart = outRemaining;
		int blockEnd = state.nblock * 1616011695 + ONE;
		outer: while (true) {
			// write out the pending run of the current byte first
			if (runRemaining > 0) {
				for (;;) {
					if (outRemaining == 0) {
						break outer;
					}
					if (runRemaining == ONE) {
						if (outRemaining == 0) {
							runRemaining = ONE;
							break outer;
						}
						out[outPos] = currentByte;
						outPos++;
						outRemaining--;
						break;
					}
					out[outPos] = currentByte;
					runRemaining--;
					outPos++;
					outRemaining--;
				}
			}
			
			for (;;) {
				if (blockPos == blockEnd) {
					runRemaining = 0;
					break;
				}
				
				currentByte = (byte) lastChar;
				tPos = tt[tPos];
				int nextChar = (byte) tPos;
				tPos >>= 8;
				blockPos++;
				if (nextChar != lastChar) {
					lastChar = nextChar;
					if (outRemaining == 0) {
						runRemaining = ONE;
						break;
					}
					
					out[outPos] = currentByte;
					outPos++;
					outRemaining--;
				} else {
					if (blockPos != blockEnd) {
						runRemaining = 2;
						tPos = tt[tPos];
						int runChar = (byte) tPos;
						tPos >>= 8;
						if (++blockPos != blockEnd) {
							if (runChar != lastChar) {
								lastChar = runChar;
							} else {
								runRemaining = 3;
								tPos = tt[tPos];
								runChar = (byte) tPos;
								tPos >>= 8;
								if (++blockPos != blockEnd) {
									if (runChar != lastChar) {
										lastChar = runChar;
									} else {
										tPos = tt[tPos];
										runChar = (byte) tPos;
										tPos >>= 8;
										blockPos++;
										runRemaining = (runChar & 255) + 4;
										tPos = tt[tPos];
										lastChar = (byte) tPos;
										tPos >>= 8;
										blockPos++;
									}
								}
							}
						}
						continue outer;
					}
					
					if (outRemaining == 0) {
						runRemaining = ONE;
						break;
					}
					
					out[outPos] = currentByte;
					outPos++;
					outRemaining--;
				}
			}
			break;
		}
		
		int previousTotal = state.lastIndex * -67395181;
		state.lastIndex += (outRemainingStart - outRemaining) * 976331931;
		int newTotal = state.lastIndex;
		state.currentByte = currentByte;
		state.inputPos = runRemaining * 416516599;
		state.currentBlock = blockPos * 309575863;
		state.runLength = lastChar * -829054213;
		TooltipPanel.tt = tt;
		state.selectorCount = tPos * -133210489;
		state.output = out;
		state.bitCount = outPos * -1347675235;
		state.bitOffset = outRemaining * -1679558235;
	}
	
	/**
	 * Reads one bit as 0 or 1; readBlocks uses this for all its single-bit fields.
	 */
	static byte readBit2(Bzip2Decoder2 state) {
		return (byte) readBits(ONE, state);
	}
	
	/**
	 * Decodes bzip2 blocks one after another until the end-of-stream marker or a full output
	 * buffer. For each block it reads the header and 24-bit origin pointer, the byte-usage bitmap,
	 * the table selectors and the delta-coded code lengths. It then decodes the symbol stream
	 * through run codes and a move-to-front list into TooltipPanel.tt, counting each byte value.
	 * From those counts it builds the inverse-BWT chain and hands it to decodeRuns, which writes
	 * the output.
	 */
	static void readBlocks(Bzip2Decoder2 state) {
		boolean flag1 = false;
		boolean flag2 = false;
		boolean flag3 = false;
		boolean flag4 = false;
		boolean flag5 = false;
		boolean flag6 = false;
		boolean flag7 = false;
		boolean flag8 = false;
		boolean flag9 = false;
		boolean flag10 = false;
		boolean flag11 = false;
		boolean flag12 = false;
		boolean flag13 = false;
		boolean flag14 = false;
		boolean flag15 = false;
		boolean flag16 = false;
		boolean flag17 = false;
		boolean flag18 = false;
		int minLen = 0;
		int[] limit = null;
		int[] perm = null;
		int[] base = null;
		state.blockLength = 1149168067;
		// The chain array is created on first use, then kept and reused by every later block and
		// call.
		if (TooltipPanel.tt == null) {
			TooltipPanel.tt = new int[state.blockLength * 766203104];
		}
		
		byte runSymbol = 0;
		boolean moreBlocks = true;
		while (moreBlocks) {
			// readByte sign-extends, but the marker value is below 128, so the direct compare
			// works.
			byte value = readByte(state);
			// a first header byte of 23 ends the stream
			if (value == 23) {
				break;
			}
			
			// The next nine bytes and one bit are read only to move past them; their values are
			// never checked. In the bzip2 layout they are the rest of the block marker, the block
			// checksum and the randomised flag.
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readBit2(state);
			// Builds the 24-bit origin pointer from three bytes, high byte first, masking each to
			// undo readByte's sign. Example: 0x00, 0x01, 0x02 give 258.
			state.blockSizeIndex = 0;
			int originByte = readByte(state);
			state.blockSizeIndex = (state.blockSizeIndex * 724046055 << 8 | originByte & 255) * -2046295337;
			originByte = readByte(state);
			state.blockSizeIndex = (state.blockSizeIndex * 724046055 << 8 | originByte & 255) * -2046295337;
			originByte = readByte(state);
			state.blockSizeIndex = (state.blockSizeIndex * 724046055 << 8 | originByte & 255) * -2046295337;
			
			// One bit per group of 16 byte values says whether that group has any byte in use.
			for (int group = 0; group < 16; group++) {
				value = readBit2(state);
				if (value == 1) {
					state.inUseGroups[group] = true;
				} else {
					state.inUseGroups[group] = false;
				}
			}
			
			// Cleared before each block, since only set bits are written below.
			for (int i = 0; i < 256; i++) {
				state.inUseMap[i] = false;
			}
			
			// Groups flagged absent read no bits, and all 16 of their bytes stay unused.
			for (int group = 0; group < 16; group++) {
				if (state.inUseGroups[group]) {
					for (int entry = 0; entry < 16; entry++) {
						value = readBit2(state);
						if (value == 1) {
							state.inUseMap[group * 16 + entry] = true;
						}
					}
				}
			}
			
			buildSeqToUnseq(state);
			// Alphabet size is the used byte count plus 2. Symbols 0 and 1 code run lengths,
			// symbols 2 to count map to MTF positions 1 to count - 1, and count + 1 ends the
			// block. Example: 3 bytes in use give 5 symbols, with 4 as the end symbol.
			int alphaSize = state.blockCount * -2134062811 + 2;
			// Number of Huffman tables. tablePositions has NUM_TABLES slots, so a count above that
			// would index past it.
			int tableCount = readBits(3, state);
			// Number of selectors, one per group of 50 symbols.
			int numSelectors = readBits(15, state);
			
			// Each selector is unary coded: the number of 1 bits before a 0 is its position in the
			// table MTF list.
			for (int selector = 0; selector < numSelectors; selector++) {
				int mtfValue = 0;
				for (;;) {
					value = readBit2(state);
					if (value == 0) {
						break;
					}
					
					mtfValue++;
				}
				
				state.selectorMtf[selector] = (byte) mtfValue;
			}
			
			// Move-to-front list of table numbers, starting as 0, 1, 2 and so on.
			byte[] tablePositions = new byte[NUM_TABLES];
			
			for (byte table = 0; table < tableCount; table++) {
				tablePositions[table] = table;
			}
			
			// Undoes the MTF on selectors: take the table at the coded position, shift the entries
			// before it down one, and put it first. Example: list {0,1,2} with coded positions 2,
			// 0, 1 gives tables 2, 2, 0.
			for (int selector = 0; selector < numSelectors; selector++) {
				byte mtfIndex = state.selectorMtf[selector];
				byte table = tablePositions[mtfIndex];
				while (mtfIndex > 0) {
					tablePositions[mtfIndex] = tablePositions[mtfIndex - 1];
					mtfIndex--;
				}
				tablePositions[0] = table;
				state.selectors[selector] = table;
			}
			
			// Code lengths are delta coded: a 5-bit start, then for each symbol, bit pairs adjust
			// the current length (10 adds one, 11 subtracts one) until a 0 bit. The length carries
			// over from one symbol to the next.
			for (int table = 0; table < tableCount; table++) {
				int currentLength = readBits(5, state);
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					for (;;) {
						value = readBit2(state);
						if (value == 0) {
							break;
						}
						
						value = readBit2(state);
						if (value == 0) {
							currentLength++;
						} else {
							currentLength--;
						}
					}
					
					state.codeLengths[table][symbol] = (byte) currentLength;
				}
			}
			
			// Finds each table's shortest and longest code, so decoding can start at the shortest
			// length and the builder walks only the lengths in use.
			for (int table = 0; table < tableCount; table++) {
				int minLength = 32;
				byte maxLength = 0;
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					if (state.codeLengths[table][symbol] > maxLength) {
						maxLength = state.codeLengths[table][symbol];
					}
					if (state.codeLengths[table][symbol] < minLength) {
						minLength = state.codeLengths[table][symbol];
					}
				}
				buildDecodeTables(state.limit[table], state.base[table], state.perm[table], state.codeLengths[table], minLength, maxLength, alphaSize);
				state.minLens[table] = minLength;
			}
			
			// The end symbol is the highest one, alphaSize - 1.
			int endOfBlock = state.blockCount * -2134062811 + 1;
			// groupIndex starts at -1 and groupRemaining at 0, so the first symbol loads the
			// tables named by selectors[0].
			int groupIndex = -1;
			int groupRemaining = 0;
			
			for (int i = 0; i <= 255; i++) {
				state.charCounts[i] = 0;
			}
			
			// Lays out the 256 MTF entries as 16 rows of 16 packed against the end of the
			// 4096-entry list, row 0 first in value order. This leaves free room below, so moves
			// to the front can grow the list downwards. mtfBase[row] records where each row
			// starts; row 0 starts at 3840.
			int mtfPos = 4095;
			for (int row = 15; row >= 0; row--) {
				for (int col = 15; col >= 0; col--) {
					state.mtfList[mtfPos] = (byte) (row * 16 + col);
					mtfPos--;
				}
				state.mtfBase[row] = mtfPos + ONE;
			}
			
			int blockSize = 0;
			// Loads the tables for the first 50-symbol group; the test is always true here, since
			// groupRemaining was just set to 0.
			if (groupRemaining == 0) {
				groupIndex++;
				groupRemaining = 50;
				byte table = state.selectors[groupIndex];
				minLen = state.minLens[table];
				limit = state.limit[table];
				perm = state.perm[table];
				base = state.base[table];
			}
			
			groupRemaining--;
			int codeLength = minLen;
			int code;
			int bit;
			// Canonical Huffman decode: read minLen bits, then append one bit at a time while the
			// value exceeds the largest code of the current length. The symbol is perm[code -
			// base[length]].
			for (code = readBits(codeLength, state); code > limit[codeLength]; code = code << ONE | bit) {
				codeLength++;
				bit = readBit2(state);
			}
			
			int nextSymbol = perm[code - base[codeLength]];
			// Decodes symbols until the end symbol. Each branch reads the symbol that follows it,
			// so no read is done at the loop top.
			while (nextSymbol != endOfBlock) {
				if (nextSymbol == 0 || nextSymbol == ONE) {
					// symbols 0 and 1 build the repeat count of the byte at the front of the MTF list
					int runLength = -1;
					// Bijective base-2 run count: symbol 0 adds the weight, symbol 1 adds twice
					// the weight, and the weight doubles each step. Starting at -1 and adding 1 at
					// the end gives the plain sum. Example: symbols 1 then 0 give 2 + 2 = 4
					// copies.
					int runWeight = ONE;
					while (true) {
						if (nextSymbol == 0) {
							runLength += ONE * runWeight;
						} else if (nextSymbol == ONE) {
							runLength += 2 * runWeight;
						}
						runWeight *= 2;
						// Every symbol read, run codes included, counts toward the current
						// 50-symbol group. An exhausted group switches to the tables named by the
						// next selector.
						if (groupRemaining == 0) {
							groupIndex++;
							groupRemaining = 50;
							byte table = state.selectors[groupIndex];
							minLen = state.minLens[table];
							limit = state.limit[table];
							perm = state.perm[table];
							base = state.base[table];
						}
						
						groupRemaining--;
						int runCodeLength = minLen;
						int runCode;
						int runBit;
						for (runCode = readBits(runCodeLength, state); runCode > limit[runCodeLength]; runCode = runCode << ONE | runBit) {
							runCodeLength++;
							runBit = readBit2(state);
						}
						nextSymbol = perm[runCode - base[runCodeLength]];
						// The first non-run symbol ends the count. It stays in nextSymbol for the
						// outer loop to handle, and may be the end symbol.
						if (nextSymbol != 0 && nextSymbol != ONE) {
							runLength++;
							// A run repeats the byte at the front of the MTF list without moving
							// the list.
							runSymbol = state.seqToUnseq[state.mtfList[state.mtfBase[0]] & 255];
							state.charCounts[runSymbol & 255] += runLength;
							for (; runLength > 0; runLength--) {
								TooltipPanel.tt[blockSize] = runSymbol & 255;
								blockSize++;
							}
							break;
						}
					}
				} else {
					// Symbol n means MTF position n - 1; position 0 is only reached through runs.
					int mtfOffset = nextSymbol - 1;
					int mtfIndex;
					// Positions within the first row are contiguous from mtfBase[0]. The entries
					// ahead of the chosen one shift up by one, four per pass and then singly, and
					// the chosen value goes to the front.
					if (mtfOffset < 16) {
						mtfIndex = state.mtfBase[0];
						value = state.mtfList[mtfIndex + mtfOffset];
						for (; mtfOffset > 3; mtfOffset -= 4) {
							int pos = mtfIndex + mtfOffset;
							state.mtfList[pos] = state.mtfList[pos - ONE];
							state.mtfList[pos - ONE] = state.mtfList[pos - 2];
							state.mtfList[pos - 2] = state.mtfList[pos - 3];
							state.mtfList[pos - 3] = state.mtfList[pos - 4];
						}
						
						while (mtfOffset > 0) {
							state.mtfList[mtfIndex + mtfOffset] = state.mtfList[mtfIndex + mtfOffset - ONE];
							mtfOffset--;
						}
						
						state.mtfList[mtfIndex] = value;
					} else {
						// For a deeper position, dividing by 16 gives the row and the column.
						// Example: position 37 is row 2, column 5.
						int block = mtfOffset / 16;
						int offset = mtfOffset % 16;
						mtfIndex = state.mtfBase[block] + offset;
						
						value = state.mtfList[mtfIndex];
						// Closes the gap in the chosen row by shifting its earlier entries up.
						// This frees the row's first slot, so the row start moves up one.
						for (; mtfIndex > state.mtfBase[block]; mtfIndex--) {
							state.mtfList[mtfIndex] = state.mtfList[mtfIndex - ONE];
						}
						
						state.mtfBase[block]++;
						// Each row from the chosen one down to row 1 takes the previous row's last
						// entry as its new first entry. Every row is back to 16 entries, and row 0
						// has lost its last one.
						for (; block > 0; block--) {
							state.mtfBase[block]--;
							state.mtfList[state.mtfBase[block]] = state.mtfList[state.mtfBase[block - ONE] + 16 - ONE];
						}
						// Row 0 grows one slot downwards to hold the chosen value at the front of
						// the whole list; each such move uses up one slot of the free room below.
						--state.mtfBase[ZERO];
						state.mtfList[state.mtfBase[0]] = value;
						// the list reached the start of its buffer: move it back to the end
						if (state.mtfBase[0] == 0) {
							// Repacks the rows, last row first, back against the end of the list,
							// so row 0 again starts at 3840 and the free room is restored.
							mtfPos = 4095;
							for (int row = 15; row >= 0; row--) {
								for (int col = 15; col >= 0; col--) {
									state.mtfList[mtfPos] = state.mtfList[state.mtfBase[row] + col];
									mtfPos--;
								}
								state.mtfBase[row] = mtfPos + ONE;
							}
						}
					}
					
					// The decoded MTF value is a compact index; seqToUnseq turns it into the real
					// byte, which is counted and stored in the low 8 bits of the next chain entry.
					state.charCounts[state.seqToUnseq[value & 255] & 255]++;
					TooltipPanel.tt[blockSize] = state.seqToUnseq[value & 255] & 255;
					blockSize++;
					if (groupRemaining == 0) {
						groupIndex++;
						groupRemaining = 50;
						byte table = state.selectors[groupIndex];
						minLen = state.minLens[table];
						limit = state.limit[table];
						perm = state.perm[table];
						base = state.base[table];
					}
					
					groupRemaining--;
					int nextCodeLength = minLen;
					int nextBit;
					for (code = readBits(nextCodeLength, state); code > limit[nextCodeLength]; code = code << ONE | nextBit) {
						nextCodeLength++;
						nextBit = readBit2(state);
					}
					nextSymbol = perm[code - base[nextCodeLength]];
				}
			}
			
			// Clears the pending run and the current byte before decodeRuns starts on the new
			// block.
			state.inputPos = 0;
			state.currentByte = 0;
			state.cumulativeCounts[0] = ZERO;
			
			// cumulativeCounts[b] becomes the number of block bytes smaller than b: the counts
			// shift up one slot, then get prefix summed. Example: counts a=2 and b=1, with no
			// other bytes, give starts of 0 for a and 2 for b.
			for (int i = 1; i <= 256; i++) {
				state.cumulativeCounts[i] = state.charCounts[i - ONE];
			}
			for (int i = 1; i <= 256; i++) {
				state.cumulativeCounts[i] += state.cumulativeCounts[i - ONE];
			}
			// Builds the inverse-BWT chain. Each byte value's occurrences are numbered in order
			// from its start, and position i is ORed into bits 8 and up of the entry at that
			// sorted slot. Every slot below blockSize was freshly assigned above, so its upper
			// bits are zero before the OR. Block sizes must stay below 2^23 so the index read back
			// with >> 8 is not negative.
			for (int i = 0; i < blockSize; i++) {
				runSymbol = (byte) (TooltipPanel.tt[i] & 255);
				TooltipPanel.tt[state.cumulativeCounts[runSymbol & 255]] |= i << 8;
				state.cumulativeCounts[runSymbol & 255]++;
			}
			// The chain starts at the entry named by the origin pointer, whose upper bits give the
			// index of the first output byte.
			state.selectorCount = (TooltipPanel.tt[state.blockSizeIndex * 724046055] >> 8) * -133210489;
			state.currentBlock = 0;
			// Preloads the first byte into the lookahead and advances the chain position and
			// position counter past it. decodeRuns accounts for this with its nblock + 1 end.
			state.selectorCount = TooltipPanel.tt[state.selectorCount * -2143615177] * -133210489;
			// Kept as a signed byte, so it compares equal to the (byte) casts decodeRuns applies
			// to later chain entries.
			state.runLength = (byte) (state.selectorCount * -2143615177 & 255) * -829054213;
			Bzip2Decoder2 stateAlias = state;
			stateAlias.selectorCount = (stateAlias.selectorCount * -2143615177 >> 8) * -133210489;
			state.currentBlock += 309575863;
			state.nblock = blockSize * -2095606449;
			// Writes as much of the block as the output can take.
			decodeRuns(state);
			// Another block is read only if this one was written in full with no run pending. A
			// full output ends decoding here, with the unwritten remainder left in state.
			if (state.currentBlock * -888726265 == state.nblock * 1616011695 + ONE && state.inputPos * 151390151 == 0) {
				moreBlocks = true;
			} else {
				moreBlocks = false;
			}
		}
	}
	
	/**
	 * Reads one bit as 0 or 1, like readBit.
	 */
	static byte readBit3(Bzip2Decoder2 state) {
		return (byte) readBits(ONE, state);
	}
	
	/**
	 * Same bit reader as readBits: it refills the int buffer one byte at a time, highest bits
	 * first, then masks out the requested bits.
	 */
	static int readBits2(int count, Bzip2Decoder2 state) {
		while (state.origPointer * -1469297641 < count) {
			state.outputPos = (state.outputPos * 1113623487 << 8 | state.input[state.totalBytes * 1106029649] & 255) * 840524863;
			state.origPointer += 1485659448;
			state.totalBytes -= 750510927;
			state.symbolsInUse -= 602996915;
			int bytesRead = state.symbolsInUse;
		}
		int value = state.outputPos * 1113623487 >> state.origPointer * -1469297641 - count & (1 << count) - 1;
		state.origPointer -= count * 1259449255;
		return value;
	}
	
	/**
	 * Same compaction of in-use byte values into seqToUnseq as buildSeqToUnseq, with the count
	 * left in blockCount.
	 */
	static void buildSeqToUnseq2(Bzip2Decoder2 state) {
		state.blockCount = ZERO;
		for (int i = 0; i < 256; i++) {
			if (state.inUseMap[i]) {
				state.seqToUnseq[state.blockCount * -2134062811] = (byte) i;
				state.blockCount += 762063533;
			}
		}
	}
	
	/**
	 * Same compaction of in-use byte values into seqToUnseq as buildSeqToUnseq, with the count
	 * left in blockCount.
	 */
	static void buildSeqToUnseq3(Bzip2Decoder2 state) {
		state.blockCount = ZERO;
		for (int i = 0; i < 256; i++) {
			if (state.inUseMap[i]) {
				state.seqToUnseq[state.blockCount * -2134062811] = (byte) i;
				state.blockCount += 762063533;
			}
		}
	}
	
	/**
	 * Same compaction of in-use byte values into seqToUnseq as buildSeqToUnseq, with the count
	 * left in blockCount.
	 */
	static void buildSeqToUnseq4(Bzip2Decoder2 state) {
		state.blockCount = ZERO;
		for (int i = 0; i < 256; i++) {
			if (state.inUseMap[i]) {
				state.seqToUnseq[state.blockCount * -2134062811] = (byte) i;
				state.blockCount += 762063533;
			}
		}
	}
	
	/**
	 * Runs the same per-block pipeline as readBlocks: header, bitmap, selectors, code lengths, MTF
	 * and run decoding into TooltipPanel.tt, the inverse-BWT chain, then decodeRuns. It loops
	 * while each block drains fully.
	 */
	static void readBlocks2(Bzip2Decoder2 state) {
		boolean flag1 = false;
		boolean flag2 = false;
		boolean flag3 = false;
		boolean flag4 = false;
		boolean flag5 = false;
		boolean flag6 = false;
		boolean flag7 = false;
		boolean flag8 = false;
		boolean flag9 = false;
		boolean flag10 = false;
		boolean flag11 = false;
		boolean flag12 = false;
		boolean flag13 = false;
		boolean flag14 = false;
		boolean flag15 = false;
		boolean flag16 = false;
		boolean flag17 = false;
		boolean flag18 = false;
		int minLen = 0;
		int[] limit = null;
		int[] perm = null;
		int[] base = null;
		state.blockLength = 1149168067;
		if (TooltipPanel.tt == null) {
			TooltipPanel.tt = new int[state.blockLength * 766203104];
		}
		
		byte runSymbol = 0;
		boolean moreBlocks = true;
		
		while (moreBlocks) {
			byte value = readByte(state);
			// a first header byte of 23 ends the stream
			if (value == 23) {
				break;
			}
			
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readByte(state);
			value = readBit2(state);
			state.blockSizeIndex = 0;
			int originByte = readByte(state);
			// Same 24-bit origin pointer, high byte first, each byte masked to undo readByte's
			// sign.
			state.blockSizeIndex = (state.blockSizeIndex * 724046055 << 8 | originByte & 255) * -2046295337;
			originByte = readByte(state);
			state.blockSizeIndex = (state.blockSizeIndex * 724046055 << 8 | originByte & 255) * -2046295337;
			originByte = readByte(state);
			state.blockSizeIndex = (state.blockSizeIndex * 724046055 << 8 | originByte & 255) * -2046295337;
			
			for (int group = 0; group < 16; group++) {
				value = readBit2(state);
				if (value == 1) {
					state.inUseGroups[group] = true;
				} else {
					state.inUseGroups[group] = false;
				}
			}
			
			for (int i = 0; i < 256; i++) {
				state.inUseMap[i] = false;
			}
			
			for (int group = 0; group < 16; group++) {
				if (state.inUseGroups[group]) {
					for (int entry = 0; entry < 16; entry++) {
						value = readBit2(state);
						if (value == 1) {
							state.inUseMap[group * 16 + entry] = true;
						}
					}
				}
			}
			
			buildSeqToUnseq(state);
			int alphaSize = state.blockCount * -2134062811 + 2;
			int tableCount = readBits(3, state);
			int numSelectors = readBits(15, state);
			
			for (int selector = 0; selector < numSelectors; selector++) {
				int mtfValue = 0;
				for (;;) {
					value = readBit2(state);
					if (value == 0) {
						break;
					}
					
					mtfValue++;
				}
				
				state.selectorMtf[selector] = (byte) mtfValue;
			}
			
			byte[] tablePositions = new byte[NUM_TABLES];
			
			for (byte table = 0; table < tableCount; table++) {
				tablePositions[table] = table;
			}
			
			for (int selector = 0; selector < numSelectors; selector++) {
				byte mtfIndex = state.selectorMtf[selector];
				byte table = tablePositions[mtfIndex];
				while (mtfIndex > 0) {
					tablePositions[mtfIndex] = tablePositions[mtfIndex - 1];
					mtfIndex--;
				}
				tablePositions[0] = table;
				state.selectors[selector] = table;
			}
			
			for (int table = 0; table < tableCount; table++) {
				int currentLength = readBits(5, state);
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					for (;;) {
						value = readBit2(state);
						if (value == 0) {
							break;
						}
						
						value = readBit2(state);
						if (value == 0) {
							currentLength++;
						} else {
							currentLength--;
						}
					}
					
					state.codeLengths[table][symbol] = (byte) currentLength;
				}
			}
			
			for (int table = 0; table < tableCount; table++) {
				int minLength = 32;
				byte maxLength = 0;
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					if (state.codeLengths[table][symbol] > maxLength) {
						maxLength = state.codeLengths[table][symbol];
					}
					if (state.codeLengths[table][symbol] < minLength) {
						minLength = state.codeLengths[table][symbol];
					}
				}
				buildDecodeTables(state.limit[table], state.base[table], state.perm[table], state.codeLengths[table], minLength, maxLength, alphaSize);
				state.minLens[table] = minLength;
			}
			
			int endOfBlock = state.blockCount * -2134062811 + 1;
			int groupIndex = -1;
			int groupRemaining = 0;
			
			for (int i = 0; i <= 255; i++) {
				state.charCounts[i] = 0;
			}
			
			int mtfPos = 4095;
			for (int row = 15; row >= 0; row--) {
				for (int col = 15; col >= 0; col--) {
					state.mtfList[mtfPos] = (byte) (row * 16 + col);
					mtfPos--;
				}
				state.mtfBase[row] = mtfPos + ONE;
			}
			
			int blockSize = 0;
			if (groupRemaining == 0) {
				groupIndex++;
				groupRemaining = 50;
				byte table = state.selectors[groupIndex];
				minLen = state.minLens[table];
				limit = state.limit[table];
				perm = state.perm[table];
				base = state.base[table];
			}
			
			groupRemaining--;
			int codeLength = minLen;
			int code;
			int bit;
			for (code = readBits(codeLength, state); code > limit[codeLength]; code = code << ONE | bit) {
				codeLength++;
				bit = readBit2(state);
			}
			
			int nextSymbol = perm[code - base[codeLength]];
			// As in readBlocks, each branch reads its own following symbol, and the loop stops at
			// the end symbol.
			while (nextSymbol != endOfBlock) {
				if (nextSymbol == 0 || nextSymbol == ONE) {
					// symbols 0 and 1 build the repeat count of the byte at the front of the MTF list
					int runLength = -1;
					int runWeight = ONE;
					while (true) {
						if (nextSymbol == 0) {
							runLength += ONE * runWeight;
						} else if (nextSymbol == ONE) {
							runLength += 2 * runWeight;
						}
						runWeight *= 2;
						if (groupRemaining == 0) {
							groupIndex++;
							groupRemaining = 50;
							byte table = state.selectors[groupIndex];
							minLen = state.minLens[table];
							limit = state.limit[table];
							perm = state.perm[table];
							base = state.base[table];
						}
						
						groupRemaining--;
						int runCodeLength = minLen;
						int runCode;
						int runBit;
						for (runCode = readBits(runCodeLength, state); runCode > limit[runCodeLength]; runCode = runCode << ONE | runBit) {
							runCodeLength++;
							runBit = readBit2(state);
						}
						nextSymbol = perm[runCode - base[runCodeLength]];
						if (nextSymbol != 0 && nextSymbol != ONE) {
							runLength++;
							runSymbol = state.seqToUnseq[state.mtfList[state.mtfBase[0]] & 255];
							state.charCounts[runSymbol & 255] += runLength;
							for (; runLength > 0; runLength--) {
								TooltipPanel.tt[blockSize] = runSymbol & 255;
								blockSize++;
							}
							break;
						}
					}
				} else {
					int mtfOffset = nextSymbol - 1;
					int mtfIndex;
					if (mtfOffset < 16) {
						mtfIndex = state.mtfBase[0];
						value = state.mtfList[mtfIndex + mtfOffset];
						for (; mtfOffset > 3; mtfOffset -= 4) {
							int pos = mtfIndex + mtfOffset;
							state.mtfList[pos] = state.mtfList[pos - ONE];
							state.mtfList[pos - ONE] = state.mtfList[pos - 2];
							state.mtfList[pos - 2] = state.mtfList[pos - 3];
							state.mtfList[pos - 3] = state.mtfList[pos - 4];
						}
						
						while (mtfOffset > 0) {
							state.mtfList[mtfIndex + mtfOffset] = state.mtfList[mtfIndex + mtfOffset - ONE];
							mtfOffset--;
						}
						
						state.mtfList[mtfIndex] = value;
					} else {
						int block = mtfOffset / 16;
						int offset = mtfOffset % 16;
						mtfIndex = state.mtfBase[block] + offset;
						
						value = state.mtfList[mtfIndex];
						for (; mtfIndex > state.mtfBase[block]; mtfIndex--) {
							state.mtfList[mtfIndex] = state.mtfList[mtfIndex - ONE];
						}
						
						state.mtfBase[block]++;
						for (; block > 0; block--) {
							state.mtfBase[block]--;
							state.mtfList[state.mtfBase[block]] = state.mtfList[state.mtfBase[block - ONE] + 16 - ONE];
						}
						--state.mtfBase[ZERO];
						state.mtfList[state.mtfBase[0]] = value;
						// the list reached the start of its buffer: move it back to the end
						if (state.mtfBase[0] == 0) {
							mtfPos = 4095;
							for (int row = 15; row >= 0; row--) {
								for (int col = 15; col >= 0; col--) {
									state.mtfList[mtfPos] = state.mtfList[state.mtfBase[row] + col];
									mtfPos--;
								}
								state.mtfBase[row] = mtfPos + ONE;
							}
						}
					}
					
					state.charCounts[state.seqToUnseq[value & 255] & 255]++;
					TooltipPanel.tt[blockSize] = state.seqToUnseq[value & 255] & 255;
					blockSize++;
					if (groupRemaining == 0) {
						groupIndex++;
						groupRemaining = 50;
						byte table = state.selectors[groupIndex];
						minLen = state.minLens[table];
						limit = state.limit[table];
						perm = state.perm[table];
						base = state.base[table];
					}
					
					groupRemaining--;
					int nextCodeLength = minLen;
					int nextBit;
					for (code = readBits(nextCodeLength, state); code > limit[nextCodeLength]; code = code << ONE | nextBit) {
						nextCodeLength++;
						nextBit = readBit2(state);
					}
					nextSymbol = perm[code - base[nextCodeLength]];
				}
			}
			
			state.inputPos = 0;
			state.currentByte = 0;
			state.cumulativeCounts[0] = ZERO;
			
			for (int i = 1; i <= 256; i++) {
				state.cumulativeCounts[i] = state.charCounts[i - ONE];
			}
			for (int i = 1; i <= 256; i++) {
				state.cumulativeCounts[i] += state.cumulativeCounts[i - ONE];
			}
			// Links each position into the chain above the low byte, as in readBlocks; block sizes
			// must stay below 2^23 for the later >> 8.
			for (int i = 0; i < blockSize; i++) {
				runSymbol = (byte) (TooltipPanel.tt[i] & 255);
				TooltipPanel.tt[state.cumulativeCounts[runSymbol & 255]] |= i << 8;
				state.cumulativeCounts[runSymbol & 255]++;
			}
			state.selectorCount = (TooltipPanel.tt[state.blockSizeIndex * 724046055] >> 8) * -133210489;
			state.currentBlock = 0;
			state.selectorCount = TooltipPanel.tt[state.selectorCount * -2143615177] * -133210489;
			state.runLength = (byte) (state.selectorCount * -2143615177 & 255) * -829054213;
			Bzip2Decoder2 stateAlias = state;
			stateAlias.selectorCount = (stateAlias.selectorCount * -2143615177 >> 8) * -133210489;
			state.currentBlock += 309575863;
			state.nblock = blockSize * -2095606449;
			decodeRuns(state);
			// Continues only when the whole block was written with no run pending.
			if (state.currentBlock * -888726265 == state.nblock * 1616011695 + ONE && state.inputPos * 151390151 == 0) {
				moreBlocks = true;
			} else {
				moreBlocks = false;
			}
		}
	}
	
	/**
	 * Same canonical Huffman table construction as createDecodeTables and buildDecodeTables, with
	 * the same need for limit and base to hold at least ALPHA_SIZE entries.
	 */
	static void makeDecodeTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLen, int maxLen, int alphaSize) {
		int permIndex = ZERO;
		for (int len = minLen; len <= maxLen; len++) {
			for (int symbol = ZERO; symbol < alphaSize; symbol++) {
				if (lengths[symbol] == len) {
					perm[permIndex] = symbol;
					permIndex++;
				}
			}
		}
		
		for (int i = ZERO; i < ALPHA_SIZE; i++) {
			base[i] = ZERO;
		}
		
		for (int symbol = ZERO; symbol < alphaSize; symbol++) {
			base[lengths[symbol] + ONE]++;
		}
		
		for (int i = ONE; i < ALPHA_SIZE; i++) {
			base[i] += base[i - ONE];
		}
		
		for (int i = ZERO; i < ALPHA_SIZE; i++) {
			limit[i] = ZERO;
		}
		
		int code = ZERO;
		for (int len = minLen; len <= maxLen; len++) {
			code += base[len + ONE] - base[len];
			limit[len] = code - ONE;
			code <<= ONE;
		}
		
		for (int len = minLen + ONE; len <= maxLen; len++) {
			base[len] = (limit[len - ONE] + ONE << ONE) - base[len];
		}
	}
	
	/**
	 * Same canonical Huffman table construction as createDecodeTables. perm is ordered by length,
	 * then symbol; limit holds the last code per length; base converts a code into a perm index.
	 */
	static void fillDecodeTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLen, int maxLen, int alphaSize) {
		int permIndex = ZERO;
		for (int len = minLen; len <= maxLen; len++) {
			for (int symbol = ZERO; symbol < alphaSize; symbol++) {
				if (lengths[symbol] == len) {
					perm[permIndex] = symbol;
					permIndex++;
				}
			}
		}
		
		for (int i = ZERO; i < ALPHA_SIZE; i++) {
			base[i] = ZERO;
		}
		
		for (int symbol = ZERO; symbol < alphaSize; symbol++) {
			base[lengths[symbol] + ONE]++;
		}
		
		for (int i = ONE; i < ALPHA_SIZE; i++) {
			base[i] += base[i - ONE];
		}
		
		for (int i = ZERO; i < ALPHA_SIZE; i++) {
			limit[i] = ZERO;
		}
		
		int code = ZERO;
		for (int len = minLen; len <= maxLen; len++) {
			code += base[len + ONE] - base[len];
			limit[len] = code - ONE;
			code <<= ONE;
		}
		
		// base[len] ends as the first code of the length minus the count of shorter symbols, as in
		// the other builders.
		for (int len = minLen + ONE; len <= maxLen; len++) {
			base[len] = (limit[len - ONE] + ONE << ONE) - base[len];
		}
	}
}

/**
 * Huffman-codes bytes against a fixed table that the constructor builds once from per-symbol bit
 * lengths: it fills codes with left-aligned code words and tree with a flat binary decoding tree.
 * Neither table changes afterwards. The three encode methods read codes and lengths and pack each
 * input byte's code into an output buffer, most significant bit first. The three decode methods
 * read only tree, walking it one bit at a time until a requested number of bytes has been
 * produced. Data decodes correctly only with an instance built from the same lengths. The class
 * also holds three static handlers that work on a ScriptStack's int stack; two of them reach into
 * font, preference and save state.
 */
public class HuffmanCodec {
	/** The font of the overlay, once loaded. */
	public static TextRenderer primaryFont;
	/** The loading-screen variant archive version, stored scrambled (read * 917911363). */
	public static int sharedCounter;
	   /**
	    * Code word for each symbol, left-aligned so its first bit is bit 31; the symbol's entry in
	    * lengths says how many leading bits count. Symbols with length 0 keep code 0.
	    */
	   int[] codes;

	   /**
	    * Bit length for each symbol, and zero means the symbol has no code. This is the array
	    * passed to the constructor itself, not a copy, so writing to that array later changes what
	    * the encoders read.
	    */
	   byte[] lengths;

	   /**
	    * Flat decoding tree. An internal node's slot holds the index of its 1-child, and its
	    * 0-child is the very next slot. A leaf slot holds ~symbol, which is negative for every
	    * symbol from 0 up.
	    */
	   int[] tree;

	   // Packs the Huffman code of each input byte into the output as a bit stream.
	   int encodeRange(byte[] data, int offset, int limit, byte[] output, int outputOffset, int capacity) {
	      int buffer = 0;
	      int bitPosition = outputOffset << 3;
	      int end = offset + limit;
	      for(int i = offset; i < end; ++i) {
	         // Masking makes the symbol 0..255, so codes and lengths need 256 entries, or a high
	         // byte value throws ArrayIndexOutOfBoundsException.
	         int symbol = 255 & data[i];
	         int code = this.codes[symbol];
	         int codeLength = this.lengths[symbol];
	         
	         // A byte with no code stops encoding; the exception message is the symbol's decimal
	         // value, and bytes already written stay in output.
	         if(codeLength == 0) {
	            throw new RuntimeException("" + symbol);
	         }
	         // currentByte is the output byte the next bit lands in, and bitRemainder is how many
	         // of its high bits earlier codes already filled.
	         int currentByte = bitPosition >> 3;
	         int bitRemainder = 7 & bitPosition;
	         // clears the pending byte when starting on a byte boundary
	         buffer &= -bitRemainder >> 31;
	         // lastByte is the final output byte this code reaches. For bitRemainder 5 and a 6-bit
	         // code, (5+6-1)>>3 = 1, so the code spills one byte past currentByte.
	         int lastByte = ((bitRemainder + codeLength - 1) >> 3) + currentByte;
	         // Shifting the left-aligned code right by 24 + bitRemainder drops its first 8 -
	         // bitRemainder bits just below the bits already used, and the OR with buffer keeps
	         // those earlier bits. With bitRemainder 5, the shift is 29 and leaves the code's top
	         // 3 bits in the low 3 positions.
	         int shift = 24 + bitRemainder;
	         output[currentByte] = (byte) (buffer |= code >>> shift);
	      
	         // Each further byte takes the next 8 code bits by lowering the shift by 8. buffer is
	         // overwritten rather than OR-ed because these bytes hold no earlier bits, and it
	         // carries the last partial byte into the next symbol.
	         if(currentByte < lastByte) {
	            ++currentByte;
	            shift -= 8;
	            output[currentByte] = (byte) (buffer = code >>> shift);
	           
	            if(currentByte < lastByte) {
	               ++currentByte;
	               shift -= 8;
	               output[currentByte] = (byte) (buffer = code >>> shift);
	              
	               if(currentByte < lastByte) {
	                  ++currentByte;
	                  shift -= 8;
	                  output[currentByte] = (byte) (buffer = code >>> shift);
	                 
	                  if(currentByte < lastByte) {
	                     ++currentByte;
	                     shift -= 8;
	                     // After four steps the shift is bitRemainder - 8, so the left shift by 8
	                     // - bitRemainder exposes the code's final bits. This fifth byte is
	                     // reached only when bitRemainder plus the code length exceeds 32.
	                     output[currentByte] = (byte) (buffer = code << -shift);
	                  }
	               }
	            }
	         }
	         // The bit position advances by exactly the code length, so codes sit back to back
	         // with no padding between symbols.
	         bitPosition += codeLength;
	      }
	      // Addition binds tighter than the shift, so this rounds the bit count up to whole bytes:
	      // with outputOffset 0 and 13 bits, (7+13)>>3 = 2.
	      return (7 + bitPosition >> 3) - outputOffset;
	   }
	
   /**
    * Uses the same packing as encodeRange, with length as the input byte count. The decoders
    * expect exactly this layout, so a change to it must be made in all three encoders.
    */
   int encodeCopy(byte[] data, int offset, int length, byte[] output, int outputOffset) {
      int buffer = 0;
      int bitPosition = outputOffset << 3;
      int end = offset + length;
      for(int i = offset; i < end; ++i) {
         int symbol = 255 & data[i];
         int code = this.codes[symbol];
         int codeLength = this.lengths[symbol];
         if(codeLength == 0) {
            throw new RuntimeException("" + symbol);
         }
         int currentByte = bitPosition >> 3;
         int bitRemainder = 7 & bitPosition;
         // -bitRemainder >> 31 is 0 when bitRemainder is 0 and -1 otherwise. The stale partial
         // byte is therefore dropped exactly when a code starts a fresh byte.
         buffer &= -bitRemainder >> 31;
         int lastByte = ((bitRemainder + codeLength - 1) >> 3) + currentByte;
         int shift = 24 + bitRemainder;
         output[currentByte] = (byte) (buffer |= code >>> shift);
         if(currentByte < lastByte) {
            ++currentByte;
            shift -= 8;
            output[currentByte] = (byte) (buffer = code >>> shift);
            if(currentByte < lastByte) {
               ++currentByte;
               shift -= 8;
               output[currentByte] = (byte) (buffer = code >>> shift);
               if(currentByte < lastByte) {
                  ++currentByte;
                  shift -= 8;
                  output[currentByte] = (byte) (buffer = code >>> shift);
                  if(currentByte < lastByte) {
                     ++currentByte;
                     shift -= 8;
                     output[currentByte] = (byte) (buffer = code << -shift);
                  }
               }
            }
         }
         bitPosition += codeLength;
      }
      return (7 + bitPosition >> 3) - outputOffset;
   }

	 // Walks the decoding tree one input bit at a time; negative entries are leaves holding ~symbol.
	 int decodeTreeRange(byte[] data, int dataOffset, byte[] output, int outputOffset, int length, int unused) {
	      // A zero length returns before data is read, so an empty data array is accepted in that
	      // case.
	      if(length == 0) {
	         return 0;
	      }
	      int node = 0;
	      // outputStart is the exclusive end of the output range: one past the last byte to write.
	      int outputStart = length + outputOffset;
	      int inputIndex = dataOffset;
	      while(true) {
	         // data must hold enough bits for length symbols; reading past its end throws
	         // ArrayIndexOutOfBoundsException.
	         byte currentByte = data[inputIndex];
	         // A negative byte has bit 7 set, so the most significant bit is read first, matching
	         // the encoders. A 1 bit jumps to the index stored in the node's slot, and a 0 bit
	         // moves to the next slot.
	         if(currentByte < 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         int symbol;
	         // A negative slot is a leaf, and ~ recovers the symbol: slot -3 gives 2. After a leaf
	         // the walk restarts at root 0 with the next bit.
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputStart) {
	               break;
	            }
	            node = 0;
	         }
	         // The same step repeats, unrolled, for bits 6 down to 0. A code may end at any bit,
	         // and the next code starts right after it.
	         if((64 & currentByte) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputStart) {
	               break;
	            }
	            node = 0;
	         }
	         if((32 & currentByte) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputStart) {
	               break;
	            }
	            node = 0;
	         }
	         if((16 & currentByte) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputStart) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 8) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputStart) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 4) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputStart) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 2) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputStart) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 1) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputStart) {
	               break;
	            }
	            node = 0;
	         }
	         // The node index carries over to the next byte, so a code can span a byte boundary.
	         ++inputIndex;
	      }
	      // inputIndex still points at the byte where the last symbol ended, so one is added to
	      // count it: finishing in the second byte returns 2. Bits left unread in that byte are
	      // neither decoded nor reported.
	      return 1 + inputIndex - dataOffset;
	   }

	   // Builds canonical codes from the per-symbol code lengths, plus the decoding tree.
	   public HuffmanCodec(byte[] codeLengths) {
	      // Codes are handed out in symbol order, not sorted by length. Lengths must be 0 to 32,
	      // since codeCache has 33 slots indexed by length.
	      int alphabet = codeLengths.length;
	      this.codes = new int[alphabet];
	      this.lengths = codeLengths;
	      // codeCache[n] holds the next free left-aligned n-bit code. Slot 0 is never written and
	      // stays 0.
	      int[] codeCache = new int[33];
	      this.tree = new int[8];
	      int treeSize = 0;
	      for(int symbol = 0; symbol < alphabet; ++symbol) {
	         int length = codeLengths[symbol];
	         if(length != 0) {
	            // bit is the lowest bit of an n-bit left-aligned code; a length of 2 gives 1<<30.
	            int bit = 1 << 32 - length;
	            int code = codeCache[length];
	            this.codes[symbol] = code;
	            int newCode;
	            // If that bit is clear, the next free code is this code with the bit set, which
	            // adds one in n-bit terms. The loop then updates shorter lengths whose next free
	            // code equalled this value, because that prefix is now taken.
	            if((code & bit) == 0) {
	               newCode = code | bit;
	               for(int shift = length - 1; shift >= 1; --shift) {
	                  int current = codeCache[shift];
	                  if(code != current) {
	                     break;
	                  }
	                  int shiftBit = 1 << 32 - shift;
	                  if((current & shiftBit) != 0) {
	                     codeCache[shift] = codeCache[shift - 1];
	                     break;
	                  }
	                  codeCache[shift] = current | shiftBit;
	               }
	            } else {
	               // If the bit is already set, adding one carries into shorter lengths, so the
	               // next free n-bit code is the next free code that is one bit shorter.
	               newCode = codeCache[length - 1];
	            }
	            codeCache[length] = newCode;
	            // Longer lengths whose next free code was this one now lie under the taken prefix,
	            // so they move to newCode as well.
	            for(int index = length + 1; index <= 32; ++index) {
	               if(codeCache[index] == code) {
	                  codeCache[index] = newCode;
	               }
	            }
	            // Worked example: lengths {1,2,2} give codes 0, 10 and 11 and the tree
	            // [2,-1,4,-2,-3]. Slot 0 is the root, whose 1-child is at 2. Slot 1 is the leaf
	            // for symbol 0. Slot 2 is the node for prefix 1, whose 1-child is at 4.
	            int node = 0;
	            for(int i = 0; i < length; ++i) {
	               // The code is walked from bit 31 down. A slot still 0 on a 1 branch is given
	               // treeSize, the first unused index; 0 cannot be a real child because the root
	               // sits there.
	               int branchBit = Integer.MIN_VALUE >>> i;
	               if((code & branchBit) != 0) {
	                  if(this.tree[node] == 0) {
	                     this.tree[node] = treeSize;
	                  }
	                  node = this.tree[node];
	               } else {
	                  ++node;
	               }
	               // The check runs after each move, so the slot about to be read or written
	               // exists. Copying the old slots preserves the nodes already built.
	               if(node >= this.tree.length) {
	                  int[] resized = new int[2 * this.tree.length];
	                  for(int j = 0; j < this.tree.length; ++j) {
	                     resized[j] = this.tree[j];
	                  }
	                  this.tree = resized;
	               }
	               branchBit >>>= 1;
	            }
	            // The final node becomes a leaf holding ~symbol. treeSize moves past it so that
	            // later 1-children are placed beyond every used slot.
	            this.tree[node] = -1 ^ symbol;
	            if(node >= treeSize) {
	               treeSize = node + 1;
	            }
	         }
	      }
	   }

     /**
      * Uses the same packing as encodeCopy: it encodes length bytes of data from offset and
      * returns the output bytes spanned from outputOffset.
      */
     int encodeInto(byte[] data, int offset, int length, byte[] output, int outputOffset) {
	      int buffer = 0;
	      int bitPosition = outputOffset << 3;
	      int end = offset + length;
	      for(int i = offset; i < end; ++i) {
	         int symbol = 255 & data[i];
	         int code = this.codes[symbol];
	         int codeLength = this.lengths[symbol];
	         if(codeLength == 0) {
	            throw new RuntimeException("" + symbol);
	         }
	         int currentByte = bitPosition >> 3;
	         int bitRemainder = bitPosition & 7;
	         buffer &= -bitRemainder >> 31;
	         int lastByte = ((bitRemainder + codeLength - 1) >> 3) + currentByte;
	         int shift = bitRemainder + 24;
	         output[currentByte] = (byte) (buffer |= code >>> shift);
	         if(currentByte < lastByte) {
	            ++currentByte;
	            shift -= 8;
	            output[currentByte] = (byte) (buffer = code >>> shift);
	            if(currentByte < lastByte) {
	               ++currentByte;
	               shift -= 8;
	               output[currentByte] = (byte) (buffer = code >>> shift);
	               if(currentByte < lastByte) {
	                  ++currentByte;
	                  shift -= 8;
	                  output[currentByte] = (byte) (buffer = code >>> shift);
	                  if(currentByte < lastByte) {
	                     ++currentByte;
	                     shift -= 8;
	                     output[currentByte] = (byte) (buffer = code << -shift);
	                  }
	               }
	            }
	         }
	         bitPosition += codeLength;
	      }
	      return (7 + bitPosition >> 3) - outputOffset;
	   }

	   /**
	    * Performs the same tree walk as decodeTreeRange. It fills output from outputOffset up to
	    * outputOffset + length and returns the input bytes read.
	    */
	   int decodeTreeBounded(byte[] data, int offset, byte[] output, int outputOffset, int length) {
	      if(length == 0) {
	         return 0;
	      }
	      int node = 0;
	      int outputLimit = length + outputOffset;
	      int inputIndex = offset;
	      while(true) {
	         byte currentByte = data[inputIndex];
	         if(currentByte < 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         int symbol;
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputLimit) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 64) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputLimit) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 32) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputLimit) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 16) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputLimit) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 8) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputLimit) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 4) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputLimit) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 2) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputLimit) {
	               break;
	            }
	            node = 0;
	         }
	         if((currentByte & 1) != 0) {
	            node = this.tree[node];
	         } else {
	            ++node;
	         }
	         if((symbol = this.tree[node]) < 0) {
	            output[outputOffset++] = (byte)(~symbol);
	            if(outputOffset >= outputLimit) {
	               break;
	            }
	            node = 0;
	         }
	         ++inputIndex;
	      }
	      return 1 + inputIndex - offset;
	   }
	
	   /**
	    * Performs the same tree walk again. Because each call restarts at the root and at bit 7,
	    * it cannot resume a code that a previous call left partway through a byte.
	    */
	   int decodeTreeAll(byte[] data, int offset, byte[] output, int outputOffset, int length) {
		      if(length == 0) {
		         return 0;
		      }
		      int node = 0;
		      int outputLimit = length + outputOffset;
		      int inputIndex = offset;
		      while(true) {
		         byte currentByte = data[inputIndex];
		         if(currentByte < 0) {
		            node = this.tree[node];
		         } else {
		            ++node;
		         }
		         int symbol;
		         if((symbol = this.tree[node]) < 0) {
		            output[outputOffset++] = (byte)(~symbol);
		            if(outputOffset >= outputLimit) {
		               break;
		            }
		            node = 0;
		         }
		         if((currentByte & 64) != 0) {
		            node = this.tree[node];
		         } else {
		            ++node;
		         }
		         if((symbol = this.tree[node]) < 0) {
		            output[outputOffset++] = (byte)(~symbol);
		            if(outputOffset >= outputLimit) {
		               break;
		            }
		            node = 0;
		         }
		         if((currentByte & 32) != 0) {
		            node = this.tree[node];
		         } else {
		            ++node;
		         }
		         if((symbol = this.tree[node]) < 0) {
		            output[outputOffset++] = (byte)(~symbol);
		            if(outputOffset >= outputLimit) {
		               break;
		            }
		            node = 0;
		         }
		         if((currentByte & 16) != 0) {
		            node = this.tree[node];
		         } else {
		            ++node;
		         }
		         if((symbol = this.tree[node]) < 0) {
		            output[outputOffset++] = (byte)(~symbol);
		            if(outputOffset >= outputLimit) {
		               break;
		            }
		            node = 0;
		         }
		         if((currentByte & 8) != 0) {
		            node = this.tree[node];
		         } else {
		            ++node;
		         }
		         if((symbol = this.tree[node]) < 0) {
		            output[outputOffset++] = (byte)(~symbol);
		            if(outputOffset >= outputLimit) {
		               break;
		            }
		            node = 0;
		         }
		         if((currentByte & 4) != 0) {
		            node = this.tree[node];
		         } else {
		            ++node;
		         }
		         if((symbol = this.tree[node]) < 0) {
		            output[outputOffset++] = (byte)(~symbol);
		            if(outputOffset >= outputLimit) {
		               break;
		            }
		            node = 0;
		         }
		         if((currentByte & 2) != 0) {
		            node = this.tree[node];
		         } else {
		            ++node;
		         }
		         if((symbol = this.tree[node]) < 0) {
		            output[outputOffset++] = (byte)(~symbol);
		            if(outputOffset >= outputLimit) {
		               break;
		            }
		            node = 0;
		         }
		         if((currentByte & 1) != 0) {
		            node = this.tree[node];
		         } else {
		            ++node;
		         }
		         if((symbol = this.tree[node]) < 0) {
		            output[outputOffset++] = (byte)(~symbol);
		            if(outputOffset >= outputLimit) {
		               break;
		            }
		            node = 0;
		         }
		         ++inputIndex;
		      }
		      return 1 + inputIndex - offset;
		   }

     /**
      * Moves the pointer, then reads two neighbouring int-stack slots: the first is passed to
      * getFont and the second is used as a char. It pushes one result: -1 when the char value is
      * -1, and otherwise that character's width from charWidth.
      */
     static final void executeStringCharAt(ScriptStack stack, int dummy) {
	      stack.intStackPointer -= -1048179738;
	       int value = stack.intStack[stack.intStackPointer * 857676603];
	       int index = stack.intStack[1 + stack.intStackPointer * 857676603];
	      // When the char value is -1 the font set is never consulted, so no font lookup happens
	      // for it.
	      if(-1 == index) {
	         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
	      } else {
	         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = FontRegistry.fontSet.getFont(value, (byte) 38).charWidth((char) index, -1700501366);
	      }
	   }
	   
	   /**
	    * Pops one int and turns it into a flag that is 1 only when the int equals 1, so 2 or -1
	    * both become 0. The flag and the current cycleState go to applyToBufferAlt; then the save
	    * queue is flushed and the buffer is written to file.
	    */
	   static final void applyClientSetting(ScriptStack stack, byte dummy) {
		   ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1 ? 1 : 0, 435905365);
		      client.saveQueue.flush(1602684236);
		      Variant.saveBufferToFile((byte) 119);
		      // Clearing the flag comes last, so if the flush or the file write throws,
		      // hasPendingSave stays set.
		      client.hasPendingSave = false;
	   }

	   /**
	    * Pushes one value derived from the stack's parameterTable entryCount, using the same
	    * pointer step the handlers above use for their results, and pops nothing.
	    */
	   static final void pushFieldLength(ScriptStack stack, int dummy) {
		      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.parameterTable.entryCount * 39142093;
	   }
}

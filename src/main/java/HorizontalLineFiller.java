/**
 * The Whirlpool hash (512-bit digest) as used to check downloaded data: reset, feed whole bytes
 * with update, then finish writes the 64-byte digest.
 */
public class HorizontalLineFiller {
   /**
    * Rounds per block; ROUND_CONSTANTS has ROUNDS + 1 slots, so rounds index 1 to 10 and slot 0
    * stays zero.
    */
   static final int ROUNDS = 10;
   /**
    * One table per input byte position; each merges the substitution with the column mixing, so a
    * round costs 64 lookups.
    */
   static final long[][] TABLES = new long[8][256];
   static final long[] ROUND_CONSTANTS = new long[ROUNDS + 1];
   /** Bits hashed so far, as a 256-bit big-endian count. */
   byte[] bitLength = new byte[32];
   /**
    * Bytes of the block being filled; the block is hashed when 64 are in.
    */
   byte[] buffer = new byte[64];
   /**
    * Bits in buffer; hashing happens at 512.
    */
   int bufferBits;
   int bufferPosition;
   /**
    * Chaining value, all zero at the start of a message.
    */
   long[] hash = new long[8];
   long[] key = new long[8];
   long[] block = new long[8];
   long[] state = new long[8];
   /**
    * A round's output is built here first so that its inputs are not overwritten while still being
    * read.
    */
   long[] scratch = new long[8];

   static {
      // Two 4-bit tables that are combined below into the 8-bit substitution.
      int[] exp = {1, 11, 9, 12, 13, 6, 15, 3, 14, 8, 7, 4, 10, 2, 5, 0};
      int[] rev = {7, 12, 11, 13, 14, 4, 9, 15, 6, 3, 8, 10, 2, 5, 1, 0};
      int[] expInverse = new int[16];
      for (int index = 0; index < 16; ++index) {
         // expInverse[exp[i]] = i, so expInverse undoes exp.
         expInverse[exp[index]] = index;
      }

      for (int x = 0; x < 256; ++x) {
         // Splits x into its high and low nibbles, mixes them through rev, and puts them back
         // together with exp for the high half and expInverse for the low half.
         int a = exp[x >> 4];
         int b = expInverse[x & 15];
         int r = rev[a ^ b];
         int s = exp[a ^ r] << 4 | expInverse[b ^ r];
         long v1 = s;
         // Multiples of s that serve as the mixing coefficients 1, 2, 4, 5, 8 and 9.
         long v2 = multiply(s, 2);
         long v4 = multiply(s, 4);
         long v5 = v4 ^ v1;
         long v8 = multiply(s, 8);
         long v9 = v8 ^ v1;
         // From the top byte down: s, s, 4s, s, 8s, 5s, 2s, 9s.
         TABLES[0][x] = v1 << 56 | v1 << 48 | v4 << 40 | v1 << 32 | v8 << 24 | v5 << 16 | v2 << 8 | v9;
         for (int table = 1; table < 8; ++table) {
            // Each table is the one before rotated right by a byte, so TABLES[k] serves input byte
            // k.
            TABLES[table][x] = TABLES[table - 1][x] >>> 8 | TABLES[table - 1][x] << 56;
         }
      }

      for (int round = 1; round <= ROUNDS; ++round) {
         int index = 8 * (round - 1);
         // The constant for round r gathers substitution values 8(r-1) to 8r-1, byte k taken from
         // TABLES[k], where that byte is plain s; round 1 uses entries 0 to 7.
         ROUND_CONSTANTS[round] = TABLES[0][index] & 0xff00000000000000L ^ TABLES[1][index + 1] & 0xff000000000000L ^ TABLES[2][index + 2] & 0xff0000000000L ^ TABLES[3][index + 3] & 0xff00000000L ^ TABLES[4][index + 4] & 0xff000000L ^ TABLES[5][index + 5] & 0xff0000L ^ TABLES[6][index + 6] & 0xff00L ^ TABLES[7][index + 7] & 0xffL;
      }
   }

   /** Product in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
   static long multiply(int value, int factor) {
      int result = 0;
      for (int bit = factor; bit != 0; bit >>= 1) {
         if ((bit & 1) != 0) {
            result ^= value;
         }

         value <<= 1;
         // Reduces once a bit passes bit 7: multiply(0x80, 2) shifts to 0x100, and XOR with 0x11d
         // leaves 0x1d.
         if (value >= 256) {
            value ^= 0x11d;
         }
      }

      return result;
   }

   /**
    * Clears the count, buffer position and chaining value; finish leaves them set, so this must
    * run before the next message.
    */
   public void reset(int dummy) {
      for (int index = 0; index < 32; ++index) {
         this.bitLength[index] = 0;
      }

      this.bufferBits = 0;
      this.bufferPosition = 0;
      this.buffer[0] = 0;
      for (int index = 0; index < 8; ++index) {
         this.hash[index] = 0L;
      }
   }

   /** Hashes the first sourceBits bits of source; sourceBits is a multiple of 8. */
   public void update(byte[] source, long sourceBits) {
      long length = sourceBits;
      // Adds sourceBits to the 256-bit count a byte at a time from the low end, carrying, and
      // stops once nothing is left to add; adding 8 to a count ending 0xFC gives 0x04 and carries
      // 1.
      for (int index = 31, carry = 0; index >= 0 && (length != 0L || carry != 0); --index) {
         carry += (this.bitLength[index] & 0xff) + ((int)length & 0xff);
         this.bitLength[index] = (byte)carry;
         carry >>>= 8;
         length >>>= 8;
      }

      // Only sourceBits / 8 whole bytes are taken; leftover bits are dropped.
      for (int index = 0; index < sourceBits >>> 3; ++index) {
         this.buffer[this.bufferPosition++] = source[index];
         this.bufferBits += 8;
         // A full 64-byte block is hashed as soon as it fills, so buffer never overflows.
         if (this.bufferBits == 512) {
            this.processBuffer();
            this.bufferBits = 0;
            this.bufferPosition = 0;
         }
      }
   }

   /** Pads the message, hashes the rest and writes the 64-byte digest at offset. */
   public void finish(byte[] digest, int offset, int dummy) {
      // Padding byte 0x80: a one bit followed by zeros.
      this.buffer[this.bufferPosition++] = (byte)0x80;
      this.bufferBits += 8;
      // The final block's last 32 bytes hold the length; with more than 32 bytes in use there is
      // no room, so this block is zero-filled and hashed first. For example, 40 data bytes bring
      // position to 41, which costs one extra block.
      if (this.bufferPosition > 32) {
         while (this.bufferPosition < 64) {
            this.buffer[this.bufferPosition++] = 0;
         }

         this.processBuffer();
         this.bufferPosition = 0;
      }

      while (this.bufferPosition < 32) {
         this.buffer[this.bufferPosition++] = 0;
      }

      // The length goes into bytes 32 to 63 of the final block.
      System.arraycopy(this.bitLength, 0, this.buffer, 32, 32);
      this.processBuffer();
      // Each word is written high byte first; digest needs offset + 64 bytes of room.
      for (int word = 0; word < 8; ++word) {
         long value = this.hash[word];
         for (int shift = 56, index = 0; index < 8; ++index, shift -= 8) {
            digest[offset + word * 8 + index] = (byte)(value >>> shift);
         }
      }
   }

   void processBuffer() {
      // Loads the block big-endian; the key starts as the chaining value and the state as the
      // block XOR hash.
      for (int word = 0; word < 8; ++word) {
         long value = 0L;
         for (int index = 0; index < 8; ++index) {
            value = value << 8 | (long)(this.buffer[word * 8 + index] & 0xff);
         }

         this.block[word] = value;
         this.key[word] = this.hash[word];
         this.state[word] = value ^ this.hash[word];
      }

      for (int round = 1; round <= ROUNDS; ++round) {
         for (int word = 0; word < 8; ++word) {
            long value = 0L;
            for (int table = 0; table < 8; ++table) {
               // (word - table) & 7 wraps the word index and the shift picks byte table from the
               // top, so output word j takes byte k of word j - k.
               value ^= TABLES[table][(int)(this.key[word - table & 7] >>> 56 - 8 * table) & 0xff];
            }

            this.scratch[word] = value;
         }

         // The key goes through the same round as the state, plus the round constant, before it
         // keys the state round.
         System.arraycopy(this.scratch, 0, this.key, 0, 8);
         this.key[0] ^= ROUND_CONSTANTS[round];
         for (int word = 0; word < 8; ++word) {
            // Starting from the new key word adds the round key to the state.
            long value = this.key[word];
            for (int table = 0; table < 8; ++table) {
               value ^= TABLES[table][(int)(this.state[word - table & 7] >>> 56 - 8 * table) & 0xff];
            }

            this.scratch[word] = value;
         }

         System.arraycopy(this.scratch, 0, this.state, 0, 8);
      }

      for (int word = 0; word < 8; ++word) {
         // Feed-forward: the new hash is the old hash XOR the enciphered state XOR the plain
         // block.
         this.hash[word] ^= this.state[word] ^ this.block[word];
      }
   }
}

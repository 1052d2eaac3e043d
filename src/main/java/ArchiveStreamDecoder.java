/*
 * Streams the contents of a chain of archive files as one continuous byte stream for the Ogg
 * decoder it extends. An index file in the archive lists the ids of the block files in playback
 * order, and it is parsed lazily on the first read. The three read methods copy bytes from the
 * current block into the caller's array and advance through the blocks. prefetchBlocks keeps a
 * ten-slot window of upcoming blocks loaded, and the read methods slide that window down each time
 * a block is used up. Every read method and prefetch method shares blockIndex, the window and both
 * buffers, so calls must not overlap.
 */
import java.io.IOException;

public class ArchiveStreamDecoder extends OggMediaDecoder {
   /**
    * Reused for two jobs: it parses the index file, then wraps the caller's output array during a
    * read. Its data is set to null before each read returns.
    */
   RSByteBuffer streamBuffer;
   int blockIndex;
   ArchiveCache archive;
   int indexFileId;
   int[] blockFileIds;
   /**
    * Slot i holds the block at the current block position plus i, or null if that block is not yet
    * loaded. Slot 0 is always the block being read.
    */
   byte[][] prefetchedBlocks = new byte[10][];
   /**
    * Wraps the block currently being copied out. Its position carries over between calls, so a
    * block larger than the output array is drained over several reads.
    */
   RSByteBuffer blockBuffer = new RSByteBuffer((byte[])null);
   static final int PREFETCH_COUNT = 10;

   /**
    * Returns 0 if the index file is not yet available, -1 once every block has been consumed, and
    * otherwise the number of bytes written. That number is less than output.length only when the
    * next block is not loaded yet or the last block has run out.
    */
   @Override
   int readData(byte[] output) throws IOException {
      // The index file lists the archive file ids of the blocks, read in order
      if(this.blockFileIds == null) {
         if(!this.archive.isFilePresent(this.indexFileId * -703878457, 0, -1979094862)) {
            return 0;
         }

         byte[] indexData = this.archive.readFile(this.indexFileId * -703878457, 0, (byte)75);
         // The archive reported the file as present but gave no data, which this code treats as a
         // broken state rather than "try again later".
         if(indexData == null) {
            throw new IllegalStateException("");
         }

         this.streamBuffer.data = indexData;
         this.streamBuffer.position = 0;
         // Each id takes four bytes, so any trailing bytes are ignored; for example, a 22-byte
         // index gives 5 ids.
         int count = indexData.length >> 2;
         this.blockFileIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.blockFileIds[index] = this.streamBuffer.readInt(766554924);
         }
      }

      if(this.blockIndex * 1533700475 >= this.blockFileIds.length) {
         return -1;
      } else {
         // Loading up to ten blocks ahead before copying lets one call cross several block
         // boundaries without stalling.
         this.prefetchBlocks((byte)8);
         this.streamBuffer.data = output;
         this.streamBuffer.position = 0;

         while(-463893485 * this.streamBuffer.position < this.streamBuffer.data.length) {
            if(this.blockBuffer.data == null) {
               // Next block not loaded yet: return what has been filled so far
               if(this.prefetchedBlocks[0] == null) {
                  this.streamBuffer.data = null;
                  return this.streamBuffer.position * -463893485;
               }

               // This adopts the prefetched block as the current one. Its position was reset when
               // the previous block finished, so copying starts at its first byte.
               this.blockBuffer.data = this.prefetchedBlocks[0];
            }

            int remainingOutput = this.streamBuffer.data.length - this.streamBuffer.position * -463893485;
            int remainingBlock = this.blockBuffer.data.length - -463893485 * this.blockBuffer.position;
            // The block holds more than the output has room for, so only the room left is filled.
            // The block stays current, and the rest is read on a later call.
            if(remainingOutput < remainingBlock) {
               this.blockBuffer.writeBytes(this.streamBuffer.data, -463893485 * this.streamBuffer.position, remainingOutput, (byte)79);
               this.streamBuffer.data = null;
               return output.length;
            }

            // The rest of the block fits, so all of it is taken, the block is released and the
            // counter moves on to the next block.
            this.streamBuffer.writeBytes(this.blockBuffer.data, -463893485 * this.blockBuffer.position, remainingBlock, -947555068);
            this.blockBuffer.data = null;
            this.blockBuffer.position = 0;
            this.blockIndex += 984026547;
            int slot = 0;

            // Shift the prefetch window down by one block
            while(true) {
               // After slots 0 to 8 take the values of slots 1 to 9, slot 9 is cleared. Otherwise
               // the same block would sit in two slots.
               if(slot >= 9) {
                  this.prefetchedBlocks[9] = null;
                  // When the block just finished was the last one, the bytes copied so far are
                  // returned at once, even if the output is not full.
                  if(1533700475 * this.blockIndex >= this.blockFileIds.length) {
                     this.streamBuffer.data = null;
                     return -463893485 * this.streamBuffer.position;
                  }
                  break;
               }

               this.prefetchedBlocks[slot] = this.prefetchedBlocks[1 + slot];
               ++slot;
            }
         }

         // This is reached only when the output was filled exactly at a block boundary.
         this.streamBuffer.data = null;
         return output.length;
      }
   }

   /**
    * Same return rules as readData.
    */
   @Override
   int readInto(byte[] output, int length) throws IOException {
      // The body repeats readData step for step, so any change to the index parsing or the block
      // loop must be made in all three read methods.
      if(this.blockFileIds == null) {
         if(!this.archive.isFilePresent(this.indexFileId * -703878457, 0, -1162801736)) {
            return 0;
         }

         byte[] indexData = this.archive.readFile(this.indexFileId * -703878457, 0, (byte)45);
         if(indexData == null) {
            throw new IllegalStateException("");
         }

         this.streamBuffer.data = indexData;
         this.streamBuffer.position = 0;
         int count = indexData.length >> 2;
         this.blockFileIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.blockFileIds[index] = this.streamBuffer.readInt(515645637);
         }
      }

      if(this.blockIndex * 1533700475 >= this.blockFileIds.length) {
         return -1;
      } else {
         this.prefetchBlocks((byte)8);
         this.streamBuffer.data = output;
         this.streamBuffer.position = 0;

         while(-463893485 * this.streamBuffer.position < this.streamBuffer.data.length) {
            if(this.blockBuffer.data == null) {
               if(this.prefetchedBlocks[0] == null) {
                  this.streamBuffer.data = null;
                  return this.streamBuffer.position * -463893485;
               }

               this.blockBuffer.data = this.prefetchedBlocks[0];
            }

            int remainingOutput = this.streamBuffer.data.length - this.streamBuffer.position * -463893485;
            int remainingBlock = this.blockBuffer.data.length - -463893485 * this.blockBuffer.position;
            if(remainingOutput < remainingBlock) {
               this.blockBuffer.writeBytes(this.streamBuffer.data, -463893485 * this.streamBuffer.position, remainingOutput, (byte)-57);
               this.streamBuffer.data = null;
               return output.length;
            }

            this.streamBuffer.writeBytes(this.blockBuffer.data, -463893485 * this.blockBuffer.position, remainingBlock, -1266261964);
            this.blockBuffer.data = null;
            this.blockBuffer.position = 0;
            this.blockIndex += 984026547;
            int slot = 0;

            while(true) {
               if(slot >= 9) {
                  this.prefetchedBlocks[9] = null;
                  if(1533700475 * this.blockIndex >= this.blockFileIds.length) {
                     this.streamBuffer.data = null;
                     return -463893485 * this.streamBuffer.position;
                  }
                  break;
               }

               this.prefetchedBlocks[slot] = this.prefetchedBlocks[1 + slot];
               ++slot;
            }
         }

         this.streamBuffer.data = null;
         return output.length;
      }
   }

   /**
    * Fills empty slots in the window from the archive, but only for blocks the archive reports as
    * present. It does nothing until the index has been parsed, and it never replaces a slot that
    * is already loaded.
    */
   public void prefetchBlocks(byte unused) {
      if(this.blockFileIds != null) {
         // The window stops at the end of the id list. For example, with 12 ids and the counter at
         // block 7, only slots 0 to 4 are considered.
         for(int slot = 0; slot < 10 && 1533700475 * this.blockIndex + slot < this.blockFileIds.length; ++slot) {
            if(this.prefetchedBlocks[slot] == null && this.archive.isFilePresent(this.blockFileIds[this.blockIndex * 1533700475 + slot], 0, -1169168378)) {
               this.prefetchedBlocks[slot] = this.archive.readFile(this.blockFileIds[slot + this.blockIndex * 1533700475], 0, (byte)88);
            }
         }
      }

   }

   /**
    * Same return rules as readData.
    */
   @Override
   int readAvailable(byte[] output) throws IOException {
      // This follows the same lazy index load and block copy as readData.
      if(this.blockFileIds == null) {
         if(!this.archive.isFilePresent(this.indexFileId * -703878457, 0, -245331977)) {
            return 0;
         }

         byte[] indexData = this.archive.readFile(this.indexFileId * -703878457, 0, (byte)77);
         if(indexData == null) {
            throw new IllegalStateException("");
         }

         this.streamBuffer.data = indexData;
         this.streamBuffer.position = 0;
         int count = indexData.length >> 2;
         this.blockFileIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.blockFileIds[index] = this.streamBuffer.readInt(366718284);
         }
      }

      if(this.blockIndex * 1533700475 >= this.blockFileIds.length) {
         return -1;
      } else {
         this.prefetchBlocks((byte)8);
         this.streamBuffer.data = output;
         this.streamBuffer.position = 0;

         while(-463893485 * this.streamBuffer.position < this.streamBuffer.data.length) {
            if(this.blockBuffer.data == null) {
               if(this.prefetchedBlocks[0] == null) {
                  this.streamBuffer.data = null;
                  return this.streamBuffer.position * -463893485;
               }

               this.blockBuffer.data = this.prefetchedBlocks[0];
            }

            int remainingOutput = this.streamBuffer.data.length - this.streamBuffer.position * -463893485;
            int remainingBlock = this.blockBuffer.data.length - -463893485 * this.blockBuffer.position;
            if(remainingOutput < remainingBlock) {
               this.blockBuffer.writeBytes(this.streamBuffer.data, -463893485 * this.streamBuffer.position, remainingOutput, (byte)-21);
               this.streamBuffer.data = null;
               return output.length;
            }

            this.streamBuffer.writeBytes(this.blockBuffer.data, -463893485 * this.blockBuffer.position, remainingBlock, -1739948262);
            this.blockBuffer.data = null;
            this.blockBuffer.position = 0;
            this.blockIndex += 984026547;
            int slot = 0;

            while(true) {
               if(slot >= 9) {
                  this.prefetchedBlocks[9] = null;
                  if(1533700475 * this.blockIndex >= this.blockFileIds.length) {
                     this.streamBuffer.data = null;
                     return -463893485 * this.streamBuffer.position;
                  }
                  break;
               }

               this.prefetchedBlocks[slot] = this.prefetchedBlocks[1 + slot];
               ++slot;
            }
         }

         this.streamBuffer.data = null;
         return output.length;
      }
   }

   /**
    * This does the same work as prefetchBlocks, for callers that pass no argument.
    */
   public void prefetchPendingBlocks() {
      if(this.blockFileIds != null) {
         for(int slot = 0; slot < 10 && 1533700475 * this.blockIndex + slot < this.blockFileIds.length; ++slot) {
            if(this.prefetchedBlocks[slot] == null && this.archive.isFilePresent(this.blockFileIds[this.blockIndex * 1533700475 + slot], 0, -2035853299)) {
               this.prefetchedBlocks[slot] = this.archive.readFile(this.blockFileIds[slot + this.blockIndex * 1533700475], 0, (byte)70);
            }
         }
      }

   }

   /**
    * The index file is not read here. Parsing waits for the first read, so construction succeeds
    * even if the archive has not yet delivered it.
    */
   public ArchiveStreamDecoder(int streamType, ArchiveCache archive, int indexFileId) {
      super(streamType);
      this.streamBuffer = new RSByteBuffer((byte[])null);
      this.archive = archive;
      this.indexFileId = indexFileId * -616171785;
   }

   /**
    * This only delegates to RequestQueueWorker.resetClientState and touches no state of this
    * class.
    */
   static void resetCounter(int unused) {
      RequestQueueWorker.resetClientState(-1702542022);
   }
}

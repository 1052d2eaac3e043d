/**
 * Reads one residue configuration from the shared bit reader, then decodes residue values into a
 * float buffer by adding codebook value vectors to it. The field initializer takes 16 bits for
 * residueType before the constructor body runs, so that value is read ahead of begin, end, the
 * partition size, the class count, the classbook, the cascades and the book table. Each decode
 * call splits the range from begin to the smaller of end and the buffer length into whole
 * partitions. It reads their classes once on pass 0, then on each of eight passes adds vectors
 * from the book chosen by class and pass. The five decode methods have identical bodies, and all
 * of them read VorbisDecoder.codebooks and advance the shared reader.
 */
public class VorbisResidue {

   /**
    * First sample index of the decoded range; usablePartitions returns 0 when this is negative or
    * not below the clamped limit.
    */
   int begin;
   /**
    * Exclusive upper bound of the range, further clamped to the buffer length at decode time.
    */
   int end;
   /**
    * Samples per partition, stored as a 24-bit field plus one, so it ranges from 1 to 2^24.
    */
   int partitionSize;
   /**
    * Value 0 selects interleaved placement within a partition; any other value selects contiguous
    * placement.
    */
   int residueType = VorbisDecoder.readBits(16);
   /**
    * Class count, 1 to 64 from a 6-bit field plus one; it is also the radix used to split a
    * classbook entry into per-partition classes.
    */
   int classifications;
   /**
    * An 8-bit index into VorbisDecoder.codebooks, so it can exceed the table and is range-checked
    * before any use.
    */
   int classbookIndex;
   /**
    * Flattened table of classifications*8 entries, indexed class*8+pass, each holding a codebook
    * index or -1.
    */
   int[] books;

   /**
    * Counts the whole partitions between begin and the clamped end, dropping any shorter tail, or
    * returns 0 when a setting makes decoding impossible. Example: begin 0, end 100, buffer length
    * 64 and partitionSize 16 give limit 64 and 4 partitions.
    */
   private int usablePartitions(float[] pcm) {
      int limit = Math.min(this.end, pcm.length);
      // A classbook with zero dimensions would make j zero, so the decode loop would never advance
      // partitionCounter. Returning 0 here keeps that loop from running forever.
      if (this.begin < 0 || limit <= this.begin || this.partitionSize <= 0 || this.classifications <= 0
            || this.classbookIndex < 0 || this.classbookIndex >= VorbisDecoder.codebooks.length
            || (VorbisDecoder.codebooks[this.classbookIndex]).dimensions <= 0) {
         return 0;
      }
      return (limit - this.begin) / this.partitionSize;
   }

   /**
    * Rejects -1 (no book for this class and pass), indexes past the table, and books with zero
    * dimensions, which would keep the contiguous loop from advancing.
    */
   private boolean isBookUsable(int bookIndex) {
      return bookIndex >= 0 && bookIndex < VorbisDecoder.codebooks.length
            && (VorbisDecoder.codebooks[bookIndex]).dimensions > 0;
   }

   /**
    * Zeroes pcm below initialOffset, which must not exceed pcm.length or the loop throws. Unless
    * couplingFlag is set, it then adds decoded residue. Samples from initialOffset on are added to
    * rather than cleared, so the caller sets their starting values.
    */
   void decodeResidue(float[] pcm, int initialOffset, boolean couplingFlag) {
      for (int i = 0; i < initialOffset; i++) {
         pcm[i] = 0.0F;
      }

      if (!couplingFlag) {
         int partitionCount = this.usablePartitions(pcm);
         // j is the number of partition classes packed into one classbook entry.
         int j = partitionCount > 0 ? (VorbisDecoder.codebooks[this.classbookIndex]).dimensions : 0;
         // Filled only on pass 0 and reused unchanged by passes 1 to 7, so the class decode must
         // finish before any later pass reads it.
         int[] partitionClasses = new int[partitionCount];
         for (int pass = 0; pass < 8; pass++) {
            int partitionCounter = 0;
            while (partitionCounter < partitionCount) {
               if (pass == 0) {
                  int entry = (VorbisDecoder.codebooks[this.classbookIndex]).decodeEntry();
                  // Splits the entry into j base-classifications digits and gives the most
                  // significant one to the first partition. With 3 classes, j 2 and entry 7,
                  // partition p+1 gets 1 and then p gets 2. Digits for partitions past the end are
                  // divided out but not stored.
                  int d = j - 1;
                  for (int k = d; k >= 0; k--) {
                     if (partitionCounter + k < partitionCount) {
                        partitionClasses[partitionCounter + k] = entry % this.classifications;
                     }
                     entry /= this.classifications;
                  }
               }
               // Handles the up to j partitions whose classes came from one entry; the break stops
               // at the last partition so a short final group stays within partitionCount.
               for (int m = 0; m < j; m++) {
                  int classIndex = partitionClasses[partitionCounter];
                  // For a non-negative entry, classIndex is below classifications, so class*8+pass
                  // stays inside books.
                  int bookIndex = this.books[classIndex * 8 + pass];
                  // A partition with no usable book still advances the counter, and its samples
                  // are left unchanged for this pass.
                  if (this.isBookUsable(bookIndex)) {
                     // Because partitionCount was floored, decodeOffset + partitionSize never
                     // exceeds the clamped limit.
                     int decodeOffset = this.begin + partitionCounter * this.partitionSize;
                     VorbisCodebook codebook = VorbisDecoder.codebooks[bookIndex];
                     if (this.residueType == 0) {
                        // Interleaved layout: element i2 of vector i1 lands step samples after
                        // element i2-1. With partitionSize 8 and 2 dimensions, step is 4, so
                        // vector i1 writes offset+i1 and offset+i1+4. The largest index is offset
                        // + dims*step - 1, which is inside the partition. If partitionSize is
                        // below the dimension count, step is 0 and no vector is read.
                        int step = this.partitionSize / codebook.dimensions;
                        for (int i1 = 0; i1 < step; i1++) {
                           float[] values = codebook.getValueVector();
                           for (int i2 = 0; i2 < codebook.dimensions; i2++) {
                              int index = decodeOffset + i1 + i2 * step;
                              pcm[index] += values[i2];
                           }
                        }
                     } else {
                        // Contiguous layout: vectors fill the partition in order. When
                        // partitionSize is not a multiple of the dimension count, the last vector
                        // runs past the partition end. Its extra values are still read and added
                        // to the following samples, and only writes at or past pcm.length are
                        // skipped.
                        int i4 = 0;
                        while (i4 < this.partitionSize) {
                           float[] values = codebook.getValueVector();
                           for (int i5 = 0; i5 < codebook.dimensions; i5++) {
                              if (decodeOffset + i4 < pcm.length) {
                                 pcm[decodeOffset + i4] += values[i5];
                              }
                              i4++;
                           }
                        }
                     }
                  }
                  // The counter advances per partition inside the group, so the outer while
                  // resumes at the next group boundary.
                  partitionCounter++;
                  if (partitionCounter >= partitionCount) {
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * Same steps as decodeResidue, so it reads the same number of bits from the shared reader for
    * the same inputs and codebooks.
    */
   void decodeResidueSecondPass(float[] pcm, int initialOffset, boolean couplingFlag) {
      for (int i = 0; i < initialOffset; i++) {
         pcm[i] = 0.0F;
      }

      if (!couplingFlag) {
         int partitionCount = this.usablePartitions(pcm);
         int j = partitionCount > 0 ? (VorbisDecoder.codebooks[this.classbookIndex]).dimensions : 0;
         int[] partitionClasses = new int[partitionCount];
         for (int pass = 0; pass < 8; pass++) {
            int partitionCounter = 0;
            while (partitionCounter < partitionCount) {
               if (pass == 0) {
                  int entry = (VorbisDecoder.codebooks[this.classbookIndex]).decodeEntry();
                  int d = j - 1;
                  for (int k = d; k >= 0; k--) {
                     if (partitionCounter + k < partitionCount) {
                        partitionClasses[partitionCounter + k] = entry % this.classifications;
                     }
                     entry /= this.classifications;
                  }
               }
               for (int m = 0; m < j; m++) {
                  int classIndex = partitionClasses[partitionCounter];
                  int bookIndex = this.books[classIndex * 8 + pass];
                  if (this.isBookUsable(bookIndex)) {
                     int decodeOffset = this.begin + partitionCounter * this.partitionSize;
                     VorbisCodebook codebook = VorbisDecoder.codebooks[bookIndex];
                     if (this.residueType == 0) {
                        int step = this.partitionSize / codebook.dimensions;
                        for (int i1 = 0; i1 < step; i1++) {
                           float[] values = codebook.getValueVector();
                           for (int i2 = 0; i2 < codebook.dimensions; i2++) {
                              int index = decodeOffset + i1 + i2 * step;
                              pcm[index] += values[i2];
                           }
                        }
                     } else {
                        int i4 = 0;
                        while (i4 < this.partitionSize) {
                           float[] values = codebook.getValueVector();
                           for (int i5 = 0; i5 < codebook.dimensions; i5++) {
                              if (decodeOffset + i4 < pcm.length) {
                                 pcm[decodeOffset + i4] += values[i5];
                              }
                              i4++;
                           }
                        }
                     }
                  }
                  partitionCounter++;
                  if (partitionCounter >= partitionCount) {
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * Same steps as decodeResidue; it fills partitionClasses from pass 0 and adds into pcm the same
    * way.
    */
   void decodeResidueThirdPass(float[] pcm, int initialOffset, boolean couplingFlag) {
      for (int i = 0; i < initialOffset; i++) {
         pcm[i] = 0.0F;
      }
      if (!couplingFlag) {
         int partitionCount = this.usablePartitions(pcm);
         int j = partitionCount > 0 ? (VorbisDecoder.codebooks[this.classbookIndex]).dimensions : 0;
         int[] partitionClasses = new int[partitionCount];
         for (int pass = 0; pass < 8; pass++) {
            int partitionCounter = 0;
            while (partitionCounter < partitionCount) {
               if (pass == 0) {
                  int entry = (VorbisDecoder.codebooks[this.classbookIndex]).decodeEntry();
                  int d = j - 1;
                  for (int k = d; k >= 0; k--) {
                     if (partitionCounter + k < partitionCount) {
                        partitionClasses[partitionCounter + k] = entry % this.classifications;
                     }
                     entry /= this.classifications;
                  }
               }
               for (int m = 0; m < j; m++) {
                  int classIndex = partitionClasses[partitionCounter];
                  int bookIndex = this.books[classIndex * 8 + pass];
                  if (this.isBookUsable(bookIndex)) {
                     int decodeOffset = this.begin + partitionCounter * this.partitionSize;
                     VorbisCodebook codebook = VorbisDecoder.codebooks[bookIndex];
                     if (this.residueType == 0) {
                        int step = this.partitionSize / codebook.dimensions;
                        for (int i1 = 0; i1 < step; i1++) {
                           float[] values = codebook.getValueVector();
                           for (int i2 = 0; i2 < codebook.dimensions; i2++) {
                              int index = decodeOffset + i1 + i2 * step;
                              pcm[index] += values[i2];
                           }
                        }
                     } else {
                        int i4 = 0;
                        while (i4 < this.partitionSize) {
                           float[] values = codebook.getValueVector();
                           for (int i5 = 0; i5 < codebook.dimensions; i5++) {
                              if (decodeOffset + i4 < pcm.length) {
                                 pcm[decodeOffset + i4] += values[i5];
                              }
                              i4++;
                           }
                        }
                     }
                  }
                  partitionCounter++;
                  if (partitionCounter >= partitionCount) {
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * Same steps as decodeResidue, including zeroing only below initialOffset and decoding nothing
    * when couplingFlag is set.
    */
   void decodeResidueFourthPass(float[] pcm, int initialOffset, boolean couplingFlag) {
      for (int i = 0; i < initialOffset; i++) {
         pcm[i] = 0.0F;
      }
      if (!couplingFlag) {
         int partitionCount = this.usablePartitions(pcm);
         int j = partitionCount > 0 ? (VorbisDecoder.codebooks[this.classbookIndex]).dimensions : 0;
         int[] partitionClasses = new int[partitionCount];
         for (int pass = 0; pass < 8; pass++) {
            int partitionCounter = 0;
            while (partitionCounter < partitionCount) {
               if (pass == 0) {
                  int entry = (VorbisDecoder.codebooks[this.classbookIndex]).decodeEntry();
                  int d = j - 1;
                  for (int k = d; k >= 0; k--) {
                     if (partitionCounter + k < partitionCount) {
                        partitionClasses[partitionCounter + k] = entry % this.classifications;
                     }
                     entry /= this.classifications;
                  }
               }
               for (int m = 0; m < j; m++) {
                  int classIndex = partitionClasses[partitionCounter];
                  int bookIndex = this.books[classIndex * 8 + pass];
                  if (this.isBookUsable(bookIndex)) {
                     int decodeOffset = this.begin + partitionCounter * this.partitionSize;
                     VorbisCodebook codebook = VorbisDecoder.codebooks[bookIndex];
                     if (this.residueType == 0) {
                        int step = this.partitionSize / codebook.dimensions;
                        for (int i1 = 0; i1 < step; i1++) {
                           float[] values = codebook.getValueVector();
                           for (int i2 = 0; i2 < codebook.dimensions; i2++) {
                              int index = decodeOffset + i1 + i2 * step;
                              pcm[index] += values[i2];
                           }
                        }
                     } else {
                        int i4 = 0;
                        while (i4 < this.partitionSize) {
                           float[] values = codebook.getValueVector();
                           for (int i5 = 0; i5 < codebook.dimensions; i5++) {
                              if (decodeOffset + i4 < pcm.length) {
                                 pcm[decodeOffset + i4] += values[i5];
                              }
                              i4++;
                           }
                        }
                     }
                  }
                  partitionCounter++;
                  if (partitionCounter >= partitionCount) {
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * Same steps as decodeResidue, with the same dependence on the classbook having positive
    * dimensions.
    */
   void decodeResidueFifthPass(float[] pcm, int initialOffset, boolean couplingFlag) {
      for (int i = 0; i < initialOffset; i++) {
         pcm[i] = 0.0F;
      }
      if (!couplingFlag) {
         int partitionCount = this.usablePartitions(pcm);
         int j = partitionCount > 0 ? (VorbisDecoder.codebooks[this.classbookIndex]).dimensions : 0;
         int[] partitionClasses = new int[partitionCount];
         for (int pass = 0; pass < 8; pass++) {
            int partitionCounter = 0;
            while (partitionCounter < partitionCount) {
               if (pass == 0) {
                  int entry = (VorbisDecoder.codebooks[this.classbookIndex]).decodeEntry();
                  int d = j - 1;
                  for (int k = d; k >= 0; k--) {
                     if (partitionCounter + k < partitionCount) {
                        partitionClasses[partitionCounter + k] = entry % this.classifications;
                     }
                     entry /= this.classifications;
                  }
               }
               for (int m = 0; m < j; m++) {
                  int classIndex = partitionClasses[partitionCounter];
                  int bookIndex = this.books[classIndex * 8 + pass];
                  if (this.isBookUsable(bookIndex)) {
                     int decodeOffset = this.begin + partitionCounter * this.partitionSize;
                     VorbisCodebook codebook = VorbisDecoder.codebooks[bookIndex];
                     if (this.residueType == 0) {
                        int step = this.partitionSize / codebook.dimensions;
                        for (int i1 = 0; i1 < step; i1++) {
                           float[] values = codebook.getValueVector();
                           for (int i2 = 0; i2 < codebook.dimensions; i2++) {
                              int index = decodeOffset + i1 + i2 * step;
                              pcm[index] += values[i2];
                           }
                        }
                     } else {
                        int i4 = 0;
                        while (i4 < this.partitionSize) {
                           float[] values = codebook.getValueVector();
                           for (int i5 = 0; i5 < codebook.dimensions; i5++) {
                              if (decodeOffset + i4 < pcm.length) {
                                 pcm[decodeOffset + i4] += values[i5];
                              }
                              i4++;
                           }
                        }
                     }
                  }
                  partitionCounter++;
                  if (partitionCounter >= partitionCount) {
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * Reads the remaining header fields in stream order after the field initializer has taken
    * residueType. classifications must be read before the cascade and book tables, because it
    * sizes both.
    */
   VorbisResidue() {
      this.begin = VorbisDecoder.readBits(24);
      this.end = VorbisDecoder.readBits(24);
      this.partitionSize = VorbisDecoder.readBits(24) + 1;
      this.classifications = VorbisDecoder.readBits(6) + 1;
      this.classbookIndex = VorbisDecoder.readBits(8);
      int[] cascade = new int[this.classifications];

      // Each class's cascade is an 8-bit pass mask: 3 low bits, then 5 high bits only when the
      // flag bit is set. Example: low 5 with the flag set and high 2 gives 2<<3|5 = 21, which sets
      // bits 0, 2 and 4, so passes 0, 2 and 4 get books.
      for (int i = 0; i < this.classifications; i++) {
         int n = 0;
         int low = VorbisDecoder.readBits(3);
         boolean optFlag = VorbisDecoder.readBit() != 0;
         if (optFlag) {
            n = VorbisDecoder.readBits(5);
         }
         cascade[i] = n << 3 | low;
      }

      // one book per classification and pass; -1 where the cascade bit for that pass is clear
      this.books = new int[this.classifications * 8];
      // i>>3 picks the class and i&7 the pass, so books are read class by class in pass order.
      // Shift binds tighter than &, so the test is cascade & (1 << pass).
      for (int i = 0; i < this.classifications * 8; i++) {
         this.books[i] = (cascade[i >> 3] & 1 << (i & 7)) != 0 ? VorbisDecoder.readBits(8) : -1;
      }
   }
}

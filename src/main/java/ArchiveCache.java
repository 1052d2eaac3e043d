/**
 * Caches an archive's index and group bytes read from a chunk store, and decodes groups into
 * per-file byte arrays on demand. The index is fetched lazily by the ensure/load-index methods,
 * which also size the per-group arrays; most public methods call one of them first and report
 * failure as false, -1, 0 or null while the index is unavailable. Reading a file validates the
 * ids, loads the group's bytes if absent, decrypts them with an optional four-int key,
 * decompresses them, splits the result into files using a trailing size table, then evicts cached
 * entries according to the storage mode. Name-based methods lower-case and hash the name, look it
 * up in the index's name maps, then follow the same id-based path. Instance state is guarded by
 * synchronized methods, and the one static gzip decompressor is locked while inflating. Static
 * script, minimap and entry helpers at the end use no instance state.
 */
public final class ArchiveCache {
   /**
    * The archive's index, null until one of the ensure/load-index methods gets it from the store.
    * Every id check and name lookup reads it, and groupData and fileData exist only once it has
    * been obtained.
    */
   CacheNodeChunk indexData = null;
   /**
    * One entry per group holding the group's stored bytes as read from the store, either the array
    * itself or its TileGrid.wrapBytes form depending on rawData. Null means not loaded yet, or
    * released after decoding in raw mode.
    */
   Object[] groupData;
   /**
    * Per group, an array indexed by file slot holding decoded file contents. The decode methods
    * create the inner array sized from fileCounts, and the read methods clear entries according to
    * the storage mode.
    */
   Object[][] fileData;
   /**
    * One instance shared by every cache and by the static decompress methods, which is why
    * inflation runs inside a lock on it.
    */
   static GzipDecompressor gzipDecompressor;
   /**
    * Storage mode values, matching the 0 to 2 range the constructor accepts; the decode and read
    * methods compare the mode with these numbers directly.
    */
   public static final int MODE_SINGLE = 1;
   /**
    * Upper bound on the lengths declared in a group header; the decompress methods reject longer
    * ones, and a zero value turns the check off.
    */
   static int maxDecompressedSize;
   static final int MODE_NONE = 0;
   /**
    * When true, groupData keeps the bytes exactly as read and a group's bytes are dropped as soon
    * as it is decoded; when false they are wrapped on load and kept after decoding.
    */
   boolean rawData;
   /**
    * The storage mode chosen at construction: 0 keeps decoded files cached, 1 drops each file
    * after it is read, 2 decodes only the requested file and drops the group's files after a read.
    */
   int storageMode;
   /**
    * Supplies the index node, the group bytes and the load percentage of groups not yet in memory,
    * and receives discardGroup's requests.
    */
   AbstractChunkStore store;
   /**
    * When set, the id checks throw IllegalArgumentException naming the rejected ids instead of
    * returning false, which makes a bad id fail at the call that used it.
    */
   static boolean throwOnInvalid = false;
   public static final int MODE_DOUBLE = 2;
   static final int STATE_IDLE = 0;
   static final int STATE_ACTIVE = 1;

   /**
    * Returns the number of groups in the index, which is the length of fileCounts, not a per-group
    * count; -1 means the index could not be obtained yet.
    */
   public int getFileCount(short dummy) {
      if(!this.ensureIndexReady((byte)-26)) {
         return -1;
      } else {
         return this.indexData.fileCounts.length;
      }
   }

   /**
    * Returns the index's revision field multiplied by the constant shown. Unlike the lookup
    * methods, it throws IllegalStateException instead of returning a sentinel when the index is
    * missing.
    */
   public int getVersion() {
      if(!this.ensureIndexReady((byte)-48)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.revision * -948448397;
      }
   }

   /**
    * Gives the same revision value as getVersion and throws the same way when the index is
    * missing.
    */
   public int getVersionAt(int dummy) {
      if(!this.ensureIndexReady((byte)-82)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.revision * -948448397;
      }
   }

   /**
    * A group id is valid when it lies in [0, group count) and the index gives that group a nonzero
    * slot count. With fileCounts {3, 0, 2}, id 1 is rejected as empty and id 3 as out of range.
    * Loads the index on first use.
    */
   synchronized boolean isValidGroup(int groupId, byte dummy) {
      if(!this.ensureIndexReady((byte)-8)) {
         return false;
      } else if(groupId >= 0 && groupId < this.indexData.fileCounts.length && this.indexData.fileCounts[groupId] != 0) {
         return true;
      } else {
         if(throwOnInvalid) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         } else {
            return false;
         }
      }
   }

   /**
    * Resolves the name through its case-insensitive hash and passes whatever id the group name map
    * returns to discardGroup.
    */
   public void removeGroupByName(String groupName) {
      if(this.ensureIndexReady((byte)-103)) {
         // Lower-casing before hashing gives every spelling of a name that differs only in case
         // the same hash.
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         this.discardGroup(groupId, 517845948);
      }
   }

   /**
    * Fetches a group's bytes from the store into groupData, replacing any earlier entry. No id
    * check is made here, so callers validate first, and they test the slot afterwards to learn
    * whether the store had the bytes.
    */
   synchronized void loadGroup(int groupId, int dummy) {
      if(this.rawData) {
         this.groupData[groupId] = this.store.readBytes(groupId, -426307081);
      } else {
         this.groupData[groupId] = TileGrid.wrapBytes(this.store.readBytes(groupId, -1933966855), false, -2126443493);
      }

   }

   /**
    * Forwards the group id to the store's writeAt; cached groupData and fileData for the group are
    * left untouched.
    */
   void discardGroup(int groupId, int dummy) {
      this.store.writeAt(groupId, (byte)-25);
   }

   /**
    * Reads a file without a decryption key. The guard passed is below -1, so readFileWithKeys
    * returns null rather than throwing when the file cannot be read.
    */
   public byte[] readFile(int groupId, int fileId, byte dummy) {
      return this.readFileWithKeys(groupId, fileId, null, (byte)-30);
   }

   /**
    * Tests only whether the name appears in the group name map. Unlike the find methods, it does
    * not run isValidGroup, so an empty group still counts.
    */
   public boolean containsGroup(String groupName) {
      if(!this.ensureIndexReady((byte)-125)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(groupId < 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * True when the file is already decoded or its group's bytes are in memory; otherwise makes one
    * load attempt and reports whether bytes arrived. It does not decode, so bytes that later fail
    * to decrypt or decompress still count as present.
    */
   public synchronized boolean isFilePresent(int groupId, int fileId, int dummy) {
      if(!this.isFileValid(groupId, fileId, (byte)32)) {
         return false;
      } else if(this.fileData[groupId] != null && this.fileData[groupId][fileId] != null) {
         return true;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Averages per-group percentages over groups holding at least one file, each weighted equally.
    * Three such groups at 100, 50 and 0 give 100 * 150 / 300 = 50. Integer division rounds down,
    * and an archive with no such groups reports 100.
    */
   public synchronized int getLoadedPercent(byte dummy) {
      if(!this.ensureIndexReady((byte)-123)) {
         return 0;
      } else {
         int total = 0;
         int loaded = 0;

         // groupData.length equals the index's group count, set when the index was obtained, so it
         // is a safe bound for fileSlotCounts as well.
         for(int groupId = 0; groupId < this.groupData.length; ++groupId) {
            if(this.indexData.fileSlotCounts[groupId] > 0) {
               total += 100;
               loaded += this.getGroupPercentAt(groupId, (byte)-27);
            }
         }

         if(total == 0) {
            return 100;
         } else {
            return 100 * loaded / total;
         }
      }
   }

   /**
    * True once the group's bytes are in memory, trying one load from the store if they are not; an
    * invalid id yields false, or an exception under throwOnInvalid.
    */
   public synchronized boolean isGroupReady(int groupId, int dummy) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Walks the index's list of group ids rather than every slot. A failed load only clears the
    * result flag, so the same call still attempts a load for each remaining group.
    */
   public synchronized boolean isFullyLoaded(byte dummy) {
      if(!this.ensureIndexReady((byte)-23)) {
         return false;
      } else {
         boolean complete = true;

         for(int i = 0; i < this.indexData.groupIds.length; ++i) {
            int groupId = this.indexData.groupIds[i];
            if(this.groupData[groupId] == null) {
               this.loadGroup(groupId, -890954933);
               if(this.groupData[groupId] == null) {
                  complete = false;
               }
            }
         }

         return complete;
      }
   }

   /**
    * 0 for an invalid id, 100 for a group whose bytes are in memory, otherwise the figure the
    * store's computeIndex gives for that group.
    */
   synchronized int getGroupPercentAt(int groupId, byte dummy) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return 0;
      } else if(this.groupData[groupId] != null) {
         return 100;
      } else {
         return this.store.computeIndex(groupId, -1097875764);
      }
   }

   /**
    * Maps a precomputed name hash to a group id. Returns -1 when the index is missing, when the
    * hash is absent, or when the group it names is empty or out of range.
    */
   public int resolveGroupIndex(int nameHash, byte dummy) {
      if(!this.ensureIndexReady((byte)-127)) {
         return -1;
      } else {
         int groupId = this.indexData.groupNameMap.lookup(nameHash, (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Reads the id in one of two ways. In an archive with exactly one group it is a file id inside
    * group 0; otherwise it is a group id whose group must hold exactly one slot, read as file 0.
    * Any other slot count throws RuntimeException.
    */
   public synchronized byte[] readGroupDataSingle(int id, byte dummy) {
      if(!this.ensureIndexReady((byte)-62)) {
         return null;
      } else if(this.indexData.fileCounts.length == 1) {
         return this.readFile(0, id, (byte)67);
      } else if(!this.isValidGroup(id, (byte)0)) {
         return null;
      } else if(this.indexData.fileCounts[id] == 1) {
         return this.readFile(id, 0, (byte)35);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Gives the same values as getGroupPercentAt: 0, 100, or the store's figure for a group not yet
    * in memory.
    */
   synchronized int getPendingPercent(int groupId) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return 0;
      } else if(this.groupData[groupId] != null) {
         return 100;
      } else {
         return this.store.computeIndex(groupId, -243080908);
      }
   }

   /**
    * Hash-to-group lookup with the same -1 cases as resolveGroupIndex.
    */
   public int resolveGroupId(int nameHash) {
      if(!this.ensureIndexReady((byte)-66)) {
         return -1;
      } else {
         int groupId = this.indexData.groupNameMap.lookup(nameHash, (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Resolves both names through their case-insensitive hashes, first in the group name map and
    * then in that group's file name map. The file id is not checked here; readFile validates it,
    * so a file name missing from the group yields null unless throwOnInvalid is set.
    */
   public synchronized byte[] readFileByName(String groupName, String fileName) {
      if(!this.ensureIndexReady((byte)-100)) {
         return null;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return null;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.readFile(groupId, fileId, (byte)125);
         }
      }
   }

   // Decrypts and decompresses a loaded group, then splits it into its files.
   synchronized boolean decodeGroup(int groupId, int fileId, int[] keys) {
      // Returns false only when the group id is invalid or its bytes are not in memory, which
      // callers answer by loading the group and calling again. Every other path returns true or
      // throws, even when the requested file ends up absent.
      if(!this.isValidGroup(groupId, (byte)0)) {
         return false;
      } else if(this.groupData[groupId] == null) {
         return false;
      } else {
         // fileSlotCounts gives how many files the group stores, fileCounts how many slots file
         // ids can address, and fileIdMap maps the n-th stored file to its slot, null meaning slot
         // n. Files with ids 0, 4 and 7 give a count of 3, the map {0, 4, 7}, and need fileCounts
         // of at least 8.
         int fileCount = this.indexData.fileSlotCounts[groupId];
         int[] fileIds = this.indexData.fileIdMap[groupId];
         if(this.fileData[groupId] == null) {
            this.fileData[groupId] = new Object[this.indexData.fileCounts[groupId]];
         }

         Object[] files = this.fileData[groupId];
         boolean complete = true;

         // Decoding is skipped when each stored file already has an entry; a single missing slot
         // makes the whole group decode again.
         for(int i = 0; i < fileCount; ++i) {
            int slot;
            if(fileIds == null) {
               slot = i;
            } else {
               slot = fileIds[i];
            }

            if(files[slot] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed = null;
            // A null key, or one whose four words are all zero, takes the path without decryption.
            if(keys == null || keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0) {
               packed = AppearanceApplier.prepareBytes(this.groupData[groupId], false, (byte)96);
            } else {
               // With a key, the prepared bytes are decrypted in place from offset 5 to the end,
               // leaving the first five bytes, which decompressData reads as the compression byte
               // and the four-byte length, as they are.
               packed = AppearanceApplier.prepareBytes(this.groupData[groupId], true, (byte)30);
               RSByteBuffer buffer = new RSByteBuffer(packed);
               buffer.applyXor(keys, 5, buffer.data.length, 990176636);
            }

            byte[] unpacked;
            try {
               // A failure in decompression is rethrown wrapped with context: whether a key was
               // given, the group id, the packed length, hashes of the whole packed bytes and of
               // all but the last two, the index CRC for the group, and the revision.
               unpacked = decompressData(packed);
            } catch (RuntimeException exception) {
               throw WrappedException.wrap(exception, (keys != null) + " " + groupId + " " + packed.length + " " + DefinitionLoader4.computeHash(packed, packed.length, -722159784) + " " + DefinitionLoader4.computeHash(packed, packed.length - 2, 861228022) + " " + this.indexData.groupCrcs[groupId] + " " + this.indexData.revision * -948448397);
            }

            // In raw mode the group's bytes are released here, so decoding this group again
            // requires a fresh load from the store.
            if(this.rawData) {
               this.groupData[groupId] = null;
            }

            // A group holding several files ends with one byte giving the chunk count, preceded by
            // a table of chunkCount * fileCount four-byte ints; the file data fills everything
            // before that table.
            if(fileCount > 1) {
               if(this.storageMode * -1399053795 != 2) {
                  int position = unpacked.length;
                  --position;
                  // With 20 unpacked bytes, two files and a last byte of 1, position = 19 - 1 * 2
                  // * 4 = 11, so the table starts at offset 11 and bytes 0 to 10 hold the data.
                  int chunkCount = unpacked[position] & 255;
                  position -= chunkCount * fileCount * 4;
                  RSByteBuffer buffer = new RSByteBuffer(unpacked);
                  int[] sizes = new int[fileCount];
                  buffer.position = -1614012901 * position;

                  // Sizes are delta coded within a chunk: chunkSize carries on across files, so
                  // entries 5 and 1 give file 0 five bytes and file 1 six, filling the 11 data
                  // bytes of the example. Across chunks, each file's pieces are summed.
                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        sizes[file] += chunkSize;
                     }
                  }

                  // Each file's array is allocated at its full size, then sizes is zeroed and
                  // reused as the write offset inside that file during the copy pass.
                  byte[][] contents = new byte[fileCount][];

                  for(int file = 0; file < fileCount; ++file) {
                     contents[file] = new byte[sizes[file]];
                     sizes[file] = 0;
                  }

                  // The second pass rereads the same table. Data is laid out chunk by chunk and,
                  // within a chunk, file by file, so offset moves through unpacked in table order.
                  buffer.position = -1614012901 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        System.arraycopy(unpacked, offset, contents[file], sizes[file], chunkSize);
                        sizes[file] += chunkSize;
                        offset += chunkSize;
                     }
                  }

                  // Each file goes to its slot; storage mode 0 stores the wrapped form, the other
                  // modes the array itself, and the read methods turn either back into bytes
                  // through prepareBytes.
                  for(int file = 0; file < fileCount; ++file) {
                     int slot;
                     if(fileIds == null) {
                        slot = file;
                     } else {
                        slot = fileIds[file];
                     }

                     if(-1399053795 * this.storageMode == 0) {
                        files[slot] = TileGrid.wrapBytes(contents[file], false, -2046425776);
                     } else {
                        files[slot] = contents[file];
                     }
                  }

                  return true;
               } else {
                  // Storage mode 2 extracts only the requested file: the first pass sums that
                  // file's pieces and notes its slot, and the second copies just those pieces
                  // while offset still advances past every other file.
                  int position = unpacked.length;
                  --position;
                  int chunkCount = unpacked[position] & 255;
                  position -= fileCount * chunkCount * 4;
                  RSByteBuffer buffer = new RSByteBuffer(unpacked);
                  int totalSize = 0;
                  int targetSlot = 0;
                  buffer.position = -1614012901 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        int slot;
                        if(fileIds == null) {
                           slot = file;
                        } else {
                           slot = fileIds[file];
                        }

                        if(slot == fileId) {
                           totalSize += chunkSize;
                           targetSlot = slot;
                        }
                     }
                  }

                  // When no piece matches the requested id, or its pieces total zero bytes, the
                  // entry stays null yet true is returned, and the read methods then return null.
                  if(totalSize == 0) {
                     return true;
                  } else {
                     byte[] content = new byte[totalSize];
                     totalSize = 0;
                     buffer.position = position * -1614012901;
                     int offset = 0;

                     for(int chunk = 0; chunk < chunkCount; ++chunk) {
                        int chunkSize = 0;

                        for(int file = 0; file < fileCount; ++file) {
                           chunkSize += buffer.readInt((byte)2);
                           int slot;
                           if(fileIds == null) {
                              slot = file;
                           } else {
                              slot = fileIds[file];
                           }

                           if(slot == fileId) {
                              System.arraycopy(unpacked, offset, content, totalSize, chunkSize);
                              totalSize += chunkSize;
                           }

                           offset += chunkSize;
                        }
                     }

                     // Only the requested slot is filled; in raw mode the group bytes were already
                     // released, so reading a sibling file needs a new load.
                     files[targetSlot] = content;
                     return true;
                  }
               }
            } else {
               // A single-file group has no size table: the whole unpacked array is the file,
               // stored at slot 0 or at the one slot the map names.
               int slot;
               if(fileIds == null) {
                  slot = 0;
               } else {
                  slot = fileIds[0];
               }

               if(-1399053795 * this.storageMode == 0) {
                  files[slot] = TileGrid.wrapBytes(unpacked, false, -1636348599);
               } else {
                  files[slot] = unpacked;
               }

               return true;
            }
         }
      }
   }

   /**
    * Frees the group and file name tables to save memory. Every name-based method here
    * dereferences those maps, so call this only once no more lookups by name are needed.
    */
   public void releaseIndexData(boolean releaseGroupNames, boolean releaseFileNames, int dummy) {
      if(this.ensureIndexReady((byte)-106)) {
         if(releaseGroupNames) {
            this.indexData.groupHashes = null;
            this.indexData.groupNameMap = null;
         }

         if(releaseFileNames) {
            this.indexData.fileHashes = null;
            this.indexData.fileNameMaps = null;
         }

      }
   }

   // Decrypts and decompresses a loaded group, then splits it into its files.
   synchronized boolean decodeFile(int groupId, int fileId, int[] keys, int dummy) {
      // The decode step called by the read methods. False means an invalid group or no bytes in
      // memory, and callers load the group and try once more.
      if(!this.isValidGroup(groupId, (byte)0)) {
         return false;
      } else if(this.groupData[groupId] == null) {
         return false;
      } else {
         // Same bookkeeping as decodeGroup: the stored-file count drives the loops, while the slot
         // count sizes the per-group array.
         int fileCount = this.indexData.fileSlotCounts[groupId];
         int[] fileIds = this.indexData.fileIdMap[groupId];
         if(this.fileData[groupId] == null) {
            this.fileData[groupId] = new Object[this.indexData.fileCounts[groupId]];
         }

         Object[] files = this.fileData[groupId];
         boolean complete = true;

         // An already complete group returns at once, so repeated reads of cached files cost only
         // this scan.
         for(int i = 0; i < fileCount; ++i) {
            int slot;
            if(fileIds == null) {
               slot = i;
            } else {
               slot = fileIds[i];
            }

            if(files[slot] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed = null;
            // Unkeyed and keyed input are handled as in decodeGroup, with decryption starting past
            // the five header bytes.
            if(keys == null || keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0) {
               packed = AppearanceApplier.prepareBytes(this.groupData[groupId], false, (byte)35);
            } else {
               packed = AppearanceApplier.prepareBytes(this.groupData[groupId], true, (byte)77);
               RSByteBuffer buffer = new RSByteBuffer(packed);
               buffer.applyXor(keys, 5, buffer.data.length, 1226309043);
            }

            byte[] unpacked;
            try {
               // Decompression errors surface wrapped with the same diagnostic string, so a wrong
               // key and corrupt data both show up with the group's CRC and revision.
               unpacked = decompressData(packed);
            } catch (RuntimeException exception) {
               throw WrappedException.wrap(exception, (keys != null) + " " + groupId + " " + packed.length + " " + DefinitionLoader4.computeHash(packed, packed.length, 748774466) + " " + DefinitionLoader4.computeHash(packed, packed.length - 2, -1894959504) + " " + this.indexData.groupCrcs[groupId] + " " + this.indexData.revision * -948448397);
            }

            // Raw mode releases the group's stored bytes after decoding.
            if(this.rawData) {
               this.groupData[groupId] = null;
            }

            if(fileCount > 1) {
               if(this.storageMode * -1399053795 != 2) {
                  int position = unpacked.length;
                  --position;
                  // Three files in two chunks give a size table of 2 * 3 * 4 = 24 bytes directly
                  // before the final count byte.
                  int chunkCount = unpacked[position] & 255;
                  position -= chunkCount * fileCount * 4;
                  RSByteBuffer buffer = new RSByteBuffer(unpacked);
                  int[] sizes = new int[fileCount];
                  buffer.position = -1614012901 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     // Totals per file accumulate the running chunkSize, which resets to zero at
                     // the start of each chunk.
                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        sizes[file] += chunkSize;
                     }
                  }

                  byte[][] contents = new byte[fileCount][];

                  for(int file = 0; file < fileCount; ++file) {
                     contents[file] = new byte[sizes[file]];
                     sizes[file] = 0;
                  }

                  buffer.position = -1614012901 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     // Copy pass: each piece is appended to its file at the offset held in sizes,
                     // while offset walks through the data region in order.
                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        System.arraycopy(unpacked, offset, contents[file], sizes[file], chunkSize);
                        sizes[file] += chunkSize;
                        offset += chunkSize;
                     }
                  }

                  // Slots come from the file id map when present, else the file's position in the
                  // table.
                  for(int file = 0; file < fileCount; ++file) {
                     int slot;
                     if(fileIds == null) {
                        slot = file;
                     } else {
                        slot = fileIds[file];
                     }

                     if(-1399053795 * this.storageMode == 0) {
                        files[slot] = TileGrid.wrapBytes(contents[file], false, -1619815695);
                     } else {
                        files[slot] = contents[file];
                     }
                  }

                  return true;
               } else {
                  // Mode 2 path: one file is extracted by id and the others' bytes are skipped.
                  int position = unpacked.length;
                  --position;
                  int chunkCount = unpacked[position] & 255;
                  position -= fileCount * chunkCount * 4;
                  RSByteBuffer buffer = new RSByteBuffer(unpacked);
                  int totalSize = 0;
                  int targetSlot = 0;
                  buffer.position = -1614012901 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        int slot;
                        if(fileIds == null) {
                           slot = file;
                        } else {
                           slot = fileIds[file];
                        }

                        if(slot == fileId) {
                           totalSize += chunkSize;
                           targetSlot = slot;
                        }
                     }
                  }

                  // A zero total leaves the slot empty while still reporting success.
                  if(totalSize == 0) {
                     return true;
                  } else {
                     byte[] content = new byte[totalSize];
                     totalSize = 0;
                     buffer.position = position * -1614012901;
                     int offset = 0;

                     for(int chunk = 0; chunk < chunkCount; ++chunk) {
                        int chunkSize = 0;

                        for(int file = 0; file < fileCount; ++file) {
                           chunkSize += buffer.readInt((byte)2);
                           int slot;
                           if(fileIds == null) {
                              slot = file;
                           } else {
                              slot = fileIds[file];
                           }

                           if(slot == fileId) {
                              System.arraycopy(unpacked, offset, content, totalSize, chunkSize);
                              totalSize += chunkSize;
                           }

                           offset += chunkSize;
                        }
                     }

                     files[targetSlot] = content;
                     return true;
                  }
               }
            } else {
               // Single-file group: the unpacked array is the file itself.
               int slot;
               if(fileIds == null) {
                  slot = 0;
               } else {
                  slot = fileIds[0];
               }

               if(-1399053795 * this.storageMode == 0) {
                  files[slot] = TileGrid.wrapBytes(unpacked, false, -1666540675);
               } else {
                  files[slot] = unpacked;
               }

               return true;
            }
         }
      }
   }

   /**
    * Same answer as isFilePresent: true for a decoded file or loaded group bytes, otherwise the
    * outcome of one load attempt.
    */
   public synchronized boolean isFileAvailable(int groupId, int fileId) {
      if(!this.isFileValid(groupId, fileId, (byte)29)) {
         return false;
      } else if(this.fileData[groupId] != null && this.fileData[groupId][fileId] != null) {
         return true;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Reads a file by group and file name, returning null when the index is missing or the group
    * name is invalid.
    */
   public synchronized byte[] readFileByNames(String groupName, String fileName) {
      if(!this.ensureIndexReady((byte)-63)) {
         return null;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return null;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.readFile(groupId, fileId, (byte)97);
         }
      }
   }

   /**
    * Name-map membership test with the same result as containsGroup.
    */
   public boolean containsGroupNamed(String groupName, int dummy) {
      if(!this.ensureIndexReady((byte)-47)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(groupId < 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Returns the revision, or throws IllegalStateException when the index is missing.
    */
   public int getDataVersion() {
      if(!this.ensureIndexReady((byte)-20)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.revision * -948448397;
      }
   }

   /**
    * Reads a file by names in the same way as readFileByName.
    */
   public synchronized byte[] readFileNamed(String groupName, String fileName, byte dummy) {
      if(!this.ensureIndexReady((byte)-64)) {
         return null;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return null;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.readFile(groupId, fileId, (byte)16);
         }
      }
   }

   /**
    * Checks by name whether a file can be read: both names are hashed and looked up, then
    * isFilePresent validates the file id and loads the group if needed. A missing file name
    * produces an id that fails validation, giving false or an exception under throwOnInvalid.
    */
   boolean containsFile(String groupName, String fileName, byte dummy) {
      if(!this.ensureIndexReady((byte)-62)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return false;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.isFilePresent(groupId, fileId, 202042541);
         }
      }
   }

   /**
    * Unkeyed read returning null on failure.
    */
   public byte[] readFileDefault(int groupId, int fileId) {
      return this.readFileWithKeys(groupId, fileId, null, (byte)-105);
   }

   /**
    * A name not in the map produces an id that isGroupReady rejects, giving false unless
    * throwOnInvalid is set.
    */
   public boolean isGroupReadyNamed(String groupName, int dummy) {
      if(!this.ensureIndexReady((byte)-49)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         return this.isGroupReady(groupId, 770055674);
      }
   }

   /**
    * Reports whether the group's bytes are in memory after at most one load attempt.
    */
   public synchronized boolean isGroupLoaded(int groupId) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Name-based form of getGroupPercentAt; an unknown name gives 0 unless throwOnInvalid is set.
    */
   public int getGroupPercentNamed(String groupName, int dummy) {
      if(!this.ensureIndexReady((byte)-3)) {
         return 0;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         return this.getGroupPercentAt(groupId, (byte)-9);
      }
   }

   /**
    * Answers from the name maps alone: true when both names hash to entries, with no load and no
    * test that the group holds files.
    */
   public boolean containsFileByName(String groupName, String fileName, int dummy) {
      if(!this.ensureIndexReady((byte)-124)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(groupId < 0) {
            return false;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            if(fileId < 0) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * Same group-bytes check as isGroupLoaded.
    */
   public synchronized boolean hasGroupData(int groupId) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Obtains the index lazily; when the store has none yet it returns false and allocates nothing,
    * so a later call can try again. Once the index is held, later calls return true without
    * reallocating the arrays.
    */
   synchronized boolean ensureIndex() {
      if(this.indexData == null) {
         this.indexData = this.store.takeNode((byte)-16);
         if(this.indexData == null) {
            return false;
         }

         // Both per-group arrays take their size from the index's group count, which is why group
         // ids are used only after a successful call.
         this.groupData = new Object[this.indexData.groupCount * -1036108731];
         this.fileData = new Object[this.indexData.groupCount * -1036108731][];
      }

      return true;
   }

   /**
    * Same lazy loading as ensureIndex.
    */
   synchronized boolean ensureIndexLoaded() {
      if(this.indexData == null) {
         this.indexData = this.store.takeNode((byte)-67);
         if(this.indexData == null) {
            return false;
         }

         // The arrays start empty, so every group and file is loaded and decoded on first use.
         this.groupData = new Object[this.indexData.groupCount * -1036108731];
         this.fileData = new Object[this.indexData.groupCount * -1036108731][];
      }

      return true;
   }

   /**
    * Returns the revision, or throws when the index is missing.
    */
   public int getIndexRevision() {
      if(!this.ensureIndexReady((byte)-63)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.revision * -948448397;
      }
   }

   // Header: compression type byte, compressed length, then the uncompressed length for compressed data.
   static final byte[] decompressData(byte[] input) {
      // The compression byte selects the path: 0 means stored as is, 1 the bzip2 decoder, and any
      // other value the gzip decompressor.
      RSByteBuffer buffer = new RSByteBuffer(input);
      int compression = buffer.readUnsignedByte();
      int compressedLength = buffer.readInt((byte)2);
      // A negative length, or one above the limit while the limit is nonzero, throws
      // RuntimeException before any array is allocated; decodeGroup catches it and adds context.
      if(compressedLength >= 0 && (maxDecompressedSize * 1376424417 == 0 || compressedLength <= 1376424417 * maxDecompressedSize)) {
         if(compression == 0) {
            // Stored data is copied out as exactly compressedLength bytes from just after the
            // five-byte header.
            byte[] output = new byte[compressedLength];
            buffer.readBytes(output, 0, compressedLength, (byte)37);
            return output;
         } else {
            int length = buffer.readInt((byte)2);
            // The uncompressed length sizes the output array, so it passes the same range and
            // limit test as the compressed length.
            if(length >= 0 && (1376424417 * maxDecompressedSize == 0 || length <= 1376424417 * maxDecompressedSize)) {
               byte[] output = new byte[length];
               if(1 == compression) {
                  // The bzip2 decoder is handed the full input array and the compressed length
                  // rather than the buffer.
                  Bzip2Decoder.decodeBlock(output, length, input, compressedLength, 9);
               } else {
                  // The single static decompressor is locked so that decodes running on different
                  // caches do not share its state at once.
                  synchronized(gzipDecompressor) {
                     gzipDecompressor.inflate(buffer, output, 1500320230);
                  }
               }

               return output;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Returns the slots that hold files: the index's own map when there is one, otherwise a new
    * array 0..n-1 for the n stored files, such as {0, 1, 2} for three. The index's map is returned
    * directly, so changing it changes the index.
    */
   public synchronized int[] getFileIds(int groupId, int dummy) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return null;
      } else {
         int[] fileIds = this.indexData.fileIdMap[groupId];
         if(fileIds == null) {
            fileIds = new int[this.indexData.fileSlotCounts[groupId]];

            for(int i = 0; i < fileIds.length; ++i) {
               fileIds[i] = i;
            }

            return fileIds;
         } else {
            return fileIds;
         }
      }
   }

   /**
    * Resolves the name and passes the resulting id to discardGroup.
    */
   public void removeNamedGroup(String groupName, short dummy) {
      if(this.ensureIndexReady((byte)-98)) {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         this.discardGroup(groupId, -754307720);
      }
   }

   /**
    * Drops a valid group's decoded files so the next read decodes again, from groupData if still
    * held or from a fresh load; groupData is left alone.
    */
   public synchronized void clearFileCache(int groupId, int dummy) {
      if(this.isValidGroup(groupId, (byte)0) && this.fileData != null) {
         this.fileData[groupId] = null;
      }
   }

   /**
    * Same lazy loading as ensureIndex; the method most callers use before touching the index.
    */
   synchronized boolean ensureIndexReady(byte dummy) {
      if(this.indexData == null) {
         this.indexData = this.store.takeNode((byte)-108);
         if(this.indexData == null) {
            return false;
         }

         // Sizing both arrays together keeps groupData and fileData indexed by the same group ids.
         this.groupData = new Object[this.indexData.groupCount * -1036108731];
         this.fileData = new Object[this.indexData.groupCount * -1036108731][];
      }

      return true;
   }

   /**
    * Same group rule as isValidGroup: in range and holding a nonzero slot count.
    */
   synchronized boolean isGroupIndexValid(int groupId) {
      if(!this.ensureIndexReady((byte)-21)) {
         return false;
      } else if(groupId >= 0 && groupId < this.indexData.fileCounts.length && this.indexData.fileCounts[groupId] != 0) {
         return true;
      } else {
         if(throwOnInvalid) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         } else {
            return false;
         }
      }
   }

   /**
    * A file id is valid when the group id is in range and the file id is below that group's slot
    * count. A group with zero slots fails because no id can be both at least 0 and below 0.
    */
   synchronized boolean isFileIndexValid(int groupId, int fileId) {
      if(!this.ensureIndexReady((byte)-1)) {
         return false;
      } else if(groupId >= 0 && fileId >= 0 && groupId < this.indexData.fileCounts.length && fileId < this.indexData.fileCounts[groupId]) {
         return true;
      } else {
         if(throwOnInvalid) {
            throw new IllegalArgumentException(groupId + " " + fileId);
         } else {
            return false;
         }
      }
   }

   /**
    * Loads a group's bytes in the same way as loadGroup.
    */
   synchronized void loadGroupRaw(int groupId) {
      if(this.rawData) {
         this.groupData[groupId] = this.store.readBytes(groupId, -256154530);
      } else {
         this.groupData[groupId] = TileGrid.wrapBytes(this.store.readBytes(groupId, -741880404), false, -1891400315);
      }

   }

   /**
    * Unkeyed read returning null on failure.
    */
   public byte[] readFileNoKeys(int groupId, int fileId) {
      return this.readFileWithKeys(groupId, fileId, null, (byte)-111);
   }

   /**
    * Slot count for one group, 0 for invalid ids; with sparse file ids this can exceed the number
    * of files stored.
    */
   public int getFileCountAt(int groupId, byte dummy) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return 0;
      } else {
         return this.indexData.fileCounts[groupId];
      }
   }

   /**
    * Returns the revision, or throws when the index is missing.
    */
   public int getArchiveVersion() {
      if(!this.ensureIndexReady((byte)-72)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.revision * -948448397;
      }
   }

   /**
    * Decodes the file if it is not cached, loading the group and decoding once more when the first
    * try finds no bytes. Null means an invalid id, a group the store could not supply, or a file
    * that decoding left empty.
    */
   public synchronized byte[] readFileKeyed(int groupId, int fileId, int[] keys) {
      if(!this.isFileValid(groupId, fileId, (byte)-22)) {
         return null;
      } else {
         byte[] data = null;
         if(this.fileData[groupId] == null || this.fileData[groupId][fileId] == null) {
            boolean decoded = this.decodeFile(groupId, fileId, keys, -489594152);
            if(!decoded) {
               this.loadGroup(groupId, -890954933);
               decoded = this.decodeFile(groupId, fileId, keys, 1793545553);
               if(!decoded) {
                  return null;
               }
            }
         }

         // After a decode returning true the group's array exists, so a null here throws instead
         // of returning null.
         if(this.fileData[groupId] == null) {
            throw new RuntimeException("");
         } else {
            if(this.fileData[groupId][fileId] != null) {
               // prepareBytes turns the cached entry, wrapped or plain, back into a byte array,
               // and a null from it throws.
               data = AppearanceApplier.prepareBytes(this.fileData[groupId][fileId], false, (byte)57);
               if(data == null) {
                  throw new RuntimeException("");
               }
            }

            // Eviction after a read: mode 1 clears the file just read, and also the group's array
            // when the group has a single slot; mode 2 clears the group's files, in step with its
            // one-file decode; mode 0 keeps everything.
            if(data != null) {
               if(-1399053795 * this.storageMode == 1) {
                  this.fileData[groupId][fileId] = null;
                  if(1 == this.indexData.fileCounts[groupId]) {
                     this.fileData[groupId] = null;
                  }
               } else if(2 == -1399053795 * this.storageMode) {
                  this.fileData[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Same availability test as isFilePresent.
    */
   public synchronized boolean hasFileData(int groupId, int fileId) {
      if(!this.isFileValid(groupId, fileId, (byte)56)) {
         return false;
      } else if(this.fileData[groupId] != null && this.fileData[groupId][fileId] != null) {
         return true;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Same availability test as isFilePresent.
    */
   public synchronized boolean isFileReadable(int groupId, int fileId) {
      if(!this.isFileValid(groupId, fileId, (byte)-21)) {
         return false;
      } else if(this.fileData[groupId] != null && this.fileData[groupId][fileId] != null) {
         return true;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Name-to-group lookup returning -1 when the index is missing or the group is not valid.
    */
   public int findGroupByName(String groupName, int dummy) {
      if(!this.ensureIndexReady((byte)-36)) {
         return -1;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Availability check paired with readGroupDataSingle, reading id the same way and throwing the
    * same RuntimeException for a group with more than one slot.
    */
   public synchronized boolean isSingleFileReady(int id) {
      if(!this.ensureIndexReady((byte)-41)) {
         return false;
      } else if(this.indexData.fileCounts.length == 1) {
         return this.isFilePresent(0, id, -765125324);
      } else if(!this.isValidGroup(id, (byte)0)) {
         return false;
      } else if(this.indexData.fileCounts[id] == 1) {
         return this.isFilePresent(id, 0, -1784159144);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * If a group is found under the empty name, name is tested as a file of that group; otherwise
    * name is tested as a group with the empty file name.
    */
   public boolean containsAnyFile(String name, int dummy) {
      int groupId = this.findGroupByName("", -1078755319);
      return groupId != -1?this.containsFile("", name, (byte)-50):this.containsFile(name, "", (byte)-35);
   }

   /**
    * Same lazy loading as ensureIndex.
    */
   synchronized boolean loadIndex() {
      if(this.indexData == null) {
         this.indexData = this.store.takeNode((byte)6);
         if(this.indexData == null) {
            return false;
         }

         this.groupData = new Object[this.indexData.groupCount * -1036108731];
         this.fileData = new Object[this.indexData.groupCount * -1036108731][];
      }

      return true;
   }

   /**
    * Name-based availability check that ends in isFilePresent.
    */
   boolean isFileLoadedNamed(String groupName, String fileName) {
      if(!this.ensureIndexReady((byte)-125)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return false;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.isFilePresent(groupId, fileId, -480461086);
         }
      }
   }

   /**
    * True when the group's stored bytes are in memory after at most one load attempt; fileData is
    * not consulted.
    */
   public synchronized boolean isGroupDecoded(int groupId) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Loads every group in the index's id list, reporting false if any is still missing, after
    * trying each one.
    */
   public synchronized boolean loadAllFiles() {
      if(!this.ensureIndexReady((byte)-112)) {
         return false;
      } else {
         boolean complete = true;

         for(int i = 0; i < this.indexData.groupIds.length; ++i) {
            int groupId = this.indexData.groupIds[i];
            if(this.groupData[groupId] == null) {
               this.loadGroup(groupId, -890954933);
               if(this.groupData[groupId] == null) {
                  complete = false;
               }
            }
         }

         return complete;
      }
   }

   /**
    * Same equal-weight average as getLoadedPercent: two groups at 100 and 0 give 100 * 100 / 200 =
    * 50.
    */
   public synchronized int getLoadProgress() {
      if(!this.ensureIndexReady((byte)-54)) {
         return 0;
      } else {
         int total = 0;
         int loaded = 0;

         for(int groupId = 0; groupId < this.groupData.length; ++groupId) {
            if(this.indexData.fileSlotCounts[groupId] > 0) {
               total += 100;
               loaded += this.getGroupPercentAt(groupId, (byte)-28);
            }
         }

         if(total == 0) {
            return 100;
         } else {
            return 100 * loaded / total;
         }
      }
   }

   /**
    * Same two-way reading of id as isSingleFileReady.
    */
   public synchronized boolean isFileReadyAt(int id, byte dummy) {
      if(!this.ensureIndexReady((byte)-72)) {
         return false;
      } else if(this.indexData.fileCounts.length == 1) {
         return this.isFilePresent(0, id, -352838178);
      } else if(!this.isValidGroup(id, (byte)0)) {
         return false;
      } else if(this.indexData.fileCounts[id] == 1) {
         return this.isFilePresent(id, 0, -211076341);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Returns the index's map directly, or a new identity array when there is none.
    */
   public synchronized int[] getFileIdsOf(int groupId) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return null;
      } else {
         int[] fileIds = this.indexData.fileIdMap[groupId];
         if(fileIds == null) {
            fileIds = new int[this.indexData.fileSlotCounts[groupId]];

            for(int i = 0; i < fileIds.length; ++i) {
               fileIds[i] = i;
            }

            return fileIds;
         } else {
            return fileIds;
         }
      }
   }

   /**
    * Slot count for a valid group, 0 otherwise.
    */
   public int getGroupFileCount(int groupId) {
      return !this.isValidGroup(groupId, (byte)0)?0:this.indexData.fileCounts[groupId];
   }

   /**
    * Slot count for a valid group, 0 otherwise.
    */
   public int getFileCountOf(int groupId) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return 0;
      } else {
         return this.indexData.fileCounts[groupId];
      }
   }

   /**
    * Drops a valid group's decoded files; the fileData test covers the index never having been
    * loaded.
    */
   public synchronized void clearGroupCache(int groupId) {
      if(this.isValidGroup(groupId, (byte)0) && this.fileData != null) {
         this.fileData[groupId] = null;
      }
   }

   /**
    * Drops a valid group's decoded files so they are decoded again on the next read.
    */
   public synchronized void clearGroupFiles(int groupId) {
      if(this.isValidGroup(groupId, (byte)0) && this.fileData != null) {
         this.fileData[groupId] = null;
      }
   }

   /**
    * Drops a valid group's decoded files, keeping its stored bytes.
    */
   public synchronized void clearGroupBuffer(int groupId) {
      if(this.isValidGroup(groupId, (byte)0) && this.fileData != null) {
         this.fileData[groupId] = null;
      }
   }

   /**
    * Drops a valid group's decoded files, keeping its stored bytes.
    */
   public synchronized void clearGroupFileData(int groupId) {
      if(this.isValidGroup(groupId, (byte)0) && this.fileData != null) {
         this.fileData[groupId] = null;
      }
   }

   /**
    * Frees the name tables like releaseIndexData, after which name lookups must not be made.
    */
   public void releaseIndexCache(boolean releaseGroupNames, boolean releaseFileNames) {
      if(this.ensureIndexReady((byte)-64)) {
         if(releaseGroupNames) {
            this.indexData.groupHashes = null;
            this.indexData.groupNameMap = null;
         }

         if(releaseFileNames) {
            this.indexData.fileHashes = null;
            this.indexData.fileNameMaps = null;
         }

      }
   }

   // Decrypts and decompresses a loaded group, then splits it into its files.
   synchronized boolean decodeFileAlt(int groupId, int fileId, int[] keys) {
      // Decode step with the same false cases as decodeFile, handing control back for a load and
      // retry.
      if(!this.isValidGroup(groupId, (byte)0)) {
         return false;
      } else if(this.groupData[groupId] == null) {
         return false;
      } else {
         int fileCount = this.indexData.fileSlotCounts[groupId];
         int[] fileIds = this.indexData.fileIdMap[groupId];
         if(this.fileData[groupId] == null) {
            this.fileData[groupId] = new Object[this.indexData.fileCounts[groupId]];
         }

         Object[] files = this.fileData[groupId];
         boolean complete = true;

         for(int i = 0; i < fileCount; ++i) {
            int slot;
            if(fileIds == null) {
               slot = i;
            } else {
               slot = fileIds[i];
            }

            if(files[slot] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed = null;
            // Skips decryption for a null or all-zero key, otherwise decrypts past the header.
            if(keys == null || keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0) {
               packed = AppearanceApplier.prepareBytes(this.groupData[groupId], false, (byte)28);
            } else {
               packed = AppearanceApplier.prepareBytes(this.groupData[groupId], true, (byte)72);
               RSByteBuffer buffer = new RSByteBuffer(packed);
               buffer.applyXor(keys, 5, buffer.data.length, -1613406582);
            }

            byte[] unpacked;
            try {
               unpacked = decompressData(packed);
            } catch (RuntimeException exception) {
               throw WrappedException.wrap(exception, (keys != null) + " " + groupId + " " + packed.length + " " + DefinitionLoader4.computeHash(packed, packed.length, -1372655768) + " " + DefinitionLoader4.computeHash(packed, packed.length - 2, -1031344011) + " " + this.indexData.groupCrcs[groupId] + " " + this.indexData.revision * -948448397);
            }

            // Raw mode releases the stored bytes now that the files are extracted.
            if(this.rawData) {
               this.groupData[groupId] = null;
            }

            if(fileCount > 1) {
               if(this.storageMode * -1399053795 != 2) {
                  int position = unpacked.length;
                  --position;
                  // The last byte gives the chunk count that sizes the table read below.
                  int chunkCount = unpacked[position] & 255;
                  position -= chunkCount * fileCount * 4;
                  RSByteBuffer buffer = new RSByteBuffer(unpacked);
                  int[] sizes = new int[fileCount];
                  buffer.position = -1614012901 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        sizes[file] += chunkSize;
                     }
                  }

                  byte[][] contents = new byte[fileCount][];

                  for(int file = 0; file < fileCount; ++file) {
                     contents[file] = new byte[sizes[file]];
                     sizes[file] = 0;
                  }

                  buffer.position = -1614012901 * position;
                  int offset = 0;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        System.arraycopy(unpacked, offset, contents[file], sizes[file], chunkSize);
                        sizes[file] += chunkSize;
                        offset += chunkSize;
                     }
                  }

                  for(int file = 0; file < fileCount; ++file) {
                     int slot;
                     if(fileIds == null) {
                        slot = file;
                     } else {
                        slot = fileIds[file];
                     }

                     if(-1399053795 * this.storageMode == 0) {
                        files[slot] = TileGrid.wrapBytes(contents[file], false, -1907243644);
                     } else {
                        files[slot] = contents[file];
                     }
                  }

                  return true;
               } else {
                  // Mode 2: only the requested file's pieces are gathered.
                  int position = unpacked.length;
                  --position;
                  int chunkCount = unpacked[position] & 255;
                  position -= fileCount * chunkCount * 4;
                  RSByteBuffer buffer = new RSByteBuffer(unpacked);
                  int totalSize = 0;
                  int targetSlot = 0;
                  buffer.position = -1614012901 * position;

                  for(int chunk = 0; chunk < chunkCount; ++chunk) {
                     int chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += buffer.readInt((byte)2);
                        int slot;
                        if(fileIds == null) {
                           slot = file;
                        } else {
                           slot = fileIds[file];
                        }

                        if(slot == fileId) {
                           totalSize += chunkSize;
                           targetSlot = slot;
                        }
                     }
                  }

                  if(totalSize == 0) {
                     return true;
                  } else {
                     byte[] content = new byte[totalSize];
                     totalSize = 0;
                     buffer.position = position * -1614012901;
                     int offset = 0;

                     for(int chunk = 0; chunk < chunkCount; ++chunk) {
                        int chunkSize = 0;

                        for(int file = 0; file < fileCount; ++file) {
                           chunkSize += buffer.readInt((byte)2);
                           int slot;
                           if(fileIds == null) {
                              slot = file;
                           } else {
                              slot = fileIds[file];
                           }

                           if(slot == fileId) {
                              System.arraycopy(unpacked, offset, content, totalSize, chunkSize);
                              totalSize += chunkSize;
                           }

                           offset += chunkSize;
                        }
                     }

                     files[targetSlot] = content;
                     return true;
                  }
               }
            } else {
               // Single-file groups store the whole unpacked array.
               int slot;
               if(fileIds == null) {
                  slot = 0;
               } else {
                  slot = fileIds[0];
               }

               if(-1399053795 * this.storageMode == 0) {
                  files[slot] = TileGrid.wrapBytes(unpacked, false, -1949893665);
               } else {
                  files[slot] = unpacked;
               }

               return true;
            }
         }
      }
   }

   /**
    * Accepts only storage modes 0, 1 and 2, throwing IllegalArgumentException otherwise. The index
    * is not read here; the first method that needs it fetches it.
    */
   public ArchiveCache(AbstractChunkStore store, boolean rawData, int storageMode) {
      if(storageMode >= 0 && storageMode <= 2) {
         this.store = store;
         this.rawData = rawData;
         this.storageMode = 399355957 * storageMode;
      } else {
         throw new IllegalArgumentException("");
      }
   }

   /**
    * Name-to-group lookup with the -1 cases of findGroupByName.
    */
   public int findGroupIndexByName(String groupName) {
      if(!this.ensureIndexReady((byte)-63)) {
         return -1;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Name-to-group lookup with the -1 cases of findGroupByName.
    */
   public int findGroupIndexLower(String groupName) {
      if(!this.ensureIndexReady((byte)-119)) {
         return -1;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Name-to-group lookup with the -1 cases of findGroupByName.
    */
   public int findGroupIndexNamed(String groupName) {
      if(!this.ensureIndexReady((byte)-41)) {
         return -1;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Hash-to-group lookup with the -1 cases of resolveGroupIndex.
    */
   public int findGroupIndex(int nameHash) {
      if(!this.ensureIndexReady((byte)-36)) {
         return -1;
      } else {
         int groupId = this.indexData.groupNameMap.lookup(nameHash, (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Reports whether the group's bytes are in memory after at most one load attempt.
    */
   public synchronized boolean isGroupPresent(int groupId) {
      if(!this.isValidGroup(groupId, (byte)0)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroup(groupId, -890954933);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Reads with the two-way id rule of readGroupDataSingle.
    */
   public synchronized byte[] readSoleFileData(int id) {
      if(!this.ensureIndexReady((byte)-77)) {
         return null;
      } else if(this.indexData.fileCounts.length == 1) {
         return this.readFile(0, id, (byte)63);
      } else if(!this.isValidGroup(id, (byte)0)) {
         return null;
      } else if(this.indexData.fileCounts[id] == 1) {
         return this.readFile(id, 0, (byte)127);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Hash-to-group lookup with the -1 cases of resolveGroupIndex.
    */
   public int lookupGroup(int nameHash) {
      if(!this.ensureIndexReady((byte)-123)) {
         return -1;
      } else {
         int groupId = this.indexData.groupNameMap.lookup(nameHash, (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Name-map membership test with no validity check.
    */
   public boolean containsGroupNamedLower(String groupName) {
      if(!this.ensureIndexReady((byte)-12)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(groupId < 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Returns the revision, or throws when the index is missing.
    */
   public int getStoredVersion() {
      if(!this.ensureIndexReady((byte)-42)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.revision * -948448397;
      }
   }

   /**
    * Name-map membership test with no validity check.
    */
   public boolean hasGroupNamed(String groupName) {
      if(!this.ensureIndexReady((byte)-4)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(groupId < 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Name-map membership test with no validity check.
    */
   public boolean groupExists(String groupName) {
      if(!this.ensureIndexReady((byte)-3)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(groupId < 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Membership test against both name maps, with no load.
    */
   public boolean containsFilePair(String groupName, String fileName) {
      if(!this.ensureIndexReady((byte)-30)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(groupId < 0) {
            return false;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            if(fileId < 0) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * Reads a file by names, returning null when the group is not valid.
    */
   public synchronized byte[] readFileNamedPair(String groupName, String fileName) {
      if(!this.ensureIndexReady((byte)-116)) {
         return null;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return null;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.readFile(groupId, fileId, (byte)86);
         }
      }
   }

   // Callers pass a negative guard; a guard of -1 or above fails or never returns.
   public synchronized byte[] readFileWithKeys(int groupId, int fileId, int[] keys, byte guard) {
      // With the negative guards the callers pass, an invalid id returns null.
      if(!this.isFileValid(groupId, fileId, (byte)-29)) {
         if(guard >= -1) {
            throw new IllegalStateException();
         } else {
            return null;
         }
      } else {
         byte[] data = null;
         decode: {
            // The decode step is skipped only when the requested file already has a cached entry.
            if(this.fileData[groupId] != null) {
               if(guard >= -1) {
                  throw new IllegalStateException();
               }

               if(this.fileData[groupId][fileId] != null) {
                  break decode;
               }
            }

            // A false result means the group's bytes are missing, so they are loaded and the
            // decode is tried once more; null is returned if the store still has none.
            boolean decoded = this.decodeFile(groupId, fileId, keys, 1853941910);
            if(!decoded) {
               this.loadGroup(groupId, -890954933);
               decoded = this.decodeFile(groupId, fileId, keys, -901362803);
               if(!decoded) {
                  if(guard >= -1) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            }
         }

         if(this.fileData[groupId] == null) {
            if(guard >= -1) {
               throw new IllegalStateException();
            } else {
               throw new RuntimeException("");
            }
         } else {
            if(this.fileData[groupId][fileId] == null) {
               if(guard >= -1) {
                  while(true) {
                  }
               }
            } else {
               // The cached entry is turned back into bytes, and a null from that conversion ends
               // in RuntimeException.
               data = AppearanceApplier.prepareBytes(this.fileData[groupId][fileId], false, (byte)104);
               if(data == null) {
                  if(guard >= -1) {
                     while(true) {
                     }
                  }

                  throw new RuntimeException("");
               }
            }

            if(data != null) {
               if(guard >= -1) {
                  while(true) {
                  }
               }

               // Evicts by storage mode in the same way as readFileKeyed.
               if(-1399053795 * this.storageMode == 1) {
                  this.fileData[groupId][fileId] = null;
                  if(1 == this.indexData.fileCounts[groupId]) {
                     if(guard >= -1) {
                        throw new IllegalStateException();
                     }

                     this.fileData[groupId] = null;
                  }
               } else if(2 == -1399053795 * this.storageMode) {
                  this.fileData[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Hash-to-group lookup with the -1 cases of resolveGroupIndex.
    */
   public int mapGroupId(int nameHash) {
      if(!this.ensureIndexReady((byte)-56)) {
         return -1;
      } else {
         int groupId = this.indexData.groupNameMap.lookup(nameHash, (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return -1;
         } else {
            return groupId;
         }
      }
   }

   /**
    * Name-based availability check that ends in isFilePresent.
    */
   boolean isFileNamedLoaded(String groupName, String fileName) {
      if(!this.ensureIndexReady((byte)-107)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return false;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.isFilePresent(groupId, fileId, -1008122490);
         }
      }
   }

   /**
    * Same decode, retry and eviction sequence as readFileKeyed.
    */
   public synchronized byte[] readFileDecoded(int groupId, int fileId, int[] keys) {
      if(!this.isFileValid(groupId, fileId, (byte)-35)) {
         return null;
      } else {
         byte[] data = null;
         if(this.fileData[groupId] == null || this.fileData[groupId][fileId] == null) {
            boolean decoded = this.decodeFile(groupId, fileId, keys, 1364677514);
            if(!decoded) {
               this.loadGroup(groupId, -890954933);
               decoded = this.decodeFile(groupId, fileId, keys, 1065727485);
               if(!decoded) {
                  return null;
               }
            }
         }

         if(this.fileData[groupId] == null) {
            throw new RuntimeException("");
         } else {
            if(this.fileData[groupId][fileId] != null) {
               data = AppearanceApplier.prepareBytes(this.fileData[groupId][fileId], false, (byte)38);
               if(data == null) {
                  throw new RuntimeException("");
               }
            }

            if(data != null) {
               if(-1399053795 * this.storageMode == 1) {
                  this.fileData[groupId][fileId] = null;
                  if(1 == this.indexData.fileCounts[groupId]) {
                     this.fileData[groupId] = null;
                  }
               } else if(2 == -1399053795 * this.storageMode) {
                  this.fileData[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Name-based availability check that ends in isFilePresent.
    */
   boolean hasFileNamed(String groupName, String fileName) {
      if(!this.ensureIndexReady((byte)-9)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return false;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.isFilePresent(groupId, fileId, 213876535);
         }
      }
   }

   /**
    * Name-based availability check that ends in isFilePresent.
    */
   boolean hasFileNamedAlt(String groupName, String fileName) {
      if(!this.ensureIndexReady((byte)-25)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         if(!this.isValidGroup(groupId, (byte)0)) {
            return false;
         } else {
            int fileId = this.indexData.fileNameMaps[groupId].lookup(StringUtils2.hashStringCi(fileName), (byte)6);
            return this.isFilePresent(groupId, fileId, 172394757);
         }
      }
   }

   /**
    * Chooses between file-in-group and group-only tests like containsAnyFile.
    */
   public boolean containsFileDefault(String name) {
      int groupId = this.findGroupByName("", -1339327916);
      return groupId != -1?this.containsFile("", name, (byte)-58):this.containsFile(name, "", (byte)-62);
   }

   /**
    * Chooses between file-in-group and group-only tests like containsAnyFile.
    */
   public boolean containsFileFirst(String name) {
      int groupId = this.findGroupByName("", -1072532309);
      return groupId != -1?this.containsFile("", name, (byte)-74):this.containsFile(name, "", (byte)-44);
   }

   /**
    * Chooses between file-in-group and group-only tests like containsAnyFile.
    */
   public boolean containsFileSecond(String name) {
      int groupId = this.findGroupByName("", -134294032);
      return groupId != -1?this.containsFile("", name, (byte)-69):this.containsFile(name, "", (byte)-78);
   }

   /**
    * Chooses between file-in-group and group-only tests like containsAnyFile.
    */
   public boolean containsFileThird(String name) {
      int groupId = this.findGroupByName("", -1319790134);
      return groupId != -1?this.containsFile("", name, (byte)-83):this.containsFile(name, "", (byte)-113);
   }

   /**
    * Name-based form of isGroupReady.
    */
   public boolean isGroupNamedReady(String groupName) {
      if(!this.ensureIndexReady((byte)-32)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         return this.isGroupReady(groupId, 1857653914);
      }
   }

   /**
    * Name-based form of isGroupReady.
    */
   public boolean isGroupNamedLoaded(String groupName) {
      if(!this.ensureIndexReady((byte)-77)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         return this.isGroupReady(groupId, -534717922);
      }
   }

   /**
    * File id check used by the read and availability methods: group in range and file id below
    * that group's slot count.
    */
   synchronized boolean isFileValid(int groupId, int fileId, byte dummy) {
      if(!this.ensureIndexReady((byte)-10)) {
         return false;
      } else if(groupId >= 0 && fileId >= 0 && groupId < this.indexData.fileCounts.length && fileId < this.indexData.fileCounts[groupId]) {
         return true;
      } else {
         if(throwOnInvalid) {
            throw new IllegalArgumentException(groupId + " " + fileId);
         } else {
            return false;
         }
      }
   }

   /**
    * Resolves the name and passes the id to discardGroup.
    */
   public void removeGroupNamed(String groupName) {
      if(this.ensureIndexReady((byte)-7)) {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         this.discardGroup(groupId, -1905178718);
      }
   }

   /**
    * Name-based form of getGroupPercentAt.
    */
   public int getGroupPercentByName(String groupName) {
      if(!this.ensureIndexReady((byte)-34)) {
         return 0;
      } else {
         groupName = groupName.toLowerCase();
         int groupId = this.indexData.groupNameMap.lookup(StringUtils2.hashStringCi(groupName), (byte)6);
         return this.getGroupPercentAt(groupId, (byte)-42);
      }
   }

   /**
    * Returns the revision, or throws when the index is missing.
    */
   public int getCacheVersion() {
      if(!this.ensureIndexReady((byte)-61)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.revision * -948448397;
      }
   }

   /**
    * Same header handling, limit checks and decoder dispatch as decompressData.
    */
   static final byte[] decompressBuffer(byte[] input) {
      RSByteBuffer buffer = new RSByteBuffer(input);
      int compression = buffer.readUnsignedByte();
      int compressedLength = buffer.readInt((byte)2);
      if(compressedLength >= 0 && (maxDecompressedSize * 1376424417 == 0 || compressedLength <= 1376424417 * maxDecompressedSize)) {
         if(compression == 0) {
            byte[] output = new byte[compressedLength];
            buffer.readBytes(output, 0, compressedLength, (byte)47);
            return output;
         } else {
            int length = buffer.readInt((byte)2);
            if(length >= 0 && (1376424417 * maxDecompressedSize == 0 || length <= 1376424417 * maxDecompressedSize)) {
               byte[] output = new byte[length];
               if(1 == compression) {
                  Bzip2Decoder.decodeBlock(output, length, input, compressedLength, 9);
               } else {
                  // Locked on the shared decompressor for the same reason as in decompressData.
                  synchronized(gzipDecompressor) {
                     gzipDecompressor.inflate(buffer, output, 1413977103);
                  }
               }

               return output;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Same header handling, limit checks and decoder dispatch as decompressData.
    */
   static final byte[] decompressStream(byte[] input) {
      RSByteBuffer buffer = new RSByteBuffer(input);
      int compression = buffer.readUnsignedByte();
      int compressedLength = buffer.readInt((byte)2);
      if(compressedLength >= 0 && (maxDecompressedSize * 1376424417 == 0 || compressedLength <= 1376424417 * maxDecompressedSize)) {
         if(compression == 0) {
            byte[] output = new byte[compressedLength];
            buffer.readBytes(output, 0, compressedLength, (byte)-62);
            return output;
         } else {
            int length = buffer.readInt((byte)2);
            if(length >= 0 && (1376424417 * maxDecompressedSize == 0 || length <= 1376424417 * maxDecompressedSize)) {
               byte[] output = new byte[length];
               if(1 == compression) {
                  Bzip2Decoder.decodeBlock(output, length, input, compressedLength, 9);
               } else {
                  synchronized(gzipDecompressor) {
                     gzipDecompressor.inflate(buffer, output, 1114901978);
                  }
               }

               return output;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Pushes 1 onto the script int stack when both the preference check and the toolkit feature
    * check pass, otherwise 0.
    */
   static final void pushCapabilityFlag(ScriptStack stack, byte dummy) {
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.lockedValue.isAccessibleWithFlag((byte)81) && UrlCodec.toolkit.isFeatureSupported()?1:0;
   }

   /**
    * Returns the load state to 0 and empties the static holders, which stay null until something
    * sets them again.
    */
   static void resetStaticCaches(byte dummy) {
      LoadState.state = 0;
      PendingHandleHolder.pendingHandle = null;
      CacheHolder.cache = null;
      ArchiveHolder.archive = null;
      CameraFlagC.cachedIndex = null;
   }

   /**
    * Pops a string from the script object stack. When parseTriggerList returns a result for it,
    * the last character is cut off before popArgs builds the definition's script arguments, and
    * the definition is then flagged as decoded.
    */
   static final void pushDecodedString(LocationDefinition definition, WidgetEntries entries, ScriptStack stack, int dummy) {
      String text = (String)stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
      if(AlphaRectRenderer.parseTriggerList(text, stack, 83930857) != null) {
         text = text.substring(0, text.length() - 1);
      }

      definition.loadScriptArgs = QueueIterator.popArgs(text, stack, 1294459968);
      definition.scriptsDecoded = true;
   }

   /**
    * Draws the minimap for one plane into MinimapCache.image and rebuilds the marker lists.
    * Returns false without drawing when the renderer is not ready or some visible tile's location
    * data is not ready, so the caller can try again later.
    */
   static boolean renderMinimapTiles(Renderer renderer, int plane, int dummy) {
      Clock2.tick(1553672443);
      if(!renderer.isReady(-1421056270)) {
         return false;
      } else {
         int mapWidth = client.world.getSizeX((byte)103);
         int mapLength = client.world.getSizeY((byte)125);
         CollisionData collisionData = client.world.getCollisionData(-1189679260);
         Scene sceneDefinition = client.world.getScene(-1120190392);
         // Tiles are drawn in square blocks; without a render target the map is split into halves
         // along each axis, while the render-target path below uses one block for the whole map.
         int blockSize = mapWidth / 2;
         int startX = 0;
         int startZ = 0;
         boolean allLoaded = true;

         for(int x = startX; x < startX + mapWidth; ++x) {
            for(int z = startZ; z < mapLength + startZ; ++z) {
               // Checks each level from the plane upward; a bridge tile is checked one level
               // lower, and the &= lets the loop finish before the result is used.
               for(int level = plane; level <= 3; ++level) {
                  if(collisionData.isTileVisible(plane, level, x, z, 163350743)) {
                     int checkLevel = level;
                     if(collisionData.isBridge(x, z, -884412143)) {
                        --checkLevel;
                     }

                     if(checkLevel >= 0) {
                        allLoaded &= SceneLoader.checkLocationLocks(checkLevel, x, z, (short)26024);
                     }
                  }
               }
            }
         }

         if(!allLoaded) {
            return false;
         } else {
            // Four pixels per tile plus a 48-pixel margin on each side: a 104-tile-wide map gives
            // 48 + 48 + 416 = 512.
            int spriteSize = 48 + (48 + mapWidth * 4);
            int[] pixels = new int[spriteSize * spriteSize];

            for(int i = 0; i < pixels.length; ++i) {
               pixels[i] = -16777216;
            }

            FrameBuffer framebuffer = null;
            int originX = 0;
            int originY = 0;
            // With a render target, a blank sprite becomes the draw target and the map is drawn as
            // one block offset by the margin; otherwise the sprite wraps the prefilled pixel array
            // and each block is copied into it afterwards.
            if(MinimapRenderer.useRenderTarget) {
               MinimapCache.image = renderer.createBlankSprite(spriteSize, spriteSize, false, true);
               framebuffer = renderer.createRenderTarget();
               framebuffer.detachListener(0, MinimapCache.image.getPixelBuffer());
               RenderCallback renderTarget = renderer.createCallback(spriteSize, spriteSize);
               framebuffer.setCallback(renderTarget);
               renderer.bindFramebuffer(framebuffer, -2085572936);
               blockSize = mapWidth;
               originX = 48;
               originY = 48;
               renderer.ba(1, 0);
            } else {
               MinimapCache.image = renderer.createSprite(pixels, 0, spriteSize, spriteSize, spriteSize, 37976679);
            }

            client.world.getEnvironment((byte)-64).markReset(-390249109);
            // Each floor channel is 238 + r - 10 with r from 0 to 19, so 228 to 247; the wall
            // colour varies only the red channel over that range, and each border channel is 0 to
            // 7.
            int floorColour = 0xff000000 | (238 + (int)(Math.random() * 20.0) - 10 << 16) + (238 + (int)(Math.random() * 20.0) - 10 << 8) + (238 + (int)(Math.random() * 20.0) - 10);
            int wallColour = 0xff000000 | 238 + (int)(Math.random() * 20.0) - 10 << 16;
            int borderColour = (int)(Math.random() * 8.0) << 16 | (int)(Math.random() * 8.0) << 8 | (int)(Math.random() * 8.0);
            // Leaves room for a block plus the one-tile border added around it below.
            boolean[][] visible = new boolean[2 + (blockSize + 1)][2 + (1 + blockSize)];

            for(int blockX = startX; blockX < startX + mapWidth; blockX += blockSize) {
               for(int blockZ = startZ; blockZ < mapLength + startZ; blockZ += blockSize) {
                  int drawX = originX;
                  int drawY = originY;
                  // The drawn area extends one tile past each inner block edge so neighbouring
                  // blocks overlap at the seams; drawX moves right four pixels when a column is
                  // added on the left, and drawY down four when a row is added at higher z,
                  // keeping the block in place.
                  int minX = blockX;
                  if(minX > 0) {
                     --minX;
                     drawX += 4;
                  }

                  int minZ = blockZ;
                  if(minZ > 0) {
                     --minZ;
                  }

                  int maxX = blockSize + blockX;
                  if(maxX < mapWidth) {
                     ++maxX;
                  }

                  int maxZ = blockSize + blockZ;
                  if(maxZ < mapLength) {
                     ++maxZ;
                     drawY += 4;
                  }

                  if(MinimapRenderer.debugMode) {
                     renderer.L();
                  } else {
                     renderer.r(0, 0, 4 * blockSize + drawX, drawY + 4 * blockSize);
                  }

                  renderer.ba(3, -16777216);
                  // Keeps the visibility loop inside the map when a block spans the full width.
                  int extent = blockSize;
                  if(extent > mapWidth - 1) {
                     extent = mapWidth - 1;
                  }

                  for(int level = plane; level <= 3; ++level) {
                     for(int dx = 0; dx <= extent; ++dx) {
                        for(int dz = 0; dz <= extent; ++dz) {
                           visible[dx][dz] = collisionData.isTileVisible(plane, level, dx + minX, dz + minZ, -1108926457);
                        }
                     }

                     // Floors are drawn level by level from the plane upward, each with the
                     // visibility grid refilled for that level.
                     sceneDefinition.tileGrids[level].drawFloorBlock(originX, originY, 1024, minX, minZ, maxX, maxZ, visible);
                     if(!MinimapRenderer.useTileFlags) {
                        // Decorations are drawn from four tiles before the block start on each
                        // axis, skipping coordinates below the map start; tile (dx, dz) lands at x
                        // = drawX + 4dx and y = drawY + 4(blockSize - dz) - 4, so z grows upward.
                        for(int dx = -4; dx < blockSize; ++dx) {
                           for(int dz = -4; dz < blockSize; ++dz) {
                              int tileX = dx + blockX;
                              int tileZ = dz + blockZ;
                              if(tileX >= startX && tileZ >= startZ && collisionData.isTileVisible(plane, level, tileX, tileZ, -2041651164)) {
                                 int decorLevel = level;
                                 if(collisionData.isBridge(tileX, tileZ, -884412143)) {
                                    --decorLevel;
                                 }

                                 if(decorLevel >= 0) {
                                    AudioResampler.drawTileDecorations(renderer, decorLevel, tileX, tileZ, drawX + dx * 4, drawY + 4 * (blockSize - dz) - 4, floorColour, wallColour, (byte)2);
                                 }
                              }
                           }
                        }
                     }
                  }

                  // The tile-flag view draws collision instead: the first matching mask picks a
                  // filled square or a line along one tile edge, so the order of the tests decides
                  // the shape of a tile carrying several flags.
                  if(MinimapRenderer.useTileFlags) {
                     CollisionMap collisionMap = client.world.getCollisionMap(plane, 16711935);

                     for(int dx = 0; dx < blockSize; ++dx) {
                        for(int dz = 0; dz < blockSize; ++dz) {
                           int tileX = dx + blockX;
                           int tileZ = blockZ + dz;
                           // Flag arrays are indexed relative to the collision map's offset.
                           int flags = collisionMap.flags[tileX - -979624057 * collisionMap.offsetX][tileZ - -1153526195 * collisionMap.offsetY];
                           if((flags & 0x40240000) != 0) {
                              renderer.fillRect(drawX + 4 * dx, 4 * (blockSize - dz) + drawY - 4, 4, 4, -1713569622, 16711935);
                           } else if((flags & 0x800000) != 0) {
                              renderer.drawHorizontalLine(drawX + dx * 4, 4 * (blockSize - dz) + drawY - 4, 4, -1713569622, -1302438653);
                           } else if((flags & 0x2000000) != 0) {
                              renderer.drawVerticalLine(4 * dx + drawX + 3, 4 * (blockSize - dz) + drawY - 4, 4, -1713569622, 16711935);
                           } else if((flags & 0x8000000) != 0) {
                              renderer.drawHorizontalLine(drawX + 4 * dx, (blockSize - dz) * 4 + drawY - 4 + 3, 4, -1713569622, -1302438653);
                           } else if((flags & 0x20000000) != 0) {
                              renderer.drawVerticalLine(drawX + 4 * dx, 4 * (blockSize - dz) + drawY - 4, 4, -1713569622, 16711935);
                           }
                        }
                     }
                  }

                  renderer.B(drawX, drawY, blockSize * 4, blockSize * 4, borderColour, 2);
                  if(!MinimapRenderer.useRenderTarget) {
                     // Copies the block into the sprite with y flipped so higher z goes up: with
                     // mapLength 104 and blockSize 52, the block at blockZ 0 lands at y = 416 + 48
                     // - 0 - 208 = 256 and the one at blockZ 52 at y = 48.
                     MinimapCache.image.drawFramedRect(48 + (blockX - startX) * 4, 4 * mapLength + 48 - (blockZ - startZ) * 4 - blockSize * 4, 4 * blockSize, blockSize * 4, drawX, drawY);
                     // Debug mode shows each block as it is drawn, presents the frame and enqueues
                     // a timestamp; exceptions there are ignored.
                     if(MinimapRenderer.debugMode) {
                        MinimapCache.image.drawLineFast(256, 0);

                        try {
                           renderer.swapBuffers(205008810);
                           ComponentList.enqueueTimestamp(2000L);
                        } catch (Exception exception) {
                        }
                     }
                  }
               }
            }

            if(MinimapRenderer.useRenderTarget) {
               renderer.unbindFramebuffer(framebuffer, 1797334216);
               if(MinimapRenderer.debugMode) {
                  MinimapCache.image.drawLineFast(256, 0);

                  try {
                     renderer.swapBuffers(1803769756);
                     ComponentList.enqueueTimestamp(2000L);
                  } catch (Exception exception) {
                  }
               }
            }

            renderer.L();
            renderer.ba(1, 1);
            SizedMapObjectSpawn.resetClientFlags(-857927202);
            DefinitionLoader6 definitionLoader = client.world.getObjectLoader(472274737);
            // Markers are rebuilt from scratch on each successful call.
            MinimapRenderer.markerCount = 0;
            MinimapRenderer.markerQueue.clear((byte)94);
            if(!MinimapRenderer.useTileFlags) {
               for(int tileX = startX; tileX < mapWidth + startX; ++tileX) {
                  for(int tileZ = startZ; tileZ < startZ + mapLength; ++tileZ) {
                     // Looks on the plane and the level above it, capped at 3, trying four scene
                     // lookups in turn until one yields a location.
                     for(int level = plane; level <= 1 + plane && level <= 3; ++level) {
                        if(collisionData.isTileVisible(plane, level, tileX, tileZ, -936615858)) {
                           LocationEntity location = (LocationEntity)sceneDefinition.getLocAt(level, tileX, tileZ, 1773737741);
                           if(location == null) {
                              location = (LocationEntity)sceneDefinition.resolveLocAt(level, tileX, tileZ, client.interfaceRef, 1753929255);
                           }

                           if(location == null) {
                              location = (LocationEntity)sceneDefinition.findLocAt(level, tileX, tileZ, 1607913827);
                           }

                           if(location == null) {
                              location = (LocationEntity)sceneDefinition.lookupLocAt(level, tileX, tileZ, 283334530);
                           }

                           if(location != null) {
                              ObjectDefinition5 definition = definitionLoader.loadDefinition(location.getId(-18057528), -639896307);
                              if(!definition.isHidden || client.allowHidden) {
                                 // The definition's own map-scene id is replaced by the last child
                                 // with a non-negative id, so children override the parent.
                                 int mapSceneId = definition.mapSceneId * 119974483;
                                 if(definition.childIds != null) {
                                    for(int i = 0; i < definition.childIds.length; ++i) {
                                       if(definition.childIds[i] != -1) {
                                          ObjectDefinition5 child = definitionLoader.loadDefinition(definition.childIds[i], 1101093560);
                                          if(119974483 * child.mapSceneId >= 0) {
                                             mapSceneId = 119974483 * child.mapSceneId;
                                          }
                                       }
                                    }
                                 }

                                 if(mapSceneId >= 0) {
                                    // Only markers whose icon definition has hasMinimapIcon set
                                    // may wander from their tile.
                                    boolean wander = false;
                                    if(mapSceneId >= 0) {
                                       NpcDefinition iconDefinition = CacheHolder.cacheManager.loadEntry(mapSceneId, 408070511);
                                       if(iconDefinition != null && iconDefinition.hasMinimapIcon) {
                                          wander = true;
                                       }
                                    }

                                    int markerX = tileX;
                                    int markerZ = tileZ;
                                    if(wander) {
                                       int[][] flagMap = client.world.getCollisionMap(level, 16711935).flags;
                                       int offsetX = client.world.getCollisionMap(level, 16711935).offsetX * -979624057;
                                       int offsetZ = client.world.getCollisionMap(level, 16711935).offsetY * -1153526195;

                                       // Nudge the marker randomly by up to three unblocked tiles.
                                       for(int step = 0; step < 10; ++step) {
                                          // Each of the ten steps picks a direction at random and
                                          // moves only if the target stays in the map, within
                                          // three tiles of the start, and clear of that
                                          // direction's mask; a blocked pick wastes the step.
                                          int direction = (int)(Math.random() * 4.0);
                                          if(direction == 0 && markerX > startX && markerX > tileX - 3 && (flagMap[markerX - 1 - offsetX][markerZ - offsetZ] & 0x2c0108) == 0) {
                                             --markerX;
                                          }

                                          if(direction == 1 && markerX < startX + mapWidth - 1 && markerX < 3 + tileX && (flagMap[1 + markerX - offsetX][markerZ - offsetZ] & 0x2c0180) == 0) {
                                             ++markerX;
                                          }

                                          if(direction == 2 && markerZ > startZ && markerZ > tileZ - 3 && (flagMap[markerX - offsetX][markerZ - 1 - offsetZ] & 0x2c0102) == 0) {
                                             --markerZ;
                                          }

                                          if(direction == 3 && markerZ < startZ + mapLength - 1 && markerZ < tileZ + 3 && (flagMap[markerX - offsetX][1 + markerZ - offsetZ] & 0x2c0120) == 0) {
                                             ++markerZ;
                                          }
                                       }
                                    }

                                    // The three arrays are written at the same index before
                                    // markerCount advances.
                                    MinimapRenderer.markerTypeIds[2112041169 * MinimapRenderer.markerCount] = -4685457 * definition.typeIndex;
                                    MinimapRenderer.markerX[MinimapRenderer.markerCount * 2112041169] = markerX;
                                    MinimapRenderer.markerY[MinimapRenderer.markerCount * 2112041169] = markerZ;
                                    MinimapRenderer.markerCount += 1517496369;
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               // Queues icon-list entries on the local player's plane by index: those inside the
               // map directly, others only when their definition's extent reaches into it.
               ScriptHelper iconList = client.world.getScriptHelper(-1317347768);
               if(iconList != null) {
                  // The cache manager's capacity is raised for this scan and set back afterwards.
                  CacheHolder.cacheManager.resizeCachesWith(1024, 64, -976853305);
                  WorldCoordinate base = client.world.getBase(1553479826);

                  for(int i = 0; i < iconList.capacity * 446165117; ++i) {
                     // As the shifts and masks show, the plane sits in the bits from 28 up, X in
                     // bits 14 to 27 and Z in the low 14 bits; X and Z are made local by
                     // subtracting the world base.
                     int packedCoord = iconList.intValues[i];
                     if(packedCoord >> 28 == ClientUtils.localPlayer.plane) {
                        int localX = (packedCoord >> 14 & 0x3fff) - base.x * -858211123;
                        int localZ = (packedCoord & 0x3fff) - base.y * 1080799807;
                        if(localX >= 0 && localX < mapWidth && localZ >= 0 && localZ < mapLength) {
                           MinimapRenderer.markerQueue.add(new IntNode(i), (byte)-36);
                        } else {
                           NpcDefinition iconDefinition = CacheHolder.cacheManager.loadEntry(iconList.intFlags[i], 1614254239);
                           if(iconDefinition.morphIds != null && localX + 1287312909 * iconDefinition.maxX >= 0 && iconDefinition.minX * -568181945 + localX < mapWidth && localZ + iconDefinition.maxY * 1563132663 >= 0 && localZ + iconDefinition.minY * 1413347837 < mapLength) {
                              MinimapRenderer.markerQueue.add(new IntNode(i), (byte)108);
                           }
                        }
                     }
                  }

                  CacheHolder.cacheManager.resizeCachesWith(128, 64, -486073348);
               }
            }

            return true;
         }
      }
   }

   /**
    * Gets or creates entry entryId of type 14, resets it, then stores the scaled value.
    */
   static void sendPacketWithValue(int entryId, int value, int dummy) {
      TypedCacheEntry entry = UrlCodec.getOrCreateEntry(14, entryId);
      entry.reset((byte)25);
      entry.value = value * 1991606505;
   }

   static {
      // Creates the one shared decompressor and sets the size limit to 0, which the decompress
      // checks treat as no limit.
      gzipDecompressor = new GzipDecompressor();
      maxDecompressedSize = 0;
   }
}

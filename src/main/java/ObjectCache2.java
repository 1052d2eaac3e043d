/*
 * Caches objects decoded from paired archives, where dataArchive supplies each id's bytes and
 * infoArchive supplies its RenderContext. Lookups first check decodedMap, which decodeAll fills
 * for every listed id, and otherwise go through an LRU keyed by the id and the decode flag.
 * Entries missing from the LRU are read, decoded by the caller's ObjectDecoder and cached.
 * Readiness counts treat each id as two files. The static helpers at the end are script operations
 * on a ScriptStack and do not use the cache.
 */
import java.util.HashMap;
import java.util.Map;

public class ObjectCache2 {
   ArchiveCache dataArchive;
   ArchiveCache infoArchive;
   /**
    * May be null; then the counts and capacity are 0 and lookups skip decodedMap and go straight
    * to the LRU.
    */
   int[] ids;
   /**
    * Shared by every lookup of an id that is not answered from decodedMap.
    */
   ResourceCache cache = new ResourceCache(20);
   /**
    * Keyed by the position of an id within ids, not by the id itself, so lookups must first find
    * that position.
    */
   Map decodedMap = null;

   public int countAvailable(boolean recount) {
      if(this.ids == null) {
         return 0;
      } else if(!recount && this.decodedMap != null) {
         return this.ids.length * 2;
      } else {
         int count = 0;

         // Each ready file adds one, so an id with both files ready adds 2 and the total never
         // exceeds getCapacity.
         for(int index = 0; index < this.ids.length; ++index) {
            int id = this.ids[index];
            if(this.dataArchive.isFileReadyAt(id, (byte)53)) {
               ++count;
            }

            if(this.infoArchive.isFileReadyAt(id, (byte)21)) {
               ++count;
            }
         }

         return count;
      }
   }

   public void decodeAll(ObjectDecoder decoder, int unused) {
      // ids must be non-null here; each call replaces any previous map.
      this.decodedMap = new HashMap(this.ids.length);

      for(int index = 0; index < this.ids.length; ++index) {
         int id = this.ids[index];
         RenderContext context = AnimationDefinition.load(this.infoArchive, id, -285459768);
         byte[] data = this.dataArchive.readGroupDataSingle(id, (byte)8);
         // Every eager decode uses flag true, and the data and context are passed on without a
         // null check.
         Object decoded = decoder.decode(data, context, true, (byte)122);
         this.decodedMap.put(index, new CacheEntry2(decoded, context));
      }

   }

   public void resetDecoded(int unused) {
      this.decodedMap = null;
   }

   public int countEntriesByFlag(int unused) {
      // Same result as countLoaded(false): the shortcut total while decodedMap exists, otherwise a
      // fresh archive count.
      return this.countLoaded(false, -756389307);
   }

   public int countEntries() {
      return this.countLoaded(false, 1943906493);
   }

   public int getCapacity(byte unused) {
      // Two slots per id, one data file and one info file, matching the maximum that countLoaded
      // can return.
      return this.ids == null?0:this.ids.length * 2;
   }

   public Object getObject(ObjectDecoder decoder, int id, boolean withContext, boolean decodeFlag, int unused) {
      CacheEntry2 entry = this.findEntry(decoder, id, withContext, decodeFlag, -1427376200);
      return entry == null?null:entry.object;
   }

   public RenderContext getInfoWithSlot(ObjectDecoder decoder, int id, int unused) {
      // Forces a context and flag true, so this shares the cached entry under key id<<1|1.
      CacheEntry2 entry = this.findEntry(decoder, id, true, true, 1865916762);
      return entry == null?null:entry.context;
   }

   /**
    * Id -1 always yields null. Once decodedMap is built, a listed id is answered only from it and
    * never touches the LRU cache.
    */
   CacheEntry2 findEntry(ObjectDecoder decoder, int id, boolean withContext, boolean decodeFlag, int unused) {
      if(-1 == id) {
         return null;
      } else {
         // A linear scan of ids, so a listed id costs up to ids.length comparisons before any
         // cache use.
         if(this.ids != null && this.decodedMap != null) {
            for(int index = 0; index < this.ids.length; ++index) {
               if(id == this.ids[index]) {
                  return (CacheEntry2)this.decodedMap.get(index);
               }
            }
         }

         // cache key combines the id with the decode flag in the lowest bit
         CacheEntry2 entry = (CacheEntry2)this.cache.getCached(id << 1 | (decodeFlag?1:0));
         if(entry != null) {
            // An entry first cached without a context gets one filled in on a later request that
            // wants it; if that load fails, null is returned but the entry stays cached.
            if(withContext && entry.context == null) {
               RenderContext context = AnimationDefinition.load(this.infoArchive, id, -410389216);
               if(context == null) {
                  return null;
               }

               entry.context = context;
            }

            return entry;
         } else {
            // A missing data file or context returns null without caching anything, so a later
            // call tries the archives again.
            byte[] data = this.dataArchive.readGroupDataSingle(id, (byte)8);
            if(data == null) {
               return null;
            } else {
               RenderContext context = AnimationDefinition.load(this.infoArchive, id, -164069886);
               if(context == null) {
                  return null;
               } else {
                  // The context is loaded even when not wanted, but is stored only if withContext
                  // is set; otherwise a later request with a context reloads it.
                  if(withContext) {
                     entry = new CacheEntry2(decoder.decode(data, context, decodeFlag, (byte)82), context);
                  } else {
                     entry = new CacheEntry2(decoder.decode(data, context, decodeFlag, (byte)32), (RenderContext)null);
                  }

                  this.cache.put(entry, id << 1 | (decodeFlag?1:0));
                  return entry;
               }
            }
         }
      }
   }

   public void trimLru(byte unused) {
      this.cache.clear((short)-29736);
   }

   public int getSlotCount() {
      return this.ids == null?0:this.ids.length * 2;
   }

   public void flushLru(int unused) {
      this.cache.releaseCompletedNodes(-150673119);
   }

   public void clearDecodedMap() {
      this.decodedMap = null;
   }

   public void decodeAllWithDecoder(ObjectDecoder decoder) {
      this.decodedMap = new HashMap(this.ids.length);

      for(int index = 0; index < this.ids.length; ++index) {
         int id = this.ids[index];
         RenderContext context = AnimationDefinition.load(this.infoArchive, id, 1429421526);
         byte[] data = this.dataArchive.readGroupDataSingle(id, (byte)8);
         Object decoded = decoder.decode(data, context, true, (byte)120);
         this.decodedMap.put(index, new CacheEntry2(decoded, context));
      }

   }

   public int countLoadedEntries() {
      return this.countLoaded(false, 330194035);
   }

   public RenderContext getInfo(ObjectDecoder decoder, int id) {
      CacheEntry2 entry = this.findEntry(decoder, id, true, true, 1038643495);
      return entry == null?null:entry.context;
   }

   public int countLoaded(boolean recount, int unused) {
      if(this.ids == null) {
         return 0;
      } else if(!recount && this.decodedMap != null) {
         return this.ids.length * 2;
      } else {
         int count = 0;

         for(int index = 0; index < this.ids.length; ++index) {
            int id = this.ids[index];
            if(this.dataArchive.isFileReadyAt(id, (byte)87)) {
               ++count;
            }

            if(this.infoArchive.isFileReadyAt(id, (byte)31)) {
               ++count;
            }
         }

         return count;
      }
   }

   /**
    * Performs the same steps as findEntry, so any change to the key layout or lookup order must be
    * made in both.
    */
   CacheEntry2 loadEntry(ObjectDecoder decoder, int id, boolean withContext, boolean decodeFlag) {
      if(-1 == id) {
         return null;
      } else {
         if(this.ids != null && this.decodedMap != null) {
            for(int index = 0; index < this.ids.length; ++index) {
               if(id == this.ids[index]) {
                  return (CacheEntry2)this.decodedMap.get(index);
               }
            }
         }

         CacheEntry2 entry = (CacheEntry2)this.cache.getCached(id << 1 | (decodeFlag?1:0));
         if(entry != null) {
            if(withContext && entry.context == null) {
               RenderContext context = AnimationDefinition.load(this.infoArchive, id, -916094242);
               if(context == null) {
                  return null;
               }

               entry.context = context;
            }

            return entry;
         } else {
            byte[] data = this.dataArchive.readGroupDataSingle(id, (byte)8);
            if(data == null) {
               return null;
            } else {
               RenderContext context = AnimationDefinition.load(this.infoArchive, id, 1658826406);
               if(context == null) {
                  return null;
               } else {
                  if(withContext) {
                     entry = new CacheEntry2(decoder.decode(data, context, decodeFlag, (byte)93), context);
                  } else {
                     entry = new CacheEntry2(decoder.decode(data, context, decodeFlag, (byte)31), (RenderContext)null);
                  }

                  this.cache.put(entry, id << 1 | (decodeFlag?1:0));
                  return entry;
               }
            }
         }
      }
   }

   public Object fetchObject(ObjectDecoder decoder, int id, boolean withContext, boolean decodeFlag) {
      // Same lookup as getObject and peekObject; all three return only the decoded object.
      CacheEntry2 entry = this.findEntry(decoder, id, withContext, decodeFlag, 1575406742);
      return entry == null?null:entry.object;
   }

   public Object peekObject(ObjectDecoder decoder, int id, boolean withContext, boolean decodeFlag) {
      CacheEntry2 entry = this.findEntry(decoder, id, withContext, decodeFlag, -569776004);
      return entry == null?null:entry.object;
   }

   public void removeFromLru(int value, byte unused) {
      this.cache.updateExpiry(value, -1513201238);
   }

   public void clearLru() {
      this.cache.clear((short)-14455);
   }

   public RenderContext fetchInfo(ObjectDecoder decoder, int id) {
      CacheEntry2 entry = this.findEntry(decoder, id, true, true, -1306248012);
      return entry == null?null:entry.context;
   }

   /**
    * The array is kept by reference, so later changes the caller makes to it change which ids this
    * cache lists.
    */
   public ObjectCache2(ArchiveCache dataArchive, ArchiveCache infoArchive, int[] ids) {
      this.dataArchive = dataArchive;
      this.infoArchive = infoArchive;
      if(ids != null) {
         this.ids = ids;
      } else {
         this.ids = null;
      }

   }

   public void flushAllLru() {
      this.cache.releaseCompletedNodes(-150673119);
   }

   public void trimAllLru() {
      this.cache.clear((short)-28611);
   }

   public void evictSlot(int value) {
      this.cache.updateExpiry(value, -1513201238);
   }

   public RenderContext resolveInfo(ObjectDecoder decoder, int id) {
      CacheEntry2 entry = this.findEntry(decoder, id, true, true, 1225909154);
      return entry == null?null:entry.context;
   }

   public void flushLruEntries() {
      this.cache.releaseCompletedNodes(-150673119);
   }

   static final void applyStringOp(LocationDefinition location, WidgetEntries entries, ScriptStack stack, int unused) {
      // Pops a string from the object stack and updates the name only when it differs.
      String text = (String)stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
      if(!text.equals(location.name)) {
         location.name = text;
         RequestQueue.markVisible(location, 1465104083);
      }

      // This check runs whether or not the name changed, and refreshes only when the scaled
      // linkedId is -1 and entries is not sealed.
      if(-1 == 471193083 * location.linkedId && !entries.sealed) {
         TriStateOption.refreshSlot(location.id * 1348581957, -2146770047);
      }

   }

   static final void executeOnTarget(ScriptStack stack, int unused) {
      // The alternate frame takes precedence whenever altFrameActive is set.
      ScriptFrame frame = stack.altFrameActive?stack.altFrame:stack.mainFrame;
      LocationDefinition location = frame.location;
      ClientUtils.runVarOp(location, stack, (byte)56);
   }

   static final void executeOnTargetPair(ScriptStack stack, int unused) {
      ScriptFrame frame = stack.altFrameActive?stack.altFrame:stack.mainFrame;
      LocationDefinition location = frame.location;
      WidgetEntries entries = frame.widgets;
      AnimationActor.setStringVariable(location, entries, stack, 1052770230);
   }

   static final void appendIntToString(ScriptStack stack, int unused) {
      // The string and the int come from separate stacks, so the order of the two pops does not
      // matter; one string is pushed back.
      String text = (String)stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
      int number = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = text + ScriptHelper.formatNumber(number, true, (byte)0);
   }

   public static int hashString(CharSequence text, byte unused) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         // (hash << 5) - hash is hash * 31, so this is a base-31 rolling hash that wraps on
         // overflow; two chars with values 1 and 2 give 31 * 1 + 2 = 33, and an empty sequence
         // gives 0.
         hash = (hash << 5) - hash + CharHasher.getByteValue(text.charAt(index), 1283703968);
      }

      return hash;
   }

   /**
    * Matches the name or the previous name, ignoring case. A null name is never found.
    */
   public static boolean isInNameList(String name, int unused) {
      if(name == null) {
         return false;
      } else {
         // The loop bound is the scaled ignoreCount; a null name or previousName on an entry does
         // not throw here, because equalsIgnoreCase returns false for a null argument.
         for(int index = 0; index < client.ignoreCount * 1825076179; ++index) {
            ClientHelper helper = client.ignores[index];
            if(name.equalsIgnoreCase(helper.name)) {
               return true;
            }

            if(name.equalsIgnoreCase(helper.previousName)) {
               return true;
            }
         }

         return false;
      }
   }

   static final void hasStoredBuffer(ScriptStack stack, int unused) {
      // Pops the key and always pushes one int: 1 only when the store exists and holds a buffer
      // for that key, otherwise 0.
      int key = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      if(LookupLoaderSub1.bitsStore != null) {
         RSBitsBuffer buffer = LookupLoaderSub1.bitsStore.get(key);
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = buffer != null?1:0;
      } else {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
      }

   }
}

/*
 * Keeps key-to-value pairs in a map whose entries are also held in two queues: one that evicts by
 * age, and one that picks a victim when a bounded cache is full. Each get, put or remove locks the
 * instance and, when a time-to-live is set, first drops stale entries, then refreshes the touched
 * entry's timestamp and queue positions through updateEntry. A decoded capacity of -1 means
 * unbounded, and such a cache never creates the access queue. The static methods at the end are
 * separate helpers: a script stack operation, a call on two shared caches, a power-of-two test, a
 * record loader and a sound pool reset.
 */
import java.util.HashMap;
import java.util.Map;

/**
 * Every public operation synchronizes on the instance, so the map and both queues are only changed
 * under one lock.
 */
public final class ExpiringCache {

   // Numeric fields are stored multiplied by fixed constants and decoded on every read.
   long ttl;
   /**
    * Holds every mapped entry; the eviction loop treats its head as the entry with the oldest
    * stamp, so an entry must be taken out and re-added whenever its stamp changes.
    */
   EntryQueue expiryQueue;
   /**
    * Null unless capacity is bounded; it then holds the same entries as the map, and its head is
    * the entry dropped when the cache is full.
    */
   EntryQueue accessQueue;
   MinimapIconMode mode;
   /**
    * Maps each key to its SortableEntry; both queues mirror this map, so each removal here is
    * paired with removals from the queues.
    */
   Map entries;
   int capacity;


   public Object put(Object key, Object value, byte flag) {
      synchronized(this) {
         Object result;
         // Expiry runs before the lookup, so a stale entry for this key counts as absent and is
         // replaced rather than updated.
         if(-6021777120388636133L * this.ttl != -1L) {
            this.evictExpired(-1085489913);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         Object previous;
         if(entry != null) {
            previous = entry.value;
            entry.value = value;
            // An existing key keeps its slot and does not count against capacity; the entry is
            // restamped and the old value is returned.
            this.updateEntry(entry, false, -1228741271);
            result = previous;
         } else {
            // A full bounded cache drops the head of the access queue first.
            if(this.isBounded(1526746058) && this.entries.size() == -1231067187 * this.capacity) {
               entry = this.accessQueue.remove();
               this.entries.remove(entry.key);
               this.expiryQueue.remove(entry);
            }

            entry = new SortableEntry(value, key);
            this.entries.put(key, entry);
            // Passing true skips the queue removals in updateEntry, which would find nothing for
            // an entry that was never queued.
            this.updateEntry(entry, true, -874918260);
            result = null;
         }

         return result;
      }
   }

   ExpiringCache(long ttl, int capacity, MinimapIconMode mode) {
      this.ttl = ttl * 8629396857014904851L;
      this.capacity = capacity * 1717820677;
      this.mode = mode;
      // The unbounded case starts the map and expiry queue at 64 slots and leaves accessQueue
      // null, which is why every accessQueue use is guarded by isBounded.
      if(this.capacity * -1231067187 == -1) {
         this.entries = new HashMap(64);
         this.expiryQueue = new EntryQueue(64);
         this.accessQueue = null;
      } else {
         // A bounded cache needs a mode because updateEntry switches on mode.id to set each
         // entry's priority.
         if(this.mode == null) {
            throw new IllegalArgumentException("");
         }

         this.entries = new HashMap(-1231067187 * this.capacity);
         this.expiryQueue = new EntryQueue(-1231067187 * this.capacity);
         this.accessQueue = new EntryQueue(-1231067187 * this.capacity);
      }

   }

   /**
    * True unless the decoded capacity is the -1 sentinel; hasSizeLimit, hasCapacity and isCapped
    * compute the same test.
    */
   boolean isBounded(int flag) {
      return -1 != -1231067187 * this.capacity;
   }

   public Object remove(Object key) {
      synchronized(this) {
         Object result;
         if(-1L != -6021777120388636133L * this.ttl) {
            this.evictExpired(-1085489913);
         }

         // Unmapping first yields the entry whose queue slots must then be dropped; a missing key
         // returns null and leaves the queues unchanged.
         SortableEntry entry = (SortableEntry)this.entries.remove(key);
         if(entry != null) {
            this.expiryQueue.remove(entry);
            if(this.isBounded(-1423513780)) {
               this.accessQueue.remove(entry);
            }

            Object value = entry.value;
            result = value;
         } else {
            result = null;
         }

         return result;
      }
   }

   public Object removeIgnoringFlag(Object key, int flag) {
      synchronized(this) {
         Object result;
         if(-1L != -6021777120388636133L * this.ttl) {
            this.evictExpired(-1085489913);
         }

         SortableEntry entry = (SortableEntry)this.entries.remove(key);
         Object value;
         if(entry != null) {
            this.expiryQueue.remove(entry);
            if(this.isBounded(1553763753)) {
               this.accessQueue.remove(entry);
            }

            value = entry.value;
            result = value;
         } else {
            result = null;
         }

         return result;
      }
   }

   /**
    * Restamps an entry and places it back in the queues so its position reflects the new time;
    * put, store, get, lookup and fetch all go through here.
    */
   void updateEntry(SortableEntry entry, boolean isNew, int flag) {
      if(!isNew) {
         this.expiryQueue.remove(entry);
         // In a bounded cache every mapped entry must also be in the access queue, so a failed
         // removal means the structures have drifted apart and is reported as an error.
         if(this.isBounded(1867745211) && !this.accessQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      // The stamp is taken after removal and before re-adding, so the queues order the entry by
      // this new time.
      entry.extraValue = System.currentTimeMillis() * 2672150351362582425L;
      if(this.isBounded(996814606)) {
         // Mode 0 shifts the priority by a fixed step on each touch, while mode 1 derives it from
         // the new stamp; any other mode leaves the priority as it was.
         switch(-1084217765 * this.mode.id) {
         case 0:
            entry.priority += -144761126401053203L;
            break;
         case 1:
            entry.priority = entry.extraValue * -7756765724840141451L;
            break;
         default:
            break;
         }

         this.accessQueue.add(entry);
      }

      // Every entry joins the expiry queue whether or not the cache is bounded.
      this.expiryQueue.add(entry);
   }

   public Object get(Object key, byte flag) {
      synchronized(this) {
         Object result;
         if(this.ttl * -6021777120388636133L != -1L) {
            this.evictExpired(-1085489913);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         Object value;
         if(entry == null) {
            value = null;
            return value;
         } else {
            // A hit refreshes the stamp, so time-to-live counts from the last read or write and
            // not from insertion.
            this.updateEntry(entry, false, -1083748463);
            value = entry.value;
            result = value;
            return result;
         }
      }
   }

   public Object delete(Object key) {
      synchronized(this) {
         Object result;
         if(-1L != -6021777120388636133L * this.ttl) {
            this.evictExpired(-1085489913);
         }

         SortableEntry entry = (SortableEntry)this.entries.remove(key);
         if(entry != null) {
            this.expiryQueue.remove(entry);
            if(this.isBounded(1598996749)) {
               this.accessQueue.remove(entry);
            }

            Object value = entry.value;
            result = value;
         } else {
            result = null;
         }

         return result;
      }
   }

   /**
    * Runs no expiry pass; it empties the map and queues together so none of them keeps entries the
    * others lack.
    */
   public void clear(int flag) {
      synchronized(this) {
         this.entries.clear();
         this.expiryQueue.clear();
         if(this.isBounded(314486453)) {
            this.accessQueue.clear();
         }

      }
   }

   boolean hasSizeLimit() {
      return -1 != -1231067187 * this.capacity;
   }

   boolean hasCapacity() {
      return -1 != -1231067187 * this.capacity;
   }

   boolean isCapped() {
      return -1 != -1231067187 * this.capacity;
   }

   public Object lookup(Object key) {
      synchronized(this) {
         Object result;
         if(this.ttl * -6021777120388636133L != -1L) {
            this.evictExpired(-1085489913);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         Object value;
         if(entry == null) {
            value = null;
            return value;
         } else {
            this.updateEntry(entry, false, -505652166);
            value = entry.value;
            result = value;
            return result;
         }
      }
   }

   public Object fetch(Object key) {
      synchronized(this) {
         Object result;
         if(this.ttl * -6021777120388636133L != -1L) {
            this.evictExpired(-1085489913);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         Object value;
         if(entry == null) {
            value = null;
            return value;
         } else {
            this.updateEntry(entry, false, -2122433667);
            value = entry.value;
            result = value;
            return result;
         }
      }
   }

   public Object store(Object key, Object value) {
      synchronized(this) {
         Object result;
         if(-6021777120388636133L * this.ttl != -1L) {
            this.evictExpired(-1085489913);
         }

         SortableEntry entry = (SortableEntry)this.entries.get(key);
         Object previous;
         if(entry != null) {
            previous = entry.value;
            entry.value = value;
            this.updateEntry(entry, false, -1958775547);
            result = previous;
         } else {
            // Same eviction and insert path as put, without the byte argument.
            if(this.isBounded(1852458286) && this.entries.size() == -1231067187 * this.capacity) {
               entry = this.accessQueue.remove();
               this.entries.remove(entry.key);
               this.expiryQueue.remove(entry);
            }

            entry = new SortableEntry(value, key);
            this.entries.put(key, entry);
            this.updateEntry(entry, true, 1749826064);
            result = null;
         }

         return result;
      }
   }

   // Drops every entry whose last access is older than the time-to-live.
   void evictExpired(int flag) {
      if(this.ttl * -6021777120388636133L == -1L) {
         throw new IllegalStateException("");
      } else {
         // With a ttl of 5000 and a clock of 100000, the cutoff is 95000, so an entry stamped
         // 94000 is dropped and one stamped 96000 ends the loop.
         long cutoff = System.currentTimeMillis() - -6021777120388636133L * this.ttl;

         while(!this.expiryQueue.isEmpty()) {
            SortableEntry entry = this.expiryQueue.peek();
            // Stopping at the first entry that is still fresh relies on the expiry queue keeping
            // the oldest stamp at its head.
            if(entry.extraValue * 5492939965461134505L >= cutoff) {
               break;
            }

            this.entries.remove(entry.key);
            this.expiryQueue.remove(entry);
            if(this.isBounded(1111993562)) {
               this.accessQueue.remove(entry);
            }
         }

      }
   }

   public void clearAll() {
      synchronized(this) {
         this.entries.clear();
         this.expiryQueue.clear();
         if(this.isBounded(-429443789)) {
            this.accessQueue.clear();
         }

      }
   }

   public Object removeValue(Object key) {
      synchronized(this) {
         Object result;
         if(-1L != -6021777120388636133L * this.ttl) {
            this.evictExpired(-1085489913);
         }

         SortableEntry entry = (SortableEntry)this.entries.remove(key);
         if(entry != null) {
            this.expiryQueue.remove(entry);
            if(this.isBounded(-512835803)) {
               this.accessQueue.remove(entry);
            }

            Object value = entry.value;
            result = value;
         } else {
            result = null;
         }

         return result;
      }
   }

   /**
    * Repeats evictExpired step for step; it takes no lock, so callers must hold this instance's
    * monitor, and it throws when no ttl is set.
    */
   void purgeExpired() {
      if(this.ttl * -6021777120388636133L == -1L) {
         throw new IllegalStateException("");
      } else {
         long cutoff = System.currentTimeMillis() - -6021777120388636133L * this.ttl;

         while(!this.expiryQueue.isEmpty()) {
            SortableEntry entry = this.expiryQueue.peek();
            if(entry.extraValue * 5492939965461134505L >= cutoff) {
               break;
            }

            this.entries.remove(entry.key);
            this.expiryQueue.remove(entry);
            if(this.isBounded(-1190380101)) {
               this.accessQueue.remove(entry);
            }
         }

      }
   }

   /**
    * Another copy of the same eviction loop, with the same rules on locking and on the ttl
    * sentinel.
    */
   void expireEntries() {
      if(this.ttl * -6021777120388636133L == -1L) {
         throw new IllegalStateException("");
      } else {
         long cutoff = System.currentTimeMillis() - -6021777120388636133L * this.ttl;

         while(!this.expiryQueue.isEmpty()) {
            SortableEntry entry = this.expiryQueue.peek();
            if(entry.extraValue * 5492939965461134505L >= cutoff) {
               break;
            }

            this.entries.remove(entry.key);
            this.expiryQueue.remove(entry);
            if(this.isBounded(346493182)) {
               this.accessQueue.remove(entry);
            }
         }

      }
   }

   public void clearEntries() {
      synchronized(this) {
         this.entries.clear();
         this.expiryQueue.clear();
         if(this.isBounded(288153626)) {
            this.accessQueue.clear();
         }

      }
   }

   /**
    * Delegates with a ttl of -1, the value that each eviction check compares the decoded ttl
    * against.
    */
   public ExpiringCache(int capacity, MinimapIconMode mode) {
      this(-1L, capacity, mode);
   }

   public void clearCache() {
      synchronized(this) {
         this.entries.clear();
         this.expiryQueue.clear();
         if(this.isBounded(245828183)) {
            this.accessQueue.clear();
         }

      }
   }

   // Pops three ints off the script stack and pushes the evaluator's result.
   static final void invokeThreeArgs(ScriptStack stack, int flag) {
      stack.intStackPointer -= 575214041;
      // After the pointer drops, the three operands sit at the decoded index and the two slots
      // above it.
      int first = stack.intStack[857676603 * stack.intStackPointer];
      int second = stack.intStack[1 + stack.intStackPointer * 857676603];
      int third = stack.intStack[857676603 * stack.intStackPointer + 2];
      // The pointer is advanced before the write, so the result lands in the slot just below the
      // new top.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.parameterTable.getBitField(first, second, third, -1017071160);
   }

   public static void removeFromBothCaches(int id, int flag) {
      // Each shared cache is locked separately, one after the other, and id is passed to
      // updateExpiry on each; the two locks are never held together.
      synchronized(NativeTerrainModel.primaryCache) {
         NativeTerrainModel.primaryCache.updateExpiry(id, -1513201238);
      }

      synchronized(NativeTerrainModel.secondaryCache) {
         NativeTerrainModel.secondaryCache.updateExpiry(id, -1513201238);
      }
   }

   public static boolean isPowerOfTwo(int value, int flag) {
      // x & -x keeps only the lowest set bit, so 8 gives 8 and true, while 12 gives 4 and false; 0
      // and Integer.MIN_VALUE also return true.
      return (value & -value) == value;
   }

   public static RenderContext loadRecord(ArchiveCache archive, int group, int file, short flag) {
      byte[] data = archive.readFile(group, file, (byte)29);
      // A null read from the archive is passed on as null instead of building a RenderContext.
      return data == null?null:new RenderContext(data);
   }

   public static void resetPool(int flag) {
      // Replaces the array with 50 empty slots and zeroes the count, so earlier sound effects are
      // no longer reachable through these fields.
      SoundManager.soundEffects = new PendingEntity[50];
      SoundManager.soundEffectCount = 0;
   }
}

/**
 * A cache of values keyed by CacheKey that is bounded by a size budget. Each entry is indexed in
 * nodeTable under its 64-bit hash and also kept in nodeList in use order. An insert charges its
 * size against freeSpace and evicts from the front of nodeList until the budget is no longer
 * negative. A hit resets the entry's age. Expiry passes age hard entries and demote those past
 * maxAge to soft ones, and soft entries whose value was reclaimed are dropped. Several methods
 * here have identical bodies.
 */
public class ResourceCache2 {
   int capacity;
   /**
    * Equals capacity minus the sizes charged by the entries present; an insert can push it below
    * zero briefly before eviction brings it back.
    */
   int freeSpace;
   LinkedNodeTable nodeTable;
   /**
    * Holds every entry; insertion evicts from its first position, and the expiry passes walk it
    * from first to last.
    */
   CircularNodeList nodeList = new CircularNodeList();

   /**
    * Detaches the node through both unlink calls and credits its size, which is kept in node.key,
    * back to freeSpace; null is ignored.
    */
   final void releaseEntry(ReferenceNode node) {
      if(node != null) {
         node.unlink(1761989621);
         node.unlink2(1766648050);
         this.freeSpace += node.key;
      }
   }

   public final int getCapacity() {
      return this.capacity;
   }

   public final void putEntry(Object value, CacheKey key) {
      this.insertEntry(value, key, 1);
   }

   final void removeByKey(CacheKey key) {
      // Different keys can share a hash, so each candidate from findNode/continueSearch is
      // confirmed with isSameAs; only the first match is discarded.
      long hash = key.getCrc64();

      for(ReferenceNode node = (ReferenceNode)this.nodeTable.findNode(hash); node != null; node = (ReferenceNode)this.nodeTable.continueSearch(-1404957025)) {
         if(node.keyable.isSameAs(key)) {
            this.discardEntry(node);
            break;
         }
      }

   }

   public final void putEntryAlt(Object value, CacheKey key) {
      this.insertEntry(value, key, 1);
   }

   /**
    * Fails when size exceeds capacity, because even an empty cache could not hold the entry.
    */
   final void insertEntry(Object value, CacheKey key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         // Removing any old entry for the key first refunds its size, so a replacement is not
         // charged twice.
         this.removeByKey(key);
         this.freeSpace -= size;

         // With capacity 3, three entries of size 1 and freeSpace 0, inserting size 1 drops
         // freeSpace to -1; one node is popped from the front and refunded, which brings it back
         // to 0 and stops the loop.
         while(this.freeSpace < 0) {
            ReferenceNode evicted = (ReferenceNode)this.nodeList.popFirst((byte)101);
            this.discardEntry(evicted);
         }

         HardReferenceNode entry = new HardReferenceNode(key, value, size);
         this.nodeTable.put(entry, key.getCrc64());
         this.nodeList.enqueue(entry, 1804733204);
         // A fresh entry starts at age 0, so the expiry passes count from here.
         entry.age = 0L;
      }
   }

   public final void expireEntries(int maxAge) {
      for(ReferenceNode node = (ReferenceNode)this.nodeList.first((byte)0); node != null; node = (ReferenceNode)this.nodeList.nextCursorAndStep(-249725112)) {
         // Each pass advances the age of every hard entry and demotes it once the age exceeds
         // maxAge; a soft entry whose value has been reclaimed (peek is null) is removed and its
         // size refunded.
         if(node.isSoft()) {
            if(node.peek() == null) {
               node.unlink(946479169);
               node.unlink2(1470186561);
               this.freeSpace += node.key;
            }
         } else if((node.age += -7176693058454817937L) * -8468100825878049905L > maxAge) {
            // Aged hard entries are demoted to soft references
            SoftReferenceNode softNode = new SoftReferenceNode(node.keyable, node.peek(), node.key);
            // The soft node is indexed under a hash taken from the old node and linked right after
            // it, so its list position is kept; the size carries over, so freeSpace is unchanged.
            this.nodeTable.put(softNode, ((RSBitsBuffer) node).key * 1832417172778761211L);
            ObjectCacheLoader.linkAfter(softNode, node, (byte)109);
            node.unlink(-236630820);
            node.unlink2(1980393649);
         }
      }

   }

   /**
    * Empties both structures and restores the full budget.
    */
   public final void reset() {
      this.nodeList.clearNodes(16711935);
      this.nodeTable.clearAll((byte)0);
      this.freeSpace = this.capacity;
   }

   public final int getMaxSize() {
      return this.capacity;
   }

   public final int getFreeSpace() {
      return this.freeSpace;
   }

   public final void putEntryCopy(Object value, CacheKey key) {
      this.insertEntry(value, key, 1);
   }

   public final Object getEntry(CacheKey key) {
      long hash = key.getCrc64();

      for(ReferenceNode node = (ReferenceNode)this.nodeTable.findNode(hash); node != null; node = (ReferenceNode)this.nodeTable.continueSearch(-414635640)) {
         if(node.keyable.isSameAs(key)) {
            // A null value means a soft entry's referent was reclaimed.
            Object value = node.peek();
            if(value != null) {
               if(node.isSoft()) {
                  // Promote a soft entry back to a hard reference on access
                  HardReferenceNode hardNode = new HardReferenceNode(key, value, node.key);
                  // The hard copy is indexed under the old node's hash and enqueued with age 0,
                  // then the soft node is unlinked; the size moves with it, so freeSpace stays the
                  // same.
                  this.nodeTable.put(hardNode, ((RSBitsBuffer) node).key * 1832417172778761211L);
                  this.nodeList.enqueue(hardNode, 1859319828);
                  hardNode.age = 0L;
                  node.unlink(1967919159);
                  node.unlink2(1995905405);
               } else {
                  // A hard hit is enqueued again and its age cleared, so expiry treats it as
                  // freshly used.
                  this.nodeList.enqueue(node, 1746574084);
                  node.age = 0L;
               }

               return value;
            }

            // A match whose value is gone is removed and refunded, and the search goes on through
            // the remaining candidates.
            node.unlink(-1132116685);
            node.unlink2(1611715707);
            this.freeSpace += node.key;
         }
      }

      // Returned on a miss and also when the only match had been reclaimed.
      return null;
   }

   /**
    * Performs the same lookup, promotion and cleanup as getEntry.
    */
   public final Object getEntryAlt(CacheKey key) {
      long hash = key.getCrc64();

      for(ReferenceNode node = (ReferenceNode)this.nodeTable.findNode(hash); node != null; node = (ReferenceNode)this.nodeTable.continueSearch(-439611165)) {
         if(node.keyable.isSameAs(key)) {
            Object value = node.peek();
            if(value != null) {
               if(node.isSoft()) {
                  HardReferenceNode hardNode = new HardReferenceNode(key, value, node.key);
                  this.nodeTable.put(hardNode, ((RSBitsBuffer) node).key * 1832417172778761211L);
                  this.nodeList.enqueue(hardNode, 1972695417);
                  hardNode.age = 0L;
                  node.unlink(2059938999);
                  node.unlink2(1627776731);
               } else {
                  this.nodeList.enqueue(node, 1816696129);
                  node.age = 0L;
               }

               return value;
            }

            node.unlink(1111572853);
            node.unlink2(607251087);
            this.freeSpace += node.key;
         }
      }

      return null;
   }

   /**
    * Applies the same aging and demotion as expireEntries.
    */
   public final void expireEntriesAlt(int maxAge) {
      for(ReferenceNode node = (ReferenceNode)this.nodeList.first((byte)0); node != null; node = (ReferenceNode)this.nodeList.nextCursorAndStep(1178976893)) {
         if(node.isSoft()) {
            if(node.peek() == null) {
               node.unlink(1813170511);
               node.unlink2(-1076347741);
               this.freeSpace += node.key;
            }
         } else if((node.age += -7176693058454817937L) * -8468100825878049905L > maxAge) {
            SoftReferenceNode softNode = new SoftReferenceNode(node.keyable, node.peek(), node.key);
            this.nodeTable.put(softNode, ((RSBitsBuffer) node).key * 1832417172778761211L);
            ObjectCacheLoader.linkAfter(softNode, node, (byte)123);
            node.unlink(-731614982);
            node.unlink2(-120414841);
         }
      }

   }

   /**
    * Performs the same lookup as getEntry.
    */
   public final Object getEntryCopy(CacheKey key) {
      long hash = key.getCrc64();

      for(ReferenceNode node = (ReferenceNode)this.nodeTable.findNode(hash); node != null; node = (ReferenceNode)this.nodeTable.continueSearch(-436124157)) {
         if(node.keyable.isSameAs(key)) {
            Object value = node.peek();
            if(value != null) {
               if(node.isSoft()) {
                  HardReferenceNode hardNode = new HardReferenceNode(key, value, node.key);
                  this.nodeTable.put(hardNode, ((RSBitsBuffer) node).key * 1832417172778761211L);
                  this.nodeList.enqueue(hardNode, 1747446359);
                  hardNode.age = 0L;
                  node.unlink(-351751473);
                  node.unlink2(-1136327540);
               } else {
                  this.nodeList.enqueue(node, 2138942466);
                  node.age = 0L;
               }

               return value;
            }

            node.unlink(1234782810);
            node.unlink2(-377993216);
            this.freeSpace += node.key;
         }
      }

      return null;
   }

   /**
    * Has the same body as releaseEntry; null is ignored.
    */
   final void releaseEntryQuietly(ReferenceNode node) {
      if(node != null) {
         node.unlink(26632003);
         node.unlink2(1252104292);
         this.freeSpace += node.key;
      }
   }

   final void releaseEntryForced(ReferenceNode node) {
      if(node != null) {
         node.unlink(-1777219653);
         node.unlink2(-152007800);
         this.freeSpace += node.key;
      }
   }

   public final int getRemainingSpace() {
      return this.freeSpace;
   }

   /**
    * Performs the same single-match removal as removeByKey.
    */
   final void removeByKeyAlt(CacheKey key) {
      long hash = key.getCrc64();

      for(ReferenceNode node = (ReferenceNode)this.nodeTable.findNode(hash); node != null; node = (ReferenceNode)this.nodeTable.continueSearch(-2028234571)) {
         if(node.keyable.isSameAs(key)) {
            this.discardEntry(node);
            break;
         }
      }

   }

   public final void putEntryLatest(Object value, CacheKey key) {
      this.insertEntry(value, key, 1);
   }

   public ResourceCache2(int capacity) {
      this.capacity = capacity;
      // With capacity 0 every insert throws, because even size 1 exceeds it.
      this.freeSpace = capacity;
      // Bucket count: largest power of two below the capacity, at least one
      int tableSize = 1;

      // Capacity 100 doubles the size from 1 up to 64 and stops, because 128 is not below 100;
      // capacity 64 gives 32, and a capacity of 2 or less leaves 1.
      while(tableSize + tableSize < capacity) {
         tableSize += tableSize;
      }

      this.nodeTable = new LinkedNodeTable(tableSize);
   }

   /**
    * Performs the same lookup as getEntry.
    */
   public final Object getEntryLatest(CacheKey key) {
      long hash = key.getCrc64();

      for(ReferenceNode node = (ReferenceNode)this.nodeTable.findNode(hash); node != null; node = (ReferenceNode)this.nodeTable.continueSearch(-2124046888)) {
         if(node.keyable.isSameAs(key)) {
            Object value = node.peek();
            if(value != null) {
               if(node.isSoft()) {
                  HardReferenceNode hardNode = new HardReferenceNode(key, value, node.key);
                  this.nodeTable.put(hardNode, ((RSBitsBuffer) node).key * 1832417172778761211L);
                  this.nodeList.enqueue(hardNode, 1781539227);
                  hardNode.age = 0L;
                  node.unlink(-1767297741);
                  node.unlink2(627741725);
               } else {
                  this.nodeList.enqueue(node, 1763368442);
                  node.age = 0L;
               }

               return value;
            }

            node.unlink(-1534463275);
            node.unlink2(-293490369);
            this.freeSpace += node.key;
         }
      }

      return null;
   }

   /**
    * Has the same body as insertEntry, including the throw when size exceeds capacity.
    */
   final void insertEntryAlt(Object value, CacheKey key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeByKey(key);
         this.freeSpace -= size;

         while(this.freeSpace < 0) {
            ReferenceNode evicted = (ReferenceNode)this.nodeList.popFirst((byte)66);
            this.discardEntry(evicted);
         }

         HardReferenceNode entry = new HardReferenceNode(key, value, size);
         this.nodeTable.put(entry, key.getCrc64());
         this.nodeList.enqueue(entry, 1925691336);
         entry.age = 0L;
      }
   }

   /**
    * Has the same body as insertEntry.
    */
   final void insertEntryForced(Object value, CacheKey key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeByKey(key);
         this.freeSpace -= size;

         while(this.freeSpace < 0) {
            ReferenceNode evicted = (ReferenceNode)this.nodeList.popFirst((byte)88);
            this.discardEntry(evicted);
         }

         HardReferenceNode entry = new HardReferenceNode(key, value, size);
         this.nodeTable.put(entry, key.getCrc64());
         this.nodeList.enqueue(entry, 2062752600);
         entry.age = 0L;
      }
   }

   /**
    * The shared removal step that removeByKey and insertion eviction call; the node's size returns
    * to the budget.
    */
   final void discardEntry(ReferenceNode node) {
      if(node != null) {
         node.unlink(-621800860);
         node.unlink2(350516184);
         this.freeSpace += node.key;
      }
   }

   /**
    * Applies the same aging and demotion as expireEntries.
    */
   public final void expireEntriesLate(int maxAge) {
      for(ReferenceNode node = (ReferenceNode)this.nodeList.first((byte)0); node != null; node = (ReferenceNode)this.nodeList.nextCursorAndStep(436163353)) {
         if(node.isSoft()) {
            if(node.peek() == null) {
               node.unlink(-478415885);
               node.unlink2(608603971);
               this.freeSpace += node.key;
            }
         } else if((node.age += -7176693058454817937L) * -8468100825878049905L > maxAge) {
            SoftReferenceNode softNode = new SoftReferenceNode(node.keyable, node.peek(), node.key);
            this.nodeTable.put(softNode, ((RSBitsBuffer) node).key * 1832417172778761211L);
            ObjectCacheLoader.linkAfter(softNode, node, (byte)103);
            node.unlink(-998056502);
            node.unlink2(-448121865);
         }
      }

   }

   /**
    * Applies the same aging and demotion as expireEntries.
    */
   public final void expireEntriesFinal(int maxAge) {
      for(ReferenceNode node = (ReferenceNode)this.nodeList.first((byte)0); node != null; node = (ReferenceNode)this.nodeList.nextCursorAndStep(1642236178)) {
         if(node.isSoft()) {
            if(node.peek() == null) {
               node.unlink(-1964855878);
               node.unlink2(1042184100);
               this.freeSpace += node.key;
            }
         } else if((node.age += -7176693058454817937L) * -8468100825878049905L > maxAge) {
            SoftReferenceNode softNode = new SoftReferenceNode(node.keyable, node.peek(), node.key);
            this.nodeTable.put(softNode, ((RSBitsBuffer) node).key * 1832417172778761211L);
            ObjectCacheLoader.linkAfter(softNode, node, (byte)116);
            node.unlink(957003479);
            node.unlink2(-1432746015);
         }
      }

   }

   /**
    * Has the same body as reset.
    */
   public final void resetAll() {
      this.nodeList.clearNodes(16711935);
      this.nodeTable.clearAll((byte)0);
      this.freeSpace = this.capacity;
   }

   public final void resetCache() {
      this.nodeList.clearNodes(16711935);
      this.nodeTable.clearAll((byte)0);
      this.freeSpace = this.capacity;
   }

   /**
    * Has the same body as insertEntry.
    */
   final void insertEntryChecked(Object value, CacheKey key, int size) {
      if(size > this.capacity) {
         throw new IllegalStateException();
      } else {
         this.removeByKey(key);
         this.freeSpace -= size;

         while(this.freeSpace < 0) {
            ReferenceNode evicted = (ReferenceNode)this.nodeList.popFirst((byte)7);
            this.discardEntry(evicted);
         }

         HardReferenceNode entry = new HardReferenceNode(key, value, size);
         this.nodeTable.put(entry, key.getCrc64());
         this.nodeList.enqueue(entry, 1734790178);
         entry.age = 0L;
      }
   }

   public final int getCapacityAlt() {
      return this.capacity;
   }

   public final int getCapacityCopy() {
      return this.capacity;
   }

   public final int getFreeSpaceAlt() {
      return this.freeSpace;
   }

   public final void decayEntries() {
      // Removes every soft entry whether or not its value is still reachable and refunds its size;
      // hard entries and their ages are left unchanged.
      for(ReferenceNode node = (ReferenceNode)this.nodeList.first((byte)0); node != null; node = (ReferenceNode)this.nodeList.nextCursorAndStep(933369755)) {
         if(node.isSoft()) {
            node.unlink(-15066235);
            node.unlink2(-755866384);
            this.freeSpace += node.key;
         }
      }

   }

   public final void decayEntriesAlt() {
      // Has the same body as decayEntries.
      for(ReferenceNode node = (ReferenceNode)this.nodeList.first((byte)0); node != null; node = (ReferenceNode)this.nodeList.nextCursorAndStep(416891738)) {
         if(node.isSoft()) {
            node.unlink(1657442518);
            node.unlink2(-1222263957);
            this.freeSpace += node.key;
         }
      }

   }
}

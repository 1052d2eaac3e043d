/*
 * Keeps a free list of reusable nodes, each holding an owner reference, and adds two script-stack
 * handlers. obtain takes the head of PoolNodeFreeList or allocates a new node when the list is
 * empty. recycle, recycleWithFlag, release and free each clear the owner and push the node back
 * while the pool is under its limit. The static handlers pop their arguments from a ScriptStack
 * and push their results onto its int stack.
 */
import java.io.File;

public class PoolNode {
   public ChainedEntity owner;
   public PoolNode nextFree;
   // Stored scaled by an obfuscation multiplier
   static int freeCount = 0;
   public static int sharedIndex;
   public static ArchiveCache archiveCache;
   public static int sharedOffset;

   void recycle() {
      // Once the scaled count reaches 500 the node is not pushed back and is left for the garbage
      // collector.
      if(1909712579 * freeCount < 500) {
         // Clearing owner keeps a pooled node from holding its old entity reachable.
         this.owner = null;
         this.nextFree = PoolNodeFreeList.head;
         PoolNodeFreeList.head = this;
         freeCount -= 1620870677;
      }

   }

   void recycleWithFlag(byte flag) {
      if(1909712579 * freeCount < 500) {
         this.owner = null;
         this.nextFree = PoolNodeFreeList.head;
         PoolNodeFreeList.head = this;
         freeCount -= 1620870677;
      }

   }

   PoolNode() {
   }

   void release() {
      if(1909712579 * freeCount < 500) {
         this.owner = null;
         this.nextFree = PoolNodeFreeList.head;
         PoolNodeFreeList.head = this;
         freeCount -= 1620870677;
      }

   }

   static PoolNode obtain(ChainedEntity owner) {
      PoolNode node;
      if(PoolNodeFreeList.head == null) {
         node = new PoolNode();
      } else {
         node = PoolNodeFreeList.head;
         PoolNodeFreeList.head = PoolNodeFreeList.head.nextFree;
         // nextFree is cleared so a node in use no longer points into the free list.
         node.nextFree = null;
         freeCount -= -1620870677;
      }

      node.owner = owner;
      return node;
   }

   void free() {
      if(1909712579 * freeCount < 500) {
         this.owner = null;
         this.nextFree = PoolNodeFreeList.head;
         PoolNodeFreeList.head = this;
         freeCount -= 1620870677;
      }

   }

   static final void pushPlayerPosition(ScriptStack state, int flag) {
      // Pops one int and passes it with activeEntity to applyEffect, then pushes three ints from
      // positionBuffer, so the int stack grows by two in net.
      CacheEntry.applyEffect(state.activeEntity, state.intStack[(state.intStackPointer -= 1623393779) * 857676603], 299404789);
      state.intStack[(state.intStackPointer += 1623393779) * 857676603 - 1] = (int)client.positionBuffer[0];
      state.intStack[(state.intStackPointer += 1623393779) * 857676603 - 1] = (int)client.positionBuffer[1];
      state.intStack[(state.intStackPointer += 1623393779) * 857676603 - 1] = (int)client.positionBuffer[2];
   }

   static final void fileExists(ScriptStack state, int flag) {
      // Pops one path string and pushes 1 if the file is present, otherwise 0.
      String path = (String)state.objectStack[(state.objectStackPointer -= 1359623063) * 2010348583];
      boolean present = RSBitsBuffer.clientInstance.isFilePresent(new File(path), (byte)92);
      state.intStack[(state.intStackPointer += 1623393779) * 857676603 - 1] = present?1:0;
   }
}

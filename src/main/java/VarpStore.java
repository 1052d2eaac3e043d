/**
 * Keeps int variables keyed by id in a LinkedNodeTable that is created on the first write. Reads
 * return the stored value, or a default taken from the variable's definition. The five setters
 * share one body: create the table if needed, then update an existing IntNode or insert a new one.
 * getBits extracts a bit range from a base variable's value. The static script handlers pop from
 * and push to a ScriptStack.
 */
public final class VarpStore {
   int capacity;
   LinkedNodeTable table;
   static int pendingCount;
   public static int sharedCount = 0;

   /**
    * Capacity is stored scaled, and it is only used, through the multiplier 1479763083, when the
    * table is first created.
    */
   VarpStore(int capacity) {
      this.capacity = capacity * 750183203;
   }

   /**
    * Empties the table but keeps it allocated; before the first write it does nothing.
    */
   public void clear(int dummy) {
      if(this.table != null) {
         this.table.clearAll((byte)0);
      }

   }

   public void setValueWithCapacity(int key, int value, int dummy) {
      if(this.table == null) {
         this.table = new LinkedNodeTable(this.capacity * 1479763083);
      }

      // An existing key has its timeout field overwritten, so writing the same key again never
      // adds a second node. A new key gets an IntNode built from the raw value.
      IntNode entry = (IntNode)this.table.findNode((long)key);
      if(entry != null) {
         entry.timeout = value * 477304229;
      } else {
         entry = new IntNode(value);
         this.table.put(entry, (long)key);
      }
   }

   public int getValue(int key, byte dummy) {
      // With no stored entry, including before any write when the table is null, the variable's
      // definition decides the result: valueType 105 gives 0 and any other type gives -1. The key
      // must have a definition for this path to return.
      IntNode entry = this.table == null ? null : (IntNode)this.table.findNode((long)key);
      if(entry != null) {
         return entry.timeout * 958253613;
      } else {
         CharConfig definition = VarDefinitions.definitions.lookupDefinition(key, 649649291);
         return 105 != definition.valueType?-1:0;
      }
   }

   /**
    * Reads a bit field out of the stored value of the target's base key. If the end bit derived
    * from endBit is 7 and the shift derived from startBit is 4, the mask is (1 << 8) - 1 = 0xFF, and
    * a stored 0b11010110 yields 0b1101 = 13. An end bit of 31 takes the full mask, because 1 << 32
    * in Java is 1 and would make the mask 0.
    */
   public int getBits(int id, byte dummy) {
      BufferedSettings target = DefinitionLoaderHolder.loader.getDefinition(id, -9466);
      int baseKey = target.baseVar * -2273167;
      int mask = 1371131079 * target.endBit == '\u001f'?-1:(1 << 1 + target.endBit * 1371131079) - 1;
      // The unsigned shift fills the top bits with zeros, so a full-width mask still returns a
      // non-negative field whenever startBit is greater than zero.
      return (this.getValue(baseKey, (byte)5) & mask) >>> target.startBit * -1242517437;
   }

   public void clear() {
      if(this.table != null) {
         this.table.clearAll((byte)0);
      }

   }

   /**
    * Same body as setValueWithCapacity; storeValue, updateValue and putValue repeat it too.
    */
   public void setValue(int key, int value) {
      if(this.table == null) {
         this.table = new LinkedNodeTable(this.capacity * 1479763083);
      }

      IntNode entry = (IntNode)this.table.findNode((long)key);
      if(entry != null) {
         entry.timeout = value * 477304229;
      } else {
         entry = new IntNode(value);
         this.table.put(entry, (long)key);
      }
   }

   public void storeValue(int key, int value) {
      if(this.table == null) {
         this.table = new LinkedNodeTable(this.capacity * 1479763083);
      }

      IntNode entry = (IntNode)this.table.findNode((long)key);
      if(entry != null) {
         entry.timeout = value * 477304229;
      } else {
         entry = new IntNode(value);
         this.table.put(entry, (long)key);
      }
   }

   public void updateValue(int key, int value) {
      if(this.table == null) {
         this.table = new LinkedNodeTable(this.capacity * 1479763083);
      }

      IntNode entry = (IntNode)this.table.findNode((long)key);
      if(entry != null) {
         entry.timeout = value * 477304229;
      } else {
         entry = new IntNode(value);
         this.table.put(entry, (long)key);
      }
   }

   public void putValue(int key, int value) {
      if(this.table == null) {
         this.table = new LinkedNodeTable(this.capacity * 1479763083);
      }

      IntNode entry = (IntNode)this.table.findNode((long)key);
      if(entry != null) {
         entry.timeout = value * 477304229;
      } else {
         entry = new IntNode(value);
         this.table.put(entry, (long)key);
      }
   }

   public int lookupValue(int key) {
      // Same body as getValue.
      IntNode entry = this.table == null ? null : (IntNode)this.table.findNode((long)key);
      if(entry != null) {
         return entry.timeout * 958253613;
      } else {
         CharConfig definition = VarDefinitions.definitions.lookupDefinition(key, 1892086556);
         return 105 != definition.valueType?-1:0;
      }
   }

   public int fetchValue(int key) {
      IntNode entry = this.table == null ? null : (IntNode)this.table.findNode((long)key);
      if(entry != null) {
         return entry.timeout * 958253613;
      } else {
         CharConfig definition = VarDefinitions.definitions.lookupDefinition(key, -1957147796);
         return 105 != definition.valueType?-1:0;
      }
   }

   static final void pushLinkedValue(ScriptStack stack, int dummy) {
      int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      AnimationDefinition definition = DefinitionRegistry.animationDefinitions.getDefinition(id, 2110666325);
      // Pops an animation id. It pushes linkedId only when both parentId and linkedId are
      // non-negative; otherwise the popped id goes back unchanged.
      if(definition.parentId * -1495223359 >= 0 && definition.linkedId * -2118129037 >= 0) {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -2118129037 * definition.linkedId;
      } else {
         stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = id;
      }

   }

   static final void pushCurrentSelectionId(ScriptStack stack, byte dummy) {
      // -1 is pushed when there is no current selection.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = LookupLoader.currentSelection != null?116400495 * LookupLoader.currentSelection.regionId:-1;
   }

   static final void closeWidget(ScriptStack stack, int dummy) {
      // Pops one value and writes it into the preferences' offsetState2, then saves the buffer and
      // clears client.updatePending; nothing is pushed.
      int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.offsetState2, value, 435905365);
      Variant.saveBufferToFile((byte)89);
      client.updatePending = false;
   }

   static CharHasher[] getSpecialTypes(byte dummy) {
      // A fresh array on every call, in the fixed order ONE to FIVE, which sets the match order
      // for findSpecialByCode.
      return new CharHasher[]{CharHasher.HASH_ONE, CharHasher.HASH_TWO, CharHasher.HASH_THREE, CharHasher.HASH_FOUR, CharHasher.HASH_FIVE};
   }

   static final void pushIntArrayElement(ScriptStack stack, int dummy) {
      // Five consecutive slots are read from the new position, deepest first, as subType,
      // groupType, tableId, key and index.
      stack.intStackPointer -= -472965697;
      int subType = stack.intStack[stack.intStackPointer * 857676603];
      int groupType = stack.intStack[stack.intStackPointer * 857676603 + 1];
      int tableId = stack.intStack[stack.intStackPointer * 857676603 + 2];
      int key = stack.intStack[stack.intStackPointer * 857676603 + 3];
      int index = stack.intStack[4 + stack.intStackPointer * 857676603];
      // Throws for a tableId of -1, for a table whose firstChar or secondChar differs from the
      // operands, and for a missing values array or an index out of range. Only a valid element is
      // pushed.
      if(tableId == -1) {
         throw new RuntimeException();
      } else {
         DefinitionTable table = CacheHolder.tables.getTable(tableId, (byte)-109);
         if(groupType != table.firstChar) {
            throw new RuntimeException();
         } else if(subType != table.secondChar) {
            throw new RuntimeException();
         } else {
            int[] values = table.getIndicesFor(key, 218713365);
            if(index >= 0 && values != null && values.length > index) {
               stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = values[index];
            } else {
               throw new RuntimeException();
            }
         }
      }
   }

   static final void pushStrippedHash(ScriptStack stack, int dummy) {
      String text = (String)stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
      // If the popped string starts with either image tag, a fixed 7 characters are cut off,
      // whatever the tag's actual length.
      if(text.startsWith(DefinitionLoader5.formatImageTag(0, (byte)-121)) || text.startsWith(DefinitionLoader5.formatImageTag(1, (byte)-20))) {
         text = text.substring(7);
      }

      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = SceneLoader.findIndexByName(text, 982238801);
   }

   public static void processPendingRemovals(int dummy) {
      // Entries not refreshed since the last pass are closed. Refreshed entries have their flag
      // cleared, so each one must be refreshed again before the next call to survive it.
      for(SceneEntry entry = (SceneEntry)SceneEntryManager.entries.firstNode(2127881657); entry != null; entry = (SceneEntry)SceneEntryManager.entries.nextNode(-233125164)) {
         if(!entry.refreshed) {
            SceneEntryManager.closeEntry(-768211585 * entry.tag);
         } else {
            entry.refreshed = false;
         }
      }

   }
}

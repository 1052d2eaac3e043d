/*
 * Holds a table of int or string values keyed by small integer ids. The table is filled by
 * decoding an opcode stream from an RSByteBuffer and read back with typed getters, which fall back
 * to a decoded default when an id has no entry. Opcodes 5 and 6 fill a HashMap, opcodes 7 and 8
 * fill a sparse array sized by the stream, and lookups prefer the array whenever it is set.
 * Queries from a value to the ids holding it go through an index that is built on first use and
 * then reused. Static helpers for player actions, square-root scaling, opcode classification and
 * cache entries sit alongside.
 */
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DefinitionTable {
   public char firstChar;
   public char secondChar;
   /**
    * Returned by the string getters when an id has no entry; until opcode 3 replaces it, this is
    * the four-letter text "null", not a null reference.
    */
   String defaultString = "null";
   /**
    * Entry count announced by the stream, kept scaled: writes multiply by -525337717 and every
    * read multiplies by -1793764317, so the two constants must change together. It stays zero
    * until opcode 5 to 8 is decoded, and while it is zero every reverse query returns false or
    * null.
    */
   int entryCount;
   Map entryMap;
   /**
    * Sparse store filled by opcodes 7 and 8; slots the stream never names stay null and read as
    * missing.
    */
   Object[] entryArray;
   /**
    * Map from each stored value to an int[] of the ids holding it; null until the first reverse
    * query builds it.
    */
   HashMap reverseIndex;
   /**
    * Fallback for the int getters, stored scaled by 300979997 and read back through -1352998091.
    */
   int defaultInt;

   /**
    * Returns the int stored at id, or the decoded default when the id is absent or out of range; a
    * String stored there fails with ClassCastException.
    */
   public int getIntWithFallback(int id, int unusedInt) {
      Object value = getRawValue(id, -1596278903);
      if(value == null) {
         return defaultInt * -1352998091;
      } else {
         return((Integer)value).intValue();
      }
   }

   void readEntries(RSByteBuffer buffer, int unusedInt) {
      // Consumes opcode records until a zero opcode ends the definition; every other opcode goes
      // to decodeField, which reads its own payload.
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }
         decodeField(buffer, opcode, 1171839635);
      }
   }

   /**
    * Reads the payload for one opcode and stores it; opcodes outside 1 to 8 match no branch and
    * consume no bytes.
    */
   void decodeField(RSByteBuffer buffer, int opcode, int unusedInt) {
      if(opcode == 1) {
         // Opcodes 1 and 2 each read one byte and map it to a char through Cp1252Decoder.
         firstChar = Cp1252Decoder.decodeCp1252Char(buffer.readByte(831286035), (byte) 88);
      } else if(opcode == 2) {
         secondChar = Cp1252Decoder.decodeCp1252Char(buffer.readByte(1668059170), (byte) 25);
      } else if(opcode == 3) {
         defaultString = buffer.readString(2010348583);
      } else if(opcode == 4) {
         defaultInt = buffer.readUnsignedShort((byte) 2) * 300979997;
      } else {
         if(opcode == 5 || 6 == opcode) {
            // Map form: a smart-encoded count, then that many pairs of an unsigned-short key and a
            // value, where opcode 5 reads a string value and opcode 6 an unsigned short. A
            // repeated key keeps its last value.
            entryCount = buffer.readSmart(940708186) * -525337717;
            entryMap = new HashMap(-1793764317 * entryCount);

            for(int i = 0; i < entryCount * -1793764317; ++i) {
               int key = buffer.readUnsignedShort((byte) 2);
               Serializable value;
               if(5 == opcode) {
                  value = buffer.readString(2010348583);
               } else {
                  value = new Integer(buffer.readUnsignedShort((byte) 2));
               }

               entryMap.put(new Integer(key), value);
            }
            return;
         }

         if(opcode == 7 || opcode == 8) {
            // Array form: the array length comes first, then the entry count, then that many pairs
            // of a smart index and a value, so ids can be sparse. For example, size 4 and count 2
            // with indices 0 and 3 leave slots 1 and 2 null. An index at or past the size throws
            // ArrayIndexOutOfBoundsException.
            int size = buffer.readSmart(43277858);
            entryCount = buffer.readSmart(2032998857) * -525337717;
            entryArray = new Object[size];

            for(int i = 0; i < -1793764317 * entryCount; ++i) {
               int index = buffer.readSmart(531178848);
               if(7 == opcode) {
                  entryArray[index] = buffer.readString(2010348583);
               } else {
                  entryArray[index] = new Integer(buffer.readUnsignedShort((byte) 2));
               }
            }
            return;
         }

      }
   }

   /**
    * Asks whether any entry holds this value, not whether an id exists, by membership in the
    * reverse index; matching uses equals, so an Integer never matches a String.
    */
   public boolean hasKey(Object key, short unusedShort) {
      if(entryCount * -1793764317 == 0) {
         return false;
      } else {
         if(reverseIndex == null) {
            buildReverseIndex((byte) -37);
         }

         return reverseIndex.containsKey(key);
      }
   }

   /**
    * For the array form this is the decoded count of filled slots, not the array length.
    */
   public int getEntryCount() {
      return entryCount * -1793764317;
   }

   Object getRawValue(int id, int unusedInt) {
      // The array, when present, takes precedence over the map; ids outside its bounds read as
      // missing rather than throwing.
      if(entryArray != null) {
         if(id >= 0 && id < entryArray.length) {
            return entryArray[id];
         } else {
            return null;
         }
      } else {
         return entryMap != null?entryMap.get(new Integer(id)):null;
      }
   }

   DefinitionTable() {
      entryCount = 0;
   }

   /**
    * Returns the ids holding key, or null when the table is empty or no entry holds that value.
    */
   public int[] getIndicesFor(Object key, int unusedInt) {
      if(entryCount * -1793764317 == 0) {
         return null;
      } else {
         if(reverseIndex == null) {
            buildReverseIndex((byte) -124);
         }

         return (int[])reverseIndex.get(key);
      }
   }

   Object getRawEntry(int id) {
      if(entryArray != null) {
         if(id >= 0 && id < entryArray.length) {
            return entryArray[id];
         } else {
            return null;
         }
      } else {
         return entryMap != null?entryMap.get(new Integer(id)):null;
      }
   }

   // Maps each stored value to the ids that hold it
   void buildReverseIndex(byte unusedByte) {
      // Groups ids by value first, then turns each group into an int[]. An IllegalStateException
      // here means neither store was decoded.
      HashMap groups = new HashMap();
      Iterator iterator;
      if(entryArray == null) {
         if(entryMap == null) {
            throw new IllegalStateException();
         }

         iterator = entryMap.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Object value = entry.getValue();
            List list = (List)groups.get(value);
            if(list == null) {
               list = new LinkedList();
               groups.put(value, list);
            }

            list.add(entry.getKey());
         }
      } else {
         // Array form: each non-null slot adds its index, and scanning upward keeps every group
         // ascending. For example, ["a", null, "a", "b"] gives "a" -> [0, 2] and "b" -> [3].
         for(int index = 0; index < entryArray.length; ++index) {
            if(entryArray[index] != null) {
               Object value = entryArray[index];
               List list = (List)groups.get(value);
               if(list == null) {
                  list = new LinkedList();
                  groups.put(value, list);
               }

               list.add(new Integer(index));
            }
         }
      }

      reverseIndex = new HashMap();
      iterator = groups.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry group = (Map.Entry)iterator.next();
         List indexList = (List)group.getValue();
         int[] indices = new int[indexList.size()];
         int position = 0;

         Iterator listIterator;
         for(listIterator = indexList.iterator(); listIterator.hasNext(); indices[position++] = ((Integer)listIterator.next()).intValue()) {
            ;
         }

         // Map keys come out in HashMap order, so only that form needs sorting to give ascending
         // id lists like the array form.
         if(entryArray == null) {
            Arrays.sort(indices);
         }

         reverseIndex.put(group.getKey(), indices);
      }

   }

   void readEntriesLoop(RSByteBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }
         decodeField(buffer, opcode, 825401423);
      }
   }

   /**
    * Returns the total entry count; the id argument does not narrow it.
    */
   public int getCountFor(int id) {
      return entryCount * -1793764317;
   }

   void readEntriesUntilEnd(RSByteBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }
         decodeField(buffer, opcode, 557260223);
      }
   }

   public int getIntById(int id) {
      Object value = getRawValue(id, -1596278903);
      if(value == null) {
         return defaultInt * -1352998091;
      } else {
         return((Integer)value).intValue();
      }
   }

   public int getIntByKey(int key) {
      Object value = getRawValue(key, -1596278903);
      if(value == null) {
         return defaultInt * -1352998091;
      } else {
         return((Integer)value).intValue();
      }
   }

   /**
    * Returns the string at id, or defaultString when the id is absent; an Integer stored there
    * fails with ClassCastException.
    */
   public String getStringById(int id) {
      Object value = getRawValue(id, -1596278903);
      if(value == null) {
         return defaultString;
      } else {
         return (String)value;
      }
   }

   public int getIntByIndex(int index) {
      Object value = getRawValue(index, -1596278903);
      if(value == null) {
         return defaultInt * -1352998091;
      } else {
         return((Integer)value).intValue();
      }
   }

   public boolean hasValue(Object value) {
      if(entryCount * -1793764317 == 0) {
         return false;
      } else {
         if(reverseIndex == null) {
            buildReverseIndex((byte) -42);
         }

         return reverseIndex.containsKey(value);
      }
   }

   public int[] findIndices(Object value) {
      if(entryCount * -1793764317 == 0) {
         return null;
      } else {
         if(reverseIndex == null) {
            buildReverseIndex((byte) -36);
         }

         return (int[])reverseIndex.get(value);
      }
   }

   public int[] lookupIndices(Object value) {
      if(entryCount * -1793764317 == 0) {
         return null;
      } else {
         if(reverseIndex == null) {
            buildReverseIndex((byte) -94);
         }

         return (int[])reverseIndex.get(value);
      }
   }

   public int[] fetchIndices(Object value) {
      if(entryCount * -1793764317 == 0) {
         return null;
      } else {
         if(reverseIndex == null) {
            buildReverseIndex((byte) -80);
         }

         return (int[])reverseIndex.get(value);
      }
   }

   public int getSize() {
      return entryCount * -1793764317;
   }

   public String getString(int id, short unusedShort) {
      Object value = getRawValue(id, -1596278903);
      if(value == null) {
         return defaultString;
      } else {
         return (String)value;
      }
   }

   /**
    * Builds the same value-to-ids index as buildReverseIndex and replaces any existing one.
    */
   void rebuildReverseIndex() {
      HashMap groups = new HashMap();
      Iterator iterator;
      if(entryArray == null) {
         if(entryMap == null) {
            throw new IllegalStateException();
         }

         iterator = entryMap.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Object value = entry.getValue();
            List list = (List)groups.get(value);
            if(list == null) {
               list = new LinkedList();
               groups.put(value, list);
            }

            list.add(entry.getKey());
         }
      } else {
         for(int index = 0; index < entryArray.length; ++index) {
            if(entryArray[index] != null) {
               Object value = entryArray[index];
               List list = (List)groups.get(value);
               if(list == null) {
                  list = new LinkedList();
                  groups.put(value, list);
               }

               list.add(new Integer(index));
            }
         }
      }

      reverseIndex = new HashMap();
      iterator = groups.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry group = (Map.Entry)iterator.next();
         List indexList = (List)group.getValue();
         int[] indices = new int[indexList.size()];
         int position = 0;

         Iterator listIterator;
         for(listIterator = indexList.iterator(); listIterator.hasNext(); indices[position++] = ((Integer)listIterator.next()).intValue()) {
            ;
         }

         if(entryArray == null) {
            Arrays.sort(indices);
         }

         reverseIndex.put(group.getKey(), indices);
      }

   }

   static boolean isSpecialOpcode(int opcode, int unusedInt) {
      // True for opcode 15 and for 44 through 53 inclusive; for example, 47 gives true while 43
      // and 54 give false.
      return !(44 != opcode && 45 != opcode && 46 != opcode && opcode != 47 && 48 != opcode && opcode != 49 && 50 != opcode && 51 != opcode && 52 != opcode && 53 != opcode && opcode != 15);
   }

   /**
    * Searches the players listed in PlayerSyncReader's stack and sends an action packet for the
    * first other player whose name matches, ignoring case.
    */
   public static void sendActionToPlayerByName(int action, String name, byte unusedByte) {
      int playerCount = PlayerSyncReader.playerStackSize * -2078380393;
      int[] playerIndices = PlayerSyncReader.playerStack;
      boolean found = false;

      for(int i = 0; i < playerCount; ++i) {
         Player player = client.players[playerIndices[i]];
         // The local player and slots without a name are skipped.
         if(player != null && player != ClientUtils.localPlayer && player.name != null && player.name.equalsIgnoreCase(name)) {
            PacketType packetType = null;
            // Only actions 1, 4, 5, 6, 7 and 9 map to a packet type. Any other action still counts
            // as a match, so nothing is queued and the fallback message is not sent either.
            if(action == 1) {
               packetType = PacketType.PLAYER_ACTION_1;
            } else if(action == 4) {
               packetType = PacketType.PLAYER_ACTION_4;
            } else if(5 == action) {
               packetType = PacketType.PLAYER_ACTION_5;
            } else if(action == 6) {
               packetType = PacketType.PLAYER_ACTION_6;
            } else if(action == 7) {
               packetType = PacketType.PLAYER_ACTION_7;
            } else if(9 == action) {
               packetType = PacketType.PLAYER_ACTION_9;
            }

            if(packetType != null) {
               // The packet body is one byte 0 followed by the player's index as an int, queued at
               // the end of the connection's outgoing packets.
               OutgoingPacket packet = AnimatedObject.createBufferedStream(packetType, client.connection.cipher, 1044906689);
               packet.buffer.writeByte(0, (byte) -49);
               packet.buffer.writeInt(playerIndices[i], 634003627);
               client.connection.addPacketLast(packet, -2098630333);
            }

            found = true;
            break;
         }
      }

      // With no match, sends command 4 carrying a language-specific text from FontLoader.DEFAULT
      // followed by the name.
      if(!found) {
         HostNameResolver.sendSimpleCommand(4, FontLoader.DEFAULT.lookup(IcmpHolder.language, -588802873) + name, -862573006);
      }

   }

   static final int scaleBySqrt(int value, int index, int unusedInt) {
      // A negative index returns -value. Otherwise value is scaled by the square root of index
      // times 0.0001220703125 and rounded by adding 0.5 before truncation; for example, value 100
      // with index 2048 gives 100 * 0.5 + 0.5 = 50.5, which truncates to 50.
      return index < 0?-value:(int)((double)value * Math.sqrt(0.0001220703125D * (double)index) + 0.5D);
   }

   public static void applyTrigger(int triggerId, int unusedInt) {
      // Fetches or creates the entry of type 22 for triggerId and resets it.
      TypedCacheEntry event = UrlCodec.getOrCreateEntry(22, triggerId);
      event.reset((byte)1);
   }

   static final void flushSharedCache(ScriptStack stack, int unusedInt) {
      // Sends the FLUSH_CACHE applet method with no arguments.
      AppletMethodType.FLUSH_CACHE.trySendNoArgsWithCode(1805981122);
   }
}

/**
 * Builds renderable models from numbered body slots and recolors them through ten per-group
 * palette choices. Each slot holds 0 for empty, or an id in the low 30 bits tagged with bit 30 for
 * a ModelStore group or bit 31 for an EntryCache entry. Every change made through the setters is
 * followed by a recompute of hashKey, a table-driven 64-bit hash over the slots, frame
 * definitions, variants and color mode. The builders use that hash as their key into two shared
 * caches, modelCache and stateCache. A builder first checks that every referenced part is ready
 * and returns null if one is not. Otherwise it merges the parts, swaps palette colors and caches
 * the result; the animated builders also apply slot overrides, per-slot offsets, rotations and
 * blending to a copy. Static helpers reset or count the caches, forward a script frame to the
 * collision map, resume pending index resolutions and step the load stage.
 */
public class ModelBuilder {

   /**
    * Shared by every instance and used only by the buildModelWithAnim family. It holds base meshes
    * keyed by the decoded hashKey, XORed with any slot-override values, and it is also read
    * through secondaryHashKey as a fallback. Each access synchronizes on this object. It is
    * constructed with 260, against 5 for modelCache.
    */
   static ResourceCache stateCache = new ResourceCache(260);
   /**
    * Shared by buildModel, buildModelFlagged and the buildModelFromGroups methods. These key it in
    * two ways: by the decoded hashKey, and by a packed triple of entry ids. Reads and writes
    * synchronize on this object, and the lock is released while a model is being built.
    */
   static ResourceCache modelCache = new ResourceCache(5);
   /**
    * Bit 31, the sign bit, of a slot value; the low 30 bits then name an EntryCache entry. The
    * builders test the literal -2147483648 rather than this constant, so the two must agree. This
    * bit is tested only after bit 30, so a value with both bits set is handled as a ModelStore
    * group.
    */
   public static final int FLAG_GROUP_REF = -2147483648;
   /**
    * Bit 30 of a slot value; the low 30 bits then name a ModelStore group. Example:
    * setSlotFromLookup with id 123 stores 1073741824 | 123 = 1073741947, and the builders get 123
    * back with the 30-bit mask.
    */
   public static final int FLAG_LOOKUP_REF = 1073741824;
   /**
    * The low 30 bits (2^30 - 1) hold the id part of a slot value. The builders apply this literal
    * before each getGroup and getEntry call, so the flag bits never reach the id.
    */
   static final int VALUE_MASK = 1073741823;
   /**
    * Stored as the animation id multiplied by 2041620521 and read back by multiplying by
    * -1698335719. In the animated builders a read value of -1 means no render animation definition
    * is loaded. Write it only through the setState methods so the two factors stay paired.
    */
   int animationId;
   /**
    * One int per body slot, in the form described by the two flag constants. setState keeps the
    * caller's array by reference, so the slot setters write into that same array. Where frameDefs
    * is non-null it must be at least as long as this array, because the builders index both by
    * slot.
    */
   int[] slots;
   /**
    * Optional per-slot frame definitions, parallel to slots. A null array or null entry means the
    * group is readied and built without one. The offset, scale, color and texture arrays of each
    * entry are folded into the hash. Mutating them in place therefore needs computeHashKey or
    * recomputeHashKey afterwards, or the cache key stays at the old state.
    */
   FrameDefinition[] frameDefs;
   /**
    * Palette choice per color group. Entries 0 through 9 are read by the hash and by every recolor
    * loop, so the array needs at least ten entries. A value not below a palette row's length
    * leaves that color unchanged.
    */
   public int[] variants;
   /**
    * The 64-bit state hash. After each update step it is stored multiplied by
    * -5535496942844555623L, and it is read as hashKey * -7761166470550968919L. That read form is
    * the key passed to the caches.
    */
   long hashKey;
   /**
    * Cache key of the last animated model that was built and stored with cacheResult true. It is
    * saved multiplied by 7638084382408392655L and read by multiplying by -3868404967082596561L.
    * The animated builders compare the read form with -1L before using it for the fallback lookup.
    */
   long secondaryHashKey;
   /**
    * Chooses which frame-definition arrays are hashed: the B offsets and scales instead of the A
    * ones. It is passed to every ModelStore readiness and build call, and it is hashed as a final
    * byte of 1 or 0.
    */
   public boolean altColors;
   /**
    * Stored multiplied by -960178241 and read by multiplying by -1410656193. When the read value
    * is not -1, buildModel, buildModelFlagged and the buildModelWithAnim methods hand the request
    * to that object definition and ignore the slots.
    */
   public int overrideId = 960178241;

   // Slot positions addressed by the group setters; the last entry is left at zero.
   static int[] slotIndexes = new int[]{8, 11, 4, 6, 9, 7, 10, 0};

   /**
    * Rebuilds hashKey from scratch, one byte per table step. Each step decodes the key, XORs the
    * next byte into its low 8 bits to pick a table entry, XORs that entry with the decoded key
    * shifted right by 8, and re-encodes the result. The byte order is fixed: animation id, each
    * slot, each frame definition's arrays, ten variants, then altColors. It throws if slots is
    * null or variants has fewer than ten entries.
    */
   void computeHashKey(byte unused) {
      long[] hashTable = RSByteBuffer.crc64Table;
      // Seed for the encoded key; the first step decodes it exactly like any later value.
      this.hashKey = 5535496942844555623L;
      // The shift binds tighter than the XOR, so this step folds in bits 8-15 of the read
      // animation id. Only the low 8 bits of the XOR reach the & 255 table index. Example:
      // animation id 300 (0x12C) contributes 0x01 here and 0x2C on the next line.
      this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(-1698335719 * this.animationId) >> 8) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
      this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.animationId * -1698335719)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
      // Each slot contributes four bytes, highest first. The flag bits therefore sit in the first
      // byte, so an empty slot, a group reference and a lookup reference with the same id hash
      // differently. Example: 0x4000007B feeds 0x40, 0x00, 0x00, 0x7B.
      for (int slot = 0; slot < this.slots.length; slot++) {
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.slots[slot] >> 24)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.slots[slot] >> 16)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.slots[slot] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)this.slots[slot]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
      }
      int frame;
      int index;
      int[] indicesA;
      int[] indicesB;
      if (this.frameDefs != null) {
         for (frame = 0; frame < this.frameDefs.length; frame++) {
            if (this.frameDefs[frame] != null) {
               // The color mode picks which offset and scale pair is hashed. A frame definition
               // that has only one pair populated can therefore hash differently in the two modes.
               if (this.altColors) {
                  indicesA = this.frameDefs[frame].offsetsB;
                  indicesB = this.frameDefs[frame].scalesB;
               } else {
                  indicesA = this.frameDefs[frame].offsetsA;
                  indicesB = this.frameDefs[frame].scalesA;
               }
               // A null array adds no bytes, so it hashes the same as an empty one. Each element
               // adds only its bits 8-15 and then 0-7.
               if (indicesA != null) {
                  for (index = 0; index < indicesA.length; index++) {
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(indicesA[index] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)indicesA[index]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                  }
               }
               if (indicesB != null) {
                  for (index = 0; index < indicesB.length; index++) {
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(indicesB[index] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)indicesB[index]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                  }
               }
               // Colors and textures are hashed whatever the color mode, after the chosen offset
               // and scale arrays.
               if (this.frameDefs[frame].colors != null) {
                  for (index = 0; index < this.frameDefs[frame].colors.length; index++) {
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.frameDefs[frame].colors[index] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)this.frameDefs[frame].colors[index]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                  }
               }
               if (this.frameDefs[frame].textures != null) {
                  for (index = 0; index < this.frameDefs[frame].textures.length; index++) {
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.frameDefs[frame].textures[index] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)this.frameDefs[frame].textures[index]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                  }
               }
            }
         }
      }
      // Only the low byte of each of the first ten variants is folded in. Elements past index 9
      // never change the key.
      for (frame = 0; frame < 10; frame++) {
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)this.variants[frame]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
      }
      // A closing byte for the color mode, so two states that differ only in altColors get
      // different keys even without frame definitions.
      this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.altColors ? 1 : 0)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
   }

   /**
    * Runs the same byte sequence as computeHashKey and leaves the same value in hashKey for the
    * same state. It takes no argument, so it can be called right after slots, frameDefs or
    * variants are mutated in place.
    */
   void recomputeHashKey() {
      long[] hashTable = RSByteBuffer.crc64Table;
      this.hashKey = 5535496942844555623L;
      this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(-1698335719 * this.animationId) >> 8) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
      this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.animationId * -1698335719)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
      for (int slot = 0; slot < this.slots.length; slot++) {
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.slots[slot] >> 24)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.slots[slot] >> 16)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.slots[slot] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)this.slots[slot]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
      }
      int frame;
      int index;
      int[] indicesA;
      int[] indicesB;
      if (this.frameDefs != null) {
         for (frame = 0; frame < this.frameDefs.length; frame++) {
            if (this.frameDefs[frame] != null) {
               if (this.altColors) {
                  indicesA = this.frameDefs[frame].offsetsB;
                  indicesB = this.frameDefs[frame].scalesB;
               } else {
                  indicesA = this.frameDefs[frame].offsetsA;
                  indicesB = this.frameDefs[frame].scalesA;
               }
               if (indicesA != null) {
                  for (index = 0; index < indicesA.length; index++) {
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(indicesA[index] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)indicesA[index]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                  }
               }
               if (indicesB != null) {
                  for (index = 0; index < indicesB.length; index++) {
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(indicesB[index] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)indicesB[index]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                  }
               }
               if (this.frameDefs[frame].colors != null) {
                  for (index = 0; index < this.frameDefs[frame].colors.length; index++) {
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.frameDefs[frame].colors[index] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)this.frameDefs[frame].colors[index]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                  }
               }
               if (this.frameDefs[frame].textures != null) {
                  for (index = 0; index < this.frameDefs[frame].textures.length; index++) {
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.frameDefs[frame].textures[index] >> 8)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                     this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)this.frameDefs[frame].textures[index]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
                  }
               }
            }
         }
      }
      for (frame = 0; frame < 10; frame++) {
         this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)this.variants[frame]) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
      }
      this.hashKey = -5535496942844555623L * (hashTable[(int)((this.hashKey * -7761166470550968919L ^ (long)(this.altColors ? 1 : 0)) & 255L)] ^ this.hashKey * -7761166470550968919L >>> 8);
   }

   /**
    * Replaces the whole state and rehashes. The arrays are kept by reference, not copied, so later
    * changes by the caller bypass the hash until a setter or computeHashKey runs again. override
    * is stored multiplied by -960178241, which is the field the builders read back through
    * -1410656193.
    */
   public void setStateA(int animation, int[] slotValues, FrameDefinition[] frameDefinitions, int[] variantValues, boolean alternate, int override) {
      // Writes the animation id only when its read form differs from the argument. The hash that
      // follows reads the field afresh.
      if (-1698335719 * this.animationId != animation) {
         this.animationId = 2041620521 * animation;
      }
      this.slots = slotValues;
      this.frameDefs = frameDefinitions;
      this.variants = variantValues;
      this.altColors = alternate;
      this.overrideId = override * -960178241;
      this.computeHashKey((byte) -128);
   }

   /**
    * Same full replacement as setStateA, including keeping the caller's arrays by reference. Call
    * it before any builder so the cache key matches the new slots.
    */
   public void setStateB(int animation, int[] slotValues, FrameDefinition[] frameDefinitions, int[] variantValues, boolean alternate, int override) {
      if (-1698335719 * this.animationId != animation) {
         this.animationId = 2041620521 * animation;
      }
      this.slots = slotValues;
      this.frameDefs = frameDefinitions;
      this.variants = variantValues;
      this.altColors = alternate;
      this.overrideId = override * -960178241;
      this.computeHashKey((byte) -122);
   }

   /**
    * Same replacement and rehash as setStateA. The builders read animationId and overrideId only
    * in their stored forms, so assign them through a method like this and not directly.
    */
   public void setStateC(int animation, int[] slotValues, FrameDefinition[] frameDefinitions, int[] variantValues, boolean alternate, int override) {
      if (-1698335719 * this.animationId != animation) {
         this.animationId = 2041620521 * animation;
      }
      this.slots = slotValues;
      this.frameDefs = frameDefinitions;
      this.variants = variantValues;
      this.altColors = alternate;
      this.overrideId = override * -960178241;
      this.computeHashKey((byte) -60);
   }

   /**
    * Same as setStateA. Because the hash runs last, every field, including altColors, is already
    * in place when the key is taken.
    */
   public void setStateD(int animation, int[] slotValues, FrameDefinition[] frameDefinitions, int[] variantValues, boolean alternate, int override) {
      if (-1698335719 * this.animationId != animation) {
         this.animationId = 2041620521 * animation;
      }
      this.slots = slotValues;
      this.frameDefs = frameDefinitions;
      this.variants = variantValues;
      this.altColors = alternate;
      this.overrideId = override * -960178241;
      this.computeHashKey((byte) -78);
   }

   /**
    * Same replacement and rehash as setStateA, with an extra trailing int argument.
    */
   public void setStateE(int animation, int[] slotValues, FrameDefinition[] frameDefinitions, int[] variantValues, boolean alternate, int override, int unused) {
      if (-1698335719 * this.animationId != animation) {
         this.animationId = 2041620521 * animation;
      }
      this.slots = slotValues;
      this.frameDefs = frameDefinitions;
      this.variants = variantValues;
      this.altColors = alternate;
      this.overrideId = override * -960178241;
      this.computeHashKey((byte) -16);
   }

   /**
    * Overwrites one color group's palette choice and rehashes. The next build then looks up, and
    * if needed builds, a model under the new key instead of reusing one colored with the old
    * choice. index must lie within variants, and only indices 0-9 affect the hash or the recolor
    * loops.
    */
   public void setVariantAt(int index, int value, int unused) {
      this.variants[index] = value;
      this.computeHashKey((byte) -14);
   }

   /**
    * Same single-variant update and rehash as setVariantAt. An index of 10 or more is stored but
    * changes neither the key nor the colors.
    */
   public void setVariantSlot(int index, int value) {
      this.variants[index] = value;
      this.computeHashKey((byte) -54);
   }

   /**
    * Same as setVariantAt. Variant values share hash bytes when their low 8 bits match, because
    * only the low byte is hashed.
    */
   public void setVariantSlotB(int index, int value) {
      this.variants[index] = value;
      this.computeHashKey((byte) -109);
   }

   /**
    * Same single-variant update and rehash as setVariantAt.
    */
   public void setVariantSlotC(int index, int value) {
      this.variants[index] = value;
      this.computeHashKey((byte) -67);
   }

   /**
    * Changing the color mode changes both the hash and the arrays the builders pass to ModelStore
    * groups, so the key is refreshed right away.
    */
   public void setAltColors(boolean alternate) {
      this.altColors = alternate;
      this.computeHashKey((byte) -15);
   }

   /**
    * Same as setAltColors, with an extra trailing int argument.
    */
   public void setAltColorsFlagged(boolean alternate, int unused) {
      this.altColors = alternate;
      this.computeHashKey((byte) -25);
   }

   /**
    * Points a slot at a ModelStore group. id -1 empties the slot. Any other id is stored with bit
    * 30 only if the store returns a group for it; otherwise the slot and hash stay as they were
    * and no error is reported. id must fit in 30 bits, because the builders recover it with the
    * 30-bit mask.
    */
   public void setSlotFromLookupS(int slot, int id, ModelStore store, short unused) {
      if (id == -1) {
         this.slots[slot] = 0;
         this.computeHashKey((byte) -50);
      } else if (store.getGroup(id, -712288993) != null) {
         this.slots[slot] = 1073741824 | id;
         this.computeHashKey((byte) -50);
      }
   }

   /**
    * Same rules as setSlotFromLookupS. Because the group is checked here, the builders' later
    * getGroup calls on this slot assume that group is still there.
    */
   public void setSlotFromLookup(int slot, int id, ModelStore store) {
      if (id == -1) {
         this.slots[slot] = 0;
         this.computeHashKey((byte) -74);
      } else if (store.getGroup(id, -2095812573) != null) {
         this.slots[slot] = 1073741824 | id;
         this.computeHashKey((byte) -74);
      }
   }

   /**
    * Same behaviour as setSlotFromLookup. The hash is recomputed only in the two branches that
    * change the slot.
    */
   public void setSlotFromLookupC(int slot, int id, ModelStore store) {
      if (id == -1) {
         this.slots[slot] = 0;
         this.computeHashKey((byte) -104);
      } else if (store.getGroup(id, 1588947908) != null) {
         this.slots[slot] = 1073741824 | id;
         this.computeHashKey((byte) -104);
      }
   }

   /**
    * Same behaviour as setSlotFromLookup. An id with no group is dropped silently, so callers
    * cannot tell a rejected id from an accepted one.
    */
   public void setSlotFromLookupD(int slot, int id, ModelStore store) {
      if (id == -1) {
         this.slots[slot] = 0;
         this.computeHashKey((byte) -44);
      } else if (store.getGroup(id, -1348509017) != null) {
         this.slots[slot] = 1073741824 | id;
         this.computeHashKey((byte) -44);
      }
   }

   /**
    * Fills the slot chosen by slotIndexes[group] with an EntryCache reference, bit 31 | id.
    * Example: group 2 maps to slot 4. If the cache has no entry for id, the slot keeps its old
    * value and the hash is not recomputed. This method has no path that empties a slot, and group
    * must be a valid index into slotIndexes.
    */
   public void setSlotFromGroup(int group, int id, EntryCache cache, int unused) {
      int slot = slotIndexes[group];
      if (cache.getEntry(id, (byte) 48) != null) {
         this.slots[slot] = -2147483648 | id;
         this.computeHashKey((byte) -31);
      }
   }

   /**
    * Same mapping and checks as setSlotFromGroup; the hash changes only when the entry exists.
    */
   public void setSlotFromGroupB(int group, int id, EntryCache cache) {
      int slot = slotIndexes[group];
      if (cache.getEntry(id, (byte) 24) != null) {
         this.slots[slot] = -2147483648 | id;
         this.computeHashKey((byte) -44);
      }
   }

   /**
    * Returns the combined static model for the current slots, or null while any referenced part is
    * not yet ready, so callers retry on a later call. The model is cached in modelCache under the
    * decoded hashKey. With an animation, the cached model is copied and only the copy is animated.
    */
   public Model buildModel(Renderer renderer, int flags, EntryCache entryCache, ObjectDefinitionLoader objectLoader, ModelStore modelStore, DefinitionLoader7 auxLoader, ModelSource source, AnimationState animation) {
      // A set override bypasses the slots, the caches and the readiness checks entirely.
      if (-1410656193 * this.overrideId != -1) {
         return objectLoader.getDefinition(this.overrideId * -1410656193, (byte) 13).buildSecondaryModel(renderer, flags, source, animation, null, -237100033);
      }
      // Animation flags are added before the cache check, so a cached model built without them is
      // caught by the maskFlags test below.
      int modelFlags = animation != null ? flags | animation.getFlagsAlt(-857614588) : flags;
      Model model;
      synchronized (modelCache) {
         model = (Model) modelCache.getCached(-7761166470550968919L * this.hashKey);
      }
      // A cache hit is reused only when maskFlags of model.m() and the requested flags is zero.
      // Otherwise the model is rebuilt, with the requested flags first merged through mergeFlags
      // with the old model's m(). The merged value then goes to KA and to the animated copy.
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         boolean missing = false;
         // Readiness pass before anything is built. Each lookup slot must report isReady for the
         // current color mode and frame definition, and each entry slot must report isModelReady;
         // empty slots are skipped. One missing part returns null, so this method caches no
         // partial model. A null getGroup or getEntry result throws here.
         for (int slot = 0; slot < this.slots.length; slot++) {
            int value = this.slots[slot];
            FrameDefinition frameDef = null;
            if ((value & 1073741824) != 0) {
               if (this.frameDefs != null && this.frameDefs[slot] != null) {
                  frameDef = this.frameDefs[slot];
               }
               if (!modelStore.getGroup(value & 1073741823, -452431310).isReady(this.altColors, frameDef, (byte) -117)) {
                  missing = true;
               }
            } else if ((value & -2147483648) != 0 && !entryCache.getEntry(value & 1073741823, (byte) 125).isModelReady(-79)) {
               missing = true;
            }
         }
         if (missing) {
            return null;
         }
         // Build pass. Parts are packed densely through partCount, so a slot whose build returns
         // null leaves no gap, and the mesh uses only the first partCount entries. Example: three
         // slots where the middle one yields null give parts a and c with partCount 2.
         MeshData[] parts = new MeshData[this.slots.length];
         int partCount = 0;
         for (int slot = 0; slot < this.slots.length; slot++) {
            int value = this.slots[slot];
            FrameDefinition frameDef = null;
            if ((value & 1073741824) != 0) {
               if (this.frameDefs != null && this.frameDefs[slot] != null) {
                  frameDef = this.frameDefs[slot];
               }
               MeshData part = modelStore.getGroup(value & 1073741823, 724917405).build(this.altColors, frameDef, 462897321);
               if (part != null) {
                  parts[partCount++] = part;
               }
            } else if ((value & -2147483648) != 0) {
               MeshData part = entryCache.getEntry(value & 1073741823, (byte) 36).getModelWithParam(83);
               if (part != null) {
                  parts[partCount++] = part;
               }
            }
         }
         MeshData mesh = new MeshData(parts, partCount);
         // Bit 14 is added only for creation. modelFlags, which KA and the final copy receive,
         // stays without it.
         buildFlags |= 16384;
         // The third argument is the shared ScriptFrame.baseFlags, read through 301153599.
         // resetModelCaches changes it and empties both caches, so models made under an older
         // value are not reused.
         model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 768);
         // Palette pass over ten groups. Each source color is paired with the replacement found in
         // that color's palette row at index variants[group], and the pair is passed to X. A row
         // whose length is not above the variant leaves that color alone. Example: variant 3 with
         // rows of length 5 and 2 swaps the first color and keeps the second.
         for (int group = 0; group < 10; group++) {
            for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
               if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                  model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
               }
            }
         }
         model.KA(modelFlags);
         // Stored under the same decoded key used for the lookup. The lock is not held during the
         // build, so two threads with the same state may each build the model and store it in
         // turn.
         synchronized (modelCache) {
            modelCache.put(model, this.hashKey * -7761166470550968919L);
         }
      }
      if (animation == null) {
         return model;
      }
      // The cached model is copied before animating, so later cache hits start from the unanimated
      // model.
      Model animated = model.copy((byte) 4, modelFlags, true);
      animation.renderScaled(animated, 0, (byte) 3);
      return animated;
   }

   /**
    * Follows buildModel step for step: delegation, readiness pass, dense part packing, palette
    * swaps and a modelCache entry under the decoded hashKey. Either method can therefore hit
    * models stored by the other.
    */
   public Model buildModelFlagged(Renderer renderer, int flags, EntryCache entryCache, ObjectDefinitionLoader objectLoader, ModelStore modelStore, DefinitionLoader7 auxLoader, ModelSource source, AnimationState animation, byte unused) {
      if (-1410656193 * this.overrideId != -1) {
         return objectLoader.getDefinition(this.overrideId * -1410656193, (byte) -10).buildSecondaryModel(renderer, flags, source, animation, null, -1148827226);
      }
      int modelFlags = animation != null ? flags | animation.getFlagsAlt(-1553863298) : flags;
      Model model;
      synchronized (modelCache) {
         model = (Model) modelCache.getCached(-7761166470550968919L * this.hashKey);
      }
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         boolean missing = false;
         // Slot references are resolved without null checks. Every id in slots must still name an
         // existing group or entry, as the slot setters checked when they stored it.
         for (int slot = 0; slot < this.slots.length; slot++) {
            int value = this.slots[slot];
            FrameDefinition frameDef = null;
            if ((value & 1073741824) != 0) {
               if (this.frameDefs != null && this.frameDefs[slot] != null) {
                  frameDef = this.frameDefs[slot];
               }
               if (!modelStore.getGroup(value & 1073741823, 1232593647).isReady(this.altColors, frameDef, (byte) -120)) {
                  missing = true;
               }
            } else if ((value & -2147483648) != 0 && !entryCache.getEntry(value & 1073741823, (byte) 32).isModelReady(3)) {
               missing = true;
            }
         }
         if (missing) {
            return null;
         }
         // partCount can end below slots.length when parts build as null; the MeshData below uses
         // only that many entries.
         MeshData[] parts = new MeshData[this.slots.length];
         int partCount = 0;
         for (int slot = 0; slot < this.slots.length; slot++) {
            int value = this.slots[slot];
            FrameDefinition frameDef = null;
            if ((value & 1073741824) != 0) {
               if (this.frameDefs != null && this.frameDefs[slot] != null) {
                  frameDef = this.frameDefs[slot];
               }
               MeshData part = modelStore.getGroup(value & 1073741823, -1712277389).build(this.altColors, frameDef, -445732368);
               if (part != null) {
                  parts[partCount++] = part;
               }
            } else if ((value & -2147483648) != 0) {
               MeshData part = entryCache.getEntry(value & 1073741823, (byte) 69).getModelWithParam(123);
               if (part != null) {
                  parts[partCount++] = part;
               }
            }
         }
         MeshData mesh = new MeshData(parts, partCount);
         buildFlags |= 16384;
         model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 768);
         for (int group = 0; group < 10; group++) {
            for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
               if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                  model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
               }
            }
         }
         model.KA(modelFlags);
         synchronized (modelCache) {
            modelCache.put(model, this.hashKey * -7761166470550968919L);
         }
      }
      if (animation == null) {
         return model;
      }
      Model animated = model.copy((byte) 4, modelFlags, true);
      animation.renderScaled(animated, 0, (byte) 3);
      return animated;
   }

   /**
    * Builds the model for the current slots with per-animation slot overrides, per-slot render
    * offsets, per-slot animations and rotations, and blending of two animations. The base mesh is
    * cached in stateCache, and the caller always receives a fresh copy that carries the animation.
    * Returns null when parts are not ready and no usable earlier build exists. slotLinks must be
    * non-null whenever the animation carries an override.
    */
   public Model buildModelWithAnim(Renderer renderer, int flags, RenderAnimLoader renderAnimLoader, EntryCache entryCache, ObjectDefinitionLoader objectLoader, ModelStore modelStore, DefinitionLoader7 auxLoader, ModelSource source, AnimationState animation, AnimationState secondaryAnimation, AnimationState[] slotAnimations, int[] slotAngles, int baseAngle, boolean cacheResult, ShadowIdHolder slotLinks, byte unused) {
      if (-1410656193 * this.overrideId != -1) {
         return objectLoader.getDefinition(-1410656193 * this.overrideId, (byte) -41).buildDefaultModel(renderer, flags, renderAnimLoader, source, animation, secondaryAnimation, slotAnimations, slotAngles, baseAngle, null, (byte) -14);
      }
      int modelFlags = flags;
      // Starts from the decoded state hash. The override steps below XOR the replaced slot values
      // into it, so overridden states are cached apart from the plain one.
      long cacheKey = -7761166470550968919L * this.hashKey;
      int[] slotValues = this.slots;
      boolean primaryOverridden = false;
      boolean secondaryOverridden = false;
      if (animation != null) {
         // Overrides change only a private copy of the slots, so this.slots and hashKey stay as
         // set. A side whose id is below 0 is absent, and a side is also skipped when its link
         // slot reads -1.
         SlotOverride override = animation.getSlotOverride(-1919626904);
         if (override != null && (override.primaryId * -1195684507 >= 0 || -169661853 * override.secondaryId >= 0)) {
            slotValues = new int[this.slots.length];
            for (int slot = 0; slot < slotValues.length; slot++) {
               slotValues[slot] = this.slots[slot];
            }
            // The primary side writes its group id with bit 30 into primarySlot and empties each
            // linked slot, so one override stands in for several body slots.
            if (-1195684507 * override.primaryId >= 0 && -496305509 * slotLinks.primarySlot != -1) {
               primaryOverridden = true;
               // 65535 clears the slot instead of replacing it
               if (-1195684507 * override.primaryId == 65535) {
                  slotValues[-496305509 * slotLinks.primarySlot] = 0;
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.primaryLinkedSlots[index]] = 0;
                  }
                  // An all-ones upper half marks the cleared case in the key; the lower half is
                  // left for the secondary side.
                  cacheKey ^= 0xffffffff00000000L;
               } else {
                  slotValues[-496305509 * slotLinks.primarySlot] = override.primaryId * -1195684507 | 1073741824;
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.primaryLinkedSlots[index]] = 0;
                  }
                  // The new slot value, flag included, goes into the upper 32 bits of the key.
                  // Example: primaryId 500 stores 0x400001F4, so the key is XORed with
                  // 0x400001F400000000.
                  cacheKey ^= (long) slotValues[slotLinks.primarySlot * -496305509] << 32;
               }
            }
            // The secondary side works the same way on secondarySlot and its linked slots, but it
            // XORs into the lower 32 bits of the key.
            if (-169661853 * override.secondaryId >= 0 && -1355856979 * slotLinks.secondarySlot != -1) {
               secondaryOverridden = true;
               if (-169661853 * override.secondaryId == 65535) {
                  slotValues[-1355856979 * slotLinks.secondarySlot] = 0;
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.secondaryLinkedSlots[index]] = 0;
                  }
                  // An all-ones lower half marks a cleared secondary slot.
                  cacheKey ^= 0xffffffffL;
               } else {
                  slotValues[-1355856979 * slotLinks.secondarySlot] = override.secondaryId * -169661853 | 1073741824;
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.secondaryLinkedSlots[index]] = 0;
                  }
                  // The widened int has bit 30 set and bit 31 clear, so it is positive and only
                  // the lower half of the key changes. Example: secondaryId 7 XORs in 0x40000007.
                  cacheKey ^= (long) slotValues[slotLinks.secondarySlot * -1355856979];
               }
            }
         }
      }
      boolean animated = false;
      // Each non-null per-slot animation, the main animation and the secondary one add their
      // flags. animated records whether any of them exists, so a call without them can skip the
      // transform stage.
      int slotAnimationCount = slotAnimations != null ? slotAnimations.length : 0;
      for (int index = 0; index < slotAnimationCount; index++) {
         if (slotAnimations[index] != null) {
            modelFlags |= slotAnimations[index].getFlagsAlt(-660063961);
            animated = true;
         }
      }
      if (animation != null) {
         modelFlags |= animation.getFlagsAlt(-1270821552);
         animated = true;
      }
      if (secondaryAnimation != null) {
         modelFlags |= secondaryAnimation.getFlagsAlt(-593243983);
         animated = true;
      }
      boolean rotated = false;
      // Any angle other than -1 marks its slot for rotation and sets bit 5 in the flags.
      if (slotAngles != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (-1 != slotAngles[index]) {
               modelFlags |= 32;
               rotated = true;
            }
         }
      }
      Model model;
      synchronized (stateCache) {
         // The lookup uses the override-adjusted key; the flags are then checked with maskFlags,
         // as in buildModel.
         model = (Model) stateCache.getCached(cacheKey);
      }
      RenderAnimDefinition renderAnim = null;
      // Loaded before the cache check because both the build and the later transform stage use it.
      if (-1698335719 * this.animationId != -1) {
         renderAnim = renderAnimLoader.getDefinition(-1698335719 * this.animationId, -413499084);
      }
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         boolean missing = false;
         // Readiness pass over the possibly overridden slot values. A slot counts as overridden
         // when it is the primary or secondary slot or one of their linked slots. Such a slot is
         // checked with a null frame definition, and readiness uses isAnimReady rather than
         // isReady.
         for (int slot = 0; slot < slotValues.length; slot++) {
            int value = slotValues[slot];
            FrameDefinition frameDef = null;
            boolean overridden = false;
            if (primaryOverridden) {
               if (slotLinks.primarySlot * -496305509 != slot) {
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     if (slotLinks.primaryLinkedSlots[index] == slot) {
                        overridden = true;
                        break;
                     }
                  }
               } else {
                  overridden = true;
               }
            }
            if (secondaryOverridden) {
               if (-1355856979 * slotLinks.secondarySlot != slot) {
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     if (slot == slotLinks.secondaryLinkedSlots[index]) {
                        overridden = true;
                        break;
                     }
                  }
               } else {
                  overridden = true;
               }
            }
            if ((value & 1073741824) != 0) {
               if (!overridden && this.frameDefs != null && this.frameDefs[slot] != null) {
                  frameDef = this.frameDefs[slot];
               }
               if (!modelStore.getGroup(value & 1073741823, -621209197).isAnimReady(this.altColors, frameDef, 820567746)) {
                  missing = true;
               }
            } else if ((value & -2147483648) != 0 && !entryCache.getEntry(value & 1073741823, (byte) 92).isModelReady(0)) {
               missing = true;
            }
         }
         // With a part missing, nothing is built. The method returns the model stored under
         // secondaryHashKey if that lookup succeeds and maskFlags gives zero, and null otherwise.
         // That fallback may reflect older slots or variants than the current state.
         if (missing) {
            // fall back to the last model that was fully built
            if (this.secondaryHashKey * -3868404967082596561L != -1L) {
               synchronized (stateCache) {
                  model = (Model) stateCache.getCached(this.secondaryHashKey * -3868404967082596561L);
               }
            }
            if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
               return null;
            }
         } else {
            // Build pass. Parts stay at their slot index, with nulls left in place, because the
            // offsets and the 1 << slot masks below address parts by slot number.
            MeshData[] parts = new MeshData[slotValues.length];
            for (int slot = 0; slot < slotValues.length; slot++) {
               int value = slotValues[slot];
               FrameDefinition frameDef = null;
               // In this pass the frame definition is withheld at slot 5 when a primary override
               // is active and at slot 3 when a secondary one is.
               boolean overridden = 5 == slot && primaryOverridden || slot == 3 && secondaryOverridden;
               if ((value & 1073741824) != 0) {
                  if (!overridden && this.frameDefs != null && this.frameDefs[slot] != null) {
                     frameDef = this.frameDefs[slot];
                  }
                  MeshData part = modelStore.getGroup(value & 1073741823, -834885804).buildAnimated(this.altColors, frameDef, -1726735431);
                  if (part != null) {
                     parts[slot] = part;
                  }
               } else if ((value & -2147483648) != 0) {
                  MeshData part = entryCache.getEntry(value & 1073741823, (byte) 14).getModelWithParam(0);
                  if (part != null) {
                     parts[slot] = part;
                  }
               }
            }
            // Applies each slot's six render values: the first three are rotations, and the last
            // three are offsets scaled by 8 through << 3. Example: {0, 0, 0, 2, -1, 0} moves the
            // part by (16, -8, 0) and skips rotation. Translation runs before rotation, and an
            // all-zero slot is left untouched. slotOffsets must not be longer than parts.
            if (renderAnim != null && renderAnim.slotOffsets != null) {
               for (int slot = 0; slot < renderAnim.slotOffsets.length; slot++) {
                  if (parts[slot] != null) {
                     int rotationX = 0;
                     int rotationY = 0;
                     int rotationZ = 0;
                     int offsetX = 0;
                     int offsetY = 0;
                     int offsetZ = 0;
                     if (renderAnim.slotOffsets[slot] != null) {
                        rotationX = renderAnim.slotOffsets[slot][0];
                        rotationY = renderAnim.slotOffsets[slot][1];
                        rotationZ = renderAnim.slotOffsets[slot][2];
                        offsetX = renderAnim.slotOffsets[slot][3] << 3;
                        offsetY = renderAnim.slotOffsets[slot][4] << 3;
                        offsetZ = renderAnim.slotOffsets[slot][5] << 3;
                     }
                     if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                        parts[slot].translate(offsetX, offsetY, offsetZ);
                     }
                     if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
                        parts[slot].rotate(rotationX, rotationY, rotationZ);
                     }
                  }
               }
            }
            // Uses parts.length, so null entries for empty slots are passed through to MeshData.
            // The last argument here is 850, where the static builders pass 768.
            MeshData mesh = new MeshData(parts, parts.length);
            buildFlags |= 16384;
            model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 850);
            for (int group = 0; group < 10; group++) {
               for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
                  if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                     model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
                  }
               }
            }
            // Only when cacheResult is true is the model kept in stateCache and remembered in
            // secondaryHashKey. It then serves as the fallback for later calls whose parts are
            // still loading.
            if (cacheResult) {
               model.KA(modelFlags);
               synchronized (stateCache) {
                  stateCache.put(model, cacheKey);
               }
               this.secondaryHashKey = cacheKey * 7638084382408392655L;
            }
         }
      }
      // Always a copy, so the transforms and animations below never touch the cached mesh.
      Model result = model.copy((byte) 4, modelFlags, true);
      // Without any animation or rotation, the untransformed copy is returned and the slot
      // transforms are never fetched.
      if (!animated && !rotated) {
         return result;
      }
      Transform2[] slotTransforms = null;
      if (renderAnim != null) {
         slotTransforms = renderAnim.getSlotTransforms((byte) 71);
      }
      // Slot transforms are applied with true before the slot animations and rotations, and again
      // with false after them, so they bracket those steps. slotTransforms must have at least as
      // many entries as slotAngles.
      if (rotated && slotTransforms != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (slotTransforms[index] != null) {
               result.applyTransform(slotTransforms[index], 1 << index, true);
            }
         }
      }
      // Bit i of the mask selects slot i, so per-slot animation i drives slot i. Example: index 3
      // uses mask 8.
      int mask = 1;
      for (int index = 0; index < slotAnimationCount; index++) {
         if (slotAnimations[index] != null) {
            slotAnimations[index].applyMasked(result, 0, mask, (byte) 66);
         }
         mask <<= 1;
      }
      if (rotated) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (-1 != slotAngles[index]) {
               // The angle is taken relative to baseAngle and wrapped into 0-16383. Example: angle
               // 100 with base 16000 gives -15900, and & 16383 yields 484. The rotation is about
               // the (0, 1, 0) axis and reaches only that slot's mask.
               int angle = slotAngles[index] - baseAngle;
               angle &= 16383;
               Transform2 rotation = new Transform2();
               rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(angle));
               result.applyTransform(rotation, 1 << index, false);
            }
         }
      }
      if (rotated && slotTransforms != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (slotTransforms[index] != null) {
               result.applyTransform(slotTransforms[index], 1 << index, false);
            }
         }
      }
      // With both animations present they are blended; otherwise whichever one exists is rendered
      // alone. This runs last, after the per-slot steps.
      if (animation != null && secondaryAnimation != null) {
         AnimationBlender.blend(result, animation, secondaryAnimation, -1581818227);
      } else if (animation != null) {
         animation.renderScaled(result, 0, (byte) 3);
      } else if (secondaryAnimation != null) {
         secondaryAnimation.renderScaled(result, 0, (byte) 3);
      }
      return result;
   }

   /**
    * Performs the same sequence of steps as buildModelWithAnim, with the same override keying and
    * the same stateCache, so meshes cached by one can be found by the other.
    */
   public Model buildModelWithAnimB(Renderer renderer, int flags, RenderAnimLoader renderAnimLoader, EntryCache entryCache, ObjectDefinitionLoader objectLoader, ModelStore modelStore, DefinitionLoader7 auxLoader, ModelSource source, AnimationState animation, AnimationState secondaryAnimation, AnimationState[] slotAnimations, int[] slotAngles, int baseAngle, boolean cacheResult, ShadowIdHolder slotLinks) {
      if (-1410656193 * this.overrideId != -1) {
         return objectLoader.getDefinition(-1410656193 * this.overrideId, (byte) -124).buildDefaultModel(renderer, flags, renderAnimLoader, source, animation, secondaryAnimation, slotAnimations, slotAngles, baseAngle, null, (byte) -92);
      }
      int modelFlags = flags;
      long cacheKey = -7761166470550968919L * this.hashKey;
      int[] slotValues = this.slots;
      boolean primaryOverridden = false;
      boolean secondaryOverridden = false;
      if (animation != null) {
         SlotOverride override = animation.getSlotOverride(-2053242249);
         // An override whose ids are both negative is ignored, and the original slots array is
         // used without copying.
         if (override != null && (override.primaryId * -1195684507 >= 0 || -169661853 * override.secondaryId >= 0)) {
            slotValues = new int[this.slots.length];
            for (int slot = 0; slot < slotValues.length; slot++) {
               slotValues[slot] = this.slots[slot];
            }
            if (-1195684507 * override.primaryId >= 0 && -496305509 * slotLinks.primarySlot != -1) {
               primaryOverridden = true;
               if (-1195684507 * override.primaryId == 65535) {
                  slotValues[-496305509 * slotLinks.primarySlot] = 0;
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.primaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= 0xffffffff00000000L;
               } else {
                  slotValues[-496305509 * slotLinks.primarySlot] = override.primaryId * -1195684507 | 1073741824;
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.primaryLinkedSlots[index]] = 0;
                  }
                  // Worked example with both sides active: primaryId 9 and secondaryId 65535 give
                  // the hash XOR (0x40000009 << 32) XOR 0xFFFFFFFF.
                  cacheKey ^= (long) slotValues[slotLinks.primarySlot * -496305509] << 32;
               }
            }
            if (-169661853 * override.secondaryId >= 0 && -1355856979 * slotLinks.secondarySlot != -1) {
               secondaryOverridden = true;
               if (-169661853 * override.secondaryId == 65535) {
                  slotValues[-1355856979 * slotLinks.secondarySlot] = 0;
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.secondaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= 0xffffffffL;
               } else {
                  slotValues[-1355856979 * slotLinks.secondarySlot] = override.secondaryId * -169661853 | 1073741824;
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.secondaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= (long) slotValues[slotLinks.secondarySlot * -1355856979];
               }
            }
         }
      }
      boolean animated = false;
      int slotAnimationCount = slotAnimations != null ? slotAnimations.length : 0;
      for (int index = 0; index < slotAnimationCount; index++) {
         if (slotAnimations[index] != null) {
            modelFlags |= slotAnimations[index].getFlagsAlt(1448596889);
            animated = true;
         }
      }
      if (animation != null) {
         modelFlags |= animation.getFlagsAlt(1908718646);
         animated = true;
      }
      if (secondaryAnimation != null) {
         modelFlags |= secondaryAnimation.getFlagsAlt(-34305225);
         animated = true;
      }
      boolean rotated = false;
      if (slotAngles != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (-1 != slotAngles[index]) {
               modelFlags |= 32;
               rotated = true;
            }
         }
      }
      Model model;
      synchronized (stateCache) {
         model = (Model) stateCache.getCached(cacheKey);
      }
      RenderAnimDefinition renderAnim = null;
      if (-1698335719 * this.animationId != -1) {
         renderAnim = renderAnimLoader.getDefinition(-1698335719 * this.animationId, -1313425541);
      }
      // When a rebuild is needed, modelFlags may grow through mergeFlags, and that larger value is
      // also what the returned copy is made with.
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         boolean missing = false;
         for (int slot = 0; slot < slotValues.length; slot++) {
            int value = slotValues[slot];
            FrameDefinition frameDef = null;
            boolean overridden = false;
            if (primaryOverridden) {
               if (slotLinks.primarySlot * -496305509 != slot) {
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     if (slotLinks.primaryLinkedSlots[index] == slot) {
                        overridden = true;
                        break;
                     }
                  }
               } else {
                  overridden = true;
               }
            }
            if (secondaryOverridden) {
               if (-1355856979 * slotLinks.secondarySlot != slot) {
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     if (slot == slotLinks.secondaryLinkedSlots[index]) {
                        overridden = true;
                        break;
                     }
                  }
               } else {
                  overridden = true;
               }
            }
            if ((value & 1073741824) != 0) {
               if (!overridden && this.frameDefs != null && this.frameDefs[slot] != null) {
                  frameDef = this.frameDefs[slot];
               }
               if (!modelStore.getGroup(value & 1073741823, 790379563).isAnimReady(this.altColors, frameDef, 820567746)) {
                  missing = true;
               }
            } else if ((value & -2147483648) != 0 && !entryCache.getEntry(value & 1073741823, (byte) 103).isModelReady(0)) {
               missing = true;
            }
         }
         // The fallback model faces the same maskFlags test against the current flags, so a
         // fallback that fails it gives null.
         if (missing) {
            // fall back to the last model that was fully built
            if (this.secondaryHashKey * -3868404967082596561L != -1L) {
               synchronized (stateCache) {
                  model = (Model) stateCache.getCached(this.secondaryHashKey * -3868404967082596561L);
               }
            }
            if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
               return null;
            }
         } else {
            MeshData[] parts = new MeshData[slotValues.length];
            for (int slot = 0; slot < slotValues.length; slot++) {
               int value = slotValues[slot];
               FrameDefinition frameDef = null;
               boolean overridden = 5 == slot && primaryOverridden || slot == 3 && secondaryOverridden;
               if ((value & 1073741824) != 0) {
                  if (!overridden && this.frameDefs != null && this.frameDefs[slot] != null) {
                     frameDef = this.frameDefs[slot];
                  }
                  MeshData part = modelStore.getGroup(value & 1073741823, 1339453551).buildAnimated(this.altColors, frameDef, -1213787657);
                  if (part != null) {
                     parts[slot] = part;
                  }
               } else if ((value & -2147483648) != 0) {
                  MeshData part = entryCache.getEntry(value & 1073741823, (byte) 65).getModelWithParam(0);
                  if (part != null) {
                     parts[slot] = part;
                  }
               }
            }
            if (renderAnim != null && renderAnim.slotOffsets != null) {
               for (int slot = 0; slot < renderAnim.slotOffsets.length; slot++) {
                  if (parts[slot] != null) {
                     int rotationX = 0;
                     int rotationY = 0;
                     int rotationZ = 0;
                     int offsetX = 0;
                     int offsetY = 0;
                     int offsetZ = 0;
                     if (renderAnim.slotOffsets[slot] != null) {
                        rotationX = renderAnim.slotOffsets[slot][0];
                        rotationY = renderAnim.slotOffsets[slot][1];
                        rotationZ = renderAnim.slotOffsets[slot][2];
                        offsetX = renderAnim.slotOffsets[slot][3] << 3;
                        offsetY = renderAnim.slotOffsets[slot][4] << 3;
                        offsetZ = renderAnim.slotOffsets[slot][5] << 3;
                     }
                     if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                        parts[slot].translate(offsetX, offsetY, offsetZ);
                     }
                     if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
                        parts[slot].rotate(rotationX, rotationY, rotationZ);
                     }
                  }
               }
            }
            MeshData mesh = new MeshData(parts, parts.length);
            buildFlags |= 16384;
            model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 850);
            for (int group = 0; group < 10; group++) {
               for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
                  if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                     model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
                  }
               }
            }
            // With cacheResult false, the model serves this call only, and secondaryHashKey keeps
            // naming the previous cached build.
            if (cacheResult) {
               model.KA(modelFlags);
               synchronized (stateCache) {
                  stateCache.put(model, cacheKey);
               }
               this.secondaryHashKey = cacheKey * 7638084382408392655L;
            }
         }
      }
      Model result = model.copy((byte) 4, modelFlags, true);
      if (!animated && !rotated) {
         return result;
      }
      Transform2[] slotTransforms = null;
      if (renderAnim != null) {
         slotTransforms = renderAnim.getSlotTransforms((byte) 62);
      }
      if (rotated && slotTransforms != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (slotTransforms[index] != null) {
               result.applyTransform(slotTransforms[index], 1 << index, true);
            }
         }
      }
      int mask = 1;
      for (int index = 0; index < slotAnimationCount; index++) {
         if (slotAnimations[index] != null) {
            slotAnimations[index].applyMasked(result, 0, mask, (byte) 31);
         }
         mask <<= 1;
      }
      // Only slots whose angle is not -1 are rotated. Slots at -1 still receive slot transforms on
      // both sides of this step when rotation is active and slotTransforms has entries for them.
      if (rotated) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (-1 != slotAngles[index]) {
               int angle = slotAngles[index] - baseAngle;
               angle &= 16383;
               Transform2 rotation = new Transform2();
               rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(angle));
               result.applyTransform(rotation, 1 << index, false);
            }
         }
      }
      if (rotated && slotTransforms != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (slotTransforms[index] != null) {
               result.applyTransform(slotTransforms[index], 1 << index, false);
            }
         }
      }
      if (animation != null && secondaryAnimation != null) {
         AnimationBlender.blend(result, animation, secondaryAnimation, 2142330098);
      } else if (animation != null) {
         animation.renderScaled(result, 0, (byte) 3);
      } else if (secondaryAnimation != null) {
         secondaryAnimation.renderScaled(result, 0, (byte) 3);
      }
      return result;
   }

   /**
    * Performs the same sequence of steps as buildModelWithAnim: override keying, flag collection,
    * stateCache lookup, readiness pass or fallback, build with render offsets, then the transform
    * stage on a copy.
    */
   public Model buildModelWithAnimC(Renderer renderer, int flags, RenderAnimLoader renderAnimLoader, EntryCache entryCache, ObjectDefinitionLoader objectLoader, ModelStore modelStore, DefinitionLoader7 auxLoader, ModelSource source, AnimationState animation, AnimationState secondaryAnimation, AnimationState[] slotAnimations, int[] slotAngles, int baseAngle, boolean cacheResult, ShadowIdHolder slotLinks) {
      if (-1410656193 * this.overrideId != -1) {
         return objectLoader.getDefinition(-1410656193 * this.overrideId, (byte) 8).buildDefaultModel(renderer, flags, renderAnimLoader, source, animation, secondaryAnimation, slotAnimations, slotAngles, baseAngle, null, (byte) -72);
      }
      int modelFlags = flags;
      long cacheKey = -7761166470550968919L * this.hashKey;
      int[] slotValues = this.slots;
      boolean primaryOverridden = false;
      boolean secondaryOverridden = false;
      if (animation != null) {
         SlotOverride override = animation.getSlotOverride(-2090761894);
         // Precondition: when an override id is at least 0, slotLinks and its linked-slot array
         // for that side must be non-null, because they are dereferenced without checks.
         if (override != null && (override.primaryId * -1195684507 >= 0 || -169661853 * override.secondaryId >= 0)) {
            slotValues = new int[this.slots.length];
            for (int slot = 0; slot < slotValues.length; slot++) {
               slotValues[slot] = this.slots[slot];
            }
            if (-1195684507 * override.primaryId >= 0 && -496305509 * slotLinks.primarySlot != -1) {
               primaryOverridden = true;
               if (-1195684507 * override.primaryId == 65535) {
                  slotValues[-496305509 * slotLinks.primarySlot] = 0;
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.primaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= 0xffffffff00000000L;
               } else {
                  slotValues[-496305509 * slotLinks.primarySlot] = override.primaryId * -1195684507 | 1073741824;
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.primaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= (long) slotValues[slotLinks.primarySlot * -496305509] << 32;
               }
            }
            if (-169661853 * override.secondaryId >= 0 && -1355856979 * slotLinks.secondarySlot != -1) {
               secondaryOverridden = true;
               if (-169661853 * override.secondaryId == 65535) {
                  slotValues[-1355856979 * slotLinks.secondarySlot] = 0;
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.secondaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= 0xffffffffL;
               } else {
                  slotValues[-1355856979 * slotLinks.secondarySlot] = override.secondaryId * -169661853 | 1073741824;
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.secondaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= (long) slotValues[slotLinks.secondarySlot * -1355856979];
               }
            }
         }
      }
      boolean animated = false;
      int slotAnimationCount = slotAnimations != null ? slotAnimations.length : 0;
      for (int index = 0; index < slotAnimationCount; index++) {
         if (slotAnimations[index] != null) {
            modelFlags |= slotAnimations[index].getFlagsAlt(1454363053);
            animated = true;
         }
      }
      if (animation != null) {
         modelFlags |= animation.getFlagsAlt(1941882320);
         animated = true;
      }
      if (secondaryAnimation != null) {
         modelFlags |= secondaryAnimation.getFlagsAlt(458234912);
         animated = true;
      }
      boolean rotated = false;
      if (slotAngles != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (-1 != slotAngles[index]) {
               modelFlags |= 32;
               rotated = true;
            }
         }
      }
      Model model;
      synchronized (stateCache) {
         model = (Model) stateCache.getCached(cacheKey);
      }
      RenderAnimDefinition renderAnim = null;
      if (-1698335719 * this.animationId != -1) {
         renderAnim = renderAnimLoader.getDefinition(-1698335719 * this.animationId, 211774302);
      }
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         boolean missing = false;
         // When no override applies, slotValues is this.slots itself, so this pass reads the live
         // state array.
         for (int slot = 0; slot < slotValues.length; slot++) {
            int value = slotValues[slot];
            FrameDefinition frameDef = null;
            boolean overridden = false;
            if (primaryOverridden) {
               if (slotLinks.primarySlot * -496305509 != slot) {
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     if (slotLinks.primaryLinkedSlots[index] == slot) {
                        overridden = true;
                        break;
                     }
                  }
               } else {
                  overridden = true;
               }
            }
            if (secondaryOverridden) {
               if (-1355856979 * slotLinks.secondarySlot != slot) {
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     if (slot == slotLinks.secondaryLinkedSlots[index]) {
                        overridden = true;
                        break;
                     }
                  }
               } else {
                  overridden = true;
               }
            }
            if ((value & 1073741824) != 0) {
               if (!overridden && this.frameDefs != null && this.frameDefs[slot] != null) {
                  frameDef = this.frameDefs[slot];
               }
               if (!modelStore.getGroup(value & 1073741823, -989087499).isAnimReady(this.altColors, frameDef, 820567746)) {
                  missing = true;
               }
            } else if ((value & -2147483648) != 0 && !entryCache.getEntry(value & 1073741823, (byte) 30).isModelReady(0)) {
               missing = true;
            }
         }
         if (missing) {
            // fall back to the last model that was fully built
            if (this.secondaryHashKey * -3868404967082596561L != -1L) {
               synchronized (stateCache) {
                  model = (Model) stateCache.getCached(this.secondaryHashKey * -3868404967082596561L);
               }
            }
            if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
               return null;
            }
         } else {
            MeshData[] parts = new MeshData[slotValues.length];
            for (int slot = 0; slot < slotValues.length; slot++) {
               int value = slotValues[slot];
               FrameDefinition frameDef = null;
               boolean overridden = 5 == slot && primaryOverridden || slot == 3 && secondaryOverridden;
               if ((value & 1073741824) != 0) {
                  if (!overridden && this.frameDefs != null && this.frameDefs[slot] != null) {
                     frameDef = this.frameDefs[slot];
                  }
                  MeshData part = modelStore.getGroup(value & 1073741823, 1642593091).buildAnimated(this.altColors, frameDef, -1412082876);
                  if (part != null) {
                     parts[slot] = part;
                  }
               } else if ((value & -2147483648) != 0) {
                  MeshData part = entryCache.getEntry(value & 1073741823, (byte) 111).getModelWithParam(0);
                  if (part != null) {
                     parts[slot] = part;
                  }
               }
            }
            // A null slotOffsets entry leaves all six values at zero, and both checks then skip
            // the slot.
            if (renderAnim != null && renderAnim.slotOffsets != null) {
               for (int slot = 0; slot < renderAnim.slotOffsets.length; slot++) {
                  if (parts[slot] != null) {
                     int rotationX = 0;
                     int rotationY = 0;
                     int rotationZ = 0;
                     int offsetX = 0;
                     int offsetY = 0;
                     int offsetZ = 0;
                     if (renderAnim.slotOffsets[slot] != null) {
                        rotationX = renderAnim.slotOffsets[slot][0];
                        rotationY = renderAnim.slotOffsets[slot][1];
                        rotationZ = renderAnim.slotOffsets[slot][2];
                        offsetX = renderAnim.slotOffsets[slot][3] << 3;
                        offsetY = renderAnim.slotOffsets[slot][4] << 3;
                        offsetZ = renderAnim.slotOffsets[slot][5] << 3;
                     }
                     if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                        parts[slot].translate(offsetX, offsetY, offsetZ);
                     }
                     if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
                        parts[slot].rotate(rotationX, rotationY, rotationZ);
                     }
                  }
               }
            }
            MeshData mesh = new MeshData(parts, parts.length);
            buildFlags |= 16384;
            model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 850);
            for (int group = 0; group < 10; group++) {
               for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
                  if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                     model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
                  }
               }
            }
            if (cacheResult) {
               model.KA(modelFlags);
               synchronized (stateCache) {
                  stateCache.put(model, cacheKey);
               }
               this.secondaryHashKey = cacheKey * 7638084382408392655L;
            }
         }
      }
      Model result = model.copy((byte) 4, modelFlags, true);
      if (!animated && !rotated) {
         return result;
      }
      Transform2[] slotTransforms = null;
      if (renderAnim != null) {
         slotTransforms = renderAnim.getSlotTransforms((byte) 125);
      }
      if (rotated && slotTransforms != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (slotTransforms[index] != null) {
               result.applyTransform(slotTransforms[index], 1 << index, true);
            }
         }
      }
      // The mask doubles even for null entries, keeping each bit aligned with its slot. With
      // entries a, null, c, c gets mask 4.
      int mask = 1;
      for (int index = 0; index < slotAnimationCount; index++) {
         if (slotAnimations[index] != null) {
            slotAnimations[index].applyMasked(result, 0, mask, (byte) -27);
         }
         mask <<= 1;
      }
      if (rotated) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (-1 != slotAngles[index]) {
               int angle = slotAngles[index] - baseAngle;
               angle &= 16383;
               Transform2 rotation = new Transform2();
               rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(angle));
               result.applyTransform(rotation, 1 << index, false);
            }
         }
      }
      if (rotated && slotTransforms != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (slotTransforms[index] != null) {
               result.applyTransform(slotTransforms[index], 1 << index, false);
            }
         }
      }
      if (animation != null && secondaryAnimation != null) {
         AnimationBlender.blend(result, animation, secondaryAnimation, -1319254994);
      } else if (animation != null) {
         animation.renderScaled(result, 0, (byte) 3);
      } else if (secondaryAnimation != null) {
         secondaryAnimation.renderScaled(result, 0, (byte) 3);
      }
      return result;
   }

   /**
    * Fourth instance of the animated build with identical keying and caching. A change to the slot
    * or override rules has to be made in all four to keep their stateCache entries consistent.
    */
   public Model buildModelWithAnimD(Renderer renderer, int flags, RenderAnimLoader renderAnimLoader, EntryCache entryCache, ObjectDefinitionLoader objectLoader, ModelStore modelStore, DefinitionLoader7 auxLoader, ModelSource source, AnimationState animation, AnimationState secondaryAnimation, AnimationState[] slotAnimations, int[] slotAngles, int baseAngle, boolean cacheResult, ShadowIdHolder slotLinks) {
      if (-1410656193 * this.overrideId != -1) {
         return objectLoader.getDefinition(-1410656193 * this.overrideId, (byte) -26).buildDefaultModel(renderer, flags, renderAnimLoader, source, animation, secondaryAnimation, slotAnimations, slotAngles, baseAngle, null, (byte) 15);
      }
      int modelFlags = flags;
      long cacheKey = -7761166470550968919L * this.hashKey;
      int[] slotValues = this.slots;
      boolean primaryOverridden = false;
      boolean secondaryOverridden = false;
      if (animation != null) {
         SlotOverride override = animation.getSlotOverride(-2135650787);
         // Override handling applies only when an animation is given. Without one, slotValues and
         // the key are the plain state.
         if (override != null && (override.primaryId * -1195684507 >= 0 || -169661853 * override.secondaryId >= 0)) {
            slotValues = new int[this.slots.length];
            for (int slot = 0; slot < slotValues.length; slot++) {
               slotValues[slot] = this.slots[slot];
            }
            if (-1195684507 * override.primaryId >= 0 && -496305509 * slotLinks.primarySlot != -1) {
               primaryOverridden = true;
               if (-1195684507 * override.primaryId == 65535) {
                  slotValues[-496305509 * slotLinks.primarySlot] = 0;
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.primaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= 0xffffffff00000000L;
               } else {
                  slotValues[-496305509 * slotLinks.primarySlot] = override.primaryId * -1195684507 | 1073741824;
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.primaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= (long) slotValues[slotLinks.primarySlot * -496305509] << 32;
               }
            }
            if (-169661853 * override.secondaryId >= 0 && -1355856979 * slotLinks.secondarySlot != -1) {
               secondaryOverridden = true;
               if (-169661853 * override.secondaryId == 65535) {
                  slotValues[-1355856979 * slotLinks.secondarySlot] = 0;
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.secondaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= 0xffffffffL;
               } else {
                  slotValues[-1355856979 * slotLinks.secondarySlot] = override.secondaryId * -169661853 | 1073741824;
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     slotValues[slotLinks.secondaryLinkedSlots[index]] = 0;
                  }
                  cacheKey ^= (long) slotValues[slotLinks.secondarySlot * -1355856979];
               }
            }
         }
      }
      boolean animated = false;
      int slotAnimationCount = slotAnimations != null ? slotAnimations.length : 0;
      for (int index = 0; index < slotAnimationCount; index++) {
         if (slotAnimations[index] != null) {
            modelFlags |= slotAnimations[index].getFlagsAlt(-1635272587);
            animated = true;
         }
      }
      if (animation != null) {
         modelFlags |= animation.getFlagsAlt(-391523744);
         animated = true;
      }
      if (secondaryAnimation != null) {
         modelFlags |= secondaryAnimation.getFlagsAlt(-1588651505);
         animated = true;
      }
      boolean rotated = false;
      if (slotAngles != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (-1 != slotAngles[index]) {
               modelFlags |= 32;
               rotated = true;
            }
         }
      }
      Model model;
      synchronized (stateCache) {
         model = (Model) stateCache.getCached(cacheKey);
      }
      RenderAnimDefinition renderAnim = null;
      if (-1698335719 * this.animationId != -1) {
         renderAnim = renderAnimLoader.getDefinition(-1698335719 * this.animationId, 1605271365);
      }
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         boolean missing = false;
         // The overridden test reaches linked slots as well as the two main slots, unlike the
         // build pass below.
         for (int slot = 0; slot < slotValues.length; slot++) {
            int value = slotValues[slot];
            FrameDefinition frameDef = null;
            boolean overridden = false;
            if (primaryOverridden) {
               if (slotLinks.primarySlot * -496305509 != slot) {
                  for (int index = 0; index < slotLinks.primaryLinkedSlots.length; index++) {
                     if (slotLinks.primaryLinkedSlots[index] == slot) {
                        overridden = true;
                        break;
                     }
                  }
               } else {
                  overridden = true;
               }
            }
            if (secondaryOverridden) {
               if (-1355856979 * slotLinks.secondarySlot != slot) {
                  for (int index = 0; index < slotLinks.secondaryLinkedSlots.length; index++) {
                     if (slot == slotLinks.secondaryLinkedSlots[index]) {
                        overridden = true;
                        break;
                     }
                  }
               } else {
                  overridden = true;
               }
            }
            if ((value & 1073741824) != 0) {
               if (!overridden && this.frameDefs != null && this.frameDefs[slot] != null) {
                  frameDef = this.frameDefs[slot];
               }
               if (!modelStore.getGroup(value & 1073741823, -1127918809).isAnimReady(this.altColors, frameDef, 820567746)) {
                  missing = true;
               }
            } else if ((value & -2147483648) != 0 && !entryCache.getEntry(value & 1073741823, (byte) 91).isModelReady(0)) {
               missing = true;
            }
         }
         if (missing) {
            // fall back to the last model that was fully built
            if (this.secondaryHashKey * -3868404967082596561L != -1L) {
               synchronized (stateCache) {
                  model = (Model) stateCache.getCached(this.secondaryHashKey * -3868404967082596561L);
               }
            }
            if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
               return null;
            }
         } else {
            // parts has one cell per slot value, so the MeshData below also gets slotValues.length
            // entries.
            MeshData[] parts = new MeshData[slotValues.length];
            for (int slot = 0; slot < slotValues.length; slot++) {
               int value = slotValues[slot];
               FrameDefinition frameDef = null;
               boolean overridden = 5 == slot && primaryOverridden || slot == 3 && secondaryOverridden;
               if ((value & 1073741824) != 0) {
                  if (!overridden && this.frameDefs != null && this.frameDefs[slot] != null) {
                     frameDef = this.frameDefs[slot];
                  }
                  MeshData part = modelStore.getGroup(value & 1073741823, 289868458).buildAnimated(this.altColors, frameDef, -2076699278);
                  if (part != null) {
                     parts[slot] = part;
                  }
               } else if ((value & -2147483648) != 0) {
                  MeshData part = entryCache.getEntry(value & 1073741823, (byte) 58).getModelWithParam(0);
                  if (part != null) {
                     parts[slot] = part;
                  }
               }
            }
            if (renderAnim != null && renderAnim.slotOffsets != null) {
               for (int slot = 0; slot < renderAnim.slotOffsets.length; slot++) {
                  if (parts[slot] != null) {
                     int rotationX = 0;
                     int rotationY = 0;
                     int rotationZ = 0;
                     int offsetX = 0;
                     int offsetY = 0;
                     int offsetZ = 0;
                     if (renderAnim.slotOffsets[slot] != null) {
                        rotationX = renderAnim.slotOffsets[slot][0];
                        rotationY = renderAnim.slotOffsets[slot][1];
                        rotationZ = renderAnim.slotOffsets[slot][2];
                        offsetX = renderAnim.slotOffsets[slot][3] << 3;
                        offsetY = renderAnim.slotOffsets[slot][4] << 3;
                        offsetZ = renderAnim.slotOffsets[slot][5] << 3;
                     }
                     if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                        parts[slot].translate(offsetX, offsetY, offsetZ);
                     }
                     if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
                        parts[slot].rotate(rotationX, rotationY, rotationZ);
                     }
                  }
               }
            }
            MeshData mesh = new MeshData(parts, parts.length);
            buildFlags |= 16384;
            model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 850);
            for (int group = 0; group < 10; group++) {
               for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
                  if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                     model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
                  }
               }
            }
            if (cacheResult) {
               model.KA(modelFlags);
               synchronized (stateCache) {
                  stateCache.put(model, cacheKey);
               }
               this.secondaryHashKey = cacheKey * 7638084382408392655L;
            }
         }
      }
      // The copy receives modelFlags, including any merge from a stale cache hit, but not bit 14.
      Model result = model.copy((byte) 4, modelFlags, true);
      if (!animated && !rotated) {
         return result;
      }
      Transform2[] slotTransforms = null;
      if (renderAnim != null) {
         slotTransforms = renderAnim.getSlotTransforms((byte) 123);
      }
      if (rotated && slotTransforms != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (slotTransforms[index] != null) {
               result.applyTransform(slotTransforms[index], 1 << index, true);
            }
         }
      }
      int mask = 1;
      for (int index = 0; index < slotAnimationCount; index++) {
         if (slotAnimations[index] != null) {
            slotAnimations[index].applyMasked(result, 0, mask, (byte) -11);
         }
         mask <<= 1;
      }
      if (rotated) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (-1 != slotAngles[index]) {
               int angle = slotAngles[index] - baseAngle;
               angle &= 16383;
               Transform2 rotation = new Transform2();
               rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(angle));
               result.applyTransform(rotation, 1 << index, false);
            }
         }
      }
      if (rotated && slotTransforms != null) {
         for (int index = 0; index < slotAngles.length; index++) {
            if (slotTransforms[index] != null) {
               result.applyTransform(slotTransforms[index], 1 << index, false);
            }
         }
      }
      // Blending takes precedence over either single animation; a lone secondary animation is
      // rendered just like a lone main one.
      if (animation != null && secondaryAnimation != null) {
         AnimationBlender.blend(result, animation, secondaryAnimation, -1286986274);
      } else if (animation != null) {
         animation.renderScaled(result, 0, (byte) 3);
      } else if (secondaryAnimation != null) {
         secondaryAnimation.renderScaled(result, 0, (byte) 3);
      }
      return result;
   }

   /**
    * Builds a static model from exactly three EntryCache entries named by id, without reading
    * slots, frameDefs or overrideId. It caches the result in modelCache under a key packed from
    * the three ids. Returns null until all three report isModelReady. With an animation, the
    * cached model is copied and only the copy is animated.
    */
   public Model buildModelFromGroups(Renderer renderer, int flags, EntryCache entryCache, DefinitionLoader7 auxLoader, AnimationState animation, int firstId, int secondId, int thirdId, int unused) {
      int modelFlags = animation != null ? flags | animation.getFlagsAlt(-1184547280) : flags;
      // Packs the ids: thirdId in the upper 32 bits, secondId from bit 16 and firstId in the low
      // bits. Example: ids 3, 2, 1 give 0x0000000100020003. The lower part is formed as an int and
      // then widened, and ids wider than 16 bits overlap their neighbouring field.
      long cacheKey = (long) thirdId << 32 | secondId << 16 | firstId;
      Model model;
      synchronized (modelCache) {
         model = (Model) modelCache.getCached(cacheKey);
      }
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         MeshData[] parts = new MeshData[3];
         int partCount = 0;
         // All three entries are checked before any mesh is fetched, so nothing is built or cached
         // while one is loading.
         if (!entryCache.getEntry(firstId, (byte) 76).isModelReady(-62)
               || !entryCache.getEntry(secondId, (byte) 45).isModelReady(-101)
               || !entryCache.getEntry(thirdId, (byte) 77).isModelReady(-36)) {
            return null;
         }
         // Parts are packed densely; an entry whose getModelWithParam returns null is dropped, and
         // the mesh gets fewer parts.
         MeshData part = entryCache.getEntry(firstId, (byte) 63).getModelWithParam(68);
         if (part != null) {
            parts[partCount++] = part;
         }
         part = entryCache.getEntry(secondId, (byte) 56).getModelWithParam(78);
         if (part != null) {
            parts[partCount++] = part;
         }
         part = entryCache.getEntry(thirdId, (byte) 126).getModelWithParam(71);
         if (part != null) {
            parts[partCount++] = part;
         }
         MeshData mesh = new MeshData(parts, partCount);
         buildFlags |= 16384;
         model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 768);
         for (int group = 0; group < 10; group++) {
            for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
               if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                  model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
               }
            }
         }
         model.KA(modelFlags);
         synchronized (modelCache) {
            modelCache.put(model, cacheKey);
         }
      }
      if (animation == null) {
         return model;
      }
      // The copy is assigned back to model, but the cached instance stays unanimated.
      model = model.copy((byte) 4, modelFlags, true);
      animation.renderScaled(model, 0, (byte) 3);
      return model;
   }

   /**
    * Same three-entry build and packed key as buildModelFromGroups, sharing modelCache with it and
    * with buildModel.
    */
   public Model buildModelFromGroupsB(Renderer renderer, int flags, EntryCache entryCache, DefinitionLoader7 auxLoader, AnimationState animation, int firstId, int secondId, int thirdId) {
      int modelFlags = animation != null ? flags | animation.getFlagsAlt(-965721452) : flags;
      long cacheKey = (long) thirdId << 32 | secondId << 16 | firstId;
      Model model;
      synchronized (modelCache) {
         model = (Model) modelCache.getCached(cacheKey);
      }
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         MeshData[] parts = new MeshData[3];
         int partCount = 0;
         // One unready entry is enough to return null, before any part array is filled.
         if (!entryCache.getEntry(firstId, (byte) 56).isModelReady(-91)
               || !entryCache.getEntry(secondId, (byte) 118).isModelReady(-33)
               || !entryCache.getEntry(thirdId, (byte) 40).isModelReady(-124)) {
            return null;
         }
         MeshData part = entryCache.getEntry(firstId, (byte) 87).getModelWithParam(127);
         if (part != null) {
            parts[partCount++] = part;
         }
         part = entryCache.getEntry(secondId, (byte) 17).getModelWithParam(109);
         if (part != null) {
            parts[partCount++] = part;
         }
         part = entryCache.getEntry(thirdId, (byte) 14).getModelWithParam(76);
         if (part != null) {
            parts[partCount++] = part;
         }
         MeshData mesh = new MeshData(parts, partCount);
         buildFlags |= 16384;
         model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 768);
         for (int group = 0; group < 10; group++) {
            for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
               if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                  model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
               }
            }
         }
         model.KA(modelFlags);
         synchronized (modelCache) {
            modelCache.put(model, cacheKey);
         }
      }
      if (animation == null) {
         return model;
      }
      model = model.copy((byte) 4, modelFlags, true);
      animation.renderScaled(model, 0, (byte) 3);
      return model;
   }

   /**
    * Same three-entry build, key packing and caching as buildModelFromGroups.
    */
   public Model buildModelFromGroupsC(Renderer renderer, int flags, EntryCache entryCache, DefinitionLoader7 auxLoader, AnimationState animation, int firstId, int secondId, int thirdId) {
      int modelFlags = animation != null ? flags | animation.getFlagsAlt(23770410) : flags;
      long cacheKey = (long) thirdId << 32 | secondId << 16 | firstId;
      Model model;
      synchronized (modelCache) {
         model = (Model) modelCache.getCached(cacheKey);
      }
      if (model == null || renderer.maskFlags(model.m(), modelFlags) != 0) {
         if (model != null) {
            modelFlags = renderer.mergeFlags(modelFlags, model.m());
         }
         int buildFlags = modelFlags;
         MeshData[] parts = new MeshData[3];
         int partCount = 0;
         if (!entryCache.getEntry(firstId, (byte) 47).isModelReady(-102)
               || !entryCache.getEntry(secondId, (byte) 117).isModelReady(-69)
               || !entryCache.getEntry(thirdId, (byte) 79).isModelReady(-51)) {
            return null;
         }
         MeshData part = entryCache.getEntry(firstId, (byte) 30).getModelWithParam(74);
         if (part != null) {
            parts[partCount++] = part;
         }
         part = entryCache.getEntry(secondId, (byte) 65).getModelWithParam(87);
         if (part != null) {
            parts[partCount++] = part;
         }
         part = entryCache.getEntry(thirdId, (byte) 88).getModelWithParam(124);
         if (part != null) {
            parts[partCount++] = part;
         }
         MeshData mesh = new MeshData(parts, partCount);
         buildFlags |= 16384;
         model = renderer.createModel(mesh, buildFlags, ScriptFrame.baseFlags * 301153599, 64, 768);
         for (int group = 0; group < 10; group++) {
            for (int index = 0; index < ColorGroups.sourceColors[group].length; index++) {
               if (this.variants[group] < ColorPalettes.replacementColors[group][index].length) {
                  model.X(ColorGroups.sourceColors[group][index], ColorPalettes.replacementColors[group][index][this.variants[group]]);
               }
            }
         }
         model.KA(modelFlags);
         synchronized (modelCache) {
            modelCache.put(model, cacheKey);
         }
      }
      if (animation == null) {
         return model;
      }
      model = model.copy((byte) 4, modelFlags, true);
      animation.renderScaled(model, 0, (byte) 3);
      return model;
   }

   /**
    * Sets the shared base flags read by every createModel call, stored multiplied by -5164353 and
    * read through 301153599. It then empties both caches, so no model made under the earlier value
    * is returned. Each cache is cleared under its own lock, one at a time.
    */
   public static void resetModelCaches(int baseFlags) {
      ScriptFrame.baseFlags = baseFlags * -5164353;
      synchronized (modelCache) {
         modelCache.clear((short) -18782);
      }
      synchronized (stateCache) {
         stateCache.clear((short) -23247);
      }
   }

   /**
    * Reports countPending for stateCache only; modelCache is not counted.
    */
   public static int getModelCacheCount() {
      synchronized (stateCache) {
         return stateCache.countPending((byte) 2);
      }
   }

   /**
    * Empties stateCache and then modelCache without touching the base flags. Each lock is held
    * alone, matching the builders, which also take one cache lock at a time.
    */
   public static void clearModelCachesA() {
      synchronized (stateCache) {
         stateCache.clear((short) -30215);
      }
      synchronized (modelCache) {
         modelCache.clear((short) -16648);
      }
   }

   /**
    * Calls releaseCompletedNodes on stateCache and then on modelCache, each under its own lock.
    */
   public static void clearModelCachesB() {
      synchronized (stateCache) {
         stateCache.releaseCompletedNodes(-150673119);
      }
      synchronized (modelCache) {
         modelCache.releaseCompletedNodes(-150673119);
      }
   }

   /**
    * Same two calls as clearModelCachesB, in the same order.
    */
   public static void clearModelCachesC() {
      synchronized (stateCache) {
         stateCache.releaseCompletedNodes(-150673119);
      }
      synchronized (modelCache) {
         modelCache.releaseCompletedNodes(-150673119);
      }
   }

   /**
    * Same two calls as clearModelCachesB.
    */
   public static void clearModelCachesD() {
      synchronized (stateCache) {
         stateCache.releaseCompletedNodes(-150673119);
      }
      synchronized (modelCache) {
         modelCache.releaseCompletedNodes(-150673119);
      }
   }

   /**
    * Uses the alternate frame while stack.altFrameActive is set, and the main frame otherwise. It
    * hands that frame's location and widget entries, together with the stack, to
    * CollisionMap.applyLocation.
    */
   static final void renderEntity(ScriptStack stack, int unused) {
      ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
      LocationDefinition location = frame.location;
      WidgetEntries entries = frame.widgets;
      CollisionMap.applyLocation(location, entries, stack, 2047378038);
   }

   /**
    * A resumable walk from lowestIndex up to highestIndex that resolves each holder whose
    * defaultIndex is -1. resolveIndex and EntryList.compAIndex are static, so progress survives between
    * calls. resolveIndex is read through 1263792171 and advanced by adding 69029507.
    */
   public static void processPendingLoads(byte check) {
      // The walk runs only while EntryList is active.
      if (EntryList.active) {
         // Restarts the walk at lowestIndex when the index has fallen below it. With check other
         // than -1 the method returns here without changing anything.
         if (1263792171 * EntryList.resolveIndex < -1853543219 * CacheIndexTable.lowestIndex) {
            if (check != -1) {
               return;
            }
            EntryList.resolveIndex = 1376084711 * CacheIndexTable.lowestIndex;
         }
         while (1263792171 * EntryList.resolveIndex < -680691629 * CacheIndexTable.highestIndex) {
            // Each index maps to a holder; a null holder is passed over by the advance at the end
            // of the loop.
            LabelledFlagHolder holder = StringEncoder.getFlagHolder(EntryList.resolveIndex * 1263792171, 542024636);
            if (holder != null) {
               if (check != -1) {
                  throw new IllegalStateException();
               }
               // Only a holder still at -1 needs a request. Holders that already have a value are
               // stepped past below.
               if (holder.defaultIndex * -1691853159 == -1) {
                  // The request is made once, kept in EntryList.compAIndex, and polled on later calls
                  // rather than reissued.
                  if (EntryList.compAIndex == null) {
                     EntryList.compAIndex = client.indexResolver.resolve(holder.secondaryName, 1299934715);
                  }
                  int resolved = EntryList.compAIndex.resultIndex * -1338758503;
                  // still loading; resume from this entry on the next call
                  if (-1 == resolved) {
                     return;
                  }
                  // The result is stored before advancing, and EntryList.compAIndex is cleared so the next
                  // holder gets its own request.
                  holder.defaultIndex = resolved * 1487869353;
                  EntryList.resolveIndex += 69029507;
                  EntryList.compAIndex = null;
                  continue;
               }
               if (check != -1) {
                  while (true) {
                  }
               }
            }
            // Reached for null holders and for holders that are already resolved.
            EntryList.resolveIndex += 69029507;
         }
         // After reaching highestIndex, resolveIndex stays there, so later calls return at once
         // until the bounds change or the index falls below lowestIndex.
         return;
      }
      // With EntryList inactive, any check other than -1 throws.
      if (check != -1) {
         throw new IllegalStateException();
      }
   }

   /**
    * Moves to the next stage in LoadManager.stages and stays put on the last one. Always returns
    * 100.
    */
   static int advanceCurrentPage(int unused) {
      // The current stage's index comes from its stage field, read through -1154881103. It must
      // equal that stage's position in LoadManager.stages for the step to land on the next entry.
      int index = ModelDefinition.currentStage.stage * -1154881103;
      // Example: with four stages, index 2 moves to stages[3], and index 3 stays where it is.
      if (index < LoadManager.stages.length - 1) {
         ModelDefinition.currentStage = LoadManager.stages[index + 1];
      }
      return 100;
   }
}

/**
 * Holds one object definition decoded from a byte stream and turns it into placed, transformed
 * models. A decode loop reads opcode bytes up to a 0 and passes each to decodeOpcode, which fills
 * the fields; a resolveDefaults method then derives the values the stream left unset. getModel and
 * buildModel load and merge the mesh files for one model type, cache the base model in the
 * loader's secondaryCache and return a transformed copy. The getModelInstance and getRenderModel
 * methods put a second cache (tertiaryCache or fourthCache) in front of them and add per-placement
 * animation and offsets. Child definitions are chosen from varbit or varp state, random morphs are
 * drawn by weight, and params return int or string values by key. Many int fields are written and
 * read through fixed multiplications, so new code must use the same factors that the existing
 * reads and writes of that field use.
 */
public class ObjectDefinition5 {
   /**
    * Shared by every definition: 256 colours looked up by recolorIndices entries masked with &
    * 255, so a stored byte of -1 selects entry 255. getModel and buildModel use the entry in place
    * of the per-position recolor target.
    */
   public static short[] recolorPalette = new short[256];
   /**
    * Supplies the caches, the archives, the shared builder array, the shared RenderEntry and the
    * lowMemory flag. It is not assigned in this class, so it must be set before opcodes 150 to 154
    * are decoded or any model is built.
    */
   DefinitionLoader6 loader;
   public String name;
   /**
    * Slots 0 to 4 are written by opcodes 30 to 34 and 150 to 154 and are scanned by
    * resolveDefaults. The array is not created in this class, so it must already exist with at
    * least five slots before decoding.
    */
   public String[] actions;
   public boolean blocksLight;
   public boolean solid;
   /**
    * Mixed into the tertiaryCache and fourthCache keys, so two definitions that share a loader get
    * separate cache entries only when their typeIndex values differ.
    */
   public int typeIndex;
   /**
    * Parallel to textureTo and filled together with it by opcode 41; getModel swaps textureFrom[i]
    * for textureTo[i], or for overrides.extraShorts[i] when overrides supply that array.
    */
   short[] textureFrom;
   /**
    * Parallel to recolorTo; opcode 40 creates both with the same length. getModel replaces colour
    * recolorFrom[i] with recolorTo[i], an override or a palette entry.
    */
   short[] recolorFrom;
   public short[] recolorTo;
   public short[] textureTo;
   /**
    * Per-position palette indices from opcode 42. Where position i is covered, recolorPalette
    * supplies the target instead of recolorTo[i]; positions past this array's length fall back to
    * recolorTo.
    */
   byte[] recolorIndices;
   /**
    * Filled by opcode 79. A non-null value by itself makes the child-animation checks report true
    * for a definition that has no children.
    */
   public int[] spawnPoolIds;
   public int mapSceneId;
   public int ambientSoundDistance;
   /**
    * Read as a signed byte by opcode 29; getModel adds it, after its read-side multiplication, to
    * a base ambient value of 64.
    */
   int thickness;
   public int minimapOffset;
   public int minimapIconId;
   public int transformationGroup;
   public int specularStrength;
   public int animationId;
   /**
    * Four signed bytes from opcode 163. Tinting happens only when tintAlpha is nonzero; getModel
    * masks tintAlpha to 0..255, so a byte of -128 is passed as 128, while the three colour bytes
    * are passed as read.
    */
   byte tintRed;
   byte tintGreen;
   byte tintBlue;
   byte tintAlpha;
   public int mapFunction;
   public int resizeX;
   public int resizeY;
   /**
    * Offsets from opcodes 164 to 166, applied per placement by getModelInstance and the
    * getRenderModel methods rather than baked into the base model. Unlike translateX, translateY
    * and translateZ, they are stored without a << 2 step.
    */
   int animTranslateX;
   int animTranslateY;
   int animTranslateZ;
   public int[] extraIds;
   public int actionFlags;
   /**
    * Read as a signed byte by opcode 39; getModel adds it, after its read-side multiplication, to
    * a base contrast value of 850.
    */
   int shadowOffset;
   public boolean receivesLight;
   public int soundVolume;
   public boolean mirrored;
   public boolean hasStaticPosition;
   public boolean isClickable;
   /**
    * Base offsets from opcodes 70 to 72, read as smarts and shifted left by 2, so a smart of 5 is
    * stored as 20. getModel applies them to the copy and sets flag bit 1, 2 or 4 when the matching
    * axis is nonzero.
    */
   int translateX;
   int translateY;
   int translateZ;
   /**
    * Created by the first opcode 249 and sized from that opcode's count; holds StringParam or
    * IntNode values under 24-bit keys.
    */
   LinkedNodeTable params;
   public int morphIndex;
   public boolean flatShading;
   public boolean disableShading;
   public int wallOffset;
   public boolean isOccluder;
   public int spawnMin;
   public int spawnMax;
   public int soundRadius;
   public int ambientLight;
   public int contrast;
   public int offsetY;
   public boolean hasPerspective;
   public int offsetX;
   public int lightness;
   public boolean isDynamic;
   public int lightnessOffset;
   public int lightFactor;
   public boolean highDetail;
   /**
    * 0 means no placement animation; opcode 21 sets 1, opcode 81 sets 2, opcodes 93 and 162 set 3,
    * opcode 94 sets 4 and opcode 95 sets 5. Type 3 forces flag bits 1, 2 and 4 in the instance
    * methods.
    */
   byte animationType;
   public boolean isReflective;
   /**
    * Per-axis scale from opcodes 65 to 67. getModel compares each value, after its read-side
    * multiplication, with 128 and calls scale only when some axis differs.
    */
   int scaleX;
   int scaleY;
   int scaleZ;
   /**
    * Set by opcode 177, or by resolveDefaults when the definition has morphs, perspective or
    * children.
    */
   public boolean needsRebuild;
   public int transformIndex;
   public boolean isHollow;
   public boolean ignoreRotation;
   public boolean skewed;
   /**
    * Equals the constant that getModel and buildModel OR into buildFlags, where it appears as a
    * literal instead of through this field.
    */
   static final int hashSeed = 127007;
   /**
    * Argument passed to applyAnimation; its width depends on the opcode that set animationType: a
    * byte for opcode 81, a short for 93, a smart for 95 and an int for 162.
    */
   int animationValue;
   /**
    * One array of mesh ids per model type; row i belongs to modelKeys[i]. Opcode 1 creates both
    * together, so methods that only test modelIdGroups for null then index modelKeys without their
    * own check.
    */
   public int[][] modelIdGroups;
   public byte[] modelKeys;
   /**
    * Layout from opcode 77 or 92: childCount + 1 definition ids, then one last slot holding the
    * fallback id (-1 for opcode 77). resolveMorph indexes the first part by variable state and
    * otherwise uses the last slot.
    */
   public int[] childIds;
   /**
    * resolveMorph consults the varbit first and reads the varp only when the varbit is unset, so
    * at most one of the two drives child selection.
    */
   int varbitId;
   int varpId;
   /**
    * morphIds and morphWeights run in parallel when opcode 106 sets them; opcode 24 sets a
    * one-entry morphIds and leaves morphWeights as it was.
    */
   int[] morphIds;
   int[] morphWeights;

   /**
    * Decodes the payload of one opcode into the fields, reading exactly the bytes that opcode
    * owns, with the same table and layouts as decodeOpcode. An opcode not listed reads nothing, so
    * the following byte is taken as the next opcode; a repeated opcode overwrites the earlier
    * value, except 249, which adds entries to the existing params table.
    */
   void decodeOpcodeA(RSByteBuffer buffer, int opcode) {
      int count;
      if (opcode == 1) {
         // Layout: a group count byte, then per group a key byte, a model count byte and that many
         // 4-byte mesh ids. Two groups of one mesh each take 1 + 2 × (1 + 1 + 4) = 13 bytes.
         count = buffer.readUnsignedByte();
         this.modelKeys = new byte[count];
         this.modelIdGroups = new int[count][];

         for (int i = 0; i < count; ++i) {
            this.modelKeys[i] = buffer.readByte(-1638503352);
            int modelCount = buffer.readUnsignedByte();
            this.modelIdGroups[i] = new int[modelCount];

            for (int j = 0; j < modelCount; ++j) {
               this.modelIdGroups[i][j] = buffer.readInt(-116747116);
            }
         }
      } else if (2 == opcode) {
         this.name = buffer.readString(2010348583);
      } else if (opcode == 14) {
         this.ambientLight = buffer.readUnsignedByte() * -2006947465;
      } else if (15 == opcode) {
         this.contrast = buffer.readUnsignedByte() * -878938299;
      } else if (17 == opcode) {
         // Opcode 17 clears both animationId and solid, while opcode 18 clears solid alone.
         this.animationId = 0;
         this.solid = false;
      } else if (18 == opcode) {
         this.solid = false;
      } else if (opcode == 19) {
         this.actionFlags = buffer.readUnsignedByte() * -2045435453;
      } else if (opcode == 21) {
         this.animationType = 1;
      } else if (22 == opcode) {
         this.blocksLight = true;
      } else if (23 == opcode) {
         this.morphIndex = -623985933;
      } else if (24 == opcode) {
         // An id of -1 leaves morphIds as it was instead of storing a one-entry list holding -1.
         int morphId = buffer.readInt(951200371);
         if (-1 != morphId) {
            this.morphIds = new int[]{morphId};
         }
      } else if (27 == opcode) {
         this.animationId = 607720563;
      } else if (opcode == 28) {
         // The byte is shifted left by 2 before storing, so a byte of 3 becomes 12.
         this.minimapOffset = (buffer.readUnsignedByte() << 2) * -87083025;
      } else if (opcode == 29) {
         this.thickness = buffer.readByte(-2022055157) * -1559825091;
      } else if (39 == opcode) {
         this.shadowOffset = buffer.readByte(1231355498) * -68130083;
      } else if (opcode >= 30 && opcode < 35) {
         // Opcodes 30 to 34 map onto actions[0] to actions[4]; actions must already be allocated.
         this.actions[opcode - 30] = buffer.readString(2010348583);
      } else {
         int index;
         if (opcode == 40) {
            count = buffer.readUnsignedByte();
            // Each pair is read as two unsigned shorts and cast to short, so values above 32767
            // come out negative: 40000 is stored as -25536.
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.recolorFrom[index] = (short)buffer.readUnsignedShort(1868729927);
               this.recolorTo[index] = (short)buffer.readUnsignedShort(725993396);
            }
         } else if (opcode == 41) {
            count = buffer.readUnsignedByte();
            this.textureFrom = new short[count];
            this.textureTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.textureFrom[index] = (short)buffer.readUnsignedShort(938331944);
               this.textureTo[index] = (short)buffer.readUnsignedShort(1413628171);
            }
         } else if (42 == opcode) {
            count = buffer.readUnsignedByte();
            this.recolorIndices = new byte[count];

            for (index = 0; index < count; ++index) {
               this.recolorIndices[index] = buffer.readByte(1257603917);
            }
         } else if (opcode == 62) {
            this.mirrored = true;
         } else if (64 == opcode) {
            this.receivesLight = false;
         } else if (opcode == 65) {
            this.scaleX = buffer.readUnsignedShort(1935933171) * -2008234811;
         } else if (opcode == 66) {
            this.scaleY = buffer.readUnsignedShort(-59032723) * -2135087589;
         } else if (opcode == 67) {
            this.scaleZ = buffer.readUnsignedShort(765453757) * -583953367;
         } else if (69 == opcode) {
            // The byte is read and dropped so that the next opcode starts at the right offset.
            buffer.readUnsignedByte();
         } else if (70 == opcode) {
            // Smart read shifted left by 2 before storing; a smart of 5 becomes 20.
            this.translateX = (buffer.readSmart((byte) 47) << 2) * 304104459;
         } else if (71 == opcode) {
            this.translateY = (buffer.readSmart((byte) -8) << 2) * 616112345;
         } else if (72 == opcode) {
            this.translateZ = (buffer.readSmart((byte) -46) << 2) * 349124087;
         } else if (73 == opcode) {
            this.hasStaticPosition = true;
         } else if (74 == opcode) {
            this.disableShading = true;
         } else if (opcode == 75) {
            this.minimapIconId = buffer.readUnsignedByte() * 2095406899;
         } else if (77 == opcode || opcode == 92) {
            // A read of 65535 stands for no varbit and is replaced with the value the constructor
            // assigns to the field; the varp below gets the same treatment.
            this.varbitId = buffer.readUnsignedShort(-1110204592) * -191591123;
            if (65535 == 880429733 * this.varbitId) {
               this.varbitId = 191591123;
            }

            this.varpId = buffer.readUnsignedShort(-99775131) * -1657244255;
            if (65535 == this.varpId * 1554558561) {
               this.varpId = 1657244255;
            }

            // Opcode 92 carries an explicit fallback child id before the count; opcode 77 leaves
            // the fallback at -1.
            int defaultChildId = -1;
            if (opcode == 92) {
               defaultChildId = buffer.readInt(-600211914);
            }

            int childCount = buffer.readUnsignedByte();
            // Two slots more than childCount: the loop fills childCount + 1 ids and the last slot
            // takes the fallback. With childCount 2, ids go into slots 0 to 2 and the fallback
            // into slot 3.
            this.childIds = new int[childCount + 2];

            for (index = 0; index <= childCount; ++index) {
               this.childIds[index] = buffer.readInt(357365979);
            }

            this.childIds[childCount + 1] = defaultChildId;
         } else if (opcode == 78) {
            this.transformationGroup = buffer.readUnsignedShort(2025073312) * 355238879;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
         } else if (79 == opcode) {
            // Two unsigned shorts, the distance byte, then a count byte and that many
            // unsigned-short pool ids.
            this.spawnMin = buffer.readUnsignedShort(297006370) * 2098075877;
            this.spawnMax = buffer.readUnsignedShort(-1660307771) * -677189669;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
            count = buffer.readUnsignedByte();
            this.spawnPoolIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.spawnPoolIds[index] = buffer.readUnsignedShort(-1203999209);
            }
         } else if (81 == opcode) {
            this.animationType = 2;
            // Opcode 81 pairs animation type 2 with a single byte argument.
            this.animationValue = buffer.readUnsignedByte() * 2021947648;
         } else if (opcode == 82) {
            this.skewed = true;
         } else if (opcode == 88) {
            this.isClickable = false;
         } else if (89 == opcode) {
            this.isReflective = false;
         } else if (91 == opcode) {
            this.isHollow = true;
         } else if (opcode == 93) {
            this.animationType = 3;
            this.animationValue = buffer.readUnsignedShort(-639119428) * -176651143;
         } else if (94 == opcode) {
            this.animationType = 4;
         } else if (opcode == 95) {
            this.animationType = 5;
            this.animationValue = buffer.readSmart((byte) -103) * -176651143;
         } else if (opcode == 97) {
            this.highDetail = true;
         } else if (98 == opcode) {
            this.hasPerspective = true;
         } else if (99 == opcode) {
            this.soundRadius = buffer.readUnsignedByte() * 34201325;
            this.soundVolume = buffer.readUnsignedShort(-2054606630) * -1175932593;
         } else if (opcode == 100) {
            this.resizeX = buffer.readUnsignedByte() * -379329767;
            this.resizeY = buffer.readUnsignedShort(-2078036961) * -1455944989;
         } else if (opcode == 101) {
            this.wallOffset = buffer.readUnsignedByte() * -1401117599;
         } else if (opcode == 102) {
            this.transformIndex = buffer.readUnsignedShort(-822756336) * 1819599057;
         } else if (opcode == 103) {
            this.morphIndex = 0;
         } else if (opcode == 104) {
            this.mapFunction = buffer.readUnsignedByte() * 1819867533;
         } else if (105 == opcode) {
            this.ignoreRotation = true;
         } else if (opcode == 106) {
            count = buffer.readUnsignedByte();
            // Each entry is a 4-byte id and a byte weight; totalWeight sums the raw bytes before
            // scaling.
            int totalWeight = 0;
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (index = 0; index < count; ++index) {
               this.morphIds[index] = buffer.readInt(1379354787);
               this.morphWeights[index] = buffer.readUnsignedByte();
               totalWeight += this.morphWeights[index];
            }

            // Scale the weights so that together they cover the range 0..65535.
            for (index = 0; index < count; ++index) {
               // Example: raw weights 1 and 3 sum to 4 and become 1 × 65535 / 4 = 16383 and 3 ×
               // 65535 / 4 = 49151. If every raw weight is zero the division throws
               // ArithmeticException; a count of 0 never reaches it.
               this.morphWeights[index] = this.morphWeights[index] * '\uffff' / totalWeight;
            }
         } else if (opcode == 107) {
            this.mapSceneId = buffer.readUnsignedShort(-76769731) * -1977144869;
         } else if (opcode >= 150 && opcode < 155) {
            // Opcodes 150 to 154 write the same action slots as 30 to 34, but the string is
            // cleared again unless loader.lowMemory is true. The string is read either way, so the
            // stream stays aligned.
            this.actions[opcode - 150] = buffer.readString(2010348583);
            if (!this.loader.lowMemory) {
               this.actions[opcode - 150] = null;
            }
         } else if (160 == opcode) {
            count = buffer.readUnsignedByte();
            // A count byte followed by that many unsigned shorts.
            this.extraIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.extraIds[index] = buffer.readUnsignedShort(-1200321548);
            }
         } else if (162 == opcode) {
            this.animationType = 3;
            this.animationValue = buffer.readInt((byte) 2) * -176651143;
         } else if (163 == opcode) {
            // Bytes are stored as read, signed; getModel masks only tintAlpha when it tints.
            this.tintRed = buffer.readByte(-545777441);
            this.tintGreen = buffer.readByte(-427733321);
            this.tintBlue = buffer.readByte(294536821);
            this.tintAlpha = buffer.readByte(-1729650541);
         } else if (164 == opcode) {
            // Plain smart, with no << 2 step unlike opcodes 70 to 72.
            this.animTranslateX = buffer.readSmart((byte) 21) * -337092399;
         } else if (165 == opcode) {
            this.animTranslateY = buffer.readSmart((byte) 70) * -777372431;
         } else if (166 == opcode) {
            this.animTranslateZ = buffer.readSmart((byte) 89) * -2069083935;
         } else if (167 == opcode) {
            this.specularStrength = buffer.readUnsignedShort(-290990558) * 720969375;
         } else if (168 == opcode) {
            this.flatShading = true;
         } else if (opcode == 169) {
            this.isOccluder = true;
         } else if (opcode == 170) {
            // Signed smart, so opcodes 170 and 171 can store negative values.
            this.lightness = buffer.readSmartSigned((byte) 82) * -1821946435;
         } else if (opcode == 171) {
            this.lightnessOffset = buffer.readSmartSigned((byte) -61) * -1071936547;
         } else if (opcode == 173) {
            this.offsetX = buffer.readUnsignedShort(-614024470) * -1527001491;
            this.offsetY = buffer.readUnsignedShort(-1398330194) * 1152402261;
         } else if (177 == opcode) {
            this.needsRebuild = true;
         } else if (opcode == 178) {
            this.lightFactor = buffer.readUnsignedByte() * 478085227;
         } else if (opcode == 189) {
            this.isDynamic = true;
         } else if (opcode == 249) {
            count = buffer.readUnsignedByte();
            // Built only for the first opcode 249; a later 249 adds its entries to the table sized
            // for the first count.
            if (this.params == null) {
               int tableSize = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
               this.params = new LinkedNodeTable(tableSize);
            }

            for (index = 0; index < count; ++index) {
               // Each entry is a type byte (1 for a string, any other value for an int), a 3-byte
               // key and then either a string or a 4-byte int.
               boolean isString = buffer.readUnsignedByte() == 1;
               int key = buffer.readMedium((byte) 0);
               RSBitsBuffer value;
               if (isString) {
                  value = new StringParam(buffer.readString(2010348583));
               } else {
                  value = new IntNode(buffer.readInt((byte) 2));
               }

               // Stored under key. getIntParam and getStringParam cast whatever they find, so
               // reading a key with the other type's getter throws ClassCastException.
               this.params.put(value, key);
            }
         }

      }
   }

   /**
    * Builds the lit base model for one model type, caches it in loader.secondaryCache under the
    * renderer and mesh ids, and returns a copy with mirroring, rotation, recolouring, retexturing,
    * tint, scale and offsets applied. Returns null when modelKeys is null, when no group matches
    * modelType, when the group is empty or when any mesh is not yet loadable. The returned copy
    * reports originalFlags rather than the widened set used to build it.
    */
   Model getModel(Renderer renderer, int flags, int modelType, int rotation, FriendIgnoreList overrides, byte unused) {
      // Both values are compared with the cached model's own later, so one cached mesh can serve
      // definitions lit differently.
      int ambient = 64 + this.thickness * 852986389;
      int contrast = 850 + this.shadowOffset * -628247735;
      int originalFlags = flags;
      // Mirroring comes from opcode 62 or from a gameModeA model type with a rotation above 3,
      // such as 5.
      boolean mirror = this.mirrored || GameMode.gameModeA.id * -1589220991 == modelType && rotation > 3;
      if (mirror) {
         flags |= 16;
      }

      // Each flag bit is set under the same condition as the matching change to the copy: 1 and 4
      // for an x or z scale or offset, 13 for any nonzero rotation, 2 for y, 16384 for
      // recolouring, 32768 for retexturing and 524288 for tint.
      if (rotation == 0) {
         if (this.scaleX * -1249502707 != 128 || this.translateX * 279259043 != 0) {
            flags |= 1;
         }

         if (this.scaleZ * -2009774055 != 128 || 1252268999 * this.translateZ != 0) {
            flags |= 4;
         }
      } else {
         flags |= 13;
      }

      if (-185252845 * this.scaleY != 128 || 2001297257 * this.translateY != 0) {
         flags |= 2;
      }

      if (this.recolorFrom != null) {
         flags |= 16384;
      }

      if (this.textureFrom != null) {
         flags |= 32768;
      }

      if (this.tintAlpha != 0) {
         flags |= 524288;
      }

      Model model = null;
      if (this.modelKeys != null) {
         // Takes the first group whose key equals modelType; no match means this definition has no
         // model of that type.
         int groupIndex = -1;

         for (int i = 0; i < this.modelKeys.length; ++i) {
            if (this.modelKeys[i] == modelType) {
               groupIndex = i;
               break;
            }
         }

         if (groupIndex == -1) {
            return null;
         }

         int[] modelIds;
         // Override ids replace the group's mesh ids, but a matching group must still exist, since
         // the search above returns null first.
         if (overrides != null && overrides.intValues != null) {
            modelIds = overrides.intValues;
         } else {
            modelIds = this.modelIdGroups[groupIndex];
         }

         int modelCount = modelIds.length;
         if (modelCount > 0) {
            // The key folds the renderer id and every mesh id in order: for ids 10 and 20 it is (r
            // × 67783 + 10) × 67783 + 20, with r the scaled renderer id. The same ids in another
            // order give a different key.
            long cacheKey = 329507413 * renderer.rendererId;

            for (int i = 0; i < modelCount; ++i) {
               cacheKey = cacheKey * 67783L + (long) modelIds[i];
            }

            synchronized (this.loader.secondaryCache) {
               model = (Model) this.loader.secondaryCache.getCached(cacheKey);
            }

            if (model != null) {
               // A cached mesh lit differently can still be reused, but the copy will be relit, so
               // bits 4096 and 8192 request that capability.
               if (ambient != model.getAmbient()) {
                  flags |= 4096;
               }

               if (contrast != model.getContrast()) {
                  flags |= 8192;
               }
            }

            // Rebuilds when nothing is cached or when maskFlags over the cached model's flags and
            // the requested ones is nonzero; merging keeps the flags the old model already had.
            if (model == null || renderer.maskFlags(model.getModelFlags(), flags) != 0) {
               int buildFlags = flags | 127007;
               if (model != null) {
                  buildFlags = renderer.mergeFlags(buildFlags, model.getModelFlags());
               }

               MeshData builder = null;
               // loader.modelBuilders is shared by all definitions, so its lock is held while it
               // is filled and merged; each archive read also holds the archive2 lock.
               synchronized (this.loader.modelBuilders) {
                  for (int i = 0; i < modelCount; ++i) {
                     synchronized (this.loader.archive2) {
                        builder = MeshData.load(this.loader.archive2, modelIds[i], 0);
                     }

                     // One mesh that is not yet available aborts the whole build with null;
                     // nothing is cached, so a later call tries again.
                     if (builder == null) {
                        return null;
                     }

                     // Meshes below version 13 are upgraded before use.
                     if (builder.version < 13) {
                        builder.upgrade(2);
                     }

                     // With one mesh the loaded builder is used directly; with several they are
                     // gathered in slot order and merged into a new MeshData.
                     if (modelCount > 1) {
                        this.loader.modelBuilders[i] = builder;
                     }
                  }

                  if (modelCount > 1) {
                     builder = new MeshData(this.loader.modelBuilders, modelCount);
                  }
               }

               // The new model replaces any cached entry under the same mesh key.
               model = renderer.createModel(builder, buildFlags, this.loader.limit * -1042525505, ambient, contrast);
               synchronized (this.loader.secondaryCache) {
                  this.loader.secondaryCache.put(model, cacheKey);
               }
            }
         }
      }

      if (model == null) {
         return null;
      } else {
         // The cached model is never changed; every adjustment below goes to this copy.
         Model copy = model.copyWithFlags((byte) 0, flags, true);
         if (ambient != model.getAmbient()) {
            copy.setAmbient(ambient);
         }

         if (contrast != model.getContrast()) {
            copy.setContrast(contrast);
         }

         if (mirror) {
            copy.applyMirror();
         }

         // gameModeB types with a rotation above 3 get an extra rotateYaw(2048) and a fixed
         // translate of (180, 0, -180) before the regular rotation.
         if (-1589220991 * GameMode.gameModeB.id == modelType && rotation > 3) {
            copy.rotateYaw(2048);
            copy.translate(180, 0, -180);
         }

         // Only the low two bits choose the regular turn: rotation 5 becomes 1 and gets
         // rotateYaw(4096), while 0 and 4 apply none.
         rotation &= 3;
         if (rotation == 1) {
            copy.rotateYaw(4096);
         } else if (rotation == 2) {
            copy.rotateYaw(8192);
         } else if (3 == rotation) {
            copy.rotateYaw(12288);
         }

         int i;
         int paletteColor;
         short[] targets;
         if (this.recolorFrom != null) {
            if (overrides != null && overrides.shortValues != null) {
               targets = overrides.shortValues;
            } else {
               targets = this.recolorTo;
            }

            for (i = 0; i < this.recolorFrom.length; ++i) {
               // A palette entry wins at the positions recolorIndices covers and the rest use
               // targets, so targets must be at least as long as recolorFrom.
               if (this.recolorIndices != null && i < this.recolorIndices.length) {
                  paletteColor = recolorPalette[this.recolorIndices[i] & 255];
                  copy.recolor(this.recolorFrom[i], (short) paletteColor);
               } else {
                  copy.recolor(this.recolorFrom[i], targets[i]);
               }
            }
         }

         if (this.textureFrom != null) {
            if (overrides != null && overrides.extraShorts != null) {
               targets = overrides.extraShorts;
            } else {
               targets = this.textureTo;
            }

            for (i = 0; i < this.textureFrom.length; ++i) {
               copy.retexture(this.textureFrom[i], targets[i]);
            }
         }

         if (this.tintAlpha != 0) {
            // Alpha is masked to 0..255, so a stored byte of -1 is passed as 255.
            copy.tint(this.tintRed, this.tintGreen, this.tintBlue, this.tintAlpha & 255);
         }

         // Scaling runs only when some axis differs from 128, and the translate below only when
         // some offset is nonzero.
         if (128 != this.scaleX * -1249502707 || 128 != this.scaleY * -185252845 || 128 != -2009774055 * this.scaleZ) {
            copy.scale(this.scaleX * -1249502707, this.scaleY * -185252845, this.scaleZ * -2009774055);
         }

         if (279259043 * this.translateX != 0 || 2001297257 * this.translateY != 0 || this.translateZ * 1252268999 != 0) {
            copy.translate(this.translateX * 279259043, this.translateY * 2001297257, 1252268999 * this.translateZ);
         }

         // The copy reports the caller's flags, not the widened set used for building.
         copy.setRenderFlags(originalFlags);
         return copy;
      }
   }

   /**
    * Fills derived values after decoding: actionFlags when it still reads as -1, minimapIconId
    * when it still reads as -1, and needsRebuild. It must run after the whole stream is decoded,
    * because it reads actions, modelKeys, animationId, morphIds and childIds; actions needs at
    * least five slots.
    */
   void resolveDefaultsA(int unused) {
      if (789305067 * this.actionFlags == -1) {
         // -2045435453 is what opcode 19 stores for a byte of 1, so the field ends as that value
         // when the only model key is gameModeC's or any action in slots 0 to 4 is set, and as 0
         // otherwise.
         this.actionFlags = 0;
         if (this.modelKeys != null && this.modelKeys.length == 1 && this.modelKeys[0] == -1589220991 * GameMode.gameModeC.id) {
            this.actionFlags = -2045435453;
         }

         for (int i = 0; i < 5; ++i) {
            if (this.actions[i] != null) {
               this.actionFlags = -2045435453;
               break;
            }
         }
      }

      // -1 means no opcode 75 was seen, so it is derived from animationId.
      if (this.minimapIconId * -330714117 == -1) {
         // 2095406899 × 1 or × 0 is what opcode 75 stores for a byte of 1 or 0, so a nonzero
         // animationId gives the first and zero gives the second.
         this.minimapIconId = 2095406899 * (33927355 * this.animationId != 0 ? 1 : 0);
      }

      // Morphs, perspective or children each force needsRebuild, even when opcode 177 never
      // appeared.
      if (this.hasMorphs((byte) 89) || this.hasPerspective || this.childIds != null) {
         this.needsRebuild = true;
      }

   }

   /**
    * Returns the model for one placement: looks up or builds the base model in
    * loader.tertiaryCache, then applies the animation state, the gameModeC turn, the placement
    * animation and the animation offsets to a copy. Synchronized on this definition, with each
    * cache access locked separately. Returns null whenever getModel does.
    */
   public final synchronized Model getModelInstance(Renderer renderer, int flags, int modelType, int rotation, TileGrid groundA, TileGrid groundB, int posX, int posY, int posZ, AnimationState animation, FriendIgnoreList overrides, int unused) {
      if (RegionOrigin.isDefaultMode(modelType, 24990097)) {
         modelType = GameMode.gameModeB.id * -1589220991;
      }

      // Key layout: rotation in the low 3 bits, modelType from bit 3, typeIndex from bit 10,
      // renderer id from bit 29 and overrides key from bit 32. These terms except the overrides
      // one are computed in int before widening, so only the overrides term can set bits above 31.
      long cacheKey = (modelType << 3) + (typeIndex * -4685457 << 10) + rotation;
      int originalFlags = flags;
      cacheKey |= (long) (renderer.rendererId * 329507413 << 29);
      if (overrides != null) {
         cacheKey |= overrides.key * -5766323326690815105L << 32;
      }

      if (animation != null) {
         // The animation's own flags are added so that the cached model supports what the
         // animation will change.
         flags |= animation.getFlagsAlt(777828394);
      }

      // Type 3 requests all three axes; otherwise each nonzero animation offset requests its own
      // axis, and any other animation type requests the y axis.
      if (3 == this.animationType) {
         flags |= 7;
      } else {
         if (this.animationType != 0 || this.animTranslateY * -396282863 != 0) {
            flags |= 2;
         }

         if (-439617487 * this.animTranslateX != 0) {
            flags |= 1;
         }

         if (this.animTranslateZ * -1760101599 != 0) {
            flags |= 4;
         }
      }

      // Bits 1 and 4 are requested for the rotate(2048) that gameModeC types with a rotation above
      // 3 get below.
      if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
         flags |= 5;
      }

      Model model;
      synchronized (this.loader.tertiaryCache) {
         model = (Model) this.loader.tertiaryCache.getCached(cacheKey);
      }

      // A cached model too limited for the widened flags is rebuilt with the union of both flag
      // sets and replaces the cache entry.
      if (model == null || renderer.maskFlags(model.getModelFlags(), flags) != 0) {
         if (model != null) {
            flags = renderer.mergeFlags(flags, model.getModelFlags());
         }

         model = this.getModel(renderer, flags, modelType, rotation, overrides, (byte) 25);
         if (model == null) {
            return null;
         }

         synchronized (this.loader.tertiaryCache) {
            this.loader.tertiaryCache.put(model, cacheKey);
         }
      }

      // The cached model is shared, so the first step that changes it makes one copy and the later
      // steps reuse that copy.
      boolean copied = false;
      if (animation != null) {
         model = model.copyWithFlags((byte) 1, flags, true);
         copied = true;
         // The animation is drawn with rotation & 3, so rotation 6 passes 2.
         animation.renderScaled(model, rotation & 3, (byte) 3);
      }

      if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.rotate(2048);
      }

      if (this.animationType != 0) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.applyAnimation(this.animationType, this.animationValue * 1131324873, groundA, groundB, posX, posY, posZ);
      }

      if (-439617487 * this.animTranslateX != 0 || this.animTranslateY * -396282863 != 0 || this.animTranslateZ * -1760101599 != 0) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.translate(-439617487 * this.animTranslateX, this.animTranslateY * -396282863, -1760101599 * this.animTranslateZ);
      }

      // Only a copy gets its flags reset to the caller's; when no step ran, the cached model
      // itself is returned.
      if (copied) {
         model.setRenderFlags(originalFlags);
      }

      return model;
   }

   /**
    * Picks the child definition for the current variable state, read from the varbit if set, else
    * from the varp. childIds must be non-null, meaning opcode 77 or 92 was decoded, because it is
    * dereferenced without a check. Without either variable the state stays -1 and the fallback
    * slot decides.
    */
   public final ObjectDefinition5 resolveMorph(VarSource varSource) {
      int state = -1;
      if (-1 != this.varbitId * 880429733) {
         state = varSource.getVarbit(880429733 * this.varbitId, (byte) -69);
      } else if (-1 != this.varpId * 1554558561) {
         state = varSource.getVarp(1554558561 * this.varpId, -1208142045);
      }

      // Example with childIds {5, -1, 7, 9}: state 0 loads 5 and state 2 loads 7; state 1 hits -1
      // and state 3 is not below length - 1 = 3, so both load the fallback 9.
      if (state >= 0 && state < this.childIds.length - 1 && -1 != this.childIds[state]) {
         return this.loader.loadDefinition(this.childIds[state], 1349233202);
      } else {
         // A fallback of -1 makes the result null, so callers must handle a missing child.
         int fallbackId = this.childIds[this.childIds.length - 1];
         if (-1 != fallbackId) {
            return this.loader.loadDefinition(fallbackId, 191667039);
         } else {
            return null;
         }
      }
   }

   /**
    * Decodes one opcode with the same table and byte layouts as decodeOpcode. Each branch must
    * consume exactly the bytes of its payload, or every later opcode in the stream is misread;
    * opcodes without a branch consume nothing.
    */
   void decodeOpcodeB(RSByteBuffer buffer, int opcode) {
      int count;
      if (opcode == 1) {
         // Group count, then a key byte, a mesh count and 4-byte mesh ids per group; modelKeys[i]
         // pairs with modelIdGroups[i].
         count = buffer.readUnsignedByte();
         this.modelKeys = new byte[count];
         this.modelIdGroups = new int[count][];

         for (int i = 0; i < count; ++i) {
            this.modelKeys[i] = buffer.readByte(-655697698);
            int modelCount = buffer.readUnsignedByte();
            this.modelIdGroups[i] = new int[modelCount];

            for (int j = 0; j < modelCount; ++j) {
               this.modelIdGroups[i][j] = buffer.readInt(1072756402);
            }
         }
      } else if (2 == opcode) {
         this.name = buffer.readString(2010348583);
      } else if (opcode == 14) {
         this.ambientLight = buffer.readUnsignedByte() * -2006947465;
      } else if (15 == opcode) {
         this.contrast = buffer.readUnsignedByte() * -878938299;
      } else if (17 == opcode) {
         this.animationId = 0;
         this.solid = false;
      } else if (18 == opcode) {
         this.solid = false;
      } else if (opcode == 19) {
         this.actionFlags = buffer.readUnsignedByte() * -2045435453;
      } else if (opcode == 21) {
         this.animationType = 1;
      } else if (22 == opcode) {
         this.blocksLight = true;
      } else if (23 == opcode) {
         this.morphIndex = -623985933;
      } else if (24 == opcode) {
         // -1 means no morph, so morphIds is left as before.
         int morphId = buffer.readInt(-663696812);
         if (-1 != morphId) {
            this.morphIds = new int[]{morphId};
         }
      } else if (27 == opcode) {
         this.animationId = 607720563;
      } else if (opcode == 28) {
         // A byte of 10 is stored as 40 after the shift by 2.
         this.minimapOffset = (buffer.readUnsignedByte() << 2) * -87083025;
      } else if (opcode == 29) {
         this.thickness = buffer.readByte(831579978) * -1559825091;
      } else if (39 == opcode) {
         this.shadowOffset = buffer.readByte(-68863618) * -68130083;
      } else if (opcode >= 30 && opcode < 35) {
         this.actions[opcode - 30] = buffer.readString(2010348583);
      } else {
         int index;
         if (opcode == 40) {
            count = buffer.readUnsignedByte();
            // Both arrays share the count; unsigned shorts above 32767 become negative shorts.
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.recolorFrom[index] = (short)buffer.readUnsignedShort(1369534122);
               this.recolorTo[index] = (short)buffer.readUnsignedShort(1970612920);
            }
         } else if (opcode == 41) {
            count = buffer.readUnsignedByte();
            this.textureFrom = new short[count];
            this.textureTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.textureFrom[index] = (short)buffer.readUnsignedShort(1101183469);
               this.textureTo[index] = (short)buffer.readUnsignedShort(-1537735614);
            }
         } else if (42 == opcode) {
            count = buffer.readUnsignedByte();
            this.recolorIndices = new byte[count];

            for (index = 0; index < count; ++index) {
               this.recolorIndices[index] = buffer.readByte(-1997175619);
            }
         } else if (opcode == 62) {
            this.mirrored = true;
         } else if (64 == opcode) {
            this.receivesLight = false;
         } else if (opcode == 65) {
            this.scaleX = buffer.readUnsignedShort(-2061067372) * -2008234811;
         } else if (opcode == 66) {
            this.scaleY = buffer.readUnsignedShort(-2110141089) * -2135087589;
         } else if (opcode == 67) {
            this.scaleZ = buffer.readUnsignedShort(-853221910) * -583953367;
         } else if (69 == opcode) {
            // Consumed without storing, keeping later opcodes aligned.
            buffer.readUnsignedByte();
         } else if (70 == opcode) {
            this.translateX = (buffer.readSmart((byte) 54) << 2) * 304104459;
         } else if (71 == opcode) {
            this.translateY = (buffer.readSmart((byte) 29) << 2) * 616112345;
         } else if (72 == opcode) {
            this.translateZ = (buffer.readSmart((byte) -98) << 2) * 349124087;
         } else if (73 == opcode) {
            this.hasStaticPosition = true;
         } else if (74 == opcode) {
            this.disableShading = true;
         } else if (opcode == 75) {
            this.minimapIconId = buffer.readUnsignedByte() * 2095406899;
         } else if (77 == opcode || opcode == 92) {
            // 65535 stands for no varbit and is swapped for the constructor's default value.
            this.varbitId = buffer.readUnsignedShort(1345942188) * -191591123;
            if (65535 == 880429733 * this.varbitId) {
               this.varbitId = 191591123;
            }

            this.varpId = buffer.readUnsignedShort(-485442973) * -1657244255;
            if (65535 == this.varpId * 1554558561) {
               this.varpId = 1657244255;
            }

            int defaultChildId = -1;
            if (opcode == 92) {
               defaultChildId = buffer.readInt(1408234558);
            }

            int childCount = buffer.readUnsignedByte();
            // childCount + 1 ids are read, leaving the extra last slot for the fallback id.
            this.childIds = new int[childCount + 2];

            for (index = 0; index <= childCount; ++index) {
               this.childIds[index] = buffer.readInt(-883860571);
            }

            this.childIds[childCount + 1] = defaultChildId;
         } else if (opcode == 78) {
            this.transformationGroup = buffer.readUnsignedShort(-1345449318) * 355238879;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
         } else if (79 == opcode) {
            this.spawnMin = buffer.readUnsignedShort(685507373) * 2098075877;
            this.spawnMax = buffer.readUnsignedShort(431139192) * -677189669;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
            count = buffer.readUnsignedByte();
            this.spawnPoolIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.spawnPoolIds[index] = buffer.readUnsignedShort(1515804095);
            }
         } else if (81 == opcode) {
            this.animationType = 2;
            this.animationValue = buffer.readUnsignedByte() * 2021947648;
         } else if (opcode == 82) {
            this.skewed = true;
         } else if (opcode == 88) {
            this.isClickable = false;
         } else if (89 == opcode) {
            this.isReflective = false;
         } else if (91 == opcode) {
            this.isHollow = true;
         } else if (opcode == 93) {
            this.animationType = 3;
            this.animationValue = buffer.readUnsignedShort(992374408) * -176651143;
         } else if (94 == opcode) {
            this.animationType = 4;
         } else if (opcode == 95) {
            this.animationType = 5;
            this.animationValue = buffer.readSmart((byte) -4) * -176651143;
         } else if (opcode == 97) {
            this.highDetail = true;
         } else if (98 == opcode) {
            this.hasPerspective = true;
         } else if (99 == opcode) {
            this.soundRadius = buffer.readUnsignedByte() * 34201325;
            this.soundVolume = buffer.readUnsignedShort(1984226920) * -1175932593;
         } else if (opcode == 100) {
            this.resizeX = buffer.readUnsignedByte() * -379329767;
            this.resizeY = buffer.readUnsignedShort(2021388809) * -1455944989;
         } else if (opcode == 101) {
            this.wallOffset = buffer.readUnsignedByte() * -1401117599;
         } else if (opcode == 102) {
            this.transformIndex = buffer.readUnsignedShort(1747219681) * 1819599057;
         } else if (opcode == 103) {
            this.morphIndex = 0;
         } else if (opcode == 104) {
            this.mapFunction = buffer.readUnsignedByte() * 1819867533;
         } else if (105 == opcode) {
            this.ignoreRotation = true;
         } else if (opcode == 106) {
            count = buffer.readUnsignedByte();
            int totalWeight = 0;
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (index = 0; index < count; ++index) {
               this.morphIds[index] = buffer.readInt(1903775553);
               this.morphWeights[index] = buffer.readUnsignedByte();
               totalWeight += this.morphWeights[index];
            }

            for (index = 0; index < count; ++index) {
               // Weights rescale to parts of 65535: raw weights 2, 2 and 4 (total 8) become 16383,
               // 16383 and 32767.
               this.morphWeights[index] = this.morphWeights[index] * '\uffff' / totalWeight;
            }
         } else if (opcode == 107) {
            this.mapSceneId = buffer.readUnsignedShort(1333922898) * -1977144869;
         } else if (opcode >= 150 && opcode < 155) {
            this.actions[opcode - 150] = buffer.readString(2010348583);
            // The string is read and then cleared unless loader.lowMemory is set.
            if (!this.loader.lowMemory) {
               this.actions[opcode - 150] = null;
            }
         } else if (160 == opcode) {
            count = buffer.readUnsignedByte();
            this.extraIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.extraIds[index] = buffer.readUnsignedShort(1688730074);
            }
         } else if (162 == opcode) {
            this.animationType = 3;
            this.animationValue = buffer.readInt((byte) 2) * -176651143;
         } else if (163 == opcode) {
            this.tintRed = buffer.readByte(1804253266);
            this.tintGreen = buffer.readByte(-1747803020);
            this.tintBlue = buffer.readByte(-938890737);
            this.tintAlpha = buffer.readByte(-1520021284);
         } else if (164 == opcode) {
            this.animTranslateX = buffer.readSmart((byte) -64) * -337092399;
         } else if (165 == opcode) {
            this.animTranslateY = buffer.readSmart((byte) -12) * -777372431;
         } else if (166 == opcode) {
            this.animTranslateZ = buffer.readSmart((byte) -16) * -2069083935;
         } else if (167 == opcode) {
            this.specularStrength = buffer.readUnsignedShort(1475522005) * 720969375;
         } else if (168 == opcode) {
            this.flatShading = true;
         } else if (opcode == 169) {
            this.isOccluder = true;
         } else if (opcode == 170) {
            this.lightness = buffer.readSmartSigned((byte) -96) * -1821946435;
         } else if (opcode == 171) {
            this.lightnessOffset = buffer.readSmartSigned((byte) -5) * -1071936547;
         } else if (opcode == 173) {
            this.offsetX = buffer.readUnsignedShort(-1321362032) * -1527001491;
            this.offsetY = buffer.readUnsignedShort(-1664835528) * 1152402261;
         } else if (177 == opcode) {
            this.needsRebuild = true;
         } else if (opcode == 178) {
            this.lightFactor = buffer.readUnsignedByte() * 478085227;
         } else if (opcode == 189) {
            this.isDynamic = true;
         } else if (opcode == 249) {
            count = buffer.readUnsignedByte();
            // Later 249 opcodes keep adding to the same table.
            if (this.params == null) {
               int tableSize = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
               this.params = new LinkedNodeTable(tableSize);
            }

            for (index = 0; index < count; ++index) {
               // A type byte of 1 means a string value; any other value means a 4-byte int.
               boolean isString = buffer.readUnsignedByte() == 1;
               int key = buffer.readMedium((byte) 0);
               RSBitsBuffer value;
               if (isString) {
                  value = new StringParam(buffer.readString(2010348583));
               } else {
                  value = new IntNode(buffer.readInt((byte) 2));
               }

               this.params.put(value, key);
            }
         }

      }
   }

   /**
    * Reports whether every mesh of every model type is present in loader.archive, and true when
    * opcode 1 never ran. The &= form still calls isFilePresent for each remaining mesh after one
    * is missing.
    */
   public final boolean areAllModelsReady() {
      if (this.modelIdGroups == null) {
         return true;
      } else {
         boolean ready = true;
         synchronized (this.loader.archive) {
            for (int i = 0; i < this.modelIdGroups.length; ++i) {
               for (int j = 0; j < this.modelIdGroups[i].length; ++j) {
                  ready &= this.loader.archive.isFilePresent(this.modelIdGroups[i][j], 0, -183946286);
               }
            }
            return ready;
         }
      }
   }

   /**
    * Checks only the groups whose key equals modelType, against loader.archive2, the archive
    * getModel loads meshes from. True when no group matches, when the matching groups are empty or
    * when no models were decoded.
    */
   public final boolean areModelsReadyFor(int modelType, int unused) {
      if (this.modelIdGroups == null) {
         return true;
      } else {
         boolean ready = true;
         synchronized (this.loader.archive2) {
            for (int i = 0; i < this.modelKeys.length; ++i) {
               if (modelType == this.modelKeys[i]) {
                  for (int j = 0; j < this.modelIdGroups[i].length; ++j) {
                     if (!this.loader.archive2.isFilePresent(this.modelIdGroups[i][j], 0, -1200368423)) {
                        ready = false;
                     }
                  }
               }
            }
            return ready;
         }
      }
   }

   /**
    * Chooses a child by varbit, then varp, exactly as resolveMorph does: a state from 0 to
    * childIds.length - 2 with a real id loads that child, and anything else falls back to the last
    * slot or yields null. childIds must be non-null.
    */
   public final ObjectDefinition5 resolveMorphWithOffset(VarSource varSource, int unused) {
      int state = -1;
      if (-1 != this.varbitId * 880429733) {
         state = varSource.getVarbit(880429733 * this.varbitId, (byte) -14);
      } else if (-1 != this.varpId * 1554558561) {
         state = varSource.getVarp(1554558561 * this.varpId, -1208142045);
      }

      if (state >= 0 && state < this.childIds.length - 1 && -1 != this.childIds[state]) {
         return this.loader.loadDefinition(this.childIds[state], 1114874812);
      } else {
         int fallbackId = this.childIds[this.childIds.length - 1];
         if (-1 != fallbackId) {
            return this.loader.loadDefinition(fallbackId, 589326837);
         } else {
            return null;
         }
      }
   }

   /**
    * Returns defaultValue when no params were decoded or the key is absent. The found node is cast
    * to IntNode, so a key that holds a string throws ClassCastException; the value is the node's
    * timeout field times 958253613.
    */
   public int getIntParam(int key, int defaultValue, int unused) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode) this.params.findNode(key);
         return param == null ? defaultValue : 958253613 * param.timeout;
      }
   }

   /**
    * Returns defaultValue when there is no table or no entry; a key holding an int node throws
    * ClassCastException on the cast.
    */
   public String getStringParam(int key, String defaultValue, byte unused) {
      if (this.params == null) {
         return defaultValue;
      } else {
         StringParam param = (StringParam) this.params.findNode(key);
         return param == null ? defaultValue : param.value;
      }
   }

   /**
    * Sets the defaults that decoding may override; array fields, params and actions stay null.
    * Several ints start at what an opcode branch would store for a specific read, such as
    * ambientLight at -2006947465, which opcode 14 stores for a byte of 1.
    */
   ObjectDefinition5() {
      // The four-letter string "null", not a null reference.
      this.name = "null";
      this.tintAlpha = 0;
      this.ambientLight = -2006947465;
      this.contrast = -878938299;
      this.animationId = 1215441126;
      this.solid = true;
      this.actionFlags = 2045435453;
      this.animationType = 0;
      this.animationValue = 176651143;
      this.blocksLight = false;
      this.morphIndex = 623985933;
      this.lightness = -1016888128;
      this.lightnessOffset = 0;
      this.morphIds = null;
      this.morphWeights = null;
      this.minimapOffset = -1278346304;
      this.thickness = 0;
      this.shadowOffset = 0;
      this.soundVolume = 1175932593;
      this.resizeY = 1455944989;
      this.soundRadius = -34201325;
      this.resizeX = 379329767;
      this.mapSceneId = 1977144869;
      this.transformIndex = -1819599057;
      this.highDetail = false;
      this.wallOffset = 0;
      this.ignoreRotation = false;
      this.mirrored = false;
      this.receivesLight = true;
      this.scaleX = 643981952;
      this.scaleY = 1586695552;
      this.scaleZ = -1731586944;
      this.translateX = 0;
      this.translateY = 0;
      this.translateZ = 0;
      this.animTranslateX = 0;
      this.animTranslateY = 0;
      this.animTranslateZ = 0;
      this.hasStaticPosition = false;
      this.disableShading = false;
      this.minimapIconId = -2095406899;
      this.specularStrength = 0;
      // The same values the decoders substitute when 65535 is read, so a definition without opcode
      // 77 or 92 and one that read 65535 look alike.
      this.varbitId = 191591123;
      this.varpId = 1657244255;
      this.transformationGroup = -355238879;
      this.ambientSoundDistance = 0;
      this.lightFactor = 0;
      this.mapFunction = 209752947;
      this.flatShading = false;
      this.spawnMin = 0;
      this.spawnMax = 0;
      this.isOccluder = false;
      this.isClickable = true;
      this.skewed = false;
      this.isReflective = true;
      this.isHollow = false;
      this.hasPerspective = false;
      this.offsetX = -70357760;
      this.offsetY = -1337764608;
      this.needsRebuild = false;
      this.isDynamic = false;
   }

   // Weighted random pick over morphIds, using the scaled weights in morphWeights.
   public int getRandomMorph() {
      int roll;
      if (this.morphIds != null) {
         // A single morph needs no weights, which matters because opcode 24 sets morphIds without
         // morphWeights.
         if (this.morphIds.length > 1) {
            // The roll runs from 0 to 65534. With scaled weights 16383 and 49151, a roll of 20000
            // exceeds 16383, drops to 3617 and selects the second id.
            roll = (int) (Math.random() * 65535.0D);

            for (int i = 0; i < this.morphIds.length; ++i) {
               if (roll <= this.morphWeights[i]) {
                  return this.morphIds[i];
               }

               roll -= this.morphWeights[i];
            }

            // Reached when the roll exceeds the sum of the weights, which rounding down in opcode
            // 106 allows: four equal raw weights scale to 16383 each, summing to 65532.
            return -1;
         } else {
            // An empty morphIds from opcode 106 with a count of 0 reaches this index and throws.
            return this.morphIds[0];
         }
      } else {
         return -1;
      }
   }

   /**
    * Without children, true when transformationGroup is set by opcode 78 or spawnPoolIds exists
    * from opcode 79. With children only the children decide: every id other than -1, the fallback
    * slot included, is loaded through the loader and tested the same way, and this definition's
    * own fields are ignored.
    */
   public boolean hasChildWithAnimation(int unused) {
      if (this.childIds == null) {
         if (-1 == -878381025 * this.transformationGroup && this.spawnPoolIds == null) {
            return false;
         } else {
            return true;
         }
      } else {
         for (int i = 0; i < this.childIds.length; ++i) {
            if (-1 != this.childIds[i]) {
               ObjectDefinition5 child = this.loader.loadDefinition(this.childIds[i], -1174870920);
               if (-1 != -878381025 * child.transformationGroup || child.spawnPoolIds != null) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Draws with Math.random exactly as getRandomMorph does, walking the scaled weights and
    * returning -1 when there are no morphs or the roll passes them all.
    */
   public int pickRandomMorphSeeded(int unused) {
      int roll;
      if (this.morphIds != null) {
         if (this.morphIds.length > 1) {
            roll = (int) (Math.random() * 65535.0D);

            for (int i = 0; i < this.morphIds.length; ++i) {
               if (roll <= this.morphWeights[i]) {
                  return this.morphIds[i];
               }

               roll -= this.morphWeights[i];
            }

            return -1;
         } else {
            return this.morphIds[0];
         }
      } else {
         return -1;
      }
   }

   /**
    * Checks the groups keyed by modelType against loader.archive rather than archive2; true when
    * none match or no models were decoded.
    */
   public final boolean areModelsReadyForType(int modelType) {
      if (this.modelIdGroups == null) {
         return true;
      } else {
         boolean ready = true;
         synchronized (this.loader.archive) {
            for (int i = 0; i < this.modelKeys.length; ++i) {
               if (modelType == this.modelKeys[i]) {
                  for (int j = 0; j < this.modelIdGroups[i].length; ++j) {
                     if (!this.loader.archive.isFilePresent(this.modelIdGroups[i][j], 0, -1205906882)) {
                        ready = false;
                     }
                  }
               }
            }
            return ready;
         }
      }
   }

   /**
    * False for -1 or when there are no morphs; otherwise a linear scan for an exact match.
    */
   public boolean containsMorphId(int morphId, int unused) {
      if (this.morphIds != null && morphId != -1) {
         for (int i = 0; i < this.morphIds.length; ++i) {
            if (this.morphIds[i] == morphId) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Returns the field itself, so changes the caller makes to the array affect this definition.
    */
   public int[] getMorphIds(int unused) {
      return this.morphIds;
   }

   /**
    * Reads opcode bytes until a 0 ends the definition; each other byte is an opcode whose payload
    * decodeOpcode consumes before the next opcode byte is read.
    */
   void decodeLoopA(RSByteBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte();
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 273559267);
      }
   }

   /**
    * Same loop as decodeLoopA: a 0 opcode returns, any other value is decoded by decodeOpcode in
    * stream order, so later opcodes overwrite earlier ones.
    */
   void decodeLoopB(RSByteBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte();
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 1338136182);
      }
   }

   /**
    * True for a childless definition with opcode 78 or 79 data; with children, true as soon as one
    * loaded child has such data, loading children in slot order.
    */
   public boolean hasAnimationChild() {
      if (this.childIds == null) {
         if (-1 == -878381025 * this.transformationGroup && this.spawnPoolIds == null) {
            return false;
         } else {
            return true;
         }
      } else {
         for (int i = 0; i < this.childIds.length; ++i) {
            if (-1 != this.childIds[i]) {
               ObjectDefinition5 child = this.loader.loadDefinition(this.childIds[i], 1202993219);
               if (-1 != -878381025 * child.transformationGroup || child.spawnPoolIds != null) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Decodes one opcode into the fields with the same table as decodeOpcode; the opcode-to-byte
    * layout must match the stream exactly, because nothing here checks lengths.
    */
   void decodeOpcodeC(RSByteBuffer buffer, int opcode) {
      int count;
      if (opcode == 1) {
         // Each group costs a key byte, a count byte and four bytes per mesh id.
         count = buffer.readUnsignedByte();
         this.modelKeys = new byte[count];
         this.modelIdGroups = new int[count][];

         for (int i = 0; i < count; ++i) {
            this.modelKeys[i] = buffer.readByte(902398871);
            int modelCount = buffer.readUnsignedByte();
            this.modelIdGroups[i] = new int[modelCount];

            for (int j = 0; j < modelCount; ++j) {
               this.modelIdGroups[i][j] = buffer.readInt(-834614908);
            }
         }
      } else if (2 == opcode) {
         this.name = buffer.readString(2010348583);
      } else if (opcode == 14) {
         this.ambientLight = buffer.readUnsignedByte() * -2006947465;
      } else if (15 == opcode) {
         this.contrast = buffer.readUnsignedByte() * -878938299;
      } else if (17 == opcode) {
         this.animationId = 0;
         this.solid = false;
      } else if (18 == opcode) {
         this.solid = false;
      } else if (opcode == 19) {
         this.actionFlags = buffer.readUnsignedByte() * -2045435453;
      } else if (opcode == 21) {
         this.animationType = 1;
      } else if (22 == opcode) {
         this.blocksLight = true;
      } else if (23 == opcode) {
         this.morphIndex = -623985933;
      } else if (24 == opcode) {
         // Ignored when -1, so an earlier morph list survives.
         int morphId = buffer.readInt(-136976306);
         if (-1 != morphId) {
            this.morphIds = new int[]{morphId};
         }
      } else if (27 == opcode) {
         this.animationId = 607720563;
      } else if (opcode == 28) {
         this.minimapOffset = (buffer.readUnsignedByte() << 2) * -87083025;
      } else if (opcode == 29) {
         this.thickness = buffer.readByte(-1823935305) * -1559825091;
      } else if (39 == opcode) {
         this.shadowOffset = buffer.readByte(-1111035268) * -68130083;
      } else if (opcode >= 30 && opcode < 35) {
         this.actions[opcode - 30] = buffer.readString(2010348583);
      } else {
         int index;
         if (opcode == 40) {
            count = buffer.readUnsignedByte();
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (index = 0; index < count; ++index) {
               // Casting to short turns unsigned values above 32767 negative.
               this.recolorFrom[index] = (short)buffer.readUnsignedShort(-398255344);
               this.recolorTo[index] = (short)buffer.readUnsignedShort(-827199582);
            }
         } else if (opcode == 41) {
            count = buffer.readUnsignedByte();
            this.textureFrom = new short[count];
            this.textureTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.textureFrom[index] = (short)buffer.readUnsignedShort(-1175758643);
               this.textureTo[index] = (short)buffer.readUnsignedShort(-1345726803);
            }
         } else if (42 == opcode) {
            count = buffer.readUnsignedByte();
            this.recolorIndices = new byte[count];

            for (index = 0; index < count; ++index) {
               this.recolorIndices[index] = buffer.readByte(-642422480);
            }
         } else if (opcode == 62) {
            this.mirrored = true;
         } else if (64 == opcode) {
            this.receivesLight = false;
         } else if (opcode == 65) {
            this.scaleX = buffer.readUnsignedShort(384218720) * -2008234811;
         } else if (opcode == 66) {
            this.scaleY = buffer.readUnsignedShort(-1894413950) * -2135087589;
         } else if (opcode == 67) {
            this.scaleZ = buffer.readUnsignedShort(2124607601) * -583953367;
         } else if (69 == opcode) {
            buffer.readUnsignedByte();
         } else if (70 == opcode) {
            this.translateX = (buffer.readSmart((byte) -56) << 2) * 304104459;
         } else if (71 == opcode) {
            this.translateY = (buffer.readSmart((byte) -67) << 2) * 616112345;
         } else if (72 == opcode) {
            this.translateZ = (buffer.readSmart((byte) -36) << 2) * 349124087;
         } else if (73 == opcode) {
            this.hasStaticPosition = true;
         } else if (74 == opcode) {
            this.disableShading = true;
         } else if (opcode == 75) {
            this.minimapIconId = buffer.readUnsignedByte() * 2095406899;
         } else if (77 == opcode || opcode == 92) {
            // 65535 is the no-variable marker and maps to the constructor default.
            this.varbitId = buffer.readUnsignedShort(1047264997) * -191591123;
            if (65535 == 880429733 * this.varbitId) {
               this.varbitId = 191591123;
            }

            this.varpId = buffer.readUnsignedShort(408214435) * -1657244255;
            if (65535 == this.varpId * 1554558561) {
               this.varpId = 1657244255;
            }

            int defaultChildId = -1;
            if (opcode == 92) {
               defaultChildId = buffer.readInt(257514839);
            }

            int childCount = buffer.readUnsignedByte();
            // The array holds childCount + 1 ids plus the fallback, so its length is always at
            // least 2.
            this.childIds = new int[childCount + 2];

            for (index = 0; index <= childCount; ++index) {
               this.childIds[index] = buffer.readInt(937757427);
            }

            this.childIds[childCount + 1] = defaultChildId;
         } else if (opcode == 78) {
            this.transformationGroup = buffer.readUnsignedShort(949796027) * 355238879;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
         } else if (79 == opcode) {
            this.spawnMin = buffer.readUnsignedShort(-283423969) * 2098075877;
            this.spawnMax = buffer.readUnsignedShort(1589774613) * -677189669;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
            count = buffer.readUnsignedByte();
            this.spawnPoolIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.spawnPoolIds[index] = buffer.readUnsignedShort(1956630570);
            }
         } else if (81 == opcode) {
            this.animationType = 2;
            this.animationValue = buffer.readUnsignedByte() * 2021947648;
         } else if (opcode == 82) {
            this.skewed = true;
         } else if (opcode == 88) {
            this.isClickable = false;
         } else if (89 == opcode) {
            this.isReflective = false;
         } else if (91 == opcode) {
            this.isHollow = true;
         } else if (opcode == 93) {
            this.animationType = 3;
            this.animationValue = buffer.readUnsignedShort(-374662067) * -176651143;
         } else if (94 == opcode) {
            this.animationType = 4;
         } else if (opcode == 95) {
            this.animationType = 5;
            this.animationValue = buffer.readSmart((byte) 117) * -176651143;
         } else if (opcode == 97) {
            this.highDetail = true;
         } else if (98 == opcode) {
            this.hasPerspective = true;
         } else if (99 == opcode) {
            this.soundRadius = buffer.readUnsignedByte() * 34201325;
            this.soundVolume = buffer.readUnsignedShort(-1315315024) * -1175932593;
         } else if (opcode == 100) {
            this.resizeX = buffer.readUnsignedByte() * -379329767;
            this.resizeY = buffer.readUnsignedShort(-448961528) * -1455944989;
         } else if (opcode == 101) {
            this.wallOffset = buffer.readUnsignedByte() * -1401117599;
         } else if (opcode == 102) {
            this.transformIndex = buffer.readUnsignedShort(324141782) * 1819599057;
         } else if (opcode == 103) {
            this.morphIndex = 0;
         } else if (opcode == 104) {
            this.mapFunction = buffer.readUnsignedByte() * 1819867533;
         } else if (105 == opcode) {
            this.ignoreRotation = true;
         } else if (opcode == 106) {
            count = buffer.readUnsignedByte();
            int totalWeight = 0;
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (index = 0; index < count; ++index) {
               this.morphIds[index] = buffer.readInt(1457977225);
               this.morphWeights[index] = buffer.readUnsignedByte();
               totalWeight += this.morphWeights[index];
            }

            for (index = 0; index < count; ++index) {
               // Integer division truncates, so the scaled weights can sum to slightly less than
               // 65535.
               this.morphWeights[index] = this.morphWeights[index] * '\uffff' / totalWeight;
            }
         } else if (opcode == 107) {
            this.mapSceneId = buffer.readUnsignedShort(1888282446) * -1977144869;
         } else if (opcode >= 150 && opcode < 155) {
            this.actions[opcode - 150] = buffer.readString(2010348583);
            // Kept only when loader.lowMemory is true; the read still happens.
            if (!this.loader.lowMemory) {
               this.actions[opcode - 150] = null;
            }
         } else if (160 == opcode) {
            count = buffer.readUnsignedByte();
            this.extraIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.extraIds[index] = buffer.readUnsignedShort(1871405963);
            }
         } else if (162 == opcode) {
            this.animationType = 3;
            this.animationValue = buffer.readInt((byte) 2) * -176651143;
         } else if (163 == opcode) {
            this.tintRed = buffer.readByte(1866228078);
            this.tintGreen = buffer.readByte(-1290154801);
            this.tintBlue = buffer.readByte(201982074);
            this.tintAlpha = buffer.readByte(1774910760);
         } else if (164 == opcode) {
            this.animTranslateX = buffer.readSmart((byte) 54) * -337092399;
         } else if (165 == opcode) {
            this.animTranslateY = buffer.readSmart((byte) -6) * -777372431;
         } else if (166 == opcode) {
            this.animTranslateZ = buffer.readSmart((byte) 12) * -2069083935;
         } else if (167 == opcode) {
            this.specularStrength = buffer.readUnsignedShort(-1352868966) * 720969375;
         } else if (168 == opcode) {
            this.flatShading = true;
         } else if (opcode == 169) {
            this.isOccluder = true;
         } else if (opcode == 170) {
            this.lightness = buffer.readSmartSigned((byte) 29) * -1821946435;
         } else if (opcode == 171) {
            this.lightnessOffset = buffer.readSmartSigned((byte) 61) * -1071936547;
         } else if (opcode == 173) {
            this.offsetX = buffer.readUnsignedShort(1041477142) * -1527001491;
            this.offsetY = buffer.readUnsignedShort(-1715832092) * 1152402261;
         } else if (177 == opcode) {
            this.needsRebuild = true;
         } else if (opcode == 178) {
            this.lightFactor = buffer.readUnsignedByte() * 478085227;
         } else if (opcode == 189) {
            this.isDynamic = true;
         } else if (opcode == 249) {
            count = buffer.readUnsignedByte();
            // Only the first opcode 249 sizes the table.
            if (this.params == null) {
               int tableSize = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
               this.params = new LinkedNodeTable(tableSize);
            }

            for (index = 0; index < count; ++index) {
               boolean isString = buffer.readUnsignedByte() == 1;
               int key = buffer.readMedium((byte) 0);
               RSBitsBuffer value;
               if (isString) {
                  value = new StringParam(buffer.readString(2010348583));
               } else {
                  value = new IntNode(buffer.readInt((byte) 2));
               }

               this.params.put(value, key);
            }
         }

      }
   }

   /**
    * Decode loop like decodeLoopA: stops at opcode 0 and sends every other opcode to decodeOpcode.
    */
   void decodeLoopC(RSByteBuffer buffer, int unused) {
      while (true) {
         int opcode = buffer.readUnsignedByte();
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 1132036353);
      }
   }

   /**
    * Decodes a single opcode exactly like decodeOpcode; keep its branches in step with the stream
    * layout, since an opcode without a branch consumes no payload.
    */
   void decodeOpcodeD(RSByteBuffer buffer, int opcode) {
      int count;
      if (opcode == 1) {
         count = buffer.readUnsignedByte();
         this.modelKeys = new byte[count];
         this.modelIdGroups = new int[count][];

         for (int i = 0; i < count; ++i) {
            // Key byte per group, then that group's mesh ids; getModel matches the key against
            // modelType.
            this.modelKeys[i] = buffer.readByte(266369431);
            int modelCount = buffer.readUnsignedByte();
            this.modelIdGroups[i] = new int[modelCount];

            for (int j = 0; j < modelCount; ++j) {
               this.modelIdGroups[i][j] = buffer.readInt(1428667882);
            }
         }
      } else if (2 == opcode) {
         this.name = buffer.readString(2010348583);
      } else if (opcode == 14) {
         this.ambientLight = buffer.readUnsignedByte() * -2006947465;
      } else if (15 == opcode) {
         this.contrast = buffer.readUnsignedByte() * -878938299;
      } else if (17 == opcode) {
         this.animationId = 0;
         this.solid = false;
      } else if (18 == opcode) {
         this.solid = false;
      } else if (opcode == 19) {
         this.actionFlags = buffer.readUnsignedByte() * -2045435453;
      } else if (opcode == 21) {
         this.animationType = 1;
      } else if (22 == opcode) {
         this.blocksLight = true;
      } else if (23 == opcode) {
         this.morphIndex = -623985933;
      } else if (24 == opcode) {
         int morphId = buffer.readInt(-655717992);
         if (-1 != morphId) {
            this.morphIds = new int[]{morphId};
         }
      } else if (27 == opcode) {
         this.animationId = 607720563;
      } else if (opcode == 28) {
         // Shift by 2 before storing: 7 becomes 28.
         this.minimapOffset = (buffer.readUnsignedByte() << 2) * -87083025;
      } else if (opcode == 29) {
         this.thickness = buffer.readByte(1821325335) * -1559825091;
      } else if (39 == opcode) {
         this.shadowOffset = buffer.readByte(-449562383) * -68130083;
      } else if (opcode >= 30 && opcode < 35) {
         this.actions[opcode - 30] = buffer.readString(2010348583);
      } else {
         int index;
         if (opcode == 40) {
            count = buffer.readUnsignedByte();
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.recolorFrom[index] = (short)buffer.readUnsignedShort(505710420);
               this.recolorTo[index] = (short)buffer.readUnsignedShort(2147371104);
            }
         } else if (opcode == 41) {
            count = buffer.readUnsignedByte();
            this.textureFrom = new short[count];
            this.textureTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.textureFrom[index] = (short)buffer.readUnsignedShort(-1183640027);
               this.textureTo[index] = (short)buffer.readUnsignedShort(-596084348);
            }
         } else if (42 == opcode) {
            count = buffer.readUnsignedByte();
            this.recolorIndices = new byte[count];

            for (index = 0; index < count; ++index) {
               this.recolorIndices[index] = buffer.readByte(-972980271);
            }
         } else if (opcode == 62) {
            this.mirrored = true;
         } else if (64 == opcode) {
            this.receivesLight = false;
         } else if (opcode == 65) {
            this.scaleX = buffer.readUnsignedShort(-1438772680) * -2008234811;
         } else if (opcode == 66) {
            this.scaleY = buffer.readUnsignedShort(1189177662) * -2135087589;
         } else if (opcode == 67) {
            this.scaleZ = buffer.readUnsignedShort(-1101568118) * -583953367;
         } else if (69 == opcode) {
            // The byte is discarded; reading it keeps the stream aligned.
            buffer.readUnsignedByte();
         } else if (70 == opcode) {
            this.translateX = (buffer.readSmart((byte) -106) << 2) * 304104459;
         } else if (71 == opcode) {
            this.translateY = (buffer.readSmart((byte) -7) << 2) * 616112345;
         } else if (72 == opcode) {
            this.translateZ = (buffer.readSmart((byte) -89) << 2) * 349124087;
         } else if (73 == opcode) {
            this.hasStaticPosition = true;
         } else if (74 == opcode) {
            this.disableShading = true;
         } else if (opcode == 75) {
            this.minimapIconId = buffer.readUnsignedByte() * 2095406899;
         } else if (77 == opcode || opcode == 92) {
            this.varbitId = buffer.readUnsignedShort(-633285483) * -191591123;
            if (65535 == 880429733 * this.varbitId) {
               this.varbitId = 191591123;
            }

            this.varpId = buffer.readUnsignedShort(-1678509709) * -1657244255;
            if (65535 == this.varpId * 1554558561) {
               this.varpId = 1657244255;
            }

            int defaultChildId = -1;
            if (opcode == 92) {
               defaultChildId = buffer.readInt(154131142);
            }

            int childCount = buffer.readUnsignedByte();
            // Slots 0 to childCount hold ids and slot childCount + 1 holds the fallback.
            this.childIds = new int[childCount + 2];

            for (index = 0; index <= childCount; ++index) {
               this.childIds[index] = buffer.readInt(386535644);
            }

            this.childIds[childCount + 1] = defaultChildId;
         } else if (opcode == 78) {
            this.transformationGroup = buffer.readUnsignedShort(-1522571756) * 355238879;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
         } else if (79 == opcode) {
            this.spawnMin = buffer.readUnsignedShort(-470737098) * 2098075877;
            this.spawnMax = buffer.readUnsignedShort(1703177429) * -677189669;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
            count = buffer.readUnsignedByte();
            this.spawnPoolIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.spawnPoolIds[index] = buffer.readUnsignedShort(-1704240758);
            }
         } else if (81 == opcode) {
            this.animationType = 2;
            this.animationValue = buffer.readUnsignedByte() * 2021947648;
         } else if (opcode == 82) {
            this.skewed = true;
         } else if (opcode == 88) {
            this.isClickable = false;
         } else if (89 == opcode) {
            this.isReflective = false;
         } else if (91 == opcode) {
            this.isHollow = true;
         } else if (opcode == 93) {
            this.animationType = 3;
            this.animationValue = buffer.readUnsignedShort(-1499597674) * -176651143;
         } else if (94 == opcode) {
            this.animationType = 4;
         } else if (opcode == 95) {
            this.animationType = 5;
            this.animationValue = buffer.readSmart((byte) -97) * -176651143;
         } else if (opcode == 97) {
            this.highDetail = true;
         } else if (98 == opcode) {
            this.hasPerspective = true;
         } else if (99 == opcode) {
            this.soundRadius = buffer.readUnsignedByte() * 34201325;
            this.soundVolume = buffer.readUnsignedShort(719376689) * -1175932593;
         } else if (opcode == 100) {
            this.resizeX = buffer.readUnsignedByte() * -379329767;
            this.resizeY = buffer.readUnsignedShort(-2095558974) * -1455944989;
         } else if (opcode == 101) {
            this.wallOffset = buffer.readUnsignedByte() * -1401117599;
         } else if (opcode == 102) {
            this.transformIndex = buffer.readUnsignedShort(741551753) * 1819599057;
         } else if (opcode == 103) {
            this.morphIndex = 0;
         } else if (opcode == 104) {
            this.mapFunction = buffer.readUnsignedByte() * 1819867533;
         } else if (105 == opcode) {
            this.ignoreRotation = true;
         } else if (opcode == 106) {
            count = buffer.readUnsignedByte();
            int totalWeight = 0;
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (index = 0; index < count; ++index) {
               this.morphIds[index] = buffer.readInt(144622217);
               this.morphWeights[index] = buffer.readUnsignedByte();
               totalWeight += this.morphWeights[index];
            }

            for (index = 0; index < count; ++index) {
               // Raw weights 1 and 1 (total 2) become 32767 each.
               this.morphWeights[index] = this.morphWeights[index] * '\uffff' / totalWeight;
            }
         } else if (opcode == 107) {
            this.mapSceneId = buffer.readUnsignedShort(833297544) * -1977144869;
         } else if (opcode >= 150 && opcode < 155) {
            this.actions[opcode - 150] = buffer.readString(2010348583);
            // Cleared unless loader.lowMemory is set, after the string has been read.
            if (!this.loader.lowMemory) {
               this.actions[opcode - 150] = null;
            }
         } else if (160 == opcode) {
            count = buffer.readUnsignedByte();
            this.extraIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.extraIds[index] = buffer.readUnsignedShort(277174805);
            }
         } else if (162 == opcode) {
            this.animationType = 3;
            this.animationValue = buffer.readInt((byte) 2) * -176651143;
         } else if (163 == opcode) {
            this.tintRed = buffer.readByte(888847247);
            this.tintGreen = buffer.readByte(209565059);
            this.tintBlue = buffer.readByte(-1932406361);
            this.tintAlpha = buffer.readByte(-1485776449);
         } else if (164 == opcode) {
            this.animTranslateX = buffer.readSmart((byte) -55) * -337092399;
         } else if (165 == opcode) {
            this.animTranslateY = buffer.readSmart((byte) -77) * -777372431;
         } else if (166 == opcode) {
            this.animTranslateZ = buffer.readSmart((byte) 29) * -2069083935;
         } else if (167 == opcode) {
            this.specularStrength = buffer.readUnsignedShort(1186130407) * 720969375;
         } else if (168 == opcode) {
            this.flatShading = true;
         } else if (opcode == 169) {
            this.isOccluder = true;
         } else if (opcode == 170) {
            this.lightness = buffer.readSmartSigned((byte) 34) * -1821946435;
         } else if (opcode == 171) {
            this.lightnessOffset = buffer.readSmartSigned((byte) -14) * -1071936547;
         } else if (opcode == 173) {
            this.offsetX = buffer.readUnsignedShort(640333332) * -1527001491;
            this.offsetY = buffer.readUnsignedShort(1150249408) * 1152402261;
         } else if (177 == opcode) {
            this.needsRebuild = true;
         } else if (opcode == 178) {
            this.lightFactor = buffer.readUnsignedByte() * 478085227;
         } else if (opcode == 189) {
            this.isDynamic = true;
         } else if (opcode == 249) {
            count = buffer.readUnsignedByte();
            // The table is not resized for later 249 opcodes.
            if (this.params == null) {
               int tableSize = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
               this.params = new LinkedNodeTable(tableSize);
            }

            for (index = 0; index < count; ++index) {
               boolean isString = buffer.readUnsignedByte() == 1;
               int key = buffer.readMedium((byte) 0);
               RSBitsBuffer value;
               if (isString) {
                  value = new StringParam(buffer.readString(2010348583));
               } else {
                  value = new IntNode(buffer.readInt((byte) 2));
               }

               this.params.put(value, key);
            }
         }

      }
   }

   /**
    * Derives actionFlags, minimapIconId and needsRebuild exactly as resolveDefaultsA does; call it
    * only after the full opcode stream has been decoded.
    */
   void resolveDefaultsB() {
      if (789305067 * this.actionFlags == -1) {
         this.actionFlags = 0;
         if (this.modelKeys != null && this.modelKeys.length == 1 && this.modelKeys[0] == -1589220991 * GameMode.gameModeC.id) {
            this.actionFlags = -2045435453;
         }

         for (int i = 0; i < 5; ++i) {
            if (this.actions[i] != null) {
               this.actionFlags = -2045435453;
               break;
            }
         }
      }

      if (this.minimapIconId * -330714117 == -1) {
         this.minimapIconId = 2095406899 * (33927355 * this.animationId != 0 ? 1 : 0);
      }

      if (this.hasMorphs((byte) 85) || this.hasPerspective || this.childIds != null) {
         this.needsRebuild = true;
      }

   }

   /**
    * Post-decode defaults, same rules as resolveDefaultsA: actions and the single gameModeC model
    * key decide actionFlags, animationId decides the icon id, and morphs, perspective or children
    * force needsRebuild.
    */
   void resolveDefaultsC() {
      if (789305067 * this.actionFlags == -1) {
         this.actionFlags = 0;
         if (this.modelKeys != null && this.modelKeys.length == 1 && this.modelKeys[0] == -1589220991 * GameMode.gameModeC.id) {
            this.actionFlags = -2045435453;
         }

         for (int i = 0; i < 5; ++i) {
            if (this.actions[i] != null) {
               this.actionFlags = -2045435453;
               break;
            }
         }
      }

      if (this.minimapIconId * -330714117 == -1) {
         this.minimapIconId = 2095406899 * (33927355 * this.animationId != 0 ? 1 : 0);
      }

      if (this.hasMorphs((byte) 40) || this.hasPerspective || this.childIds != null) {
         this.needsRebuild = true;
      }

   }

   /**
    * Takes the same arguments as getModelInstance minus its final int and follows the same steps:
    * the tertiaryCache lookup or rebuild through getModel, then one copy that receives the
    * animation state, the gameModeC rotate, the placement animation and the animation offsets.
    */
   public final synchronized Model getModelInstanceB(Renderer renderer, int flags, int modelType, int rotation, TileGrid groundA, TileGrid groundB, int posX, int posY, int posZ, AnimationState animation, FriendIgnoreList overrides) {
      if (RegionOrigin.isDefaultMode(modelType, -251884765)) {
         modelType = GameMode.gameModeB.id * -1589220991;
      }

      // Same key layout as getModelInstance: rotation, modelType, typeIndex, renderer id and
      // overrides key at bits 0, 3, 10, 29 and 32.
      long cacheKey = (modelType << 3) + (typeIndex * -4685457 << 10) + rotation;
      int originalFlags = flags;
      cacheKey |= (long) (renderer.rendererId * 329507413 << 29);
      if (overrides != null) {
         cacheKey |= overrides.key * -5766323326690815105L << 32;
      }

      if (animation != null) {
         flags |= animation.getFlagsAlt(-3953321);
      }

      if (3 == this.animationType) {
         flags |= 7;
      } else {
         if (this.animationType != 0 || this.animTranslateY * -396282863 != 0) {
            flags |= 2;
         }

         if (-439617487 * this.animTranslateX != 0) {
            flags |= 1;
         }

         if (this.animTranslateZ * -1760101599 != 0) {
            flags |= 4;
         }
      }

      if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
         flags |= 5;
      }

      Model model;
      synchronized (this.loader.tertiaryCache) {
         model = (Model) this.loader.tertiaryCache.getCached(cacheKey);
      }

      if (model == null || renderer.maskFlags(model.getModelFlags(), flags) != 0) {
         if (model != null) {
            flags = renderer.mergeFlags(flags, model.getModelFlags());
         }

         model = this.getModel(renderer, flags, modelType, rotation, overrides, (byte) -19);
         if (model == null) {
            return null;
         }

         synchronized (this.loader.tertiaryCache) {
            this.loader.tertiaryCache.put(model, cacheKey);
         }
      }

      // Copy-on-write guard: the cached model must never be changed in place.
      boolean copied = false;
      if (animation != null) {
         model = model.copyWithFlags((byte) 1, flags, true);
         copied = true;
         animation.renderScaled(model, rotation & 3, (byte) 3);
      }

      if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.rotate(2048);
      }

      if (this.animationType != 0) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.applyAnimation(this.animationType, this.animationValue * 1131324873, groundA, groundB, posX, posY, posZ);
      }

      if (-439617487 * this.animTranslateX != 0 || this.animTranslateY * -396282863 != 0 || this.animTranslateZ * -1760101599 != 0) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.translate(-439617487 * this.animTranslateX, this.animTranslateY * -396282863, -1760101599 * this.animTranslateZ);
      }

      if (copied) {
         model.setRenderFlags(originalFlags);
      }

      return model;
   }

   /**
    * The decoder the decode loops call for each opcode: it reads exactly the payload of that
    * opcode and stores it, with the byte layouts listed in each branch. An opcode without a branch
    * consumes nothing, so any payload it carries is then read as further opcodes. Later
    * occurrences of an opcode overwrite earlier ones; opcode 249 instead adds to params.
    */
   void decodeOpcode(RSByteBuffer buffer, int opcode, int unused) {
      int count;
      if (opcode == 1) {
         // A group count byte; per group a key byte that getModel matches against modelType, a
         // mesh count byte and that many 4-byte mesh ids.
         count = buffer.readUnsignedByte();
         this.modelKeys = new byte[count];
         this.modelIdGroups = new int[count][];

         for (int i = 0; i < count; ++i) {
            this.modelKeys[i] = buffer.readByte(482358474);
            int modelCount = buffer.readUnsignedByte();
            this.modelIdGroups[i] = new int[modelCount];

            for (int j = 0; j < modelCount; ++j) {
               this.modelIdGroups[i][j] = buffer.readInt(1575582272);
            }
         }
      } else if (2 == opcode) {
         this.name = buffer.readString(2010348583);
      } else if (opcode == 14) {
         this.ambientLight = buffer.readUnsignedByte() * -2006947465;
      } else if (15 == opcode) {
         this.contrast = buffer.readUnsignedByte() * -878938299;
      } else if (17 == opcode) {
         this.animationId = 0;
         this.solid = false;
      } else if (18 == opcode) {
         this.solid = false;
      } else if (opcode == 19) {
         this.actionFlags = buffer.readUnsignedByte() * -2045435453;
      } else if (opcode == 21) {
         this.animationType = 1;
      } else if (22 == opcode) {
         this.blocksLight = true;
      } else if (23 == opcode) {
         this.morphIndex = -623985933;
      } else if (24 == opcode) {
         // An id of -1 keeps whatever morphIds held.
         int morphId = buffer.readInt(424174857);
         if (-1 != morphId) {
            this.morphIds = new int[]{morphId};
         }
      } else if (27 == opcode) {
         this.animationId = 607720563;
      } else if (opcode == 28) {
         // The byte is multiplied by 4 through the shift: a byte of 2 becomes 8.
         this.minimapOffset = (buffer.readUnsignedByte() << 2) * -87083025;
      } else if (opcode == 29) {
         this.thickness = buffer.readByte(-1724932564) * -1559825091;
      } else if (39 == opcode) {
         this.shadowOffset = buffer.readByte(-1329522212) * -68130083;
      } else if (opcode >= 30 && opcode < 35) {
         // actions must already hold at least five slots.
         this.actions[opcode - 30] = buffer.readString(2010348583);
      } else {
         int index;
         if (opcode == 40) {
            count = buffer.readUnsignedByte();
            // Both arrays get the same count; each unsigned short is cast to short, so 65535 is
            // stored as -1.
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.recolorFrom[index] = (short)buffer.readUnsignedShort(-703414888);
               this.recolorTo[index] = (short)buffer.readUnsignedShort(719986872);
            }
         } else if (opcode == 41) {
            count = buffer.readUnsignedByte();
            this.textureFrom = new short[count];
            this.textureTo = new short[count];

            for (index = 0; index < count; ++index) {
               this.textureFrom[index] = (short)buffer.readUnsignedShort(-628097923);
               this.textureTo[index] = (short)buffer.readUnsignedShort(604164834);
            }
         } else if (42 == opcode) {
            count = buffer.readUnsignedByte();
            this.recolorIndices = new byte[count];

            for (index = 0; index < count; ++index) {
               this.recolorIndices[index] = buffer.readByte(-1564825544);
            }
         } else if (opcode == 62) {
            this.mirrored = true;
         } else if (64 == opcode) {
            this.receivesLight = false;
         } else if (opcode == 65) {
            this.scaleX = buffer.readUnsignedShort(260803921) * -2008234811;
         } else if (opcode == 66) {
            this.scaleY = buffer.readUnsignedShort(-1548233938) * -2135087589;
         } else if (opcode == 67) {
            this.scaleZ = buffer.readUnsignedShort(1029239205) * -583953367;
         } else if (69 == opcode) {
            // One byte of payload is skipped to keep the stream aligned.
            buffer.readUnsignedByte();
         } else if (70 == opcode) {
            this.translateX = (buffer.readSmart((byte) -34) << 2) * 304104459;
         } else if (71 == opcode) {
            this.translateY = (buffer.readSmart((byte) -9) << 2) * 616112345;
         } else if (72 == opcode) {
            this.translateZ = (buffer.readSmart((byte) 79) << 2) * 349124087;
         } else if (73 == opcode) {
            this.hasStaticPosition = true;
         } else if (74 == opcode) {
            this.disableShading = true;
         } else if (opcode == 75) {
            this.minimapIconId = buffer.readUnsignedByte() * 2095406899;
         } else if (77 == opcode || opcode == 92) {
            // 65535 means no varbit, and the field gets the constructor's default so resolveMorph
            // treats it as unset.
            this.varbitId = buffer.readUnsignedShort(-1148256165) * -191591123;
            if (65535 == 880429733 * this.varbitId) {
               this.varbitId = 191591123;
            }

            this.varpId = buffer.readUnsignedShort(1153034151) * -1657244255;
            if (65535 == this.varpId * 1554558561) {
               this.varpId = 1657244255;
            }

            // Stays -1 for opcode 77; opcode 92 reads an explicit fallback before the count.
            int defaultChildId = -1;
            if (opcode == 92) {
               defaultChildId = buffer.readInt(-708137061);
            }

            int childCount = buffer.readUnsignedByte();
            // Length childCount + 2: the loop writes childCount + 1 ids, and the fallback goes
            // last. A childCount of 0 gives a two-slot array with one id and the fallback.
            this.childIds = new int[childCount + 2];

            for (index = 0; index <= childCount; ++index) {
               this.childIds[index] = buffer.readInt(-257698803);
            }

            this.childIds[childCount + 1] = defaultChildId;
         } else if (opcode == 78) {
            this.transformationGroup = buffer.readUnsignedShort(503516648) * 355238879;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
         } else if (79 == opcode) {
            this.spawnMin = buffer.readUnsignedShort(394984105) * 2098075877;
            this.spawnMax = buffer.readUnsignedShort(1357934371) * -677189669;
            this.ambientSoundDistance = buffer.readUnsignedByte() * -1115862045;
            count = buffer.readUnsignedByte();
            this.spawnPoolIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.spawnPoolIds[index] = buffer.readUnsignedShort(245271740);
            }
         } else if (81 == opcode) {
            this.animationType = 2;
            // The unsigned byte is stored as the type-2 argument.
            this.animationValue = buffer.readUnsignedByte() * 2021947648;
         } else if (opcode == 82) {
            this.skewed = true;
         } else if (opcode == 88) {
            this.isClickable = false;
         } else if (89 == opcode) {
            this.isReflective = false;
         } else if (91 == opcode) {
            this.isHollow = true;
         } else if (opcode == 93) {
            this.animationType = 3;
            this.animationValue = buffer.readUnsignedShort(1221321531) * -176651143;
         } else if (94 == opcode) {
            this.animationType = 4;
         } else if (opcode == 95) {
            this.animationType = 5;
            this.animationValue = buffer.readSmart((byte) 64) * -176651143;
         } else if (opcode == 97) {
            this.highDetail = true;
         } else if (98 == opcode) {
            this.hasPerspective = true;
         } else if (99 == opcode) {
            this.soundRadius = buffer.readUnsignedByte() * 34201325;
            this.soundVolume = buffer.readUnsignedShort(2056579380) * -1175932593;
         } else if (opcode == 100) {
            this.resizeX = buffer.readUnsignedByte() * -379329767;
            this.resizeY = buffer.readUnsignedShort(2012983891) * -1455944989;
         } else if (opcode == 101) {
            this.wallOffset = buffer.readUnsignedByte() * -1401117599;
         } else if (opcode == 102) {
            this.transformIndex = buffer.readUnsignedShort(-1848053696) * 1819599057;
         } else if (opcode == 103) {
            this.morphIndex = 0;
         } else if (opcode == 104) {
            this.mapFunction = buffer.readUnsignedByte() * 1819867533;
         } else if (105 == opcode) {
            this.ignoreRotation = true;
         } else if (opcode == 106) {
            count = buffer.readUnsignedByte();
            // totalWeight collects the raw byte weights for the scaling loop below.
            int totalWeight = 0;
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (index = 0; index < count; ++index) {
               this.morphIds[index] = buffer.readInt(18780132);
               this.morphWeights[index] = buffer.readUnsignedByte();
               totalWeight += this.morphWeights[index];
            }

            for (index = 0; index < count; ++index) {
               // Each weight becomes its share of 65535: raw weights 5 and 15 (total 20) become
               // 16383 and 49151. All-zero weights make this division throw ArithmeticException.
               this.morphWeights[index] = this.morphWeights[index] * '\uffff' / totalWeight;
            }
         } else if (opcode == 107) {
            this.mapSceneId = buffer.readUnsignedShort(-533877876) * -1977144869;
         } else if (opcode >= 150 && opcode < 155) {
            this.actions[opcode - 150] = buffer.readString(2010348583);
            // Kept only when loader.lowMemory is true, though the string is always read.
            if (!this.loader.lowMemory) {
               this.actions[opcode - 150] = null;
            }
         } else if (160 == opcode) {
            count = buffer.readUnsignedByte();
            this.extraIds = new int[count];

            for (index = 0; index < count; ++index) {
               this.extraIds[index] = buffer.readUnsignedShort(1859251066);
            }
         } else if (162 == opcode) {
            this.animationType = 3;
            this.animationValue = buffer.readInt((byte) 2) * -176651143;
         } else if (163 == opcode) {
            // Four signed bytes; only a nonzero tintAlpha enables tinting in getModel.
            this.tintRed = buffer.readByte(-2032120188);
            this.tintGreen = buffer.readByte(813492198);
            this.tintBlue = buffer.readByte(-2051787194);
            this.tintAlpha = buffer.readByte(613283433);
         } else if (164 == opcode) {
            this.animTranslateX = buffer.readSmart((byte) 13) * -337092399;
         } else if (165 == opcode) {
            this.animTranslateY = buffer.readSmart((byte) -66) * -777372431;
         } else if (166 == opcode) {
            this.animTranslateZ = buffer.readSmart((byte) 34) * -2069083935;
         } else if (167 == opcode) {
            this.specularStrength = buffer.readUnsignedShort(1024783386) * 720969375;
         } else if (168 == opcode) {
            this.flatShading = true;
         } else if (opcode == 169) {
            this.isOccluder = true;
         } else if (opcode == 170) {
            this.lightness = buffer.readSmartSigned((byte) 54) * -1821946435;
         } else if (opcode == 171) {
            this.lightnessOffset = buffer.readSmartSigned((byte) -62) * -1071936547;
         } else if (opcode == 173) {
            this.offsetX = buffer.readUnsignedShort(-405529740) * -1527001491;
            this.offsetY = buffer.readUnsignedShort(1369159505) * 1152402261;
         } else if (177 == opcode) {
            this.needsRebuild = true;
         } else if (opcode == 178) {
            this.lightFactor = buffer.readUnsignedByte() * 478085227;
         } else if (opcode == 189) {
            this.isDynamic = true;
         } else if (opcode == 249) {
            count = buffer.readUnsignedByte();
            // The first 249 creates the table; later ones add entries to it.
            if (this.params == null) {
               int tableSize = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
               this.params = new LinkedNodeTable(tableSize);
            }

            for (index = 0; index < count; ++index) {
               // The type byte picks the value form: 1 reads a string, anything else a 4-byte int,
               // after a 3-byte key.
               boolean isString = buffer.readUnsignedByte() == 1;
               int key = buffer.readMedium((byte) 0);
               RSBitsBuffer value;
               if (isString) {
                  value = new StringParam(buffer.readString(2010348583));
               } else {
                  value = new IntNode(buffer.readInt((byte) 2));
               }

               this.params.put(value, key);
            }
         }

      }
   }

   /**
    * Checks the meshes of the groups keyed by modelType in loader.archive; true when opcode 1
    * never ran or no group matches.
    */
   public final boolean areModelsReadyForMask(int modelType) {
      if (this.modelIdGroups == null) {
         return true;
      } else {
         boolean ready = true;
         synchronized (this.loader.archive) {
            for (int i = 0; i < this.modelKeys.length; ++i) {
               if (modelType == this.modelKeys[i]) {
                  for (int j = 0; j < this.modelIdGroups[i].length; ++j) {
                     if (!this.loader.archive.isFilePresent(this.modelIdGroups[i][j], 0, -265190521)) {
                        ready = false;
                     }
                  }
               }
            }
            return ready;
         }
      }
   }

   /**
    * Checks every mesh of every group in loader.archive, calling isFilePresent for each one even
    * after a miss; true when no models were decoded.
    */
   public final boolean isModelDataLoaded() {
      if (this.modelIdGroups == null) {
         return true;
      } else {
         boolean ready = true;
         synchronized (this.loader.archive) {
            for (int i = 0; i < this.modelIdGroups.length; ++i) {
               for (int j = 0; j < this.modelIdGroups[i].length; ++j) {
                  ready &= this.loader.archive.isFilePresent(this.modelIdGroups[i][j], 0, -1062461811);
               }
            }
            return ready;
         }
      }
   }

   /**
    * True only for a list of two or more morphs, the case where getRandomMorph uses the weights.
    */
   public boolean hasMultipleMorphs(byte unused) {
      return this.morphIds != null && this.morphIds.length > 1;
   }

   /**
    * Returns a RenderEntry for one placement, caching the base model and its optional render data
    * in loader.fourthCache. Unlike getModelInstance, the gameModeC rotate(2048) is baked into the
    * cached model. The returned object is always loader.sharedEntry, refilled on each call, so its
    * model and render data are replaced by the next call to any of these methods through the same
    * loader.
    */
   public final synchronized RenderEntry getRenderModelA(Renderer renderer, int flags, int modelType, int rotation, TileGrid groundA, TileGrid groundB, int posX, int posY, int posZ, boolean withRenderData, FriendIgnoreList overrides) {
      if (RegionOrigin.isDefaultMode(modelType, 1057890526)) {
         modelType = GameMode.gameModeB.id * -1589220991;
      }

      // Same key layout as the instance methods: rotation, modelType, typeIndex, renderer id and
      // overrides key at bits 0, 3, 10, 29 and 32.
      long cacheKey = (-4685457 * this.typeIndex << 10) + (modelType << 3) + rotation;
      cacheKey |= (long) (329507413 * renderer.rendererId << 29);
      if (overrides != null) {
         cacheKey |= overrides.key * -5766323326690815105L << 32;
      }

      int renderFlags = flags;
      // Type 3 asks for all three axes; otherwise each nonzero animation offset, or for y any
      // animation type, asks for its own axis.
      if (this.animationType == 3) {
         renderFlags = flags | 7;
      } else {
         if (this.animationType != 0 || this.animTranslateY * -396282863 != 0) {
            renderFlags |= 2;
         }

         if (-439617487 * this.animTranslateX != 0) {
            renderFlags |= 1;
         }

         if (this.animTranslateZ * -1760101599 != 0) {
            renderFlags |= 4;
         }
      }

      if (withRenderData) {
         // Bit 262144 is requested only when render data is wanted, so a model cached without it
         // is rebuilt when render data is first asked for.
         renderFlags |= 262144;
      }

      RenderEntry entry;
      synchronized (this.loader.fourthCache) {
         entry = (RenderEntry) this.loader.fourthCache.getCached(cacheKey);
      }

      Model model = entry != null ? entry.model : null;
      RenderData renderData = null;
      // On a usable hit the cached render data is reused; if it is wanted but missing it is
      // created once and stored back into the entry.
      if (model != null && renderer.maskFlags(model.getModelFlags(), renderFlags) == 0) {
         renderData = entry.renderData;
         if (withRenderData && renderData == null) {
            renderData = entry.renderData = model.createRenderData(null);
         }
      } else {
         if (model != null) {
            renderFlags = renderer.mergeFlags(renderFlags, model.getModelFlags());
         }

         int buildFlags = renderFlags;
         // gameModeC types with a rotation above 3 are built with bits 1 and 4 for the
         // rotate(2048) applied just after.
         if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
            buildFlags = renderFlags | 5;
         }

         model = this.getModel(renderer, buildFlags, modelType, rotation, overrides, (byte) -16);
         if (model == null) {
            return null;
         }

         // Rotated before caching, so later hits already carry the turn.
         if (-1589220991 * GameMode.gameModeC.id == modelType && rotation > 3) {
            model.rotate(2048);
         }

         if (withRenderData) {
            renderData = model.createRenderData(null);
         }

         // The cached model keeps the widened flags, while the per-call copy below is reset to the
         // caller's.
         model.setRenderFlags(renderFlags);
         entry = new RenderEntry(model, renderData);
         synchronized (this.loader.fourthCache) {
            this.loader.fourthCache.put(entry, cacheKey);
         }
      }

      // Placement animation runs only with at least one ground grid, since applyAnimation takes
      // the grids.
      boolean animate = this.animationType != 0 && (groundA != null || groundB != null);
      boolean translateAnim = -439617487 * this.animTranslateX != 0 || this.animTranslateY * -396282863 != 0 || this.animTranslateZ * -1760101599 != 0;
      if (!animate && !translateAnim) {
         // Without animation or offsets the copy is made with the caller's flags alone; otherwise
         // it is made with renderFlags and reset to the caller's flags afterwards.
         model = model.copyWithFlags((byte) 0, flags, true);
      } else {
         model = model.copyWithFlags((byte) 0, renderFlags, true);
         if (animate) {
            model.applyAnimation(this.animationType, 1131324873 * this.animationValue, groundA, groundB, posX, posY, posZ);
         }

         if (translateAnim) {
            model.translate(-439617487 * this.animTranslateX, -396282863 * this.animTranslateY, this.animTranslateZ * -1760101599);
         }

         model.setRenderFlags(flags);
      }

      // renderData belongs to the cached model, not to the animated copy returned with it.
      this.loader.sharedEntry.model = model;
      this.loader.sharedEntry.renderData = renderData;
      return this.loader.sharedEntry;
   }

   /**
    * Same steps as getRenderModelA: fourthCache lookup or rebuild with the gameModeC turn baked
    * in, then a per-call copy, returned through the shared loader.sharedEntry.
    */
   public final synchronized RenderEntry getRenderModelB(Renderer renderer, int flags, int modelType, int rotation, TileGrid groundA, TileGrid groundB, int posX, int posY, int posZ, boolean withRenderData, FriendIgnoreList overrides) {
      if (RegionOrigin.isDefaultMode(modelType, 334652115)) {
         modelType = GameMode.gameModeB.id * -1589220991;
      }

      long cacheKey = (-4685457 * this.typeIndex << 10) + (modelType << 3) + rotation;
      cacheKey |= (long) (329507413 * renderer.rendererId << 29);
      if (overrides != null) {
         cacheKey |= overrides.key * -5766323326690815105L << 32;
      }

      int renderFlags = flags;
      if (this.animationType == 3) {
         renderFlags = flags | 7;
      } else {
         if (this.animationType != 0 || this.animTranslateY * -396282863 != 0) {
            renderFlags |= 2;
         }

         if (-439617487 * this.animTranslateX != 0) {
            renderFlags |= 1;
         }

         if (this.animTranslateZ * -1760101599 != 0) {
            renderFlags |= 4;
         }
      }

      // Requests the capability for render data so a model cached without it is rebuilt.
      if (withRenderData) {
         renderFlags |= 262144;
      }

      RenderEntry entry;
      synchronized (this.loader.fourthCache) {
         entry = (RenderEntry) this.loader.fourthCache.getCached(cacheKey);
      }

      Model model = entry != null ? entry.model : null;
      RenderData renderData = null;
      if (model != null && renderer.maskFlags(model.getModelFlags(), renderFlags) == 0) {
         renderData = entry.renderData;
         if (withRenderData && renderData == null) {
            renderData = entry.renderData = model.createRenderData(null);
         }
      } else {
         if (model != null) {
            renderFlags = renderer.mergeFlags(renderFlags, model.getModelFlags());
         }

         int buildFlags = renderFlags;
         if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
            buildFlags = renderFlags | 5;
         }

         model = this.getModel(renderer, buildFlags, modelType, rotation, overrides, (byte) -86);
         if (model == null) {
            return null;
         }

         if (-1589220991 * GameMode.gameModeC.id == modelType && rotation > 3) {
            model.rotate(2048);
         }

         if (withRenderData) {
            renderData = model.createRenderData(null);
         }

         model.setRenderFlags(renderFlags);
         entry = new RenderEntry(model, renderData);
         synchronized (this.loader.fourthCache) {
            this.loader.fourthCache.put(entry, cacheKey);
         }
      }

      // Animation needs a ground grid, and offsets need some nonzero axis; with neither, the copy
      // just takes the caller's flags.
      boolean animate = this.animationType != 0 && (groundA != null || groundB != null);
      boolean translateAnim = -439617487 * this.animTranslateX != 0 || this.animTranslateY * -396282863 != 0 || this.animTranslateZ * -1760101599 != 0;
      if (!animate && !translateAnim) {
         model = model.copyWithFlags((byte) 0, flags, true);
      } else {
         model = model.copyWithFlags((byte) 0, renderFlags, true);
         if (animate) {
            model.applyAnimation(this.animationType, 1131324873 * this.animationValue, groundA, groundB, posX, posY, posZ);
         }

         if (translateAnim) {
            model.translate(-439617487 * this.animTranslateX, -396282863 * this.animTranslateY, this.animTranslateZ * -1760101599);
         }

         model.setRenderFlags(flags);
      }

      // The shared entry is overwritten by the next call through this loader.
      this.loader.sharedEntry.model = model;
      this.loader.sharedEntry.renderData = renderData;
      return this.loader.sharedEntry;
   }

   /**
    * Same lookup, rebuild and per-call copy as getRenderModelA, returned through
    * loader.sharedEntry.
    */
   public final synchronized RenderEntry getRenderModelC(Renderer renderer, int flags, int modelType, int rotation, TileGrid groundA, TileGrid groundB, int posX, int posY, int posZ, boolean withRenderData, FriendIgnoreList overrides) {
      if (RegionOrigin.isDefaultMode(modelType, -460662929)) {
         modelType = GameMode.gameModeB.id * -1589220991;
      }

      long cacheKey = (-4685457 * this.typeIndex << 10) + (modelType << 3) + rotation;
      cacheKey |= (long) (329507413 * renderer.rendererId << 29);
      if (overrides != null) {
         cacheKey |= overrides.key * -5766323326690815105L << 32;
      }

      int renderFlags = flags;
      if (this.animationType == 3) {
         renderFlags = flags | 7;
      } else {
         if (this.animationType != 0 || this.animTranslateY * -396282863 != 0) {
            renderFlags |= 2;
         }

         if (-439617487 * this.animTranslateX != 0) {
            renderFlags |= 1;
         }

         if (this.animTranslateZ * -1760101599 != 0) {
            renderFlags |= 4;
         }
      }

      if (withRenderData) {
         renderFlags |= 262144;
      }

      RenderEntry entry;
      synchronized (this.loader.fourthCache) {
         entry = (RenderEntry) this.loader.fourthCache.getCached(cacheKey);
      }

      Model model = entry != null ? entry.model : null;
      RenderData renderData = null;
      // A usable hit adds render data lazily; a miss or a model lacking flags leads to a rebuild.
      if (model != null && renderer.maskFlags(model.getModelFlags(), renderFlags) == 0) {
         renderData = entry.renderData;
         if (withRenderData && renderData == null) {
            renderData = entry.renderData = model.createRenderData(null);
         }
      } else {
         if (model != null) {
            renderFlags = renderer.mergeFlags(renderFlags, model.getModelFlags());
         }

         int buildFlags = renderFlags;
         if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
            buildFlags = renderFlags | 5;
         }

         model = this.getModel(renderer, buildFlags, modelType, rotation, overrides, (byte) 9);
         if (model == null) {
            return null;
         }

         if (-1589220991 * GameMode.gameModeC.id == modelType && rotation > 3) {
            model.rotate(2048);
         }

         // Render data is created from the built model after the gameModeC turn, so it matches
         // what is cached.
         if (withRenderData) {
            renderData = model.createRenderData(null);
         }

         model.setRenderFlags(renderFlags);
         entry = new RenderEntry(model, renderData);
         synchronized (this.loader.fourthCache) {
            this.loader.fourthCache.put(entry, cacheKey);
         }
      }

      // Copy and adjust per call, leaving the cached model unchanged.
      boolean animate = this.animationType != 0 && (groundA != null || groundB != null);
      boolean translateAnim = -439617487 * this.animTranslateX != 0 || this.animTranslateY * -396282863 != 0 || this.animTranslateZ * -1760101599 != 0;
      if (!animate && !translateAnim) {
         model = model.copyWithFlags((byte) 0, flags, true);
      } else {
         model = model.copyWithFlags((byte) 0, renderFlags, true);
         if (animate) {
            model.applyAnimation(this.animationType, 1131324873 * this.animationValue, groundA, groundB, posX, posY, posZ);
         }

         if (translateAnim) {
            model.translate(-439617487 * this.animTranslateX, -396282863 * this.animTranslateY, this.animTranslateZ * -1760101599);
         }

         model.setRenderFlags(flags);
      }

      this.loader.sharedEntry.model = model;
      this.loader.sharedEntry.renderData = renderData;
      return this.loader.sharedEntry;
   }

   /**
    * Same RenderEntry path as getRenderModelA, including the shared loader.sharedEntry as the
    * return object.
    */
   public final synchronized RenderEntry getRenderModelD(Renderer renderer, int flags, int modelType, int rotation, TileGrid groundA, TileGrid groundB, int posX, int posY, int posZ, boolean withRenderData, FriendIgnoreList overrides) {
      if (RegionOrigin.isDefaultMode(modelType, -540279178)) {
         modelType = GameMode.gameModeB.id * -1589220991;
      }

      long cacheKey = (-4685457 * this.typeIndex << 10) + (modelType << 3) + rotation;
      cacheKey |= (long) (329507413 * renderer.rendererId << 29);
      if (overrides != null) {
         cacheKey |= overrides.key * -5766323326690815105L << 32;
      }

      int renderFlags = flags;
      if (this.animationType == 3) {
         renderFlags = flags | 7;
      } else {
         if (this.animationType != 0 || this.animTranslateY * -396282863 != 0) {
            renderFlags |= 2;
         }

         if (-439617487 * this.animTranslateX != 0) {
            renderFlags |= 1;
         }

         if (this.animTranslateZ * -1760101599 != 0) {
            renderFlags |= 4;
         }
      }

      if (withRenderData) {
         renderFlags |= 262144;
      }

      RenderEntry entry;
      synchronized (this.loader.fourthCache) {
         entry = (RenderEntry) this.loader.fourthCache.getCached(cacheKey);
      }

      Model model = entry != null ? entry.model : null;
      RenderData renderData = null;
      // maskFlags returning 0 means the cached model is kept; its flags are not merged in that
      // case.
      if (model != null && renderer.maskFlags(model.getModelFlags(), renderFlags) == 0) {
         renderData = entry.renderData;
         if (withRenderData && renderData == null) {
            renderData = entry.renderData = model.createRenderData(null);
         }
      } else {
         if (model != null) {
            renderFlags = renderer.mergeFlags(renderFlags, model.getModelFlags());
         }

         int buildFlags = renderFlags;
         if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
            buildFlags = renderFlags | 5;
         }

         model = this.getModel(renderer, buildFlags, modelType, rotation, overrides, (byte) 67);
         if (model == null) {
            return null;
         }

         if (-1589220991 * GameMode.gameModeC.id == modelType && rotation > 3) {
            model.rotate(2048);
         }

         if (withRenderData) {
            renderData = model.createRenderData(null);
         }

         model.setRenderFlags(renderFlags);
         entry = new RenderEntry(model, renderData);
         synchronized (this.loader.fourthCache) {
            this.loader.fourthCache.put(entry, cacheKey);
         }
      }

      // Ground grids gate the placement animation; offsets apply whenever any axis is nonzero.
      boolean animate = this.animationType != 0 && (groundA != null || groundB != null);
      boolean translateAnim = -439617487 * this.animTranslateX != 0 || this.animTranslateY * -396282863 != 0 || this.animTranslateZ * -1760101599 != 0;
      if (!animate && !translateAnim) {
         model = model.copyWithFlags((byte) 0, flags, true);
      } else {
         model = model.copyWithFlags((byte) 0, renderFlags, true);
         if (animate) {
            model.applyAnimation(this.animationType, 1131324873 * this.animationValue, groundA, groundB, posX, posY, posZ);
         }

         if (translateAnim) {
            model.translate(-439617487 * this.animTranslateX, -396282863 * this.animTranslateY, this.animTranslateZ * -1760101599);
         }

         model.setRenderFlags(flags);
      }

      this.loader.sharedEntry.model = model;
      this.loader.sharedEntry.renderData = renderData;
      return this.loader.sharedEntry;
   }

   /**
    * Same steps as getModelInstance: cache lookup in loader.tertiaryCache, rebuild through
    * getModel when needed, then a single copy for every per-placement change, with its flags reset
    * to the caller's.
    */
   public final synchronized Model getModelInstanceC(Renderer renderer, int flags, int modelType, int rotation, TileGrid groundA, TileGrid groundB, int posX, int posY, int posZ, AnimationState animation, FriendIgnoreList overrides) {
      if (RegionOrigin.isDefaultMode(modelType, 311922093)) {
         modelType = GameMode.gameModeB.id * -1589220991;
      }

      long cacheKey = (modelType << 3) + (typeIndex * -4685457 << 10) + rotation;
      int originalFlags = flags;
      cacheKey |= (long) (renderer.rendererId * 329507413 << 29);
      if (overrides != null) {
         cacheKey |= overrides.key * -5766323326690815105L << 32;
      }

      if (animation != null) {
         flags |= animation.getFlagsAlt(170789881);
      }

      if (3 == this.animationType) {
         flags |= 7;
      } else {
         if (this.animationType != 0 || this.animTranslateY * -396282863 != 0) {
            flags |= 2;
         }

         if (-439617487 * this.animTranslateX != 0) {
            flags |= 1;
         }

         if (this.animTranslateZ * -1760101599 != 0) {
            flags |= 4;
         }
      }

      if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
         flags |= 5;
      }

      Model model;
      synchronized (this.loader.tertiaryCache) {
         model = (Model) this.loader.tertiaryCache.getCached(cacheKey);
      }

      // A miss or a cached model lacking requested flags leads to a rebuild under the merged
      // flags.
      if (model == null || renderer.maskFlags(model.getModelFlags(), flags) != 0) {
         if (model != null) {
            flags = renderer.mergeFlags(flags, model.getModelFlags());
         }

         model = this.getModel(renderer, flags, modelType, rotation, overrides, (byte) -66);
         if (model == null) {
            return null;
         }

         synchronized (this.loader.tertiaryCache) {
            this.loader.tertiaryCache.put(model, cacheKey);
         }
      }

      // One copy at most; every later step works on that copy.
      boolean copied = false;
      if (animation != null) {
         model = model.copyWithFlags((byte) 1, flags, true);
         copied = true;
         animation.renderScaled(model, rotation & 3, (byte) 3);
      }

      if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.rotate(2048);
      }

      if (this.animationType != 0) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.applyAnimation(this.animationType, this.animationValue * 1131324873, groundA, groundB, posX, posY, posZ);
      }

      if (-439617487 * this.animTranslateX != 0 || this.animTranslateY * -396282863 != 0 || this.animTranslateZ * -1760101599 != 0) {
         if (!copied) {
            model = model.copyWithFlags((byte) 3, flags, true);
            copied = true;
         }

         model.translate(-439617487 * this.animTranslateX, this.animTranslateY * -396282863, -1760101599 * this.animTranslateZ);
      }

      if (copied) {
         model.setRenderFlags(originalFlags);
      }

      return model;
   }

   /**
    * Tests morphIds only, so morphWeights may still be null when this is true, as after opcode 24.
    */
   public boolean hasMorphs(byte unused) {
      return this.morphIds != null;
   }

   /**
    * Builds the same transformed copy as getModel and shares loader.secondaryCache with it, so
    * either method can reuse a base model the other built. Returns null when no group matches
    * modelType or a mesh is not yet loadable.
    */
   Model buildModel(Renderer renderer, int flags, int modelType, int rotation, FriendIgnoreList overrides) {
      int ambient = 64 + this.thickness * 852986389;
      int contrast = 850 + this.shadowOffset * -628247735;
      int originalFlags = flags;
      // Opcode 62, or a gameModeA type with a rotation above 3, turns on mirroring.
      boolean mirror = this.mirrored || GameMode.gameModeA.id * -1589220991 == modelType && rotation > 3;
      if (mirror) {
         flags |= 16;
      }

      if (rotation == 0) {
         if (this.scaleX * -1249502707 != 128 || this.translateX * 279259043 != 0) {
            flags |= 1;
         }

         if (this.scaleZ * -2009774055 != 128 || 1252268999 * this.translateZ != 0) {
            flags |= 4;
         }
      } else {
         flags |= 13;
      }

      if (-185252845 * this.scaleY != 128 || 2001297257 * this.translateY != 0) {
         flags |= 2;
      }

      if (this.recolorFrom != null) {
         flags |= 16384;
      }

      if (this.textureFrom != null) {
         flags |= 32768;
      }

      if (this.tintAlpha != 0) {
         flags |= 524288;
      }

      Model model = null;
      if (this.modelKeys != null) {
         int groupIndex = -1;

         // The first key equal to modelType selects the mesh group.
         for (int i = 0; i < this.modelKeys.length; ++i) {
            if (this.modelKeys[i] == modelType) {
               groupIndex = i;
               break;
            }
         }

         if (groupIndex == -1) {
            return null;
         }

         int[] modelIds;
         if (overrides != null && overrides.intValues != null) {
            modelIds = overrides.intValues;
         } else {
            modelIds = this.modelIdGroups[groupIndex];
         }

         int modelCount = modelIds.length;
         if (modelCount > 0) {
            // Mesh ids fold into the key in order after the renderer id, multiplying by 67783 at
            // each step.
            long cacheKey = 329507413 * renderer.rendererId;

            for (int i = 0; i < modelCount; ++i) {
               cacheKey = cacheKey * 67783L + (long) modelIds[i];
            }

            synchronized (this.loader.secondaryCache) {
               model = (Model) this.loader.secondaryCache.getCached(cacheKey);
            }

            if (model != null) {
               if (ambient != model.getAmbient()) {
                  flags |= 4096;
               }

               if (contrast != model.getContrast()) {
                  flags |= 8192;
               }
            }

            // Reuse needs a cached model whose flags cover the request; otherwise the meshes are
            // loaded and merged again.
            if (model == null || renderer.maskFlags(model.getModelFlags(), flags) != 0) {
               int buildFlags = flags | 127007;
               if (model != null) {
                  buildFlags = renderer.mergeFlags(buildFlags, model.getModelFlags());
               }

               MeshData builder = null;
               // Holds the shared builder array's lock for the whole gather and merge.
               synchronized (this.loader.modelBuilders) {
                  for (int i = 0; i < modelCount; ++i) {
                     synchronized (this.loader.archive2) {
                        builder = MeshData.load(this.loader.archive2, modelIds[i], 0);
                     }

                     if (builder == null) {
                        return null;
                     }

                     if (builder.version < 13) {
                        builder.upgrade(2);
                     }

                     if (modelCount > 1) {
                        this.loader.modelBuilders[i] = builder;
                     }
                  }

                  if (modelCount > 1) {
                     builder = new MeshData(this.loader.modelBuilders, modelCount);
                  }
               }

               model = renderer.createModel(builder, buildFlags, this.loader.limit * -1042525505, ambient, contrast);
               synchronized (this.loader.secondaryCache) {
                  this.loader.secondaryCache.put(model, cacheKey);
               }
            }
         }
      }

      if (model == null) {
         return null;
      } else {
         // All edits below go to a copy so the cached base model stays unchanged for other
         // callers.
         Model copy = model.copyWithFlags((byte) 0, flags, true);
         if (ambient != model.getAmbient()) {
            copy.setAmbient(ambient);
         }

         if (contrast != model.getContrast()) {
            copy.setContrast(contrast);
         }

         if (mirror) {
            copy.applyMirror();
         }

         if (-1589220991 * GameMode.gameModeB.id == modelType && rotation > 3) {
            copy.rotateYaw(2048);
            copy.translate(180, 0, -180);
         }

         // Rotation 7 keeps 3 and gets rotateYaw(12288).
         rotation &= 3;
         if (rotation == 1) {
            copy.rotateYaw(4096);
         } else if (rotation == 2) {
            copy.rotateYaw(8192);
         } else if (3 == rotation) {
            copy.rotateYaw(12288);
         }

         int i;
         int paletteColor;
         short[] targets;
         if (this.recolorFrom != null) {
            if (overrides != null && overrides.shortValues != null) {
               targets = overrides.shortValues;
            } else {
               targets = this.recolorTo;
            }

            for (i = 0; i < this.recolorFrom.length; ++i) {
               // Positions covered by recolorIndices take a palette colour; the rest use the
               // override or recolorTo.
               if (this.recolorIndices != null && i < this.recolorIndices.length) {
                  paletteColor = recolorPalette[this.recolorIndices[i] & 255];
                  copy.recolor(this.recolorFrom[i], (short) paletteColor);
               } else {
                  copy.recolor(this.recolorFrom[i], targets[i]);
               }
            }
         }

         if (this.textureFrom != null) {
            if (overrides != null && overrides.extraShorts != null) {
               targets = overrides.extraShorts;
            } else {
               targets = this.textureTo;
            }

            for (i = 0; i < this.textureFrom.length; ++i) {
               copy.retexture(this.textureFrom[i], targets[i]);
            }
         }

         if (this.tintAlpha != 0) {
            copy.tint(this.tintRed, this.tintGreen, this.tintBlue, this.tintAlpha & 255);
         }

         if (128 != this.scaleX * -1249502707 || 128 != this.scaleY * -185252845 || 128 != -2009774055 * this.scaleZ) {
            copy.scale(this.scaleX * -1249502707, this.scaleY * -185252845, this.scaleZ * -2009774055);
         }

         if (279259043 * this.translateX != 0 || 2001297257 * this.translateY != 0 || this.translateZ * 1252268999 != 0) {
            copy.translate(this.translateX * 279259043, this.translateY * 2001297257, 1252268999 * this.translateZ);
         }

         // The copy leaves with the caller's original flags.
         copy.setRenderFlags(originalFlags);
         return copy;
      }
   }

   /**
    * Checks only groups keyed by modelType in loader.archive; true when no group matches or opcode
    * 1 never ran.
    */
   public final boolean areModelsReadyForKind(int modelType) {
      if (this.modelIdGroups == null) {
         return true;
      } else {
         boolean ready = true;
         synchronized (this.loader.archive) {
            for (int i = 0; i < this.modelKeys.length; ++i) {
               if (modelType == this.modelKeys[i]) {
                  for (int j = 0; j < this.modelIdGroups[i].length; ++j) {
                     if (!this.loader.archive.isFilePresent(this.modelIdGroups[i][j], 0, -530450308)) {
                        ready = false;
                     }
                  }
               }
            }
            return ready;
         }
      }
   }

   /**
    * Child selection from varbit or varp state as in resolveMorph; an out-of-range state or a -1
    * slot falls to the last id, and a -1 fallback gives null. Requires childIds to be set.
    */
   public final ObjectDefinition5 resolveMorphC(VarSource varSource) {
      int state = -1;
      if (-1 != this.varbitId * 880429733) {
         state = varSource.getVarbit(880429733 * this.varbitId, (byte) 16);
      } else if (-1 != this.varpId * 1554558561) {
         state = varSource.getVarp(1554558561 * this.varpId, -1208142045);
      }

      if (state >= 0 && state < this.childIds.length - 1 && -1 != this.childIds[state]) {
         return this.loader.loadDefinition(this.childIds[state], -2073692882);
      } else {
         int fallbackId = this.childIds[this.childIds.length - 1];
         if (-1 != fallbackId) {
            return this.loader.loadDefinition(fallbackId, 1383813832);
         } else {
            return null;
         }
      }
   }

   /**
    * Default on no table or no entry; a string entry under the key makes the IntNode cast throw.
    */
   public int getIntParamB(int key, int defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode) this.params.findNode(key);
         return param == null ? defaultValue : 958253613 * param.timeout;
      }
   }

   /**
    * Default on no table or no entry; an int entry under the key makes the StringParam cast throw.
    */
   public String getStringParamB(int key, String defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         StringParam param = (StringParam) this.params.findNode(key);
         return param == null ? defaultValue : param.value;
      }
   }

   /**
    * Checks every mesh of every group in loader.archive2, the archive getModel loads from, without
    * stopping at the first miss; true when opcode 1 never ran.
    */
   public final boolean areModelsReadyForKindB(int unused) {
      if (this.modelIdGroups == null) {
         return true;
      } else {
         boolean ready = true;
         synchronized (this.loader.archive2) {
            for (int i = 0; i < this.modelIdGroups.length; ++i) {
               for (int j = 0; j < this.modelIdGroups[i].length; ++j) {
                  ready &= this.loader.archive2.isFilePresent(this.modelIdGroups[i][j], 0, -1298249140);
               }
            }
            return ready;
         }
      }
   }

   /**
    * Same RenderEntry path as getRenderModelA with an extra final byte argument; the result is the
    * shared loader.sharedEntry and is refilled by the next such call.
    */
   public final synchronized RenderEntry getRenderModelE(Renderer renderer, int flags, int modelType, int rotation, TileGrid groundA, TileGrid groundB, int posX, int posY, int posZ, boolean withRenderData, FriendIgnoreList overrides, byte unused) {
      if (RegionOrigin.isDefaultMode(modelType, -1830348336)) {
         modelType = GameMode.gameModeB.id * -1589220991;
      }

      long cacheKey = (-4685457 * this.typeIndex << 10) + (modelType << 3) + rotation;
      cacheKey |= (long) (329507413 * renderer.rendererId << 29);
      if (overrides != null) {
         cacheKey |= overrides.key * -5766323326690815105L << 32;
      }

      int renderFlags = flags;
      if (this.animationType == 3) {
         renderFlags = flags | 7;
      } else {
         if (this.animationType != 0 || this.animTranslateY * -396282863 != 0) {
            renderFlags |= 2;
         }

         if (-439617487 * this.animTranslateX != 0) {
            renderFlags |= 1;
         }

         if (this.animTranslateZ * -1760101599 != 0) {
            renderFlags |= 4;
         }
      }

      if (withRenderData) {
         renderFlags |= 262144;
      }

      RenderEntry entry;
      synchronized (this.loader.fourthCache) {
         entry = (RenderEntry) this.loader.fourthCache.getCached(cacheKey);
      }

      Model model = entry != null ? entry.model : null;
      RenderData renderData = null;
      // A usable hit reuses the cached entry's render data, creating it once when it is wanted but
      // absent.
      if (model != null && renderer.maskFlags(model.getModelFlags(), renderFlags) == 0) {
         renderData = entry.renderData;
         if (withRenderData && renderData == null) {
            renderData = entry.renderData = model.createRenderData(null);
         }
      } else {
         if (model != null) {
            renderFlags = renderer.mergeFlags(renderFlags, model.getModelFlags());
         }

         int buildFlags = renderFlags;
         if (modelType == GameMode.gameModeC.id * -1589220991 && rotation > 3) {
            buildFlags = renderFlags | 5;
         }

         model = this.getModel(renderer, buildFlags, modelType, rotation, overrides, (byte) -7);
         if (model == null) {
            return null;
         }

         if (-1589220991 * GameMode.gameModeC.id == modelType && rotation > 3) {
            model.rotate(2048);
         }

         if (withRenderData) {
            renderData = model.createRenderData(null);
         }

         model.setRenderFlags(renderFlags);
         entry = new RenderEntry(model, renderData);
         synchronized (this.loader.fourthCache) {
            this.loader.fourthCache.put(entry, cacheKey);
         }
      }

      boolean animate = this.animationType != 0 && (groundA != null || groundB != null);
      boolean translateAnim = -439617487 * this.animTranslateX != 0 || this.animTranslateY * -396282863 != 0 || this.animTranslateZ * -1760101599 != 0;
      if (!animate && !translateAnim) {
         model = model.copyWithFlags((byte) 0, flags, true);
      } else {
         model = model.copyWithFlags((byte) 0, renderFlags, true);
         if (animate) {
            model.applyAnimation(this.animationType, 1131324873 * this.animationValue, groundA, groundB, posX, posY, posZ);
         }

         if (translateAnim) {
            model.translate(-439617487 * this.animTranslateX, -396282863 * this.animTranslateY, this.animTranslateZ * -1760101599);
         }

         model.setRenderFlags(flags);
      }

      this.loader.sharedEntry.model = model;
      this.loader.sharedEntry.renderData = renderData;
      return this.loader.sharedEntry;
   }

   /**
    * Same test as hasChildWithAnimation: without children the definition's own opcode 78 or 79
    * data decides, with children only the loaded children's data does.
    */
   public boolean hasAnimationChildA() {
      if (this.childIds == null) {
         if (-1 == -878381025 * this.transformationGroup && this.spawnPoolIds == null) {
            return false;
         } else {
            return true;
         }
      } else {
         for (int i = 0; i < this.childIds.length; ++i) {
            if (-1 != this.childIds[i]) {
               ObjectDefinition5 child = this.loader.loadDefinition(this.childIds[i], 1311450470);
               if (-1 != -878381025 * child.transformationGroup || child.spawnPoolIds != null) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Childless: the own opcode 78 or 79 data decides. Otherwise each real child id, fallback slot
    * included, is loaded and tested, stopping at the first match.
    */
   public boolean hasAnimationChildB() {
      if (this.childIds == null) {
         return -1 != -878381025 * this.transformationGroup || this.spawnPoolIds != null;
      } else {
         for (int i = 0; i < this.childIds.length; ++i) {
            if (-1 != this.childIds[i]) {
               ObjectDefinition5 child = this.loader.loadDefinition(this.childIds[i], 1382822550);
               if (-1 != -878381025 * child.transformationGroup || child.spawnPoolIds != null) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Same rule as hasAnimationChildB; loading children through the loader can load definitions not
    * yet in memory.
    */
   public boolean hasAnimationChildC() {
      if (this.childIds == null) {
         return -1 != -878381025 * this.transformationGroup || this.spawnPoolIds != null;
      } else {
         for (int i = 0; i < this.childIds.length; ++i) {
            if (-1 != this.childIds[i]) {
               ObjectDefinition5 child = this.loader.loadDefinition(this.childIds[i], 1381030276);
               if (-1 != -878381025 * child.transformationGroup || child.spawnPoolIds != null) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * True after opcode 24 with a real id or after opcode 106, even when opcode 106 gave an empty
    * list.
    */
   public boolean hasMorphIds() {
      return this.morphIds != null;
   }

   /**
    * Two or more morphs means getRandomMorph walks the weights.
    */
   public boolean hasMultipleMorphIds() {
      return this.morphIds != null && this.morphIds.length > 1;
   }

   /**
    * Default when no params exist or the key is missing; an int entry under the key makes the cast
    * throw.
    */
   public String getStringParamC(int key, String defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         StringParam param = (StringParam) this.params.findNode(key);
         return param == null ? defaultValue : param.value;
      }
   }

   /**
    * Returns the live array, not a copy.
    */
   public int[] getMorphIdArray() {
      return this.morphIds;
   }

   public int[] getMorphIdArrayAlt() {
      return this.morphIds;
   }

   /**
    * -1 is never reported as present, even if it appears in the list.
    */
   public boolean containsMorphIdB(int morphId) {
      if (this.morphIds != null && morphId != -1) {
         for (int i = 0; i < this.morphIds.length; ++i) {
            if (this.morphIds[i] == morphId) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Ignores the stack and calls CacheManager.logoutCleanup with false.
    */
   static final void scriptDisableFlag(ScriptStack stack, int unused) {
      CacheManager.logoutCleanup(false, -911035050);
   }

   static final void scriptPushBooleanState(ScriptStack stack, byte unused) {
      // Advances intStackPointer and writes 1 or 0, from the preferences flag, into intStack at
      // the index computed from the advanced pointer.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.flaggedValue.isEnabledShort((short) 21480) ? 1 : 0;
   }
	public boolean alwaysLoaded;
	public boolean animatable;
	public boolean animationEnabled;
	public boolean blendOnChange;
	public boolean hasColorFilter;
	public boolean hasSprite;
	public LocationDefinition[] id;
	public boolean isHidden;
	public boolean mirror;
	public Object morphs;
	public Object multiIds;
	// Only ever cleared together with actions; the code doesn't show what it holds.
	public Object optionData;
	public boolean overrideAnimation;
	public boolean randomSampleFlag;
	public int[] randomSoundIds;
	public boolean restricted;
	public boolean rotates;
	public boolean sampleFlag;
}

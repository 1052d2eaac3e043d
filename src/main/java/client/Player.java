/**
 * Models a player character in the scene. It decodes the appearance block sent for a player,
 * builds and draws the player's model with a shadow, hint arrows and particles, hit-tests it for
 * clicks, and keeps its walking path. readAppearance fills the name, icon, animation and body-part
 * state and passes parts, transforms and colours to modelBuilder. prepareModel then builds
 * models[0] from that builder using the current animation and pose, and each draw and hit-test
 * method calls it (or relies on modelPrepared) before using models, then sets every entry of
 * models back to null. Path methods keep pathX, pathY and pathMoveTypes with index 0 as the newest
 * waypoint. Several scene-entity hooks throw IllegalStateException because players do not support
 * them.
 */
public class Player extends PathingEntity implements SceneTarget {

   public int typeId;
   /**
    * When true, prepareModel ignores the pose animation and does not prepare attached models.
    */
   public boolean skipSecondary;
   /**
    * Set equal to displayName on each appearance decode; used by the name builders when
    * useDisplayName is false, and by the friend check for name tags.
    */
   public String plainName;
   public int runAnim;
   /**
    * Read from the appearance block; a byte of 255, or a block carrying a skull icon, leaves it at
    * the same value the constructors assign.
    */
   public int heightTiles;
   public int pendingMoveFlags;
   public int mainHeadIcon;
   public int idleAnim;
   public int turnAroundAnim;
   public boolean flagC;
   /**
    * Read as an unsigned short in readAppearance; getAnimIdCombat, getRenderPriorityA and
    * getSizeLevel all return it, and it reaches modelBuilder.setStateE through getAnimIdCombat.
    */
   int combatLevel;
   public boolean hidden;
   public boolean flagD;
   public int walkAnim;
   public int overheadIcon;
   public int headIcon;
   /**
    * Set back to the constructors' value on every tile click handled by the handleClickTile
    * methods.
    */
   public int lastUpdateCycle;
   public VarBitCache varBitCache;
   public int turnRightAnim;
   public int skullIconId;
   /**
    * Zero means the appearance block carries no animation ids; readAppearance then drops the
    * cached entity entry instead of reading five animation values.
    */
   public int animSetId;
   public int size;
   public int widthTiles;
   /**
    * Null whenever bit 64 of the appearance flags is clear; the name builders skip a null prefix.
    */
   String prefix;
   /**
    * Null whenever bit 128 of the appearance flags is clear; the name builders skip a null suffix.
    */
   String suffix;
   public String displayName;
   public boolean showOverhead;
   /**
    * Bit 2 of the appearance flags; a change in it between decodes re-registers the player's
    * animations.
    */
   public boolean hasAltFlag;
   /**
    * Null until the first readAppearance call. Every render, pick and hit-test method returns
    * early or false while it is null, and getTileSize and getAnimationLevel fall back to the base
    * size.
    */
   public ModelBuilder modelBuilder;
   /**
    * Bit 1 of the appearance flags, stored as 0 or 1; setStateE receives it as a boolean.
    */
   public byte flagByte;


   /**
    * Returns only the bare name, displayName or plainName, with no prefix or suffix; the byte
    * argument is not read.
    */
   public String getDisplayName(boolean useDisplayName, byte dummy) {
      return useDisplayName?this.displayName:this.plainName;
   }

   /**
    * Always -1 for players.
    */
   @Override
   public int getPrayerIconIndex() {
      return -1;
   }

   /**
    * Decodes a full appearance block from the start of the buffer; position is reset to 0, so the
    * buffer must hold the block from its first byte. The field order is fixed and later reads
    * depend on earlier flag bits. A wrong flag therefore shifts every later read, including the
    * ten colour bytes and the name.
    */
   public final void readAppearance(RSByteBuffer buffer, byte dummy) {
      buffer.position = 0;
      // Flag bits: 1 is flagByte, 2 is hasAltFlag, 4 selects the skull-icon block, bits 3 to 5
      // hold the base size minus one, 64 adds a prefix and 128 adds a suffix. Example: flags 74
      // has bits 2 and 64 set, and (74 >> 3) & 7 is 1, so the base size becomes 2 and a prefix
      // string follows.
      int flags = buffer.readUnsignedByte();
      this.flagByte = (byte)(flags & 1);
      boolean previousAltFlag = this.hasAltFlag;
      this.hasAltFlag = (flags & 2) != 0;
      boolean hasSkullIcon = (flags & 4) != 0;
      // The tile size is read before setBaseSize changes it so that the position shift below can
      // make up for the difference.
      int oldSize = super.getTileSize((byte)1);
      this.setBaseSize(1 + (flags >> 3 & 7), -48216959);
      boolean hasPrefix = (flags & 64) != 0;
      boolean hasSuffix = (flags & 128) != 0;
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      // Subtraction binds tighter than the shift, so the change in tile size is multiplied by 256.
      // Going from size 1 to size 2 moves the entity 256 units along both x and z, which keeps the
      // new footprint centred on the same corner tile.
      position.x += (float)(this.getTileSize((byte)1) - oldSize << 8);
      position.z += (float)(this.getTileSize((byte)1) - oldSize << 8);
      this.setTranslation(position);
      // The copy from Vector3.copyOf is released once setTranslation has used it.
      position.release();
      if(hasPrefix) {
         this.prefix = buffer.readString(1426950061);
      } else {
         this.prefix = null;
      }

      if(hasSuffix) {
         this.suffix = buffer.readString(1268632962);
      } else {
         this.suffix = null;
      }

      this.headIcon = buffer.readByte(1708734372) * 1584287033;
      this.mainHeadIcon = buffer.readByte(-1182982317) * 55353047;
      this.showOverhead = buffer.readByte(68269883) == 1;
      // On the LIVE environment, a client staff-level value of 2 or more forces showOverhead off
      // whatever byte was just read.
      if(ServerEnvironment.LIVE == ColourUtils.environment && client.staffLevel * 349544977 >= 2) {
         this.showOverhead = false;
      }

      int transformId = -1;
      this.overheadIcon = 0;
      // All three arrays have one entry per body-layout slot; slots whose type is 1 read no bytes
      // and keep 0 or null.
      int[] parts = new int[DefinitionData.bodyLayout.slotTypes.length];
      FrameDefinition[] partTransforms = new FrameDefinition[DefinitionData.bodyLayout.slotTypes.length];
      AnimationDefinition[] partDefinitions = new AnimationDefinition[DefinitionData.bodyLayout.slotTypes.length];

      for(int slot = 0; slot < DefinitionData.bodyLayout.slotTypes.length; ++slot) {
         if(1 != DefinitionData.bodyLayout.slotTypes[slot]) {
            // A zero high byte encodes an empty slot in a single byte; any other high byte is
            // followed by a low byte that completes a 16-bit value.
            int high = buffer.readUnsignedByte();
            if(high == 0) {
               parts[slot] = 0;
            } else {
               int low = buffer.readUnsignedByte();
               int part = (high << 8) + low;
               // 65535 in the first slot means the appearance is replaced by a transform id
               if(slot == 0 && '\uffff' == part) {
                  transformId = buffer.readId(719376464);
                  this.overheadIcon = buffer.readUnsignedByte() * -89279281;
                  // Leaving the loop here leaves every later slot at 0, and no more part bytes are
                  // read for them, because the transform id replaces the body parts.
                  break;
               }

               // Because the high byte is non-zero, part is at least 256. Values of 16384 and
               // above name a model-store definition and are tagged with bit 30; smaller values
               // are shifted down by 256 and tagged with the sign bit. Example: bytes 64 and 5
               // give 16389, stored as 5 with bit 30 set; bytes 1 and 44 give 300, stored as 44
               // with the sign bit set.
               if(part >= 16384) {
                  part -= 16384;
                  parts[slot] = part | 1073741824;
                  partDefinitions[slot] = ModelStoreHolder.modelStore.get(part, -858619518);
                  // When several slots carry definitions with an icon, the last such slot decides
                  // overheadIcon; slots with a zero icon leave the previous value in place.
                  int iconId = 1472474029 * partDefinitions[slot].iconId;
                  if(iconId != 0) {
                     this.overheadIcon = iconId * -89279281;
                  }
               } else {
                  parts[slot] = part - 256 | -2147483648;
               }
            }
         }
      }

      // The customization mask is read only when no transform id was seen. The mask bit counts
      // only slots of type 0, so with slot types 0, 1, 0 the first slot uses bit 0 and the third
      // uses bit 1.
      if(transformId == -1) {
         int customizedMask = buffer.readUnsignedShort(1401435163);
         int bit = 0;

         for(int slot = 0; slot < DefinitionData.bodyLayout.slotTypes.length; ++slot) {
            if(DefinitionData.bodyLayout.slotTypes[slot] == 0) {
               if((customizedMask & 1 << bit) != 0) {
                  partTransforms[slot] = ClientScriptOps.decodeTransform(partDefinitions[slot], buffer, (byte)-1);
               }

               ++bit;
            }
         }
      }

      // Each of the ten colour bytes is always consumed, which keeps the stream aligned.
      // Out-of-range values become 0, and so does every value when the replacement colours are empty. A
      // non-empty palette table needs at least ten rows for colourSlot to index it.
      int[] colours = new int[10];

      for(int colourSlot = 0; colourSlot < 10; ++colourSlot) {
         int colour = buffer.readUnsignedByte();
         if(ColorPalettes.replacementColors.length < 1 || colour < 0 || colour >= ColorPalettes.replacementColors[colourSlot][0].length) {
            colour = 0;
         }

         colours[colourSlot] = colour;
      }

      // The combat value comes straight after the ten colour bytes, followed by the name string.
      this.combatLevel = buffer.readUnsignedShort(455185561) * 773516349;
      this.displayName = buffer.readString(2010348583);
      // plainName and name mirror displayName after every decode. They are the names used for the
      // friend check on name tags, the minimap and the player components.
      this.name = this.plainName = this.displayName;
      // The local player's name is also copied into WrappedRuntimeException.playerName.
      if(this == ClientUtils.localPlayer) {
         WrappedRuntimeException.playerName = this.displayName;
      }

      // Both branches below read size first. The skull-icon branch then reads an unsigned short
      // icon and derives widthTiles from size; the other branch reads width and height bytes.
      this.size = buffer.readUnsignedByte() * 1242337505;
      if(hasSkullIcon) {
         this.skullIconId = buffer.readUnsignedShort(-1841873210) * -412995177;
         // A raw value of 65535 in the skull short is replaced by a fixed value rather than kept.
         if(this.skullIconId * 1299406375 == '\uffff') {
            this.skullIconId = 412995177;
         }

         this.widthTiles = this.size * -76108185;
         this.heightTiles = -1747587387;
      } else {
         this.skullIconId = 0;
         this.widthTiles = buffer.readUnsignedByte() * -1203947385;
         this.heightTiles = buffer.readUnsignedByte() * 1747587387;
         // A height byte of 255 falls back to the constructors' default height.
         if(this.heightTiles * -935682061 == 255) {
            this.heightTiles = -1747587387;
         }
      }

      // The previous animation state is captured before any new byte is read so that the change
      // check further down can compare old and new values.
      int previousAnimSetId = this.animSetId * -621518797;
      this.animSetId = buffer.readUnsignedByte() * 710777595;
      if(this.animSetId * -621518797 != 0) {
         int previousIdle = this.idleAnim * 1155686663;
         int previousWalk = this.walkAnim * -1451756535;
         int previousTurnAround = this.turnAroundAnim * -206243845;
         int previousRun = 1343631033 * this.runAnim;
         int previousTurnRight = this.turnRightAnim * 371957735;
         this.idleAnim = buffer.readUnsignedShort(-1314226437) * 1213807799;
         this.walkAnim = buffer.readUnsignedShort(1641871079) * -2023499207;
         this.turnAroundAnim = buffer.readUnsignedShort(-1967224032) * -187204813;
         this.runAnim = buffer.readUnsignedShort(1304137015) * 2066839433;
         // The fifth animation value is a single byte, while the four before it are unsigned
         // shorts.
         this.turnRightAnim = buffer.readUnsignedByte() * 1375405015;
         // Registration runs only when the alt flag, the set id or one of the five animations
         // differs from the previous decode, so identical repeated blocks do not register again.
         if(this.hasAltFlag != previousAltFlag || this.animSetId * -621518797 != previousAnimSetId || previousIdle != this.idleAnim * 1155686663 || previousWalk != this.walkAnim * -1451756535 || previousTurnAround != this.turnAroundAnim * -206243845 || previousRun != 1343631033 * this.runAnim || this.turnRightAnim * 371957735 != previousTurnRight) {
            PlayerAnimationRegistry.register(this, -218957626);
         }
      } else {
         // With a zero set id no animation bytes follow in the block, and the cached entry for
         // this entity is dropped.
         EntityCache.removeCachedEntry(this, (byte)42);
      }

      // Created once and kept across decodes so that its previous override id and colour array can
      // be compared with the new ones.
      if(this.modelBuilder == null) {
         this.modelBuilder = new ModelBuilder();
      }

      // Both values are saved before setStateE replaces them.
      int previousOverrideId = -1410656193 * this.modelBuilder.overrideId;
      int[] previousColours = this.modelBuilder.variants;
      this.modelBuilder.setStateE(this.getAnimIdCombat(-1278060508), parts, partTransforms, colours, this.flagByte == 1, transformId, 2119930418);
      // A changed transform id can change getTileSize through the NPC definition, so the position
      // is snapped again to the head of the path. Example: pathX[0] of 10 and size 1 give x = 5120
      // + 256 = 5376.
      if(transformId != previousOverrideId) {
         position = Vector3.copyOf(this.getTransform().position);
         position.x = (float)((this.pathX[0] << 9) + (this.getTileSize((byte)1) << 8));
         position.z = (float)((this.pathY[0] << 9) + (this.getTileSize((byte)1) << 8));
         this.setTranslation(position);
         position.release();
      }

      // For the local player only, any change among the ten colours clears the model store cache.
      // On the first decode previousColours is null and the check is skipped.
      if(this.index * -1970953597 == 130633315 * client.localPlayerIndex && previousColours != null) {
         for(int colourSlot = 0; colourSlot < colours.length; ++colourSlot) {
            if(colours[colourSlot] != previousColours[colourSlot]) {
               ModelStoreHolder.modelStore.clearCache(659089221);
               break;
            }
         }
      }

      // The particle origin is reset after the position changes above.
      if(this.particleSystem != null) {
         this.particleSystem.resetPosition();
      }

      // A running pose sequence that the current stance definition does not list is stopped and
      // marked inactive.
      if(this.poseAnimation.hasSequence(-2049021965) && this.poseAnimation.sequenceActive) {
         ObjectDefinition definition = this.getStanceDefinition(583062353);
         if(!definition.containsConfigIdB(this.poseAnimation.getSequenceId((byte)-109), -451227744)) {
            this.poseAnimation.startSequence(-1, (byte)-53);
            this.poseAnimation.sequenceActive = false;
         }
      }

   }

   /**
    * True once readAppearance has created the builder; hasModelDataShort and hasModelDataFlag give
    * the same answer.
    */
   public final boolean hasModelData() {
      return this.modelBuilder == null?false:true;
   }

   /**
    * Draws through renderModels, 5 units above the world transform. It reuses already prepared
    * models when modelPrepared is set and otherwise prepares them with no extra flags; models is
    * cleared afterwards either way.
    */
   @Override
   void renderAnimated(Renderer renderer) {
      if(this.modelBuilder != null && (this.modelPrepared || this.prepareModel(renderer, 0, -1010042304))) {
         Transform2 transform = renderer.getScratchTransform();
         transform.copyFrom(this.getWorldTransform());
         transform.translate(0.0F, -5.0F, 0.0F);
         this.renderModels(renderer, this.models, transform, this.modelPrepared, 854321570);

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            this.models[modelIndex] = null;
         }

      }
   }

   /**
    * The same steps as renderAnimated; layer is not read.
    */
   @Override
   void renderWithLayer(Renderer renderer, int layer) {
      if(this.modelBuilder != null && (this.modelPrepared || this.prepareModel(renderer, 0, -1781281825))) {
         Transform2 transform = renderer.getScratchTransform();
         transform.copyFrom(this.getWorldTransform());
         transform.translate(0.0F, -5.0F, 0.0F);
         this.renderModels(renderer, this.models, transform, this.modelPrepared, -1588516094);

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            this.models[modelIndex] = null;
         }

      }
   }

   /**
    * Draws a hint-arrow model turned toward the target. It draws only when the squared distance is
    * at least 262144, that is 512 units, and no more than maxDistanceSquared. atan2 gives radians,
    * and multiplying by 16384 / 2π (2607.59) maps a full turn onto 0 to 16383. The player's
    * orientation is then subtracted and the result masked into that range. Example: a target along
    * +x only gives π/2, which maps to 4096 before the orientation is subtracted.
    */
   void drawSpotAnimation(Renderer renderer, Transform2 transform, Model model, long deltaX, long deltaZ, int arrowModelId, long maxDistanceSquared) {
      long distanceSquared = deltaZ * deltaZ + deltaX * deltaX;
      if(distanceSquared >= 262144L && distanceSquared <= maxDistanceSquared) {
         int angle = (int)(Math.atan2((double)deltaX, (double)deltaZ) * 2607.5945876176133D - (double)this.orientation.getMaskedAngle(-1913430967)) & 16383;
         Model arrowModel = BufferRequest.loadModel(renderer, angle, this.pitch * -1317785161, this.roll * -1075373323, this.verticalOffset * 1189957253, arrowModelId, (byte)-110);
         if(arrowModel != null) {
            renderer.RA(false);
            arrowModel.draw(transform, null, 0);
            renderer.RA(true);
         }
      }

   }

   /**
    * Builds models[0] for the current frame and returns false when the builder yields no model.
    * The flags argument is kept as originalFlags so that attached models receive it without the
    * bits added below.
    */
   boolean prepareModel(Renderer renderer, int flags, int dummy) {
      int originalFlags = flags;
      ObjectDefinition definition = this.getStanceDefinition(491071293);
      // The main animation is used only when it has a sequence and hasDelayShort reports false.
      // The pose is used only when it has a sequence, skipSecondary is off, and either the pose is
      // not marked active or there is no main animation.
      AnimationState activeAnimation = this.animation.hasSequence(-1246305324) && !this.animation.hasDelayShort((short)17184)?this.animation:null;
      PoseAnimationState activePose = this.poseAnimation.hasSequence(-2136615677) && !this.skipSecondary && (!this.poseAnimation.sequenceActive || activeAnimation == null)?this.poseAnimation:null;
      int boundX = definition.clipBoundX * 1374889857;
      int boundY = definition.clipBoundY * -2108689215;
      // A non-zero clip bound, optionE or lightOffset on the stance definition sets the low three
      // flag bits.
      if(boundX != 0 || boundY != 0 || definition.optionE * 844501481 != 0 || definition.lightOffset * 1044970535 != 0) {
         flags |= 7;
      }

      int orientation = this.orientation.getMaskedAngle(-1913430967);
      // Tinting needs a non-zero amount and a game cycle in the range from the start cycle
      // inclusive to the end cycle exclusive; it adds flag bit 19 (524288).
      boolean tinted = this.tintAmount != 0 && 1032954575 * client.gameCycle >= 1095030185 * this.tintStartCycle && client.gameCycle * 1032954575 < -1463262629 * this.tintEndCycle;
      if(tinted) {
         flags |= 524288;
      }

      Model model = this.models[0] = this.modelBuilder.buildModelWithAnim(renderer, flags, TranslationEntry.definitions, LocDefinition.entryCache, NpcConfig.definitions, ModelStoreHolder.modelStore, ConditionTable.dispatcher, ShaderDefinition.bitStore, activeAnimation, activePose, this.extraAnimations, this.extraAnimationData, orientation, true, DefinitionData.bodyLayout, (byte)0);
      int memoryHeadroom = ScriptHandlerAlt.getMemoryHeadroom((byte)-13);
      // With a maximum memory below 96 MB and a headroom above 50, the map is made sure to be
      // loaded.
      if(-903116983 * GameShell.maxMemoryMb < 96 && memoryHeadroom > 50) {
         LocationShape.ensureMapLoaded(2141744886);
      }

      // Keeps (50 - headroom) blocks of 100 KB allocated
      if(ServerEnvironment.LIVE != ColourUtils.environment && memoryHeadroom < 50) {
         int targetBlocks = 50 - memoryHeadroom;

         // Blocks are added one at a time until the count reaches the target. Example: headroom 45
         // gives a target of 5, so with 2 blocks held, 3 more are allocated.
         while(targetBlocks > 1058246581 * client.memoryBufferCount) {
            AtmosphereSettings.memoryBuffers[client.memoryBufferCount * 1058246581] = new byte[102400];
            client.memoryBufferCount += 1450976925;
         }

         // When the target falls, blocks are released from the top of the array until the count
         // matches it.
         while(targetBlocks < 1058246581 * client.memoryBufferCount) {
            client.memoryBufferCount -= 1450976925;
            AtmosphereSettings.memoryBuffers[client.memoryBufferCount * 1058246581] = null;
         }
      } else if(ServerEnvironment.LIVE != ColourUtils.environment) {
         AtmosphereSettings.memoryBuffers = new byte[50][];
         client.memoryBufferCount = 0;
      }

      // models[0] has already been set to the null result, so callers that check the return value
      // never read a stale model.
      if(model == null) {
         return false;
      } else {
         this.modelHeight = model.YA() * 1199117161;
         model.n();
         this.applyModelBounds(model, -1876792062);
         // With no clip bounds, ground alignment uses the square footprint of the tile size, 512
         // units per tile, so size 2 gives 1024 by 1024. Otherwise the definition's bounds and
         // clip offsets are used, and pitch, roll and vertical offset are applied to the model.
         if(boundX == 0 && boundY == 0) {
            this.computeGroundAlignment(orientation, this.getTileSize((byte)1) << 9, this.getTileSize((byte)1) << 9, 0, 0, (byte)-51);
         } else {
            this.computeGroundAlignment(orientation, boundX, boundY, 1852371483 * definition.clipX, 1499440527 * definition.clipY, (byte)-124);
            if(this.pitch * -1317785161 != 0) {
               model.t(this.pitch * -1317785161);
            }

            if(this.roll * -1075373323 != 0) {
               model.EA(-1075373323 * this.roll);
            }

            if(this.verticalOffset * 1189957253 != 0) {
               model.ia(0, 1189957253 * this.verticalOffset, 0);
            }
         }

         if(tinted) {
            // Only the low 8 bits of tintAmount are passed to the model.
            model.PA(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 255);
         }

         if(!this.skipSecondary) {
            this.prepareAttachedModels(renderer, definition, originalFlags, boundX, boundY, orientation, -2136872021);
         }

         return true;
      }
   }

   /**
    * Builds the prefix, then the chosen name, then the suffix, skipping a null prefix or suffix.
    * Before any appearance decode the name fields are null, and Java string concatenation then
    * adds the text null. The int argument is not read.
    */
   public String getNameWithTags(boolean useDisplayName, int dummy) {
      String name = "";
      if(this.prefix != null) {
         name = this.prefix;
      }

      if(useDisplayName) {
         name = name + this.displayName;
      } else {
         name = name + this.plainName;
      }

      if(this.suffix != null) {
         name = name + this.suffix;
      }

      return name;
   }

   /**
    * Always throws; players do not support this interaction hook.
    */
   @Override
   final void rejectInteractionA() {
      throw new IllegalStateException();
   }

   /**
    * Cancels motion-bound effects and queues a step toward the clicked tile. A main animation
    * whose sequence has move behaviour 1 is stopped and its pending animation cleared. Each spot
    * animation whose sequence has move behaviour 1 is stopped as well. A waypoint is added only
    * when both the target and the current path head lie inside the world; otherwise the player is
    * snapped to the target with resetPath.
    */
   public final void handleClickTileA(int x, int y, byte moveType, byte dummy) {
      if(this.animation.hasSequence(-1049732182) && this.animation.getSequence(-1921394778).moveBehaviour * -1013872587 == 1) {
         this.pendingAnimation = null;
         this.animation.startSequence(-1, (byte)45);
      }

      for(int slot = 0; slot < this.spotAnims.length; ++slot) {
         if(-1 != -191538555 * this.spotAnims[slot].id) {
            ModelDefinition3 spotAnim = SpotAnimConfig.definitions.get(this.spotAnims[slot].id * -191538555, 1066831894);
            if(spotAnim.flagged && -1 != -904404533 * spotAnim.otherModelId && ConditionTable.dispatcher.getDefinition(spotAnim.otherModelId * -904404533, 1213365523).moveBehaviour * -1013872587 == 1) {
               this.spotAnims[slot].animator.startSequence(-1, (byte)-13);
               this.spotAnims[slot].id = 2067362227;
            }
         }
      }

      this.lastUpdateCycle = 1358257771;
      if(x >= 0 && x < client.world.getSizeX((byte)68) && y >= 0 && y < client.world.getSizeY((byte)64)) {
         if(this.pathX[0] >= 0 && this.pathX[0] < client.world.getSizeX((byte)41) && this.pathY[0] >= 0 && this.pathY[0] < client.world.getSizeY((byte)90)) {
            // With the default move type, a direct step toward the target is attempted before the
            // waypoint is recorded.
            if(ByteSentinels.DEFAULT_MOVE.value == moveType) {
               MathUtil.tryStepTowards(this, x, y, ByteSentinels.DEFAULT_MOVE.value, 1611396547);
            }

            this.addWaypoint(x, y, moveType, 899686920);
         } else {
            this.resetPath(x, y, (byte)102);
         }
      } else {
         this.resetPath(x, y, (byte)124);
      }

   }

   /**
    * Teleports to tile (x, y): the path and step counters are cleared and the position is placed
    * at the tile centre, 512 units per tile plus 256 per tile of size. Example: x = 3 and size 1
    * give 1536 + 256 = 1792.
    */
   public void resetPath(int x, int y, byte dummy) {
      this.pathLength = 0;
      this.stepCounter = 0;
      this.stepDelay = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      int tileSize = this.getTileSize((byte)1);
      Vector3 position = Vector3.copyOf(this.getTransform().position);
      position.x = (float)(256 * tileSize + this.pathX[0] * 512);
      position.z = (float)(512 * this.pathY[0] + 256 * tileSize);
      this.setTranslation(position);
      position.release();
      // For the local player the world environment is also told to reset.
      if(ClientUtils.localPlayer == this) {
         client.world.getEnvironment((byte)-128).markReset(638097449);
      }

      if(this.particleSystem != null) {
         this.particleSystem.resetPosition();
      }

   }

   public void showSpeech(String text, int colour, int effect) {
      // Duration in cycles: the cycles a second (getCycleMillis) times ClientState.config.textDuration, in seconds.
      this.showOverheadText(text, colour, effect, LocationKey.getCycleMillis(823164270) * (ClientState.config.textDuration * 69061737), -226483966);
   }

   /**
    * Same test as hasModelData; the short argument is not read.
    */
   public final boolean hasModelDataShort(short dummy) {
      return this.modelBuilder == null?false:true;
   }

   /**
    * While the builder holds an override id other than -1, the size comes from that NPC
    * definition's modelSize; otherwise the base size is used. readAppearance, resetPath and the
    * ground alignment in prepareModel all depend on this.
    */
   @Override
   public int getTileSize(byte dummy) {
      return this.modelBuilder != null && -1410656193 * this.modelBuilder.overrideId != -1?NpcConfig.definitions.getDefinition(-1410656193 * this.modelBuilder.overrideId, (byte)-75).modelSize * -2010317665:super.getTileSize((byte)1);
   }

   /**
    * Returns the combat value decoded from the appearance block.
    */
   @Override
   int getAnimIdCombat(int dummy) {
      return this.combatLevel * 1416891157;
   }

   /**
    * Always -1 for players.
    */
   @Override
   public int getSpotAnimId(short dummy) {
      return -1;
   }

   /**
    * Always prepares afresh with flag bit 17 (131072) rather than reusing modelPrepared. It stops
    * at the first model that reports a hit at (x, y) and clears models whether or not anything was
    * hit.
    */
   @Override
   boolean hitTestInteract(Renderer renderer, int x, int y) {
      if(this.modelBuilder != null && this.prepareModel(renderer, 131072, -1156088165)) {
         Transform2 transform = this.getWorldTransform();
         boolean hit = false;

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null && this.models[modelIndex].hitTest(x, y, transform, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            this.models[modelIndex] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   /**
    * Always false for players.
    */
   @Override
   final boolean isAttackable(byte dummy) {
      return false;
   }

   /**
    * Same test as hitTestInteract; the byte argument is not read.
    */
   @Override
   boolean hitTestMenu(Renderer renderer, int x, int y, byte dummy) {
      if(this.modelBuilder != null && this.prepareModel(renderer, 131072, -2093291498)) {
         Transform2 transform = this.getWorldTransform();
         boolean hit = false;

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null && this.models[modelIndex].hitTest(x, y, transform, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            this.models[modelIndex] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   /**
    * Always throws; players do not support this hook.
    */
   @Override
   final void rejectInteractionB(int dummy) {
      throw new IllegalStateException();
   }

   /**
    * Same test as hitTestInteract.
    */
   @Override
   boolean hitTestObject(Renderer renderer, int x, int y) {
      if(this.modelBuilder != null && this.prepareModel(renderer, 131072, -1679189487)) {
         Transform2 transform = this.getWorldTransform();
         boolean hit = false;

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null && this.models[modelIndex].hitTest(x, y, transform, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            this.models[modelIndex] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   /**
    * Returns the name tag only when it has a label and the tag mode allows it: modes 0 and 3
    * always show it, and mode 1 shows it only when plainName is a friend or the player; any other
    * mode gives null. Because && binds tighter than ||, the friend check applies to mode 1 alone.
    */
   @Override
   public Dimensions getOverheadIcon(int dummy) {
      if(this.nameTag != null) {
         if(this.nameTag.label == null) {
            return null;
         }

         if(client.nameTagMode * 310769457 == 0 || 3 == 310769457 * client.nameTagMode || 310769457 * client.nameTagMode == 1 && ModelDefinition3.isFriendOrSelf(this.plainName, 2143718830)) {
            return this.nameTag;
         }
      }

      return null;
   }

   /**
    * Same duration as showSpeech; the int argument only changes the value passed on to
    * showOverheadText.
    */
   public void showSpeechColored(String text, int colour, int effect, int dummy) {
      this.showOverheadText(text, colour, effect, LocationKey.getCycleMillis(823164270) * (ClientState.config.textDuration * 69061737), -630785583);
   }

   /**
    * Maps the player index to a negative value, -index - 1, so index 0 gives -1 and index 5 gives
    * -6.
    */
   @Override
   public int getHealthBarOffset(byte dummy) {
      return -(-1970953597 * this.index) - 1;
   }

   /**
    * Players have no floor overlay.
    */
   @Override
   public CircularHitbox getFloorOverlay(Renderer renderer) {
      return null;
   }

   /**
    * Sets the defaults that readAppearance compares against and overwrites, and gives each player
    * its own VarBitCache of size 16.
    */
   public Player(Scene scene, int id) {
      super(scene, id);
      this.headIcon = -1584287033;
      this.mainHeadIcon = -55353047;
      this.size = 0;
      this.widthTiles = 0;
      this.heightTiles = -1747587387;
      this.skullIconId = 0;
      this.lastUpdateCycle = 1358257771;
      this.skipSecondary = false;
      this.overheadIcon = 0;
      this.idleAnim = -1213807799;
      this.walkAnim = 2023499207;
      this.turnAroundAnim = 187204813;
      this.runAnim = -2066839433;
      this.hasAltFlag = false;
      this.animSetId = 0;
      this.turnRightAnim = -1459039447;
      this.flagByte = 0;
      this.hidden = false;
      this.flagC = false;
      this.showOverhead = false;
      this.flagD = false;
      this.varBitCache = new VarBitCache(16);
   }

   /**
    * Players supply no separate shadow model here; buildModelA, buildModelB and buildModelC draw
    * the shadow themselves.
    */
   @Override
   public CircularHitbox getShadowModel(Renderer renderer, byte dummy) {
      return null;
   }

   /**
    * Prepares the model with flag bit 11 (2048) and then draws it in order: shadow, hint arrows,
    * body models, particles. It returns a pooled ObjectCollisionChecker, or null when there is no
    * builder or preparation fails.
    */
   @Override
   ObjectCollisionChecker buildModelA(Renderer renderer) {
      if(this.modelBuilder != null && this.prepareModel(renderer, 2048, -1220033238)) {
         Transform2 transform = renderer.getScratchTransform();
         Transform2 worldTransform = this.getWorldTransform();
         Entity entityTransform = this.getTransform();
         int orientation = this.orientation.getMaskedAngle(-1913430967);
         SceneTile tile = this.definition.tiles[this.plane][(int)entityTransform.position.x >> 9][(int)entityTransform.position.z >> 9];
         // The ground offset eases a tenth of the way toward the height of the decor on the
         // player's tile each call, or toward 0 without decor. From 100 toward a decor height of
         // 50 it becomes 100 - 5 = 95, and the int cast truncates fractions.
         if(tile != null && tile.decor != null) {
            int heightDelta = this.groundHeightOffset * 1435299467 - tile.decor.height;
            this.groundHeightOffset = 328829219 * (int)(1435299467 * this.groundHeightOffset - heightDelta / 10.0F);
         } else {
            this.groundHeightOffset = 328829219 * (int)(1435299467 * this.groundHeightOffset - 1435299467 * this.groundHeightOffset / 10.0F);
         }

         transform.copyFrom(worldTransform);
         // The shadow is drawn 20 units up plus the ground offset, while the body is drawn 5 units
         // up plus the offset further below.
         transform.translate(0.0F, (float)(-20 - 1435299467 * this.groundHeightOffset), 0.0F);
         ObjectCollisionChecker result = null;
         this.renderedExtras = false;
         // A shadow needs preference value 1, a stance definition that casts shadows, and either
         // no override or an override NPC that has a shadow. Here the main animation is passed
         // only when hasDelayShort reports true.
         if(ClientState.preferences.rangeValueState.getRangeValueWithArg(-1532472095) == 1) {
            ObjectDefinition definition = this.getStanceDefinition(-1033158886);
            if(definition.castsShadow && (this.modelBuilder.overrideId * -1410656193 == -1 || NpcConfig.definitions.getDefinition(this.modelBuilder.overrideId * -1410656193, (byte) -36).hasShadow)) {
               AnimationState activeAnimation = this.animation.hasSequence(-2065700764) && this.animation.hasDelayShort((short)16548)?this.animation:null;
               PoseAnimationState activePose = this.poseAnimation.hasSequence(-1238485058) && (!this.poseAnimation.sequenceActive || activeAnimation == null)?this.poseAnimation:null;
               Model shadow = ShadowBuilder.buildCircleModel(renderer, orientation, this.pitch * -1317785161, this.roll * -1075373323, this.verticalOffset * 1189957253, 1, this.models[0], 0, 0, 160, 240, activePose != null?activePose:activeAnimation, -694025414);
               if(shadow != null) {
                  // The shadow uses the slot after the models, so boundingBoxes needs models.length +
                  // 1 entries.
                  if(this.boundingBoxes == null || this.boundingBoxes.length < this.models.length + 1) {
                     this.ensurePickSlots(1 + this.models.length, (byte)-12);
                  }

                  // The checker is taken from the pool as soon as a shadow is drawn, and otherwise
                  // before the body is drawn, so a successful call never returns null.
                  result = ColorOptions.obtainFromPool(true, 1488192417);
                  this.renderedExtras = true;
                  renderer.RA(false);
                  shadow.draw(transform, this.boundingBoxes[this.models.length], 0);
                  renderer.RA(true);
               }
            }
         }

         // Only the local player draws hint arrows, walking the array from last to first. Type 1
         // targets an NPC looked up in npcTable and type 10 a player by bounds-checked index, both
         // limited to 9600 units (92160000 squared). Type 2 targets a tile position whose limit is
         // its distance in tiles shifted left by 9 and squared: a distance of 5 gives 2560 units,
         // so 6553600.
         if(ClientUtils.localPlayer == this) {
            for(int arrowIndex = client.hintIcons.length - 1; arrowIndex >= 0; --arrowIndex) {
               HintIcon hintArrow = client.hintIcons[arrowIndex];
               if(hintArrow != null && -1 != -1826590699 * hintArrow.modelId) {
                  if(1 == 799011485 * hintArrow.type) {
                     ObjectNode node = (ObjectNode)client.npcTable.get(-1992943851 * hintArrow.targetIndex);
                     if(node != null) {
                        NpcEntity npc = (NpcEntity)node.value;
                        Vector3 delta = Vector3.difference(npc.getTransform().position, ClientUtils.localPlayer.getTransform().position);
                        int deltaX = (int)delta.x;
                        int deltaZ = (int)delta.z;
                        this.drawSpotAnimation(renderer, transform, this.models[0], (long)deltaX, (long)deltaZ, hintArrow.modelId * -1826590699, 92160000L);
                     }
                  }

                  if(2 == 799011485 * hintArrow.type) {
                     Vector3 localPosition = ClientUtils.localPlayer.getTransform().position;
                     long deltaX = (long)(-19833951 * hintArrow.x - (int)localPosition.x);
                     long deltaZ = (long)(1277256735 * hintArrow.y - (int)localPosition.z);
                     long maxDistance = (long)(hintArrow.distance * -1255367339 << 9);
                     maxDistance *= maxDistance;
                     this.drawSpotAnimation(renderer, transform, this.models[0], deltaX, deltaZ, hintArrow.modelId * -1826590699, maxDistance);
                  }

                  if(hintArrow.type * 799011485 == 10 && hintArrow.targetIndex * -1992943851 >= 0 && -1992943851 * hintArrow.targetIndex < client.players.length) {
                     Player player = client.players[hintArrow.targetIndex * -1992943851];
                     if(player != null) {
                        Vector3 delta = Vector3.difference(player.getTransform().position, ClientUtils.localPlayer.getTransform().position);
                        int deltaX = (int)delta.x;
                        int deltaZ = (int)delta.z;
                        this.drawSpotAnimation(renderer, transform, this.models[0], (long)deltaX, (long)deltaZ, hintArrow.modelId * -1826590699, 92160000L);
                     }
                  }
               }
            }
         }

         transform.copyFrom(worldTransform);
         transform.translate(0.0F, (float)(-5 - this.groundHeightOffset * 1435299467), 0.0F);
         // boundingBoxes must hold at least one entry per model before the models draw into it.
         if(this.boundingBoxes == null || this.boundingBoxes.length < this.models.length) {
            this.ensurePickSlots(this.models.length, (byte)-110);
         }

         if(null == result) {
            result = ColorOptions.obtainFromPool(true, 1488192417);
         }

         this.renderModels(renderer, this.models, transform, false, -166612118);

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null) {
               // The last draw argument is 1 for the local player and 0 for others.
               this.models[modelIndex].draw(transform, this.boundingBoxes[modelIndex], ClientUtils.localPlayer == this?1:0);
            }
         }

         if(this.particleSystem != null) {
            ParticleGroup particles = this.particleSystem.getParticleGroup();
            renderer.drawParticles(particles);
         }

         // renderedExtras becomes true if the shadow was drawn or any model reports true from i().
         // The slots are cleared, and lastDrawCycle records the render cycle.
         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null) {
               this.renderedExtras |= this.models[modelIndex].i();
            }

            this.models[modelIndex] = null;
         }

         this.lastDrawCycle = client.renderCycle * 1997018361;
         return result;
      } else {
         return null;
      }
   }

   @Override
   final boolean canDrawSilhouette() {
      return false;
   }

   @Override
   void drawOverlayB(Renderer renderer) {
      if(this.modelBuilder != null && (this.modelPrepared || this.prepareModel(renderer, 0, -1278653420))) {
         Transform2 transform = renderer.getScratchTransform();
         transform.copyFrom(this.getWorldTransform());
         transform.translate(0.0F, -5.0F, 0.0F);
         this.renderModels(renderer, this.models, transform, this.modelPrepared, -642915202);

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            this.models[modelIndex] = null;
         }

      }
   }

   @Override
   final void unsupportedDrawE(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void unsupportedDrawA(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Returns the same decoded combat value as getAnimIdCombat.
    */
   @Override
   int getRenderPriorityA() {
      return this.combatLevel * 1416891157;
   }

   /**
    * The same steps as buildModelA; layer is not read.
    */
   @Override
   ObjectCollisionChecker buildModelB(Renderer renderer, int layer) {
      if(this.modelBuilder != null && this.prepareModel(renderer, 2048, -1688576019)) {
         Transform2 transform = renderer.getScratchTransform();
         Transform2 worldTransform = this.getWorldTransform();
         Entity entityTransform = this.getTransform();
         int orientation = this.orientation.getMaskedAngle(-1913430967);
         SceneTile tile = this.definition.tiles[this.plane][(int)entityTransform.position.x >> 9][(int)entityTransform.position.z >> 9];
         if(tile != null && tile.decor != null) {
            int heightDelta = this.groundHeightOffset * 1435299467 - tile.decor.height;
            this.groundHeightOffset = 328829219 * (int)(1435299467 * this.groundHeightOffset - heightDelta / 10.0F);
         } else {
            this.groundHeightOffset = 328829219 * (int)(1435299467 * this.groundHeightOffset - 1435299467 * this.groundHeightOffset / 10.0F);
         }

         transform.copyFrom(worldTransform);
         transform.translate(0.0F, (float)(-20 - 1435299467 * this.groundHeightOffset), 0.0F);
         ObjectCollisionChecker result = null;
         this.renderedExtras = false;
         if(ClientState.preferences.rangeValueState.getRangeValueWithArg(-1532472095) == 1) {
            ObjectDefinition definition = this.getStanceDefinition(-1449963035);
            if(definition.castsShadow && (this.modelBuilder.overrideId * -1410656193 == -1 || NpcConfig.definitions.getDefinition(this.modelBuilder.overrideId * -1410656193, (byte) -123).hasShadow)) {
               AnimationState activeAnimation = this.animation.hasSequence(-1932990508) && this.animation.hasDelayShort((short)21991)?this.animation:null;
               PoseAnimationState activePose = this.poseAnimation.hasSequence(-2009162592) && (!this.poseAnimation.sequenceActive || activeAnimation == null)?this.poseAnimation:null;
               Model shadow = ShadowBuilder.buildCircleModel(renderer, orientation, this.pitch * -1317785161, this.roll * -1075373323, this.verticalOffset * 1189957253, 1, this.models[0], 0, 0, 160, 240, activePose != null?activePose:activeAnimation, -694025414);
               if(shadow != null) {
                  if(this.boundingBoxes == null || this.boundingBoxes.length < this.models.length + 1) {
                     this.ensurePickSlots(1 + this.models.length, (byte)-118);
                  }

                  result = ColorOptions.obtainFromPool(true, 1488192417);
                  this.renderedExtras = true;
                  renderer.RA(false);
                  shadow.draw(transform, this.boundingBoxes[this.models.length], 0);
                  renderer.RA(true);
               }
            }
         }

         if(ClientUtils.localPlayer == this) {
            for(int arrowIndex = client.hintIcons.length - 1; arrowIndex >= 0; --arrowIndex) {
               HintIcon hintArrow = client.hintIcons[arrowIndex];
               if(hintArrow != null && -1 != -1826590699 * hintArrow.modelId) {
                  if(1 == 799011485 * hintArrow.type) {
                     ObjectNode node = (ObjectNode)client.npcTable.get(-1992943851 * hintArrow.targetIndex);
                     if(node != null) {
                        NpcEntity npc = (NpcEntity)node.value;
                        Vector3 delta = Vector3.difference(npc.getTransform().position, ClientUtils.localPlayer.getTransform().position);
                        int deltaX = (int)delta.x;
                        int deltaZ = (int)delta.z;
                        this.drawSpotAnimation(renderer, transform, this.models[0], (long)deltaX, (long)deltaZ, hintArrow.modelId * -1826590699, 92160000L);
                     }
                  }

                  if(2 == 799011485 * hintArrow.type) {
                     Vector3 localPosition = ClientUtils.localPlayer.getTransform().position;
                     long deltaX = (long)(-19833951 * hintArrow.x - (int)localPosition.x);
                     long deltaZ = (long)(1277256735 * hintArrow.y - (int)localPosition.z);
                     long maxDistance = (long)(hintArrow.distance * -1255367339 << 9);
                     maxDistance *= maxDistance;
                     this.drawSpotAnimation(renderer, transform, this.models[0], deltaX, deltaZ, hintArrow.modelId * -1826590699, maxDistance);
                  }

                  if(hintArrow.type * 799011485 == 10 && hintArrow.targetIndex * -1992943851 >= 0 && -1992943851 * hintArrow.targetIndex < client.players.length) {
                     Player player = client.players[hintArrow.targetIndex * -1992943851];
                     if(player != null) {
                        Vector3 delta = Vector3.difference(player.getTransform().position, ClientUtils.localPlayer.getTransform().position);
                        int deltaX = (int)delta.x;
                        int deltaZ = (int)delta.z;
                        this.drawSpotAnimation(renderer, transform, this.models[0], (long)deltaX, (long)deltaZ, hintArrow.modelId * -1826590699, 92160000L);
                     }
                  }
               }
            }
         }

         transform.copyFrom(worldTransform);
         transform.translate(0.0F, (float)(-5 - this.groundHeightOffset * 1435299467), 0.0F);
         if(this.boundingBoxes == null || this.boundingBoxes.length < this.models.length) {
            this.ensurePickSlots(this.models.length, (byte)-115);
         }

         if(null == result) {
            result = ColorOptions.obtainFromPool(true, 1488192417);
         }

         this.renderModels(renderer, this.models, transform, false, 307121668);

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null) {
               this.models[modelIndex].draw(transform, this.boundingBoxes[modelIndex], ClientUtils.localPlayer == this?1:0);
            }
         }

         if(this.particleSystem != null) {
            ParticleGroup particles = this.particleSystem.getParticleGroup();
            renderer.drawParticles(particles);
         }

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null) {
               this.renderedExtras |= this.models[modelIndex].i();
            }

            this.models[modelIndex] = null;
         }

         this.lastDrawCycle = client.renderCycle * 1997018361;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Builds the same prefix, name and suffix string as getNameWithTags.
    */
   public String getNameWithTagsB(boolean useDisplayName) {
      String name = "";
      if(this.prefix != null) {
         name = this.prefix;
      }

      if(useDisplayName) {
         name = name + this.displayName;
      } else {
         name = name + this.plainName;
      }

      if(this.suffix != null) {
         name = name + this.suffix;
      }

      return name;
   }

   /**
    * Always -1 for players.
    */
   @Override
   public int getPrayerIconIndexB() {
      return -1;
   }

   /**
    * Depends only on the targetingEnabled setting in the client config.
    */
   @Override
   public boolean canInteractA() {
      return ClientState.config.targetingEnabled;
   }

   @Override
   public boolean canInteractB() {
      return ClientState.config.targetingEnabled;
   }

   @Override
   public boolean canInteractC() {
      return ClientState.config.targetingEnabled;
   }

   /**
    * Same visibility rules as getOverheadIcon.
    */
   @Override
   public Dimensions getNameTag() {
      if(this.nameTag != null) {
         if(this.nameTag.label == null) {
            return null;
         }

         if(client.nameTagMode * 310769457 == 0 || 3 == 310769457 * client.nameTagMode || 310769457 * client.nameTagMode == 1 && ModelDefinition3.isFriendOrSelf(this.plainName, -1354360889)) {
            return this.nameTag;
         }
      }

      return null;
   }

   /**
    * Same -index - 1 mapping as getHealthBarOffset.
    */
   @Override
   public int getHealthBarY() {
      return -(this.index * -1970953597) - 1;
   }

   /**
    * The same steps as renderAnimated.
    */
   @Override
   void renderOverlay(Renderer renderer) {
      if(this.modelBuilder != null && (this.modelPrepared || this.prepareModel(renderer, 0, -1840399975))) {
         Transform2 transform = renderer.getScratchTransform();
         transform.copyFrom(this.getWorldTransform());
         transform.translate(0.0F, -5.0F, 0.0F);
         this.renderModels(renderer, this.models, transform, this.modelPrepared, -68282411);

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            this.models[modelIndex] = null;
         }

      }
   }

   @Override
   final void rejectInteractionC() {
      throw new IllegalStateException();
   }

   /**
    * The same steps as buildModelA.
    */
   @Override
   ObjectCollisionChecker buildModelC(Renderer renderer) {
      if(this.modelBuilder != null && this.prepareModel(renderer, 2048, -1609540003)) {
         Transform2 transform = renderer.getScratchTransform();
         Transform2 worldTransform = this.getWorldTransform();
         Entity entityTransform = this.getTransform();
         int orientation = this.orientation.getMaskedAngle(-1913430967);
         SceneTile tile = this.definition.tiles[this.plane][(int)entityTransform.position.x >> 9][(int)entityTransform.position.z >> 9];
         if(tile != null && tile.decor != null) {
            int heightDelta = this.groundHeightOffset * 1435299467 - tile.decor.height;
            this.groundHeightOffset = 328829219 * (int)(1435299467 * this.groundHeightOffset - heightDelta / 10.0F);
         } else {
            this.groundHeightOffset = 328829219 * (int)(1435299467 * this.groundHeightOffset - 1435299467 * this.groundHeightOffset / 10.0F);
         }

         transform.copyFrom(worldTransform);
         transform.translate(0.0F, (float)(-20 - 1435299467 * this.groundHeightOffset), 0.0F);
         ObjectCollisionChecker result = null;
         this.renderedExtras = false;
         if(ClientState.preferences.rangeValueState.getRangeValueWithArg(-1532472095) == 1) {
            ObjectDefinition definition = this.getStanceDefinition(317614364);
            if(definition.castsShadow && (this.modelBuilder.overrideId * -1410656193 == -1 || NpcConfig.definitions.getDefinition(this.modelBuilder.overrideId * -1410656193, (byte) -125).hasShadow)) {
               AnimationState activeAnimation = this.animation.hasSequence(-2109363662) && this.animation.hasDelayShort((short)31977)?this.animation:null;
               PoseAnimationState activePose = this.poseAnimation.hasSequence(-1923802270) && (!this.poseAnimation.sequenceActive || activeAnimation == null)?this.poseAnimation:null;
               Model shadow = ShadowBuilder.buildCircleModel(renderer, orientation, this.pitch * -1317785161, this.roll * -1075373323, this.verticalOffset * 1189957253, 1, this.models[0], 0, 0, 160, 240, activePose != null?activePose:activeAnimation, -694025414);
               if(shadow != null) {
                  if(this.boundingBoxes == null || this.boundingBoxes.length < this.models.length + 1) {
                     this.ensurePickSlots(1 + this.models.length, (byte)-91);
                  }

                  result = ColorOptions.obtainFromPool(true, 1488192417);
                  this.renderedExtras = true;
                  renderer.RA(false);
                  shadow.draw(transform, this.boundingBoxes[this.models.length], 0);
                  renderer.RA(true);
               }
            }
         }

         if(ClientUtils.localPlayer == this) {
            for(int arrowIndex = client.hintIcons.length - 1; arrowIndex >= 0; --arrowIndex) {
               HintIcon hintArrow = client.hintIcons[arrowIndex];
               if(hintArrow != null && -1 != -1826590699 * hintArrow.modelId) {
                  if(1 == 799011485 * hintArrow.type) {
                     ObjectNode node = (ObjectNode)client.npcTable.get(-1992943851 * hintArrow.targetIndex);
                     if(node != null) {
                        NpcEntity npc = (NpcEntity)node.value;
                        Vector3 delta = Vector3.difference(npc.getTransform().position, ClientUtils.localPlayer.getTransform().position);
                        int deltaX = (int)delta.x;
                        int deltaZ = (int)delta.z;
                        this.drawSpotAnimation(renderer, transform, this.models[0], (long)deltaX, (long)deltaZ, hintArrow.modelId * -1826590699, 92160000L);
                     }
                  }

                  if(2 == 799011485 * hintArrow.type) {
                     Vector3 localPosition = ClientUtils.localPlayer.getTransform().position;
                     long deltaX = (long)(-19833951 * hintArrow.x - (int)localPosition.x);
                     long deltaZ = (long)(1277256735 * hintArrow.y - (int)localPosition.z);
                     long maxDistance = (long)(hintArrow.distance * -1255367339 << 9);
                     maxDistance *= maxDistance;
                     this.drawSpotAnimation(renderer, transform, this.models[0], deltaX, deltaZ, hintArrow.modelId * -1826590699, maxDistance);
                  }

                  if(hintArrow.type * 799011485 == 10 && hintArrow.targetIndex * -1992943851 >= 0 && -1992943851 * hintArrow.targetIndex < client.players.length) {
                     Player player = client.players[hintArrow.targetIndex * -1992943851];
                     if(player != null) {
                        Vector3 delta = Vector3.difference(player.getTransform().position, ClientUtils.localPlayer.getTransform().position);
                        int deltaX = (int)delta.x;
                        int deltaZ = (int)delta.z;
                        this.drawSpotAnimation(renderer, transform, this.models[0], (long)deltaX, (long)deltaZ, hintArrow.modelId * -1826590699, 92160000L);
                     }
                  }
               }
            }
         }

         transform.copyFrom(worldTransform);
         transform.translate(0.0F, (float)(-5 - this.groundHeightOffset * 1435299467), 0.0F);
         if(this.boundingBoxes == null || this.boundingBoxes.length < this.models.length) {
            this.ensurePickSlots(this.models.length, (byte)-52);
         }

         if(null == result) {
            result = ColorOptions.obtainFromPool(true, 1488192417);
         }

         this.renderModels(renderer, this.models, transform, false, -548435613);

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null) {
               this.models[modelIndex].draw(transform, this.boundingBoxes[modelIndex], ClientUtils.localPlayer == this?1:0);
            }
         }

         if(this.particleSystem != null) {
            ParticleGroup particles = this.particleSystem.getParticleGroup();
            renderer.drawParticles(particles);
         }

         for(int modelIndex = 0; modelIndex < this.models.length; ++modelIndex) {
            if(this.models[modelIndex] != null) {
               this.renderedExtras |= this.models[modelIndex].i();
            }

            this.models[modelIndex] = null;
         }

         this.lastDrawCycle = client.renderCycle * 1997018361;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Returns the same decoded combat value as getAnimIdCombat.
    */
   @Override
   int getSizeLevel() {
      return this.combatLevel * 1416891157;
   }

   @Override
   final void rejectInteractionD() {
      throw new IllegalStateException();
   }

   @Override
   final void unsupportedDrawB(Renderer renderer, SceneEntity other, int x, int y, int z, boolean flag, int dummy) {
      throw new IllegalStateException();
   }

   /**
    * The same steps as handleClickTileA.
    */
   public final void handleClickTileB(int x, int y, byte moveType) {
      if(this.animation.hasSequence(-1926420670) && this.animation.getSequence(-1882890848).moveBehaviour * -1013872587 == 1) {
         this.pendingAnimation = null;
         this.animation.startSequence(-1, (byte) -110);
      }

      for(int slot = 0; slot < this.spotAnims.length; ++slot) {
         if(-1 != -191538555 * this.spotAnims[slot].id) {
            ModelDefinition3 spotAnim = SpotAnimConfig.definitions.get(this.spotAnims[slot].id * -191538555, 388322094);
            if(spotAnim.flagged && -1 != -904404533 * spotAnim.otherModelId && ConditionTable.dispatcher.getDefinition(spotAnim.otherModelId * -904404533, 1213365523).moveBehaviour * -1013872587 == 1) {
               this.spotAnims[slot].animator.startSequence(-1, (byte)51);
               this.spotAnims[slot].id = 2067362227;
            }
         }
      }

      this.lastUpdateCycle = 1358257771;
      if(x >= 0 && x < client.world.getSizeX((byte)67) && y >= 0 && y < client.world.getSizeY((byte)116)) {
         if(this.pathX[0] >= 0 && this.pathX[0] < client.world.getSizeX((byte)28) && this.pathY[0] >= 0 && this.pathY[0] < client.world.getSizeY((byte)84)) {
            if(ByteSentinels.DEFAULT_MOVE.value == moveType) {
               MathUtil.tryStepTowards(this, x, y, ByteSentinels.DEFAULT_MOVE.value, -2061955043);
            }

            this.addWaypoint(x, y, moveType, 899686920);
         } else {
            this.resetPath(x, y, (byte)111);
         }
      } else {
         this.resetPath(x, y, (byte)110);
      }

   }

   @Override
   final void rejectInteractionF() {
      throw new IllegalStateException();
   }

   /**
    * Builds the same string as getNameWithTags; formatName, formatTitledName and getName all
    * delegate here.
    */
   public String getNameWithTagsC(boolean useDisplayName) {
      String name = "";
      if(this.prefix != null) {
         name = this.prefix;
      }

      if(useDisplayName) {
         name = name + this.displayName;
      } else {
         name = name + this.plainName;
      }

      if(this.suffix != null) {
         name = name + this.suffix;
      }

      return name;
   }

   /**
    * Sets the same defaults as the other constructor, but passes no id to the parent.
    */
   public Player(Scene scene) {
      super(scene);
      this.headIcon = -1584287033;
      this.mainHeadIcon = -55353047;
      this.size = 0;
      this.widthTiles = 0;
      this.heightTiles = -1747587387;
      this.skullIconId = 0;
      this.lastUpdateCycle = 1358257771;
      this.skipSecondary = false;
      this.overheadIcon = 0;
      this.idleAnim = -1213807799;
      this.walkAnim = 2023499207;
      this.turnAroundAnim = 187204813;
      this.runAnim = -2066839433;
      this.hasAltFlag = false;
      this.animSetId = 0;
      this.turnRightAnim = -1459039447;
      this.flagByte = 0;
      this.hidden = false;
      this.flagC = false;
      this.showOverhead = false;
      this.flagD = false;
      this.varBitCache = new VarBitCache(16);
   }

   /**
    * Builds the same string as getNameWithTags.
    */
   public String getNameWithTagsD(boolean useDisplayName) {
      String name = "";
      if(this.prefix != null) {
         name = this.prefix;
      }

      if(useDisplayName) {
         name = name + this.displayName;
      } else {
         name = name + this.plainName;
      }

      if(this.suffix != null) {
         name = name + this.suffix;
      }

      return name;
   }

   /**
    * Builds the same string as getNameWithTags.
    */
   public String getNameWithTagsE(boolean useDisplayName) {
      String name = "";
      if(this.prefix != null) {
         name = this.prefix;
      }

      if(useDisplayName) {
         name = name + this.displayName;
      } else {
         name = name + this.plainName;
      }

      if(this.suffix != null) {
         name = name + this.suffix;
      }

      return name;
   }

   /**
    * Builds the same string as getNameWithTags.
    */
   public String getNameWithTagsF(boolean useDisplayName) {
      String name = "";
      if(this.prefix != null) {
         name = this.prefix;
      }

      if(useDisplayName) {
         name = name + this.displayName;
      } else {
         name = name + this.plainName;
      }

      if(this.suffix != null) {
         name = name + this.suffix;
      }

      return name;
   }

   /**
    * Same setting as canInteractA; the int argument is not read.
    */
   @Override
   public boolean canInteractD(int dummy) {
      return ClientState.config.targetingEnabled;
   }

   /**
    * The same steps as handleClickTileA.
    */
   public final void handleClickTileC(int x, int y, byte moveType) {
      if(this.animation.hasSequence(-1588379178) && this.animation.getSequence(-2056253776).moveBehaviour * -1013872587 == 1) {
         this.pendingAnimation = null;
         this.animation.startSequence(-1, (byte)10);
      }

      for(int slot = 0; slot < this.spotAnims.length; ++slot) {
         if(-1 != -191538555 * this.spotAnims[slot].id) {
            ModelDefinition3 spotAnim = SpotAnimConfig.definitions.get(this.spotAnims[slot].id * -191538555, 954092805);
            if(spotAnim.flagged && -1 != -904404533 * spotAnim.otherModelId && ConditionTable.dispatcher.getDefinition(spotAnim.otherModelId * -904404533, 1213365523).moveBehaviour * -1013872587 == 1) {
               this.spotAnims[slot].animator.startSequence(-1, (byte)12);
               this.spotAnims[slot].id = 2067362227;
            }
         }
      }

      this.lastUpdateCycle = 1358257771;
      if(x >= 0 && x < client.world.getSizeX((byte)76) && y >= 0 && y < client.world.getSizeY((byte)20)) {
         if(this.pathX[0] >= 0 && this.pathX[0] < client.world.getSizeX((byte)47) && this.pathY[0] >= 0 && this.pathY[0] < client.world.getSizeY((byte)30)) {
            if(ByteSentinels.DEFAULT_MOVE.value == moveType) {
               MathUtil.tryStepTowards(this, x, y, ByteSentinels.DEFAULT_MOVE.value, 402971697);
            }

            this.addWaypoint(x, y, moveType, 899686920);
         } else {
            this.resetPath(x, y, (byte)127);
         }
      } else {
         this.resetPath(x, y, (byte)120);
      }

   }

   /**
    * Inserts a waypoint at index 0 and shifts older entries one place toward the end. The length
    * grows only up to pathX.length - 1; once it is full, the entry at the last index is
    * overwritten. Example: with a length of 1, it becomes 2, index 1 moves to 2, and index 0 moves
    * to 1.
    */
   public final void pushWaypoint(int x, int y, byte moveType) {
      if(-1416420821 * this.pathLength < this.pathX.length - 1) {
         this.pathLength += 34770051;
      }

      for(int step = this.pathLength * -1416420821; step > 0; --step) {
         this.pathX[step] = this.pathX[step - 1];
         this.pathY[step] = this.pathY[step - 1];
         this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
      }

      this.pathX[0] = x;
      this.pathY[0] = y;
      this.pathMoveTypes[0] = moveType;
   }

   /**
    * Same test as hasModelData.
    */
   public final boolean hasModelDataFlag() {
      return this.modelBuilder == null?false:true;
   }

   /**
    * The same insertion as pushWaypoint; handleClickTile uses this one, and the int argument is
    * not read.
    */
   public final void addWaypoint(int x, int y, byte moveType, int dummy) {
      if(-1416420821 * this.pathLength < this.pathX.length - 1) {
         this.pathLength += 34770051;
      }

      for(int step = this.pathLength * -1416420821; step > 0; --step) {
         this.pathX[step] = this.pathX[step - 1];
         this.pathY[step] = this.pathY[step - 1];
         this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
      }

      this.pathX[0] = x;
      this.pathY[0] = y;
      this.pathMoveTypes[0] = moveType;
   }

   /**
    * Same size rule as getTileSize.
    */
   @Override
   public int getAnimationLevel() {
      return this.modelBuilder != null && -1410656193 * this.modelBuilder.overrideId != -1?NpcConfig.definitions.getDefinition(-1410656193 * this.modelBuilder.overrideId, (byte)23).modelSize * -2010317665:super.getTileSize((byte)1);
   }

   @Override
   final void rejectInteractionG() {
      throw new IllegalStateException();
   }
	public int byteValue;
	public int level;
	/**
	 * readAppearance sets this to displayName together with plainName.
	 */
	public String name;
	public int renderLevel;
	public Object[] slots;
	public boolean flagged;
	public boolean isPriority;
	public boolean useAlternateBars;
	// Restores the heading saved when the player left view: at once when instant.
	public void setDelay(int angle, boolean instant, byte dummy) {
		setPath(angle, instant, dummy);
	}
	public boolean active;
	public boolean attacker;
	public int baseLevel;
	public int[] bytes;
	public byte directionAlt;
	public int entityId;
	public int frameId;
	public boolean highPriority;
	public boolean highlighted;
	public int idleDelay;
	public boolean moved;
	public boolean muted;
	public byte rotation;
	public boolean silhouette;
	public int slot;
	public int[] tileXs;
	public int[] tileYs;
	public int timeout;
	public boolean visible;
	/**
	 * Delegates to getNameWithTagsC; the byte argument is not read.
	 */
	public String formatName(boolean useDisplayName, byte dummy) {
		return getNameWithTagsC(useDisplayName);
	}
	/**
	 * Delegates to getNameWithTagsC; the int argument is not read.
	 */
	public String formatTitledName(boolean useDisplayName, int dummy) {
		return getNameWithTagsC(useDisplayName);
	}
	// Restores the heading saved when the player left view: at once when instant.
	public void setAnimation(int angle, boolean instant, byte dummy) {
		setPath(angle, instant, dummy);
	}
	// The id/value pairs of update mask 0x100000; nothing in the code reads them back.
	public void setRecolors(int[] arg0, int[] arg1, int arg2) {
	}
	public Object appearance;
	public int[] defaultFlags;
	public int extraA;
	public int extraB;
	public boolean flagA;
	public boolean flagB;
	public boolean hasPendingMove;
	public int paramA;
	public int paramB;
	public int paramC;
	public int paramD;
	public String username;
	public int[] pathAnimations;
	/**
	 * Delegates to getNameWithTagsC, so the result includes any prefix and suffix; the byte
	 * argument is not read.
	 */
	public String getName(boolean useDisplayName, byte dummy) {
		return getNameWithTagsC(useDisplayName);
	}
	/** Where the player stands: its movement entity's position and orientation. */
	public Entity getCoordinates() {
		return getMovement();
	}
	public int hiddenConfig;
	public int definition4;
}

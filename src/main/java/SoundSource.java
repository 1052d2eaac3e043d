/**
 * Keeps positional sounds attached to map objects, to NpcEntity locs and to Players, and plays
 * them through AudioSystem.mixer as the listener moves. addSound or createSound builds a source
 * with a tile-aligned bounding box and its sound settings, then files it in objectSources,
 * locSources or npcSources, the last keyed by index. refresh re-reads those settings when a
 * morphing definition or an animation changes the sound, and restarts playback if the id changed.
 * process takes one source with the listener's plane, position and elapsed delta, and uses the
 * distance to the box and the camera yaw to start, adjust or stop a looping stream and an
 * occasional one-shot random sound. The remove methods and reset stop any playing streams before
 * unlinking sources, so a removed source does not keep sounding in the mixer.
 */
public class SoundSource extends RSBitsBuffer {
   /**
    * Audible reach beyond the box edge, in world units: the definition distance shifted left by 9,
    * so tiles times 512. When it is zero, process sends the source to its stop branch.
    */
   int soundRange;
   static final int ORIENTATION_0 = 0;
   static final int ORIENTATION_1 = 1;
   /**
    * Player-following sources, looked up by the player's index in removeNpcSound and
    * updateNpcSound and filled by put in addSound and createSound.
    */
   static LinkedNodeTable npcSources;
   /**
    * Compared with the listener's plane in process; a source on another plane is stopped.
    */
   int plane;
   /**
    * minX, minY, maxX and maxY bound the source in world units, where a tile coordinate shifted
    * left by 9 is that tile times 512; tile 10, for example, gives 5120.
    */
   int minX;
   int minY;
   int maxX;
   static final int TILE_SIZE = 512;
   /**
    * Countdown reduced by delta in process. The next random one-shot may start once it reaches
    * zero, after which it is refilled to a value between randomDelayMin and randomDelayMax.
    */
   int randomSoundDelay;
   /**
    * Set only for sources built from an NpcEntity; removeLocSound matches on it by reference.
    */
   NpcEntity loc;
   /**
    * Base loudness before the preference scaling and the distance falloff applied in process.
    */
   int volume;
   ObjectDefinition5 objectDefinition;
   int maxY;
   /**
    * Set for sources following a Player; refresh re-reads their sound fields from it on every
    * call.
    */
   Player npc;
   SoundSample randomSoundBuffer;
   /**
    * Distance, in the same units as soundRange, within which process keeps full volume; beyond it
    * the volume falls linearly to zero at soundRange.
    */
   int innerRange;
   static LinkedQueue locSources;
   static final int ORIENTATION_3 = 3;
   int reserved = 0;
   /**
    * Set when the definition has alternative ids, so the sound settings come from the resolved
    * variant rather than the base definition.
    */
   boolean morphing;
   /**
    * minRate and maxRate bound the playback rate chosen when a stream starts; when both equal 256,
    * the rate is fixed at 256.
    */
   int minRate;
   int maxRate;
   int soundId;
   /**
    * Picks SoundInstrument from the audio stream archive over SoundEffect from the sound archive
    * for the looping sound; a change in refresh restarts the stream.
    */
   boolean sampleFlag;
   /**
    * sound, soundBuffer and soundInstance hold the loaded instrument, its sample and the playing
    * stream of the looping sound; they are cleared together so that the next process call reloads
    * them.
    */
   SoundInstrument sound;
   SoundSample soundBuffer;
   SampleStream soundInstance;
   int randomDelayMin;
   int randomDelayMax;
   static final int ORIENTATION_2 = 2;
   boolean randomSampleFlag;
   static LinkedQueue objectSources = new LinkedQueue();
   SoundInstrument randomSound;
   /**
    * Candidate ids for the one-shot random sound; null turns the random sound off.
    */
   int[] randomSoundIds;
   SampleStream randomSoundInstance;

   static {
      locSources = new LinkedQueue();
      npcSources = new LinkedNodeTable(16);
   }

   /**
    * Looks up the player's source by index, stops its looping stream in the mixer and then unlinks
    * the node; does nothing when no source exists.
    */
   public static void removeNpcSound(Player npcEntity) {
      SoundSource source = (SoundSource) npcSources.findNode(-1970953597 * npcEntity.index);
      if(source != null) {
         if(source.soundInstance != null) {
            AudioSystem.mixer.stopStream(source.soundInstance);
            source.soundInstance = null;
         }

         source.unlink(1645191571);
      }

   }

   /** Drops the sound source that follows this npc, as removeNpcSound does for a player's. */
   public static void removeLocSound(NpcEntity npcEntity) {
      // Linear walk of locSources that stops at the first source whose loc is this same object, so
      // at most one source is removed.
      for(SoundSource source = (SoundSource) locSources.nextForward((byte) 40); source != null; source = (SoundSource) locSources.takeCursorForward((byte) 41)) {
         if(source.loc == npcEntity) {
            if(source.soundInstance != null) {
               AudioSystem.mixer.stopStream(source.soundInstance);
               source.soundInstance = null;
            }

            source.unlink(1645191571);
            return;
         }
      }

   }

   /**
    * Re-reads the sound settings from objectDefinition, else from loc, else from npc, consulting
    * only the first of these that is non-null, and then restarts playback if the id or sampleFlag
    * changed.
    */
   void refresh(int junk) {
      // The old values are kept so that the final check can tell whether the playing stream still
      // matches the new settings.
      int previousSoundId = -1247027607 * this.soundId;
      boolean previousSampleFlag = this.sampleFlag;
      if(this.objectDefinition != null) {
         // Resolves the morph variant, using SceneLoader.definitionProvider while
         // client.sceneLoadStage is 0 and ShaderDefinition.bitStore otherwise.
         ObjectDefinition5 definition = this.objectDefinition.resolveMorphWithOffset(1148037933 * client.sceneLoadStage == 0 ? SceneLoader.definitionProvider : ShaderDefinition.bitStore, 1317146339);
         if(definition != null) {
            this.soundId = 914415943 * definition.transformationGroup;
            this.sampleFlag = definition.sampleFlag;
            this.soundRange = (definition.ambientSoundDistance * -898215477 << 9) * -1619024427;
            this.volume = -1014096807 * definition.mapFunction;
            this.randomDelayMin = -8761725 * definition.spawnMin;
            this.randomDelayMax = -785839317 * definition.spawnMax;
            this.randomSoundIds = definition.randomSoundIds;
            this.randomSampleFlag = definition.randomSampleFlag;
            this.maxRate = definition.offsetY * 1902514093;
            this.minRate = definition.offsetX * 160928503;
            this.innerRange = (definition.lightFactor * -432952253 << 9) * -488665455;
         } else {
            this.soundId = 121663015;
            this.sampleFlag = false;
            this.soundRange = 0;
            this.volume = 0;
            this.randomDelayMin = 0;
            this.randomDelayMax = 0;
            this.randomSoundIds = null;
            this.randomSampleFlag = false;
            this.maxRate = -310677248;
            this.minRate = -111858944;
            this.innerRange = 0;
         }
      } else if(this.loc != null) {
         int newSoundId = VarBitCache.resolveAnimationId(this.loc, 1781343410);
         // Loc fields are reloaded only when the resolved id changes; an unchanged id leaves
         // range, volume and rates as they were.
         if(previousSoundId != newSoundId) {
            this.soundId = -121663015 * newSoundId;
            ObjectDefinition4 definition = this.loc.definition;
            if(definition.multiLocIds != null) {
               definition = definition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
            }

            if(definition != null) {
               this.soundRange = -1619024427 * (1747302469 * definition.opcode134Value << 9);
               this.innerRange = (552202801 * definition.opcode168Value << 9) * -488665455;
               this.volume = -1231018043 * definition.opcode140Value;
               this.sampleFlag = definition.sampleFlag;
               this.maxRate = definition.opcode164Second * 134874011;
               this.minRate = -403268135 * definition.opcode164First;
            } else {
               this.innerRange = 0;
               this.soundRange = 0;
               this.volume = 0;
               // With no variant, sampleFlag still comes from the base definition while both
               // ranges drop to zero.
               this.sampleFlag = this.loc.definition.sampleFlag;
               this.maxRate = -310677248;
               this.minRate = -111858944;
            }
         }
      } else if(this.npc != null) {
         // Player sources are re-read on every call, with no check on whether the id changed.
         this.soundId = CollisionMap.getNpcAnimationId(this.npc, -1646083378) * -121663015;
         this.sampleFlag = this.npc.hasAltFlag;
         this.soundRange = -1619024427 * (this.npc.animSetId * -621518797 << 9);
         this.innerRange = 0;
         this.volume = this.npc.turnRightAnim * 327524739;
         this.maxRate = -310677248;
         this.minRate = -111858944;
      }

      // Dropping sound and soundBuffer along with the stream makes process load the new id on its
      // next pass, instead of reusing the old sample.
      if((previousSoundId != -1247027607 * this.soundId || this.sampleFlag != previousSampleFlag) && this.soundInstance != null) {
         AudioSystem.mixer.stopStream(this.soundInstance);
         this.soundInstance = null;
         this.soundBuffer = null;
         this.sound = null;
      }

   }

   /**
    * Stops both streams of every object source and unlinks it; with includeAll it also empties
    * locSources and npcSources. After each unlink, the next source is taken from the queue cursor.
    */
   public static void reset(boolean includeAll) {
      SoundSource source = (SoundSource) objectSources.nextForward((byte) 92);

      while(true) {
         if(source == null) {
            // Reached only after the walk through objectSources is exhausted.
            if(includeAll) {
               for(SoundSource locSource = (SoundSource) locSources.nextForward((byte) 117); locSource != null; locSource = (SoundSource) locSources.takeCursorForward(
                   (byte) 11)) {
                  if(locSource.soundInstance != null) {
                     AudioSystem.mixer.stopStream(locSource.soundInstance);
                     locSource.soundInstance = null;
                  }

                  // Loc and player sources have only their looping stream stopped here before they
                  // are unlinked.
                  locSource.unlink(2021444339);
               }

               for(SoundSource npcSource = (SoundSource) npcSources.firstNode(1244204235); npcSource != null; npcSource = (SoundSource) npcSources.nextNode(-233125164)) {
                  if(npcSource.soundInstance != null) {
                     AudioSystem.mixer.stopStream(npcSource.soundInstance);
                     npcSource.soundInstance = null;
                  }

                  npcSource.unlink(-1655975680);
               }
            }

            return;
         }

         if(source.soundInstance != null) {
            AudioSystem.mixer.stopStream(source.soundInstance);
            source.soundInstance = null;
         }

         if(source.randomSoundInstance != null) {
            AudioSystem.mixer.stopStream(source.randomSoundInstance);
            source.randomSoundInstance = null;
         }

         source.unlink(1614691290);
         source = (SoundSource) objectSources.takeCursorForward((byte) -43);
      }
   }

   /**
    * Builds one source from definition, locEntity or npcEntity, checked in that order, and files
    * it in the matching collection; when all three are null, the new source is simply dropped.
    */
   public static void addSound(int plane, int x, int y, int orientation, ObjectDefinition5 definition, NpcEntity locEntity, Player npcEntity) {
      SoundSource source = new SoundSource();
      // The origin corner is the tile shifted by 9: tile x=10, y=20 becomes 5120, 10240.
      source.plane = plane * 1759161005;
      source.minX = (x << 9) * 1894266057;
      source.minY = (y << 9) * 512264323;
      if(definition != null) {
         source.objectDefinition = definition;
         // Footprint in tiles, read from the definition's ambientLight and contrast fields as
         // width and length.
         int width = 2105753671 * definition.ambientLight;
         int length = definition.contrast * -2109570163;
         // rotated by 90 or 270 degrees, so width and length swap
         if(1 == orientation || 3 == orientation) {
            width = -2109570163 * definition.contrast;
            length = definition.ambientLight * 2105753671;
         }

         // The far corner is the origin plus the footprint. A 2 by 1 object at tile 10,20 with
         // orientation 1 becomes 1 by 2 and spans 5120..5632 by 10240..11264.
         source.maxX = 1204822481 * (x + width << 9);
         source.maxY = (y + length << 9) * -1423992933;
         source.soundId = definition.transformationGroup * 914415943;
         source.sampleFlag = definition.sampleFlag;
         source.soundRange = (-898215477 * definition.ambientSoundDistance << 9) * -1619024427;
         source.volume = definition.mapFunction * -1014096807;
         source.randomDelayMin = definition.spawnMin * -8761725;
         source.randomDelayMax = definition.spawnMax * -785839317;
         source.randomSoundIds = definition.randomSoundIds;
         source.randomSampleFlag = definition.randomSampleFlag;
         source.maxRate = definition.offsetY * 1902514093;
         source.minRate = 160928503 * definition.offsetX;
         source.innerRange = (definition.lightFactor * -432952253 << 9) * -488665455;
         // With alternative ids, refresh immediately overwrites the values above with those of the
         // resolved variant.
         if(definition.multiIds != null) {
            source.morphing = true;
            source.refresh(-613365010);
         }

         // The first random sound waits randomDelayMin plus a random part of the span; with 100
         // and 300 the delay lands in 100..299, since Math.random stays below 1.
         if(source.randomSoundIds != null) {
            source.randomSoundDelay = (source.randomDelayMin * 1140040655 + (int)(Math.random() * (source.randomDelayMax * -667230343 - 1140040655 * source.randomDelayMin))) * -903204879;
         }

         objectSources.add(source, (byte) 27);
      } else if(locEntity != null) {
         source.loc = locEntity;
         ObjectDefinition4 locDefinition = locEntity.definition;
         // A loc's footprint is square, modelSize tiles on each side.
         if(locDefinition.multiLocIds != null) {
            source.morphing = true;
            locDefinition = locDefinition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
         }

         // If the variant resolves to null, the source is still queued, but only its plane, origin
         // and loc are set.
         if(locDefinition != null) {
            source.maxX = (x + locDefinition.modelSize * -2010317665 << 9) * 1204822481;
            source.maxY = -1423992933 * (locDefinition.modelSize * -2010317665 + y << 9);
            source.soundId = VarBitCache.resolveAnimationId(locEntity, 1781343410) * -121663015;
            source.sampleFlag = locDefinition.sampleFlag;
            source.soundRange = (1747302469 * locDefinition.opcode134Value << 9) * -1619024427;
            source.volume = locDefinition.opcode140Value * -1231018043;
            source.maxRate = locDefinition.opcode164Second * 134874011;
            source.minRate = -403268135 * locDefinition.opcode164First;
            source.innerRange = -488665455 * (552202801 * locDefinition.opcode168Value << 9);
         }

         locSources.add(source, (byte) 8);
      } else if(npcEntity != null) {
         source.npc = npcEntity;
         // The player's box extends getRenderHeight tiles along both axes from the origin.
         source.maxX = (x + npcEntity.getRenderHeight((byte) 1) << 9) * 1204822481;
         source.maxY = (y + npcEntity.getRenderHeight((byte) 1) << 9) * -1423992933;
         source.soundId = CollisionMap.getNpcAnimationId(npcEntity, -1646083378) * -121663015;
         source.sampleFlag = npcEntity.hasAltFlag;
         source.soundRange = -1619024427 * (-621518797 * npcEntity.animSetId << 9);
         source.volume = 327524739 * npcEntity.turnRightAnim;
         source.maxRate = -310677248;
         source.minRate = -111858944;
         source.innerRange = 0;
         // Keyed by the player's index, the same key that removeNpcSound and updateNpcSound look
         // up.
         npcSources.put(source, -1970953597 * npcEntity.index);
      }

   }

   /**
    * Performs the same construction as addSound for the same three cases and files each result in
    * the same collection.
    */
   public static void createSound(int plane, int x, int y, int orientation, ObjectDefinition5 definition, NpcEntity locEntity, Player npcEntity) {
      SoundSource source = new SoundSource();
      source.plane = plane * 1759161005;
      source.minX = (x << 9) * 1894266057;
      source.minY = (y << 9) * 512264323;
      if(definition != null) {
         source.objectDefinition = definition;
         int width = 2105753671 * definition.ambientLight;
         int length = definition.contrast * -2109570163;
         // rotated by 90 or 270 degrees, so width and length swap
         if(1 == orientation || 3 == orientation) {
            width = -2109570163 * definition.contrast;
            length = definition.ambientLight * 2105753671;
         }

         source.maxX = 1204822481 * (x + width << 9);
         source.maxY = (y + length << 9) * -1423992933;
         source.soundId = definition.transformationGroup * 914415943;
         source.sampleFlag = definition.sampleFlag;
         source.soundRange = (-898215477 * definition.ambientSoundDistance << 9) * -1619024427;
         source.volume = definition.mapFunction * -1014096807;
         source.randomDelayMin = definition.spawnMin * -8761725;
         source.randomDelayMax = definition.spawnMax * -785839317;
         source.randomSoundIds = definition.randomSoundIds;
         source.randomSampleFlag = definition.randomSampleFlag;
         source.maxRate = definition.offsetY * 1902514093;
         source.minRate = 160928503 * definition.offsetX;
         source.innerRange = (definition.lightFactor * -432952253 << 9) * -488665455;
         if(definition.multiIds != null) {
            source.morphing = true;
            source.refresh(-1594207192);
         }

         if(source.randomSoundIds != null) {
            source.randomSoundDelay = (source.randomDelayMin * 1140040655 + (int)(Math.random() * (source.randomDelayMax * -667230343 - 1140040655 * source.randomDelayMin))) * -903204879;
         }

         objectSources.add(source, (byte) 55);
      } else if(locEntity != null) {
         source.loc = locEntity;
         ObjectDefinition4 locDefinition = locEntity.definition;
         if(locDefinition.multiLocIds != null) {
            source.morphing = true;
            locDefinition = locDefinition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
         }

         if(locDefinition != null) {
            source.maxX = (x + locDefinition.modelSize * -2010317665 << 9) * 1204822481;
            source.maxY = -1423992933 * (locDefinition.modelSize * -2010317665 + y << 9);
            source.soundId = VarBitCache.resolveAnimationId(locEntity, 1781343410) * -121663015;
            source.sampleFlag = locDefinition.sampleFlag;
            source.soundRange = (1747302469 * locDefinition.opcode134Value << 9) * -1619024427;
            source.volume = locDefinition.opcode140Value * -1231018043;
            source.maxRate = locDefinition.opcode164Second * 134874011;
            source.minRate = -403268135 * locDefinition.opcode164First;
            source.innerRange = -488665455 * (552202801 * locDefinition.opcode168Value << 9);
         }

         locSources.add(source, (byte) 71);
      } else if(npcEntity != null) {
         source.npc = npcEntity;
         source.maxX = (x + npcEntity.getRenderHeight((byte) 1) << 9) * 1204822481;
         source.maxY = (y + npcEntity.getRenderHeight((byte) 1) << 9) * -1423992933;
         source.soundId = CollisionMap.getNpcAnimationId(npcEntity, -1646083378) * -121663015;
         source.sampleFlag = npcEntity.hasAltFlag;
         source.soundRange = -1619024427 * (-621518797 * npcEntity.animSetId << 9);
         source.volume = 327524739 * npcEntity.turnRightAnim;
         source.maxRate = -310677248;
         source.minRate = -111858944;
         source.innerRange = 0;
         npcSources.put(source, -1970953597 * npcEntity.index);
      }

   }

   /**
    * Removes the first object source on this plane whose origin is tile x,y and whose definition
    * has the same typeIndex, stopping both its streams first. Tile coordinates are shifted by 9 so
    * they compare with the stored world units.
    */
   public static void removeObjectSound(int plane, int x, int y, ObjectDefinition5 definition) {
      SoundSource source = (SoundSource) objectSources.nextForward((byte) 99);

      while(source != null) {
         // On a mismatch, move on. addSound and createSound set objectDefinition on every source
         // they put into objectSources, so the dereference here relies on that.
         if(904022309 * source.plane != plane || source.minX * -1565645447 != x << 9 || y << 9 != source.minY * 306841131 || -4685457 * source.objectDefinition.typeIndex != -4685457 * definition.typeIndex) {
            source = (SoundSource) objectSources.takeCursorForward((byte) 2);
            continue;
         }

         if(source.soundInstance != null) {
            AudioSystem.mixer.stopStream(source.soundInstance);
            source.soundInstance = null;
         }

         if(source.randomSoundInstance != null) {
            AudioSystem.mixer.stopStream(source.randomSoundInstance);
            source.randomSoundInstance = null;
         }

         source.unlink(1777714984);
         // Only one match is removed, even if several sources share this tile and type.
         break;
      }

   }

   SoundSource() {
   }

   /**
    * The first call creates the player's source through Actor.addSoundSource at the first path
    * position, with orientation 0; later calls only refresh the existing source.
    */
   public static void updateNpcSound(Player npcEntity) {
      SoundSource source = (SoundSource) npcSources.findNode(npcEntity.index * -1970953597);
      if(source == null) {
         Actor.addSoundSource(npcEntity.plane, npcEntity.pathX[0], npcEntity.pathY[0], 0, null, null, npcEntity, (byte) -47);
      } else {
         source.refresh(-1444900740);
      }

   }

   /**
    * Chooses a loc's animation id from its current frame: idleAnim when nothing is playing,
    * runAnim when the frame matches any of four frame fields, walkAnim when it matches any of four
    * others, and turnAroundAnim otherwise. Returns -1 when a morphing loc has no variant.
    */
   static int getLocSoundId(NpcEntity locEntity) {
      ObjectDefinition4 definition = locEntity.definition;
      if(definition.multiLocIds != null) {
         definition = definition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
         if(definition == null) {
            return -1;
         }
      }

      int soundId = 1451131825 * definition.turnAroundAnim;
      ObjectDefinition animations = locEntity.getAnimationDefinition(754009480);
      int frame = locEntity.animation.getCurrentFrame((byte) -27);
      // A frame of -1 or a stopped animation counts as idle.
      if(frame != -1 && !locEntity.animation.stopped) {
         // The run group is checked first, so a frame listed in both groups selects runAnim.
         if(126072965 * animations.offsetX != frame && frame != 1781418471 * animations.contrast && animations.shadow * 508621753 != frame && frame != 2102057721 * animations.ambientLight) {
            if(animations.sizeX * -560887339 == frame || animations.offsetY * 744783829 == frame || frame == 1200652673 * animations.lightY || animations.offsetZ * 1506563391 == frame) {
               soundId = definition.walkAnim * -121977413;
            }
         } else {
            soundId = definition.runAnim * 1124971341;
         }
      } else {
         soundId = -840262133 * definition.idleAnim;
      }

      return soundId;
   }

   /**
    * Makes the same selection as getLocSoundId, including the -1 result for a morphing loc with no
    * variant.
    */
   static int resolveLocSoundId(NpcEntity locEntity) {
      ObjectDefinition4 definition = locEntity.definition;
      if(definition.multiLocIds != null) {
         definition = definition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
         if(definition == null) {
            return -1;
         }
      }

      int soundId = 1451131825 * definition.turnAroundAnim;
      ObjectDefinition animations = locEntity.getAnimationDefinition(-767804039);
      int frame = locEntity.animation.getCurrentFrame((byte) -5);
      if(frame != -1 && !locEntity.animation.stopped) {
         if(126072965 * animations.offsetX != frame && frame != 1781418471 * animations.contrast && animations.shadow * 508621753 != frame && frame != 2102057721 * animations.ambientLight) {
            if(animations.sizeX * -560887339 == frame || animations.offsetY * 744783829 == frame || frame == 1200652673 * animations.lightY || animations.offsetZ * 1506563391 == frame) {
               soundId = definition.walkAnim * -121977413;
            }
         } else {
            soundId = definition.runAnim * 1124971341;
         }
      } else {
         soundId = -840262133 * definition.idleAnim;
      }

      return soundId;
   }

   /**
    * Makes the same selection as getLocSoundId.
    */
   static int computeLocSoundId(NpcEntity locEntity) {
      ObjectDefinition4 definition = locEntity.definition;
      if(definition.multiLocIds != null) {
         definition = definition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
         if(definition == null) {
            return -1;
         }
      }

      int soundId = 1451131825 * definition.turnAroundAnim;
      ObjectDefinition animations = locEntity.getAnimationDefinition(1399152824);
      int frame = locEntity.animation.getCurrentFrame((byte) -105);
      if(frame != -1 && !locEntity.animation.stopped) {
         if(126072965 * animations.offsetX != frame && frame != 1781418471 * animations.contrast && animations.shadow * 508621753 != frame && frame != 2102057721 * animations.ambientLight) {
            if(animations.sizeX * -560887339 == frame || animations.offsetY * 744783829 == frame || frame == 1200652673 * animations.lightY || animations.offsetZ * 1506563391 == frame) {
               soundId = definition.walkAnim * -121977413;
            }
         } else {
            soundId = definition.runAnim * 1124971341;
         }
      } else {
         soundId = -840262133 * definition.idleAnim;
      }

      return soundId;
   }

   /**
    * Applies the same frame rules to a Player's own animation fields. There is no morph step here,
    * so the result is always one of the four animation ids.
    */
   static int getNpcSoundId(Player npcEntity) {
      int soundId = -206243845 * npcEntity.turnAroundAnim;
      ObjectDefinition animations = npcEntity.getAnimationDefinition(-1198818249);
      int frame = npcEntity.animation.getCurrentFrame((byte) -59);
      if(frame != -1 && !npcEntity.animation.stopped) {
         if(frame != animations.offsetX * 126072965 && animations.contrast * 1781418471 != frame && 508621753 * animations.shadow != frame && frame != 2102057721 * animations.ambientLight) {
            if(animations.sizeX * -560887339 == frame || frame == animations.offsetY * 744783829 || frame == animations.lightY * 1200652673 || frame == animations.offsetZ * 1506563391) {
               soundId = -1451756535 * npcEntity.walkAnim;
            }
         } else {
            soundId = npcEntity.runAnim * 1343631033;
         }
      } else {
         soundId = npcEntity.idleAnim * 1155686663;
      }

      return soundId;
   }

   /**
    * Makes the same selection as getNpcSoundId.
    */
   static int resolveNpcSoundId(Player npcEntity) {
      int soundId = -206243845 * npcEntity.turnAroundAnim;
      ObjectDefinition animations = npcEntity.getAnimationDefinition(-1792298385);
      int frame = npcEntity.animation.getCurrentFrame((byte) -27);
      if(frame != -1 && !npcEntity.animation.stopped) {
         if(frame != animations.offsetX * 126072965 && animations.contrast * 1781418471 != frame && 508621753 * animations.shadow != frame && frame != 2102057721 * animations.ambientLight) {
            if(animations.sizeX * -560887339 == frame || frame == animations.offsetY * 744783829 || frame == animations.lightY * 1200652673 || frame == animations.offsetZ * 1506563391) {
               soundId = -1451756535 * npcEntity.walkAnim;
            }
         } else {
            soundId = npcEntity.runAnim * 1343631033;
         }
      } else {
         soundId = npcEntity.idleAnim * 1155686663;
      }

      return soundId;
   }

   /**
    * Makes the same selection as getNpcSoundId.
    */
   static int computeNpcSoundId(Player npcEntity) {
      int soundId = -206243845 * npcEntity.turnAroundAnim;
      ObjectDefinition animations = npcEntity.getAnimationDefinition(1069660708);
      int frame = npcEntity.animation.getCurrentFrame((byte) -95);
      if(frame != -1 && !npcEntity.animation.stopped) {
         if(frame != animations.offsetX * 126072965 && animations.contrast * 1781418471 != frame && 508621753 * animations.shadow != frame && frame != 2102057721 * animations.ambientLight) {
            if(animations.sizeX * -560887339 == frame || frame == animations.offsetY * 744783829 || frame == animations.lightY * 1200652673 || frame == animations.offsetZ * 1506563391) {
               soundId = -1451756535 * npcEntity.walkAnim;
            }
         } else {
            soundId = npcEntity.runAnim * 1343631033;
         }
      } else {
         soundId = npcEntity.idleAnim * 1155686663;
      }

      return soundId;
   }

   /**
    * Makes the same selection as getNpcSoundId.
    */
   static int selectNpcSoundId(Player npcEntity) {
      int soundId = -206243845 * npcEntity.turnAroundAnim;
      ObjectDefinition animations = npcEntity.getAnimationDefinition(-1931157026);
      int frame = npcEntity.animation.getCurrentFrame((byte) -59);
      if(frame != -1 && !npcEntity.animation.stopped) {
         if(frame != animations.offsetX * 126072965 && animations.contrast * 1781418471 != frame && 508621753 * animations.shadow != frame && frame != 2102057721 * animations.ambientLight) {
            if(animations.sizeX * -560887339 == frame || frame == animations.offsetY * 744783829 || frame == animations.lightY * 1200652673 || frame == animations.offsetZ * 1506563391) {
               soundId = -1451756535 * npcEntity.walkAnim;
            }
         } else {
            soundId = npcEntity.runAnim * 1343631033;
         }
      } else {
         soundId = npcEntity.idleAnim * 1155686663;
      }

      return soundId;
   }

   // Starts, adjusts or stops the source's sounds for a listener at the given plane and position.
   static void process(SoundSource source, int plane, int x, int y, int delta) {
      // A source with neither a looping id nor random ids is skipped entirely, and any stream it
      // has is left untouched.
      if(-1247027607 * source.soundId != -1 || source.randomSoundIds != null) {
         int distance = 0;
         // Volume is scaled by the preference value over 256: volume 200 with preference 128 gives
         // 100.
         int scaledVolume = -1748930867 * source.volume * ClientState.preferences.offsetState2.getValue(191577883) >> 8;
         // Distance is the sum of the per-axis gaps outside the box and is zero inside it. A
         // listener at x=6000 with the box spanning 5120..5632 adds 368.
         if(x > 508811057 * source.maxX) {
            distance += x - source.maxX * 508811057;
         } else if(x < -1565645447 * source.minX) {
            distance += source.minX * -1565645447 - x;
         }

         if(y > source.maxY * 181925523) {
            distance += y - 181925523 * source.maxY;
         } else if(y < source.minY * 306841131) {
            distance += source.minY * 306841131 - y;
         }

         // Sound plays only with a nonzero range, a nonzero preference, the same plane, and a
         // distance no more than 256 past the range; otherwise both streams are stopped below.
         if(source.soundRange * 1424780157 != 0 && distance - 256 <= 1424780157 * source.soundRange && ClientState.preferences.offsetState2.getValue(191577883) != 0 && plane == 904022309 * source.plane) {
            // The 256 of slack is then removed, so a listener up to 256 outside the box counts as
            // being at distance 0.
            distance -= 256;
            if(distance < 0) {
               distance = 0;
            }

            // The falloff span is the part of the range beyond innerRange; if innerRange exceeds
            // soundRange, the whole range is used instead.
            int falloffRange = source.soundRange * 1424780157 - -1371671951 * source.innerRange;
            if(falloffRange < 0) {
               falloffRange = source.soundRange * 1424780157;
            }

            int volume = scaledVolume;
            int excess = distance - -1371671951 * source.innerRange;
            // Linear fade. With soundRange 2560, innerRange 512 and distance 1536, the span is
            // 2048 and the excess 1024, which gives half volume; the volume reaches 0 as the
            // excess reaches the span.
            if(excess > 0 && falloffRange > 0) {
               volume = (falloffRange - excess) * scaledVolume / falloffRange;
            }

            ClientUtils.localPlayer.getRenderHeight((byte) 1);
            // 8192 is the centre pan, used when the listener stands exactly at the box centre.
            int pan = 8192;
            // dx and dy are reused below for the playback rate and a random index
            int dx = (-1565645447 * source.minX + source.maxX * 508811057) / 2 - x;
            int dy = (source.maxY * 181925523 + source.minY * 306841131) / 2 - y;
            if(dx != 0 || dy != 0) {
               // The direction to the centre becomes 16384 units per full turn (atan2 radians
               // times 16384/2π), taken relative to the camera yaw and wrapped by the mask. Values
               // above 8192 are folded back, so angle stays in 0..8192.
               int angle = -(788504187 * CameraState.cameraYaw) - (int)(Math.atan2((double)dx, (double)dy) * 2607.5945876176133D) - 4096 & 16383;
               if(angle > 8192) {
                  angle = 16384 - angle;
               }

               int spread;
               // Spread widens with distance, from 8192 at 0 to 16384 at 4096 or more; a distance
               // of 2048 gives 12288.
               if(distance <= 0) {
                  spread = 8192;
               } else if(distance >= 4096) {
                  spread = 16384;
               } else {
                  spread = 8192 + distance * 8192 / 4096;
               }

               // Pan is centred on 8192. At spread 8192 it covers 4096..12288, and at 16384 the
               // full 0..16384, so nearby sources are panned less sharply than distant ones.
               pan = angle * spread / 8192 + (16384 - spread >> 1);
            }

            if(source.soundInstance == null) {
               // A negative id starts no looping sound, but the random sound below is still
               // handled.
               if(source.soundId * -1247027607 >= 0) {
                  // The rate is 256 when both bounds are 256; otherwise VolumeUtil.randomInRange
                  // picks it between minRate and maxRate.
                  if(256 == source.maxRate * -241048175 && 256 == source.minRate * -90390141) {
                     dx = 256;
                  } else {
                     dx = VolumeUtil.randomInRange(source.minRate * -90390141, source.maxRate * -241048175, -2121609530);
                  }

                  if(source.sampleFlag) {
                     // Each stage is loaded only if missing, so a null result is tried again on a
                     // later call without reloading the parts that already succeeded.
                     if(source.sound == null) {
                        source.sound = SoundInstrument.load(HardwareTextureBuffer.audioStreamArchive, source.soundId * -1247027607);
                     }

                     if(source.sound != null) {
                        if(source.soundBuffer == null) {
                           source.soundBuffer = source.sound.createSource();
                        }

                        if(source.soundBuffer != null) {
                           // The volume is shifted left by 6 for createBufferAt, and a loop count
                           // of -1 keeps the stream looping until it is stopped.
                           SampleStream instance = (SampleStream)source.soundBuffer.createBufferAt(dx, volume << 6, pan);
                           instance.setLoopCountWith(-1, 1546440277);
                           AudioSystem.mixer.addActive(instance);
                           source.soundInstance = instance;
                        }
                     }
                  } else {
                     // Without sampleFlag, a SoundEffect is resampled through
                     // SoundManager.audioResampler before it plays.
                     SoundEffect resource = SoundEffect.load(ConditionList.soundArchive, source.soundId * -1247027607, 0);
                     if(resource != null) {
                        SoundSample buffer = resource.getResampledSource().transformWith(SoundManager.audioResampler);
                        SampleStream instance = (SampleStream)buffer.createBufferAt(dx, volume << 6, pan);
                        instance.setLoopCountWith(-1, -164947370);
                        AudioSystem.mixer.addActive(instance);
                        source.soundInstance = instance;
                     }
                  }
               }
            } else {
               // While the stream plays, only its volume and pan follow the listener; the rate
               // stays as chosen at the start.
               source.soundInstance.seekCoarse(volume, -1784402292);
               source.soundInstance.setEnd(pan, 510586312);
            }

            if(source.randomSoundInstance == null) {
               // The countdown runs only while no random sound is playing: delta is subtracted on
               // each call, and playback starts once the value reaches 0 or below.
               if(source.randomSoundIds != null && (source.randomSoundDelay -= delta * -903204879) * -2146377455 <= 0) {
                  if(256 == source.maxRate * -241048175 && 256 == source.minRate * -90390141) {
                     dx = 256;
                  } else {
                     // The rate is minRate plus a random part of the span; with 200 and 300 it
                     // lands in 200..299.
                     dx = (int)(Math.random() * (double)(source.maxRate * -241048175 - source.minRate * -90390141)) + source.minRate * -90390141;
                  }

                  if(source.randomSampleFlag) {
                     if(source.randomSound == null) {
                        // The id is drawn only when no instrument is cached, so a retry after a
                        // failed sample keeps the same id.
                        dy = (int)(Math.random() * (double)source.randomSoundIds.length);
                        source.randomSound = SoundInstrument.load(HardwareTextureBuffer.audioStreamArchive, source.randomSoundIds[dy]);
                     }

                     if(source.randomSound != null) {
                        if(source.randomSoundBuffer == null) {
                           source.randomSoundBuffer = source.randomSound.createSource();
                        }

                        if(source.randomSoundBuffer != null) {
                           SampleStream instance = (SampleStream)source.randomSoundBuffer.createBufferAt(dx, volume << 6, pan);
                           // A loop count of 0 plays the one-shot once. The delay is refilled only
                           // after a successful start, so a failed load is retried on the next
                           // call.
                           instance.setLoopCountWith(0, 1515915517);
                           AudioSystem.mixer.addActive(instance);
                           source.randomSoundInstance = instance;
                           source.randomSoundDelay = (source.randomDelayMin * 1140040655 + (int)(Math.random() * (double)(-667230343 * source.randomDelayMax - 1140040655 * source.randomDelayMin))) * -903204879;
                        }
                     }
                  } else {
                     // On this path a fresh random id is drawn on every attempt.
                     dy = (int)(Math.random() * (double)source.randomSoundIds.length);
                     SoundEffect resource = SoundEffect.load(ConditionList.soundArchive, source.randomSoundIds[dy], 0);
                     if(resource != null) {
                        SoundSample buffer = resource.getResampledSource().transformWith(SoundManager.audioResampler);
                        SampleStream instance = (SampleStream)buffer.createBufferAt(dx, volume << 6, pan);
                        instance.setLoopCountWith(0, 1786446416);
                        AudioSystem.mixer.addActive(instance);
                        source.randomSoundInstance = instance;
                        source.randomSoundDelay = (source.randomDelayMin * 1140040655 + (int)(Math.random() * (double)(source.randomDelayMax * -667230343 - 1140040655 * source.randomDelayMin))) * -903204879;
                     }
                  }
               }
            } else {
               source.randomSoundInstance.seekCoarse(volume, 102953872);
               source.randomSoundInstance.setEnd(pan, 174013929);
               // Once the mixer no longer links the finished one-shot, all three fields are
               // cleared, so the countdown resumes and a new instrument is drawn next time.
               if(!source.randomSoundInstance.isLinked(994633727)) {
                  source.randomSoundInstance = null;
                  source.randomSound = null;
                  source.randomSoundBuffer = null;
               }
            }
         } else {
            // Out of range or muted: the streams are stopped and the cached sounds dropped, so
            // coming back into range reloads and restarts them. The random delay keeps its current
            // value.
            if(source.soundInstance != null) {
               AudioSystem.mixer.stopStream(source.soundInstance);
               source.soundInstance = null;
               source.soundBuffer = null;
               source.sound = null;
            }

            if(source.randomSoundInstance != null) {
               AudioSystem.mixer.stopStream(source.randomSoundInstance);
               source.randomSoundInstance = null;
               source.randomSound = null;
               source.randomSoundBuffer = null;
            }
         }
      }

   }
}

/*
 * Instances read opcode-tagged fields from an RSByteBuffer: opcode 1 stores a CP1252 character,
 * opcode 5 stores an int in offset, and readFields stops at opcode 0. The static methods serve a
 * script interpreter that pops and pushes values on a ScriptStack's int and object stacks. Other
 * static methods run one sound-effect and music update, resize the canvas to its parent container,
 * and search the world map for the nearest object of a type. They share state only through static
 * fields of other classes, such as SoundManager, CanvasSize and WorldMap.
 */
import java.awt.Container;
import java.awt.Insets;

/**
 * A player variable's definition (ObjectCacheLoader): a character and, in offset, the variable's
 * client kind (opcode 5), which ScriptHelpers.applyClientVarp applies.
 */
public class ScriptParamSettings implements ParamReader {
   /**
    * Set only by opcode 1; it keeps the char default of zero if that opcode never appears.
    */
   public char character;
   /**
    * Set only by opcode 5; it stays 0 when the stream has no such field.
    */
   public int offset = 0;

   /**
    * Opcodes other than 1 and 5 read no bytes and leave both fields unchanged.
    */
   void decodeField(RSByteBuffer buffer, int opcode, int dummy) {
      if(opcode == 1) {
         this.character = Cp1252Decoder.decodeCp1252Char(buffer.readByte(-621241194), (byte)28);
      } else if(5 == opcode) {
         this.offset = buffer.readInt(506683527) * -1372079319;
      }

   }

   ScriptParamSettings() {
   }

   /**
    * Each pass reads one unsigned-byte opcode and hands it to decodeField. A repeated opcode
    * overwrites the earlier value, so the last occurrence wins.
    */
   void readFields(RSByteBuffer buffer, int dummy) {
      // Opcode 0 terminates the field list
      while(true) {
         int opcode = buffer.readUnsignedByte();
         if(opcode == 0) {
            return;
         }

         this.decodeField(buffer, opcode, 1342406391);
      }
   }

   /**
    * Decodes the same two opcodes as decodeField, for a single opcode the caller has already read.
    * It does not loop.
    */
   void readSettings(RSByteBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.character = Cp1252Decoder.decodeCp1252Char(buffer.readByte(-1344386285), (byte)52);
      } else if(5 == opcode) {
         this.offset = buffer.readInt(1030494480) * -1372079319;
      }

   }

   /**
    * Same two-opcode decoding as readSettings, for one opcode supplied by the caller.
    */
   void readOptions(RSByteBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.character = Cp1252Decoder.decodeCp1252Char(buffer.readByte(-302528063), (byte)107);
      } else if(5 == opcode) {
         this.offset = buffer.readInt(757476347) * -1372079319;
      }

   }

   static final void executeScript(ScriptStack stack, int dummy) {
      // The alternate frame is used whenever altFrameActive is set; otherwise the main frame
      // supplies the location and widgets that are passed on.
      ScriptFrame frame = stack.altFrameActive?stack.altFrame:stack.mainFrame;
      LocationDefinition location = frame.location;
      WidgetEntries widgets = frame.widgets;
      AudioResampler.popIntToField(location, widgets, stack, 2051076847);
   }

   static final void executeScriptAlt(ScriptStack stack, int dummy) {
      // Frame choice matches executeScript. Only the handler that receives location, widgets and
      // stack differs.
      ScriptFrame frame = stack.altFrameActive?stack.altFrame:stack.mainFrame;
      LocationDefinition location = frame.location;
      WidgetEntries widgets = frame.widgets;
      SceneLocationExt.updateComponentFlags(location, widgets, stack, (byte)0);
   }

   static final void setStringOperand(LocationDefinition location, WidgetEntries widgets, ScriptStack stack, int dummy) {
      // The popped value is 1-based, so a script passing 3 writes option slot 2. Only values 1 to
      // 10 reach a slot.
      int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] - 1;
      if(index >= 0 && index <= 9) {
         location.setOptionAt(index, (String)stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583], 410629845);
      } else {
         // An out-of-range index still pops the string operand, which keeps the object stack
         // balanced for the next instruction.
         stack.objectStackPointer -= 1359623063;
      }

   }

   public static final void updateSoundEffects(int dummy) {
      SceneTargetState.sendSelectedAction(-306105547);

      // Entries are removed in place during this loop. Every entry is checked once per call: it is
      // started when due, or dropped once expired or finished.
      for(int i = 0; i < 862185575 * SoundManager.soundEffectCount; ++i) {
         PendingEntity entity = SoundManager.soundEffects[i];
         boolean remove = false;
         // An entry without playback counts its delay down on each call and is only started once
         // the delay goes negative.
         if(entity.playback == null) {
            entity.delay -= -796218831;
            // An entry that is not yet started survives while its delay is at or above -1500 when
            // isNearby, or -10 otherwise. Below that limit it is removed.
            if(264924881 * entity.delay >= (entity.isNearby(1247667163)?-1500:-10)) {
               // A type 1 entry loads its sample once. If the archive has not yet produced it,
               // continue keeps the entry and retries on the next call, and the sample's duration
               // is then added to the delay.
               if(1 == entity.type && entity.sound == null) {
                  entity.sound = SoundEffect.load(ConditionList.soundArchive, entity.soundId * -1224420023, 0);
                  if(entity.sound == null) {
                     continue;
                  }

                  entity.delay += entity.sound.getDuration() * -796218831;
               } else if(entity.isNearby(1376452476) && (entity.instrument == null || entity.synthSource == null)) {
                  if(entity.instrument == null) {
                     entity.instrument = SoundInstrument.load(HardwareTextureBuffer.audioStreamArchive, entity.soundId * -1224420023);
                  }

                  if(entity.instrument == null) {
                     continue;
                  }

                  if(entity.synthSource == null) {
                     entity.synthSource = entity.instrument.createSource();
                     if(entity.synthSource == null) {
                        continue;
                     }
                  }
               }

               if(entity.delay * 264924881 < 0) {
                  // 8192 is the centre of the 0 to 16384 pan scale used below. Unpositioned sounds
                  // keep it.
                  int pan = 8192;
                  int volume;
                  if(1767346477 * entity.packedPosition != 0) {
                     // Positioned sound: plane in bits 24-25, tile x/y in bits 16-23 and 8-15, range in the low byte
                     int plane = 1767346477 * entity.packedPosition >> 24 & 3;
                     if(plane == ClientUtils.localPlayer.plane) {
                        // The range byte is scaled by 512, so a low byte of 5 gives a range of
                        // 2560 units. Tile coordinates are likewise multiplied by 512, plus 256
                        // for the middle of the tile.
                        int range = (entity.packedPosition * 1767346477 & 255) << 9;
                        int heightOffset = ClientUtils.localPlayer.getHeightOffset((byte)1) << 8;
                        Vector3 position = ClientUtils.localPlayer.getTransform().position;
                        int tileX = entity.packedPosition * 1767346477 >> 16 & 255;
                        int dx = 256 + (tileX << 9) - (int)position.x + heightOffset;
                        int tileY = entity.packedPosition * 1767346477 >> 8 & 255;
                        int dz = (tileY << 9) + 256 - (int)position.z + heightOffset;
                        // Manhattan distance less 512. For example, dx 1000 and dz -300 give 788.
                        // A sound beyond its range gets a new delay and stays in the list rather
                        // than being removed.
                        int distance = Math.abs(dx) + Math.abs(dz) - 512;
                        if(distance > range) {
                           entity.delay = 983147921;
                           continue;
                        }

                        if(distance < 0) {
                           distance = 0;
                        }

                        // Volume falls off linearly with distance. With range 2560 and distance
                        // 788 the factor is 1772/2560, about 0.69, applied to the preference value
                        // and volumeScale before the shift right by 2.
                        volume = (range - distance) * ClientState.preferences.offsetState2.getValue(191577883) * (1916621037 * entity.volumeScale) / range >> 2;
                        if(1830976021 * entity.overrideTileX != -1) {
                           tileX = entity.overrideTileX * 1830976021;
                           tileY = entity.overrideTileY * -1129972539;
                        }

                        if(dx != 0 || dz != 0) {
                           // Stereo pan from the angle between the camera and the sound source
                           int angle = -(CameraState.cameraYaw * 788504187) - (int)(Math.atan2((double)dx, (double)dz) * 2607.5945876176133) - 4096 & 16383;
                           if(angle > 8192) {
                              angle = 16384 - angle;
                           }

                           // Spread grows linearly from 8192 at distance 0 to 16384 at 4096 or
                           // more; distance 2048 gives 12288. The pan is then centred within that
                           // spread, so at 12288 the pan runs from 2048 to 14336.
                           int spread;
                           if(distance <= 0) {
                              spread = 8192;
                           } else if(distance >= 4096) {
                              spread = 16384;
                           } else {
                              spread = 8192 + distance * 8192 / 4096;
                           }

                           pan = (16384 - spread >> 1) + angle * spread / 8192;
                        }
                     } else {
                        // A sound on another plane gets volume 0, so it is not started. It stays
                        // listed until its delay passes the removal limit.
                        volume = 0;
                     }
                  } else {
                     // A zero packedPosition marks an unpositioned sound. Type 3 uses the
                     // offsetState3 preference and every other type uses offsetState1, with no pan
                     // or distance falloff.
                     volume = 1916621037 * entity.volumeScale * (3 == entity.type?ClientState.preferences.offsetState3.getValue(191577883):ClientState.preferences.offsetState1.getValue(191577883)) >> 2;
                  }

                  // With zero volume, playback stays null, so the entry is reconsidered on the
                  // next call.
                  if(volume > 0) {
                     if(entity.type == 1) {
                        Object placeholder = null;
                        ByteSoundSample source = entity.sound.getResampledSource().transformWith(SoundManager.audioResampler);
                        entity.playback = (SampleStream) source.createBufferAt(entity.priority * -447344539, volume, pan);
                     } else if(entity.isNearby(484901712)) {
                        entity.playback = (SampleStream) entity.synthSource.createBufferAt(entity.priority * -447344539, volume, pan);
                     }

                     // The loop count passed on is the stored loops value less one. The mixer then
                     // owns the stream until it unlinks it.
                     entity.playback.setLoops(entity.loops * -942172413 - 1, 1852127205);
                     AudioSystem.mixer.addActive(entity.playback);
                  }
               }
            } else {
               remove = true;
            }
         } else if(!entity.playback.isLinked(994633727)) {
            remove = true;
         }

         if(remove) {
            // Removal shifts every later entry left by one. Decrementing i makes the entry that
            // moved into slot i the next one checked.
            SoundManager.soundEffectCount -= -560680105;

            for(int j = i; j < 862185575 * SoundManager.soundEffectCount; ++j) {
               SoundManager.soundEffects[j] = SoundManager.soundEffects[1 + j];
            }

            --i;
         }
      }

      // Pending music is started only when the music preference is nonzero and a track id is set.
      // applyLocation is used when a located sound exists, otherwise startTrackWithDefaults.
      // Either way the pending flag and the located sound are cleared.
      if(SoundManager.musicPending && !ItemDefinition.isBusy(62592361)) {
         if(ClientState.preferences.offsetState4.getValue(191577883) != 0 && -1 != 2087545743 * SoundManager.currentMusicId) {
            if(ChatHistory.locatedSound != null) {
               SoundDefinitionRef.applyLocation(ConditionList.musicArchive, 2087545743 * SoundManager.currentMusicId, 0, ClientState.preferences.offsetState4.getValue(191577883), false, ChatHistory.locatedSound, (byte)51);
            } else {
               AudioManager.startTrackWithDefaults(ConditionList.musicArchive, 2087545743 * SoundManager.currentMusicId, 0, ClientState.preferences.offsetState4.getValue(191577883), false);
            }
         }

         SoundManager.musicPending = false;
         ChatHistory.locatedSound = null;
      } else if(ClientState.preferences.offsetState4.getValue(191577883) != 0 && -1 != SoundManager.currentMusicId * 2087545743 && !ItemDefinition.isBusy(433509061)) {
         OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.soundSync, client.connection.cipher, 1849321437);
         packet.buffer.writeShort(SoundManager.currentMusicId * 2087545743, 936598504);
         client.connection.addPacketLast(packet, -2104138760);
         SoundManager.currentMusicId = -1457607535;
      }

   }

   static final void pushRandom(ScriptStack stack, int dummy) {
      int bound = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      // Replaces the popped bound with a uniform value from 0 up to but not including the bound. A
      // bound of 0 gives 0, and a bound of -5 gives -4 to 0 because the cast truncates toward
      // zero.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int)(Math.random() * (double)bound);
   }

   public static void resizeCanvas(int dummy) {
      // Runs only while client.fullscreenFrame is null, and holds canvasLock.
      synchronized(RSBitsBuffer.canvasLock) {
         // The parent container's size becomes the window size, minus the frame's insets when the
         // container is the top frame. Non-positive sizes are replaced with a fallback before use.
         if(client.fullscreenFrame == null) {
            Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
            if(container != null) {
               WindowWidthHolder.windowWidth = container.getSize().width * 1520102909;
               InputConfig.windowHeight = container.getSize().height * 1179061233;
               if(container == ClientHelper.frame) {
                  Insets insets = ClientHelper.frame.getInsets();
                  WindowWidthHolder.windowWidth -= 1520102909 * (insets.right + insets.left);
                  InputConfig.windowHeight -= (insets.top + insets.bottom) * 1179061233;
               }

               if(-1698277547 * WindowWidthHolder.windowWidth <= 0) {
                  WindowWidthHolder.windowWidth = 1520102909;
               }

               if(InputConfig.windowHeight * -1856731887 <= 0) {
                  InputConfig.windowHeight = 1179061233;
               }

               // Client states other than 1 hand canvas sizing to resetCipher. State 1 uses the
               // minimum frame size centred horizontally: a window 1000 wide with a minimum of 765
               // gives canvasX 117.
               if(ListUtils.getClientState(-358300357) != 1) {
                  IsaacCipher.resetCipher((byte)-59);
               } else {
                  CanvasSize.canvasWidth = 1197730845 * client.minFrameWidth;
                  client.canvasX = 604468283 * ((WindowWidthHolder.windowWidth * -1698277547 - 672526437 * client.minFrameWidth) / 2);
                  ScreenSize.canvasHeight = client.minFrameHeight * -2137628065;
                  client.canvasY = 0;
               }

               if(ColourUtils.environment != ServerEnvironment.LOCAL && 1267864297 * CanvasSize.canvasWidth < 1024) {
                  int height = ScreenSize.canvasHeight;
               }

               ConsoleManager.canvas.setSize(CanvasSize.canvasWidth * 1267864297, 683385569 * ScreenSize.canvasHeight);
               if(UrlCodec.toolkit != null) {
                  UrlCodec.toolkit.resizeCanvas(ConsoleManager.canvas, CanvasSize.canvasWidth * 1267864297, 683385569 * ScreenSize.canvasHeight, -2025827205);
               }

               // Inside the top frame the canvas is shifted by the left and top insets, because
               // frame coordinates include its borders.
               if(ClientHelper.frame == container) {
                  Insets insets = ClientHelper.frame.getInsets();
                  ConsoleManager.canvas.setLocation(insets.left + -698923789 * client.canvasX, insets.top + client.canvasY * -350825029);
               } else {
                  ConsoleManager.canvas.setLocation(-698923789 * client.canvasX, -350825029 * client.canvasY);
               }

               // After resizing, the layout is refreshed. The camera is refreshed only when a root
               // interface is open, and the letterbox area is painted last.
               ActorBaseSub1.refreshLayout((short)-5449);
               if(client.rootInterfaceId * 388111525 != -1) {
                  CameraActor.refreshCamera(true, -1976755170);
               }

               EntryTable.paintLetterbox(-425260192);
            }
         }

      }
   }

   public static int findNearestObject(int type, int x, int y, byte dummy) {
      // -2 means no result. It is returned while the map state is below 100, and also when no
      // object of the type is found.
      if(1463114403 * WorldMap.state < 100) {
         return -2;
      } else {
         int best = -2;
         int bestDistance = Integer.MAX_VALUE;
         int relX = x - WorldMap.originX;
         int relY = y - WorldMap.originY;

         for(ScrollState entry = (ScrollState)LookupLoaderSub.objects.first((byte)83); entry != null; entry = (ScrollState)LookupLoaderSub.objects.next((byte)-82)) {
            if(1446494363 * entry.scrollLimit == type) {
               int entryX = 351628545 * entry.scrollY;
               int entryY = -624425101 * entry.viewHeight;
               // Absolute coordinates packed as x << 14 | y
               int packed = WorldMap.originX + entryX << 14 | entryY + WorldMap.originY;
               // Squared Euclidean distance in map-relative coordinates: offsets 3 and 4 give 25.
               // The strict comparison keeps the first object found on a tie.
               int distance = (relX - entryX) * (relX - entryX) + (relY - entryY) * (relY - entryY);
               if(best < 0 || distance < bestDistance) {
                  best = packed;
                  bestDistance = distance;
               }
            }
         }

         return best;
      }
   }

   static final void executeWidgetOp(ScriptStack stack, int dummy) {
      int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      LocationDefinition location = VarBitCache.getCachedObject(componentId, (byte)25);
      // The high 16 bits of the component id select the widget group, so 0x00030005 uses
      // widgetEntries[3].
      WidgetEntries widgets = ScriptTable.widgetEntries[componentId >> 16];
      AssetGroup.setComponentName(location, widgets, stack, 393029191);
   }

   /**
    * Stores the given x and y as the camera viewport position fields.
    */
   static void setOffsets(int x, int y, int dummy) {
      CameraState.viewportX = 354456797 * x;
      CameraState.viewportY = y * 1621579539;
   }
}

/**
 * A worker thread that, until asked to stop, repeatedly ticks each filled audio slot, then calls
 * ComponentList.enqueueTimestamp(10L) and GameShell.postDummyEvent. The volatile flags
 * stopRequested and running are shared with other threads: stop or shutdown sets the first, and
 * the loop clears the second when it exits, even on an exception. The three runTaskLoop methods
 * repeat run's body, differing only in the code passed to the error reporter. The static helpers
 * place stacked objects on a scene tile and set the camera offset from a script value.
 */
public class ClockStateWorker extends ClockState implements Runnable {
   /**
    * The two audio outputs this thread keeps fed.
    */
   AudioConstants[] audioSlots = new AudioConstants[2];
   /**
    * Set at loop entry and cleared in finally, so shutdown can see that the loop has ended even
    * after a failure.
    */
   volatile boolean running;
   volatile boolean stopRequested;

   /**
    * Asks the loop to end after its current pass.
    */
   void stop(int dummy) {
      stopRequested = true;
   }

   /**
    * Asks the loop to end and waits until it has.
    */
   void shutdown(int dummy) {
      // The flag is only checked between passes, so a pass already under way finishes before the
      // loop exits.
      stopRequested = true;
      // Polls every millisecond; if the loop never started, running is false and this returns at
      // once. Interrupts are swallowed, so this keeps waiting.
      while (running) {
         try {
            Thread.sleep(1L);
         } catch (InterruptedException exception) {
            /* empty */
         }
      }
   }

   @Override
   public void run() {
      running = true;
      try {
         while (!stopRequested) {
            for (int i = 0; i < 2; i++) {
               AudioConstants p = audioSlots[i];
               // Empty slots are skipped, so zero, one or two outputs can be active.
               if (p != null) {
                  p.tick();
               }
            }
            ComponentList.enqueueTimestamp(10L);
            GameShell.postDummyEvent(null);
         }
      } catch (Exception exception) {
         CurveRasterizer.reportError(null, exception, 636636794);
      } finally {
         running = false;
      }
   }

   ClockStateWorker() {}

   public void runTaskLoopOne() {
      running = true;
      try {
         while (!stopRequested) {
            for (int i = 0; i < 2; i++) {
               AudioConstants p = audioSlots[i];
               if (p != null) {
                  p.tick();
               }
            }
            ComponentList.enqueueTimestamp(10L);
            GameShell.postDummyEvent(null);
         }
      } catch (Exception exception) {
         CurveRasterizer.reportError(null, exception, -86981588);
      } finally {
         running = false;
      }
   }

   public void runTaskLoopTwo() {
      running = true;
      try {
         while (!stopRequested) {
            for (int i = 0; i < 2; i++) {
               AudioConstants p = audioSlots[i];
               if (p != null) {
                  p.tick();
               }
            }
            ComponentList.enqueueTimestamp(10L);
            GameShell.postDummyEvent(null);
         }
      } catch (Exception exception) {
         CurveRasterizer.reportError(null, exception, 647309479);
      } finally {
         running = false;
      }
   }

   public void runTaskLoopThree() {
      running = true;
      try {
         while (!stopRequested) {
            for (int i = 0; i < 2; i++) {
               AudioConstants p = audioSlots[i];
               if (p != null) {
                  p.tick();
               }
            }
            ComponentList.enqueueTimestamp(10L);
            GameShell.postDummyEvent(null);
         }
      } catch (Exception exception) {
         CurveRasterizer.reportError(null, exception, -1378210544);
      } finally {
         running = false;
      }
   }

   public static void updateTileEntity(int z, int localX, int localY, int hint) {
      WorldCoordinate origin = client.world.getBase(-661284991);
      int absX = localX + -858211123 * origin.x;
      int absY = localY + 1080799807 * origin.y;
      // Does nothing when there is no scene, the layer status is NONE, or the tile lies outside
      // the layer's local bounds.
      if (client.world.getScene(-1120190392) != null && client.world.getStatus(-1915961335) != LayerStatus.NONE && localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 109) && localY < client.world.getSizeY((byte) 123)) {
         // Packs plane, absolute y and absolute x into one key with 14 bits per coordinate, e.g.
         // z=1, absY=3200, absX=3222 gives 268435456 + 52428800 + 3222 = 320867478; the shifts
         // happen in int before widening to long.
         long packedKey = z << 28 | absY << 14 | absX;
         SpawnEntry placedObject = (SpawnEntry)client.spawnMap.get(packedKey);
         if (placedObject == null) {
            client.world.getScene(-1120190392).get(z, localX, localY, 1405812832);
         } else {
            SpawnRecord primaryObjectEntry = (SpawnRecord)placedObject.spawnQueue.first((byte) 31);
            if (primaryObjectEntry != null) {
               StackedModelEntity sceneModel = client.world.getScene(-1120190392).get(z, localX, localY, -1605133156);
               if (sceneModel == null) {
                  // Java masks an int shift distance to its low five bits, so << 265 shifts by 9,
                  // the same 512-unit tile scale used for the height lookup below.
                  sceneModel = new StackedModelEntity(
                     client.world.getScene(-1120190392),
                     localX << 265,
                     client.world.getScene(-1120190392).tileGrids[z].getSampleIgnoringThird(localX, localY, -401697787),
                     localY << 265,
                     z,
                     z
                  );
               } else {
                  StackedModelEntity obj = sceneModel;
                  obj.tertiaryModelId = 1027332145;
                  obj.secondaryModelId = -1580520005;
                  sceneModel.definition = client.world.getScene(-1120190392);
               }

               // The first record in the spawn queue supplies the primary model.
               sceneModel.primaryModelId = 1628630545 * primaryObjectEntry.defId;
               sceneModel.primaryFrameOffset = -1277177527 * primaryObjectEntry.extraCount;

               SpawnRecord secondaryObjectEntry;
               // Takes the first later record whose id differs from the primary as the secondary,
               // then scans the rest for records differing from both; each such match overwrites
               // the tertiary, so the last one wins.
               while ((secondaryObjectEntry = (SpawnRecord)placedObject.spawnQueue.next((byte) -2)) != null) {
                  if (-1705968853 * secondaryObjectEntry.defId != -1673918085 * sceneModel.primaryModelId) {
                     sceneModel.secondaryModelId = -728172393 * secondaryObjectEntry.defId;
                     sceneModel.secondaryFrameOffset = -1870757403 * secondaryObjectEntry.extraCount;

                     SpawnRecord tertiaryObjectEntry;
                     while ((tertiaryObjectEntry = (SpawnRecord)placedObject.spawnQueue.next((byte) 78)) != null) {
                        if (sceneModel.primaryModelId * -1673918085 != -1705968853 * tertiaryObjectEntry.defId
                           && -1705968853 * tertiaryObjectEntry.defId != -522030963 * sceneModel.secondaryModelId) {
                           sceneModel.tertiaryModelId = tertiaryObjectEntry.defId * 11183301;
                           sceneModel.tertiaryFrameOffset = 875711193 * tertiaryObjectEntry.extraCount;
                        }
                     }
                     // Only one secondary is chosen; the outer scan ends after the tertiary scan.
                     break;
                  }
               }

               // Samples height at the tile centre: tile 3 gives 3 << 9 + 256 = 1792.
               int renderHeight = SpawnEntityActor.getLocalHeight(256 + (localX << 9), (localY << 9) + 256, z, (byte) 1);
               sceneModel.setPosition(new Vector3(localX << 265, renderHeight, localY << 265));
               sceneModel.heightOffset = 0;
               sceneModel.plane = (byte) z;
               sceneModel.renderPlane = (byte) z;
               // On a bridge tile the model is drawn one plane higher than the plane it belongs
               // to.
               if (client.world.getCollisionData(-2129493169).isBridge(localX, localY, -884412143)) {
                  sceneModel.renderPlane += (byte)1;
               }

               client.world.getScene(-1120190392).set(z, localX, localY, renderHeight, sceneModel, (short) -27054);
            } else {
               client.world.getScene(-1120190392).get(z, localX, localY, -828288374);
            }
         }
      }
   }

   static final void setCameraOffset(ScriptStack scriptStack, int dummy) {
      // Pops one int argument off the script stack.
      int offsetParam = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
      // Negative offsets are clamped to zero before being combined with the counter base.
      if (offsetParam < 0) {
         offsetParam = 0;
      }

      client.cameraOffset = (offsetParam + client.counterBase * -823720907) * -51663909;
   }
}

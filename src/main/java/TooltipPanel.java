/**
 * Draws a news item as three text blocks inside a component's box on the loading screen, and
 * reports ready once the NewsLoader has loaded. The box position comes from the component's
 * chatManager and alignment, applied to the minimum frame size and then shifted by its offsets. An
 * optional filled background and divider line are drawn in the component's colour. The same class
 * also holds static script-stack handlers, a packed-value-to-flag mapper, and advanceLoading.
 * advanceLoading is a state machine kept in ConfigLoader.loadState: it first decodes the
 * loading-screen archive into LoadingScreenConfig and ActorStore arrays, then polls those elements
 * until all report ready.
 */
public class TooltipPanel implements LoadingScreenElement {
   /** Block work array of the bzip2 decoder, kept between calls. */
   static int[] tt;

   /** Drops the pending track waiting to be sent. */
   static void clearPendingTarget(int dummy) {
      PlayerSyncReader.pendingMusic = null;
   }

   NewsLoader newsLoader;
   /**
    * Source of the box geometry, colours, news index and background switch used when drawing.
    */
   ComponentDefinition component;
   static int[] sharedValues;

   @Override
   public void drawTooltip(boolean alphaFlag, short overrideValue) {
      MenuOption entry = this.newsLoader.getNewsItemAt(-535774259 * this.component.newsIndex, (byte) 4);
      if (entry != null) {
         int dstX = component.chatManager.computeX(this.component.width * 1886351403, client.minFrameWidth * 672526437, -291010778) + this.component.offsetX * -605485525;
         int dstY = this.component.alignment.computeOffsetWithFlag(this.component.height * -28686137, -506358913 * client.minFrameHeight, (byte) 13) + -1232367697 * this.component.offsetY;
         if (this.component.drawBackground) {
            UrlCodec.toolkit.fillRect(dstX, dstY, 1886351403 * this.component.width, -28686137 * this.component.height, this.component.color * -754160925, 0);
         }

         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line1, dstX, dstY, 5, (byte) -30);
         dstY += 8;
         if (this.component.drawBackground) {
            UrlCodec.toolkit.drawLine(dstX, dstY, dstX + 1886351403 * this.component.width - 1, dstY, this.component.color * -754160925, 0);
         }

         ++dstY;
         dstY += this.drawPaddedText(Fonts.textRenderer, entry.line2, dstX, dstY, 5, (byte) -14) * 12;
         dstY += 5;
         dstY += this.drawPaddedText(Fonts.textRenderer, entry.line3, dstX, dstY, 5, (byte) 55) * 12;
      }

   }

   @Override
   public boolean isAvailable(byte modeFlag) {
      // Readiness depends only on the news loader; the byte is ignored.
      return this.newsLoader.ensureLoaded(-529318303);
   }

   /**
    * Insets the text area by padding on every side: x and y each move in by padding, and width and
    * height each lose twice the padding. With padding 5, a 200 by 80 box gives a 190 by 70 area
    * starting 5 in from its corner. The height is always measured from the component's full size,
    * not from dstY. Callers scale the return value by 12 to step down.
    */
   int drawPaddedText(TextRenderer fontMetrics, String text, int xPosition, int yPosition, int padding, byte unused) {
      return fontMetrics.drawText(text, padding + xPosition, yPosition + padding, 1886351403 * this.component.width - padding * 2, this.component.height * -28686137 - 2 * padding, 1670155143 * this.component.fontColor, -1733298063 * this.component.shadowColor, 0, 0, 0, null, null, null, 0, 0, (byte) 1);
   }

   @Override
   public void onHide() {
   }

   @Override
   public boolean isAvailableNow() {
      // Same readiness check as isAvailable.
      return this.newsLoader.ensureLoaded(219648194);
   }

   TooltipPanel(NewsLoader newsLoader, ComponentDefinition component) {
      this.component = component;
      this.newsLoader = newsLoader;
   }

   @Override
   public void drawTooltipAlt(boolean flag) {
      MenuOption entry = this.newsLoader.getNewsItemAt(-535774259 * this.component.newsIndex, (byte) -105);
      if(null != entry) {
         int dstX = this.component.chatManager.computeX(this.component.width * 1886351403, client.minFrameWidth * 672526437, -291010778) + this.component.offsetX * -605485525;
         int dstY = this.component.alignment.computeOffsetWithFlag(this.component.height * -28686137, -506358913 * client.minFrameHeight, (byte) 15) + -1232367697 * this.component.offsetY;
         if(this.component.drawBackground) {
            UrlCodec.toolkit.fillRect(dstX, dstY, 1886351403 * this.component.width, -28686137 * this.component.height, this.component.color * -754160925, 0);
         }

         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line1, dstX, dstY, 5, (byte) 67);
         dstY += 8;
         if(this.component.drawBackground) {
            UrlCodec.toolkit.drawLine(dstX, dstY, dstX + 1886351403 * this.component.width - 1, dstY, this.component.color * -754160925, 0);
         }

         ++dstY;
         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line2, dstX, dstY, 5, (byte) -8);
         dstY += 5;
         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line3, dstX, dstY, 5, (byte) 103);
      }
   }

   @Override
   public void drawTooltipSecondary(boolean flag) {
      MenuOption entry = this.newsLoader.getNewsItemAt(-535774259 * this.component.newsIndex, (byte) -40);
      if(null != entry) {
         int dstX = this.component.chatManager.computeX(this.component.width * 1886351403, client.minFrameWidth * 672526437, -291010778) + this.component.offsetX * -605485525;
         int dstY = this.component.alignment.computeOffsetWithFlag(this.component.height * -28686137, -506358913 * client.minFrameHeight, (byte) 74) + -1232367697 * this.component.offsetY;
         if(this.component.drawBackground) {
            UrlCodec.toolkit.fillRect(dstX, dstY, 1886351403 * this.component.width, -28686137 * this.component.height, this.component.color * -754160925, 0);
         }

         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line1, dstX, dstY, 5, (byte) -22);
         dstY += 8;
         if(this.component.drawBackground) {
            UrlCodec.toolkit.drawLine(dstX, dstY, dstX + 1886351403 * this.component.width - 1, dstY, this.component.color * -754160925, 0);
         }

         ++dstY;
         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line2, dstX, dstY, 5, (byte) 54);
         dstY += 5;
         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line3, dstX, dstY, 5, (byte) 28);
      }
   }

   @Override
   public boolean isReady() {
      // Same readiness check as isAvailable.
      return this.newsLoader.ensureLoaded(-324809870);
   }

   @Override
   public void drawTooltipThird(boolean flag) {
      MenuOption entry = this.newsLoader.getNewsItemAt(-535774259 * this.component.newsIndex, (byte) 44);
      if(null != entry) {
         int dstX = this.component.chatManager.computeX(this.component.width * 1886351403, client.minFrameWidth * 672526437, -291010778) + this.component.offsetX * -605485525;
         int dstY = this.component.alignment.computeOffsetWithFlag(this.component.height * -28686137, -506358913 * client.minFrameHeight, (byte) 7) + -1232367697 * this.component.offsetY;
         if(this.component.drawBackground) {
            UrlCodec.toolkit.fillRect(dstX, dstY, 1886351403 * this.component.width, -28686137 * this.component.height, this.component.color * -754160925, 0);
         }

         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line1, dstX, dstY, 5, (byte) 58);
         dstY += 8;
         if(this.component.drawBackground) {
            UrlCodec.toolkit.drawLine(dstX, dstY, dstX + 1886351403 * this.component.width - 1, dstY, this.component.color * -754160925, 0);
         }

         ++dstY;
         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line2, dstX, dstY, 5, (byte) 30);
         dstY += 5;
         dstY += 12 * this.drawPaddedText(Fonts.textRenderer, entry.line3, dstX, dstY, 5, (byte) 99);
      }
   }

   @Override
   public void start(int dummy) {
      // Forwards to onShow, whose body is empty, so starting draws nothing.
      onShow(dummy);
   }

   public boolean isFinished(byte dummy) {
      // Forwards to isAvailable, so it finishes once the news has loaded.
      return isAvailable(dummy);
   }

   public void setEnabled(boolean flag, short dummy) {
      // Forwards to drawTooltip, so this call draws the panel rather than toggling any state.
      drawTooltip(flag, dummy);
   }

   public void onShow(int value) {
   }

   int drawWrappedText(TextRenderer renderer, String text, int x, int y, int padding) {
      // Same inset and drawText call as drawPaddedText, without the ignored byte.
      return renderer.drawText(text, padding + x, y + padding, 1886351403 * this.component.width - padding * 2, this.component.height * -28686137 - 2 * padding, 1670155143 * this.component.fontColor, -1733298063 * this.component.shadowColor, 0, 0, 0, null, null, null, 0, 0, (byte) 1);
   }

   static final void branchIfLongsEqual(ScriptStack scriptStack, int unused) {
      // Moves objectStackBase down and compares the two longs at the new top. When they are equal,
      // seedValue grows by the int operand found at seedValue's own position, so the branch is an
      // offset from the current position. When they differ, only the stack moves.
      scriptStack.objectStackBase -= -1874518030;
      if(scriptStack.longStack[1 + scriptStack.objectStackBase * -1133706679] == scriptStack.longStack[-1133706679 * scriptStack.objectStackBase]) {
         scriptStack.seedValue += -136342415 * scriptStack.intOperands[154250385 * scriptStack.seedValue];
      }

   }

   static final void pushStaticInt(ScriptStack scriptStack, int unused) {
      scriptStack.intStackPointer += 1623393779;
      // Pushes CircularNodeList.count onto the int stack.
      scriptStack.intStack[scriptStack.intStackPointer * 857676603 - 1] = 1290414485 * CircularNodeList.count;
   }

   // Decodes the loading screen archive first, then waits until every decoded element reports ready.
   public static boolean advanceLoading(int worldId, byte unused) {
      // A request for a different worldId, or a missing state, restarts the sequence at stateStart
      // and records which index is being loaded.
      if(-1864025543 * LoadingScreenConfig.loadedIndex != worldId || ConfigLoader.loadState == null) {
         SceneLoader.resetLoadState(-633381129);
         ConfigLoader.loadState = AwtHost.stateStart;
         LoadingScreenConfig.loadedIndex = worldId * 344495113;
      }

      if(AwtHost.stateStart == ConfigLoader.loadState) {
         byte[] data = PoolNode.archiveCache.readGroupDataSingle(worldId, (byte) 8);
         // While the archive group is not yet available the state stays stateStart, so the next
         // call tries the read again.
         if(data == null) {
            return false;
         }

         RSByteBuffer buffer = new RSByteBuffer(data);
         // The sections are read in a fixed order: settings, resource entries (counted by one
         // unsigned byte), then defaults, spawners, overlays, effect renderers and actors, each
         // counted by readCount. Reordering these reads would misparse everything that follows.
         LocationKey.decodeSettings(buffer, (byte) 84);
         int resourceCount = buffer.readUnsignedByte();
         for(int i = 0; i < resourceCount; ++i) {
            LoadingScreenConfig.resourceQueue.add(new ResourceEntry(buffer), (byte) 74);
         }

         int defaultsCount = buffer.readCount((byte) -51);
         LoadingScreenConfig.gameDefaults = new GameDefaults[defaultsCount];
         for(int i = 0; i < defaultsCount; ++i) {
            LoadingScreenConfig.gameDefaults[i] = new GameDefaults(buffer);
         }

         int spawnerCount = buffer.readCount((byte) 1);
         LoadingScreenConfig.objectSpawners = new ObjectSpawner[spawnerCount];
         for(int i = 0; i < spawnerCount; ++i) {
            LoadingScreenConfig.objectSpawners[i] = new ObjectSpawner(buffer, i);
         }

         int overlayCount = buffer.readCount((byte) 30);
         LoadingScreenConfig.overlays = new OverlayObject[overlayCount];
         for(int i = 0; i < overlayCount; ++i) {
            LoadingScreenConfig.overlays[i] = new OverlayObject(buffer);
         }

         int effectCount = buffer.readCount((byte) 62);
         LoadingScreenConfig.effectRenderers = new EffectRenderer[effectCount];
         for(int i = 0; i < effectCount; ++i) {
            LoadingScreenConfig.effectRenderers[i] = new EffectRenderer(buffer);
         }

         int actorCount = buffer.readCount((byte) 71);
         ActorStore.actors = new ActorBase[actorCount];
         for(int i = 0; i < actorCount; ++i) {
            ActorStore.actors[i] = BufferPool.readTypedComponent(buffer, (byte) -18);
         }

         // Decoding is done, so later calls skip straight to the readiness checks.
         ConfigLoader.loadState = AwtHost.stateData;
      }

      if(AwtHost.stateData == ConfigLoader.loadState) {
         // Every spawner, actor and overlay is asked on every pass, with no early exit once one
         // fails, so each gets polled each time. Effect renderers are not checked.
         boolean allReady = true;
         ObjectSpawner[] spawners = LoadingScreenConfig.objectSpawners;

         int i;
         for(i = 0; i < spawners.length; ++i) {
            ObjectSpawner spawner = spawners[i];
            if(!spawner.isLoaded(857676603)) {
               allReady = false;
            }
         }

         ActorBase[] actors = ActorStore.actors;

         int j;
         for(j = 0; j < actors.length; ++j) {
            ActorBase actor = actors[j];
            if(!actor.isReady(-953880348)) {
               allReady = false;
            }
         }

         OverlayObject[] overlays = LoadingScreenConfig.overlays;
         j = 0;

         while(true) {
            if(j >= overlays.length) {
               if(!allReady) {
                  return false;
               }

               // From here on the method falls to the else branch and returns true without doing
               // any work.
               ConfigLoader.loadState = AwtHost.stateDone;
               return true;
            }

            OverlayObject overlay = overlays[j];
            if(!overlay.isReady(1520615789)) {
               allReady = false;
            }

            ++j;
         }
      } else {
         // Reached for any state other than stateStart or stateData, which includes stateDone.
         return true;
      }
   }

   static final void executeCreateComponent(ScriptStack scriptStack, int unused) {
      scriptStack.intStackPointer -= 677462385;
      ChatManager[] chatManagers = UrlCodec.getStorageModes((byte) -88);
      HorizontalAlignment[] horizontalAlignments = NumberFormatter.getDefaultPriorities(1610673091);
      // Reads eleven ints from the new stack top. The first selects a ChatManager and the second a
      // HorizontalAlignment, each by array index, and the other nine go to initGlobals unchanged
      // in stack order.
      CachedFileProvider.initGlobals(chatManagers[scriptStack.intStack[857676603 * scriptStack.intStackPointer]], horizontalAlignments[scriptStack.intStack[scriptStack.intStackPointer * 857676603 + 1]], scriptStack.intStack[857676603 * scriptStack.intStackPointer + 2], scriptStack.intStack[3 + scriptStack.intStackPointer * 857676603], scriptStack.intStack[scriptStack.intStackPointer * 857676603 + 4], scriptStack.intStack[scriptStack.intStackPointer * 857676603 + 5], scriptStack.intStack[scriptStack.intStackPointer * 857676603 + 6], scriptStack.intStack[857676603 * scriptStack.intStackPointer + 7], scriptStack.intStack[8 + 857676603 * scriptStack.intStackPointer], scriptStack.intStack[9 + scriptStack.intStackPointer * 857676603], scriptStack.intStack[10 + scriptStack.intStackPointer * 857676603], (byte)-35);
   }

   // Maps a packed value (low 6 bits: type, next 2 bits: slot) to its single-bit flag.
   static final int getMaskBit(int value, byte unused) {
      // Example: value 146 gives type 146 & 63 = 18 and slot (146 >> 6) & 3 = 2, so the method
      // returns 4.
      int type = value & 0x3f;
      int slot = value >> 6 & 3;
      // Because slot is masked to two bits it is always 0 to 3, so inside both branches one of the
      // four returns always fires. The final return 0 applies only to types other than 18, 19 and
      // 21.
      if(type == 18) {
         if(slot == 0) {
            return 1;
         }
         if(1 == slot) {
            return 2;
         }
         if(2 == slot) {
            return 4;
         }
         if(slot == 3) {
            return 8;
         }
      } else if(type == 19 || type == 21) {
         if(slot == 0) {
            return 16;
         }
         if(slot == 1) {
            return 32;
         }
         if(slot == 2) {
            return 64;
         }
         if(slot == 3) {
            return 128;
         }
      }
      return 0;
   }

   static final void pushEntryFlag(ScriptStack scriptStack, byte unused) {
      int index = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
      // Pushes 1 only when gameMode is 2, the index is below friendCount and that friend's
      // referred flag is set; every other case pushes 0.
      if(2 == client.gameMode * -1538747589 && index < client.friendCount * 1674655335) {
         scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = client.friends[index].referred ? 1 : 0;
      } else {
         scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
      }
   }

   static final void invokeClientAction(ScriptStack scriptStack, int unused) {
      // The script stack is not touched; the call only triggers the client action.
      ClientActions.trigger(477197045);
   }

   static final void pushPoolValue(ScriptStack scriptStack, int unused) {
      // Pushes ClientSettings.trackedValue onto the int stack.
      scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = -2059230861 * ClientSettings.trackedValue;
   }

   public static void flushPendingAction(int unused) {
      // Acts only when the pending id is not -1. It runs that action with -1 for both positions
      // and false, then stores a fixed value in pendingId.
      if(-1787919777 * PendingAction.pendingId != -1) {
         ActionRunner.execute(PendingAction.pendingId * -1787919777, -1, -1, false, -1438978098);
         PendingAction.pendingId = 617195105;
      }
   }
}

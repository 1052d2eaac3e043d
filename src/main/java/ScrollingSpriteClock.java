/**
 * Draws a clock whose sections are tiled from a sprite that scrolls with the tick count, and
 * handles pointer and key input for the right-click style menu. processMenuClick first sorts
 * menuList entries into two lists by action code and picks up to three shortcut entries. It then
 * takes the position of the next pointer event, or the mouse snapshot when there is none. With the
 * menu open, it hit-tests the submenu, the flat rows or the grouped rows and dispatches the chosen
 * entry. With the menu closed, it maps the three input checks to opening the menu or running a
 * shortcut entry. The state it reads and writes lives in static fields, mainly CameraState, so the
 * order of these steps matters within a call.
 */
public class ScrollingSpriteClock extends SpriteClock {
    /**
     * Every section method reads this sprite's width and uses it as the modulo divisor, so it must
     * be set and must have nonzero width before drawing, or % throws ArithmeticException.
     */
    AbstractCanvas sprite;
   ScrollingSpriteClock(Archive archive, Archive secondaryArchive, ScrollingSpriteClockStyle style) {
      super(archive, secondaryArchive, style);
   }

   @Override
   void drawSection(int x, int y, int width, int height) {
      int spriteWidth = sprite.getWidth();
      // The sprite scrolls with time and wraps at its own width.
      int offset = (-637691283 * super.style.scrollSpeed * Clock.getTicks((short) 24344) / 10) % spriteWidth;
      sprite.drawTiled(x - spriteWidth + offset, y, spriteWidth + width - offset, height);
   }

   @Override
   void drawProgressSection(int x, int y, int width, int height) {
      int spriteWidth = sprite.getWidth();
      // Same scroll formula and tiling rectangle as drawSection.
      int offset = (-637691283 * super.style.scrollSpeed * Clock.getTicks((short) 14093) / 10) % spriteWidth;
      sprite.drawTiled(x - spriteWidth + offset, y, spriteWidth + width - offset, height);
   }

   @Override
   void drawRemainingSection(int x, int y, int width, int height, int dummy) {
      int spriteWidth = sprite.getWidth();
      // Same scroll formula and tiling rectangle as drawSection.
      int offset = (-637691283 * super.style.scrollSpeed * Clock.getTicks((short) 16340) / 10) % spriteWidth;
      sprite.drawTiled(x - spriteWidth + offset, y, spriteWidth + width - offset, height);
   }

   static void processMenuClick(int dummy) {
      // All the work below runs only while this window id term is negative.
      if (client.activeWindowId * -551446373 < 0) {
         // The ascent and descent of these metrics set the row hit boxes in compact mode.
         RenderContext metrics = ResourceCache.selectActiveBuffer((byte) -90);
         if (!CameraState.selectOpen)
            CameraState.reversedMenu = (-1 != -554229713 * CameraState.menuSelectedIndex) && (1213365523 * CameraState.menuCount >= (-554229713 * CameraState.menuSelectedIndex)) || (231873195 * CameraState.menuRowSpacing * (1213365523 * CameraState.menuCount) + (CameraState.compactRows ? 26 : 22) > 683385569 * ScreenSize.canvasHeight);
         // The drawers read whether the rows are grouped under these names.
         CameraState.useSortedList = CameraState.useFlatList = CameraState.reversedMenu;
         CameraState.menuListA.clear((byte) 17);
         CameraState.menuListB.clear((byte) -126);
         // Entries with action codes under 1000 are unlinked from menuList as the walk passes
         // them. Entries with codes of 1000 or more are left in menuList.
         for (MenuEntry entry = (MenuEntry) CameraState.menuList.first((byte) 119); entry != null; entry = (MenuEntry) CameraState.menuList.next((byte) -38)) {
            int action = -810816209 * entry.action;
            if (action < 1000) {
               entry.unlink(-448539);
               // These actions are moved into the second list, the rest into the first.
               if ((action == 59) || (action == 2) || (action == 8) || (action == 17) || (action == 15) || (action == 16) || (action == 58))
                  CameraState.menuListB.addLast(entry, (byte) 25);
               else
                  CameraState.menuListA.addLast(entry, (byte) 11);
            }
         }
         CameraState.menuListA.appendAll(CameraState.menuList, (byte) -98);
         CameraState.menuListB.appendAll(CameraState.menuList, (byte) -72);
         // Shortcut entries are set only with more than one entry, so with one entry or none all
         // three are null. firstEntry skips one entry when the account is locked and there are
         // more than two entries. secondEntry is always the last entry, the top row.
         if (1213365523 * CameraState.menuCount > 1) {
            if (SoundDefinitionRef.isAccountLocked((short) 499) && 1213365523 * CameraState.menuCount > 2)
               Native.firstEntry = (MenuEntry)CameraState.menuList.head.previous.previous;
            else
               Native.firstEntry = (MenuEntry)CameraState.menuList.head.previous;
            MenuSecondEntry.secondEntry = (MenuEntry)CameraState.menuList.head.previous;
            if (CameraState.menuCount * 1213365523 > 2)
               MenuThirdEntry.thirdEntry = (MenuEntry)MenuSecondEntry.secondEntry.previous;
            else
               MenuThirdEntry.thirdEntry = null;
         } else {
            Native.firstEntry = null;
            MenuSecondEntry.secondEntry = null;
            MenuThirdEntry.thirdEntry = null;
         }
         // A queued pointer event takes priority for the position. Otherwise the current mouse
         // snapshot is used, and click stays null for the canInteract checks.
         PointerEvent click = (PointerEvent) client.clientEntries.nextForward((byte) 100);
         int mouseX;
         int mouseY;
         if (click != null) {
            mouseX = click.getX(-93326640);
            mouseY = click.getY(-2003709725);
         } else {
            mouseX = client.mouse.getSnapshotXOf(-161957390);
            mouseY = client.mouse.getSnapshotYOf(260715505);
         }
         if (CameraState.selectOpen) {
            // This branch is for an input that matches actionA while the menu is open. All other
            // input takes the hover path below.
            if (CircularNodeList.canInteract(TextureTables.tables.actionA, click, 1071016316)) {
               // The submenu box test is inclusive on all four edges and has no margin, unlike the
               // hover test further down.
               if (CameraState.activeGroup != null && mouseX >= -2106890871 * WorldEntity.subMenuX && mouseX <= -2106890871 * WorldEntity.subMenuX + 1515517317 * ClientRuntimeException.subMenuWidth && mouseY >= -619631993 * MenuOrigin.menuOriginY && mouseY <= MenuOrigin.menuOriginY * -619631993 + -430856589 * VarpStore.pendingCount) {
                  int row = -1;
                  // There is no break, so if hit boxes overlap the last matching row wins.
                  // Non-compact example: origin 100, spacing 15 and index 2 give rowY 161, which
                  // matches mouseY 149 to 163.
                  for (int index = 0; index < CameraState.activeGroup.size * -750488055; index++) {
                     if (CameraState.compactRows) {
                        int rowY = MenuOrigin.menuOriginY * -619631993 + index * (CameraState.menuRowSpacing * 231873195) + (20 + 498122247 * metrics.ascent + 1);
                        if (mouseY > rowY - 498122247 * metrics.ascent - 1 && mouseY < rowY + -1087403881 * metrics.descent)
                           row = index;
                     } else {
                        int rowY = MenuOrigin.menuOriginY * -619631993 + 231873195 * CameraState.menuRowSpacing * index + 31;
                        if (mouseY > rowY - 13 && mouseY < rowY + 3)
                           row = index;
                     }
                  }
                  if (-1 != row) {
                     int position = 0;
                     NodeQueueIterator iterator = new NodeQueueIterator(CameraState.activeGroup.entries);
                     // Steps through the group's entries, counting positions until the count
                     // equals the hit row.
                     for (MenuEntry entry = (MenuEntry) iterator.first(388348708); entry != null; entry = (MenuEntry) iterator.next()) {
                        if (row == position) {
                           MenuActions.dispatchPendingAction(entry, mouseX, mouseY, -1189378881);
                           break;
                        }
                        position++;
                     }
                  }
                  // The client state is reset after any activation inside the submenu box, whether
                  // or not a row was hit.
                  RegionMapping.resetClientState(-1702189145);
               } else {
                  if (mouseX >= -1709647679 * MenuPosition.menuX && mouseX <= -340327661 * ViewportSize.menuWidth + -1709647679 * MenuPosition.menuX && mouseY >= -1924646847 * CameraState.secondaryOriginY && mouseY <= -1924646847 * CameraState.secondaryOriginY + 184956947 * AbstractRenderer.secondaryHeight) {
                     // Flat layout: rows are laid out bottom-up, so list position 0 lands in the
                     // lowest row through the (count - 1 - index) term. Example: with 3 entries,
                     // index 0 takes slot 2. This matches secondEntry, the last entry, being the
                     // top row.
                     if (!CameraState.reversedMenu) {
                        int row = -1;
                        for (int index = 0; index < 1213365523 * CameraState.menuCount; index++) {
                           if (CameraState.compactRows) {
                              int rowY = -1924646847 * CameraState.secondaryOriginY + 20 + 498122247 * metrics.ascent + 1 + 231873195 * CameraState.menuRowSpacing * (1213365523 * CameraState.menuCount - 1 - index);
                              if (mouseY > rowY - 498122247 * metrics.ascent - 1 && mouseY < -1087403881 * metrics.descent + rowY)
                                 row = index;
                           } else {
                              int rowY = -1924646847 * CameraState.secondaryOriginY + 31 + 231873195 * CameraState.menuRowSpacing * (1213365523 * CameraState.menuCount - 1 - index);
                              if (mouseY > rowY - 13 && mouseY < 3 + rowY)
                                 row = index;
                           }
                        }
                        if (row != -1) {
                           int position = 0;
                           NodeListIterator iterator = new NodeListIterator(CameraState.menuList);
                           // Iteration starts at the head of menuList, so position counts from the
                           // first entry, which is drawn lowest.
                           for (MenuEntry entry = (MenuEntry) iterator.nextBufferFromStart(1230303079); entry != null; entry = (MenuEntry) iterator.next()) {
                              if (position == row) {
                                 MenuActions.dispatchPendingAction(entry, mouseX, mouseY, 1775448475);
                                 break;
                              }
                              position++;
                           }
                        }
                        // As with the submenu, a click anywhere inside the main box resets the
                        // client state even when no row matched.
                        RegionMapping.resetClientState(-1734112425);
                     } else {
                        int row = -1;
                        // Reversed layout: each row is one entry group, laid out top-down over
                        // menuPageCount rows, and the first matching row wins.
                        for (int index = 0; index < -952154167 * CameraState.menuPageCount; index++) {
                           if (CameraState.compactRows) {
                              int rowY = -1924646847 * CameraState.secondaryOriginY + 20 + 498122247 * metrics.ascent + 1 + 231873195 * CameraState.menuRowSpacing * index;
                              if (mouseY > rowY - 498122247 * metrics.ascent - 1 && mouseY < -1087403881 * metrics.descent + rowY) {
                                 row = index;
                                 break;
                              }
                           } else {
                              int rowY = -1924646847 * CameraState.secondaryOriginY + 31 + 231873195 * CameraState.menuRowSpacing * index;
                              if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                 row = index;
                                 break;
                              }
                           }
                        }
                        if (row != -1) {
                           int position = 0;
                           NodeQueueIterator iterator = new NodeQueueIterator(CameraState.entryGroups);
                           for (EntryGroup group = (EntryGroup) iterator.first(1129126555); group != null; group = (EntryGroup) iterator.next()) {
                              if (row == position) {
                                 // The entry dispatched is the group's first entry, head.next. The
                                 // client state is reset only when a group exists at the hit
                                 // position.
                                 MenuActions.dispatchPendingAction((MenuEntry) group.entries.head.next, mouseX, mouseY, -519570794);
                                 RegionMapping.resetClientState(-1236590429);
                                 break;
                              }
                              position++;
                           }
                        }
                     }
                  }
               }
            } else {
               // Hover path: both boxes are tested with a 10-pixel margin, so the pointer can
               // drift slightly outside without closing anything.
               boolean insideGroup = false;
               if (CameraState.activeGroup != null) {
                  if (mouseX >= -2106890871 * WorldEntity.subMenuX - 10 && mouseX <= -2106890871 * WorldEntity.subMenuX + ClientRuntimeException.subMenuWidth * 1515517317 + 10 && mouseY >= -619631993 * MenuOrigin.menuOriginY - 10 && mouseY <= MenuOrigin.menuOriginY * -619631993 + -430856589 * VarpStore.pendingCount + 10)
                     insideGroup = true;
                  else
                     Tooltip.resetTooltip(1164679381);
               }
               if (!insideGroup) {
                  // This test runs only when the pointer is not near the open submenu.
                  if (mouseX >= -1709647679 * MenuPosition.menuX - 10 && mouseX <= -1709647679 * MenuPosition.menuX + ViewportSize.menuWidth * -340327661 + 10 && mouseY >= CameraState.secondaryOriginY * -1924646847 - 10 && mouseY <= -1924646847 * CameraState.secondaryOriginY + AbstractRenderer.secondaryHeight * 184956947 + 10) {
                     // Only the grouped layout reacts to hover. The flat layout does nothing until
                     // a click.
                     if (CameraState.reversedMenu) {
                        int row = -1;
                        int rowTop = -1;
                        for (int index = 0; index < -952154167 * CameraState.menuPageCount; index++) {
                           if (CameraState.compactRows) {
                              int rowY = -1924646847 * CameraState.secondaryOriginY + 20 + 498122247 * metrics.ascent + 1 + 231873195 * CameraState.menuRowSpacing * index;
                              if (mouseY > rowY - 498122247 * metrics.ascent - 1 && mouseY < -1087403881 * metrics.descent + rowY) {
                                 row = index;
                                 // rowTop is the top edge of the hovered row, worked out the same
                                 // way as the hit box, and it is handed to applyGroupAction.
                                 rowTop = rowY - 498122247 * metrics.ascent - 1;
                                 break;
                              }
                           } else {
                              int rowY = -1924646847 * CameraState.secondaryOriginY + 31 + 231873195 * CameraState.menuRowSpacing * index;
                              if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                 row = index;
                                 rowTop = rowY - 13;
                                 break;
                              }
                           }
                        }
                        if (-1 != row) {
                           int position = 0;
                           NodeQueueIterator iterator = new NodeQueueIterator(CameraState.entryGroups);
                           for (EntryGroup group = (EntryGroup) iterator.first(1374819165); group != null; group = (EntryGroup) iterator.next()) {
                              if (row == position) {
                                 // Groups with a single entry get no group action.
                                 if (group.size * -750488055 > 1)
                                    ItemDefinition.applyGroupAction(group, rowTop, 1440484042);
                                 break;
                              }
                              position++;
                           }
                        }
                     }
                  } else
                     RegionMapping.resetClientState(-679617513);
               }
            }
         } else {
            // Menu closed: the three input checks are evaluated together, and the priority among
            // them is set below.
            boolean firstAction = CircularNodeList.canInteract(TextureTables.tables.actionB, click, 340134070);
            boolean thirdAction = CircularNodeList.canInteract(TextureTables.tables.actionC, click, -1796579705);
            boolean openMenu = CircularNodeList.canInteract(TextureTables.tables.actionD, click, -1274586906);
            // When this condition holds, either shortcut input opens the menu instead of running
            // its entry.
            if ((firstAction || thirdAction) && ((client.typeFiveVarpValue * 50798579 == 1 && 1213365523 * CameraState.menuCount > 2) || PackedEnum.isLoginReady((byte) 0)))
               openMenu = true;
            // Opening takes priority over both shortcuts, and the third shortcut takes priority
            // over the first. An empty menu is never opened.
            if (openMenu && 1213365523 * CameraState.menuCount > 0) {
               if (client.pendingAction == null && (-1349145153 * client.pendingStage == 0))
                  EffectStateA.openMenuAt(mouseX, mouseY, 427191415);
               else
                  CameraState.selectState = -461053082;
            } else if (thirdAction) {
               if (MenuThirdEntry.thirdEntry != null)
                  MenuActions.dispatchPendingAction(MenuThirdEntry.thirdEntry, mouseX, mouseY, 400751939);
            } else if (firstAction) {
               if (Native.firstEntry != null) {
                  // A busy client stores the first entry as pending and does not dispatch it now.
                  boolean busy = client.pendingAction != null || (-1349145153 * client.pendingStage > 0);
                  if (busy) {
                     CameraState.selectState = 1916957107;
                     PendingMenuState.pendingEntry = Native.firstEntry;
                  } else
                     MenuActions.dispatchPendingAction(Native.firstEntry, mouseX, mouseY, 145346866);
               } else if (client.hasPendingInput)
                  Clock3.dispatchPendingEntry(407661801);
            }
            // This runs after the branches above, so it sees state left by any dispatch. The
            // deferred state set above survives, because the condition that caused the deferral
            // fails this test.
            if (client.pendingAction == null && (-1349145153 * client.pendingStage == 0)) {
               CameraState.selectState = 0;
               PendingMenuState.pendingEntry = null;
            }
         }
      }
   }

   static final void runCommandString(ScriptStack stack, int dummy) {
      // Pops one string from the object stack and adds it to the ignore list as a temporary entry.
      String string = (String) (stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583]);
      FriendIgnoreList.addIgnore(string, true, -1342552965);
   }
}

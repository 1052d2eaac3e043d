/**
 * Static script operations that pop or push values on a ScriptStack and act on a
 * LocationDefinition, taken either from the active frame or passed in, plus helpers that clear
 * caches and timers. The alternate frame is used whenever altFrameActive is set. resetClientState
 * runs only while UrlCodec.connection is non-null and nulls it at the end. The class keeps no
 * state of its own.
 */
public abstract class ScriptOpHelper {

    ScriptOpHelper() {}

    static void clearCaches(int unused) {
        LocationDefinition.modelCache.releaseCompletedNodes(-150673119);
        LocationDefinition.sceneCache.releaseCompletedNodes(-150673119);
        LocationDefinition.rangeCache.releaseCompletedNodes(-150673119);
        LocationDefinition.spotCache.releaseCompletedNodes(-150673119);
    }

    static final void invokeWithTarget(ScriptStack stack, int unused) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition target = frame.location;
        WidgetEntries entries = frame.widgets;
        RegionMapping.popIntToField(target, entries, stack, (byte) -12);
    }

    static final void setStringField(LocationDefinition target, WidgetEntries entries, ScriptStack stack, int unused) {
        // Pops one string; when a trigger list is marked, its last character is dropped before the
        // arguments are read.
        String text = (String)stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        if (AlphaRectRenderer.parseTriggerList(text, stack, 83930857) != null) {
            text = text.substring(0, text.length() - 1);
        }

        // The handler is built from the trimmed text and the remaining stack arguments, and only
        // then is scriptsDecoded marked.
        target.targetHandler = QueueIterator.popArgs(text, stack, -1895827527);
        target.scriptsDecoded = true;
    }

    static void resetClientState(int unused) {
        if (UrlCodec.connection != null) {
            // Login state and the cache pool are reset while the world is suspended.
            client.world.suspend(2135679154);
            ScriptOpHelperSub.resetLoginState((byte)1);
            ConditionCatalog.clear(-679211302);
            SocketStream.clearCachePool(-1478863058);
            client.world.resume(1906415815);
            DisplayModeSetter.clearCaches(-1197445676);
            Definition2.clearDefinitions(false, 1791681071);
            SyncChannel.clearCaches((byte)12);
            CacheableNode.resetGameState(true, 582916528);
            TooltipPanel.clearPendingTarget(-337067229);
            IntRangeTable.notifyListeners(1948569058);

            for(int index = 0; index < client.componentPacketSenders.length; ++index) {
                PacketSender sender = client.componentPacketSenders[index];
            }

            // The npcArray scan is fixed at 2048 entries and clears the slots of every non-null
            // actor; the next loop does the same for actors held in npcNodes.
            for(int index = 0; index < 2048; ++index) {
                Player actor = client.npcArray[index];
                if (actor != null) {
                    for(int slot = 0; slot < actor.slots.length; ++slot) {
                        actor.slots[slot] = null;
                    }
                }
            }

            for(int index = 0; index < -1503550679 * client.npcCount; ++index) {
                Player player = (Player)client.npcNodes[index].value;
                if (player != null) {
                    for(int slot = 0; slot < player.slots.length; ++slot) {
                        player.slots[slot] = null;
                    }
                }
            }

            client.scriptCache.clearAll((byte)0);
            // Nulling the connection after closing it makes a repeated call skip the whole reset.
            UrlCodec.connection.close(1182798559);
            UrlCodec.connection = null;
        }
    }

    static final void pushAnInt(ScriptStack stack, int unused) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition target = frame.location;
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = target.value * 687703943;
    }

    /**
     * The result is true only for opcodes 17 to 22 and 1004, so opcode 23 gives false.
     */
    static boolean isInventoryOp(int opcode, int unused) {
        return 18 == opcode || 19 == opcode || 20 == opcode || 21 == opcode || 22 == opcode || 1004 == opcode || 17 == opcode;
    }

    static final void resetTimers(int unused) {
        AppFlags.startTime = 7058925540026311493L;
        AppFlags.elapsedTime = 0L;
        AppFlags.tickCount = 1311877123;
    }

    static final void pushByteField(ScriptStack stack, int unused) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.context.byteValue;
    }

    /**
     * The value is popped before the index, so the index was pushed first, and it is 1-based: a
     * pushed 1 writes slot 0.
     */
    static final void setIntArrayElement(LocationDefinition target, ScriptStack stack, int unused) {
        int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] - 1;
        if (target.modelKind * 1461600433 != 6 && 1461600433 * target.modelKind != 2) {
            throw new RuntimeException("");
        } else {
            ObjectDefinition4 definition = ObjectLoaderHolder.loader.getDefinition(475904177 * target.modelIdent, (byte)10);
            if (target.modelBuffer == null) {
                target.modelBuffer = new ModelBuffer(definition, target.modelKind * 1461600433 == 6);
            }

            // A fresh key is set before the bounds check, so a call that throws for a bad index
            // has still replaced the key.
            target.modelBuffer.key = 7784618002248279585L * UidGenerator.nextUid(-1659853539);
            if (definition.retextureTargets != null && index >= 0 && index < definition.retextureTargets.length) {
                // The cast to short truncates, so a value of 70000 stores 4464.
                target.modelBuffer.retextures[index] = (short)value;
                RequestQueue.markVisible(target, 1465104083);
            } else {
                throw new RuntimeException("");
            }
        }
    }

    /**
     * An id with no entry does nothing; otherwise paused is flipped and its new value passed to
     * toggleMuteState.
     */
    public static void toggleFlag(int id, int unused) {
        SceneEntry node = (SceneEntry) SceneEntryManager.entries.findNode(id);

        if (node != null) {
            node.paused = !node.paused;
            node.media.toggleMuteState(node.paused, -2011908475);
        }
    }
}

/**
 * The npc model overrides an interface component edits from scripts: meshes, recolours, retextures.
 */
public class ModelBuffer extends ModelCustomization {

    /**
     * primary chooses whether mesh ids come from the definition's modelIds or secondaryModelIds,
     * and the chosen array must be non-null. Recolour and retexture targets are copied only when
     * the definition has them.
     */
    public ModelBuffer(ObjectDefinition4 definition, boolean primary) {
        if (primary) {
            this.modelIds = new int[definition.modelIds.length];
            // Each array is a new copy, so edits through this buffer never reach the definition.
            System.arraycopy(definition.modelIds, 0, this.modelIds, 0, this.modelIds.length);
        } else {
            this.modelIds = new int[definition.secondaryModelIds.length];
            System.arraycopy(definition.secondaryModelIds, 0, this.modelIds, 0, this.modelIds.length);
        }
        if (definition.recolorTargets != null) {
            this.recolors = new short[definition.recolorTargets.length];
            System.arraycopy(definition.recolorTargets, 0, this.recolors, 0, this.recolors.length);
        }

        if (definition.retextureTargets != null) {
            this.retextures = new short[definition.retextureTargets.length];
            System.arraycopy(definition.retextureTargets, 0, this.retextures, 0, this.retextures.length);
        }

    }

    public ModelBuffer(long packedId, int[] faceColors, short[] faceTextures, short[] faceAlphas) {
        // The packed id and per-face arrays go straight to ModelCustomization.
        super(packedId, faceColors, faceTextures, faceAlphas);
    }

    // Pushes client.sessionId onto the stack as two ints, high word first
    static final void pushLongPair(ScriptStack stack, int dummy) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) (5353397914186190027L * client.sessionId >> 32);
        // The int cast keeps the low 32 bits, so this push is the lower half of the same session
        // value.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int) (5353397914186190027L * client.sessionId & ~0L);
    }

    static void drawDebugOverlay(int offsetX, int offsetY, LocationDefinition entryPoint, int dummy) {
        offsetX += entryPoint.offsetX * -712446247;
        offsetY += 15;
        if (client.displayFps) {
            int textColor = -256;
            // The frame rate is drawn in a second colour when it falls below 20.
            if (-661633915 * client.measuredFrameRate < 20) {
                textColor = -65536;
            }
            StartupUtil.textRenderer.drawText("Fps:" + -661633915 * client.measuredFrameRate, offsetX, offsetY, textColor, -1, 603936963);
            offsetY += 15;
            Runtime runtime = Runtime.getRuntime();
            long totalMemory = runtime.totalMemory() / 1024L;
            // Figures are in kilobytes. The first printed number is total minus free, shown
            // against the total, and it switches colour above 262144k.
            long freeMemory = totalMemory - runtime.freeMemory() / 1024L;
            int memoryColor = -256;
            if (freeMemory > 262144L) {
                memoryColor = -65536;
            }
            StartupUtil.textRenderer.drawText("Mem:" + freeMemory + "/" + totalMemory + "k", offsetX, offsetY, memoryColor, -1, -909067626);
            offsetY += 15;
            long ping = client.connection.writer.getPing(65280);
            String pingText = "N/A";
            // A ping of -1 shows as N/A. Above 500 ms the figure is wrapped in two colour tags
            // from FileChooserThread.
            if (ping != -1L) {
                pingText = ping + "ms";
                if (ping > 500L) {
                    pingText = FileChooserThread.toColorTag(16711680, 811863256) + pingText + FileChooserThread.toColorTag(16776960, 811863256);
                }
            }
            StartupUtil.textRenderer.drawText("Game: In:" + 882642703 * client.connection.peakBytes + "B/s " + "Out:" + -292809787 * client.connection.bytesLastTick + "B/s " + "Ping:" + pingText, offsetX, offsetY, -256, -1, 177555520);
            offsetY += 15;
            // The lobby line repeats the same ping formatting for client.lobbyConnection.
            ping = client.lobbyConnection.writer.getPing(65280);
            pingText = "N/A";
            if (-1L != ping) {
                pingText = ping + "ms";
                if (ping > 500L) {
                    pingText = FileChooserThread.toColorTag(16711680, 811863256) + pingText + FileChooserThread.toColorTag(16776960, 811863256);
                }
            }


            StartupUtil.textRenderer.drawText("Lobby: In:" + 882642703 * client.lobbyConnection.peakBytes + "B/s " + "Out:" + -292809787 * client.lobbyConnection.bytesLastTick + "B/s " + "Ping:" + pingText, offsetX, offsetY, -256, -1, -688583990);
            offsetY += 15;
            // The toolkit's off-heap figure is converted to kilobytes and switches colour above
            // 65536k.
            int offHeap = UrlCodec.toolkit.za() / 1024;
            StartupUtil.textRenderer.drawText("Offheap:" + offHeap + "k", offsetX, offsetY, offHeap > 65536 ? -65536 : -256, -1, -1547625371);
            offsetY += 15;
            int totalSize = 0;
            int cachedBytes = 0;
            int cachedCount = 0;

            // Sizes, cached bytes and counts are summed over every non-null archive.
            for (int cacheIndex = 0; cacheIndex < CameraState.cacheArchives.length; cacheIndex++) {
                if (CameraState.cacheArchives[cacheIndex] != null) {
                    totalSize += CameraState.cacheArchives[cacheIndex].getSize(-531341441);
                    cachedBytes += CameraState.cacheArchives[cacheIndex].getCachedBytes(2024102687);
                    cachedCount += CameraState.cacheArchives[cacheIndex].getCachedCount(-1517852598);
                }
            }
            int cachePercent = cachedCount * 100 / totalSize;
            // cacheEntries is scaled by 10000 rather than 100, keeping two extra digits, and goes
            // to formatLongGrouped with 2. cachePercent, a plain percentage from the counts,
            // follows in parentheses.
            int cacheEntries = cachedBytes * 10000 / totalSize;
            String cacheText = "Cache:" + NumberFormatter.formatLongGrouped(cacheEntries, 2, true, Language.EN) + "% (" + cachePercent + "%)";
            Pathfinder.boldFont.drawText(cacheText, offsetX, offsetY, -256, -1, -637975983);
            offsetY += 12;
        }
    }

    public static void enqueueMessage(int dummy0, int maxSize, String sender, String clanName, String message, String forumMessage, String iconPath, int authenticated, int dummy2) {
        // Keeps the 100 latest entries with the newest at index 0. The object at 99 is taken out,
        // the rest shift down one, and that object is reused for the new message when it exists,
        // so a full history allocates nothing.
        ItemDefinition recycled = ChatHistory.entries[99];
        for (int i = 99; i > 0; i--) {
            ChatHistory.entries[i] = ChatHistory.entries[i - 1];
        }
        if (recycled == null) {
            recycled = new ItemDefinition(dummy0, maxSize, sender, clanName, message, iconPath, authenticated, forumMessage);
        } else {
            recycled.update(dummy0, maxSize, sender, clanName, message, iconPath, authenticated, forumMessage, (byte) 0);
        }
        ChatHistory.entries[0] = recycled;
        ChatHistory.entryCount += 1989642497;
        client.lastChatCycle = client.gameCycle * -613740247;
    }

    public static boolean isValidMode(int mode, byte dummy) {
        // Only modes 0 and 2 are accepted; every other value, negative ones included, returns
        // false.
        if (mode != 0 && 2 != mode) {
            return false;
        } else {
            return true;
        }
    }

}

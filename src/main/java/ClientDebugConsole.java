/*
 * Builds, caches and shapes flat three-ring models, and dispatches debug console commands. The
 * console dispatch runs in stages: local commands first, then developer-only commands unless the
 * environment is LIVE and the staff level is below 2, and finally forwarding to the server when
 * the game state is 1 or 8. Each read or write of the shared modelCache happens inside a
 * synchronized block on that cache, so ring models built on different threads stay consistent. The
 * remaining static helpers cover a script-stack array-length op, base-37 decoding, camera
 * pitch/yaw/zoom easing and archive setup.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ClientDebugConsole {
    static ResourceCache modelCache;
    public static int sharedCounter;

    /**
     * Any attempt to instantiate throws, so the class is used only through its static members.
     */
    ClientDebugConsole() throws Throwable {
        throw new Error();
    }

    /**
     * Returns null when sourceModel is null. Otherwise it fetches or builds a cached ring model
     * and returns a transformed copy fitted to sourceModel's extents. The ignored parameter is
     * never read.
     */
    public static Model createRingModel(Renderer renderer, int ignored, int pitch, int yaw, int roll, int style, Model sourceModel,
            int colourA, int colourB, int shadeA, int shadeB, AnimationState animationState) {
        if(sourceModel == null) {
            return null;
        } else {
            int flags = 2055;
            // Animated requests add the state's flags and clear the 512 bit, so they ask the
            // renderer for a different flag set than static ones.
            if(animationState != null) {
                flags |= animationState.getFlagsAlt(408544518);
                flags &= ~512;
            }

            // Key mixes both colours with the shades and style; the low part is computed in int arithmetic
            long cacheKey = ((long) colourB << 48) + (((long) colourA << 32) + ((shadeA << 16) + style + (shadeB << 24)));
            Model model;
            synchronized(modelCache) {
                model = (Model) modelCache.getCached(cacheKey);
            }

            // The model is rebuilt when nothing is cached or when maskFlags reports a nonzero
            // result for the cached model's flags. In the rebuild case the new model is made with
            // the requested flags merged with the cached ones, then stored under the same key.
            if(model == null || renderer.maskFlags(model.m(), flags) != 0) {
                if(model != null) {
                    flags = renderer.mergeFlags(flags, model.m());
                }

                int count;
                // Each style picks the number of points per ring, so style 1 gives 9 and any value
                // outside 1 to 4 (including 0 or negatives) gives 21.
                if(style == 1) {
                    count = 9;
                } else if(2 == style) {
                    count = 12;
                } else if(style == 3) {
                    count = 15;
                } else if(style == 4) {
                    count = 18;
                } else {
                    count = 21;
                }

                int layers = 3;
                int[] radii = new int[] {64, 96, 128};
                // Sizes follow from the fan layout: one centre vertex plus count per ring, and
                // count triangles for the inner ring plus 2*count for each outer ring. For count 9
                // this is 1+27 = 28 vertices and 9+18+18 = 45 = 9*3*2-9 triangles.
                MeshData builder = new MeshData(1 + layers * count, count * layers * 2 - count, 0);
                int centreVertex = builder.addVertex(0, 0, 0);
                int[][] ringVertices = new int[layers][count];

                for(int ring = 0; ring < layers; ring++) {
                    int radius = radii[ring];
                    int radiusZ = radii[ring];

                    for(int i = 0; i < count; i++) {
                        // Angles step evenly from 0 up to just below 16384. For count 9 the point
                        // i=1 gets 16384/9 = 1820. The products with the tables are shifted right
                        // by 14 to scale them back to the radius.
                        int angle = (i << 14) / count;
                        int x = AngleTables.sinTable[angle] * radius >> 14;
                        int z = radiusZ * AngleTables.cosTable[angle] >> 14;
                        ringVertices[ring][i] = builder.addVertex(x, 0, z);
                    }
                }

                for(int ring = 0; ring < layers; ring++) {
                    // Brightness is taken at the middle of each ring's band, so with 3 layers the
                    // rings get 42, 128 and 213, and reverseBrightness 214, 128 and 43. The inner
                    // ring therefore leans toward colourA and shadeA, the outer ring toward
                    // colourB and shadeB.
                    int brightness = (ring * 256 + 128) / layers;
                    int reverseBrightness = 256 - brightness;
                    // Weighted average of the two shades, divided by 256 through the shift. For
                    // ring 1 (brightness 128) it is the plain midpoint of shadeA and shadeB.
                    byte shade = (byte) (shadeB * brightness + reverseBrightness * shadeA >> 8);
                    // Blends the two packed colours component by component
                    short brightenedColour = (short) ((brightness * (colourB & 0xfc00) + (colourA & 0xfc00) * reverseBrightness & 0xfc0000) + ((colourA & 0x380) * reverseBrightness + (colourB & 0x380) * brightness & 0x38000) + (brightness * (colourB & 0x7f) + (colourA & 0x7f) * reverseBrightness & 0x7f00) >> 8);

                    // Ring 0 is a fan of single triangles from the centre. Each outer ring joins
                    // to the ring inside it with two triangles per segment. The modulo wraps the
                    // last segment back to point 0, which closes the ring.
                    for(int i = 0; i < count; i++) {
                        if(ring == 0) {
                            builder.addTriangle(centreVertex, ringVertices[0][(1 + i) % count], ringVertices[0][i], (byte) 1, (byte) -1, brightenedColour, shade, (short) -1);
                        } else {
                            builder.addTriangle(ringVertices[ring - 1][i], ringVertices[ring - 1][(i + 1) % count], ringVertices[ring][(1 + i) % count], (byte) 1, (byte) -1, brightenedColour, shade, (short) -1);
                            builder.addTriangle(ringVertices[ring - 1][i], ringVertices[ring][(1 + i) % count], ringVertices[ring][i], (byte) 1, (byte) -1, brightenedColour, shade, (short) -1);
                        }
                    }
                }

                // The new model is cached under the same key it was looked up by, so a later call
                // with equal colours, shades and style finds it.
                model = renderer.createModel(builder, flags, ModeEntry.unusedCounter * 720604003, 64, 768);
                synchronized(modelCache) {
                    modelCache.put(model, cacheKey);
                }
            }

            // The four values read from sourceModel are used below as minX, maxX, minZ and maxZ,
            // giving half-extents and a midpoint. For example, minX -100 and maxX 300 give a
            // half-extent of 200 and a centre of 100.
            int minX = sourceModel.RA();
            int maxX = sourceModel.ya();
            int minZ = sourceModel.AA();
            int maxZ = sourceModel.ha();
            // Both branches transform the result of copy rather than the cached instance itself.
            // The animated branch also passes that copy to drawBaseAlt.
            if(animationState != null) {
                model = model.copy((byte) 3, flags, true);
                model.oa(maxX - minX >> 1, 128, maxZ - minZ >> 1);
                model.ia(maxX + minX >> 1, 0, minZ + maxZ >> 1);
                animationState.drawBaseAlt(model, 1759642563);
            } else {
                model = model.copy((byte) 3, flags, true);
                model.oa(maxX - minX >> 1, 128, maxZ - minZ >> 1);
                model.ia(maxX + minX >> 1, 0, minZ + maxZ >> 1);
            }

            // Each rotation is applied only when its argument is nonzero, in the order pitch, yaw,
            // roll.
            if(pitch != 0) {
                model.t(pitch);
            }

            if(yaw != 0) {
                model.EA(yaw);
            }

            if(roll != 0) {
                model.ia(0, roll, 0);
            }

            return model;
        }
    }

    /**
     * Passes key to updateExpiry under the cache lock. The second argument is a fixed constant.
     */
    static void removeCachedModel(int key) {
        synchronized(modelCache) {
            modelCache.updateExpiry(key, -1513201238);
        }
    }

    /**
     * Stores state scaled by a constant into ModeEntry.unusedCounter, which createRingModel passes
     * to createModel, then clears the cache. The cache-clearing methods differ only in the
     * constant handed to clear, and some also set this counter.
     */
    static void setStateAndClearCache(int state) {
        ModeEntry.unusedCounter = state * -478523829;
        synchronized(modelCache) {
            modelCache.clear((short) -10140);
        }
    }

    static void setStateAndResetCache(int state) {
        ModeEntry.unusedCounter = state * -478523829;
        synchronized(modelCache) {
            modelCache.clear((short) -31665);
        }
    }

    static void clearModelCache() {
        synchronized(modelCache) {
            modelCache.clear((short) -17314);
        }
    }

    static void clearModelCacheAll() {
        synchronized(modelCache) {
            modelCache.clear((short) -32439);
        }
    }

    static void setStateAndClearCacheAlt(int state) {
        ModeEntry.unusedCounter = state * -478523829;
        synchronized(modelCache) {
            modelCache.clear((short) -30869);
        }
    }

    /**
     * Calls releaseCompletedNodes instead of clear, again while holding the cache lock.
     */
    static void clearModelCacheSoft() {
        synchronized(modelCache) {
            modelCache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Runs one console line. flagA and flagB are only used when the command is forwarded to the
     * server, and ignored is never read. Any exception in a stage reports the translated
     * command-error text instead of propagating.
     */
    public static void runConsoleCommand(String command, boolean flagA, boolean flagB, int ignored) {
        try {
            localCommands: {
                // "commands" and "help" skip past the named block to print the command list. Every
                // other command either returns from inside the block or breaks out to the
                // developer stage.
                if(!command.equalsIgnoreCase("commands") && !command.equalsIgnoreCase("help")) {
                    if(command.equalsIgnoreCase("cls")) {
                        // Resetting the log count and scroll position empties the visible console
                        // without touching any output file.
                        ConsoleManager.logCount = 0;
                        ConsoleManager.scrollPosition = 0;
                        return;
                    }

                    if(command.equalsIgnoreCase("displayfps")) {
                        client.displayFps = !client.displayFps;
                        if(client.displayFps) {
                            RequestQueue.appendLog("FPS on", (byte) -42);
                        } else {
                            RequestQueue.appendLog("FPS off", (byte) 82);
                        }

                        return;
                    }

                    // Unlike the neighbouring checks, "renderer" and "heap" are matched
                    // case-sensitively.
                    if(command.equals("renderer")) {
                        CacheEntry rendererInfo = UrlCodec.toolkit.getInfo();
                        RequestQueue.appendLog("Toolkit ID: " + ClientState.preferences.enabledState.getValueIndexed(681768959), (byte) -36);
                        RequestQueue.appendLog("Vendor: " + rendererInfo.sourceId * 1725166155, (byte) 20);
                        RequestQueue.appendLog("Name: " + rendererInfo.keyName, (byte) -44);
                        RequestQueue.appendLog("Version: " + rendererInfo.level * -320666059, (byte) 54);
                        RequestQueue.appendLog("Device: " + rendererInfo.valueText, (byte) 4);
                        RequestQueue.appendLog("Driver Version: " + rendererInfo.timestamp * -1649716056081237001L, (byte) 28);
                        return;
                    }

                    if(command.equals("heap")) {
                        RequestQueue.appendLog("Heap: " + -903116983 * GameShell.maxMemoryMb + "MB", (byte) -11);
                        return;
                    }

                    if(command.equalsIgnoreCase("getcamerapos")) {
                        WorldCoordinate coordinate = client.world.getBase(685643424);
                        // Each axis adds the world base to the camera position shifted right by 9.
                        // The result shifted right by 6 is printed first, then its low 6 bits. For
                        // instance, a sum of 3205 prints as 50 and then 5. Height is the ground
                        // height under the camera minus the camera's own height value.
                        RequestQueue.appendLog("Pos: " + ClientUtils.localPlayer.plane + "," + (coordinate.x * -858211123 + (CameraOffsetX.cameraX * 1028876319 >> 9) >> 6) + "," + (coordinate.y * 1080799807 + (ClientMode.cameraHeight * 679898499 >> 9) >> 6) + "," + (coordinate.x * -858211123 + (CameraOffsetX.cameraX * 1028876319 >> 9) & 63) + "," + ((679898499 * ClientMode.cameraHeight >> 9) + 1080799807 * coordinate.y & 63) + " Height: " + (SpawnEntityActor.getLocalHeight(1028876319 * CameraOffsetX.cameraX, 679898499 * ClientMode.cameraHeight, ClientUtils.localPlayer.plane, (byte) 1) - 745100095 * CameraOffsetY.cameraY), (byte) -21);
                        RequestQueue.appendLog("Look: " + ClientUtils.localPlayer.plane + "," + (-2084995947 * LookTarget.lookX + -858211123 * coordinate.x >> 6) + "," + (CameraYState.lookY * 1165525811 + 1080799807 * coordinate.y >> 6) + "," + (-2084995947 * LookTarget.lookX + coordinate.x * -858211123 & 63) + "," + (coordinate.y * 1080799807 + 1165525811 * CameraYState.lookY & 63) + " Height: " + (SpawnEntityActor.getLocalHeight(LookTarget.lookX * -2084995947, 1165525811 * CameraYState.lookY, ClientUtils.localPlayer.plane, (byte) 1) - -816031131 * RegionGroup.sharedCount), (byte) -34);
                        return;
                    }
                    break localCommands;
                }

                RequestQueue.appendLog("commands - This command", (byte) -43);
                RequestQueue.appendLog("cls - Clear console", (byte) 7);
                RequestQueue.appendLog("displayfps - Toggle FPS and other information", (byte) 45);
                RequestQueue.appendLog("renderer - Print graphics renderer information", (byte) 45);
                RequestQueue.appendLog("heap - Print java memory information", (byte) 13);
                RequestQueue.appendLog("getcamerapos - Print location and direction of camera for use in bug reports", (byte) 51);
                return;
            }
        } catch (Exception exception) {
            RequestQueue.appendLog(FontLoader.commandError.translate(IcmpHolder.language, -588802873), (byte) 47);
            return;
        }

        // On LIVE with a staff level below 2, developer commands are never run. The
        // unknown-command message appears only outside game states 1 and 8, and in those two
        // states nothing is printed at all.
        if(ColourUtils.environment == ServerEnvironment.LIVE && client.staffLevel * 349544977 < 2) {
            if(1342406391 * client.gameState != 1 && 1342406391 * client.gameState != 8) {
                RequestQueue.appendLog(FontLoader.unknownCommand.translate(IcmpHolder.language, -588802873) + command, (byte) 3);
            }
        } else {
            try {
                developerCommands: {
                    // Each window-mode command requests a connection with its mode number and
                    // reports success only if getClientState then returns that same number.
                    if(command.equalsIgnoreCase("wm1")) {
                        AbstractRenderer.requestConnection(1, -1, -1, false, -1589220991);
                        if(ListUtils.getClientState(-358300357) == 1) {
                            RequestQueue.appendLog("Success", (byte) 3);
                            return;
                        }

                        RequestQueue.appendLog("Failure", (byte) 46);
                        return;
                    }

                    if(command.equalsIgnoreCase("wm2")) {
                        AbstractRenderer.requestConnection(2, -1, -1, false, -1589220991);
                        if(ListUtils.getClientState(-358300357) == 2) {
                            RequestQueue.appendLog("Success", (byte) -21);
                            return;
                        }

                        RequestQueue.appendLog("Failure", (byte) -5);
                        return;
                    }

                    // Mode 3 is offered only when fullscreen is available and always asks for 1024
                    // by 768.
                    if(WindowUtils.fullscreenAvailable && command.equalsIgnoreCase("wm3")) {
                        AbstractRenderer.requestConnection(3, 1024, 768, false, -1589220991);
                        if(ListUtils.getClientState(-358300357) == 3) {
                            RequestQueue.appendLog("Success", (byte) 18);
                            return;
                        }

                        RequestQueue.appendLog("Failure", (byte) -13);
                        return;
                    }

                    String host;
                    // The text after the prefix must be "port host". For example, "setlobby 43594
                    // world1" resolves world1.lobby.example on port 43594. A missing space, a
                    // non-numeric port or a port of -1 all report Failure.
                    if(command.startsWith("setlobby ")) {
                        int port = -1;
                        host = null;
                        command = command.substring(9);
                        int spaceIndex = command.indexOf(32);
                        if(spaceIndex == -1) {
                            RequestQueue.appendLog("Failure", (byte) -80);
                            return;
                        }

                        try {
                            port = Integer.parseInt(command.substring(0, spaceIndex));
                        } catch (NumberFormatException e) {
                            ;
                        }

                        if(port == -1) {
                            RequestQueue.appendLog("Failure", (byte) -43);
                            return;
                        }

                        host = command.substring(spaceIndex + 1).trim() + ".lobby.example";
                        HostNameResolver.setPendingRequest(host, port, -1684381679);
                        RequestQueue.appendLog("Success", (byte) 33);
                        return;
                    }

                    // Each toolkit command switches, then checks which toolkit is actually
                    // enabled. Only on a match is the preference written, saved to file and the
                    // fallback flag cleared. The commands cover ids 0, 1, 2, 3 and 5.
                    if(command.equalsIgnoreCase("tk0")) {
                        switchToolkit(0, false, 249041061);
                        if(ClientState.preferences.enabledState.getValueIndexed(681768959) == 0) {
                            RequestQueue.appendLog("Success", (byte) -86);
                            ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
                            Variant.saveBufferToFile((byte) 108);
                            client.toolkitFallback = false;
                        } else {
                            RequestQueue.appendLog("Failure", (byte) 86);
                        }

                        return;
                    }

                    if(command.equalsIgnoreCase("tk1")) {
                        switchToolkit(1, false, 249041061);
                        if(ClientState.preferences.enabledState.getValueIndexed(681768959) == 1) {
                            RequestQueue.appendLog("Success", (byte) 12);
                            ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 1, 435905365);
                            Variant.saveBufferToFile((byte) 118);
                            client.toolkitFallback = false;
                        } else {
                            RequestQueue.appendLog("Failure", (byte) -94);
                        }

                        return;
                    }

                    if(command.equalsIgnoreCase("tk2")) {
                        switchToolkit(2, false, 249041061);
                        if(ClientState.preferences.enabledState.getValueIndexed(681768959) == 2) {
                            RequestQueue.appendLog("Success", (byte) -25);
                            ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 2, 435905365);
                            Variant.saveBufferToFile((byte) 60);
                            client.toolkitFallback = false;
                        } else {
                            RequestQueue.appendLog("Failure", (byte) 10);
                        }

                        return;
                    }

                    if(command.equalsIgnoreCase("tk3")) {
                        switchToolkit(3, false, 249041061);
                        if(ClientState.preferences.enabledState.getValueIndexed(681768959) == 3) {
                            RequestQueue.appendLog("Success", (byte) 46);
                            ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 3, 435905365);
                            Variant.saveBufferToFile((byte) 112);
                            client.toolkitFallback = false;
                        } else {
                            RequestQueue.appendLog("Failure", (byte) -19);
                        }

                        return;
                    }

                    if(command.equalsIgnoreCase("tk5")) {
                        switchToolkit(5, false, 249041061);
                        if(ClientState.preferences.enabledState.getValueIndexed(681768959) == 5) {
                            RequestQueue.appendLog("Success", (byte) -80);
                            ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 5, 435905365);
                            Variant.saveBufferToFile((byte) 59);
                            client.toolkitFallback = false;
                        } else {
                            RequestQueue.appendLog("Failure", (byte) -72);
                        }

                        return;
                    }

                    // Game state 1 drops the client outright, and state 14 only marks the lobby
                    // connection as lost. Any other state does nothing.
                    if(command.equalsIgnoreCase("clientdrop")) {
                        if(1 == client.gameState * 1342406391) {
                            AsyncWriter.dropClient(-1389037911);
                            return;
                        }

                        if(1342406391 * client.gameState == 14) {
                            client.lobbyConnection.connectionLost = true;
                        }

                        return;
                    }

                    if(command.equalsIgnoreCase("breakcon")) {
                        // Closes the stream of every connection that has one, then drops the
                        // update client's connection as well.
                        NetworkConnection[] connections = client.connections;

                        for(int i = 0; i < connections.length; ++i) {
                            NetworkConnection connection = connections[i];
                            if(connection.getStream((byte) -86) != null) {
                                connection.getStream((byte) -22).closeStream();
                            }
                        }

                        ContextMenu.updateClient.dropConnection();
                        return;
                    }

                    // This check must stay ahead of getclientvarp, because "getclientvarpbit" also
                    // starts with that prefix. Otherwise substring(14) would hand "bit ..." to
                    // parseInt. The offsets 17 and 14 skip the prefix plus one space, and a bad
                    // number goes to the command-error catch.
                    if(command.startsWith("getclientvarpbit")) {
                        int varbitId = Integer.parseInt(command.substring(17));
                        RequestQueue.appendLog("varpbit=" + ShaderDefinition.bitStore.getVarbit(varbitId, (byte) -41), (byte) -46);
                        return;
                    }

                    if(command.startsWith("getclientvarp")) {
                        int varpId = Integer.parseInt(command.substring(14));
                        RequestQueue.appendLog("varp=" + ShaderDefinition.bitStore.getVarp(varpId, -1208142045), (byte) -3);
                        return;
                    }

                    if(command.startsWith("directlogin")) {
                        // Credentials are set only when the remainder splits into exactly two
                        // space-separated parts. Other counts are ignored silently.
                        String[] source = StringSplitter.split(command.substring(12), ' ', 54986759);
                        if(2 == source.length) {
                            LoginManager.setCredentials(source[0], source[1], 1544408390);
                        }

                        return;
                    }

                    if(command.startsWith("snlogin ")) {
                        String[] source = StringSplitter.split(command.substring(8), ' ', 54986759);
                        int worldId = Integer.parseInt(source[0]);
                        StatCondition.setWorldIndex(worldId, 637103479);
                        return;
                    }

                    File file;
                    // If the named file exists, a name with the current time and ".log" appended
                    // is tried. Only when that also exists is the command refused. Any previous
                    // output stream is closed first, and an IOException from close goes to the
                    // command-error catch.
                    if(command.startsWith("setoutput ")) {
                        file = new File(command.substring(10));
                        if(file.exists()) {
                            file = new File(command.substring(10) + "." + Clock2.currentTime(1826751710) + ".log");
                            if(file.exists()) {
                                RequestQueue.appendLog("file already exists!", (byte) -50);
                                return;
                            }
                        }

                        if(LogFileHolder.logStream != null) {
                            LogFileHolder.logStream.close();
                            LogFileHolder.logStream = null;
                        }

                        try {
                            // The new stream stays in LogFileHolder.logStream until closeoutput or
                            // another setoutput closes it.
                            LogFileHolder.logStream = new FileOutputStream(file);
                            return;
                        } catch (FileNotFoundException notFound) {
                            RequestQueue.appendLog("Could not create " + file.getName(), (byte) 22);
                            return;
                        } catch (SecurityException securityException) {
                            RequestQueue.appendLog("Cannot write to " + file.getName(), (byte) 75);
                            return;
                        }
                    }

                    if(command.equals("closeoutput")) {
                        if(LogFileHolder.logStream != null) {
                            LogFileHolder.logStream.close();
                        }

                        LogFileHolder.logStream = null;
                        return;
                    }

                    if(command.startsWith("runscript ")) {
                        file = new File(command.substring(10));
                        if(!file.exists()) {
                            RequestQueue.appendLog("No such file", (byte) -21);
                            return;
                        }

                        byte[] scriptBytes = EffectSet.readFileBytes(file, (byte) 74);
                        if(scriptBytes == null) {
                            RequestQueue.appendLog("Failed to read file", (byte) 110);
                            return;
                        }

                        // The file is decoded as CP-1252, carriage returns are stripped, and it is
                        // split on newlines, so each line runs as its own command. No return
                        // follows, so control continues to the forwarding step below.
                        String[] commands = StringSplitter.split(ScriptHelpers.replaceChar(Cp1252Codec.decodeCp1252(scriptBytes), '\r', "", (byte) -122), '\n', 54986759);
                        ConsoleManager.runStartupCommands(commands);
                    }

                    // Only game states 1 and 8 forward unmatched commands. The packet holds
                    // command length plus 3, the two flags as 0 or 1 bytes, then the command
                    // string, queued last on the selected connection.
                    if(1342406391 * client.gameState == 1 || 8 == 1342406391 * client.gameState) {
                        NetworkConnection connection = ClientHelper.selectPanelByState(-39169248);
                        OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.CONSOLE_COMMAND, connection.cipher, 1931207059);
                        packet.buffer.writeByte(command.length() + 3, -1048219355);
                        packet.buffer.writeByte(flagA ? 1 : 0, -1825208126);
                        packet.buffer.writeByte(flagB ? 1 : 0, -2094320382);
                        packet.buffer.writeString(command, (byte) 95);
                        connection.addPacketLast(packet, -2069080281);
                        // Breaking out reaches the final state check, which prints nothing here
                        // because the state is 1 or 8.
                        break developerCommands;
                    }

                    RequestQueue.appendLog(FontLoader.unknownCommand.translate(IcmpHolder.language, -588802873) + command, (byte) 3);
                    return;
                }
            } catch (Exception exception) {
                RequestQueue.appendLog(FontLoader.commandError.translate(IcmpHolder.language, -588802873), (byte) 13);
                return;
            }

            if(1342406391 * client.gameState != 1 && 1342406391 * client.gameState != 8) {
                RequestQueue.appendLog(FontLoader.unknownCommand.translate(IcmpHolder.language, -588802873) + command, (byte) 3);
            }
        }
    }

    /**
     * Pops an array id and pushes the length of that list's values, or 0 when values is null. The
     * pointer is lowered to read the id and raised again to write into the same slot, so the stack
     * depth is unchanged.
     */
    static final void pushArrayLength(ScriptStack stack, int ignored) {
        int arrayId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        IntListDefinition array = IntListRegistry.intListLoader.getList(arrayId, (byte) 82);
        if(array.values == null) {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
        } else {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = array.values.length;
        }
    }

    public static String base37ToString(long value) {
        // Values of zero or less, or at or above the upper limit, return null. So does any value
        // divisible by 37, since its last digit would be index 0.
        if(value > 0L && value < 6582952005840035281L) {
            if(0L == value % 37L) {
                return null;
            } else {
                int length = 0;
                long remaining = value;

                // Counts base-37 digits only to size the builder. For example, 38 = 1*37+1 has two
                // digits.
                while(remaining != 0L) {
                    remaining /= 37L;
                    ++length;
                }

                StringBuilder builder = new StringBuilder(length);

                // Digits come out least significant first, so the builder is reversed before
                // returning. For 38 both digits are 1, giving characters[1] twice.
                while(0L != value) {
                    long previous = value;
                    value /= 37L;
                    builder.append(Base37Charset.characters[(int) (previous - 37L * value)]);
                }

                return builder.reverse().toString();
            }
        } else {
            return null;
        }
    }

    public static boolean isInRange(int value, short ignored) {
        // Both bounds are inclusive, and both are read from the GameMode range entries on every
        // call.
        return value >= GameMode.rangeLowest.id * -1589220991 && value <= GameMode.rangeHighest.id * -1589220991;
    }

    public static void switchToolkit(int toolkitId, boolean flag, int ignored) {
        // Hands the toolkit id and the translated toolkit-change message to connectToServer, along
        // with the flag.
        SlotKind.connectToServer(toolkitId, FontLoader.toolkitChange.translate(IcmpHolder.language, -588802873), flag, -1981728778);
    }

    static final void updateCameraZoom(int ignored) {
        // Pitch is clamped to 1080..2936. Yaw is wrapped into 0 up to below 16384, so 16500
        // becomes 116 and -10 becomes 16374.
        if(client.cameraPitch < 1080.0F) {
            client.cameraPitch = 1080.0F;
        }

        if(client.cameraPitch > 2936.0F) {
            client.cameraPitch = 2936.0F;
        }

        while(client.cameraYaw >= 16384.0F) {
            client.cameraYaw -= 16384.0F;
        }

        while(client.cameraYaw < 0.0F) {
            client.cameraYaw += 16384.0F;
        }

        CollisionData collisionData = client.world.getCollisionData(-2131096510);
        Scene grid = client.world.getScene(-1120190392);
        // Focus coordinates shifted right by 9 give the tile. Height is the ground height at the
        // exact focus point on the base plane.
        int x = 1436294125 * ScriptTable.cameraFocusX >> 9;
        int y = 1287959213 * CameraFocus.focusY >> 9;
        int height = SpawnEntityActor.getLocalHeight(ScriptTable.cameraFocusX * 1436294125, 1287959213 * CameraFocus.focusY, 756850863 * ScenePlane.basePlane, (byte) 1);
        int maxDiff = 0;
        // The 9x9 scan runs only when the focus tile is at least 4 tiles from every edge, so the
        // offsets never index outside the map. Otherwise maxDiff stays 0.
        if(x > 3 && y > 3 && x < client.world.getSizeX((byte) 76) - 4 && y < client.world.getSizeY((byte) 66) - 4) {
            for(int xOffset = x - 4; xOffset <= 4 + x; ++xOffset) {
                for(int yOffset = y - 4; yOffset <= y + 4; ++yOffset) {
                    int zLevel = ScenePlane.basePlane * 756850863;
                    // A bridge tile below plane 3 is measured one plane up.
                    if(zLevel < 3 && collisionData.isBridge(xOffset, yOffset, -884412143)) {
                        ++zLevel;
                    }

                    int tileHeight = 0;
                    byte[][] heightData = client.world.getTileHeights(zLevel, 354161306);
                    if(heightData != null) {
                        // The multiply happens before the shift, so a stored height of 5 yields
                        // (8*5)<<2 = 160, thirty-two times the byte value.
                        tileHeight = 8 * (heightData[xOffset][yOffset] & 255) << 2;
                    }

                    if(grid.heightMaps != null && grid.heightMaps[zLevel] != null) {
                        // Only positive differences count, because maxDiff starts at 0, so ground
                        // lower than the focus height never raises the zoom.
                        int diff = height - (grid.heightMaps[zLevel].getSampleIgnoringThird(xOffset, yOffset, -622681410) - tileHeight);
                        if(diff > maxDiff) {
                            maxDiff = diff;
                        }
                    }
                }
            }
        }

        // For example, maxDiff 800 gives 200*1536 = 307200. A maxDiff of 400 gives 153600, which
        // the lower clamp raises to 262144.
        int targetZoom = (maxDiff >> 2) * 1536;
        if(targetZoom > 786432) {
            targetZoom = 786432;
        }

        if(targetZoom < 262144) {
            targetZoom = 262144;
        }

        // Eases towards the target, faster when moving out than when moving in
        if(targetZoom > client.cameraZoom * 117336449) {
            // The gap is divided before the multiply, and integer division truncates toward zero.
            // A gap under 24 when rising, or under 80 when falling, produces no step, so zoom
            // settles within that distance of the target.
            client.cameraZoom += (targetZoom - client.cameraZoom * 117336449) / 24 * 756799105;
        } else if(targetZoom < 117336449 * client.cameraZoom) {
            client.cameraZoom += (targetZoom - client.cameraZoom * 117336449) / 80 * 756799105;
        }

    }

    /**
     * The primary archive must be assigned first, because both arrays are sized from its file
     * count for archive 255. The extra parameter is never read.
     */
    public static void initStores(ArchiveCache primary, ArchiveCache secondary, ArchiveCache tertiary, ArchiveCache extra, int ignored) {
        ArchiveStore.primaryArchive = primary;
        Base37Charset.secondaryArchive = secondary;
        ConfigStore.tertiaryArchive = tertiary;
        ScriptTable.widgetEntries = new WidgetEntries[ArchiveStore.primaryArchive.getFileCount((short) 255)];
        Language.loadedFlags = new boolean[ArchiveStore.primaryArchive.getFileCount((short) 255)];
    }

    static {
        // The cache is built once with 32 when the class loads, before any method can lock on it.
        modelCache = new ResourceCache(32);
    }
}

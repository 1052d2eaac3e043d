/**
 * Rotates coordinates by quarter turns, either inside an 8-cell chunk (0 to 7) or a 4096-unit
 * square (0 to 4095), with variants that shift by an object's footprint. Rotation is masked to 0
 * to 3, so 4 acts as 0 and -1 acts as 3. Several methods share identical bodies under different
 * names. The class also holds a component toggle, a frame-time read, minimap icon drawing with
 * edge placement, quality selection from a benchmark, and actor position interpolation. The
 * constructor throws, so the class is used only through static calls.
 */
public class TileRotation {

    /**
     * Returns the rotated x of the object's origin cell, shifted so the whole footprint stays in
     * the chunk. For rotation 2, x=2 and sizeX=3 gives 7-2-2=3, so cells 2 to 4 map to 3 to 5.
     */
    public static int rotateObjectX(int x, int y, int rotation, int sizeX,
                                    int sizeY, int orientation) {
        // odd orientations swap the footprint's dimensions
        if (1 == (orientation & 1)) {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }
        rotation &= 3;
        return rotation == 0 ? x
                : (1 == rotation ? y
                : (2 == rotation ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
    }

    /**
     * Rotation 1 takes y, and rotations 2 and 3 mirror x or y across 4095; e.g. rotation 2 with
     * x=100 gives 3995.
     */
    public static int rotateX4096(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? x
                : (rotation == 1 ? y
                : (rotation == 2 ? 4095 - x : 4095 - y));
    }

    /**
     * Pairs with rotateX4096: rotation 1 maps (100, 200) to x 200 and y 3995, and rotation 3
     * returns x unchanged.
     */
    public static int rotateY4096(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? y
                : (rotation == 1 ? 4095 - x
                : (2 == rotation ? 4095 - y : x));
    }

    /**
     * 8-cell form of rotateX4096; e.g. rotation 3 with y=1 gives 6.
     */
    public static int rotateX8(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? x
                : (rotation == 1 ? y
                : (2 == rotation ? 7 - x : 7 - y));
    }

    /**
     * Gives the same result as rotateX8 for every input.
     */
    public static int rotateX8Second(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? x
                : (rotation == 1 ? y
                : (2 == rotation ? 7 - x : 7 - y));
    }

    /**
     * Pairs with rotateX8: rotation 1 maps (2, 5) to (5, 5), since 7-2 is 5.
     */
    public static int rotateY8(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? y
                : (rotation == 1 ? 7 - x
                : (rotation == 2 ? 7 - y : x));
    }

    /**
     * Gives the same result as rotateY8 for every input.
     */
    public static int rotateY8Second(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? y
                : (rotation == 1 ? 7 - x
                : (rotation == 2 ? 7 - y : x));
    }

    /**
     * Gives the same result as rotateObjectX for every input, including the swap for odd
     * orientations.
     */
    public static int rotateObjectXSecond(int x, int y, int rotation,
                                          int sizeX, int sizeY, int orientation) {
        if (1 == (orientation & 1)) {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }
        rotation &= 3;
        return rotation == 0 ? x
                : (1 == rotation ? y
                : (2 == rotation ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
    }

    /**
     * Gives the same result as rotateX4096 for every input.
     */
    public static int rotateX4096Second(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? x
                : (rotation == 1 ? y
                : (rotation == 2 ? 4095 - x : 4095 - y));
    }

    /**
     * Gives the same result as rotateY4096 for every input.
     */
    public static int rotateY4096Second(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? y
                : (rotation == 1 ? 4095 - x
                : (2 == rotation ? 4095 - y : x));
    }

    /**
     * Gives the same result as rotateY8 for every input.
     */
    public static int rotateY8Third(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? y
                : (rotation == 1 ? 7 - x
                : (rotation == 2 ? 7 - y : x));
    }

    /**
     * Gives the same result as rotateY4096 for every input.
     */
    public static int rotateY4096Third(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? y
                : (rotation == 1 ? 4095 - x
                : (2 == rotation ? 4095 - y : x));
    }

    /**
     * Throws on construction, so no instance can exist.
     */
    TileRotation() throws Throwable {
        throw new Error();
    }

    /**
     * Gives the same result as rotateX8 for every input.
     */
    public static int rotateX8Third(int x, int y, int rotation) {
        rotation &= 3;
        return rotation == 0 ? x
                : (rotation == 1 ? y
                : (2 == rotation ? 7 - x : 7 - y));
    }

    /**
     * Gives the same result as rotateObjectX for every input.
     */
    public static int rotateObjectXThird(int x, int y, int rotation, int sizeX,
                                         int sizeY, int orientation) {
        if (1 == (orientation & 1)) {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }
        rotation &= 3;
        return rotation == 0 ? x
                : (1 == rotation ? y
                : (2 == rotation ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
    }

    /**
     * Pairs with rotateObjectX, sizes swapped first for odd orientations. E.g. orientation 1,
     * sizeX 1, sizeY 3, rotation 1, x=0: sizeX becomes 3, giving 7-0-2=5.
     */
    public static int rotateObjectY(int x, int y, int rotation, int sizeX,
                                    int sizeY, int orientation) {
        if (1 == (orientation & 1)) {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }
        rotation &= 3;
        return rotation == 0 ? y
                : (rotation == 1 ? 7 - x - (sizeX - 1)
                : (2 == rotation ? 7 - y - (sizeY - 1) : x));
    }

    /**
     * Gives the same result as rotateObjectY for every input.
     */
    public static int rotateObjectYSecond(int x, int y, int rotation,
                                          int sizeX, int sizeY, int orientation) {
        if (1 == (orientation & 1)) {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }
        rotation &= 3;
        return rotation == 0 ? y
                : (rotation == 1 ? 7 - x - (sizeX - 1)
                : (2 == rotation ? 7 - y - (sizeY - 1) : x));
    }

    static final void applyComponentFlag(LocationDefinition definition, WidgetEntries entries,
                                         ScriptStack stack, int unused) {
        int value = stack.intStack[((stack.intStackPointer -= 1623393779) * 857676603)];
        // Only the value 1 sets the flag; 0, 2 or any other popped value clears it. markVisible
        // runs after either outcome.
        definition.toggleState = value == 1;
        RequestQueue.markVisible(definition, 1465104083);
    }

    static long getFrameTime(int unused) {
        return AlphaRectRenderer.timer.getMillis();
    }

    static void drawMinimapIcon(LocationDefinition definition, IntRangeTable clip,
                                int screenX, int screenY, int deltaX, int deltaY, int spriteIndex,
                                long maxDistanceSquared) {
        // Icons farther than the limit are skipped entirely; e.g. deltas 3 and 4 give 25, drawn
        // only when the limit is at least 25.
        int distanceSquared = deltaX * deltaX + deltaY * deltaY;
        if (distanceSquared <= maxDistanceSquared) {
            int angle;
            if (5 == -1346993731
                    * ClientDebugConsole.sharedCounter) {
                // Masking with 0x3fff keeps the index in 0 to 16383, so yaw 16385 reads entry 1.
                angle = (int) client.cameraYaw & 0x3fff;
            } else {
                angle = ((int) client.cameraYaw
                        + 1665644177 * client.cameraOffset)
                        & 0x3fff;
            }
            int sine = AngleTables.sinTable[angle];
            int cosine = AngleTables.cosTable[angle];
            // Outside mode 5, sine and cosine shrink by 256 over 256 plus the scaled zoom, pulling
            // icons toward the centre as that term grows.
            if (-1346993731 * ClientDebugConsole.sharedCounter
                    != 5) {
                sine = sine * 256
                        / (256 + client.zoomLevel * -1189425383);
                cosine = cosine * 256
                        / (256 + client.zoomLevel * -1189425383);
            }
            // Rotates the offset by the angle, and the shift by 14 removes the fixed-point scale
            // of the table products.
            int rotatedX = deltaY * sine + cosine * deltaX >> 14;
            int rotatedY = cosine * deltaY - deltaX * sine >> 14;
            AbstractCanvas canvas = IconSprites.markerIcons[spriteIndex];
            int spriteWidth = canvas.getClipMaxX();
            int spriteHeight = canvas.getClipX();
            // The sprite is centred horizontally on the rotated point with its bottom edge on it;
            // rotatedY is negated because screen y grows downward.
            int left = -712446247 * definition.width / 2 + rotatedX - spriteWidth / 2;
            int right = left + spriteWidth;
            int top = -rotatedY + definition.height * -1603618007 / 2
                    - spriteHeight;
            int bottom = top + spriteHeight;
            // draw in place only when all four corners are inside the clip area
            if (clip.containsInRangeByte(left, top, (byte) 0)
                    && clip.containsInRangeByte(right, top, (byte) 0)
                    && clip.containsInRangeByte(left, bottom, (byte) 0)
                    && clip.containsInRangeByte(right, bottom, (byte) 0)) {
                canvas.drawImageTinted(left + screenX, top + screenY,
                        clip.scriptOps, screenX, screenY);
            } else {
                // Otherwise the extra sprite is drawn on a circle of radius half the smaller
                // dimension less 6, pointing toward the icon. atan2(x, y) measures from the up
                // axis, so an icon straight right gives π/2, edgeX equal to the radius and edgeY
                // 0. Its rotation is -0.25 of 65535, cast to -16383.
                double direction = Math.atan2(rotatedX, rotatedY);
                int radius = Math.min(-712446247 * definition.width / 2,
                        definition.height * -1603618007 / 2);
                radius -= 6;
                int edgeX = (int) (Math.sin(direction) * radius);
                int edgeY = (int) (Math.cos(direction) * radius);
                CompassSprite.extraSprites[spriteIndex].drawRotatedDefault(
                        screenX + -712446247 * definition.width / 2.0F
                                + edgeX,
                        (screenY
                                + definition.height * -1603618007
                                        / 2.0F)
                                - edgeY,
                        4096,
                        (int) (-direction / 6.283185307179586 * 65535.0));
            }
        }
    }

    /**
     * Benchmarks only when the memory figure is at least 96; below that it goes straight to level
     * 1. Lower scores give higher levels: up to 103 gives 4, 104 to 503 gives 3, 504 to 1001 gives
     * 2, and above that gives 1; e.g. 400 gives 3.
     */
    static int chooseQualityLevel(int unused) {
        int level;
        if (-903116983 * GameShell.maxMemoryMb >= 96) {
            int score = BufferedAudioStream.benchmarkRasterizer(-2120199265);
            if (score <= 103) {
                GameShell.clearClientCaches(-739736781);
                level = 4;
            } else if (score <= 503) {
                ProjectileOp.resetInterfaceStates(-2011169012);
                level = 3;
            } else if (score <= 1001) {
                ResourceCache.resetDefaultSettings(-1994193479);
                level = 2;
            } else {
                DisplayModeSetter.resetInterfaceState(true, (byte) -121);
                level = 1;
            }
        } else {
            DisplayModeSetter.resetInterfaceState(true, (byte) -47);
            level = 1;
        }
        // Same preference step as chooseLevelFromScore but with 0 in place of 2: apply and switch
        // when the state differs, refresh otherwise, then save.
        if (ClientState.preferences.enabledState.getValueIndexed(681768959) != 0) {
            ClientState.preferences.applyToBufferAlt(
                    ClientState.preferences.enabledState, 0, 435905365);
            ClientDebugConsole.switchToolkit(0, false, 249041061);
        } else {
            ClientState.preferences.refreshAfterSend(
                    ClientState.preferences.enabledState, true, 1388568235);
        }
        Variant.saveBufferToFile((byte) 120);
        return level;
    }

    static final void interpolateActorPosition(Actor actor, byte unused) {
        // remaining is the gap between startTick and the game cycle and divides below, so it must
        // be nonzero.
        int remaining
                = 955856993 * actor.startTick
                - client.gameCycle * 1032954575;
        // getOffset is called once for x and then once for z, so this order fixes which offset
        // goes to which axis.
        int destX = 22349312 * actor.fromX
                + actor.getOffset((byte) 1) * 256;
        int destZ = -1455182336 * actor.fromY
                + actor.getOffset((byte) 1) * 256;
        Vector3 current = actor.getRenderState().position;
        // Moves x and z by a 1/remaining share of the distance left, keeping y; e.g. x 1000 toward
        // 1600 with remaining 3 gives 1200. Integer division truncates toward zero, so the final
        // step with remaining 1 lands exactly on the target.
        actor.setPosition(
                ((int) current.x + (destX - (int) current.x) / remaining),
                ((int) current.y),
                ((int) current.z + (destZ - (int) current.z) / remaining));
        actor.pendingCount = 0;
        int delay = actor.pathIndex * -771366503;
        actor.setPath(delay, false, (byte) 99);
    }

    static final void runComponentScript(ScriptStack stack, byte unused) {
        // Pops one id; the whole id selects the definition, and its high 16 bits select the widget
        // entry table.
        int componentId = stack.intStack[((stack.intStackPointer -= 1623393779) * 857676603)];
        LocationDefinition definition = VarBitCache.getCachedObject(componentId, (byte) 21);
        WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
        TerrainConfig.setTextFromStack(definition, entries, stack, -1958333255);
    }

}

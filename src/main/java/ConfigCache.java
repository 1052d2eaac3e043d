/**
 * Keeps decoded CacheHolder entries in a ResourceCache created with 64, keyed by id, and fills
 * misses from the optional archive; it also hosts static client routines: a paired sort on
 * script-stack int banks, the main 3D scene draw, a UTF-8 encoder and a type check. The three
 * lookup methods share one path: check the cache under its lock, on a miss read the raw bytes
 * under the archive's lock, decode them into a fresh holder, then store it under the cache lock
 * again. The two locks are taken one after the other and never nested, so decoding runs while
 * neither is held. Every other instance method touches only the cache, inside a block synchronized
 * on it.
 */
public class ConfigCache {

    /**
     * Every access in this class synchronizes on this instance, so clears, lookups and puts from
     * different threads are serialised against each other.
     */
    ResourceCache cache;
    /**
     * Each read locks on the archive object itself, separately from the cache lock.
     */
    ArchiveCache archive;

    public ConfigCache(ClientState2 state, Language language, ArchiveCache archive) {
        this.cache = new ResourceCache(64);
        this.archive = archive;
        // The archive may be null here; a lookup that misses the cache then reads no file.
        if(this.archive != null) {
            // Only the call is made here; the returned file count is discarded and not stored.
            this.archive.getFileCountAt(-1902066431 * ArchiveIndex.screenMode.id, (byte)-66);
        }

    }

    /**
     * Clears the cache under its lock; flushAll makes the same call with a different short
     * argument.
     */
    public void clear() {
        synchronized(this.cache) {
            this.cache.clear((short)-12177);
        }
    }

    public void flushAll() {
        synchronized(this.cache) {
            this.cache.clear((short)-23782);
        }
    }

    /**
     * A hit returns the cached holder without touching the archive. No lock is held between the
     * miss and the later put, so two threads missing the same id at once can both read and decode
     * it.
     */
    public CacheHolder getDefinition(int id) {
        CacheHolder definition;
        synchronized(this.cache) {
            definition = (CacheHolder)this.cache.getCached(id);
        }

        if(definition != null) {
            return definition;
        } else {
            byte[] data = null;
            if(this.archive != null) synchronized(this.archive) {
                data = this.archive.readFile(ArchiveIndex.screenMode.id * -1902066431, id, (byte)116);
            }

            // A holder is built and cached even when no bytes came back, so an id with no file, or
            // a null archive, yields an undecoded holder rather than null, and later lookups for
            // that id hit the cache instead of reading again.
            definition = new CacheHolder();
            if(data != null) {
                definition.decode(new RSByteBuffer(data), (byte)-92);
            }

            // Putting and returning inside the lock means the holder enters the cache only after
            // decode has finished.
            synchronized(this.cache) {
                this.cache.put(definition, id);
                return definition;
            }
        }
    }

    public void evict(int id) {
        synchronized(this.cache) {
            this.cache.clear((short)-19483);
        }
    }

    /**
     * Calls releaseCompletedNodes under the cache lock; clearAllDefinitions and clearDefinitions
     * make the identical call.
     */
    public void evictAll() {
        synchronized(this.cache) {
            this.cache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Same cache-then-archive-then-decode path as getDefinition; only the byte arguments given to
     * readFile and decode differ.
     */
    public CacheHolder loadDefinition(int id) {
        CacheHolder definition;
        synchronized(this.cache) {
            definition = (CacheHolder)this.cache.getCached(id);
        }

        if(definition != null) {
            return definition;
        } else {
            byte[] data = null;
            if(this.archive != null) synchronized(this.archive) {
                data = this.archive.readFile(ArchiveIndex.screenMode.id * -1902066431, id, (byte)73);
            }

            definition = new CacheHolder();
            if(data != null) {
                definition.decode(new RSByteBuffer(data), (byte)-5);
            }

            synchronized(this.cache) {
                this.cache.put(definition, id);
                return definition;
            }
        }
    }

    /**
     * Passes id to the cache's updateExpiry under the cache lock; evictDefinitionAt and
     * removeDefinition make exactly the same call.
     */
    public void evictDefinition(int id) {
        synchronized(this.cache) {
            this.cache.updateExpiry(id, -1513201238);
        }
    }

    public void evictDefinitionAt(int id, int dummy) {
        synchronized(this.cache) {
            this.cache.updateExpiry(id, -1513201238);
        }
    }

    public void removeDefinition(int id) {
        synchronized(this.cache) {
            this.cache.updateExpiry(id, -1513201238);
        }
    }

    public void clearAllDefinitions() {
        synchronized(this.cache) {
            this.cache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Third copy of the lookup path; the extra int parameter is never read.
     */
    public CacheHolder getDefinitionAt(int id, int dummy) {
        CacheHolder definition;
        synchronized(this.cache) {
            definition = (CacheHolder)this.cache.getCached(id);
        }

        if(definition != null) {
            return definition;
        } else {
            byte[] data = null;
            if(this.archive != null) synchronized(this.archive) {
                data = this.archive.readFile(ArchiveIndex.screenMode.id * -1902066431, id, (byte)110);
            }

            definition = new CacheHolder();
            if(data != null) {
                definition.decode(new RSByteBuffer(data), (byte)26);
            }

            synchronized(this.cache) {
                this.cache.put(definition, id);
                return definition;
            }
        }
    }

    public void clearDefinitions(int id) {
        synchronized(this.cache) {
            this.cache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Reads three ints just below the int stack top: count deepest, then the indices of the two
     * int banks to sort together.
     */
    static void sortArrays(ScriptStack stack, int dummy) {
        int count = stack.intStack[stack.intStackPointer * 857676603 - 3];
        int first = stack.intStack[stack.intStackPointer * 857676603 - 2];
        int second = stack.intStack[stack.intStackPointer * 857676603 - 1];
        stack.intStackPointer -= 575214041;
        // Both banks must have scratchInts sizes of at least count and must be different banks;
        // any violation throws a bare RuntimeException before anything moves. E.g. count 5 with
        // sizes 8 and 5 passes, while size 4 for the second bank throws.
        if(count > stack.scratchInts[first]) {
            throw new RuntimeException();
        } else if(count > stack.scratchInts[second]) {
            throw new RuntimeException();
        } else if(first == second) {
            throw new RuntimeException();
        } else {
            // The sort range is inclusive, from index 0 to count - 1, so count 5 covers entries 0
            // to 4 of both banks.
            EffectManager.sortPairs(stack.intBanks[first], stack.intBanks[second], 0, count - 1, -938510287);
        }
    }

    /**
     * Draws one frame of the world into the given rectangle, or only fills that rectangle when
     * there is no scene or the view must stay hidden.
     */
    static final void drawScene(int x, int y, int width, int height, boolean skipProjectiles, int dummy) {
        if(client.world.getScene(-1120190392) == null) {
            UrlCodec.toolkit.fillRect(x, y, width, height, -16777216, 16711935);
        } else {
            Vector3 position = ClientUtils.localPlayer.getTransform().position;
            boolean hidden = false;
            // When the scaled sceneLoadStage is not 3, the view stays hidden until sceneReady is
            // set; at stage 3 it is hidden when the player's x or z lies outside the world, whose
            // size is multiplied by 512 to reach position units. E.g. a world 104 wide accepts x
            // from 0 to 53247.
            if(client.sceneLoadStage * 1148037933 != 3) {
                if(!client.sceneReady) {
                    hidden = true;
                }
            } else if((int)position.x < 0 || (int)position.x >= client.world.getSizeX((byte)11) * 512 || (int)position.z < 0 || (int)position.z >= client.world.getSizeY((byte)104) * 512) {
                hidden = true;
            }

            if(hidden) {
                UrlCodec.toolkit.fillRect(x, y, width, height, -16777216, 16711935);
            } else {
                client.localId += 893106813;
                // The player's tile is (position - 256 * (size - 1)) >> 9, which shifts larger
                // actors back by half a tile per extra size step; size 2 at x 1280 gives tile 2.
                // When both tiles match the stored compass offsets, the offsets are overwritten
                // and a packet with no arguments is sent.
                if(ClientUtils.localPlayer != null && (int)position.x - 256 * (ClientUtils.localPlayer.getSize((byte)1) - 1) >> 9 == MinimapRenderer.compassOffsetX * 1059017589 && (int)position.z - 256 * (ClientUtils.localPlayer.getSize((byte)1) - 1) >> 9 == MinimapRenderer.compassOffsetY * -819745027) {
                    MinimapRenderer.compassOffsetX = 725179171;
                    MinimapRenderer.compassOffsetY = 1235329451;
                    StatCondition.sendNoArgPacket(498343675);
                }

                InputHandler.poll(-1537044843);
                if(!skipProjectiles) {
                    MapIconLoader.updateProjectiles(1698893974);
                    MapIconLoader.updateSpotAnims(0);
                }

                ItemDefinition.update(-2015535965);
                // From here on the frame uses the viewport stored on client by setViewport, not
                // the arguments passed in.
                NetworkConnection.setViewport(x, y, width, height, true, (byte)-82);
                x = client.viewportX * -1222019295;
                y = client.viewportY * -752021149;
                width = client.viewportWidth * 2035884953;
                height = client.viewportHeight * 15862357;
                ScriptParamSettings.setOffsets(x, y, 257054645);
                // Pitch is raised to at least cameraZoom >> 8 and, while shake slot 4 is on, to at
                // least its amplitude plus 128. The distance passed on is (600 + 3 * (pitch >> 3))
                // * 4, so pitch 256 gives (600 + 96) * 4 = 2784.
                if(2 == -1346993731 * ClientDebugConsole.sharedCounter) {
                    int pitch = (int)client.cameraPitch;
                    if(117336449 * client.cameraZoom >> 8 > pitch) {
                        pitch = 117336449 * client.cameraZoom >> 8;
                    }

                    if(client.shakeEnabled[4] && client.shakeAmplitude[4] + 128 > pitch) {
                        pitch = client.shakeAmplitude[4] + 128;
                    }

                    // Masking with 16383 wraps the sum into 0 to 16383, the same range every angle
                    // below is reduced to before conversion to radians.
                    int yaw = (int)client.cameraYaw + client.cameraYawOffset * -1860656625 & 16383;
                    DefinitionLoader6.updateCameraAngles(1436294125 * ScriptTable.cameraFocusX, SpawnEntityActor.getLocalHeight((int)position.x, (int)position.z, 756850863 * ScenePlane.basePlane, (byte)1) - 200, 1287959213 * CameraFocus.focusY, pitch, yaw, (600 + 3 * (pitch >> 3)) * 4, height, (byte)-66);
                } else if(5 == -1346993731 * ClientDebugConsole.sharedCounter) {
                    int pitch = (int)client.cameraPitch;
                    if(117336449 * client.cameraZoom >> 8 > pitch) {
                        pitch = client.cameraZoom * 117336449 >> 8;
                    }

                    if(client.shakeEnabled[4] && 128 + client.shakeAmplitude[4] > pitch) {
                        pitch = client.shakeAmplitude[4] + 128;
                    }

                    // Unlike the branch above, yaw leaves out cameraYawOffset and the ground
                    // height is sampled at the camera target instead of the player.
                    int yaw = (int)client.cameraYaw & 16383;
                    DefinitionLoader6.updateCameraAngles(ScriptTable.cameraFocusX * 1436294125, SpawnEntityActor.getLocalHeight(-1092278977 * client.cameraTargetX, -1285278321 * client.cameraTargetZ, ScenePlane.basePlane * 756850863, (byte)1) - 200, 1287959213 * CameraFocus.focusY, pitch, yaw, (600 + 3 * (pitch >> 3)) << 2, height, (byte)-107);
                } else if(3 == ClientDebugConsole.sharedCounter * -1346993731) {
                    HorizontalAlignment.updateCameraInterpolation(height, 1924862873);
                }

                // The camera values are saved before shake is applied and written back after
                // drawing, so shake never accumulates from one frame to the next.
                int savedX = CameraOffsetX.cameraX * 1028876319;
                int savedY = CameraOffsetY.cameraY * 745100095;
                int savedZ = 679898499 * ClientMode.cameraHeight;
                int savedPitch = -1664289481 * CameraPitch.cacheCount;
                int savedYaw = 788504187 * CameraState.cameraYaw;

                int i;
                int shake;
                for(i = 0; i < 5; ++i) {
                    if(client.shakeEnabled[i]) {
                        // Each enabled slot combines uniform jitter with a sine wave scaled by its
                        // amplitude. With jitter 2, Math.random() * 5 - 2 lies in [-2, 3) before
                        // the int cast truncates the sum toward zero.
                        shake = (int)(Math.random() * (double)(1 + 2 * client.shakeJitter[i]) - (double)client.shakeJitter[i] + Math.sin((double)client.shakeSpeed[i] * ((double)client.shakeCycle[i] / 100.0)) * (double)client.shakeAmplitude[i]);
                        // Slots 0 to 2 move cameraX, cameraY and cameraHeight by four times the
                        // shake value; slot 3 adds it to yaw with wrapping, and slot 4 adds it to
                        // pitch.
                        if(i == 0) {
                            CameraOffsetX.cameraX += (shake << 2) * -2136861729;
                        }

                        if(i == 1) {
                            CameraOffsetY.cameraY += (shake << 2) * -1548739393;
                        }

                        if(i == 2) {
                            ClientMode.cameraHeight += 931531051 * (shake << 2);
                        }

                        if(i == 3) {
                            CameraState.cameraYaw = 1940754611 * (788504187 * CameraState.cameraYaw + shake & 16383);
                        }

                        if(4 == i) {
                            CameraPitch.cacheCount += shake * 868405383;
                            // Pitch after shake is clamped into 1024 to 3072 by storing the
                            // pre-scaled constants.
                            if(-1664289481 * CameraPitch.cacheCount < 1024) {
                                CameraPitch.cacheCount = 188881920;
                            } else if(-1664289481 * CameraPitch.cacheCount > 3072) {
                                CameraPitch.cacheCount = 566645760;
                            }
                        }
                    }
                }

                // Only cameraX and cameraHeight are clamped, to 0 through (scene size << 9) - 1; a
                // scene size of 104 caps them at 53247, while cameraY is left unclamped.
                if(CameraOffsetX.cameraX * 1028876319 < 0) {
                    CameraOffsetX.cameraX = 0;
                }

                if(CameraOffsetX.cameraX * 1028876319 > (client.world.getScene(-1120190392).sizeX * 65853609 << 9) - 1) {
                    CameraOffsetX.cameraX = ((client.world.getScene(-1120190392).sizeX * 65853609 << 9) - 1) * -2136861729;
                }

                if(ClientMode.cameraHeight * 679898499 < 0) {
                    ClientMode.cameraHeight = 0;
                }

                if(679898499 * ClientMode.cameraHeight > (client.world.getScene(-1120190392).sizeZ * -1312892861 << 9) - 1) {
                    ClientMode.cameraHeight = ((client.world.getScene(-1120190392).sizeZ * -1312892861 << 9) - 1) * 931531051;
                }

                TerrainConfig.queueWalkPath((short)-3607);
                UrlCodec.toolkit.setViewport(x, y, width, height);
                UrlCodec.toolkit.r(x, y, x + width, y + height);
                AtmosphereSettings atmosphere = client.world.getEnvironment((byte)-43).getCurrentTile(-1712771265);
                // the loop counter is reused for the fog colour
                i = atmosphere.getFogColourByte((byte)-98);
                // The view matrix is built as a translation by the negated camera position, then
                // yaw, pitch and roll rotations, each angle negated and wrapped before conversion;
                // changing this order changes the resulting view.
                client.cameraMatrix.setTranslation(-(1028876319 * CameraOffsetX.cameraX), -(745100095 * CameraOffsetY.cameraY), -(679898499 * ClientMode.cameraHeight));
                client.cameraMatrix.rotate(0.0F, -1.0F, 0.0F, AngleTables.indexToRadians(-(788504187 * CameraState.cameraYaw) & 16383));
                client.cameraMatrix.rotate(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(-(CameraPitch.cacheCount * -1664289481) & 16383));
                client.cameraMatrix.rotate(0.0F, 0.0F, -1.0F, AngleTables.indexToRadians(-(354341099 * RollState.roll) & 16383));
                UrlCodec.toolkit.setTransform(client.cameraMatrix);
                // This projection is centred on the viewport's own origin for the 3D draw; the one
                // set at the end of the frame is shifted by x and y.
                ProjectionUtil.setViewport(client.projection, true, width / 2, height / 2, client.viewportZoom * 1847821715 << 1, client.viewportZoom * 1847821715 << 1, width, height, 2039251606);
                UrlCodec.toolkit.setProjectionMatrix(client.projection);
                // With a cloud sprite, the sky is rendered from it using the current angles and
                // the fog colour; otherwise only the fog colour is passed to ba.
                if(atmosphere.getCloudSprite(1401359517) != null) {
                    UrlCodec.toolkit.IA(1.0F);
                    UrlCodec.toolkit.m(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                    atmosphere.getCloudSprite(2105908147).render(UrlCodec.toolkit, SkyboxSettings.sharedIndex * 880445065 << 3, x, y, width, height, CameraPitch.cacheCount * -1664289481, CameraState.cameraYaw * 788504187, RollState.roll * 354341099, i, true, false, 488193467);
                } else {
                    UrlCodec.toolkit.ba(3, i);
                }

                ScriptHelpers.setCameraTarget(client.cameraMatrix, client.projection, width, height, -393106197);
                client.world.getEnvironment((byte)-61).updateSceneWithDelay(client.world, -1866766356);
                byte cycle;
                // When the locked preference value is 2, the draw cycle byte comes from the
                // localId counter advanced earlier in this frame; otherwise it stays fixed at 1.
                if(ClientState.preferences.lockedValue.getValue((byte)4) == 2) {
                    cycle = (byte)(client.localId * -1787359531);
                } else {
                    cycle = 1;
                }

                client.addActorsToScene(client.world.getScene(0));
                client.world.getScene(-1120190392).draw(1032954575 * client.gameCycle, CameraOffsetX.cameraX * 1028876319, CameraOffsetY.cameraY * 745100095, 679898499 * ClientMode.cameraHeight, client.world.getCollisionData(1375082604), client.renderIndices, client.renderX, client.renderY, client.renderZ, client.renderFlags, ClientUtils.localPlayer.plane + 1, cycle, (int)position.x >> 9, (int)position.z >> 9, ClientState.preferences.toggleState.getToggleIndexA(123) == 0, true, 0, true);
                client.sceneDrawCount += 197241351;
                ObjectOps.clearCachedSprites((byte)67);
                // Hitsplats, entity and status overlays and the click marker are drawn only when
                // the scaled gameState is 1, after the scene and before finishDraw.
                if(1342406391 * client.gameState == 1) {
                    HitsplatRenderer.drawHitsplats(x, y, width, height, 256, 256, 671004802);
                    DisplayConfigSub1.drawEntityOverlays(x, y, width, height, 256, 256, 1972974960);
                    StatusKind.drawOverlays(x, y, width, height, 256, 256, -1101598941);
                    SceneCameraController.drawClickMarker(x, y, width, height, 212040856);
                }

                client.world.getScene(-1120190392).finishDraw(-1739022456);
                CameraOffsetX.cameraX = savedX * -2136861729;
                CameraOffsetY.cameraY = savedY * -1548739393;
                ClientMode.cameraHeight = savedZ * 931531051;
                CameraPitch.cacheCount = savedPitch * 868405383;
                CameraState.cameraYaw = savedYaw * 1940754611;
                // The loading box is dropped once the tracker reports nothing remaining; while it
                // stays up, it covers the finished scene with a filled rectangle and the
                // translated loading message.
                if(client.showLoadingBox && LoadingState.tracker.getRemaining((short)16385) == 0) {
                    client.showLoadingBox = false;
                }

                if(client.showLoadingBox) {
                    UrlCodec.toolkit.fillRect(x, y, width, height, -16777216, 16711935);
                    DisplayModeSetter.drawTooltip(LocalizedText.loadingMessage.translate(IcmpHolder.language, -588802873), false, UrlCodec.toolkit, StartupUtil.textRenderer, MapIconLoader.renderContext);
                }

                // The final projection, offset to screen position, is left set on the toolkit and
                // handed to ProjectionCache.store.
                ProjectionUtil.setViewport(client.projection, false, width / 2 + x, y + height / 2, client.viewportZoom * 1847821715 << 1, client.viewportZoom * 1847821715 << 1, width, height, 1507247483);
                UrlCodec.toolkit.setProjectionMatrix(client.projection);
                ProjectionCache.store(client.projection, 667814474);
            }
        }
    }

    /**
     * Writes each char as one to three bytes from offset onward and returns the byte count, not
     * the new offset. dst needs up to three bytes per char or an ArrayIndexOutOfBoundsException
     * stops it part way. E.g. 233 becomes 192 | 3 = 195 and 128 | 41 = 169.
     */
    public static int encodeUtf8(byte[] dst, int offset, CharSequence string, byte dummy) {
        int len = string.length();

        int count = offset;
        for(int i = 0; i < len; ++i) {
            int char1 = string.charAt(i);
            if(char1 <= 127) {
                dst[count++] = (byte)char1;
            } else if(char1 <= 2047) {
                dst[count++] = (byte)(192 | char1 >> 6);
                dst[count++] = (byte)(128 | char1 & 63);
            } else {
                dst[count++] = (byte)(224 | char1 >> 12);
                dst[count++] = (byte)(128 | char1 >> 6 & 63);
                dst[count++] = (byte)(128 | char1 & 63);
            }
        }

        return count - offset;
    }

    /**
     * True only for types 1, 3 and 5.
     */
    public static boolean isSupportedType(int type, int dummy) {
        if(type != 1 && 3 != type && 5 != type) {
            return false;
        } else {
            return true;
        }
    }
}

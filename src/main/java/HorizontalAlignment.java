/*
 * Holds three alignment constants and turns a content size and a container size into a start
 * offset, after raising the container size to a floor derived from ScreenSize.canvasHeight. Each
 * offset method compares the receiver with LEFT, RIGHT and CENTER by identity, so any other
 * instance acts like LEFT and yields 0. The static helpers work on shared client state: one pops a
 * script string into a location's mouse-over handler, one classifies kind codes, one dispatches a
 * pending selection click, one draws the minimap and its markers into a location's rectangle, and
 * one eases camera values over a 100-cycle transition.
 */
import java.applet.Applet;

public class HorizontalAlignment {
	/**
	 * CENTER and RIGHT are created in the static block and LEFT at its declaration, so all three
	 * exist before any method can compare against them.
	 */
	static HorizontalAlignment CENTER;
	static HorizontalAlignment RIGHT;
	static HorizontalAlignment LEFT = new HorizontalAlignment();
	public static Applet applet;
	public static ComponentChecker[] checkers;
	static {
		CENTER = new HorizontalAlignment();
		RIGHT = new HorizontalAlignment();
	}

	/**
	 * Example with a container of 100 that is above the floor and content of 40: LEFT gives 0,
	 * RIGHT gives 60 and CENTER gives 30. With content of 41, CENTER gives 59 / 2 = 29 because
	 * integer division truncates. Content wider than the container makes RIGHT and CENTER
	 * negative.
	 */
	public int computeOffset(int width, int totalWidth) {
		// the total width never drops below the minimum width
		if (ScreenSize.canvasHeight * 683385569 > totalWidth) {
			totalWidth = ScreenSize.canvasHeight * 683385569;
		}
		if (LEFT == this) {
			return 0;
		} else if (this == RIGHT) {
			return totalWidth - width;
		} else {
			return CENTER == this ? (totalWidth - width) / 2 : 0;
		}
	}

	/**
	 * Ignores its third argument and returns the same value as computeOffset(width, totalWidth).
	 */
	public int getScreenX(int width, int totalWidth, int dummy) {
		return computeOffset(width, totalWidth);
	}

	/**
	 * The byte is passed on, but computeOffsetWithFlag never reads it, so the result matches
	 * computeOffset for the same sizes.
	 */
	public int getScreenY(int height, int totalHeight, byte dummy) {
		return computeOffsetWithFlag(height, totalHeight, dummy);
	}

	public int computeOffsetWithFlag(int width, int totalWidth, byte flag) {
		if (ScreenSize.canvasHeight * 683385569 > totalWidth) {
			totalWidth = ScreenSize.canvasHeight * 683385569;
		}
		if (LEFT == this) {
			return 0;
		} else if (this == RIGHT) {
			return totalWidth - width;
		} else {
			return CENTER == this ? (totalWidth - width) / 2 : 0;
		}
	}

	HorizontalAlignment() {
	}

	/**
	 * Overload whose third argument is not read.
	 */
	public int computeOffset(int width, int totalWidth, int dummy) {
		return this.computeOffset(width, totalWidth);
	}

	/**
	 * Same floor and the same three-way choice as computeOffset, so the results are equal for
	 * equal inputs.
	 */
	public int computeOffsetAlt(int width, int totalWidth) {
		if (ScreenSize.canvasHeight * 683385569 > totalWidth) {
			totalWidth = ScreenSize.canvasHeight * 683385569;
		}
		if (LEFT == this) {
			return 0;
		} else if (this == RIGHT) {
			return totalWidth - width;
		} else {
			return CENTER == this ? (totalWidth - width) / 2 : 0;
		}
	}

	/**
	 * A new array is built on each call, in the order LEFT, CENTER, RIGHT, so a caller can change
	 * it without touching the constants.
	 */
	public static HorizontalAlignment[] valuesCopy() {
		return new HorizontalAlignment[] { LEFT, CENTER, RIGHT };
	}

	public static HorizontalAlignment[] allValues() {
		return new HorizontalAlignment[] { LEFT, CENTER, RIGHT };
	}

	/**
	 * Same floor and the same choice as computeOffset.
	 */
	public int computeOffsetAltTwo(int width, int totalWidth) {
		if (ScreenSize.canvasHeight * 683385569 > totalWidth) {
			totalWidth = ScreenSize.canvasHeight * 683385569;
		}
		if (LEFT == this) {
			return 0;
		} else if (this == RIGHT) {
			return totalWidth - width;
		} else {
			return CENTER == this ? (totalWidth - width) / 2 : 0;
		}
	}

	static final void pushStringOperand(LocationDefinition location, WidgetEntries widgetEntries, ScriptStack stack, int step) {
		// The stack pointer is moved down before it is used as an index, so this reads and removes
		// the top entry; a non-String entry throws ClassCastException.
		String script = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		if (AlphaRectRenderer.parseTriggerList(script, stack, 83930857) != null) {
			// drop the trailing marker character
			script = script.substring(0, script.length() - 1);
		}

		// The handler comes from whatever is left of the string after the optional trim, and the
		// location is then flagged as decoded.
		location.mouseOverHandler = QueueIterator.popArgs(script, stack, -1758616810);
		location.scriptsDecoded = true;
	}

	/**
	 * True for kinds 8 to 13 and for 1003, false for all others; for example, 7 gives false and 12
	 * gives true.
	 */
	static boolean isSpecialKind(int kind, short unused) {
		if (kind != 9 && kind != 10 && 11 != kind && kind != 12 && kind != 13 && kind != 1003) {
			return kind == 8;
		} else {
			return true;
		}
	}

	/**
	 * Type 1 clicks on client.selectedTarget and type 2 does a plain click at the same point; any
	 * other type clicks nothing.
	 */
	static void handleSelectionClick(int x, int y, int unused) {
		if (1 == CameraState.selectionType * -628513413) {
			SelectionHandler.clickWithTarget(client.selectedTarget, x, y, 685902745);
		} else if (2 == CameraState.selectionType * -628513413) {
			ClickHandler.handleClick(x, y, 1925281838);
		}

		// Cleared whichever branch ran, so a pending selection is acted on once at most.
		CameraState.selectionType = 0;
		client.selectedTarget = null;
	}

	static void drawMinimap(Renderer renderer, LocationDefinition location, int x, int y, byte unused) {
		// A null icon means nothing at all is drawn.
		IntRangeTable range = location.getMinimapIcon(renderer, 1853812630);
		if (range != null) {
			ScriptOpHelper opHelper = range.scriptOps;
			renderer.r(x, y, location.width * -712446247 + x, location.height * -1603618007 + y);

			// The icon's dimensions must equal the location's width and height, or drawing stops
			// with an exception.
			if (range.key * -1411643137 != -712446247 * location.width || -226062183 * range.count != 
			-1603618007 * location.height) {
				throw new IllegalStateException("");
			}

			if (2 != MinimapRenderer.mapMode * 928363075 && MinimapRenderer.mapMode * 928363075 != 5 && MinimapCache.image != null) {
				WorldCoordinate worldCoord = client.world.getBase(-29295256);
				int renderX;
				int renderY;
				int renderAngle;
				int renderZoom;
				// When sharedCounter is 5, the view follows the camera target with a fixed zoom of
				// 4096; otherwise it follows the local player, adds the camera offset to the yaw
				// and lowers the zoom by the zoom level. Masking with 16383 keeps the angle in 0
				// to 16383.
				if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
					renderX = client.cameraTargetX * -1092278977;
					renderY = -1285278321 * client.cameraTargetZ;
					renderAngle = (int) -client.cameraYaw & 16383;
					renderZoom = 4096;
				} else {
					Vector3 position = ClientUtils.localPlayer.getTransform().position;
					renderX = (int) position.x;
					renderY = (int) position.z;
					renderAngle = (int) -client.cameraYaw + client.cameraOffset * 1665644177 & 16383;
					renderZoom = 4096 - client.zoomLevel * -1850936944;
				}

				// Example: renderX 6400 gives 6400 / 128 + 48 = 98. With a world size Y of 104 and
				// renderY 1280, centerY is 416 + 48 - 10 = 454, so Y is measured down from the
				// top.
				int centerX = renderX / 128 + 48;
				int centerY = client.world.getSizeY((byte) 29) * 4 + 48 - renderY / 128;
				MinimapCache.image.drawTexturedSprite(x + location.width * -712446247 / 2.0F, location.height * -1603618007 / 2.0F + y, centerX, centerY, renderZoom, renderAngle << 2, opHelper, x, y);
				ScriptHelper scriptHelper = client.world.getScriptHelper(-1241103005);

				IntNode mapZone;
				int index;
				int zoneX;
				int zoneY;
				int offsetX;
				int offsetY;
				// Each queued node's timeout indexes the helper arrays, whose packed value holds X
				// in bits 14 to 27 and Y in bits 0 to 13, taken relative to the world base.
				// Example: zoneX 10 and renderX 2560 give 40 + 2 - 20 = 22.
				for (mapZone = (IntNode) MinimapRenderer.markerQueue.getFirst((byte) 36); mapZone != null; mapZone = (IntNode) MinimapRenderer.markerQueue.getNext((byte) -63)) {
					index = mapZone.timeout * 958253613;
					zoneX = (scriptHelper.intValues[index] >> 14 & 16383) - worldCoord.x * -858211123;
					zoneY = (scriptHelper.intValues[index] & 16383) - worldCoord.y * 1080799807;
					offsetX = 4 * zoneX + 2 - renderX / 128;
					offsetY = zoneY * 4 + 2 - renderY / 128;
					MinimapOverlay.drawOverlay(renderer, opHelper, location, x, y, offsetX, offsetY, scriptHelper.intFlags[index], (byte) -55);
				}

				// Definitions with morph ids are resolved first, and the marker is skipped when
				// that gives null or a mapSceneId of -1.
				for (index = 0; index < MinimapRenderer.markerCount * 2112041169; ++index) {
					zoneX = 2 + MinimapRenderer.markerX[index] * 4 - renderX / 128;
					zoneY = MinimapRenderer.markerY[index] * 4 + 2 - renderY / 128;
					ObjectDefinition5 loc = client.world.getObjectLoader(472274737).loadDefinition(MinimapRenderer.markerTypeIds[index], -1641116453);
					if (loc.morphIds != null) {
						loc = loc.resolveMorphWithOffset(ShaderDefinition.bitStore, 169239614);
						if (loc == null || -1 == 119974483 * loc.mapSceneId) {
							continue;
						}
					}

					MinimapOverlay.drawOverlay(renderer, opHelper, location, x, y, zoneX, zoneY, loc.mapSceneId * 119974483, (byte) -55);
				}

				for (RSBitsBuffer mapAreaAlt = client.spawnMap.first(2029172103); mapAreaAlt != null; mapAreaAlt = client.spawnMap.next(-233125164)) {
					// The ground item piles, keyed with plane in bits 28-29, X in bits 0-13 and Y
					// in bits 14-27; each gets map dot 0, as MinimapRenderer draws them.
					int plane = (int) (1832417172778761211L * mapAreaAlt.key >> 28 & 3L);
					// Only piles on MinimapRenderer's current plane index are drawn.
					if (MinimapRenderer.planeIndex * -423736159 == plane) {
						int minimapX = (int) (mapAreaAlt.key * 1832417172778761211L & 16383L) - -858211123 * worldCoord.x;
						int minimapY = (int) (mapAreaAlt.key * 1832417172778761211L >> 14 & 16383L) - 1080799807 * worldCoord.y;
						int drawX = 2 + 4 * minimapX - renderX / 128;
						int drawY = 2 + minimapY * 4 - renderY / 128;
						LevelSetting.drawMinimapMarker(location, opHelper, x, y, drawX, drawY, MarkerSprites.markerSprites[0], (byte) 2);
					}
				}

				MinimapRenderer.drawMinimapGroupMembers(renderer, renderX, renderY, location, opHelper, x, y);
				FlagHolder.drawMinimapMarkers(renderX, renderY, location, opHelper, x, y, (byte) 123);
				MinimapRenderer.drawMinimapMarkers(renderX, renderY, location, range, x, y);
				// The flag marker and the player dot are drawn only outside the sharedCounter 5
				// view.
				if (ClientDebugConsole.sharedCounter * -1346993731 != 5) {
					if (1059017589 * MinimapRenderer.compassOffsetX != 0) {
						// A compassOffsetX of 0 means no marker; the term (size - 1) * 2 moves the
						// marker by 2 for each size step above 1.
						int compassX = -58896940 * MinimapRenderer.compassOffsetX + 2 - renderX / 128 + (ClientUtils.localPlayer.getSize((byte) 1) - 1) * 2;
						int compassY = 2 + 1015987188 * MinimapRenderer.compassOffsetY - renderY / 128 + (ClientUtils.localPlayer.getSize((byte) 1) - 1) * 2;
						LevelSetting.drawMinimapMarker(location, opHelper, x, y, compassX, compassY, TintedSprites.tintedIcons[MinimapRenderer.useAltMarker ? 1 : 0], (byte) 2);
					}

					if (!ClientUtils.localPlayer.hidden) {
						// A 3 by 3 square whose top-left is one pixel up and left of the centre,
						// so it sits centred on the middle of the map.
						renderer.fillRect(x + -712446247 * location.width / 2 - 1, -1603618007 * location.height / 2 + y - 1, 3, 3, -1, 16711935);
					}
				}

			} else {
				renderer.DA(-16777216, opHelper, x, y);
			}
		}
	}

	static final void updateCameraInterpolation(int mode, int unused) {
		// At 100 cycles or more the transition ends and three shared values are set instead of
		// easing.
		int deltaTime = 1032954575 * client.gameCycle - client.cameraTransitionStart * 234315257;
		if (deltaTime >= 100) {
			ClientDebugConsole.sharedCounter = 562529066;
			InstanceState.instanceCount = 50992903;
			CameraFlagC.focusX = 2122003869;
		} else {
			// The distance used is the largest of the pitch, the camera zoom shifted right by 8,
			// and effect 4's amount plus 128 when that effect is active.
			int zoom = (int) client.cameraPitch;
			if (client.cameraZoom * 117336449 >> 8 > zoom) {
				zoom = client.cameraZoom * 117336449 >> 8;
			}

			if (client.cameraEffectActive[4] && client.cameraEffectAmount[4] + 128 > zoom) {
				zoom = client.cameraEffectAmount[4] + 128;
			}

			int yaw = (int) client.cameraYaw + client.cameraYawOffset * -1860656625 & 16383;
			Vector3 playerPos = ClientUtils.localPlayer.getTransform().position;
			int groundHeight = SpawnEntityActor.getLocalHeight((int) playerPos.x, (int) playerPos.z, 756850863 * ScenePlane.basePlane, (byte) 1) - 200;
			DefinitionLoader6.updateCameraAngles(1436294125 * ScriptTable.cameraFocusX, groundHeight, 1287959213 * CameraFocus.focusY, zoom, yaw, 3 * (zoom >> 3) + 600 << 2, mode, (byte) -19);
			// Ease-out cubic: 0 cycles gives 0, 50 gives 1 - 125000 / 1000000 = 0.875 and 90 gives
			// 0.999, so most of the movement happens early.
			float progress = 1.0F - (float) ((100 - deltaTime) * (100 - deltaTime) * (100 - deltaTime)) / 1000000.0F;
			// Each value becomes start + progress * (current - start), pulling it from its stored
			// start toward the value it now holds.
			CameraOffsetX.cameraX = (int) (progress * (float) (1028876319 * CameraOffsetX.cameraX - 672127959 * CameraStart.x) + (float) (CameraStart.x * 672127959)) * -2136861729;
			CameraOffsetY.cameraY = -1548739393 * (int) ((float) (745100095 * CameraOffsetY.cameraY - ElevationStart.value * 1175745751) * progress + (float) (ElevationStart.value * 1175745751));
			ClientMode.cameraHeight = (int) (progress * (float) (ClientMode.cameraHeight * 679898499 - ObjectDefinition2.nextInstanceId * -1096980333) + (float) (ObjectDefinition2.nextInstanceId * -1096980333)) * 931531051;
			CameraPitch.cacheCount = (int) (progress * (float) (CameraPitch.cacheCount * -1664289481 - -64904493 * CacheEntry.counter) + (float) (CacheEntry.counter * -64904493)) * 868405383;
			int cameraAngularVelocityDiff = 788504187 * CameraState.cameraYaw - YawStart.value * -1610370141;
			// take the shorter way round the 16384-unit circle
			if (cameraAngularVelocityDiff > 8192) {
				cameraAngularVelocityDiff -= 16384;
			} else if (cameraAngularVelocityDiff < -8192) {
				cameraAngularVelocityDiff += 16384;
			}

			CameraState.cameraYaw = 1940754611 * (int) ((float) (YawStart.value * -1610370141) + progress * (float) cameraAngularVelocityDiff);
			// Brings the eased yaw back into range; for example 16000 + 584 at full progress is
			// 16584, which masks to 200.
			CameraState.cameraYaw = (788504187 * CameraState.cameraYaw & 16383) * 1940754611;
		}

	}

}

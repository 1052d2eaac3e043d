/*
 * Builds the context menu each frame and holds a few unrelated client helpers. fillMenu clears the
 * menu and adds a cancel row. It then adds either the options of the interface component under the
 * pointer, or scene rows: a tile row found by casting the cursor through the camera, followed by
 * rows for every hit actor, ground stack and location. Every row goes through
 * ShapeFactory.queueRequest with an action code picked by option index. The other statics run a
 * string/int script, reset camera state, sync an actor's animator, flush pending outgoing packets,
 * run a component-lookup script op and pack a name into base 37.
 */
import java.util.Iterator;
import java.util.List;

public class MenuOption {
	/** The cutscenes archive. */
	static ArchiveCache menuArchive;
	/** Heading, body and footer of a news item. */
	String line1;
	String line2;
	String line3;


	String name;
	String target;
	String option;

	public static ArchiveCache archiveCache;
	// The page method that opens a url in the browser; the code doesn't show its number.
	static AppletMethodType OPEN;

	/**
	 * Stores the three strings exactly as given; no field is checked or defaulted.
	 */
	MenuOption(String name, String target,
			   String option) {
		this.name = name;
		this.target = target;
		this.option = option;
	}

	/**
	 * Builds the menu of what is under the mouse for this frame, unless the menu is open (it then
	 * keeps its rows until closed): the rows are dropped and the cancel row added, then the options
	 * of the interface component under the pointer, or else the scene's options when the pointer is
	 * over the built scene's viewport.
	 */
	static void fillMenu(Renderer renderer, int mouseX, int mouseY) {
		if (CameraState.selectOpen) {
			return;
		}
		// Earlier rows are dropped first, so rows from a previous frame never mix with this
		// frame's.
		ContextMenu.reset((byte) 0);
		// The cancel row is rebuilt every frame with action 1006, so it is present even when
		// nothing else is added.
		CacheRegistry.rootEntry = new MenuEntry(FontLoader.cancelLabel.translate(IcmpHolder.language, 0), "", -1, 1006, -1, 0L, 0, 0, true, false, 0L, false);
		StateConstants.resetCaches(0);
		// With no root interface (-1), both component searches are skipped and only the viewport
		// test decides.
		int root = client.rootInterfaceId * 388111525;
		// The OPTIONS search finds a component that can supply rows. The ANY search below runs
		// only when that finds nothing, and only to learn whether something drawn covers the
		// point.
		LocationDefinition component = root != -1 && LocationDefinition.ensureLoaded(root, null)
				? InterfaceManager.componentAt(ScriptTable.widgetEntries[root].getActiveEntries(0), -1, 0, 0, mouseX, mouseY, InterfaceManager.OPTIONS) : null;
		// A drawn component under the pointer (not a bare container) hides the scene behind it.
		LocationDefinition shown = root != -1 && component == null && LocationDefinition.ensureLoaded(root, null)
				? InterfaceManager.componentAt(ScriptTable.widgetEntries[root].getActiveEntries(0), -1, 0, 0, mouseX, mouseY, InterfaceManager.ANY) : null;
		// Component rows and scene rows exclude each other. The viewport test is inclusive on the
		// left and top and exclusive on the right and bottom: with viewport x 10 and width 100,
		// mouseX 10 through 109 passes and 110 fails.
		if (component != null) {
			addComponentOptions(component);
		} else if ((shown == null || shown.type * -1395336369 == 0) && CameraState.viewMatrix != null && client.world.getScene(-1120190392) != null
				&& mouseX >= CameraState.viewportX * -456334475 && mouseY >= 1400113947 * CameraState.viewportY
				&& mouseX < CameraState.viewportX * -456334475 + CameraState.viewportWidth * -126150131
				&& mouseY < 1400113947 * CameraState.viewportY + -259953903 * CameraState.viewportHeight) {
			addSceneMenuOptions(renderer, mouseX, mouseY, 0);
		}
	}

	/**
	 * A row for each option of the component its events allow (action 57: the option from 1, the
	 * slot, the component), the first option added last so that it is the left click.
	 */
	static void addComponentOptions(LocationDefinition component) {
		int id = component.id * 1348581957;
		// Slot is -1 when the component is the very widget registered under its id, and otherwise
		// the component's own index.
		int slot = Widgets.getWidget(id, -1, 0) == component ? -1 : component.index * 1019467645;
		String target = component.label == null ? "" : component.label;
		// Starting from the last option is what makes the first option the last row queued.
		for (int option = component.options.length - 1; option >= 0; option--) {
			String name = OptionsBlock.getOptionName(component, option, (byte) 0);
			// A null name skips the row but not the numbering, so option index 2 still sends
			// parameter 3 even when index 1 was skipped.
			if (name != null)
				ShapeFactory.queueRequest(name, target, -1, 57, -1, option + 1, slot, id, true, false, 0L, false, (short) 0);
		}
	}

	/**
	 * Adds the tile row first, then goes through each hit entry in the scene's request queue,
	 * adding rows for players, NPCs, item stacks and locations. An actor is stamped with the
	 * current game cycle when handled, so it gets rows at most once per cycle.
	 */
	static void addSceneMenuOptions(Renderer renderer, int mouseX, int mouseY, int localPlayer) {
		// A negative cursor coordinate or a missing view matrix adds no rows at all.
		if (mouseX >= 0 && mouseY >= 0 && CameraState.viewMatrix != null) {
			WorldCoordinate worldCoordinate = client.world.getBase(-894642332);
			Matrix4 viewCopy = new Matrix4();
			// The renderer gets the camera matrices and viewport clip before it is passed to each
			// entry's hit test below, so those tests use the same projection as the frame.
			renderer.setViewMatrix(CameraState.viewMatrix);
			renderer.setProjectionMatrix(CameraState.projection);
			renderer.r(CameraState.viewportX * -456334475, 1400113947 * CameraState.viewportY,
					-126150131 * CameraState.viewportWidth + -456334475 * CameraState.viewportX,
					CameraState.viewportHeight * -259953903 + CameraState.viewportY * 1400113947);
			renderer.setClipViewport(-456334475 * CameraState.viewportX, 1400113947 * CameraState.viewportY, CameraState.viewportWidth * -126150131,
					-259953903 * CameraState.viewportHeight);
			// The inverse of the view then the projection takes the cursor back to the scene.
			viewCopy.set(CameraState.viewMatrix);
			viewCopy.multiply(CameraState.projection);
			viewCopy.normalize();
			// From here on the cursor is relative to the viewport's top-left corner.
			int viewportMouseX = mouseX - CameraState.viewportX * -456334475;
			int viewportMouseY = mouseY - 1400113947 * CameraState.viewportY;
			// Tile rows are built outside restricted mode, or inside it only when bit 64 of the
			// selection flags is set.
			if (client.world.getScene(-1120190392) != null && (!client.restrictedMode || (301622153 * OptionsState.selectionFlags & 64) != 0)) {
				int targetX = -1;
				int targetY = -1;
				// Maps the cursor to the -1..1 range: with a width of 512, x 384 gives 384*2/512-1
				// = 0.5, and the centre x 256 gives 0.
				float projectedX = viewportMouseX * 2.0F / (CameraState.viewportWidth * -126150131) - 1.0F;
				float projectedY = viewportMouseY * 2.0F / (-259953903 * CameraState.viewportHeight) - 1.0F;
				// Depth -1 and then +1 give the near and far ends of the ray. Each result is
				// divided by its w component to get a scene point.
				viewCopy.transform(projectedX, projectedY, -1.0F, CameraState.clipBuffer);
				float rayStartX = CameraState.clipBuffer[0] / CameraState.clipBuffer[3];
				float rayStartY = CameraState.clipBuffer[1] / CameraState.clipBuffer[3];
				float rayStartZ = CameraState.clipBuffer[2] / CameraState.clipBuffer[3];
				viewCopy.transform(projectedX, projectedY, 1.0F, CameraState.clipBuffer);
				float rayEndX = CameraState.clipBuffer[0] / CameraState.clipBuffer[3];
				float rayEndY = CameraState.clipBuffer[1] / CameraState.clipBuffer[3];
				float rayEndZ = CameraState.clipBuffer[2] / CameraState.clipBuffer[3];
				// The result is used as a factor along the ray, and the hit point is start plus
				// factor times (end minus start). A result of zero or less means no hit, so no
				// tile is chosen.
				float traceLength = ClientHelpers.traceLineOfSight(rayStartX, rayStartY, rayStartZ, rayEndX, rayEndY, rayEndZ, 4,
						1264448641);
				if (traceLength > 0.0F) {
					float diffX = rayEndX - rayStartX;
					float diffZ = rayEndZ - rayStartZ;
					int hitXRaw = (int) (rayStartX + traceLength * diffX);
					int hitZRaw = (int) (rayStartZ + traceLength * diffZ);
					// A scene unit becomes a tile by shifting right 9 (512 units per tile), after
					// adding half a tile for each getRenderHeight step above 1. Hit x 1000 gives
					// tile 1 at value 1, and 1000+256 = 1256 gives tile 2 at value 2.
					targetX = hitXRaw + (ClientUtils.localPlayer.getRenderHeight((byte) 1) - 1 << 8) >> 9;
					targetY = hitZRaw + (ClientUtils.localPlayer.getRenderHeight((byte) 1) - 1 << 8) >> 9;
					int level = ClientUtils.localPlayer.plane;
					if (level < 3 && (client.world.getCollisionData(-1327037351).flags[1][hitXRaw
							>> 9][hitZRaw >> 9] & 2) != 0)
						level++;
				}
				// Both coordinates stay -1 unless the trace hit, so a miss adds no tile row.
				if (targetX != -1 && -1 != targetY) {
					// In restricted mode with bit 64 set, a use-on-tile row (action 59) is added
					// if the selected slot resolves to a definition. Otherwise
					// dispatchPendingEntry is called instead of adding a row.
					if (client.restrictedMode
							&& (301622153 * OptionsState.selectionFlags & 64) != 0) {
						LocationDefinition definition = EntityDefLoader.get(1569051401 * ObjectDefinition4.selectedSlot,
								-1460343801 * client.selectedInterfaceId, 1805252346);
						if (definition != null) {
							ShapeFactory.queueRequest(client.targetName, " " + MarkupUtils.arrow + " ",
									-1184479121 * CacheHolder.localId, 59, -1, 0L, targetX, targetY, true, false,
									targetX << 32 | targetY, true, (short) 18771);
						} else
							Clock3.dispatchPendingEntry(407661801);
					} else {
						// The optional action-60 row is queued before the action-23 row, so the
						// action-23 row is the later of the two.
						if (LabelInfo.showLabels)
							ShapeFactory.queueRequest(FontLoader.fontLoader.getText(IcmpHolder.language, -588802873),
									"", -1, 60, -1, 0L, targetX, targetY, true, false, targetX << 32 | targetY, true,
									(short) 1287);
						ShapeFactory.queueRequest(HashType.label, "", client.mapIcon * 180580783, 23, -1, 0L, targetX,
								targetY, true, false, targetX << 32 | targetY, true, (short) 7309);
					}
				}
			}
			// Every queued scene entry is tested against the cursor. The order of this list is the
			// order in which entity rows are added.
			RequestQueue entityAddQueue = client.world.getScene(-1120190392).requestQueue;
			int lastMouseX = mouseX;
			int lastMouseY = mouseY;
			List entries = entityAddQueue.list;
			for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
				ObjectCollisionChecker objectCollisionChecker = (ObjectCollisionChecker) iterator.next();
				// An entry counts if hideOtherActors is set or it is on the local player's plane,
				// and its hit test against the cursor passes.
				if ((client.hideOtherActors || objectCollisionChecker.actor.plane
						== ClientUtils.localPlayer.plane)
						&& objectCollisionChecker.canMoveToWithRotation(renderer, lastMouseX, lastMouseY, 432949471)) {
					boolean matched = false;
					boolean handled = false;
					int tileX;
					int tileY;
					// Actors carry their tile directly. Other entries derive it from the position
					// shifted right 9, so x 1300 gives tile 2.
					if (objectCollisionChecker.actor instanceof Actor) {
						tileX = ((Actor) objectCollisionChecker.actor).tileX;
						tileY = ((Actor) objectCollisionChecker.actor).tileY;
					} else {
						Vector3 position = objectCollisionChecker.actor.getTransform().position;
						tileX = (int) position.x >> 9;
						tileY = (int) position.z >> 9;
					}
					// For a player, the extra pass only runs when the position is aligned to the
					// footprint: an even size must sit on a tile corner (x & 511 == 0) and an odd
					// size on a tile centre (256). Then every unstamped NPC and other player whose
					// footprint fits inside this one is handled here too.
					if (objectCollisionChecker.actor instanceof Player) {
						Player localplayer = (Player) objectCollisionChecker.actor;
						int modelRadius = localplayer.getRenderHeight((byte) 1);
						Vector3 position = localplayer.getTransform().position;
						if ((modelRadius & 1) == 0 && ((int) position.x & 511) == 0
								&& ((int) position.z & 511) == 0
								|| (modelRadius & 1) == 1 && ((int) position.x & 511) == 256
								&& ((int) position.z & 511) == 256) {
							// Footprint start is the position minus (size - 1) * 256. A size-2
							// player at x 1024 starts at 768.
							int localStartX = (int) position.x
									- (localplayer.getRenderHeight((byte) 1) - 1 << 8);
							int localStartZ = (int) position.z
									- (localplayer.getRenderHeight((byte) 1) - 1 << 8);
							for (int index = 0; index < -541978605 * client.trackedCount; index++) {
								ObjectNode cachedNPC = (ObjectNode) client.npcTable.get(client.trackedIndices[index]);
								if (cachedNPC != null) {
									NpcEntity npc = (NpcEntity) cachedNPC.object;
									if (-1895118385 * npc.frameId != 1032954575 * client.gameCycle
											&& npc.visible) {
										Vector3 npcPos = npc.getTransform().position;
										int startX = (int) npcPos.x
												- (npc.definition.modelSize * -2010317665 - 1
												<< 8);
										int startZ = (int) npcPos.z
												- (-2010317665 * npc.definition.modelSize - 1
												<< 8);
										// The other footprint must start inside this one and fit
										// in the tiles left. A size-1 NPC at x 1280 starts at
										// 1280, is (1280-768) >> 9 = 1 tile in, and 1 <= 2 - 1
										// holds, so it is included.
										if (startX >= localStartX && -2010317665 * npc.definition.modelSize
												<= localplayer.getRenderHeight((byte) 1) - (startX - localStartX >> 9)
												&& startZ >= localStartZ && npc.definition.modelSize
												* -2010317665 <= (localplayer.getRenderHeight((byte) 1)
												- (startZ - localStartZ >> 9))) {
											// The flag says whether the hit entry lies on a
											// different plane from the local player.
											ArraySorter.insert(npc,
													(objectCollisionChecker.actor.plane
															!= ClientUtils.localPlayer.plane),
													(byte) 116);
											// Stamping the cycle keeps this NPC from being handled
											// again when its own queue entry comes up.
											npc.frameId = client.gameCycle * 1423365889;
										}
									}
								}
							}
							int count = -2078380393 * PlayerSyncReader.playerStackSize;
							int[] indexes = PlayerSyncReader.playerStack;
							for (int counter = 0; counter < count; counter++) {
								// The player stack lists indexes into client.players. An empty
								// slot is null and skipped.
								Player otherPlayer = client.players[indexes[counter]];
								if (null != otherPlayer
										&& 1032954575 * client.gameCycle != otherPlayer.frameId * -1895118385
										&& localplayer != otherPlayer && otherPlayer.visible) {
									Vector3 otherPos = otherPlayer.getTransform().position;
									int startX = (int) otherPos.x
											- (otherPlayer.getRenderHeight((byte) 1) - 1 << 8);
									int startZ = (int) otherPos.z
											- (otherPlayer.getRenderHeight((byte) 1) - 1 << 8);
									if (startX >= localStartX
											&& otherPlayer.getRenderHeight((byte) 1) <= (localplayer
											.getRenderHeight((byte) 1) - (startX - localStartX >> 9))
											&& startZ >= localStartZ
											&& otherPlayer.getRenderHeight((byte) 1) <= (localplayer
											.getRenderHeight((byte) 1) - (startZ - localStartZ >> 9))) {
										AudioManager.addPlayerChatMessage(otherPlayer,
												(ClientUtils.localPlayer.plane
														!= objectCollisionChecker.actor.plane),
												(byte) 77);
										otherPlayer.frameId = client.gameCycle * 1423365889;
									}
								}
							}
						}
						// A player already stamped this cycle, for example as part of an earlier
						// stack, is passed over without repeating refreshActor.
						if (1032954575 * client.gameCycle == localplayer.frameId * -1895118385)
							continue;
						FlagHolder.refreshActor(localplayer, (byte) 12);
						localplayer.frameId = client.gameCycle * 1423365889;
					}
					if (objectCollisionChecker.actor instanceof NpcEntity) {
						NpcEntity npc = (NpcEntity) objectCollisionChecker.actor;
						// An NPC without a definition gets no rows and is not stamped.
						if (npc.definition != null) {
							Vector3 position = npc.getTransform().position;
							// Same alignment rule as for players, using the definition's modelSize
							// as the footprint.
							if ((npc.definition.modelSize * -2010317665 & 1) == 0
									&& ((int) position.x & 511) == 0 && ((int) position.z & 511) == 0
									|| 1 == (-2010317665 * npc.definition.modelSize & 1)
									&& 256 == ((int) position.x & 511)
									&& ((int) position.z & 511) == 256) {
								int localStartX = (int) position.x
										- (-2010317665 * npc.definition.modelSize - 1 << 8);
								int localStartZ = (int) position.z
										- (-2010317665 * npc.definition.modelSize - 1 << 8);
								// Unlike the player case, the hit NPC itself is excluded here by
								// the localNpc != npc test.
								for (int index = 0; index < -541978605 * client.trackedCount; index++) {
									ObjectNode cachedNPC = (ObjectNode) client.npcTable.get(client.trackedIndices[index]);
									if (null != cachedNPC) {
										NpcEntity localNpc = (NpcEntity) cachedNPC.object;
										if (client.gameCycle * 1032954575 != localNpc.frameId * -1895118385
												&& localNpc != npc && localNpc.visible) {
											Vector3 position1 = localNpc.getTransform().position;
											int startX = (int) position1.x
													- (localNpc.definition.modelSize
													* -2010317665 - 1 << 8);
											int startZ = (int) position1.z
													- (localNpc.definition.modelSize
													* -2010317665 - 1 << 8);
											if (startX >= localStartX && localNpc.definition.modelSize
													* -2010317665 <= (npc.definition.modelSize
													* -2010317665 - (startX - localStartX >> 9))
													&& startZ >= localStartZ
													&& localNpc.definition.modelSize
													* -2010317665 <= (npc.definition.modelSize
													* -2010317665 - (startZ - localStartZ >> 9))) {
												ArraySorter.insert(localNpc,
														(ClientUtils.localPlayer.plane
																!= objectCollisionChecker.actor.plane),
														(byte) 83);
												localNpc.frameId = 1423365889 * client.gameCycle;
											}
										}
									}
								}
								int count = -2078380393 * PlayerSyncReader.playerStackSize;
								int[] indexes = PlayerSyncReader.playerStack;
								for (int counter = 0; counter < count; counter++) {
									Player otherPlayer = client.players[indexes[counter]];
									if (null != otherPlayer
											&& 1032954575 * client.gameCycle != otherPlayer.frameId * -1895118385
											&& otherPlayer.visible) {
										Vector3 otherPos = otherPlayer.getTransform().position;
										int startX = (int) otherPos.x
												- (otherPlayer.getRenderHeight((byte) 1) - 1 << 8);
										int startZ = (int) otherPos.z
												- (otherPlayer.getRenderHeight((byte) 1) - 1 << 8);
										if (startX >= localStartX
												&& otherPlayer.getRenderHeight((byte) 1) <= (npc.definition
												.modelSize * -2010317665 - (startX - localStartX >> 9))
												&& startZ >= localStartZ
												&& otherPlayer.getRenderHeight((byte) 1) <= (-2010317665
												* npc.definition.modelSize
												- (startZ - localStartZ >> 9))) {
											AudioManager.addPlayerChatMessage(otherPlayer,
													(ClientUtils.localPlayer
															.plane != objectCollisionChecker.actor.plane),
													(byte) 119);
											otherPlayer.frameId = client.gameCycle * 1423365889;
										}
									}
								}
							}
							// Skips an NPC that an earlier stack pass already handled this cycle.
							if (npc.frameId * -1895118385 == 1032954575 * client.gameCycle)
								continue;
							FlagHolder.refreshActor(npc, (byte) 123);
							npc.frameId = client.gameCycle * 1423365889;
						}
					}
					if (objectCollisionChecker.actor instanceof StackedModelEntity) {
						// World coordinates are the scene base plus the tile.
						int worldX = -858211123 * worldCoordinate.x + tileX;
						int worldY = worldCoordinate.y * 1080799807 + tileY;
						// The spawn key packs plane << 28, y << 14 and x. Plane 1 at x 3200, y
						// 3200 gives 268435456 + 52428800 + 3200 = 320867456. It only stays
						// distinct while x and y are below 16384.
						SpawnEntry conditionalDefinition
								= (SpawnEntry) client.spawnMap
								.get(objectCollisionChecker.actor.plane << 28 | (worldY << 14) | worldX);
						if (conditionalDefinition != null) {
							// order counts each record's position in the stack and is passed as
							// the row's last long argument, so items on one tile keep separate
							// rows.
							int order = 0;
							SpawnRecord ObjEntry = (SpawnRecord) conditionalDefinition.spawnQueue
									.nextForward((byte) -13);
							while (ObjEntry != null) {
								AnimationDefinition AnimationDefinition = ModelStoreHolder.modelStore
										.getDefinition(ObjEntry.defId * -1705968853, -185721852);
								int base;
								// The colour is the item's own value when flagA is set. Otherwise
								// it is one of two shared table values chosen by flagB.
								if (AnimationDefinition.flagA)
									base = AnimationDefinition.valueA * -1456625689;
								else if (AnimationDefinition.flagB)
									base = TextureTables.tables.valueA * 821541617;
								else
									base = TextureTables.tables.valueB * 1782270213;
								// The use-on-item row (action 17) needs restricted mode, the local
								// plane and bit 1 of the selection flags. When a parameter is
								// selected, the item's value for it must also differ from that
								// parameter's default.
								if (client.restrictedMode
										&& (ClientUtils.localPlayer
										.plane == objectCollisionChecker.actor.plane)) {
									FieldDefinition VarBitDefinition
											= TargetSelection.paramId * -352834657 != -1
											? ConditionCatalog.catalog
											.get(-352834657 * TargetSelection.paramId, 378059878)
											: null;
									if ((301622153 * OptionsState.selectionFlags & 1) != 0
											&& (VarBitDefinition == null
											|| AnimationDefinition.resolve(TargetSelection.paramId * -352834657,
											-1589053049 * VarBitDefinition.defaultInt, (byte) 110)
											!= VarBitDefinition.defaultInt * -1589053049))
										ShapeFactory.queueRequest(client.targetName,
												(client.actionPrefix + " " + MarkupUtils.arrow + " "
														+ FileChooserThread.toColorTag(base, 811863256)
														+ AnimationDefinition.name),
												CacheHolder.localId * -1184479121, 17, -1,
												ObjEntry.defId * -1705968853, tileX, tileY, true, false, order, false, (short) 32603);
								}
								if (ClientUtils.localPlayer
										.plane == objectCollisionChecker.actor.plane) {
									String[] options = AnimationDefinition.names;
									// Options run from last to first, as in addComponentOptions.
									for (int counter = options.length - 1; counter >= 0; counter--) {
										if (options[counter] != null) {
											// Indexes 0 to 4 map to actions 18 to 22 and index 5
											// to 1004. Any higher index keeps action 0.
											int menuAction = 0;
											int param = -1922496415 * client.defaultMenuId;
											if (counter == 0)
												menuAction = 18;
											if (counter == 1)
												menuAction = 19;
											if (2 == counter)
												menuAction = 20;
											if (3 == counter)
												menuAction = 21;
											if (counter == 4)
												menuAction = 22;
											if (5 == counter)
												menuAction = 1004;
											// The definition can swap in its own parameter for up
											// to two option indexes. The indexB match is tested
											// second, so it wins if both name the same index.
											if (counter == AnimationDefinition.indexA * -914918575)
												param = AnimationDefinition.valueB * -1817366207;
											if (counter == -1611417453 * AnimationDefinition.indexB)
												param = -1713222989 * AnimationDefinition.valueC;
											ShapeFactory.queueRequest((options[counter]),
													(FileChooserThread.toColorTag(base, 811863256))
															+ AnimationDefinition.name,
													param, menuAction, -1,
													ObjEntry.defId * -1705968853, tileX, tileY, true, false,
													order, false, (short) 31182);
										}
									}
								}
								// The next record is fetched before order is increased, so the
								// first record has order 0.
								ObjEntry = (SpawnRecord) conditionalDefinition.spawnQueue.getNext(356072953);
								order++;
							}
						}
					}
					if (objectCollisionChecker.actor instanceof Interactable) {
						Interactable loc = (Interactable) objectCollisionChecker.actor;
						ObjectDefinition5 locationdefinition = client.world.getObjectLoader(472274737)
								.loadDefinition(loc.getId(-2025380946), -2322474);
						// A location with morphs is replaced by the variant resolved from
						// bitStore. A null result adds no rows.
						if (locationdefinition.morphs != null)
							locationdefinition = locationdefinition.resolveMorphWithOffset(ShaderDefinition.bitStore, 1278512724);
						if (locationdefinition != null) {
							if (client.restrictedMode
									&& objectCollisionChecker.actor.plane == ClientUtils
									.localPlayer.plane) {
								FieldDefinition VarBitDefinition
										= -352834657 * TargetSelection.paramId != -1
										? ConditionCatalog.catalog
										.get(-352834657 * TargetSelection.paramId, 1094652594)
										: null;
								// Same test as the item case, but using selection bit 4 and the
								// location's int parameter, giving a use-on-location row with
								// action 2.
								if ((301622153 * OptionsState.selectionFlags & 4) != 0
										&& (VarBitDefinition == null
										|| (locationdefinition.getIntParam(-352834657 * TargetSelection.paramId,
										VarBitDefinition.defaultInt * -1589053049, 1161630782)
										!= -1589053049 * VarBitDefinition.defaultInt)))
									ShapeFactory.queueRequest
											(client.targetName,
													(client.actionPrefix + " " + MarkupUtils.arrow + " "
															+ FileChooserThread.toColorTag(65535, 811863256)
															+ locationdefinition.name),
													-1184479121 * CacheHolder.localId, 2, -1,
													ObjectSpawner.HelperId(loc, tileX, tileY, (byte) 44), tileX, tileY, true, false,
													loc.hashCode(), false, (short) 19006);
							}
							if (ClientUtils.localPlayer
									.plane == objectCollisionChecker.actor.plane) {
								String[] options = locationdefinition.actions;
								if (options != null) {
									for (int counter = options.length - 1; counter >= 0; counter--) {
										if (options[counter] != null) {
											// Indexes 0 to 3 map to actions 3 to 6, and 4 and 5
											// map to 1001 and 1002. Any higher index keeps action
											// 0.
											int menuAction = 0;
											int param = client.defaultMenuId * -1922496415;
											if (counter == 0)
												menuAction = 3;
											if (counter == 1)
												menuAction = 4;
											if (2 == counter)
												menuAction = 5;
											if (3 == counter)
												menuAction = 6;
											if (counter == 4)
												menuAction = 1001;
											if (5 == counter)
												menuAction = 1002;
											if (counter == 1928408805
													* locationdefinition.soundRadius)
												param = locationdefinition.soundVolume * -579615313;
											if (locationdefinition.resizeX * -1216165591 == counter)
												param = 341543627 * locationdefinition.resizeY;
											ShapeFactory.queueRequest((options[counter]), (FileChooserThread.toColorTag(
													65535, 811863256)) + locationdefinition.name,
													param,
													menuAction, -1, ObjectSpawner.HelperId(loc, tileX, tileY, (byte) 7),
													tileX, tileY, true, false, loc.hashCode(), false, (short) 21464);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public static void runStringScript(int scriptId, String text, int value, byte dummy) {
		// An unknown script id does nothing.
		ScriptDefinition script = Clock2.findByKey(OpcodeGroup.group, scriptId, -1, 62125951);
		if (script != null) {
			ScriptStack scriptStack = HostNameLookup.acquireScriptFrame(-15152172);
			// Locals are sized from the script's declared counts. The text and the value both go
			// into slot 0, so a script declaring no int or no string locals throws an index error
			// here.
			scriptStack.intLocals = new int[script.width * -568658989];
			scriptStack.objectLocals
					= new String[1004792045 * script.height];
			scriptStack.objectLocals[0] = text;
			scriptStack.intLocals[0] = value;
			ScriptRunner.execute(script, 200000, scriptStack, -2025593443);
		}
	}

	public static final void resetClientState(byte i) {
		// Clears the first five client flags.
		for (int index = 0; index < 5; index++)
			client.flags[index] = false;
		client.cameraCoordState = -899519347;
		client.cameraAngleState = 907572471;
		RendererFactory2.counter = 0;
		ClientUtils.countA = 0;
		ClientDebugConsole.sharedCounter = -1303690049;
		InstanceState.instanceCount = 50992903;
		CameraFlagC.focusX = 2122003869;
		// The camera transition is marked as starting on the current game cycle.
		client.cameraTransitionStart = 1473698055 * client.gameCycle;
		// Each start field is loaded from the camera's current value: x, y, height, cache count
		// and yaw.
		CameraStart.x = CameraOffsetX.cameraX * -1508143879;
		ElevationStart.value = CameraOffsetY.cameraY * 850255833;
		ObjectDefinition2.nextInstanceId = ClientMode.cameraHeight * -1142969007;
		CacheEntry.counter = -1419887219 * CameraPitch.cacheCount;
		YawStart.value = CameraState.cameraYaw * -1160292535;
	}

	static void updateModelAppearance(Actor animatedActor, int state, int dummy) {
		// Actors without slot values are left unchanged.
		if (animatedActor.slotValues != null) {
			ByteSentinels slotTable = (ByteSentinels) SlotKind
					.findById(AppearanceTableIds.getTableId((byte) -43), state, 770437630);
			// The table entry chosen by state gives the slot index. The actor's value in that slot
			// is the state the animator should be in.
			int varbitId = animatedActor.slotValues[slotTable.getSentinel(-1478197618)];
			// The animator and its timer are only touched on a change, so calling this every cycle
			// with the same value keeps the running state and timer.
			if (varbitId != animatedActor.animator.getState((byte) -21)) {
				animatedActor.animator.setState((varbitId), animatedActor.animator.getTarget((byte) -18),
						1359623063);
				animatedActor.stateTimer = animatedActor.stateDuration * -1582420751;
			}
		}
	}

	public static void sendPendingPackets(int i) {
		// Input is polled and both sync queues are processed before any packet is built.
		InputPollException.pollInput(-9882215);
		MobSyncManager.standardQueue.process((byte) 2);
		MobSyncManager.cappedQueue.process((byte) -5);
		// All recorded input timings go out together in one packet. Each timing adds a value byte
		// and a 3-byte time delta.
		if (867394233 * client.inputTimingCount > 0) {
			OutgoingPacket pendingPacket = AnimatedObject.createBufferedStream((PacketType.PACKET_SYNC_A),
					client.connection.cipher, 2040693989);
			pendingPacket.buffer.writeInt(client.inputTimingCount * -825390364, 1413519393);
			for (int index = 0; index < 867394233 * client.inputTimingCount; index++) {
				TimedValue timedValue = client.timedValues[index];
				// Each delta is measured from the previous timestamp because lastTime advances on
				// every entry. With lastTime 990 and timestamps 1000 and 1016, the deltas are 10
				// and 16.
				long delta = timedValue.getTimestamp(1530608501)
						- MobSyncManager.lastTime * -3415893138323454537L;
				// Caps the delta at 16777215, the largest number a 3-byte field holds.
				if (delta > 16777215L)
					delta = 16777215L;
				MobSyncManager.lastTime = (timedValue.getTimestamp(2143241630))
						* -4477323377652422649L;
				pendingPacket.buffer.writeByte(timedValue.getValue(420856606),
						-1073884356);
				pendingPacket.buffer.writeMedium(((int) delta), -665562829);
			}
			client.connection.addPacketLast(pendingPacket, -2066151605);
		}
		// flagTimer counts down each call and limits how often the camera packet is sent.
		if (-2046747741 * MobSyncManager.flagTimer > 0)
			MobSyncManager.flagTimer -= -1938165749;
		// The camera is sent only once it has changed and the timer has run out. Sending rearms
		// the timer and clears the dirty flag.
		if (client.cameraDirty && -2046747741 * MobSyncManager.flagTimer <= 0) {
			MobSyncManager.flagTimer = -108609316;
			client.cameraDirty = false;
			OutgoingPacket pendingPacket = AnimatedObject.createBufferedStream((PacketType.PACKET_FLAG_TOGGLE),
					client.connection.cipher, 2098697202);
			// Pitch and yaw are sent shifted right 3, so a yaw of 2048 is sent as 256.
			pendingPacket.buffer.writeShort(((int) client.cameraPitch >> 3), -2104762279);
			pendingPacket.buffer.writeShort(((int) client.cameraYaw >> 3), -2104762279);
			client.connection.addPacketLast(pendingPacket, -2044028125);
		}
		// This packet goes out only when the enabled setting differs from the last value sent, as
		// 1 or 0.
		if (MobSyncManager.lastFlag != AtmosphereSettings.enabled) {
			MobSyncManager.lastFlag = AtmosphereSettings.enabled;
			OutgoingPacket pendingPacket = AnimatedObject.createBufferedStream(PacketType.PACKET_KEEPALIVE,
					client.connection.cipher, 801748077);
			pendingPacket.buffer.writeByte(AtmosphereSettings.enabled ? 1 : 0,
					-525003439);
			client.connection.addPacketLast(pendingPacket, -1914514578);
		}
		// Sent once, until initialized is set.
		if (!client.initialized) {
			OutgoingPacket pendingPacket = AnimatedObject.createBufferedStream(PacketType.PACKET_SYNC_B,
					client.connection.cipher, 733478679);
			pendingPacket.buffer.writeByte(0, -948254391);
			// start marks where the preference bytes begin. writeSizeByte gets their count as
			// position minus start, so 40 preference bytes give 40.
			int start = pendingPacket.buffer.position * -463893485;

			RSByteBuffer stateBuffer = ClientState.preferences.encodeAlt(-625360076);
			pendingPacket.buffer.writeBytes(stateBuffer.data, 0, stateBuffer.position * -463893485, -1747807403);
			pendingPacket.buffer.writeSizeByte(pendingPacket.buffer.position * -463893485
					- start, (byte) -2);
			client.connection.addPacketLast(pendingPacket, -2065561620);
			client.initialized = true;
		}
	}

	static final void executeScriptLookup(ScriptStack scriptStack, int i) {
		// Pops one int from the script's int stack, lowering the pointer before the read, and uses
		// it as the object id.
		int id = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779)
				* 857676603];
		LocationDefinition config = VarBitCache.getCachedObject(id, (byte) 72);
		ScriptOpExecutor.execute(config, scriptStack, (byte) 0);
	}

	static long encodeNameToLong(CharSequence charsequence, byte i) {
		long result = 0L;
		int length = charsequence.length();
		// Packs the name in base 37. Letters of either case count 1 to 26 and digits 27 to 36, so
		// "ab" gives 1*37 + 2 = 39.
		for (int index = 0; index < length; index++) {
			result *= 37L;
			char c = charsequence.charAt(index);
			// Any other character adds 0 but still shifts the value by 37.
			if (c >= 'A' && c <= 'Z')
				result += (long) (c + 1 - 65);
			else if (c >= 'a' && c <= 'z')
				result += (long) (c + 1 - 97);
			else if (c >= '0' && c <= '9')
				result += (long) (27 + c - 48);
			// The limit equals 37 to the 11th power. No 11-character value reaches it, so the loop
			// can stop at the earliest after the 12th character, and later characters are ignored.
			if (result >= 177917621779460413L)
				break;
		}
		// strip trailing zero digits left by unsupported characters
		for (;
			 result % 37L == 0L && 0L != result; result /= 37L) {
		}
		// An empty name gives 0. Because trailing zero digits are removed, "a_" becomes 37 and
		// then 1, the same as "a".
		return result;
	}
}

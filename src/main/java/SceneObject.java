/**
 * A non-interactive scene object whose model, particle effects and hitbox come from the
 * ComponentDecoderB built in its constructor; nearly every getter forwards to that decoder. The
 * three buildModel methods resolve the model and apply its effect and transform. They also draw
 * any particles and recompute hasActions, and they create or refresh the hitbox that
 * getShadowModel and getFloorOverlay return. The hit-test and render methods resolve the model
 * with other flags and change no fields, while every interaction hook returns false or throws
 * IllegalStateException. The class also holds static helpers: a bit-packed player movement reader,
 * three script-stack operations, an ASCII digit test and a game-mode check.
 */
public class SceneObject extends SceneEntity implements OrientedLocation, LocationEntity, AnimatedSceneObject {

	/**
	 * Assigned once in the constructor, with this object passed as its owner, so it is set before
	 * any override below can be called.
	 */
	public ComponentDecoderB decoder;
	/**
	 * True only when the definition's actionFlags value is non-zero and the object was not
	 * constructed as suppressed; each buildModel passes it to the pool lookup that supplies the
	 * returned checker.
	 */
	boolean modelReady;
	/**
	 * Null until the first buildModel call that resolves a model, so getShadowModel and
	 * getFloorOverlay return null before then; later builds update this same instance in place
	 * instead of replacing it.
	 */
	CircularHitbox hitbox;
	// Set when the built model has its flag or the decoder carries a particle source.
	boolean hasActions = true;

	/**
	 * Each refreshModel variant forwards to the decoder's flagged model resolution, and they
	 * differ only in the trailing int they pass.
	 */
	@Override
	public void refreshModelA(Renderer renderer, int unused) {
		this.decoder.resolveModelFlaggedA(renderer, 1560196227);
	}

	@Override
	public int getType() {
		return this.decoder.variant * -845538221;
	}

	/**
	 * Visibility follows hasActions, so it reports true until a build finds a model with no flag
	 * and no effect group.
	 */
	@Override
	boolean isVisible(byte unused) {
		return this.hasActions;
	}

	@Override
	boolean canInteractA() {
		return false;
	}

	@Override
	public CircularHitbox getShadowModel(Renderer renderer, byte unused) {
		return this.hitbox;
	}

	@Override
	public int getHeightOffset(byte unused) {
		return this.decoder.getNegatedHeight(604152245);
	}

	@Override
	ObjectCollisionChecker buildModelB(Renderer renderer, int unused) {
		// A null model returns null before any field changes, so hasActions and hitbox keep their
		// values from the previous successful build.
		Model model = this.decoder.resolveModel(renderer, 2048, false, true, (byte) 23);
		if (model == null) {
			return null;
		} else {
			Transform2 transform = this.getWorldTransform();
			// The checker is taken from the pool before the effect is applied and is returned
			// unchanged at the end.
			ObjectCollisionChecker checker = ColorOptions.obtainFromPool(this.modelReady, 1488192417);
			// The build path passes true as the eighth argument, while the render paths pass false
			// for the same call.
			this.decoder.applyEffect(renderer, model, transform, this.boundsA, this.boundsB, this.boundsC, this.boundsD, true, 1893338536);
			// The transformed model is written into the first bounding box, so boundingBoxes needs
			// at least one element here.
			model.applyTransform(transform, this.boundingBoxes[0], 0);
			if (this.decoder.effectGroup != null) {
				// Particles are drawn only when the decoder has an effect group, the same
				// condition that can make hasActions true without a model flag.
				ParticleGroup group = this.decoder.effectGroup.buildRenderList();
				renderer.drawParticles(group);
			}

			this.hasActions = model.hasFlag() || this.decoder.effectGroup != null;
			// The entity's float position is truncated to ints before it is handed to the hitbox
			// helpers.
			Entity entity = this.getEntity();
			// The first successful build allocates the hitbox, and later builds reuse it so the
			// reference already held elsewhere stays the same object.
			if (this.hitbox == null) {
				this.hitbox = FlagHolder.createHitbox((int) entity.position.x, (int) entity.position.y, (int) entity.position.z, model, 591659509);
			} else {
				SceneLoader.updateHitbox(this.hitbox, (int) entity.position.x, (int) entity.position.y, (int) entity.position.z, model, -144630349);
			}

			return checker;
		}
	}

	@Override
	public int getDefinitionId() {
		return this.decoder.definitionId * -1362706389;
	}

	@Override
	public int getTypeB() {
		return this.decoder.variant * -845538221;
	}

	@Override
	boolean hitTestMenu(Renderer renderer, int x, int y, byte unused) {
		// Hit tests resolve the model with the 131072 flag and both booleans false, separate from
		// the build and render paths, and a missing model counts as a miss.
		Model model = this.decoder.resolveModel(renderer, 131072, false, false, (byte) 93);
		if (model == null) {
			return false;
		} else {
			return model.hitTest(x, y, this.getWorldTransform(), false, 0);
		}
	}

	@Override
	final boolean isAttackable(byte unused) {
		return false;
	}

	@Override
	final void rejectInteractionA() {
		// All rejectInteraction overrides throw, so callers must not route these interaction paths
		// to a SceneObject.
		throw new IllegalStateException();
	}

	@Override
	final void rejectInteractionB(int unused) {
		throw new IllegalStateException();
	}

	@Override
	public int getDefinitionIdB(int unused) {
		return this.decoder.definitionId * -1362706389;
	}

	@Override
	public boolean isAnimatableAlt() {
		return this.decoder.isAnimatableAlt((byte) -24);
	}

	@Override
	public int getTypeC(int unused) {
		return this.decoder.variant * -845538221;
	}

	@Override
	public void reset(int unused) {
	}

	@Override
	boolean isInteractable(int unused) {
		return false;
	}

	@Override
	public int getNegatedHeightA() {
		return this.decoder.getNegatedHeight(1545086205);
	}

	/**
	 * Returns 0 when the current game mode's id differs from mode, else 1 if bit 0 of flags is
	 * clear and 2 if it is set; for a matching mode, flags 4 gives 1 and flags 5 gives 2.
	 */
	static byte matchesActiveState(int mode, int flags) {
		if (-1589220991 * GameMode.current.id != mode) {
			return 0;
		} else {
			return (flags & 1) == 0 ? (byte) 1 : 2;
		}
	}

	@Override
	public int getDefinitionIdC() {
		return this.decoder.definitionId * -1362706389;
	}

	@Override
	void renderAnimated(Renderer renderer) {
		// Render paths resolve with the 262144 flag and both booleans true, and apply the effect
		// without touching particles, hitbox or hasActions.
		Model model = this.decoder.resolveModel(renderer, 262144, true, true, (byte) 108);
		if (model != null) {
			this.decoder.applyEffect(renderer, model, this.getWorldTransform(), this.boundsA, this.boundsB, this.boundsC, this.boundsD, false, 1893338536);
		}
	}

	@Override
	public int getTypeD() {
		return this.decoder.type * -556322541;
	}

	@Override
	public int getTypeE() {
		return this.decoder.type * -556322541;
	}

	@Override
	public int getTypeF() {
		return this.decoder.type * -556322541;
	}

	@Override
	boolean hitTestInteract(Renderer renderer, int x, int y) {
		Model model = this.decoder.resolveModel(renderer, 131072, false, false, (byte) 48);
		if (model == null) {
			return false;
		} else {
			return model.hitTest(x, y, this.getWorldTransform(), false, 0);
		}
	}

	@Override
	public boolean isAnimatableB() {
		return this.decoder.isAnimatableAlt((byte) -77);
	}

	@Override
	public int getVariantA() {
		return this.decoder.variant * -845538221;
	}

	@Override
	public int getVariantB() {
		return this.decoder.variant * -845538221;
	}

	@Override
	public void clearPoseA(Renderer renderer, byte unused) {
		this.decoder.clearPose(renderer, (byte) 0);
	}

	@Override
	public void onLoad() {
	}

	@Override
	void renderOverlay(Renderer renderer) {
		Model model = this.decoder.resolveModel(renderer, 262144, true, true, (byte) 60);
		if (model != null) {
			this.decoder.applyEffect(renderer, model, this.getWorldTransform(), this.boundsA, this.boundsB, this.boundsC, this.boundsD, false, 1893338536);
		}
	}

	@Override
	public boolean isAnimatableC() {
		return this.decoder.isAnimatableAlt((byte) 51);
	}

	@Override
	final void rejectInteractionI(Renderer renderer, SceneElement element, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	public void refreshModelB(Renderer renderer) {
		this.decoder.resolveModelFlaggedA(renderer, -1126963678);
	}

	@Override
	public void refreshModelC(Renderer renderer) {
		this.decoder.resolveModelFlaggedA(renderer, -36544375);
	}

	@Override
	public void onUnload() {
	}

	@Override
	public void refreshModelD(Renderer renderer) {
		this.decoder.resolveModelFlaggedA(renderer, -1562373116);
	}

	@Override
	boolean isTargetable() {
		return false;
	}

	@Override
	boolean isPickable() {
		return false;
	}

	@Override
	public void clearPoseB(Renderer renderer) {
		this.decoder.clearPose(renderer, (byte) 0);
	}

	@Override
	void renderAnimatedB(Renderer renderer) {
		Model model = this.decoder.resolveModel(renderer, 262144, true, true, (byte) 93);
		if (model != null) {
			this.decoder.applyEffect(renderer, model, this.getWorldTransform(), this.boundsA, this.boundsB, this.boundsC, this.boundsD, false, 1893338536);
		}
	}

	/**
	 * Same logic as matchesActiveState: 0 on mode mismatch, otherwise 1 or 2 by bit 0 of flags.
	 */
	static byte matchesActiveStateAlt(int mode, int flags) {
		if (-1589220991 * GameMode.current.id != mode) {
			return 0;
		} else {
			return (flags & 1) == 0 ? (byte) 1 : 2;
		}
	}

	@Override
	public int getModelHeightA(int unused) {
		return this.decoder.getModelHeight(-1811694899);
	}

	@Override
	public int getTypeG(int unused) {
		return this.decoder.type * -556322541;
	}

	@Override
	public CircularHitbox getFloorOverlay(Renderer renderer) {
		return this.hitbox;
	}

	@Override
	public int getModelHeightB() {
		return this.decoder.getModelHeight(-276253640);
	}

	@Override
	public int getNegatedHeightB() {
		return this.decoder.getNegatedHeight(777137983);
	}

	@Override
	public int getNegatedHeightC() {
		return this.decoder.getNegatedHeight(730843525);
	}

	@Override
	public int getNegatedHeightD() {
		return this.decoder.getNegatedHeight(2101295799);
	}

	@Override
	ObjectCollisionChecker buildModelC(Renderer renderer) {
		// The three buildModel variants run the same sequence and differ only in the trailing int
		// arguments, so a change to one should be mirrored in the others.
		Model model = this.decoder.resolveModel(renderer, 2048, false, true, (byte) 23);
		if (model == null) {
			return null;
		} else {
			Transform2 transform = this.getWorldTransform();
			ObjectCollisionChecker checker = ColorOptions.obtainFromPool(this.modelReady, 1488192417);
			this.decoder.applyEffect(renderer, model, transform, this.boundsA, this.boundsB, this.boundsC, this.boundsD, true, 1893338536);
			model.applyTransform(transform, this.boundingBoxes[0], 0);
			if (this.decoder.effectGroup != null) {
				ParticleGroup group = this.decoder.effectGroup.buildRenderList();
				renderer.drawParticles(group);
			}

			this.hasActions = model.hasFlag() || this.decoder.effectGroup != null;
			Entity entity = this.getEntity();
			if (this.hitbox == null) {
				this.hitbox = FlagHolder.createHitbox((int) entity.position.x, (int) entity.position.y, (int) entity.position.z, model, 1059983714);
			} else {
				SceneLoader.updateHitbox(this.hitbox, (int) entity.position.x, (int) entity.position.y, (int) entity.position.z, model, -747250154);
			}

			return checker;
		}
	}

	@Override
	ObjectCollisionChecker buildModelA(Renderer renderer) {
		Model model = this.decoder.resolveModel(renderer, 2048, false, true, (byte) 72);
		if (model == null) {
			return null;
		} else {
			Transform2 transform = this.getWorldTransform();
			ObjectCollisionChecker checker = ColorOptions.obtainFromPool(this.modelReady, 1488192417);
			this.decoder.applyEffect(renderer, model, transform, this.boundsA, this.boundsB, this.boundsC, this.boundsD, true, 1893338536);
			model.applyTransform(transform, this.boundingBoxes[0], 0);
			if (this.decoder.effectGroup != null) {
				ParticleGroup group = this.decoder.effectGroup.buildRenderList();
				renderer.drawParticles(group);
			}

			this.hasActions = model.hasFlag() || this.decoder.effectGroup != null;
			Entity entity = this.getEntity();
			if (this.hitbox == null) {
				this.hitbox = FlagHolder.createHitbox((int) entity.position.x, (int) entity.position.y, (int) entity.position.z, model, -1723672602);
			} else {
				SceneLoader.updateHitbox(this.hitbox, (int) entity.position.x, (int) entity.position.y, (int) entity.position.z, model, 8936313);
			}

			return checker;
		}
	}

	@Override
	boolean isInteractableB() {
		return false;
	}

	@Override
	public boolean isAnimatableD(int unused) {
		return this.decoder.isAnimatableAlt((byte) -75);
	}

	@Override
	final boolean canDrawSilhouette() {
		return false;
	}

	@Override
	final void rejectInteractionJ(Renderer renderer, SceneElement element, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Only hands the appearance to the decoder; nothing is queued on this object itself.
	 */
	public void queueAnimation(FriendIgnoreList appearance, byte unused) {
		this.decoder.setAppearance(appearance, (byte) 35);
	}

	@Override
	public void clearPoseC(Renderer renderer) {
		this.decoder.clearPose(renderer, (byte) 0);
	}

	/**
	 * The super call gets a flag that is true only when the definition's decoded minimap icon id
	 * equals 1, plus a facing state derived from shapeType and orientation.
	 */
	public SceneObject(Scene definition, Renderer renderer, DefinitionLoader6 loader, ObjectDefinition5 objectDefinition, int plane, int level, int x, int y, int z, boolean suppressed, int minX, int maxX, int minZ, int maxZ, int shapeType, int orientation, int animationId) {
		super(definition, plane, level, x, y, z, minX, maxX, minZ, maxZ, objectDefinition.minimapIconId * -330714117 == 1, NamedEntryTable.getFacingState(shapeType, orientation, (byte) 37));
		this.decoder = new ComponentDecoderB(renderer, loader, objectDefinition, shapeType, orientation, plane, level, this, suppressed, animationId);
		// A suppressed object never gets modelReady, whatever its definition's actionFlags hold.
		this.modelReady = 789305067 * objectDefinition.actionFlags != 0 && !suppressed;
		// Render mode is set last, after decoder and modelReady are in place.
		this.setRenderMode(1, (byte) -30);
	}

	@Override
	public void clearPoseD(Renderer renderer) {
		this.decoder.clearPose(renderer, (byte) 0);
	}

	@Override
	boolean isVisibleB() {
		return this.hasActions;
	}

	@Override
	boolean isVisibleC() {
		return this.hasActions;
	}

	@Override
	boolean hitTestObject(Renderer renderer, int x, int y) {
		Model model = this.decoder.resolveModel(renderer, 131072, false, false, (byte) 68);
		if (model == null) {
			return false;
		} else {
			return model.hitTest(x, y, this.getWorldTransform(), false, 0);
		}
	}

	@Override
	public void refreshModelE(Renderer renderer) {
		this.decoder.resolveModelFlaggedA(renderer, 1728178165);
	}

	@Override
	final void rejectInteractionE(Renderer renderer, SceneElement element, int x, int y, int z, boolean flag, int unused) {
		throw new IllegalStateException();
	}

	@Override
	final void rejectInteractionC() {
		throw new IllegalStateException();
	}

	@Override
	final void rejectInteractionD() {
		throw new IllegalStateException();
	}

	@Override
	final void rejectInteractionG() {
		throw new IllegalStateException();
	}

	@Override
	void renderWithLayer(Renderer renderer, int unused) {
		Model model = this.decoder.resolveModel(renderer, 262144, true, true, (byte) 95);
		if (model != null) {
			this.decoder.applyEffect(renderer, model, this.getWorldTransform(), this.boundsA, this.boundsB, this.boundsC, this.boundsD, false, 1893338536);
		}
	}

	@Override
	final void rejectInteractionF() {
		throw new IllegalStateException();
	}

	/**
	 * Checks only the ASCII range, so '7' gives true while non-ASCII Unicode digits give false.
	 */
	public static boolean isDigit(char character, int unused) {
		return character >= '0' && character <= '9';
	}

	// Reads one player's movement or removal from the bit-packed update.
	static void readPlayerUpdate(PacketBuffer buffer, int playerIndex, byte unused) {
		// The world base is only used to turn local tile coordinates into absolute ones, for the
		// removal snapshot and the 14-bit long jump.
		WorldCoordinate base = client.world.getBase(297416721);
		// The first bit marks the player as queued: the index is appended to the pending list, and
		// moves are stored on the player rather than applied at once.
		boolean queued = buffer.readBits(1, -1827092037) == 1;
		if (queued) {
			// The count is increased first and the slot before the new count is written, so the
			// index lands at the end of the list.
			PlayerSyncReader.pendingPlayerIndices[(PlayerSyncReader.pendingPlayerCount += 1326243197) * 1306805205 - 1] = playerIndex;
		}

		// A two-bit update type selects the branch: 0 for no move or removal, 1 for a one-tile
		// step, 2 for a two-tile step and 3 for a coded jump.
		int updateType = buffer.readBits(2, -2100888201);
		Player player = client.players[playerIndex];
		int code;
		// For type 0 a queued player is only marked as not moved, and an unqueued player is
		// removed, except that removing the local player throws.
		if (updateType == 0) {
			if (queued) {
				player.moved = false;
			} else if (130633315 * client.localPlayerIndex == playerIndex) {
				throw new RuntimeException();
			} else {
				// A fresh LoginManager in this index's slot keeps a snapshot of the departing
				// player before its slot is cleared.
				LoginManager manager = PlayerSyncReader.loginManagers[playerIndex] = new LoginManager();
				// rotation << 28 | (x >> 6) << 14 | (y >> 6)
				manager.loginAttempts = 134562929 * ((player.tileYs[0] + base.y * 1080799807 >> 6) + ((player.tileXs[0] + -858211123 * base.x >> 6 << 14) + (player.rotation << 28)));
				// The retry delay comes from lastUpdateCycle unless it decodes to -1, in which
				// case the masked orientation angle is stored instead.
				if (1835573693 * player.lastUpdateCycle != -1) {
					manager.loginRetryDelay = player.lastUpdateCycle * 299646361;
				} else {
					manager.loginRetryDelay = player.orientation.getMaskedAngle(-1913430967) * -421063923;
				}

				manager.loginTimeout = -140146949 * player.idleDelay;
				manager.hidden = player.hidden;
				manager.muted = player.silhouette;
				if (player.animSetId * -621518797 > 0) {
					EntityCache.removeCachedEntry(player, (byte) 16);
				}

				// The slot is cleared before the optional extra decode, so that call sees no
				// player at this index.
				client.players[playerIndex] = null;
				// One more bit says whether decodeNpcSync reads further data for this index.
				if (buffer.readBits(1, -2104552188) != 0) {
					ConnectionToggle.decodeNpcSync(buffer, playerIndex, (byte) -61);
				}

			}
		} else {
			int first;
			int second;
			int planeDelta;
			if (updateType == 1) {
				// one-tile step in one of eight directions
				code = buffer.readBits(3, -1204063159);
				first = player.tileXs[0];
				second = player.tileYs[0];
				// Codes 0 to 2 move to the row y-1 from x-1 to x+1, 3 and 4 go left or right, and
				// 5 to 7 move to the row y+1; code 2 from (10,20) gives (11,19).
				if (code == 0) {
					first--;
					second--;
				} else if (1 == code) {
					second--;
				} else if (2 == code) {
					first++;
					second--;
				} else if (code == 3) {
					first--;
				} else if (code == 4) {
					first++;
				} else if (code == 5) {
					first--;
					second++;
				} else if (code == 6) {
					second++;
				} else if (code == 7) {
					first++;
					second++;
				}

				// A queued player stores the target in typeId and pendingMoveFlags with moved set,
				// and otherwise the move goes straight to handleClickTileA with the default flags.
				if (queued) {
					player.typeId = first * 1040810645;
					player.pendingMoveFlags = -72370327 * second;
					player.moved = true;
				} else {
					player.handleClickTileA(first, second, PlayerSyncReader.playerDefaultFlags[playerIndex], (byte) 110);
				}
			} else if (updateType == 2) {
				// two-tile step around the current tile
				code = buffer.readBits(4, -1059755071);
				first = player.tileXs[0];
				second = player.tileYs[0];
				// The 16 codes walk the edge of the 5x5 square around the tile: 0 to 4 on row y-2,
				// 5 to 10 on the sides at x-2 or x+2, and 11 to 15 on row y+2; code 12 from
				// (10,20) gives (9,22).
				if (code == 0) {
					first -= 2;
					second -= 2;
				} else if (code == 1) {
					first--;
					second -= 2;
				} else if (2 == code) {
					second -= 2;
				} else if (code == 3) {
					first++;
					second -= 2;
				} else if (4 == code) {
					first += 2;
					second -= 2;
				} else if (code == 5) {
					first -= 2;
					second--;
				} else if (6 == code) {
					first += 2;
					second--;
				} else if (code == 7) {
					first -= 2;
				} else if (8 == code) {
					first += 2;
				} else if (code == 9) {
					first -= 2;
					second++;
				} else if (code == 10) {
					first += 2;
					second++;
				} else if (code == 11) {
					first -= 2;
					second += 2;
				} else if (12 == code) {
					first--;
					second += 2;
				} else if (13 == code) {
					second += 2;
				} else if (code == 14) {
					first++;
					second += 2;
				} else if (code == 15) {
					first += 2;
					second += 2;
				}

				if (queued) {
					player.typeId = 1040810645 * first;
					player.pendingMoveFlags = second * -72370327;
					player.moved = true;
				} else {
					player.handleClickTileA(first, second, PlayerSyncReader.playerDefaultFlags[playerIndex], (byte) 20);
				}
			} else {
				// One bit chooses between a 12-bit short jump and a 30-bit jump that wraps around
				// the base.
				code = buffer.readBits(1, -1240769889);
				if (code == 0) {
					// plane delta and signed 5-bit x/y offsets
					first = buffer.readBits(12, -1891945623);
					// In the 12 bits, bits 10 and 11 hold the rotation delta, bits 5 to 9 the x
					// offset and bits 0 to 4 the y offset; the value 2018 gives delta 1, x field
					// 31 (so -1) and y 2.
					planeDelta = first >> 10;
					second = first >> 5 & 31;
					// A 5-bit field above 15 has 32 taken off, which gives offsets from -16 to 15.
					if (second > 15) {
						second -= 32;
					}

					int deltaY = first & 31;
					if (deltaY > 15) {
						deltaY -= 32;
					}

					// From here second holds the absolute target x, not the raw field.
					second += player.tileXs[0];
					deltaY += player.tileYs[0];
					if (queued) {
						player.typeId = second * 1040810645;
						player.pendingMoveFlags = -72370327 * deltaY;
						player.moved = true;
					} else {
						player.handleClickTileA(second, deltaY, PlayerSyncReader.playerDefaultFlags[playerIndex], (byte) 39);
					}

					// The rotation wraps into 0 to 3, so rotation 3 plus delta 1 gives 0;
					// directionAlt starts equal to it and is raised by one on a bridge tile.
					player.rotation = player.directionAlt = (byte) (player.rotation + planeDelta & 3);
					if (client.world.getCollisionData(-2009788070).isBridge(second, deltaY, -884412143)) {
						player.directionAlt++;
					}

					// The shared facing value is rewritten only for the local player and only when
					// it differs from the new rotation.
					if (client.localPlayerIndex * 130633315 == playerIndex && 756850863 * IcmpHolder.facing != player.rotation) {
						IcmpHolder.facing = player.rotation * -1804421553;
					}

				} else {
					// plane delta and 14-bit x/y offsets wrapped around the base
					first = buffer.readBits(30, -2022458472);
					// In the 30 bits, the top two bits hold the rotation delta, followed by a
					// 14-bit x offset and a 14-bit y offset.
					planeDelta = first >> 28;
					second = first >> 14 & 16383;
					int offsetY = first & 16383;
					// The offset is added to the absolute coordinate (local plus base x), masked
					// to 14 bits and turned back into local form; with absolute x 16380 and offset
					// 10, the sum 16390 masks to 6, so the move wraps.
					int targetX = (second + (player.tileXs[0] + -858211123 * base.x) & 16383) - -858211123 * base.x;
					int targetY = (offsetY + (player.tileYs[0] + base.y * 1080799807) & 16383) - base.y * 1080799807;
					if (queued) {
						player.typeId = 1040810645 * targetX;
						player.pendingMoveFlags = targetY * -72370327;
						player.moved = true;
					} else {
						player.handleClickTileA(targetX, targetY, PlayerSyncReader.playerDefaultFlags[playerIndex], (byte) 53);
					}

					player.rotation = player.directionAlt = (byte) (player.rotation + planeDelta & 3);
					if (client.world.getCollisionData(-1333403524).isBridge(targetX, targetY, -884412143)) {
						player.directionAlt++;
					}

					// Unlike the short form, the long form writes the local player's facing even
					// when it is unchanged.
					if (130633315 * client.localPlayerIndex == playerIndex) {
						IcmpHolder.facing = -1804421553 * player.rotation;
					}

				}
			}
		}
	}

	static final void pushClientState(ScriptStack stack, int unused) {
		// Pushes one int (1 if status is shown, else 0) and then two strings, statusText before
		// pendingText, with null replaced by the empty string.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.statusShown ? 1 : 0;
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = client.statusText == null ? "" : client.statusText;
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = client.pendingText == null ? "" : client.pendingText;
	}

	static final void skipInstructions(ScriptStack stack, int unused) {
		// Adds the operand stored at the current position to seedValue, so the operand works as a
		// relative jump.
		stack.seedValue += stack.intOperands[154250385 * stack.seedValue] * -136342415;
	}

	static final void pushIntArrayLength(ScriptStack stack, int unused) {
		// Pops three ints in one step and reads them upward from the new pointer: expected key,
		// table id, then entry.
		stack.intStackPointer -= 575214041;
		int expectedKey = stack.intStack[stack.intStackPointer * 857676603];
		int tableId = stack.intStack[1 + stack.intStackPointer * 857676603];
		int entry = stack.intStack[stack.intStackPointer * 857676603 + 2];
		// A table id of -1, or a table whose firstChar does not match the expected key, throws
		// rather than pushing a value.
		if (tableId == -1) {
			throw new RuntimeException();
		} else {
			DefinitionTable table = CacheHolder.tables.getTable(tableId, (byte) -126);
			if (table.firstChar != expectedKey) {
				throw new RuntimeException();
			} else {
				int[] indices = table.getIndicesFor(entry, -1127590428);
				int length = 0;
				// An entry with no index array pushes length 0 instead of failing.
				if (indices != null) {
					length = indices.length;
				}

				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = length;
			}
		}
	}
	/**
	 * These extra accessors return the same decoded decoder values as the overrides above:
	 * definition id, type or variant.
	 */
	public int getDefId(int dummy) {
		return this.decoder.definitionId * -1362706389;
	}
	public int getId(int dummy) {
		return this.decoder.definitionId * -1362706389;
	}
	public int getLayerType(int dummy) {
		return this.decoder.type * -556322541;
	}
	public int getOrientation(int dummy) {
		return this.decoder.variant * -845538221;
	}
	public int getRotation(int dummy) {
		return this.decoder.variant * -845538221;
	}
	public int maxX;
	public int maxY;
	public int minX;
	public int minY;
	public Quaternion rotation;
	public int getType(int dummy) {
		return this.decoder.type * -556322541;
	}
	public int getObjectId(int dummy) {
		return this.decoder.definitionId * -1362706389;
	}
}

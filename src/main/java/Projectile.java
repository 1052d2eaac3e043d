/**
 * Moves a model-based projectile through the scene from its spawn point toward a target position,
 * and draws it with its particles. The constructor places it at the ground height minus
 * heightOffset and starts its animation. While launched is false, a followTarget method can snap
 * it to a player, NPC or cutscene spawner plus an anchor offset. A setupTrajectory method sets
 * per-unit horizontal velocities and either a straight vertical rate or, with a launch angle, a
 * starting vertical speed and a constant acceleration that ends at the target height. Each advance
 * call sets launched, steps position and orientation by the elapsed time and ticks the animation.
 * The createModel methods load the model for graphicId, place it with the shared modelTransform,
 * sync its EffectGroup and record animationDone and modelHeight for the status and height getters.
 */
public class Projectile extends MobileEntity {
	/**
	 * Vertical rate per time unit. setupTrajectory sets it, and each arc step of the advance
	 * methods changes it by accelerationY; its angle against horizontalDistance gives the pitch.
	 */
	double verticalVelocity;
	/**
	 * Subtracted from the ground height wherever y is taken from terrain. The constructor
	 * subtracts the raw argument, while every other place reads the field through its constant.
	 */
	int heightOffset;
	public int startDelay;
	/**
	 * Distance the start point is pushed toward the target in setupTrajectory, and only before
	 * launch.
	 */
	int speed;
	/**
	 * Together with elapsed, gives the remaining flight time in setupTrajectory: 1 + duration -
	 * elapsed.
	 */
	public int duration;
	/**
	 * Holds the horizontal speed per time unit, the length of (velocityX, velocityZ), not a
	 * distance; the pitch and the launch-angle vertical speed are both computed from it.
	 */
	double horizontalDistance;
	public int sourceOffset;
	/**
	 * Key for the definition lookup in the constructor and in every model loader.
	 */
	int graphicId;
	/**
	 * When true, every position step takes y from the terrain height minus heightOffset, and the
	 * arc and straight-rate values are not used for y.
	 */
	boolean followsTerrain;
	/**
	 * Indexes the target's offset arrays and anchorAngles in followTarget; a negative value, as
	 * read, skips the anchor offset.
	 */
	int anchorIndex;
	/**
	 * A value of -1, as read, selects a straight vertical rate. Any other value is scaled by
	 * 0.02454369, its tangent sets the starting climb, and the constant acceleration is switched
	 * on.
	 */
	int launchAngle;
	/**
	 * False until the first advance call. While false, followTarget may move the projectile, and
	 * setupTrajectory pushes the start point and sets verticalVelocity from the launch angle. Once
	 * true, those steps are skipped and the current verticalVelocity is kept.
	 */
	boolean launched = false;
	/**
	 * Per-unit x and z steps toward the target, set by setupTrajectory; the advance methods add
	 * deltaTime times these.
	 */
	double velocityX;
	double velocityZ;
	/**
	 * Zero means no target. Otherwise followTarget reads it as a spawner index counted from 1 in
	 * scene mode 0, as a player reference when negative, or as an NPC key when positive.
	 */
	int targetIndex;
	/**
	 * Written from the model after each build or update, and read back by getHeight and
	 * getHeightAt.
	 */
	int modelHeight = 0;
	/**
	 * Constant vertical acceleration for the launch-angle arc. It is chosen so that y reaches
	 * targetHeight once the remaining flight time has passed.
	 */
	double accelerationY;

	/**
	 * Created in the constructor from the definition's otherModelId, passed to every getModel
	 * call, and advanced once per advance call.
	 */
	Animator animation;
	public int spawnHeight;
	
	@Override
	boolean isFinished(byte dummy) {
		// Returns the flag from the latest createModel call; it stays false until one has run.
		return animationDone;
	}
	
	@Override
	boolean isInteractable(int dummy) {
		return false;
	}

	/**
	 * Result of model.i() from the last createModel call; isFinished, isAnimationDone and
	 * isComplete all return it.
	 */
	boolean animationDone = false;
	/**
	 * Particle state for the model's emitters and effectors. applyModelEffects creates it on first
	 * need, replaces it once it is released, and the releaseRenderer methods pause it.
	 */
	EffectGroup effectGroup;

	/** The scene draws the projectile through its model. */
	@Override
	ObjectCollisionChecker buildModelB(Renderer renderer, int layer) {
		return (ObjectCollisionChecker) createModel(renderer);
	}

	@Override
	RenderResult createModel(Renderer toolkit) {
		// Drawn models load with flags 2048, while the updateModel methods load with 0.
		Model model = loadDefinitionModel(toolkit, 2048, -1046997783);
		// When there is no model for this graphic, nothing is drawn, no fields change, and the
		// caller gets null.
		if (model == null) {
			return null;
		}
		TransformMatrix modelRotation = getTransformMatrix();
		// The effect group is synced before the draw, so the particle list drawn below comes from
		// this frame's sync.
		applyModelEffects(toolkit, model, modelRotation, -1086816052);
		RenderResult result = ColorOptions.obtainFromPool(false, 1488192417);
		model.draw(modelRotation, boundingBoxes[0], 0);
		if (effectGroup != null) {
			ParticleGroup renderList = effectGroup.getRenderList();
			toolkit.drawParticles(renderList);
		}
		// Read after drawing, so animationDone and modelHeight both come from the model just
		// drawn.
		animationDone = model.i();
		model.n();
		modelHeight = model.YA() * 353989925;
		return result;
	}

	@Override
	RenderResult createModelDefault(Renderer toolkit) {
		// Same steps and flags as createModel.
		Model model = loadDefinitionModel(toolkit, 2048, -1360528377);
		if (model == null) {
			return null;
		}
		TransformMatrix modelRotation = getTransformMatrix();
		applyModelEffects(toolkit, model, modelRotation, -598573909);
		RenderResult result = ColorOptions.obtainFromPool(false, 1488192417);
		model.draw(modelRotation, boundingBoxes[0], 0);
		if (effectGroup != null) {
			ParticleGroup renderList = effectGroup.getRenderList();
			toolkit.drawParticles(renderList);
		}
		animationDone = model.i();
		model.n();
		modelHeight = model.YA() * 353989925;
		return result;
	}

	@Override
	public CircularHitbox getSpotAnimationInfo(Renderer gl, byte dummy) {
		return null;
	}

	public final void setupTrajectory(int targetX, int targetY, int targetHeight, int elapsed, byte dummy) {
		// Works on a pooled copy, so the entity changes only through setPosition.
		Vector3 currentPos = Vector3.copyOf(getEntity().position);
		// Before launch, the start point is moved speed units along the horizontal line to the
		// target. Example: dx 300 and dz 400 give a distance of 500; with speed 50, x grows by 30
		// and z by 40.
		if (!launched) {
			float dx = (float) targetX - currentPos.x;
			float dy = (float) targetY - currentPos.z;
			float distEstimate = (float) Math.sqrt((double) (dx * dx + dy * dy));
			// A target straight above or below the start gives distance 0, and the push is skipped
			// instead of dividing by zero.
			if (0.0F != distEstimate) {
				currentPos.x += (float) ((double) (dx * (-797441277 * speed)) / ((double) distEstimate));
				currentPos.z += (float) ((double) (dy * (-797441277 * speed)) / ((double) distEstimate));
			}
			// A terrain-following projectile is set back on the ground at the pushed spot.
			if (followsTerrain) {
				currentPos.y = (float) (SpawnEntityActor.getLocalHeight((int) currentPos.x,
						(int) currentPos.z, plane, (byte) 1) - 644465271 * heightOffset);
			}
			setPosition(currentPos);
		}
		// Remaining flight time. The +1 keeps it positive while elapsed is at most duration.
		// Example: duration 9 and elapsed 0 give 10, so a target 1000 units away in x gives
		// velocityX 100.
		double totalTime = (double) (1 + duration * 877070453 - elapsed);
		velocityX = (double) ((float) targetX - currentPos.x) / totalTime;
		// targetY is compared with z, since the target comes as a horizontal (x, z) pair plus a
		// separate height.
		velocityZ = (double) ((float) targetY - currentPos.z) / totalTime;
		// Example: velocities of 60 and 80 give a horizontal speed of 100.
		horizontalDistance = Math.sqrt(velocityZ * velocityZ + velocityX * velocityX);
		if (1357711193 * launchAngle != -1) {
			if (!this.launched) {
				// Set only before launch; a later call keeps the vertical speed the projectile
				// already has and retargets only the acceleration. The minus sign makes a positive
				// angle give a negative verticalVelocity.
				verticalVelocity = -horizontalDistance * Math.tan((double) (1357711193 * launchAngle) * 0.02454369);
			}
			// Solves y + T*v + a*T*T/2 = targetHeight for a. Example: a target 100 above, T 10 and
			// v -10 give a = 2*(100 + 100)/100 = 4, and y ends at -100 + 0.5*4*100 = 100 above the
			// start.
			accelerationY = 2.0 * ((float) targetHeight - currentPos.y - totalTime * verticalVelocity) / (totalTime * totalTime);
		} else {
			// Without a launch angle, height changes linearly; for example, 200 up over T 10 gives
			// 20 per unit.
			this.verticalVelocity = (double) ((float) targetHeight - currentPos.y) / totalTime;
		}
		// Gives back the vector from copyOf, which must not be used after this.
		currentPos.release();
	}

	@Override
	final void throwUnsupported1() {
		throw new IllegalStateException();
	}

	public final void advanceProjectile(int deltaTime, byte dummy) {
		// Marks the launch first, so from here on the followTarget methods and the pre-launch part
		// of setupTrajectory do nothing.
		launched = true;
		// Changes a copy of the entity, which setEntity installs at the end.
		Entity entity = new Entity(getEntity());
		Vector3 movementVec = entity.position;
		movementVec.x = (float) ((double) movementVec.x + (double) deltaTime * velocityX);
		movementVec.z = (float) ((double) movementVec.z + (double) deltaTime * velocityZ);
		// Height rule order: terrain following wins, then the launch-angle arc, then the straight
		// rate.
		if (followsTerrain) {
			movementVec.y = (float) (SpawnEntityActor.getLocalHeight((int) movementVec.x,
					(int) movementVec.z, plane, (byte) 1) - 644465271 * heightOffset);
		} else if (-1 != launchAngle * 1357711193) {
			// Exact step for constant acceleration. Example: deltaTime 1, v -10 and a 4 move y by
			// -10 + 2 = -8 and leave v at -6.
			movementVec.y = (float) ((double) movementVec.y + ((double) deltaTime * verticalVelocity + deltaTime * (deltaTime * (0.5 * accelerationY))));
			verticalVelocity += accelerationY * (double) deltaTime;
		} else {
			movementVec.y = (float) ((double) movementVec.y + (double) deltaTime * verticalVelocity);
		}
		// Pitch about the x axis from vertical over horizontal speed. In terrain mode
		// verticalVelocity is not updated, so the pitch keeps the value from setupTrajectory.
		entity.rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(verticalVelocity, horizontalDistance));
		Quaternion rotation = Quaternion.obtain();
		// Yaw about the y axis from the horizontal velocity, turned by pi, then multiplied onto
		// the pitch in the copy's rotation.
		rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(velocityX, velocityZ) - 3.1415927F);
		entity.rotation.multiply(rotation);
		rotation.release();
		setEntity(entity);
		// The animation moves one step per call whatever deltaTime is. When advance returns true
		// and the animator also reports finished, it is reset with a delay.
		if (animation.advance(1, 637351281) && animation.isFinishedD(-920391154)) {
			animation.resetWithDelay(242987817);
		}
	}

	/**
	 * Looks up the definition by graphicId and asks it for a model driven by this projectile's
	 * animator; the five loadModelVariant methods repeat this with caller-chosen flags.
	 */
	Model loadDefinitionModel(Renderer toolkit, int flags, int dummy) {
		ModelDefinition3 definition = CacheLoaderHolder.cacheLoader.get(graphicId * 1663750257, 324148693);
		return definition.getModel(toolkit, flags, animation, (byte) 2, 1271101810);
	}

	@Override
	final void throwUnsupported2() {
		throw new IllegalStateException();
	}

	@Override
	final void throwUnsupported3(int dummy) {
		throw new IllegalStateException();
	}

	@Override
	boolean isAnimated() {
		return false;
	}

	/**
	 * The transform is applied before emitters and effectors are read. A new group is taken only
	 * when none exists or the old one is released and the model has emitters or effectors; a live
	 * group is still synced when both arrays are null.
	 */
	void applyModelEffects(Renderer gl, Model model, TransformMatrix position, int dummy) {
		model.applyTransform(position);
		ParticleEmitter[] worldParticles = model.getEmitters();
		ParticleEffector[] particles = model.getEffectors();
		if ((effectGroup == null || effectGroup.released) && (worldParticles != null || particles != null)) {
			// The new group starts at the current game cycle, the same cycle value passed to sync
			// below.
			this.effectGroup = EffectGroup.obtain(1032954575 * client.gameCycle, true);
		}
		if (effectGroup != null) {
			effectGroup.sync(gl, 1032954575 * client.gameCycle, worldParticles, particles, false);
			// Uses the tile bounds last written by the syncTilePosition methods.
			effectGroup.setPriority(plane, minTileX, maxTileX, minTileZ, maxTileZ);
		}
	}

	@Override
	public int getHeightAt(int dummy) {
		// Reads modelHeight through a second constant, the same way getHeight does.
		return modelHeight * 1926471341;
	}

	@Override
	boolean canBeHit(Renderer toolkit, int x, int y, byte dummy) {
		return false;
	}

	@Override
	final boolean isHidden(byte dummy) {
		return false;
	}

	Model loadModelVariant1(Renderer toolkit, int flags) {
		ModelDefinition3 definition = CacheLoaderHolder.cacheLoader.get(graphicId * 1663750257, -860682670);
		return definition.getModel(toolkit, flags, animation, (byte) 2, 1079088171);
	}

	Model loadModelVariant2(Renderer toolkit, int flags) {
		ModelDefinition3 definition = CacheLoaderHolder.cacheLoader.get(graphicId * 1663750257, -1294073297);
		return definition.getModel(toolkit, flags, animation, (byte) 2, 1307017451);
	}

	@Override
	boolean canMove() {
		return false;
	}

	@Override
	boolean isTargetable() {
		return false;
	}

	Model loadModelVariant3(Renderer toolkit, int flags) {
		ModelDefinition3 definition = CacheLoaderHolder.cacheLoader.get(graphicId * 1663750257, 622390083);
		return definition.getModel(toolkit, flags, animation, (byte) 2, 1487033822);
	}

	@Override
	boolean hasShadow() {
		return false;
	}

	@Override
	public int getHeight() {
		return modelHeight * 1926471341;
	}

	public void releaseRendererWithArg(int dummy) {
		if (effectGroup != null) {
			effectGroup.pause();
		}
	}

	public void followTargetA() {
		// Runs only before launch and with a nonzero target; after the first advance call it
		// returns at once.
		if (!launched && targetIndex * -1326253747 != 0) {
			Actor target = null;
			// In scene mode 0 the index points into the cutscene's spawners, counted from 1.
			if (0 == client.sceneLoadStage * 1148037933) {
				target = SceneLoader.objectSpawners[-1326253747 * targetIndex - 1].getRenderable(1345154473);
			} else if (-1326253747 * targetIndex < 0) {
				// negative indices refer to players, positive ones to NPCs
				int playerIndex = -(-1326253747 * targetIndex) - 1;
				// For example, targetIndex -5 gives player 4. The local player is taken from
				// ClientUtils instead of the players array.
				if (playerIndex == 130633315 * client.localPlayerIndex) {
					target = ClientUtils.localPlayer;
				} else {
					target = client.players[playerIndex];
				}
			} else {
				int npcIndex = -1326253747 * targetIndex - 1;
				// The NPC key is targetIndex - 1, so 8 looks up 7. A missing entry leaves target
				// null, and the projectile stays where it is.
				ObjectNode npcEntry = (ObjectNode) client.npcTable.get(npcIndex);
				if (null != npcEntry) {
					target = (Actor) npcEntry.value;
				}
			}

			// Moves to the target's x and z. The height is the ground under the target minus
			// heightOffset, not the target's own y.
			if (target != null) {
				Vector3 targetPos = target.getEntity().position;
				moveTo(targetPos.x, (float) (SpawnEntityActor.getLocalHeight((int) targetPos.x,
						(int) targetPos.z, plane, (byte) 1) - 644465271 * heightOffset), targetPos.z);

				// Adds the x ([0]) and z ([2]) components of the primary and secondary offsets for
				// this anchor; a null array or a null entry adds nothing.
				if (-1944144249 * anchorIndex >= 0) {
					RenderDefinition targetDef = target.getRenderDefinition(502909630);
					int offsetX = 0;
					int offsetY = 0;

					if (targetDef.primaryOffsets != null && targetDef.primaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.primaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.primaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (targetDef.secondaryOffsets != null && targetDef.secondaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.secondaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.secondaryOffsets[-1944144249 * anchorIndex][2];
					}

					// Zero offsets skip both the rotation and the position change.
					if (offsetX != 0 || offsetY != 0) {
						int baseAngle = target.orientation.getMaskedAngle(-1913430967);
						int finalAngle = baseAngle;
						// A null anchorAngles array or an entry of -1 keeps finalAngle at
						// baseAngle, so delta is 0.
						if (target.anchorAngles != null && -1 != target.anchorAngles[-1944144249 * anchorIndex]) {
							finalAngle = target.anchorAngles[-1944144249 * anchorIndex];
						}

						// rotate the anchor offset by the angle difference (fixed point, 14 bits)
						int delta = finalAngle - baseAngle & 0x3fff;
						int sin = AngleTables.sinTable[delta];
						int cos = AngleTables.cosTable[delta];
						// The shift binds after + and -, so each whole sum is scaled back.
						// Example: table entries cos 0 and sin 16384 turn (100, 0) into (0, -100).
						int finalOffsetX = cos * offsetX + offsetY * sin >> 14;
						int finalOffsetY = offsetY * cos - offsetX * sin >> 14;

						offsetX = finalOffsetX;
						offsetY = finalOffsetY;
						// The offset is added on top of the point moveTo just set, and y is left
						// as it is.
						Vector3 currentPos = Vector3.copyOf(getEntity().position);
						currentPos.x += (float) offsetX;
						currentPos.z += (float) offsetY;
						setPosition(currentPos);
						currentPos.release();
					}
				}
			}
		}
	}

	@Override
	final void throwUnsupported4(Renderer toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean enabled, int dummy) {
		throw new IllegalStateException();
	}

	@Override
	boolean canReach(Renderer toolkit, int x, int y) {
		return false;
	}

	@Override
	boolean canPass(Renderer toolkit, int x, int y) {
		return false;
	}

	@Override
	final boolean isStatic() {
		return false;
	}

	@Override
	final void throwUnsupported5(Renderer toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean enabled) {
		throw new IllegalStateException();
	}

	@Override
	final void throwUnsupported6(Renderer toolkit, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean enabled) {
		throw new IllegalStateException();
	}

	@Override
	void syncTilePositionA() {
		Vector3 currentPos = getEntity().position;
		// Both bounds collapse to the one tile under the position. Example: x 1300 gives 1300 /
		// 512 = 2.54, and the cast truncates that to 2.
		minTileX = this.maxTileX = (short) (int) (currentPos.x / 512.0F);
		minTileZ = maxTileZ = (short) (int) (currentPos.z / 512.0F);
	}

	@Override
	void syncTilePositionB() {
		// Same tile rule as syncTilePositionA.
		Vector3 currentPos = getEntity().position;
		minTileX = maxTileX = (short) (int) (currentPos.x / 512.0F);
		minTileZ = maxTileZ = (short) (int) (currentPos.z / 512.0F);
	}

	Model loadModelVariant4(Renderer toolkit, int flags) {
		ModelDefinition3 definition = CacheLoaderHolder.cacheLoader.get(graphicId * 1663750257, 376826996);
		return definition.getModel(toolkit, flags, animation, (byte) 2, 1820132674);
	}

	@Override
	boolean isAnimationDone() {
		return animationDone;
	}

	@Override
	void updateModelA(Renderer toolkit) {
		// Update path: it loads with flags 0 and records the height, then syncs effects, but draws
		// nothing and leaves animationDone unchanged.
		Model model = loadDefinitionModel(toolkit, 0, -1465120953);
		if (model != null) {
			TransformMatrix modelRotation = getTransformMatrix();
			this.modelHeight = model.YA() * 353989925;
			model.n();
			applyModelEffects(toolkit, model, modelRotation, -1745415462);
		}

	}

	@Override
	void updateModelB(Renderer toolkit) {
		// Same steps as updateModelA.
		Model model = loadDefinitionModel(toolkit, 0, -1313706848);
		if (model != null) {
			TransformMatrix modelRotation = getTransformMatrix();
			this.modelHeight = model.YA() * 353989925;
			model.n();
			applyModelEffects(toolkit, model, modelRotation, -642693499);
		}
	}

	@Override
	void updateModelC(Renderer toolkit) {
		// Same steps as updateModelA.
		Model model = loadDefinitionModel(toolkit, 0, -829363993);
		if (model != null) {
			TransformMatrix modelRotation = getTransformMatrix();
			this.modelHeight = model.YA() * 353989925;
			model.n();
			applyModelEffects(toolkit, model, modelRotation, -971541277);
		}
	}

	/**
	 * Same lookup, moveTo and anchor rotation as followTargetA; only the constants passed to
	 * getRenderable and getRenderDefinition differ.
	 */
	public void followTargetB(int dummy) {
		if (!launched && targetIndex * -1326253747 != 0) {
			Actor target = null;
			if (0 == client.sceneLoadStage * 1148037933) {
				target = SceneLoader.objectSpawners[-1326253747 * targetIndex - 1].getRenderable(460842592);
			} else if (-1326253747 * targetIndex < 0) {
				int playerIndex = -(-1326253747 * targetIndex) - 1;
				if (playerIndex == 130633315 * client.localPlayerIndex) {
					target = ClientUtils.localPlayer;
				} else {
					target = client.players[playerIndex];
				}
			} else {
				int npcIndex = -1326253747 * targetIndex - 1;
				ObjectNode npcEntry = (ObjectNode) client.npcTable.get(npcIndex);
				if (null != npcEntry) {
					target = (Actor) npcEntry.value;
				}
			}

			if (target != null) {
				Vector3 targetPos = target.getEntity().position;
				moveTo(targetPos.x, (float) (SpawnEntityActor.getLocalHeight((int) targetPos.x,
						(int) targetPos.z, plane, (byte) 1) - 644465271 * heightOffset), targetPos.z);

				if (-1944144249 * anchorIndex >= 0) {
					RenderDefinition targetDef = target.getRenderDefinition(433814444);
					int offsetX = 0;
					int offsetY = 0;

					if (targetDef.primaryOffsets != null && targetDef.primaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.primaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.primaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (targetDef.secondaryOffsets != null && targetDef.secondaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.secondaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.secondaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (offsetX != 0 || offsetY != 0) {
						int baseAngle = target.orientation.getMaskedAngle(-1913430967);
						int finalAngle = baseAngle;
						if (target.anchorAngles != null && -1 != target.anchorAngles[-1944144249 * anchorIndex]) {
							finalAngle = target.anchorAngles[-1944144249 * anchorIndex];
						}

						int delta = finalAngle - baseAngle & 0x3fff;
						int sin = AngleTables.sinTable[delta];
						int cos = AngleTables.cosTable[delta];
						int finalOffsetX = cos * offsetX + offsetY * sin >> 14;
						int finalOffsetY = offsetY * cos - offsetX * sin >> 14;

						offsetX = finalOffsetX;
						offsetY = finalOffsetY;
						Vector3 currentPos = Vector3.copyOf(getEntity().position);
						currentPos.x += (float) offsetX;
						currentPos.z += (float) offsetY;
						setPosition(currentPos);
						currentPos.release();
					}
				}
			}
		}
	}

	@Override
	void updateModelD(Renderer toolkit, int dummy) {
		// Same steps as updateModelA.
		Model model = loadDefinitionModel(toolkit, 0, -2064830174);
		if (model != null) {
			TransformMatrix modelRotation = getTransformMatrix();
			this.modelHeight = model.YA() * 353989925;
			model.n();
			applyModelEffects(toolkit, model, modelRotation, -2133474808);
		}
	}

	@Override
	final void throwUnsupported7() {
		throw new IllegalStateException();
	}

	@Override
	final void throwUnsupported8() {
		throw new IllegalStateException();
	}

	@Override
	void syncTilePositionC(int dummy) {
		// Same tile rule as syncTilePositionA.
		Vector3 currentPos = getEntity().position;
		minTileX = maxTileX = (short) (int) (currentPos.x / 512.0F);
		minTileZ = maxTileZ = (short) (int) (currentPos.z / 512.0F);
	}

	/**
	 * Same computation as setupTrajectory. Calling it after launch only retargets velocities and
	 * acceleration from wherever the projectile now is.
	 */
	public final void setupTrajectoryAlt(int targetX, int targetY, int targetHeight, int elapsed) {
		Vector3 currentPos = Vector3.copyOf(getEntity().position);
		if (!launched) {
			float dx = (float) targetX - currentPos.x;
			float dy = (float) targetY - currentPos.z;
			float distEstimate = (float) Math.sqrt((double) (dx * dx + dy * dy));
			if (0.0F != distEstimate) {
				currentPos.x += (float) ((double) (dx * (-797441277 * speed)) / ((double) distEstimate));
				currentPos.z += (float) ((double) (dy * (-797441277 * speed)) / ((double) distEstimate));
			}
			if (followsTerrain) {
				currentPos.y = (float) (SpawnEntityActor.getLocalHeight((int) currentPos.x,
						(int) currentPos.z, plane, (byte) 1) - 644465271 * heightOffset);
			}
			setPosition(currentPos);
		}
		double totalTime = (double) (1 + duration * 877070453 - elapsed);
		velocityX = (double) ((float) targetX - currentPos.x) / totalTime;
		velocityZ = (double) ((float) targetY - currentPos.z) / totalTime;
		horizontalDistance = Math.sqrt(velocityZ * velocityZ + velocityX * velocityX);
		if (1357711193 * launchAngle != -1) {
			if (!this.launched) {
				verticalVelocity = -horizontalDistance * Math.tan((double) (1357711193 * launchAngle) * 0.02454369);
			}
			accelerationY = 2.0 * ((float) targetHeight - currentPos.y - totalTime * verticalVelocity) / (totalTime * totalTime);
		} else {
			this.verticalVelocity = (double) ((float) targetHeight - currentPos.y) / totalTime;
		}
		currentPos.release();
	}

	public Projectile(Scene scene, int graphicId, int plane, int level, int x, int z, int heightOffset,
			int spawnHeight, int duration, int launchAngle, int speed, int targetIndex, int sourceOffset,
			int startDelay, boolean followsTerrain, int anchorIndex) {
		// The starting y is the ground under (x, z) minus the raw heightOffset. x >> 9 and z >> 9
		// give the start tile; for example, 1300 >> 9 = 2.
		super(scene, plane, level, x, SpawnEntityActor.getLocalHeight(x, z, plane, (byte) 1) - heightOffset, z,
				x >> 9, x >> 9, z >> 9, z >> 9, false, (byte) 0);
		// Each int field is stored scaled by one constant and read through another, so any new
		// write must use the same scaled form.
		this.graphicId = graphicId * 297201809;
		this.spawnHeight = 604088805 * spawnHeight;
		this.duration = 1566083037 * duration;
		this.launchAngle = launchAngle * -1758670615;
		this.speed = 1962082219 * speed;
		this.targetIndex = 907077509 * targetIndex;
		this.sourceOffset = -2302937 * sourceOffset;
		this.heightOffset = -124209337 * heightOffset;
		this.startDelay = -18396171 * startDelay;
		this.followsTerrain = followsTerrain;
		launched = false;
		this.anchorIndex = anchorIndex * 66858807;
		// A second definition lookup supplies the animation id; it needs graphicId to be stored
		// first.
		int animationId = CacheLoaderHolder.cacheLoader.get(1663750257 * this.graphicId, 1325957279).otherModelId * -904404533;
		// The animator must exist before any model load, because every loader passes it to
		// getModel.
		animation = new EntityAnimator(this, false);
		animation.play(animationId, (byte) 5);
		setFootprint(1, (byte) -101);
	}

	/**
	 * Same as followTargetA apart from the constants passed to its lookups.
	 */
	public void followTargetC() {
		if (!launched && targetIndex * -1326253747 != 0) {
			Actor target = null;
			if (0 == client.sceneLoadStage * 1148037933) {
				target = SceneLoader.objectSpawners[-1326253747 * targetIndex - 1].getRenderable(-215157338);
			} else if (-1326253747 * targetIndex < 0) {
				int playerIndex = -(-1326253747 * targetIndex) - 1;
				if (playerIndex == 130633315 * client.localPlayerIndex) {
					target = ClientUtils.localPlayer;
				} else {
					target = client.players[playerIndex];
				}
			} else {
				int npcIndex = -1326253747 * targetIndex - 1;
				ObjectNode npcEntry = (ObjectNode) client.npcTable.get(npcIndex);
				if (null != npcEntry) {
					target = (Actor) npcEntry.value;
				}
			}

			// A null target, such as a missing NPC entry or an empty player slot, leaves the
			// position unchanged.
			if (target != null) {
				Vector3 targetPos = target.getEntity().position;
				moveTo(targetPos.x, (float) (SpawnEntityActor.getLocalHeight((int) targetPos.x,
						(int) targetPos.z, plane, (byte) 1) - 644465271 * heightOffset), targetPos.z);

				if (-1944144249 * anchorIndex >= 0) {
					RenderDefinition targetDef = target.getRenderDefinition(-2027469903);
					int offsetX = 0;
					int offsetY = 0;

					if (targetDef.primaryOffsets != null && targetDef.primaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.primaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.primaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (targetDef.secondaryOffsets != null && targetDef.secondaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.secondaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.secondaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (offsetX != 0 || offsetY != 0) {
						int baseAngle = target.orientation.getMaskedAngle(-1913430967);
						int finalAngle = baseAngle;
						if (target.anchorAngles != null && -1 != target.anchorAngles[-1944144249 * anchorIndex]) {
							finalAngle = target.anchorAngles[-1944144249 * anchorIndex];
						}

						int delta = finalAngle - baseAngle & 0x3fff;
						int sin = AngleTables.sinTable[delta];
						int cos = AngleTables.cosTable[delta];
						int finalOffsetX = cos * offsetX + offsetY * sin >> 14;
						int finalOffsetY = offsetY * cos - offsetX * sin >> 14;

						offsetX = finalOffsetX;
						offsetY = finalOffsetY;
						Vector3 currentPos = Vector3.copyOf(getEntity().position);
						currentPos.x += (float) offsetX;
						currentPos.z += (float) offsetY;
						setPosition(currentPos);
						currentPos.release();
					}
				}
			}
		}
	}

	/**
	 * Same as followTargetA apart from the constants passed to its lookups.
	 */
	public void followTargetD() {
		if (!launched && targetIndex * -1326253747 != 0) {
			Actor target = null;
			if (0 == client.sceneLoadStage * 1148037933) {
				target = SceneLoader.objectSpawners[-1326253747 * targetIndex - 1].getRenderable(1599491606);
			} else if (-1326253747 * targetIndex < 0) {
				int playerIndex = -(-1326253747 * targetIndex) - 1;
				if (playerIndex == 130633315 * client.localPlayerIndex) {
					target = ClientUtils.localPlayer;
				} else {
					target = client.players[playerIndex];
				}
			} else {
				int npcIndex = -1326253747 * targetIndex - 1;
				ObjectNode npcEntry = (ObjectNode) client.npcTable.get(npcIndex);
				if (null != npcEntry) {
					target = (Actor) npcEntry.value;
				}
			}

			if (target != null) {
				Vector3 targetPos = target.getEntity().position;
				moveTo(targetPos.x, (float) (SpawnEntityActor.getLocalHeight((int) targetPos.x,
						(int) targetPos.z, plane, (byte) 1) - 644465271 * heightOffset), targetPos.z);

				if (-1944144249 * anchorIndex >= 0) {
					RenderDefinition targetDef = target.getRenderDefinition(457988548);
					int offsetX = 0;
					int offsetY = 0;

					if (targetDef.primaryOffsets != null && targetDef.primaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.primaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.primaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (targetDef.secondaryOffsets != null && targetDef.secondaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.secondaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.secondaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (offsetX != 0 || offsetY != 0) {
						int baseAngle = target.orientation.getMaskedAngle(-1913430967);
						int finalAngle = baseAngle;
						if (target.anchorAngles != null && -1 != target.anchorAngles[-1944144249 * anchorIndex]) {
							finalAngle = target.anchorAngles[-1944144249 * anchorIndex];
						}

						int delta = finalAngle - baseAngle & 0x3fff;
						int sin = AngleTables.sinTable[delta];
						int cos = AngleTables.cosTable[delta];
						int finalOffsetX = cos * offsetX + offsetY * sin >> 14;
						int finalOffsetY = offsetY * cos - offsetX * sin >> 14;

						offsetX = finalOffsetX;
						offsetY = finalOffsetY;
						Vector3 currentPos = Vector3.copyOf(getEntity().position);
						currentPos.x += (float) offsetX;
						currentPos.z += (float) offsetY;
						setPosition(currentPos);
						currentPos.release();
					}
				}
			}
		}
	}

	/**
	 * Same as followTargetA apart from the constants passed to its lookups.
	 */
	public void followTargetE() {
		if (!launched && targetIndex * -1326253747 != 0) {
			Actor target = null;
			if (0 == client.sceneLoadStage * 1148037933) {
				target = SceneLoader.objectSpawners[-1326253747 * targetIndex - 1].getRenderable(-824058192);
			} else if (-1326253747 * targetIndex < 0) {
				int playerIndex = -(-1326253747 * targetIndex) - 1;
				if (playerIndex == 130633315 * client.localPlayerIndex) {
					target = ClientUtils.localPlayer;
				} else {
					target = client.players[playerIndex];
				}
			} else {
				int npcIndex = -1326253747 * targetIndex - 1;
				ObjectNode npcEntry = (ObjectNode) client.npcTable.get(npcIndex);
				if (null != npcEntry) {
					target = (Actor) npcEntry.value;
				}
			}

			if (target != null) {
				Vector3 targetPos = target.getEntity().position;
				moveTo(targetPos.x, (float) (SpawnEntityActor.getLocalHeight((int) targetPos.x,
						(int) targetPos.z, plane, (byte) 1) - 644465271 * heightOffset), targetPos.z);

				// The same anchor value indexes primaryOffsets, secondaryOffsets and anchorAngles.
				if (-1944144249 * anchorIndex >= 0) {
					RenderDefinition targetDef = target.getRenderDefinition(1154379810);
					int offsetX = 0;
					int offsetY = 0;

					if (targetDef.primaryOffsets != null && targetDef.primaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.primaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.primaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (targetDef.secondaryOffsets != null && targetDef.secondaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.secondaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.secondaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (offsetX != 0 || offsetY != 0) {
						int baseAngle = target.orientation.getMaskedAngle(-1913430967);
						int finalAngle = baseAngle;
						if (target.anchorAngles != null && -1 != target.anchorAngles[-1944144249 * anchorIndex]) {
							finalAngle = target.anchorAngles[-1944144249 * anchorIndex];
						}

						int delta = finalAngle - baseAngle & 0x3fff;
						int sin = AngleTables.sinTable[delta];
						int cos = AngleTables.cosTable[delta];
						int finalOffsetX = cos * offsetX + offsetY * sin >> 14;
						int finalOffsetY = offsetY * cos - offsetX * sin >> 14;

						offsetX = finalOffsetX;
						offsetY = finalOffsetY;
						Vector3 currentPos = Vector3.copyOf(getEntity().position);
						currentPos.x += (float) offsetX;
						currentPos.z += (float) offsetY;
						setPosition(currentPos);
						currentPos.release();
					}
				}
			}
		}
	}

	/**
	 * Same as followTargetA apart from the constants passed to its lookups.
	 */
	public void followTargetF() {
		if (!launched && targetIndex * -1326253747 != 0) {
			Actor target = null;
			if (0 == client.sceneLoadStage * 1148037933) {
				target = SceneLoader.objectSpawners[-1326253747 * targetIndex - 1].getRenderable(810706137);
			} else if (-1326253747 * targetIndex < 0) {
				int playerIndex = -(-1326253747 * targetIndex) - 1;
				if (playerIndex == 130633315 * client.localPlayerIndex) {
					target = ClientUtils.localPlayer;
				} else {
					target = client.players[playerIndex];
				}
			} else {
				int npcIndex = -1326253747 * targetIndex - 1;
				ObjectNode npcEntry = (ObjectNode) client.npcTable.get(npcIndex);
				if (null != npcEntry) {
					target = (Actor) npcEntry.value;
				}
			}

			if (target != null) {
				Vector3 targetPos = target.getEntity().position;
				moveTo(targetPos.x, (float) (SpawnEntityActor.getLocalHeight((int) targetPos.x,
						(int) targetPos.z, plane, (byte) 1) - 644465271 * heightOffset), targetPos.z);

				if (-1944144249 * anchorIndex >= 0) {
					RenderDefinition targetDef = target.getRenderDefinition(835104473);
					int offsetX = 0;
					int offsetY = 0;

					if (targetDef.primaryOffsets != null && targetDef.primaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.primaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.primaryOffsets[-1944144249 * anchorIndex][2];
					}

					if (targetDef.secondaryOffsets != null && targetDef.secondaryOffsets[-1944144249 * anchorIndex] != null) {
						offsetX += targetDef.secondaryOffsets[-1944144249 * anchorIndex][0];
						offsetY += targetDef.secondaryOffsets[-1944144249 * anchorIndex][2];
					}

					// Rotation applies only when the summed offset is nonzero.
					if (offsetX != 0 || offsetY != 0) {
						int baseAngle = target.orientation.getMaskedAngle(-1913430967);
						int finalAngle = baseAngle;
						if (target.anchorAngles != null && -1 != target.anchorAngles[-1944144249 * anchorIndex]) {
							finalAngle = target.anchorAngles[-1944144249 * anchorIndex];
						}

						int delta = finalAngle - baseAngle & 0x3fff;
						int sin = AngleTables.sinTable[delta];
						int cos = AngleTables.cosTable[delta];
						int finalOffsetX = cos * offsetX + offsetY * sin >> 14;
						int finalOffsetY = offsetY * cos - offsetX * sin >> 14;

						offsetX = finalOffsetX;
						offsetY = finalOffsetY;
						Vector3 currentPos = Vector3.copyOf(getEntity().position);
						currentPos.x += (float) offsetX;
						currentPos.z += (float) offsetY;
						setPosition(currentPos);
						currentPos.release();
					}
				}
			}
		}
	}

	/**
	 * Steps position, pitch, yaw and animation exactly as advanceProjectile does, and likewise
	 * sets launched first.
	 */
	public final void advanceMovementA(int deltaTime) {
		launched = true;
		Entity entity = new Entity(getEntity());
		Vector3 movementVec = entity.position;
		movementVec.x = (float) ((double) movementVec.x + (double) deltaTime * velocityX);
		movementVec.z = (float) ((double) movementVec.z + (double) deltaTime * velocityZ);
		if (followsTerrain) {
			movementVec.y = (float) (SpawnEntityActor.getLocalHeight((int) movementVec.x,
					(int) movementVec.z, plane, (byte) 1) - 644465271 * heightOffset);
		} else if (-1 != launchAngle * 1357711193) {
			movementVec.y = (float) ((double) movementVec.y + ((double) deltaTime * verticalVelocity + deltaTime * (deltaTime * (0.5 * accelerationY))));
			verticalVelocity += accelerationY * (double) deltaTime;
		} else {
			movementVec.y = (float) ((double) movementVec.y + (double) deltaTime * verticalVelocity);
		}
		entity.rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(verticalVelocity, horizontalDistance));
		Quaternion rotation = Quaternion.obtain();
		rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(velocityX, velocityZ) - 3.1415927F);
		entity.rotation.multiply(rotation);
		rotation.release();
		setEntity(entity);
		if (animation.advance(1, 2134342642) && animation.isFinishedD(-1197366314)) {
			animation.resetWithDelay(242987817);
		}
	}

	/**
	 * A third copy of the advance step; any change to the motion rules has to be made in all
	 * three.
	 */
	public final void advanceMovementB(int deltaTime) {
		launched = true;
		Entity entity = new Entity(getEntity());
		Vector3 movementVec = entity.position;
		movementVec.x = (float) ((double) movementVec.x + (double) deltaTime * velocityX);
		movementVec.z = (float) ((double) movementVec.z + (double) deltaTime * velocityZ);
		if (followsTerrain) {
			movementVec.y = (float) (SpawnEntityActor.getLocalHeight((int) movementVec.x,
					(int) movementVec.z, plane, (byte) 1) - 644465271 * heightOffset);
		} else if (-1 != launchAngle * 1357711193) {
			movementVec.y = (float) ((double) movementVec.y + ((double) deltaTime * verticalVelocity + deltaTime * (deltaTime * (0.5 * accelerationY))));
			verticalVelocity += accelerationY * (double) deltaTime;
		} else {
			movementVec.y = (float) ((double) movementVec.y + (double) deltaTime * verticalVelocity);
		}
		entity.rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(verticalVelocity, horizontalDistance));
		Quaternion rotation = Quaternion.obtain();
		rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(velocityX, velocityZ) - 3.1415927F);
		entity.rotation.multiply(rotation);
		rotation.release();
		setEntity(entity);
		if (animation.advance(1, 358654938) && animation.isFinishedD(-1557209276)) {
			animation.resetWithDelay(242987817);
		}
	}

	Model loadModelVariant5(Renderer toolkit, int flags) {
		ModelDefinition3 definition = CacheLoaderHolder.cacheLoader.get(graphicId * 1663750257, 1830147139);
		return definition.getModel(toolkit, flags, animation, (byte) 2, 2023166246);
	}

	@Override
	RenderResult createModelWithOffset(Renderer toolkit, int dummy) {
		Model model = loadDefinitionModel(toolkit, 2048, -1253113831);
		if (model == null) {
			return null;
		}
		TransformMatrix modelRotation = getTransformMatrix();
		applyModelEffects(toolkit, model, modelRotation, -1174559863);
		RenderResult result = ColorOptions.obtainFromPool(false, 1488192417);
		model.draw(modelRotation, boundingBoxes[0], 0);
		if (effectGroup != null) {
			ParticleGroup renderList = effectGroup.getRenderList();
			toolkit.drawParticles(renderList);
		}
		animationDone = model.i();
		model.n();
		modelHeight = model.YA() * 353989925;
		return result;
	}

	@Override
	public CircularHitbox getSpotAnimationData(Renderer gl) {
		return null;
	}

	@Override
	final void throwUnsupported9() {
		throw new IllegalStateException();
	}

	/**
	 * Same logic as applyModelEffects, without the extra argument.
	 */
	void applyModelEffectsAlt(Renderer toolkit, Model model, TransformMatrix modelRotation) {
		model.applyTransform(modelRotation);
		ParticleEmitter[] particleEmitters = model.getEmitters();
		ParticleEffector[] sceneryParticles = model.getEffectors();
		if ((null == effectGroup || effectGroup.released) && (particleEmitters != null || sceneryParticles != null)) {
			effectGroup = EffectGroup.obtain(client.gameCycle * 1032954575, true);
		}
		if (effectGroup != null) {
			effectGroup.sync(toolkit, client.gameCycle * 1032954575, particleEmitters, sceneryParticles, false);
			effectGroup.setPriority(plane, minTileX, maxTileX, minTileZ, maxTileZ);
		}
	}

	@Override
	boolean isComplete() {
		return animationDone;
	}

	/**
	 * Only pauses the group. The field keeps it, so the next applyModelEffects syncs the same
	 * group unless it has been marked released.
	 */
	public void releaseRenderer() {
		if (effectGroup != null) {
			effectGroup.pause();
		}
	}

	/**
	 * Touches no projectile field. It sets the definition's model kind, its ident from the local
	 * player index and its variant 0, then refreshes the slot for its id when hash reads -1, dummy
	 * exceeds 8 and entries is not sealed.
	 */
	static final void initActorState(LocationDefinition locArray, WidgetEntries entries, ScriptStack cs2, byte dummy) {
		locArray.modelKind = -1517803115;
		locArray.modelIdent = 1136164179 * client.localPlayerIndex;
		locArray.modelVariant = 0;
		if (-1 == locArray.hash * 471193083 && dummy > 8 && !entries.sealed && dummy > 8) {
			TriStateOption.refreshSlot(locArray.id * 1348581957, (byte) 1);
		}
	}
	// The world transform (rotation and position) the model and its particles are placed with.
	final TransformMatrix modelTransform = new TransformMatrix();
	/**
	 * Writes the entity's transform into the one shared matrix and returns that same instance, so
	 * a later call overwrites what an earlier caller holds.
	 */
	public TransformMatrix getTransformMatrix() {
		getEntity().toTransform(modelTransform);
		return modelTransform;
	}
	/**
	 * Forwards to setSize; the constructor uses a size of 1.
	 */
	public void setFootprint(int size, byte dummy) {
		setSize(size, dummy);
	}
	/**
	 * Tile bounds read by applyModelEffects; each syncTilePosition method sets min equal to max.
	 */
	public int maxTileX;
	public int maxTileZ;
	public int minTileX;
	public int minTileZ;
}

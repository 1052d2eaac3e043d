/**
 * Keeps a sky-like backdrop for one scene and draws it either as a loaded 3D model or, when no
 * model is loaded, as a tiled sprite built from a graphic, with a list of ModelTexture layers
 * drawn on top. Per frame, an update method clamps the sprite size, picks the visible layers
 * sorted by priority, prepares them, and loads or drops the model. A draw method then renders them
 * using the renderer state set up by those calls. Two instances can be linked, and a fade value
 * interpolated by setFadeProgress splits the alpha between them while both are drawn. The static
 * initStores must set the model archive and the texture loader before any load or draw reads them.
 * The remaining static methods are separate script-stack and queue helpers that touch none of the
 * instance state.
 */
public class SpotAnimInstance {
	/**
	 * Colour of the sprite's last pixel. It is captured each time the sprite is rebuilt, and the
	 * ZERO band layout paints it below the band when its top byte is nonzero.
	 */
	int bottomFillColor;
	/**
	 * Edge length of the square sprite. The update methods keep it within 1..MAX_SIZE, and
	 * changing it discards spriteCanvas so that the next draw rebuilds the sprite at the new size.
	 */
	int size;
	/**
	 * Set each time the visible list is rebuilt. It stays set while any visible layer's prepare
	 * call reports not done, so the following update retries preparation even when the cycle has
	 * not changed.
	 */
	boolean needsRefresh;
	/**
	 * Element of textures picked by the constructor's index, or null. It is passed to every
	 * prepare call.
	 */
	ModelTexture primaryTexture;
	/**
	 * Model group id in the model archive. A negative id keeps the update methods from ever
	 * calling loadModel.
	 */
	int animationId;
	/**
	 * True from a link call until one of the unlink or reset methods runs. It decides whether
	 * fadeProgress is used as the alpha share and how the next link call picks fadeStart.
	 */
	boolean linked;
	/**
	 * Count of leading entries in visibleTextures that are valid after the last visibility pass.
	 * The prepare and draw loops walk indices from count-1 down to 0.
	 */
	int visibleCount;
	/**
	 * Alpha value last pushed into the model by applyRotation. The model is re-tinted only when a
	 * different value arrives.
	 */
	int currentFrame;
	int originX;
	int originY;
	int originZ;
	/**
	 * Sprite built from the graphic's pixels at the current size. It is null until the texture
	 * loader reports the texture ready, and it is cleared whenever size changes.
	 */
	AbstractCanvas spriteCanvas;
	/**
	 * StatusKind.ZERO draws the sprite as one horizontal band with top and bottom fill colours.
	 * Any other kind tiles the sprite in both directions.
	 */
	StatusKind statusKind;
	/**
	 * Colour of the sprite's first pixel, painted above the band in the ZERO layout when its top
	 * byte is nonzero.
	 */
	int topFillColor;
	int lastCycle = 1934994569;
	/**
	 * Texture id used for the sprite fallback. At -1 the fallback draws a plain coloured fill
	 * instead.
	 */
	int graphicId;
	/**
	 * Upper bound for size. A larger clamped value, for example 700, is cut to 512.
	 */
	static final int MAX_SIZE = 512;
	Model model;
	/**
	 * Copy of the byte array the model returned right after creation. applyAlpha reads it each
	 * time the alpha changes.
	 */
	byte[] modelData;
	/**
	 * Every layer given at construction, or null. Only the layers that pass the visibility test
	 * are copied into visibleTextures.
	 */
	ModelTexture[] textures;
	/**
	 * Partner instance used for fading. The update methods forward updates to it, and the draw
	 * methods render it alongside this one.
	 */
	SpotAnimInstance linkTarget;
	/**
	 * Interpolated value written by setFadeProgress. The draw methods read it as this instance's
	 * alpha share, but only while linked.
	 */
	int fadeProgress;
	/**
	 * Same length as textures. Its first visibleCount entries hold the visible layers, ordered by
	 * the sort over their priorities.
	 */
	ModelTexture[] visibleTextures;
	/**
	 * Start point of the fade interpolation, chosen when a link call is made.
	 */
	int fadeStart;

	/**
	 * Runs only when cycle differs from the cycle last seen: it recomputes size, rebuilds the
	 * visible layer list for that cycle and marks the layers for preparation. It then prepares the
	 * layers, loads or drops the model, and finally updates the linked partner with the same
	 * arguments. The result is true if any layer finished preparing in this call or in the
	 * partner's update.
	 */
	public boolean updateSprite(Renderer renderer, int cycle, int withModel, byte variant) {
		if (cycle != lastCycle * 109475399) {
			lastCycle = cycle * -1934994569;
			// The helper's result becomes the sprite size after clamping. For example, 0 or a
			// negative value becomes 1, and 1000 becomes MAX_SIZE, 512.
			int clamped = ServerEnvironment.clearAllButHighestBit(cycle, (byte) -3);
			if (clamped > MAX_SIZE) {
				clamped = MAX_SIZE;
			}

			if (clamped <= 0) {
				clamped = 1;
			}

			// Clearing spriteCanvas here is what forces drawPart to rebuild the sprite. Without
			// it, the old-size sprite would stay in use.
			if (clamped != size * -885189177) {
				size = 1125915639 * clamped;
				spriteCanvas = null;
			}

			if (textures != null) {
				visibleCount = 0;
				// Holds the priority of each visible layer at the same index as the layer in
				// visibleTextures, so the sort can reorder both arrays together.
				int[] priorities = new int[textures.length];

				for (int i = 0; i < textures.length; i++) {
					ModelTexture texture = textures[i];
					// Each layer decides its own visibility from the origin and the new cycle.
					// Only layers that pass are counted and stored.
					if (texture.isVisible(463308565 * originX, originY * 598995089, originZ * 1786845273,
							lastCycle * 109475399)) {
						priorities[visibleCount * -1576790129] = texture.priority;
						visibleTextures[(visibleCount -= 72538257) * -1576790129 - 1] = texture;
					}
				}

				// Sorts only the filled range, indices 0 to count-1. With no visible layer, the
				// upper bound passed is -1.
				MapFlagSet.sortByPriority(priorities, visibleTextures, 0, visibleCount * -1576790129 - 1, (byte) -71);
			}

			// Marks every freshly listed layer for preparation below.
			needsRefresh = true;
		}

		boolean changed = false;

		if (needsRefresh) {
			needsRefresh = false;

			// Walks from the last visible layer down to index 0. If a layer reports not done,
			// needsRefresh is set again so the next call retries; if a layer reports done, changed
			// is set.
			for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
				boolean done = visibleTextures[i].prepare(renderer, primaryTexture);
				SpotAnimInstance self = this;
				self.needsRefresh |= !done;
				changed |= done;
			}
		}

		// Drops the model when the caller passes 0 or the renderer reports no model support, which
		// sends drawing to the sprite path. It loads the model only when none is held and the id
		// is not negative.
		if (withModel == 0 || !renderer.supportsModels()) {
			model = null;
		} else if (model == null && animationId * -732092819 >= 0) {
			loadModel(renderer, 1213365523);
		}

		// The partner's own link is cleared before it is updated, so the update goes only one
		// level deep and a pair that points at each other cannot recurse forever. Linking an
		// instance to itself skips this step.
		if (linkTarget != null && this != linkTarget) {
			linkTarget.unlink(-2129463605);
			changed |= linkTarget.updateSprite(renderer, cycle, withModel, (byte) 83);
		}

		return changed;
	}

	/**
	 * Saves the renderer transform and installs a rotation built from three angles. It re-tints
	 * the model only when frame differs from the cached value, renders the model, and then puts
	 * the saved transform back so that later draws are unaffected.
	 */
	void applyRotation(Renderer renderer, int rotX, int rotY, int rotZ, int frame, byte variant) {
		Transform2 savedTransform = renderer.getTransform();
		Transform2 rotation = new Transform2();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		// Each angle is negated and masked into 0..16383 before conversion, so 16384 steps make a
		// full turn. For example, rotY 4096 becomes 12288. The rotations are applied about -Y,
		// then -X, then -Z.
		rotation.rotateAxis(0.0F, -1.0F, 0.0F, AngleTables.indexToRadians(-rotY & 16383));
		rotation.rotateAxis(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(-rotX & 16383));
		rotation.rotateAxis(0.0F, 0.0F, -1.0F, AngleTables.indexToRadians(-rotZ & 16383));
		renderer.setTransform(rotation);
		Transform2 pose = new Transform2();

		// frame is cast to byte, so values above 127 wrap to negative. For example, 200 is passed
		// as -56.
		if (frame != -1835216505 * currentFrame) {
			model.applyAlpha((byte) frame, modelData);
			currentFrame = frame * 208151607;
		}

		model.render(pose, null, 0);
		// Restoring the transform here matters because the caller may draw more layers right after
		// this call.
		renderer.setTransform(savedTransform);
	}

	/**
	 * Performs the same steps as updateSprite. The partner is still updated through updateSprite.
	 */
	public boolean updateSpriteAlt(Renderer renderer, int cycle, int withModel) {
		if (cycle != lastCycle * 109475399) {
			lastCycle = cycle * -1934994569;
			int clamped = ServerEnvironment.clearAllButHighestBit(cycle, (byte) 0);
			if (clamped > MAX_SIZE) {
				clamped = MAX_SIZE;
			}

			if (clamped <= 0) {
				clamped = 1;
			}

			if (clamped != size * -885189177) {
				size = 1125915639 * clamped;
				spriteCanvas = null;
			}

			if (textures != null) {
				visibleCount = 0;
				int[] priorities = new int[textures.length];

				for (int i = 0; i < textures.length; i++) {
					ModelTexture texture = textures[i];
					if (texture.isVisible(463308565 * originX, originY * 598995089, originZ * 1786845273,
							lastCycle * 109475399)) {
						priorities[visibleCount * -1576790129] = texture.priority;
						visibleTextures[(visibleCount -= 72538257) * -1576790129 - 1] = texture;
					}
				}

				MapFlagSet.sortByPriority(priorities, visibleTextures, 0, visibleCount * -1576790129 - 1, (byte) -84);
			}

			needsRefresh = true;
		}

		boolean changed = false;

		if (needsRefresh) {
			needsRefresh = false;

			for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
				boolean done = visibleTextures[i].prepare(renderer, primaryTexture);
				SpotAnimInstance self = this;
				self.needsRefresh |= !done;
				changed |= done;
			}
		}

		if (withModel == 0 || !renderer.supportsModels()) {
			model = null;
		} else if (model == null && animationId * -732092819 >= 0) {
			loadModel(renderer, 1213365523);
		}

		if (linkTarget != null && this != linkTarget) {
			linkTarget.unlink(-839825165);
			changed |= linkTarget.updateSprite(renderer, cycle, withModel, (byte) 66);
		}

		return changed;
	}

	/**
	 * Clears the link and zeroes fadeProgress but leaves fadeStart unchanged. The int parameter is
	 * not read.
	 */
	public void unlink(int unused) {
		linked = false;
		linkTarget = null;
		fadeProgress = 0;
	}

	/**
	 * Chooses fadeStart before switching to target, then restarts fadeProgress at 0.
	 */
	public void linkTo(SpotAnimInstance target, int unused) {
		if (linked) {
			// If this instance is already linked, the fade in progress becomes the new start, so a
			// link made in mid-fade continues from the current value instead of jumping back.
			fadeStart = fadeProgress * 1123673041;
		} else if (target == null || !target.linked) {
			// A null target or a target that is not linked gives a start of 0.
			fadeStart = 0;
		} else {
			// When the target is itself linked and this instance is not, the start is derived from
			// the target's current progress.
			fadeStart = -1547532641 - target.fadeProgress * 1123673041;
		}

		linked = true;
		linkTarget = target;
		fadeProgress = 0;
	}

	/**
	 * Returns linkTarget. getLinkNode, getLinkTarget, getLinkOwner and getLinkParent return the
	 * same field.
	 */
	public SpotAnimInstance getLink(int unused) {
		return linkTarget;
	}

	public SpotAnimInstance getLinkNode() {
		return linkTarget;
	}

	/**
	 * Builds the model from the archive group named by animationId once the group is ready. If the
	 * group is not ready yet, nothing changes and model stays null, so the next update tries
	 * again. Any exception is swallowed.
	 */
	void loadModel(Renderer renderer, int unused) {
		try {
			boolean ready = SocketStream.modelArchive.isGroupReady(animationId * -732092819, 688736135);
			if (ready) {
				renderer.m(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				MeshData builder = MeshData.decode(SocketStream.modelArchive, animationId * -732092819,
						0);
				model = renderer.createModel(builder, 1099776, 0, 255, 1);
				byte[] bytes = model.av();
				if (bytes == null) {
					modelData = null;
				} else {
					modelData = new byte[bytes.length];
					// Copies the bytes so that modelData is an array held only by this instance.
					System.arraycopy(bytes, 0, modelData, 0, bytes.length);
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Sets fadeProgress to fadeStart + alpha*(target-fadeStart)/255 using integer division. For
	 * example, a start of 0, a target of 255 and an alpha of 128 give 128, and an alpha of 255
	 * gives the target exactly. The last parameter is not read.
	 */
	public void setFadeProgress(int alpha, int target, int unused) {
		boolean linked = this.linked;
		fadeProgress = -58064495
				* (alpha * (target - 234506657 * fadeStart) / 255 + 234506657 * fadeStart);
	}

	/**
	 * Reports the flag set by the link calls and cleared by the unlink and reset calls.
	 */
	public boolean isLinked(int unused) {
		return linked;
	}

	/**
	 * Draws this instance once at the given alpha, where 0 is fully opaque because the colour
	 * alpha used is 255-alpha. Without a model, it draws the tiled sprite or a plain fill. With a
	 * model, it renders the rotated model. Every visible layer is drawn on top in both cases.
	 */
	void drawPart(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep, int yaw,
			int roll, int fillColor, boolean fillBackground, boolean useTransform, int alpha, int unused) {
		int invAlpha = 255 - alpha;

		if (model == null) {
			renderer.ba(2, 0);
			// The yaw used by the sprite path is baseYaw+yaw masked into 0..16383. For example,
			// 16000+1000 becomes 616.
			yaw = baseYaw + yaw & 16383;

			// A missing graphic id or a zero size sends drawing to the plain fill below.
			if (-1 != -1636490519 * graphicId && size * -885189177 != 0) {
				InputHandler handler = ActorSlot.slotLoader.getTextureInfo(-1636490519 * graphicId,
						108828428);

				// The sprite is built lazily, on the first draw after the texture loader reports
				// the texture ready. A size change clears it, which triggers a rebuild.
				if (spriteCanvas == null && ActorSlot.slotLoader.isTextureReady(-1636490519 * graphicId,
						65280)) {
					// A texture whose blend type is 2 takes its pixels from the blended getter,
					// and any other texture uses the plain getter. Both requests ask for a
					// size-by-size square.
					int[] pixels = 2 == -128226297 * handler.blendType ? ActorSlot.slotLoader
							.getBlendedPixels(-1636490519 * graphicId, 0.7F, -885189177 * size, size * -885189177, false,
									2121674838)
							: ActorSlot.slotLoader.getPixels(-1636490519 * graphicId, 0.7F,
									size * -885189177, -885189177 * size, false, 957963267);
					// The first and last pixels become the colours for the top and bottom fills of
					// the band layout.
					topFillColor = -997842595 * pixels[0];
					bottomFillColor = -570021613 * pixels[pixels.length - 1];
					spriteCanvas = renderer.createSprite(pixels, 0, size * -885189177, -885189177 * size,
							-885189177 * size, -2082098928);
				}

				// blend is 0 only when the draw is fully opaque and the blend type is not 2. Every
				// other case gives 1.
				int blend = invAlpha == 255 ? 2 == -128226297 * handler.blendType ? 1 : 0 : 1;

				// The background is filled only when blending, so that partly transparent sprite
				// pixels are laid over fillColor.
				if (1 == blend && fillBackground) {
					renderer.B(x, y, width, tileSize, fillColor, 0);
				}

				if (spriteCanvas != null) {
					// Integer math with truncation. For example, with tileSize 256 and pitchStep
					// 1024, offsetY is -64. With width 512 and yaw 4096, offsetX is 128+256=384
					// before wrapping.
					int offsetY = tileSize * pitchStep / -4096;
					int offsetX = (width - tileSize) / 2 + (tileSize * yaw / 4096);

					// These two loops bring offsetX into 0..tileSize, so the column loop can start
					// one tile to the left and still cover the left edge. For example, 384 becomes
					// 128.
					while (offsetX > tileSize) {
						offsetX -= tileSize;
					}

					while (offsetX < 0) {
						offsetX += tileSize;
					}

					// Band layout: a single row of tiles across the width at the pitch offset.
					if (StatusKind.ZERO == statusKind) {
						for (int col = offsetX - tileSize; col < width; col += tileSize) {
							spriteCanvas.fillRectWithAlpha(x + col, offsetY + y, tileSize, tileSize, 0,
									invAlpha << 24 | 0xFFFFFF, blend);
						}

						// A top byte of zero in the fill colour means it is skipped entirely.
						if ((topFillColor * -2010170635 & 0xFF000000) != 0) {
							renderer.fillRect(0, 0, width, offsetY + y + 1, topFillColor * -2010170635, 16711935);
						}

						if ((bottomFillColor * 259524891 & 0xFF000000) != 0) {
							renderer.fillRect(0, offsetY + y + tileSize, width,
									tileSize - (tileSize + (y + offsetY)), 259524891 * bottomFillColor, 16711935);
						}
					} else {
						// In the tiled layout, offsetY is also wrapped into 0..tileSize before the
						// two nested loops step one tile at a time.
						while (offsetY > tileSize) {
							offsetY -= tileSize;
						}

						while (offsetY < 0) {
							offsetY += tileSize;
						}

						for (int row = offsetX - tileSize; row < width; row += tileSize) {
							for (int col = offsetY - tileSize; col < tileSize; col += tileSize) {
								spriteCanvas.fillRectWithAlpha(x + row, col + y, tileSize, tileSize, 0,
										invAlpha << 24 | 0xFFFFFF, blend);
							}
						}
					}
				}
			} else {
				// With no graphic or a zero size, a rectangle of fillColor is drawn, carrying
				// 255-alpha in its top byte.
				renderer.B(x, y, width, tileSize, invAlpha << 24 | fillColor, 1);
			}
		} else if (useTransform) {
			// Copies the fourth entry of each group of four in the projection values into the
			// third, then renders the rotated model and reapplies the saved projection.
			Matrix4 matrix = renderer.getProjection();
			Matrix4 savedMatrix = renderer.getProjection();
			matrix.values[2] = matrix.values[3];
			matrix.values[6] = matrix.values[7];
			matrix.values[10] = matrix.values[11];
			matrix.values[14] = matrix.values[15];
			renderer.setProjectionMatrix(matrix);
			// pitchStep, yaw and roll serve as the X, Y and Z angles, and alpha is passed as the
			// frame. On this path, yaw does not get baseYaw added.
			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
			renderer.setProjectionMatrix(savedMatrix);
		} else {
			// Without the projection change, the background fill is requested only when
			// fillBackground is true.
			if (fillBackground) {
				renderer.ba(3, fillColor);
			}

			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
		}

		// The layers are drawn after the backdrop, from the last visible index down to 0, at the
		// same 255-alpha opacity.
		for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
			visibleTextures[i].draw(renderer, x, y, width, tileSize, pitchStep, yaw, 463308565 * originX,
					originY * 598995089, originZ * 1786845273, invAlpha);
		}

		renderer.ba(2, 0);
	}

	/**
	 * Performs the same steps as drawPart, without the unused final parameter.
	 */
	void drawPartAlt(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep, int yaw,
			int roll, int fillColor, boolean fillBackground, boolean useTransform, int alpha) {
		int invAlpha = 255 - alpha;

		if (model == null) {
			renderer.ba(2, 0);
			yaw = baseYaw + yaw & 16383;

			if (-1 != -1636490519 * graphicId && size * -885189177 != 0) {
				InputHandler handler = ActorSlot.slotLoader.getTextureInfo(-1636490519 * graphicId,
						-1499093217);

				if (spriteCanvas == null && ActorSlot.slotLoader.isTextureReady(-1636490519 * graphicId,
						65280)) {
					int[] pixels = 2 == -128226297 * handler.blendType ? ActorSlot.slotLoader
							.getBlendedPixels(-1636490519 * graphicId, 0.7F, -885189177 * size, size * -885189177, false,
									-611480372)
							: ActorSlot.slotLoader.getPixels(-1636490519 * graphicId, 0.7F,
									size * -885189177, -885189177 * size, false, 957963267);
					topFillColor = -997842595 * pixels[0];
					bottomFillColor = -570021613 * pixels[pixels.length - 1];
					spriteCanvas = renderer.createSprite(pixels, 0, size * -885189177, -885189177 * size,
							-885189177 * size, -86409621);
				}

				int blend = invAlpha == 255 ? 2 == -128226297 * handler.blendType ? 1 : 0 : 1;

				if (1 == blend && fillBackground) {
					renderer.B(x, y, width, tileSize, fillColor, 0);
				}

				if (spriteCanvas != null) {
					int offsetY = tileSize * pitchStep / -4096;
					int offsetX = (width - tileSize) / 2 + (tileSize * yaw / 4096);

					while (offsetX > tileSize) {
						offsetX -= tileSize;
					}

					while (offsetX < 0) {
						offsetX += tileSize;
					}

					if (StatusKind.ZERO == statusKind) {
						for (int col = offsetX - tileSize; col < width; col += tileSize) {
							spriteCanvas.fillRectWithAlpha(x + col, offsetY + y, tileSize, tileSize, 0,
									invAlpha << 24 | 0xFFFFFF, blend);
						}

						if ((topFillColor * -2010170635 & 0xFF000000) != 0) {
							renderer.fillRect(0, 0, width, offsetY + y + 1, topFillColor * -2010170635, 16711935);
						}

						if ((bottomFillColor * 259524891 & 0xFF000000) != 0) {
							renderer.fillRect(0, offsetY + y + tileSize, width,
									tileSize - (tileSize + (y + offsetY)), 259524891 * bottomFillColor, 16711935);
						}
					} else {
						while (offsetY > tileSize) {
							offsetY -= tileSize;
						}

						while (offsetY < 0) {
							offsetY += tileSize;
						}

						for (int row = offsetX - tileSize; row < width; row += tileSize) {
							for (int col = offsetY - tileSize; col < tileSize; col += tileSize) {
								spriteCanvas.fillRectWithAlpha(x + row, col + y, tileSize, tileSize, 0,
										invAlpha << 24 | 0xFFFFFF, blend);
							}
						}
					}
				}
			} else {
				renderer.B(x, y, width, tileSize, invAlpha << 24 | fillColor, 1);
			}
		} else if (useTransform) {
			Matrix4 matrix = renderer.getProjection();
			Matrix4 savedMatrix = renderer.getProjection();
			matrix.values[2] = matrix.values[3];
			matrix.values[6] = matrix.values[7];
			matrix.values[10] = matrix.values[11];
			matrix.values[14] = matrix.values[15];
			renderer.setProjectionMatrix(matrix);
			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
			renderer.setProjectionMatrix(savedMatrix);
		} else {
			if (fillBackground) {
				renderer.ba(3, fillColor);
			}

			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
		}

		for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
			visibleTextures[i].draw(renderer, x, y, width, tileSize, pitchStep, yaw, 463308565 * originX,
					originY * 598995089, originZ * 1786845273, invAlpha);
		}

		renderer.ba(2, 0);
	}

	/**
	 * Sets the static model archive read by loadModel and the texture loader read by the sprite
	 * path. Both must be set before any update or draw that needs them.
	 */
	public static void initStores(ArchiveCache archive, CacheSlotLoader textureSource) {
		SocketStream.modelArchive = archive;
		ActorSlot.slotLoader = textureSource;
	}

	public SpotAnimInstance getLinkTarget() {
		return linkTarget;
	}

	/**
	 * Clears the shared ModelTexture cache. resetPartCacheB and resetPartCacheC do the same.
	 */
	public static void resetPartCache() {
		ModelTexture.clearCache();
	}

	public static void resetPartCacheB() {
		ModelTexture.clearCache();
	}

	public static void resetPartCacheC() {
		ModelTexture.clearCache();
	}

	/**
	 * Computes the same interpolation as setFadeProgress.
	 */
	public void setFadeAlpha(int alpha, int target) {
		boolean linked = this.linked;
		fadeProgress = -58064495
				* (alpha * (target - 234506657 * fadeStart) / 255 + 234506657 * fadeStart);
	}

	/**
	 * Follows the same start rules as linkTo.
	 */
	public void attachTo(SpotAnimInstance target) {
		if (linked) {
			fadeStart = fadeProgress * 1123673041;
		} else if (target == null || !target.linked) {
			fadeStart = 0;
		} else {
			fadeStart = -1547532641 - target.fadeProgress * 1123673041;
		}

		linked = true;
		linkTarget = target;
		fadeProgress = 0;
	}

	/**
	 * Sets the same two static stores as initStores.
	 */
	public static void initStoresAlt(ArchiveCache archive, CacheSlotLoader textureSource) {
		SocketStream.modelArchive = archive;
		ActorSlot.slotLoader = textureSource;
	}

	/**
	 * Clears the link state in the same way as unlink. clearLinkState and clearLinkAll match it.
	 */
	public void resetLink() {
		linked = false;
		linkTarget = null;
		fadeProgress = 0;
	}

	public void clearLinkState() {
		linked = false;
		linkTarget = null;
		fadeProgress = 0;
	}

	public void clearLinkAll() {
		linked = false;
		linkTarget = null;
		fadeProgress = 0;
	}

	/**
	 * Follows the same start rules as linkTo.
	 */
	public void linkToParent(SpotAnimInstance target) {
		if (linked) {
			fadeStart = fadeProgress * 1123673041;
		} else if (target == null || !target.linked) {
			fadeStart = 0;
		} else {
			fadeStart = -1547532641 - target.fadeProgress * 1123673041;
		}

		linked = true;
		linkTarget = target;
		fadeProgress = 0;
	}

	public SpotAnimInstance getLinkOwner() {
		return linkTarget;
	}

	/**
	 * Performs the same loading steps as loadModel.
	 */
	void loadModelB(Renderer renderer) {
		try {
			boolean ready = SocketStream.modelArchive.isGroupReady(animationId * -732092819, -2106829066);
			if (ready) {
				renderer.m(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				MeshData builder = MeshData.decode(SocketStream.modelArchive, animationId * -732092819,
						0);
				model = renderer.createModel(builder, 1099776, 0, 255, 1);
				byte[] bytes = model.av();
				if (bytes == null) {
					modelData = null;
				} else {
					modelData = new byte[bytes.length];
					System.arraycopy(bytes, 0, modelData, 0, bytes.length);
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Performs the same steps as updateSprite.
	 */
	public boolean updateSpriteBase(Renderer renderer, int cycle, int withModel) {
		if (cycle != lastCycle * 109475399) {
			lastCycle = cycle * -1934994569;
			int clamped = ServerEnvironment.clearAllButHighestBit(cycle, (byte) -113);
			if (clamped > MAX_SIZE) {
				clamped = MAX_SIZE;
			}

			if (clamped <= 0) {
				clamped = 1;
			}

			if (clamped != size * -885189177) {
				size = 1125915639 * clamped;
				spriteCanvas = null;
			}

			if (textures != null) {
				visibleCount = 0;
				int[] priorities = new int[textures.length];

				for (int i = 0; i < textures.length; i++) {
					ModelTexture texture = textures[i];
					if (texture.isVisible(463308565 * originX, originY * 598995089, originZ * 1786845273,
							lastCycle * 109475399)) {
						priorities[visibleCount * -1576790129] = texture.priority;
						visibleTextures[(visibleCount -= 72538257) * -1576790129 - 1] = texture;
					}
				}

				MapFlagSet.sortByPriority(priorities, visibleTextures, 0, visibleCount * -1576790129 - 1, (byte) -125);
			}

			needsRefresh = true;
		}

		boolean changed = false;

		if (needsRefresh) {
			needsRefresh = false;

			for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
				boolean done = visibleTextures[i].prepare(renderer, primaryTexture);
				SpotAnimInstance self = this;
				self.needsRefresh |= !done;
				changed |= done;
			}
		}

		if (withModel == 0 || !renderer.supportsModels()) {
			model = null;
		} else if (model == null && animationId * -732092819 >= 0) {
			loadModel(renderer, 1213365523);
		}

		if (linkTarget != null && this != linkTarget) {
			linkTarget.unlink(-1823365982);
			changed |= linkTarget.updateSprite(renderer, cycle, withModel, (byte) 9);
		}

		return changed;
	}

	/**
	 * Performs the same steps as updateSprite. It returns early when there is no partner or the
	 * partner is this instance.
	 */
	public boolean updateSpriteFast(Renderer renderer, int cycle, int withModel) {
		if (cycle != lastCycle * 109475399) {
			lastCycle = cycle * -1934994569;
			int clamped = ServerEnvironment.clearAllButHighestBit(cycle, (byte) -84);
			if (clamped > MAX_SIZE) {
				clamped = MAX_SIZE;
			}

			if (clamped <= 0) {
				clamped = 1;
			}

			if (clamped != size * -885189177) {
				size = 1125915639 * clamped;
				spriteCanvas = null;
			}

			if (textures != null) {
				visibleCount = 0;
				int[] priorities = new int[textures.length];

				for (int i = 0; i < textures.length; i++) {
					ModelTexture texture = textures[i];
					if (texture.isVisible(463308565 * originX, originY * 598995089, originZ * 1786845273,
							lastCycle * 109475399)) {
						priorities[visibleCount * -1576790129] = texture.priority;
						visibleTextures[(visibleCount -= 72538257) * -1576790129 - 1] = texture;
					}
				}

				MapFlagSet.sortByPriority(priorities, visibleTextures, 0, visibleCount * -1576790129 - 1, (byte) -4);
			}

			needsRefresh = true;
		}

		boolean changed = false;

		if (needsRefresh) {
			needsRefresh = false;

			for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
				boolean done = visibleTextures[i].prepare(renderer, primaryTexture);
				SpotAnimInstance self = this;
				self.needsRefresh |= !done;
				changed |= done;
			}
		}

		if (withModel == 0 || !renderer.supportsModels()) {
			model = null;
		} else if (model == null && animationId * -732092819 >= 0) {
			loadModel(renderer, 1213365523);
		}

		if (linkTarget == null || this == linkTarget) {
			return changed;
		}
		linkTarget.unlink(-1500195055);
		changed |= linkTarget.updateSprite(renderer, cycle, withModel, (byte) 45);
		return changed;
	}

	/**
	 * Chooses the alpha for each instance and draws either this instance alone or both linked
	 * instances.
	 */
	public void drawLinked(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep,
			int yaw, int roll, int fillColor, boolean fillBackground, boolean useTransform, int unused) {
		// An unlinked instance draws at alpha 0, which means fully opaque.
		int linkedAlpha = 0;

		if (linked) {
			linkedAlpha = fadeProgress * 2016993137;
		}

		if (linkTarget != null) {
			// Both instances are drawn in a fixed order, the alpha split follows that order
			SpotAnimInstance first = this;
			SpotAnimInstance second = linkTarget;
			if (first.hashCode() > second.hashCode()) {
				first = linkTarget;
				second = this;
				// After the swap, each instance still gets its own share. For example, with
				// fadeProgress 100, this instance draws at 100 and the partner at 155 in either
				// order; only the order changes.
				linkedAlpha = 255 - linkedAlpha;
			}

			first.drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, fillBackground,
					useTransform, linkedAlpha, -2104319612);
			// The second draw never fills the background, so it cannot cover the first.
			second.drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, false,
					useTransform, 255 - linkedAlpha, -2132544011);
		} else {
			drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, fillBackground,
					useTransform, linkedAlpha, -1995060814);
		}
	}

	/**
	 * Stores the position, graphic, layers and kind. needsRefresh starts true so that the first
	 * update prepares the layers even before any layer is visible.
	 */
	public SpotAnimInstance(int spriteId, ModelTexture[] parts, int primaryIndex, int x, int y, int z,
			StatusKind kind, int modelId) {
		needsRefresh = true;
		originX = -1605398467 * x;
		originY = 114151537 * y;
		originZ = 2084351977 * z;
		graphicId = 646174041 * spriteId;
		textures = parts;
		statusKind = kind;

		if (parts != null) {
			visibleTextures = new ModelTexture[parts.length];
			// A negative primaryIndex leaves no primary layer.
			primaryTexture = primaryIndex >= 0 ? parts[primaryIndex] : null;
		} else {
			visibleTextures = null;
			primaryTexture = null;
		}

		animationId = 1717883749 * modelId;
	}

	/**
	 * Draws through drawLinked with the background filled, no projection change and a roll of 0.
	 * The roll argument is ignored. drawSimpleB and drawSimpleC do the same.
	 */
	public void drawSimple(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep,
			int yaw, int roll, int fillColor, int unused) {
		drawLinked(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, 0, fillColor, true, false,
				569422787);
	}

	public SpotAnimInstance getLinkParent() {
		return linkTarget;
	}

	public void drawSimpleB(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep,
			int yaw, int roll, int fillColor) {
		drawLinked(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, 0, fillColor, true, false,
				217199133);
	}

	public void drawSimpleC(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep,
			int yaw, int roll, int fillColor) {
		drawLinked(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, 0, fillColor, true, false,
				806860564);
	}

	/**
	 * Performs the same steps as drawLinked, with every argument passed through.
	 */
	public void drawWithFlags(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep,
			int yaw, int roll, int fillColor, boolean fillBackground, boolean useTransform) {
		int linkedAlpha = 0;

		if (linked) {
			linkedAlpha = fadeProgress * 2016993137;
		}

		if (linkTarget != null) {
			SpotAnimInstance first = this;
			SpotAnimInstance second = linkTarget;
			if (first.hashCode() > second.hashCode()) {
				first = linkTarget;
				second = this;
				linkedAlpha = 255 - linkedAlpha;
			}

			first.drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, fillBackground,
					useTransform, linkedAlpha, -2047160408);
			second.drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, false,
					useTransform, 255 - linkedAlpha, -2128355041);
		} else {
			drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, fillBackground,
					useTransform, linkedAlpha, -1997645599);
		}
	}

	/**
	 * Performs the same steps as drawLinked, with every argument passed through.
	 */
	public void drawWithFlagsB(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep,
			int yaw, int roll, int fillColor, boolean fillBackground, boolean useTransform) {
		int linkedAlpha = 0;

		if (linked) {
			linkedAlpha = fadeProgress * 2016993137;
		}

		if (linkTarget != null) {
			SpotAnimInstance first = this;
			SpotAnimInstance second = linkTarget;
			if (first.hashCode() > second.hashCode()) {
				first = linkTarget;
				second = this;
				linkedAlpha = 255 - linkedAlpha;
			}

			first.drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, fillBackground,
					useTransform, linkedAlpha, -2080107663);
			second.drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, false,
					useTransform, 255 - linkedAlpha, -2090209156);
		} else {
			drawPart(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, fillBackground,
					useTransform, linkedAlpha, -1961411206);
		}
	}

	/**
	 * Performs the same steps as drawPart.
	 */
	void drawPartB(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep, int yaw,
			int roll, int fillColor, boolean fillBackground, boolean useTransform, int alpha) {
		int invAlpha = 255 - alpha;

		if (model == null) {
			renderer.ba(2, 0);
			yaw = baseYaw + yaw & 16383;

			if (-1 != -1636490519 * graphicId && size * -885189177 != 0) {
				InputHandler handler = ActorSlot.slotLoader.getTextureInfo(-1636490519 * graphicId,
						327012235);

				if (spriteCanvas == null && ActorSlot.slotLoader.isTextureReady(-1636490519 * graphicId,
						65280)) {
					int[] pixels = 2 == -128226297 * handler.blendType ? ActorSlot.slotLoader
							.getBlendedPixels(-1636490519 * graphicId, 0.7F, -885189177 * size, size * -885189177, false,
									557082275)
							: ActorSlot.slotLoader.getPixels(-1636490519 * graphicId, 0.7F,
									size * -885189177, -885189177 * size, false, 957963267);
					topFillColor = -997842595 * pixels[0];
					bottomFillColor = -570021613 * pixels[pixels.length - 1];
					spriteCanvas = renderer.createSprite(pixels, 0, size * -885189177, -885189177 * size,
							-885189177 * size, -167041782);
				}

				int blend = invAlpha == 255 ? 2 == -128226297 * handler.blendType ? 1 : 0 : 1;

				if (1 == blend && fillBackground) {
					renderer.B(x, y, width, tileSize, fillColor, 0);
				}

				if (spriteCanvas != null) {
					int offsetY = tileSize * pitchStep / -4096;
					int offsetX = (width - tileSize) / 2 + (tileSize * yaw / 4096);

					while (offsetX > tileSize) {
						offsetX -= tileSize;
					}

					while (offsetX < 0) {
						offsetX += tileSize;
					}

					if (StatusKind.ZERO == statusKind) {
						for (int col = offsetX - tileSize; col < width; col += tileSize) {
							spriteCanvas.fillRectWithAlpha(x + col, offsetY + y, tileSize, tileSize, 0,
									invAlpha << 24 | 0xFFFFFF, blend);
						}

						if ((topFillColor * -2010170635 & 0xFF000000) != 0) {
							renderer.fillRect(0, 0, width, offsetY + y + 1, topFillColor * -2010170635, 16711935);
						}

						if ((bottomFillColor * 259524891 & 0xFF000000) != 0) {
							renderer.fillRect(0, offsetY + y + tileSize, width,
									tileSize - (tileSize + (y + offsetY)), 259524891 * bottomFillColor, 16711935);
						}
					} else {
						while (offsetY > tileSize) {
							offsetY -= tileSize;
						}

						while (offsetY < 0) {
							offsetY += tileSize;
						}

						for (int row = offsetX - tileSize; row < width; row += tileSize) {
							for (int col = offsetY - tileSize; col < tileSize; col += tileSize) {
								spriteCanvas.fillRectWithAlpha(x + row, col + y, tileSize, tileSize, 0,
										invAlpha << 24 | 0xFFFFFF, blend);
							}
						}
					}
				}
			} else {
				renderer.B(x, y, width, tileSize, invAlpha << 24 | fillColor, 1);
			}
		} else if (useTransform) {
			Matrix4 matrix = renderer.getProjection();
			Matrix4 savedMatrix = renderer.getProjection();
			matrix.values[2] = matrix.values[3];
			matrix.values[6] = matrix.values[7];
			matrix.values[10] = matrix.values[11];
			matrix.values[14] = matrix.values[15];
			renderer.setProjectionMatrix(matrix);
			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
			renderer.setProjectionMatrix(savedMatrix);
		} else {
			if (fillBackground) {
				renderer.ba(3, fillColor);
			}

			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
		}

		for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
			visibleTextures[i].draw(renderer, x, y, width, tileSize, pitchStep, yaw, 463308565 * originX,
					originY * 598995089, originZ * 1786845273, invAlpha);
		}

		renderer.ba(2, 0);
	}

	/**
	 * Performs the same steps as drawPart.
	 */
	void drawPartC(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep, int yaw,
			int roll, int fillColor, boolean fillBackground, boolean useTransform, int alpha) {
		int invAlpha = 255 - alpha;

		if (model == null) {
			renderer.ba(2, 0);
			yaw = baseYaw + yaw & 16383;

			if (-1 != -1636490519 * graphicId && size * -885189177 != 0) {
				InputHandler handler = ActorSlot.slotLoader.getTextureInfo(-1636490519 * graphicId,
						393169228);

				if (spriteCanvas == null && ActorSlot.slotLoader.isTextureReady(-1636490519 * graphicId,
						65280)) {
					int[] pixels = 2 == -128226297 * handler.blendType ? ActorSlot.slotLoader
							.getBlendedPixels(-1636490519 * graphicId, 0.7F, -885189177 * size, size * -885189177, false,
									1428416977)
							: ActorSlot.slotLoader.getPixels(-1636490519 * graphicId, 0.7F,
									size * -885189177, -885189177 * size, false, 957963267);
					topFillColor = -997842595 * pixels[0];
					bottomFillColor = -570021613 * pixels[pixels.length - 1];
					spriteCanvas = renderer.createSprite(pixels, 0, size * -885189177, -885189177 * size,
							-885189177 * size, -319723529);
				}

				int blend = invAlpha == 255 ? 2 == -128226297 * handler.blendType ? 1 : 0 : 1;

				if (1 == blend && fillBackground) {
					renderer.B(x, y, width, tileSize, fillColor, 0);
				}

				if (spriteCanvas != null) {
					int offsetY = tileSize * pitchStep / -4096;
					int offsetX = (width - tileSize) / 2 + (tileSize * yaw / 4096);

					while (offsetX > tileSize) {
						offsetX -= tileSize;
					}

					while (offsetX < 0) {
						offsetX += tileSize;
					}

					if (StatusKind.ZERO == statusKind) {
						for (int col = offsetX - tileSize; col < width; col += tileSize) {
							spriteCanvas.fillRectWithAlpha(x + col, offsetY + y, tileSize, tileSize, 0,
									invAlpha << 24 | 0xFFFFFF, blend);
						}

						if ((topFillColor * -2010170635 & 0xFF000000) != 0) {
							renderer.fillRect(0, 0, width, offsetY + y + 1, topFillColor * -2010170635, 16711935);
						}

						if ((bottomFillColor * 259524891 & 0xFF000000) != 0) {
							renderer.fillRect(0, offsetY + y + tileSize, width,
									tileSize - (tileSize + (y + offsetY)), 259524891 * bottomFillColor, 16711935);
						}
					} else {
						while (offsetY > tileSize) {
							offsetY -= tileSize;
						}

						while (offsetY < 0) {
							offsetY += tileSize;
						}

						for (int row = offsetX - tileSize; row < width; row += tileSize) {
							for (int col = offsetY - tileSize; col < tileSize; col += tileSize) {
								spriteCanvas.fillRectWithAlpha(x + row, col + y, tileSize, tileSize, 0,
										invAlpha << 24 | 0xFFFFFF, blend);
							}
						}
					}
				}
			} else {
				renderer.B(x, y, width, tileSize, invAlpha << 24 | fillColor, 1);
			}
		} else if (useTransform) {
			Matrix4 matrix = renderer.getProjection();
			Matrix4 savedMatrix = renderer.getProjection();
			matrix.values[2] = matrix.values[3];
			matrix.values[6] = matrix.values[7];
			matrix.values[10] = matrix.values[11];
			matrix.values[14] = matrix.values[15];
			renderer.setProjectionMatrix(matrix);
			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
			renderer.setProjectionMatrix(savedMatrix);
		} else {
			if (fillBackground) {
				renderer.ba(3, fillColor);
			}

			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
		}

		for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
			visibleTextures[i].draw(renderer, x, y, width, tileSize, pitchStep, yaw, 463308565 * originX,
					originY * 598995089, originZ * 1786845273, invAlpha);
		}

		renderer.ba(2, 0);
	}

	/**
	 * Performs the same steps as drawPart.
	 */
	void drawPartD(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep, int yaw,
			int roll, int fillColor, boolean fillBackground, boolean useTransform, int alpha) {
		int invAlpha = 255 - alpha;

		if (model == null) {
			renderer.ba(2, 0);
			yaw = baseYaw + yaw & 16383;

			if (-1 != -1636490519 * graphicId && size * -885189177 != 0) {
				InputHandler handler = ActorSlot.slotLoader.getTextureInfo(-1636490519 * graphicId,
						820242607);

				if (spriteCanvas == null && ActorSlot.slotLoader.isTextureReady(-1636490519 * graphicId,
						65280)) {
					int[] pixels = 2 == -128226297 * handler.blendType ? ActorSlot.slotLoader
							.getBlendedPixels(-1636490519 * graphicId, 0.7F, -885189177 * size, size * -885189177, false,
									1102558886)
							: ActorSlot.slotLoader.getPixels(-1636490519 * graphicId, 0.7F,
									size * -885189177, -885189177 * size, false, 957963267);
					topFillColor = -997842595 * pixels[0];
					bottomFillColor = -570021613 * pixels[pixels.length - 1];
					spriteCanvas = renderer.createSprite(pixels, 0, size * -885189177, -885189177 * size,
							-885189177 * size, -675208937);
				}

				int blend = invAlpha == 255 ? 2 == -128226297 * handler.blendType ? 1 : 0 : 1;

				if (1 == blend && fillBackground) {
					renderer.B(x, y, width, tileSize, fillColor, 0);
				}

				if (spriteCanvas != null) {
					int offsetY = tileSize * pitchStep / -4096;
					int offsetX = (width - tileSize) / 2 + (tileSize * yaw / 4096);

					while (offsetX > tileSize) {
						offsetX -= tileSize;
					}

					while (offsetX < 0) {
						offsetX += tileSize;
					}

					if (StatusKind.ZERO == statusKind) {
						for (int col = offsetX - tileSize; col < width; col += tileSize) {
							spriteCanvas.fillRectWithAlpha(x + col, offsetY + y, tileSize, tileSize, 0,
									invAlpha << 24 | 0xFFFFFF, blend);
						}

						if ((topFillColor * -2010170635 & 0xFF000000) != 0) {
							renderer.fillRect(0, 0, width, offsetY + y + 1, topFillColor * -2010170635, 16711935);
						}

						if ((bottomFillColor * 259524891 & 0xFF000000) != 0) {
							renderer.fillRect(0, offsetY + y + tileSize, width,
									tileSize - (tileSize + (y + offsetY)), 259524891 * bottomFillColor, 16711935);
						}
					} else {
						while (offsetY > tileSize) {
							offsetY -= tileSize;
						}

						while (offsetY < 0) {
							offsetY += tileSize;
						}

						for (int row = offsetX - tileSize; row < width; row += tileSize) {
							for (int col = offsetY - tileSize; col < tileSize; col += tileSize) {
								spriteCanvas.fillRectWithAlpha(x + row, col + y, tileSize, tileSize, 0,
										invAlpha << 24 | 0xFFFFFF, blend);
							}
						}
					}
				}
			} else {
				renderer.B(x, y, width, tileSize, invAlpha << 24 | fillColor, 1);
			}
		} else if (useTransform) {
			Matrix4 matrix = renderer.getProjection();
			Matrix4 savedMatrix = renderer.getProjection();
			matrix.values[2] = matrix.values[3];
			matrix.values[6] = matrix.values[7];
			matrix.values[10] = matrix.values[11];
			matrix.values[14] = matrix.values[15];
			renderer.setProjectionMatrix(matrix);
			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
			renderer.setProjectionMatrix(savedMatrix);
		} else {
			if (fillBackground) {
				renderer.ba(3, fillColor);
			}

			applyRotation(renderer, pitchStep, yaw, roll, alpha, (byte) 1);
		}

		for (int i = -1576790129 * visibleCount - 1; i >= 0; i--) {
			visibleTextures[i].draw(renderer, x, y, width, tileSize, pitchStep, yaw, originX * 463308565,
					originY * 598995089, originZ * 1786845273, invAlpha);
		}

		renderer.ba(2, 0);
	}

	/**
	 * Performs the same loading steps as loadModel.
	 */
	void loadModelC(Renderer renderer) {
		try {
			boolean ready = SocketStream.modelArchive.isGroupReady(animationId * -732092819, 588478188);
			if (ready) {
				renderer.m(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				MeshData builder = MeshData.decode(SocketStream.modelArchive, animationId * -732092819,
						0);
				model = renderer.createModel(builder, 1099776, 0, 255, 1);
				byte[] bytes = model.av();
				if (bytes == null) {
					modelData = null;
				} else {
					modelData = new byte[bytes.length];
					System.arraycopy(bytes, 0, modelData, 0, bytes.length);
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Performs the same steps as applyRotation.
	 */
	void applyTransform(Renderer renderer, int rotX, int rotY, int rotZ, int frame) {
		Transform2 savedTransform = renderer.getTransform();
		Transform2 rotation = new Transform2();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		rotation.rotateAxis(0.0F, -1.0F, 0.0F, AngleTables.indexToRadians(-rotY & 16383));
		rotation.rotateAxis(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(-rotX & 16383));
		rotation.rotateAxis(0.0F, 0.0F, -1.0F, AngleTables.indexToRadians(-rotZ & 16383));
		renderer.setTransform(rotation);
		Transform2 pose = new Transform2();

		if (frame != currentFrame * -1835216505) {
			model.applyAlpha((byte) frame, modelData);
			currentFrame = frame * 208151607;
		}

		model.render(pose, null, 0);
		renderer.setTransform(savedTransform);
	}

	/**
	 * Performs the same steps as applyRotation.
	 */
	void applyTransformB(Renderer renderer, int rotX, int rotY, int rotZ, int frame) {
		Transform2 savedTransform = renderer.getTransform();
		Transform2 rotation = new Transform2();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		rotation.rotateAxis(0.0F, -1.0F, 0.0F, AngleTables.indexToRadians(-rotY & 16383));
		rotation.rotateAxis(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(-rotX & 16383));
		rotation.rotateAxis(0.0F, 0.0F, -1.0F, AngleTables.indexToRadians(-rotZ & 16383));
		renderer.setTransform(rotation);
		Transform2 pose = new Transform2();

		if (frame != currentFrame * -1835216505) {
			model.applyAlpha((byte) frame, modelData);
			currentFrame = frame * 208151607;
		}

		model.render(pose, null, 0);
		renderer.setTransform(savedTransform);
	}

	/**
	 * Returns false only when groupA is at least 1000 and groupB is below 1000, or when both are
	 * below 1000, groupA fails checkGroup and groupB passes it. For example, 1200 and 5 give
	 * false, while 5 and 1200 give true.
	 */
	static boolean compareGroup(int groupA, int groupB, byte unused) {
		if (groupB >= 1000 && groupA < 1000) {
			return true;
		}

		if (groupB < 1000 && groupA < 1000) {
			if (LoginHelper.checkGroup(groupA, -87849908)) {
				return true;
			}

			if (LoginHelper.checkGroup(groupB, -2043772544)) {
				return false;
			}

			return true;
		}

		if (groupB >= 1000 && groupA >= 1000) {
			return true;
		}

		return false;
	}

	/**
	 * Pops one int id, looks up its LocationDefinition and queues a script for it with the same
	 * stack.
	 */
	static final void openWidgetFromStack(ScriptStack stack, int unused) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 114);
		RequestQueue.queueScript(location, stack, (byte) 0);
	}

	/**
	 * Pops an animation definition id and pushes that definition's name onto the object stack.
	 */
	static final void pushStringName(ScriptStack stack, byte unused) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = DefinitionRegistry.animationDefinitions
				.lookup(id, (byte) 10).name;
	}

	/**
	 * Pops two ints; the one at the lower index is the first argument. When the local entity has
	 * no action handler, both values are dropped.
	 */
	static final void invokeClientOp(ScriptStack stack, int unused) {
		stack.intStackPointer -= -1048179738;
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[1 + 857676603 * stack.intStackPointer];
		if (ClientUtils.localEntity.actionHandler != null) {
			ClientUtils.localEntity.actionHandler.handleAction(first, second,
					ActionContext.current, (short) 27209);
		}
	}

	/**
	 * Uses the alternate frame while it is active and the main frame otherwise, then applies the
	 * animation to that frame's location and widgets.
	 */
	static final void runScriptComponent(ScriptStack stack, int unused) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widget = frame.widgets;
		WaveTextureOperation.applyActorAnimation(location, widget, false, 0, stack, -1647539664);
	}

	/**
	 * Holds the queue's lock while it polls until the queue is empty, recycling each event, so no
	 * other thread can add entries mid-drain.
	 */
	public static void drainPendingQueue(int unused) {
		synchronized (MobSyncManager.pendingQueue) {
			for (;;) {
				PointerEvent pending = (PointerEvent) MobSyncManager.pendingQueue
						.poll();
				if (pending == null) {
					break;
				}

				pending.recycleWith(16711935);
			}
		}
	}

	/**
	 * Pops an id and resolves its location. It then picks the widget entry from the id's upper 16
	 * bits and applies the scroll clamp.
	 */
	static final void openInterfaceAt(ScriptStack stack, int unused) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 16);
		// The upper 16 bits select the widget slot. For example, the id 5*65536+3 selects slot 5.
		WidgetEntries widget = ScriptTable.widgetEntries[id >> 16];
		LoginManager2.applyScrollClamp(location, widget, stack, -1007435164);
	}
	/** The sky draw (ConfigCache) under its other name: the same as drawLinked. */
	public void render(Renderer renderer, int baseYaw, int x, int y, int width, int tileSize, int pitchStep, int yaw, int roll, int fillColor, boolean fillBackground, boolean useTransform, int unused) {
		drawLinked(renderer, baseYaw, x, y, width, tileSize, pitchStep, yaw, roll, fillColor, fillBackground, useTransform, unused);
	}
}

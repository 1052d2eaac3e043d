/**
 * Builds or reuses a cached flat disc mesh and draws per-actor overlays for the current view; a
 * set of abstract listener and callback hooks is left for subclasses. createGroundDiscModel looks
 * up a three-ring disc in ClientDebugConsole.modelCache, builds it when missing or when its flags
 * do not fit, then places a copy at the centre of the source model's extents and applies an
 * optional frame, rotations and vertical lift. drawEntityOverlays walks the players and tracked
 * npcs, or the spawned objects when sceneLoadStage is zero. For each actor with an on-screen
 * position it stacks bars, head icons, hint icons and timed label overlays upward and records text
 * markers in client's marker arrays. It then passes pending actor pairs to
 * ParticleGroup.updateParticles, and finally moves the recorded markers apart and draws them, so
 * the marker arrays filled in the first pass are consumed in the last.
 */
public abstract class DisplayConfigSub1 extends DisplayConfig {

	/**
	 * Not read by the methods below; passed as size to createGroundDiscModel it would select 18
	 * segments per ring.
	 */
	protected static final int DEFAULT_SIZE = 4;

	DisplayConfigSub1() {
	}

	// Builds a flat disc of three rings blended from the inner to the outer colour and alpha,
	// caches it by size, colours and alphas, and fits a copy to the bounds of the source model.
	public static Model createGroundDiscModel(Renderer renderer, int level, int rotationY, int rotationX, int offsetY, int size, Model source, int innerColour, int outerColour, int innerAlpha, int outerAlpha, AnimationState frame, int cycle) {
		// A null source returns before the cache is touched, so no disc is built or stored for it.
		if(source == null) {
			return null;
		}
		int segments;
		// Segments per ring grow by three per size step: 1 gives 9, 2 gives 12, 3 gives 15, 4
		// gives 18, and every other value, including 0 and negatives, gives 21.
		if(size != 1) {
			if(2 == size) {
				segments = 12;
			} else if(size == 3) {
				segments = 15;
			} else if(size == 4) {
				segments = 18;
			} else {
				segments = 21;
			}
		} else {
			segments = 9;
		}
		// The flags decide both whether a cached disc can be reused and how the returned copy is
		// made; with a frame, the frame's flags are OR-ed in and bit 0x200 is cleared afterwards,
		// so the frame cannot set that bit.
		int flags = 2055;
		if(frame != null) {
			flags |= frame.getFlagsAlt(1151807607);
			flags &= ~0x200;
		}
		// Packs outer colour from bit 48, inner colour from bit 32, outer alpha from bit 24, inner
		// alpha from bit 16 and size in the low bits into one long; flags are not part of the key
		// and are checked separately below.
		long key = ((long) outerColour << 48) + (((long) innerColour << 32) + ((innerAlpha << 16) + size + (outerAlpha << 24)));
		Model disc;
		// The cache is locked only around the lookup and around the later put, so the mesh is
		// built with no lock held.
		synchronized(ClientDebugConsole.modelCache) {
			disc = (Model) ClientDebugConsole.modelCache.getCached(key);
		}
		// A cached disc is reused only when renderer.maskFlags over its m() value and the wanted
		// flags returns zero; otherwise a new disc is built.
		if(disc == null || renderer.maskFlags(disc.m(), flags) != 0) {
			if(disc != null) {
				// Merging the old disc's flags into the wanted ones means the rebuilt disc, stored
				// under the same key, keeps what the old entry had as well as what this call
				// needs.
				flags = renderer.mergeFlags(flags, disc.m());
			}
			int ringCount = 3;
			int[] radii = new int[] {64, 96, 128};
			// Vertex count is the centre plus one per ring segment, and face count is one per
			// segment for the inner ring and two per segment for each other ring; with 9 segments
			// that is 28 vertices and 9 + 18 + 18 = 45 faces.
			MeshData builder = new MeshData(1 + ringCount * segments, segments * ringCount * 2 - segments, 0);
			// The centre vertex is shared by every face of the innermost ring.
			int centre = builder.addVertex(0, 0, 0);
			int[][] ringVertices = new int[ringCount][segments];
			for(int ring = 0; ring < ringCount; ring++) {
				int radiusX = radii[ring];
				int radiusZ = radii[ring];
				for(int segment = 0; segment < segments; segment++) {
					// Spreads the segments evenly over table indices from 0 up to just below
					// 16384; with 9 segments, segment 1 gets 1820 and segment 8 gets 14563.
					int angle = (segment << 14) / segments;
					int vertexX = AngleTables.sinTable[angle] * radiusX >> 14;
					int vertexZ = radiusZ * AngleTables.cosTable[angle] >> 14;
					ringVertices[ring][segment] = builder.addVertex(vertexX, 0, vertexZ);
				}
			}
			for(int ring = 0; ring < ringCount; ring++) {
				// Each ring takes its colour at the middle of its band: for three rings the outer
				// weights are 42, 128 and 213, and the matching inner weights are 214, 128 and 43.
				int outerWeight = (ring * 256 + 128) / ringCount;
				int innerWeight = 256 - outerWeight;
				// Blends alpha by those weights; with innerAlpha 255 and outerAlpha 0, ring 0 gets
				// 214 * 255 >> 8 = 213, and the result is kept as a byte.
				byte alpha = (byte) (outerAlpha * outerWeight + innerWeight * innerAlpha >> 8);
				// Blends each bit field of the 16-bit colours on its own (bits 10 to 15, bits 7 to
				// 9 and bits 0 to 6), masking each weighted sum to its field shifted up by 8
				// before the final shift, so a carry out of one field cannot spill into the next.
				short colour = (short) ((outerWeight * (outerColour & 0xFC00) + (innerColour & 0xFC00) * innerWeight & 0xFC0000) + ((innerColour & 0x380) * innerWeight + (outerColour & 0x380) * outerWeight & 0x38000) + (outerWeight * (outerColour & 0x7F) + (innerColour & 0x7F) * innerWeight & 0x7F00) >> 8);
				for(int segment = 0; segment < segments; segment++) {
					// The innermost ring is a fan of triangles around the centre; each outer ring
					// joins to the ring inside it with two triangles per segment, and the modulo
					// wraps the last segment back to index 0.
					if(ring == 0) {
						builder.addFace(centre, ringVertices[0][(1 + segment) % segments], ringVertices[0][segment], (byte) 1, (byte) -1, colour, alpha, (short) -1);
					} else {
						builder.addFace(ringVertices[ring - 1][segment], ringVertices[ring - 1][(segment + 1) % segments], ringVertices[ring][(1 + segment) % segments], (byte) 1, (byte) -1, colour, alpha, (short) -1);
						builder.addFace(ringVertices[ring - 1][segment], ringVertices[ring][(1 + segment) % segments], ringVertices[ring][segment], (byte) 1, (byte) -1, colour, alpha, (short) -1);
					}
				}
			}
			// The built model is stored under the same key, so the next call with equal colours,
			// alphas and size can reuse it if its flags fit.
			disc = renderer.createModel(builder, flags, ModeEntry.unusedCounter * 720604003, 64, 768);
			synchronized(ClientDebugConsole.modelCache) {
				ClientDebugConsole.modelCache.put(disc, key);
			}
		}
		// The source's four extent values give half-extents for setOffset and a centre for
		// translate; for example minX -64 and maxX 192 give an X offset of 128 and a centre of 64.
		int minX = source.RA();
		int maxX = source.ya();
		int minZ = source.AA();
		int maxZ = source.ha();
		if(frame != null) {
			// Offsets and transforms act on the value returned by copy, not on the instance kept
			// in the cache.
			disc = disc.copy((byte) 3, flags, true);
			disc.setOffset(maxX - minX >> 1, 128, maxZ - minZ >> 1);
			disc.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
			// Only this branch hands the placed copy to the frame; otherwise both branches are the
			// same.
			frame.drawBaseAlt(disc, -997423308);
		} else {
			disc = disc.copy((byte) 3, flags, true);
			disc.setOffset(maxX - minX >> 1, 128, maxZ - minZ >> 1);
			disc.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
		}
		// Each zero rotation or offset skips its call, so only the transforms that were asked for
		// are applied.
		if(rotationY != 0) {
			disc.rotateY(rotationY);
		}
		if(rotationX != 0) {
			disc.rotateX(rotationX);
		}
		if(offsetY != 0) {
			disc.translate(0, offsetY, 0);
		}
		return disc;
	}

	// Draws bars, head icons, hint icons and hitmarks above the visible actors, then updates the
	// pending actor links and draws the overhead text markers.
	static final void drawEntityOverlays(int viewX, int viewY, int viewWidth, int viewHeight, int anchorX, int anchorY, int drawFlags) {
		// Player count and index stack are read once, before the loop, and used to split the loop
		// range.
		int playerCount = PlayerSyncReader.playerStackSize * -2078380393;
		int[] playerIndices = PlayerSyncReader.playerStack;
		// Markers are rebuilt on every call; the final loop reads only those recorded in this
		// pass.
		client.markerCount = 0;
		int entityCount;
		// With sceneLoadStage zero the loop covers every object spawner; otherwise it covers the
		// players followed by the tracked npcs.
		if(1148037933 * client.sceneLoadStage == 0) {
			entityCount = SceneLoader.objectSpawners.length;
		} else {
			entityCount = playerCount + client.trackedCount * -541978605;
		}
		for(int index = 0; index < entityCount; ++index) {
			ObjectDefinition4 npcDefinition = null;
			Actor actor;
			if(1148037933 * client.sceneLoadStage == 0) {
				ObjectSpawner spawner = SceneLoader.objectSpawners[index];
				// Unspawned entries are skipped, as are renderables whose regionId differs from
				// client.localId.
				if(!spawner.spawned) {
					continue;
				}
				actor = spawner.getRenderable(1419738349);
				if(-1787359531 * client.localId != -1242043459 * actor.regionId) {
					continue;
				}
				// A non-negative typeId marks the renderable as an npc, so its definition is later
				// used for its overhead icon.
				if(2059531597 * spawner.typeId >= 0) {
					npcDefinition = ((NpcEntity) actor).definition;
					if(npcDefinition.morphIds != null) {
						// Definitions with morphIds resolve to another definition through the bit
						// store, and an actor whose lookup returns null is skipped.
						npcDefinition = npcDefinition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
						if(npcDefinition == null) {
							continue;
						}
					}
				}
			} else {
				// In this mode indices below playerCount are players, and the rest index
				// trackedIndices offset by playerCount.
				if(index < playerCount) {
					actor = client.players[playerIndices[index]];
				} else {
					actor = (Actor) ((ObjectNode) client.npcTable.get(client.trackedIndices[index - playerCount])).value;
					npcDefinition = ((NpcEntity) actor).definition;
					if(npcDefinition.morphIds != null) {
						npcDefinition = npcDefinition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
						if(npcDefinition == null) {
							continue;
						}
					}
				}
				// This reads as respawnTicks < 0, or a regionId that differs from localId together
				// with a team unlike the local player's; an actor from another region on the same
				// team is still drawn.
				if(-1549081937 * actor.respawnTicks < 0 || -1242043459 * actor.regionId != -1787359531 * client.localId && actor.team != ClientUtils.localPlayer.team) {
					continue;
				}
			}
			// client.screenPos is read right after this call, and a negative x leaves the actor
			// with no overlays at all.
			ColourUtils.refreshEntity(actor, actor.getAnimationId((byte) 69), -1498011814);
			if(!(client.screenPos[0] < 0.0F)) {
				if(actor.isTargetableNow(1357278344)) {
					Dimensions marker = actor.getOverlayInfo(1964026139);
					// Markers past markerCap are dropped for this pass; each kept one records half
					// its label width, so the overlap test can work from its centre.
					if(marker != null && 651047825 * client.markerCount < client.markerCap * -378290243) {
						client.markerHalfWidths[client.markerCount * 651047825] = VarBitCache.renderContext.stringWidth(marker.getLabelFor(392184384), (byte) 1) / 2;
						client.markerX[client.markerCount * 651047825] = (int) client.screenPos[0];
						client.markerY[651047825 * client.markerCount] = (int) client.screenPos[1];
						client.markerDims[651047825 * client.markerCount] = marker;
						client.markerCount += 1784606065;
					}
				}
				// drawY starts one font ascent above the screen point, and every drawn element
				// below moves it further up, so elements stack upward.
				int drawY = (int) (client.screenPos[1] + viewY);
				drawY -= 498122247 * VarBitCache.renderContext.ascent;
				boolean barDrawn = false;
				if(!actor.hidden && !actor.segments.isEmpty((short) -25857)) {
					// Bars are visited in list order; a bar with no segment near the current cycle
					// is unlinked once hasNoSegments reports it empty.
					for(SegmentCache bar = (SegmentCache) actor.segments.takeHead(567927578); bar != null; bar = (SegmentCache) actor.segments.getCursorNode(-529861377)) {
						Segment segment = bar.getSegmentNear(1032954575 * client.gameCycle, 620419280);
						if(segment != null) {
							ModelSetDefinition barDefinition = bar.modelSetDefinition;
							Player barOwner = actor instanceof Player ? (Player) actor : null;
							AbstractCanvas background;
							AbstractCanvas foreground;
							// Players with useAlternateBars use the tertiary and quaternary
							// sprites; every other actor uses the primary and secondary ones.
							if(barOwner != null && barOwner.useAlternateBars) {
								background = barDefinition.getQuaternaryModel(UrlCodec.renderer, -1534864075);
								foreground = barDefinition.getTertiaryModel(UrlCodec.renderer, -2133035628);
							} else {
								background = barDefinition.getSecondaryModel(UrlCodec.renderer, -710101413);
								foreground = barDefinition.getPrimaryModel(UrlCodec.renderer, -18355180);
							}
							if(background != null && foreground != null) {
								int alpha = 255;
								int fillWidth = -1;
								// Elapsed cycles since the segment began drive the fill width and,
								// after the span ends, the fade.
								int elapsed = client.gameCycle * 1032954575 - 1150840723 * segment.rangeStart;
								int targetWidth = foreground.getClipMaxX() * (-1929323047 * segment.rangeHigh) / 255;
								if(-477626407 * segment.rangeSpan > elapsed) {
									// Elapsed time is rounded down to a multiple of sizeBase, so
									// the fill moves in steps; a sizeBase of zero holds the fill
									// at its start width for the whole span.
									int steppedElapsed = -191870873 * barDefinition.sizeBase == 0 ? 0 : -191870873 * barDefinition.sizeBase * (elapsed / (barDefinition.sizeBase * -191870873));
									int startWidth = foreground.getClipMaxX() * (-1525199695 * segment.rangeLow) / 255;
									// Example: foreground width 30, rangeLow 255, rangeHigh 0,
									// span 20, sizeBase 5 and elapsed 12 give a stepped 10, start
									// 30, target 0 and a fill of 10 * (0 - 30) / 20 + 30 = 15.
									fillWidth = steppedElapsed * (targetWidth - startWidth) / (-477626407 * segment.rangeSpan) + startWidth;
								} else {
									fillWidth = targetWidth;
									// After the span the bar sits at its target width and fades
									// over the last part of dataValue; with dataValue 10,
									// ambientLevel 5 and 2 cycles remaining, alpha is 512 / 5 =
									// 102.
									int remaining = -477626407 * segment.rangeSpan + -741265207 * barDefinition.dataValue - elapsed;
									if(1089787587 * barDefinition.ambientLevel >= 0) {
										alpha = (remaining << 8) / (barDefinition.dataValue * -741265207 - 1089787587 * barDefinition.ambientLevel);
									}
								}
								// A non-zero target never shows as less than 2 pixels, so a small
								// value stays visible.
								if(-1929323047 * segment.rangeHigh > 0 && fillWidth < 2) {
									fillWidth = 2;
								}
								int barHeight = background.getClipX();
								int barX = (int) (viewX + client.screenPos[0] - (background.getClipMaxX() >> 1));
								drawY -= barHeight;
								// An alpha from 0 to 254 draws tinted; 255 and above, or a
								// negative alpha, uses the plain opaque draw.
								if(alpha >= 0 && alpha < 255) {
									int alphaMask = alpha << 24;
									int tint = alphaMask | 0xffffff;
									background.drawRotatedLine(barX, drawY, 0, tint, 1);
									// The clip cuts the foreground to fillWidth while the
									// background shows at full width beneath it.
									UrlCodec.renderer.setClip(barX, drawY, barX + fillWidth, barHeight + drawY);
									foreground.drawRotatedLine(barX, drawY, 0, tint, 1);
								} else {
									background.drawLineFast(barX, drawY);
									UrlCodec.renderer.setClip(barX, drawY, barX + fillWidth, drawY + barHeight);
									foreground.drawLineFast(barX, drawY);
								}
								// The clip must go back to the view rectangle here, or everything
								// drawn later would be cut to the bar.
								UrlCodec.renderer.resetClip(viewX, viewY, viewWidth + viewX, viewHeight + viewY);
								drawY -= 2;
								barDrawn = true;
							}
						} else if(bar.hasNoSegments((byte) 15)) {
							bar.unlink(-57149338);
						}
					}
				}
				if(!barDrawn) {
					// With no bar drawn, a fixed gap of terrainConfig.lightLevel plus 2 is still
					// taken off, so icons sit at a steady height.
					drawY -= ColourUtils.terrainConfig.lightLevel * 1554164533 + 2;
				}
				if(!actor.hidden) {
					if(npcDefinition == null) {
						Player player = (Player) actor;
						// Player icons are drawn 12 pixels left of the screen x, a fixed amount,
						// not half the sprite width as for npc icons.
						if(player.headIcon * 1500680457 != -1) {
							AbstractCanvas icon = HeadIconSprites.headIconSprites[1500680457 * player.headIcon];
							drawY -= icon.getClipX();
							icon.drawLineFast((int) (viewX + client.screenPos[0] - 12.0F), drawY);
							drawY -= 2;
						}
						if(-1 != player.mainHeadIcon * 823080167) {
							AbstractCanvas icon = LoginHelper.overlaySprites[player.mainHeadIcon * 823080167];
							drawY -= icon.getClipX();
							icon.drawLineFast((int) (viewX + client.screenPos[0] - 12.0F), drawY);
							drawY -= 2;
						}
					} else if(npcDefinition.lightMultiplier * -1888603203 >= 0 && -1888603203 * npcDefinition.lightMultiplier < LoginHelper.overlaySprites.length) {
						AbstractCanvas icon = LoginHelper.overlaySprites[npcDefinition.lightMultiplier * -1888603203];
						drawY -= icon.getClipX();
						icon.drawLineFast((int) (viewX + client.screenPos[0] - (icon.getClipMaxX() >> 1)), drawY);
						drawY -= 2;
					}
				}
				if(!(actor instanceof Player)) {
					int tallest = 0;
					HintIcon[] hints = client.hintIcons;
					for(int hintIndex = 0; hintIndex < hints.length; ++hintIndex) {
						HintIcon hint = hints[hintIndex];
						// Npc hints of type 1 match on the tracked npc index; all matching sprites
						// share one baseline, drawn with their bottom at drawY.
						if(hint != null && 1 == hint.type * 799011485 && hint.targetIndex * -1992943851 == client.trackedIndices[index - playerCount]) {
							AbstractCanvas sprite = GroupRegistry.hintIcons[-491303587 * hint.spriteIndex];
							if(sprite.getClipX() > tallest) {
								tallest = sprite.getClipX();
							}
							boolean visible;
							if(hint.arrowId * -218261421 == 0) {
								visible = true;
							} else {
								// Hints with a duration blink, visible for the first half of each
								// period, in cycles: getCycleMillis (50 cycles a second) * 1000 over a
								// period of 1000 gives a half period of 25, shown while cycle % 50 < 25.
								int halfPeriod = LocationKey.getCycleMillis(823164270) * 1000 / (hint.arrowId * -218261421) / 2;
								visible = 1032954575 * client.gameCycle % (2 * halfPeriod) < halfPeriod;
							}
							if(visible) {
								sprite.drawLineFast((int) (viewX + client.screenPos[0] - 12.0F), drawY - sprite.getClipX());
							}
						}
					}
					// Space for the tallest hint sprite plus 2 is taken off once, so several hints
					// on one actor overlap and do not stack.
					if(tallest > 0) {
						drawY -= tallest + 2;
					}
				} else if(index >= 0) {
					int tallest = 0;
					HintIcon[] hints = client.hintIcons;
					for(int hintIndex = 0; hintIndex < hints.length; ++hintIndex) {
						HintIcon hint = hints[hintIndex];
						// Player hints are type 10 and match on the player index from the stack.
						if(hint != null && 799011485 * hint.type == 10 && playerIndices[index] == -1992943851 * hint.targetIndex) {
							AbstractCanvas sprite = GroupRegistry.hintIcons[hint.spriteIndex * -491303587];
							if(sprite.getClipX() > tallest) {
								tallest = sprite.getClipX();
							}
							sprite.drawLineFast((int) (client.screenPos[0] + viewX - 12.0F), drawY - sprite.getClipX());
						}
					}
					if(tallest > 0) {
						drawY -= 2 + tallest;
					}
				}
				// Each overlay slot holds an end cycle, a definition id, a linked id and two text
				// ids, all indexed by slot.
				for(int slot = 0; slot < 84593229 * ColourUtils.terrainConfig.entryCount; ++slot) {
					int endCycle = actor.overlayStart[slot];
					int definitionId = actor.overlayObjectIds[slot];
					ObjectDefinition2 definition = null;
					int duration = 0;
					// With a definition, a slot whose end cycle has passed is skipped; its
					// duration is read from mapIconId.
					if(definitionId >= 0) {
						if(endCycle <= 1032954575 * client.gameCycle) {
							continue;
						}
						definition = AudioBootstrap.definitionCache.getDefinition(actor.overlayObjectIds[slot], (byte) -80);
						duration = definition.mapIconId * 992649977;
					} else if(endCycle < 0) {
						continue;
					}
					int linkedId = actor.overlayLinkedIds[slot];
					ObjectDefinition2 linkedDefinition = null;
					if(linkedId >= 0) {
						linkedDefinition = AudioBootstrap.definitionCache.getDefinition(linkedId, (byte) 52);
					}
					// A slot draws only once its start (end cycle minus duration) has been
					// reached; for example, end 1100 with duration 40 draws from cycle 1060 on.
					if(endCycle - duration <= 1032954575 * client.gameCycle) {
						if(definition == null) {
							// A slot with no definition that reaches this point is cleared to -1,
							// so it is skipped on later passes.
							actor.overlayStart[slot] = -1;
						} else {
							int halfHeight = actor.getAnimationId((byte) 9) / 2;
							// The screen point is recomputed at half the animation height, then
							// shifted by this slot's per-slot x and y offsets.
							ColourUtils.refreshEntity(actor, halfHeight, -1498011814);
							if(client.screenPos[0] > -1.0F) {
								client.screenPos[0] += (float) ColourUtils.terrainConfig.slotValues[slot];
								client.screenPos[1] += (float) ColourUtils.terrainConfig.slotOffsets[slot];
								int leftWidth = 0;
								int middleWidth = 0;
								int innerWidth = 0;
								int rightWidth = 0;
								int leftOffset = 0;
								int middleOffset = 0;
								int innerOffset = 0;
								int rightOffset = 0;
								AbstractCanvas linkedLeftSprite = null;
								AbstractCanvas linkedMiddleSprite = null;
								AbstractCanvas linkedInnerSprite = null;
								AbstractCanvas linkedRightSprite = null;
								int linkedLeftWidth = 0;
								int linkedMiddleWidth = 0;
								int linkedInnerWidth = 0;
								int linkedRightWidth = 0;
								int linkedLeftOffset = 0;
								int linkedMiddleOffset = 0;
								int linkedInnerOffset = 0;
								int linkedRightOffset = 0;
								int maxHeight = 0;
								AbstractCanvas leftSprite = definition.getModel1(UrlCodec.renderer, 1030701795);
								if(leftSprite != null) {
									leftWidth = leftSprite.getClipMaxX();
									int spriteHeight = leftSprite.getClipX();
									if(spriteHeight > maxHeight) {
										maxHeight = spriteHeight;
									}
									// client.scratch is shared by every sprite here, and only
									// element 0 is read right after each copyPixels, as that
									// sprite's x offset, so each read must follow its own call.
									leftSprite.copyPixels(client.scratch);
									leftOffset = client.scratch[0];
								}
								AbstractCanvas middleSprite = definition.getModel2(UrlCodec.renderer, 2140345053);
								if(middleSprite != null) {
									middleWidth = middleSprite.getClipMaxX();
									int spriteHeight = middleSprite.getClipX();
									if(spriteHeight > maxHeight) {
										maxHeight = spriteHeight;
									}
									middleSprite.copyPixels(client.scratch);
									middleOffset = client.scratch[0];
								}
								AbstractCanvas innerSprite = definition.getModel3(UrlCodec.renderer, -1600030527);
								if(innerSprite != null) {
									innerWidth = innerSprite.getClipMaxX();
									int spriteHeight = innerSprite.getClipX();
									if(spriteHeight > maxHeight) {
										maxHeight = spriteHeight;
									}
									innerSprite.copyPixels(client.scratch);
									innerOffset = client.scratch[0];
								}
								AbstractCanvas rightSprite = definition.getModel4(UrlCodec.renderer, -637787232);
								if(rightSprite != null) {
									rightWidth = rightSprite.getClipMaxX();
									int spriteHeight = rightSprite.getClipX();
									if(spriteHeight > maxHeight) {
										maxHeight = spriteHeight;
									}
									rightSprite.copyPixels(client.scratch);
									rightOffset = client.scratch[0];
								}
								if(linkedDefinition != null) {
									linkedLeftSprite = linkedDefinition.getModel1(UrlCodec.renderer, 249302821);
									if(linkedLeftSprite != null) {
										linkedLeftWidth = linkedLeftSprite.getClipMaxX();
										int spriteHeight = linkedLeftSprite.getClipX();
										if(spriteHeight > maxHeight) {
											maxHeight = spriteHeight;
										}
										linkedLeftSprite.copyPixels(client.scratch);
										linkedLeftOffset = client.scratch[0];
									}
									linkedMiddleSprite = linkedDefinition.getModel2(UrlCodec.renderer, 2143372826);
									if(linkedMiddleSprite != null) {
										linkedMiddleWidth = linkedMiddleSprite.getClipMaxX();
										int spriteHeight = linkedMiddleSprite.getClipX();
										if(spriteHeight > maxHeight) {
											maxHeight = spriteHeight;
										}
										linkedMiddleSprite.copyPixels(client.scratch);
										linkedMiddleOffset = client.scratch[0];
									}
									linkedInnerSprite = linkedDefinition.getModel3(UrlCodec.renderer, -1416627525);
									if(linkedInnerSprite != null) {
										linkedInnerWidth = linkedInnerSprite.getClipMaxX();
										int spriteHeight = linkedInnerSprite.getClipX();
										if(spriteHeight > maxHeight) {
											maxHeight = spriteHeight;
										}
										linkedInnerSprite.copyPixels(client.scratch);
										linkedInnerOffset = client.scratch[0];
									}
									linkedRightSprite = linkedDefinition.getModel4(UrlCodec.renderer, 1456562459);
									if(linkedRightSprite != null) {
										linkedRightWidth = linkedRightSprite.getClipMaxX();
										int spriteHeight = linkedRightSprite.getClipX();
										if(spriteHeight > maxHeight) {
											maxHeight = spriteHeight;
										}
										linkedRightSprite.copyPixels(client.scratch);
										linkedRightOffset = client.scratch[0];
									}
								}
								TextRenderer font = ViewportClipSub1.defaultFont;
								TextRenderer linkedFont = ViewportClipSub1.defaultFont;
								RenderContext metrics = BodyModelB.defaultContext;
								RenderContext linkedMetrics = BodyModelB.defaultContext;
								int fontId = definition.modelId * 204581373;
								// A font is used only when both the font and its metrics load; if
								// either is missing, both stay at the defaults so widths match the
								// drawn glyphs.
								if(fontId >= 0) {
									TextRenderer loadedFont = (TextRenderer) ChatManager.loadingCache.getObject(client.fontSource, fontId, true, definition.transparent, -567579738);
									RenderContext loadedMetrics = ChatManager.loadingCache.getInfoWithSlot(client.fontSource, fontId, -54366104);
									if(loadedFont != null && loadedMetrics != null) {
										font = loadedFont;
										metrics = loadedMetrics;
									}
								}
								if(linkedDefinition != null) {
									fontId = 204581373 * linkedDefinition.modelId;
									if(fontId >= 0) {
										TextRenderer loadedFont = (TextRenderer) ChatManager.loadingCache.getObject(client.fontSource, fontId, true, linkedDefinition.transparent, -423131347);
										RenderContext loadedMetrics = ChatManager.loadingCache.getInfoWithSlot(client.fontSource, fontId, 1051386276);
										if(loadedFont != null && loadedMetrics != null) {
											linkedFont = loadedFont;
											linkedMetrics = loadedMetrics;
										}
									}
								}
								String linkedText = null;
								int linkedTextWidth = 0;
								String text = definition.formatDescriptionPair(actor.overlayTextIdsA[slot], 306423352);
								int textWidth = metrics.stringWidth(text, (byte) 1);
								if(linkedDefinition != null) {
									linkedText = linkedDefinition.formatDescriptionPair(actor.overlayTextIdsB[slot], 1956116739);
									linkedTextWidth = linkedMetrics.stringWidth(linkedText, (byte) 1);
								}
								int middleRepeats = 0;
								int linkedMiddleRepeats = 0;
								if(middleWidth > 0) {
									// Enough middle tiles are used to cover the text: text 50 wide
									// with 16-pixel tiles gives 50 / 16 + 1 = 4 tiles, 64 pixels.
									middleRepeats = 1 + textWidth / middleWidth;
								}
								if(linkedDefinition != null && linkedMiddleWidth > 0) {
									linkedMiddleRepeats = linkedTextWidth / linkedMiddleWidth + 1;
								}
								// Layout runs left, a 2-pixel gap, inner, middle tiles with the
								// text centred on them, then right; with widths 4, 6, 4 x 16 and 4
								// and text 50 wide, the x values are 0, 6, 12 (text at 19) and 76,
								// and the total is 80.
								int totalWidth = 0;
								int leftX = totalWidth;
								if(leftWidth > 0) {
									totalWidth += leftWidth;
								}
								totalWidth += 2;
								int innerX = totalWidth;
								if(innerWidth > 0) {
									totalWidth += innerWidth;
								}
								int middleX = totalWidth;
								int textX = totalWidth;
								if(middleWidth > 0) {
									int middleSpan = middleWidth * middleRepeats;
									totalWidth += middleSpan;
									textX += (middleSpan - textWidth) / 2;
								} else {
									totalWidth += textWidth;
								}
								int rightX = totalWidth;
								if(rightWidth > 0) {
									totalWidth += rightWidth;
								}
								int linkedLeftX = 0;
								int linkedInnerX = 0;
								int linkedMiddleX = 0;
								int linkedRightX = 0;
								int linkedTextX = 0;
								if(linkedDefinition != null) {
									// The linked overlay follows after another 2-pixel gap and
									// repeats the same layout, with a 2-pixel gap between its left
									// and inner parts.
									totalWidth += 2;
									linkedLeftX = totalWidth;
									if(linkedLeftWidth > 0) {
										totalWidth += linkedLeftWidth;
									}
									totalWidth += 2;
									linkedInnerX = totalWidth;
									if(linkedInnerWidth > 0) {
										totalWidth += linkedInnerWidth;
									}
									linkedMiddleX = totalWidth;
									linkedTextX = totalWidth;
									if(linkedMiddleWidth > 0) {
										int linkedMiddleSpan = linkedMiddleWidth * linkedMiddleRepeats;
										totalWidth += linkedMiddleSpan;
										linkedTextX += (linkedMiddleSpan - linkedTextWidth) / 2;
									} else {
										totalWidth += linkedTextWidth;
									}
									linkedRightX = totalWidth;
									if(linkedRightWidth > 0) {
										totalWidth += linkedRightWidth;
									}
								}
								int remainingTicks = actor.overlayStart[slot] - 1032954575 * client.gameCycle;
								// The drift starts at zero and reaches offsetX and -offsetY as the
								// overlay ends; with offset 20, duration 40 and 30 ticks
								// remaining, driftX is 20 - 15 = 5 and driftY is 15 - 20 = -5.
								int driftX = 226557043 * definition.offsetX - 226557043 * definition.offsetX * remainingTicks / (992649977 * definition.mapIconId);
								int driftY = -503982841 * definition.offsetY * remainingTicks / (definition.mapIconId * 992649977) + -(definition.offsetY * -503982841);
								// The whole group, linked part included, is centred on the actor's
								// screen x.
								int drawX = (int) (driftX + (viewX + client.screenPos[0] - (totalWidth >> 1)));
								int spriteY = (int) (client.screenPos[1] + viewY - 12.0F + driftY);
								int top = spriteY;
								int bottom = maxHeight + spriteY;
								// Text sits 15 pixels below the sprite top, moved further by the
								// definition's shadowLevel.
								int textY = definition.shadowLevel * 461314927 + (spriteY + 15);
								int textTop = textY - metrics.ascent * 498122247;
								int textBottom = textY + metrics.descent * -1087403881;
								if(textTop < top) {
									top = textTop;
								}
								if(textBottom > bottom) {
									bottom = textBottom;
								}
								int linkedTextY = 0;
								if(linkedDefinition != null) {
									linkedTextY = spriteY + 15 + 461314927 * linkedDefinition.shadowLevel;
									int linkedTextTop = linkedTextY - 498122247 * linkedMetrics.ascent;
									int linkedTextBottom = linkedMetrics.descent * -1087403881 + linkedTextY;
									if(linkedTextTop < top) {
										top = linkedTextTop;
									}
									if(linkedTextBottom > bottom) {
										bottom = linkedTextBottom;
									}
								}
								int alpha = 255;
								if(1870994567 * definition.ambientFlag >= 0) {
									// The overlay fades over its last (duration - ambientFlag)
									// ticks; with duration 40, ambientFlag 30 and 5 ticks left,
									// alpha is 1280 / 10 = 128, and earlier ticks give 255 or more
									// and draw opaque.
									alpha = (remainingTicks << 8) / (definition.mapIconId * 992649977 - 1870994567 * definition.ambientFlag);
								}
								if(alpha >= 0 && alpha < 255) {
									int alphaMask = alpha << 24;
									int tint = alphaMask | 0xffffff;
									if(leftSprite != null) {
										leftSprite.drawRotatedLine(drawX + leftX - leftOffset, spriteY, 0, tint, 1);
									}
									if(innerSprite != null) {
										innerSprite.drawRotatedLine(drawX + innerX - innerOffset, spriteY, 0, tint, 1);
									}
									if(middleSprite != null) {
										for(int repeat = 0; repeat < middleRepeats; ++repeat) {
											middleSprite.drawRotatedLine(repeat * middleWidth + (middleX + drawX - middleOffset), spriteY, 0, tint, 1);
										}
									}
									if(rightSprite != null) {
										rightSprite.drawRotatedLine(rightX + drawX - rightOffset, spriteY, 0, tint, 1);
									}
									// Text takes the same alpha as the sprites through the top
									// byte of its colour.
									font.drawShadowedString(text, drawX + textX, textY, -1525190129 * definition.iconId | alphaMask, 0, -2118559185);
									if(linkedDefinition != null) {
										if(linkedLeftSprite != null) {
											linkedLeftSprite.drawRotatedLine(drawX + linkedLeftX - linkedLeftOffset, spriteY, 0, tint, 1);
										}
										if(linkedInnerSprite != null) {
											linkedInnerSprite.drawRotatedLine(linkedInnerX + drawX - linkedInnerOffset, spriteY, 0, tint, 1);
										}
										if(linkedMiddleSprite != null) {
											for(int repeat = 0; repeat < linkedMiddleRepeats; ++repeat) {
												linkedMiddleSprite.drawRotatedLine(repeat * linkedMiddleWidth + (drawX + linkedMiddleX - linkedMiddleOffset), spriteY, 0, tint, 1);
											}
										}
										if(linkedRightSprite != null) {
											linkedRightSprite.drawRotatedLine(linkedRightX + drawX - linkedRightOffset, spriteY, 0, tint, 1);
										}
										linkedFont.drawShadowedString(linkedText, drawX + linkedTextX, linkedTextY, linkedDefinition.iconId * -1525190129 | alphaMask, 0, -1341012649);
									}
								} else {
									if(leftSprite != null) {
										leftSprite.drawLineFast(drawX + leftX - leftOffset, spriteY);
									}
									if(innerSprite != null) {
										innerSprite.drawLineFast(innerX + drawX - innerOffset, spriteY);
									}
									if(middleSprite != null) {
										for(int repeat = 0; repeat < middleRepeats; ++repeat) {
											middleSprite.drawLineFast(middleWidth * repeat + (middleX + drawX - middleOffset), spriteY);
										}
									}
									if(rightSprite != null) {
										rightSprite.drawLineFast(rightX + drawX - rightOffset, spriteY);
									}
									// The opaque path forces the top byte to 0xff, so text is
									// fully visible.
									font.drawShadowedString(text, drawX + textX, textY, definition.iconId * -1525190129 | 0xff000000, 0, 872720204);
									if(linkedDefinition != null) {
										if(linkedLeftSprite != null) {
											linkedLeftSprite.drawLineFast(drawX + linkedLeftX - linkedLeftOffset, spriteY);
										}
										if(linkedInnerSprite != null) {
											linkedInnerSprite.drawLineFast(drawX + linkedInnerX - linkedInnerOffset, spriteY);
										}
										if(linkedMiddleSprite != null) {
											for(int repeat = 0; repeat < linkedMiddleRepeats; ++repeat) {
												linkedMiddleSprite.drawLineFast(linkedMiddleWidth * repeat + (linkedMiddleX + drawX - linkedMiddleOffset), spriteY);
											}
										}
										if(linkedRightSprite != null) {
											linkedRightSprite.drawLineFast(linkedRightX + drawX - linkedRightOffset, spriteY);
										}
										linkedFont.drawShadowedString(linkedText, linkedTextX + drawX, linkedTextY, -1525190129 * linkedDefinition.iconId | 0xff000000, 0, 1916876221);
									}
								}
							}
						}
					}
				}
			}
		}
		// Indices below 2048 are players, and anything higher is the npc of that index plus 2048.
		// pendingTicks is decremented before it is passed on.
		for(int pending = 0; pending < client.pendingCount * 727455831; ++pending) {
			int sourceIndex = client.pendingIndices[pending];
			Actor source;
			if(sourceIndex < 2048) {
				source = client.players[sourceIndex];
			} else {
				source = (Actor) ((ObjectNode) client.npcTable.get(sourceIndex - 2048)).value;
			}
			int targetIndex = client.pendingTargets[pending];
			Actor target;
			if(targetIndex < 2048) {
				target = client.players[targetIndex];
			} else {
				target = (Actor) ((ObjectNode) client.npcTable.get(targetIndex - 2048)).value;
			}
			ParticleGroup.updateParticles(source, target, (source.pendingTicks -= 1720628375) * 92277543, viewX, viewY, viewWidth, viewHeight, anchorX, anchorY, 737916219);
		}
		// Marker rows are one font height plus 2 pixels apart.
		int lineHeight = VarBitCache.renderContext.descent * -1087403881 + VarBitCache.renderContext.ascent * 498122247 + 2;
		for(int marker = 0; marker < 651047825 * client.markerCount; ++marker) {
			int markerX = client.markerX[marker];
			int markerY = client.markerY[marker];
			int halfWidth = client.markerHalfWidths[marker];
			// Push the marker upwards until it no longer overlaps an earlier one.
			boolean moved = true;
			while(moved) {
				moved = false;
				for(int other = 0; other < marker; ++other) {
					// Two markers clash when their rows are closer than lineHeight and their
					// horizontal spans overlap; only an earlier marker lying above this one moves
					// it, which keeps the move upward.
					if(2 + markerY > client.markerY[other] - lineHeight && markerY - lineHeight < 2 + client.markerY[other] && markerX - halfWidth < client.markerX[other] + client.markerHalfWidths[other] && markerX + halfWidth > client.markerX[other] - client.markerHalfWidths[other] && client.markerY[other] - lineHeight < markerY) {
						// Each move strictly lowers markerY to an earlier marker's y minus
						// lineHeight, which can happen only finitely often, so the loop ends.
						markerY = client.markerY[other] - lineHeight;
						moved = true;
					}
				}
			}
			// The settled y is written back so later markers test against it; earlier markers keep
			// their place and win any clash.
			client.markerY[marker] = markerY;
			String label = client.markerDims[marker].getLabelFor(392184384);
			// With hideOverheads zero, colours and motion effects apply; otherwise every label is
			// drawn plain in opaque yellow.
			if(-387993699 * client.hideOverheads == 0) {
				int colour = 16776960;
				int colourEffect = client.markerDims[marker].getDepth(1463168300);
				// Effects 0 to 5 take their colour from markerPalette; 6 to 8 switch between two
				// colours depending on whether localId % 20 is below 10.
				if(colourEffect < 6) {
					colour = client.markerPalette[colourEffect];
				}
				if(6 == colourEffect) {
					colour = client.localId * -1787359531 % 20 < 10 ? 16711680 : 16776960;
				}
				if(colourEffect == 7) {
					colour = client.localId * -1787359531 % 20 < 10 ? 255 : 65535;
				}
				if(8 == colourEffect) {
					colour = client.localId * -1787359531 % 20 < 10 ? 45056 : 8454016;
				}
				if(colourEffect == 9) {
					// progress runs from 0 when getLength equals getHeightAt up to 150 as
					// getLength reaches 0; this ramp moves red to yellow to green in steps of 5
					// per channel, so progress 20 gives 0xFF6400.
					int progress = 150 - client.markerDims[marker].getLength(1114103187) * 150 / client.markerDims[marker].getHeightAt(430037338);
					if(progress < 50) {
						colour = 16711680 + 1280 * progress;
					} else if(progress < 100) {
						colour = 16776960 - 327680 * (progress - 50);
					} else if(progress < 150) {
						colour = 65280 + 5 * (progress - 100);
					}
				}
				if(colourEffect == 10) {
					// The same progress drives red towards magenta, then down to blue, then trades
					// blue for red.
					int progress = 150 - client.markerDims[marker].getLength(2033942314) * 150 / client.markerDims[marker].getHeightAt(1749777655);
					if(progress < 50) {
						colour = 16711680 + 5 * progress;
					} else if(progress < 100) {
						colour = 16711935 - (progress - 50) * 327680;
					} else if(progress < 150) {
						colour = 255 + 327680 * (progress - 100) - (progress - 100) * 5;
					}
				}
				if(colourEffect == 11) {
					// Subtracting 327685 lowers red and blue together, so this ramp goes white to
					// green, back to white, then white towards cyan.
					int progress = 150 - client.markerDims[marker].getLength(502520058) * 150 / client.markerDims[marker].getHeightAt(-239989447);
					if(progress < 50) {
						colour = 16777215 - progress * 327685;
					} else if(progress < 100) {
						colour = 65280 + 327685 * (progress - 50);
					} else if(progress < 150) {
						colour = 16777215 - 327680 * (progress - 100);
					}
				}
				// The palette gives RGB only; the top byte is forced to 0xff.
				int argb = colour | 0xff000000;
				int movement = client.markerDims[marker].getWidth((short) 255);
				// Motion 0 draws the label in place; 1 and 2 pass localId to the font as a
				// changing input.
				if(movement == 0) {
					BodyModelD.b12Font.drawShadowedStringAt(label, markerX + viewX, markerY + viewY, argb, -16777216, 1580687388);
				}
				if(1 == movement) {
					BodyModelD.b12Font.drawShadowedCentered(label, viewX + markerX, markerY + viewY, argb, -16777216, client.localId * -1787359531, 1219599406);
				}
				if(movement == 2) {
					BodyModelD.b12Font.drawShadowedWave(label, viewX + markerX, viewY + markerY, argb, -16777216, -1787359531 * client.localId, -1828169609);
				}
				if(movement == 3) {
					// Motion 3 also passes the 0 to 150 progress to the font call.
					int progress = 150 - client.markerDims[marker].getLength(1807270017) * 150 / client.markerDims[marker].getHeightAt(-1746678852);
					BodyModelD.b12Font.drawShadowedWobble(label, viewX + markerX, markerY + viewY, argb, -16777216, -1787359531 * client.localId, progress, -358904054);
				}
				if(4 == movement) {
					int progress = 150 - client.markerDims[marker].getLength(2076334702) * 150 / client.markerDims[marker].getHeightAt(-455306510);
					// The label scrolls right to left through a clip 100 pixels wide around the
					// marker; with label width 50 and progress 75, scroll is 75 and the text
					// starts 25 pixels left of the marker.
					int scroll = progress * (VarBitCache.renderContext.stringWidth(label, (byte) 1) + 100) / 150;
					UrlCodec.renderer.setClip(viewX + markerX - 50, viewY, markerX + viewX + 50, viewHeight + viewY);
					BodyModelD.b12Font.drawShadowedString(label, 50 + (markerX + viewX) - scroll, markerY + viewY, argb, -16777216, 585243763);
					UrlCodec.renderer.resetClip(viewX, viewY, viewWidth + viewX, viewHeight + viewY);
				}
				if(movement == 5) {
					int progress = 150 - client.markerDims[marker].getLength(-1695591676) * 150 / client.markerDims[marker].getHeightAt(-1172168017);
					int slide = 0;
					// Motion 5 slides the label in from up to 25 pixels above over the first 25
					// steps, holds it still, then slides it down over the last 25.
					if(progress < 25) {
						slide = progress - 25;
					} else if(progress > 125) {
						slide = progress - 125;
					}
					int textHeight = VarBitCache.renderContext.ascent * 498122247 + -1087403881 * VarBitCache.renderContext.descent;
					// The clip holds rows from one text height above the marker down to 5 below
					// it, so the sliding label is cut off at both ends.
					UrlCodec.renderer.setClip(viewX, viewY + markerY - textHeight - 1, viewWidth + viewX, markerY + viewY + 5);
					BodyModelD.b12Font.drawShadowedStringAt(label, markerX + viewX, markerY + viewY + slide, argb, -16777216, 2009090649);
					UrlCodec.renderer.resetClip(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
				}
			} else {
				BodyModelD.b12Font.drawShadowedStringAt(label, markerX + viewX, markerY + viewY, -256, -16777216, 1528526547);
			}
		}
	}

	/**
	 * These abstract hooks have no behaviour here; each concrete subclass supplies it, and nothing
	 * in this class calls them.
	 */
	public abstract void registerListener(int eventType, FrameListener listener);

	public abstract void setCallback(FrameCallback callback);

	public abstract boolean isReady();

	public abstract void addFrameListener(int eventType, FrameListener listener);

	public abstract void removeFrameListener(int eventType, FrameListener listener);

	public abstract void clearCallback(FrameCallback callback);

	public abstract void attachListener(int id, FrameListener frameListener);

	public abstract void detachListener(int id, FrameListener frameListener);

	public abstract boolean isActive();

	public abstract boolean isVisible();
}

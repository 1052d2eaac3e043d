/**
 * Keeps RSBitsBuffer nodes in a fixed array of buckets, each a circular doubly linked list headed
 * by a sentinel node, and selects a bucket by masking a long key. Nodes are added at the tail of
 * their bucket, and any node that is already linked is unlinked first. The lookup methods scan one
 * bucket and leave a shared cursor on the node after the match, so the next-match methods continue
 * the same scan and return further nodes with an equal key. The counting and copying methods walk
 * every bucket in index order. The static drawWidgetTree draws an array of LocationDefinition
 * entries recursively, and pushStepSize rewrites the top of a script int stack.
 */
public final class PageCache2 {
	/**
	 * Holds the bucket count multiplied by 934121327, and every reader multiplies it by 1325445007
	 * before using it as a loop bound or mask, so any write must use the same factor.
	 */
	int bucketCount;

	/**
	 * Shared scan position that the find methods set and the next-match methods advance; it is
	 * null after a scan finds nothing more, and it points into the bucket of the last key
	 * searched.
	 */
	RSBitsBuffer cursor;

	/**
	 * The last searched key multiplied by -28764957214574717; the next-match methods multiply it
	 * by -8216330836776497365 both to pick the bucket again and to compare against node keys.
	 */
	long cursorKey;

	/**
	 * One sentinel per bucket, created in the constructor; a sentinel is never returned and marks
	 * where each bucket's circular scan ends.
	 */
	RSBitsBuffer[] buckets;

	/**
	 * Counts stored nodes by walking every bucket from sentinel.next until the walk returns to the
	 * sentinel, skipping the sentinels themselves; the argument is not read.
	 */
	public int countNodes(int ignored) {
		int counter = 0;

		// The bound must not exceed buckets.length, or the loop reads past the array.
		for (int bucketIndex = 0; bucketIndex < 1325445007 * bucketCount; bucketIndex++) {
			RSBitsBuffer sentinel = buckets[bucketIndex];

			// An empty bucket has sentinel.next equal to the sentinel, so it adds nothing to the
			// count.
			for (RSBitsBuffer node = sentinel.next; sentinel != node; node = node.next) {
				counter++;
			}
		}

		return counter;
	}

	/**
	 * Returns the first node in the key's bucket whose decoded key equals key, or null when there
	 * is none; it also resets cursor and cursorKey, which starts a new scan for nextNode or
	 * nextMatch.
	 */
	public RSBitsBuffer findNode(long key) {
		cursorKey = -28764957214574717L * key;
		// The bucket index is the key ANDed with (1325445007 * bucketCount - 1); this stays inside
		// buckets only when that product equals the array length and is a power of two.
		RSBitsBuffer sentinel = buckets[(int) (key & bucketCount * 1325445007 - 1)];
		cursor = sentinel.next;

		while (sentinel != cursor) {
			// Stored keys are scaled on insert, so the comparison multiplies them back by
			// 1832417172778761211L instead of comparing raw fields.
			if (cursor.key * 1832417172778761211L == key) {
				RSBitsBuffer result = cursor;
				// Moving the cursor past the match before returning lets the next call resume
				// after it rather than return the same node again.
				cursor = cursor.next;

				return result;
			}

			cursor = cursor.next;
		}

		// A miss clears the cursor, so a following nextNode or nextMatch returns null immediately.
		cursor = null;
		return null;
	}

	/**
	 * Continues the scan begun by a find method and returns the next node in that bucket whose key
	 * matches cursorKey, or null once the sentinel is reached; nodes unlinked between calls can
	 * break the walk, since cursor may point at one.
	 */
	public RSBitsBuffer nextNode(int ignored) {
		if (cursor == null) {
			return null;
		}

		// The bucket is derived from cursorKey and not passed in, so the scan stays in the bucket
		// chosen by the last find.
		RSBitsBuffer sentinel = buckets[(int) (cursorKey * -8216330836776497365L & 1325445007 * bucketCount - 1)];

		while (sentinel != cursor) {
			// On reaching the sentinel the loop ends and the cursor is cleared, so later calls
			// also return null.
			if (cursorKey * -8216330836776497365L == 1832417172778761211L * cursor.key) {
				RSBitsBuffer result = cursor;
				cursor = cursor.next;

				return result;
			}

			cursor = cursor.next;
		}

		cursor = null;
		return null;
	}

	/**
	 * Builds bucketSize empty buckets; the key mask in the lookup and insert methods assumes the
	 * bucket count is a power of two.
	 */
	public PageCache2(int bucketSize) {
		bucketCount = 934121327 * bucketSize;
		buckets = new RSBitsBuffer[bucketSize];

		for (int bucketIndex = 0; bucketIndex < bucketSize; bucketIndex++) {
			// Each sentinel points to itself both ways, which is the empty-list state that every
			// walk and insert in this class relies on.
			RSBitsBuffer sentinel = buckets[bucketIndex] = new RSBitsBuffer();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}
	}

	/**
	 * Gives the same count as countNodes and count by walking every bucket.
	 */
	public int size() {
		int counter = 0;

		for (int bucketIndex = 0; bucketIndex < 1325445007 * bucketCount; bucketIndex++) {
			RSBitsBuffer sentinel = buckets[bucketIndex];

			for (RSBitsBuffer node = sentinel.next; sentinel != node; node = node.next) {
				counter++;
			}
		}

		return counter;
	}

	/**
	 * Links node at the tail of the key's bucket and stores its scaled key; if node is already in
	 * a list it is unlinked first, so a node never sits in two buckets.
	 */
	public void put(RSBitsBuffer node, long key) {
		// A non-null previous link is the test for membership, so a node that was never inserted
		// must keep previous as null.
		if (node.previous != null) {
			node.unlink(-1504364671);
		}

		RSBitsBuffer sentinel = buckets[(int) (key & 1325445007 * bucketCount - 1)];
		// The node takes the sentinel's old tail as its predecessor and the sentinel as its
		// successor before the neighbours are pointed at it; reversing the order would lose the
		// old tail reference.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		// Stored multiplied by -7698262615752960205L; the find methods multiply by
		// 1832417172778761211L when comparing, so inserts and lookups must use these paired
		// factors.
		node.key = -7698262615752960205L * key;
	}

	/**
	 * Scans the key's bucket in the same way as findNode and sets the same shared cursor state.
	 */
	public RSBitsBuffer findNodeByKey(long key) {
		cursorKey = -28764957214574717L * key;
		RSBitsBuffer sentinel = buckets[(int) (key & 1325445007 * bucketCount - 1)];
		cursor = sentinel.next;

		while (sentinel != cursor) {
			if (cursor.key * 1832417172778761211L == key) {
				RSBitsBuffer result = cursor;
				cursor = cursor.next;

				return result;
			}

			cursor = cursor.next;
		}

		cursor = null;
		return null;
	}

	/**
	 * Returns the first match and leaves the cursor on the node after it, exactly as findNode
	 * does.
	 */
	public RSBitsBuffer findNodeAndAdvance(long key) {
		cursorKey = -28764957214574717L * key;
		RSBitsBuffer sentinel = buckets[(int) (key & 1325445007 * bucketCount - 1)];
		cursor = sentinel.next;

		while (sentinel != cursor) {
			if (cursor.key * 1832417172778761211L == key) {
				RSBitsBuffer result = cursor;
				cursor = cursor.next;

				return result;
			}

			cursor = cursor.next;
		}

		cursor = null;
		return null;
	}

	/**
	 * Follows the same steps as nextNode, taking no argument; it returns null when no scan is
	 * active or none of the remaining nodes match.
	 */
	public RSBitsBuffer nextMatch() {
		if (cursor == null) {
			return null;
		}

		RSBitsBuffer sentinel = buckets[(int) (cursorKey * -8216330836776497365L & 1325445007 * bucketCount - 1)];

		while (sentinel != cursor) {
			if (cursorKey * -8216330836776497365L == 1832417172778761211L * cursor.key) {
				RSBitsBuffer result = cursor;
				cursor = cursor.next;

				return result;
			}

			cursor = cursor.next;
		}

		cursor = null;
		return null;
	}

	/**
	 * Writes every stored node into destination in bucket order and returns how many were written;
	 * destination must have at least that many slots, or an ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	public int copyNodes(RSBitsBuffer[] destination) {
		int copied = 0;

		for (int bucketIndex = 0; bucketIndex < bucketCount * 1325445007; bucketIndex++) {
			RSBitsBuffer sentinel = buckets[bucketIndex];

			for (RSBitsBuffer node = sentinel.next; node != sentinel; node = node.next) {
				destination[copied++] = node;
			}
		}

		return copied;
	}

	/**
	 * Inserts the same way as put: unlinks the node if it is linked, appends it to the bucket's
	 * tail and stores the scaled key.
	 */
	public void putEntry(RSBitsBuffer node, long key) {
		if (node.previous != null) {
			node.unlink(1567509173);
		}

		RSBitsBuffer sentinel = buckets[(int) (key & bucketCount * 1325445007 - 1)];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.key = -7698262615752960205L * key;
	}

	/**
	 * Returns the total node count across all buckets, matching size and countNodes.
	 */
	public int count() {
		int counter = 0;

		for (int bucketIndex = 0; bucketIndex < 1325445007 * bucketCount; bucketIndex++) {
			RSBitsBuffer sentinel = buckets[bucketIndex];

			for (RSBitsBuffer node = sentinel.next; sentinel != node; node = node.next) {
				counter++;
			}
		}

		return counter;
	}

	/**
	 * Performs the same tail insertion as put, unlinking a node that is already linked.
	 */
	public void insert(RSBitsBuffer node, long key) {
		if (node.previous != null) {
			node.unlink(-438211409);
		}

		RSBitsBuffer sentinel = buckets[(int) (key & bucketCount * 1325445007 - 1)];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.key = -7698262615752960205L * key;
	}

	/**
	 * Walks the buckets in order like copyNodes and returns the number of nodes written;
	 * destination must have room for every stored node.
	 */
	public int copyNodesTo(RSBitsBuffer[] destination, int startIndex) {
		int copied = 0;

		for (int bucketIndex = 0; bucketIndex < bucketCount * 1325445007; bucketIndex++) {
			RSBitsBuffer sentinel = buckets[bucketIndex];

			for (RSBitsBuffer node = sentinel.next; node != sentinel; node = node.next) {
				destination[copied++] = node;
			}
		}

		return copied;
	}

	/**
	 * Draws each entry whose linkedId matches groupId, clipped to the given rectangle and offset
	 * by offsetX and offsetY. For each entry it finds the screen position, applies hover and drag
	 * handling, and intersects the entry's bounds with the clip. It then dispatches on renderType
	 * for special drawers or on type for containers, rectangles, text, sprites, models and lines.
	 * Container entries recurse with their own id and a reduced clip.
	 */
	public static final void drawWidgetTree(LocationDefinition[] locations, int groupId
		, int clipLeft, int clipTop, int clipRight, int clipBottom
		, int offsetX, int offsetY, int rootSlot, boolean updateHover, byte ignored) {
		UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);

		for (int locationIndex = 0; locationIndex < locations.length; locationIndex++) {
			LocationDefinition location = locations[locationIndex];

			// An entry is drawn when its linkedId matches groupId, or when groupId is -1412584499
			// and the entry is the client's hovered location.
			if (location != null
				&& (groupId == location.linkedId * 1818414687 || -1412584499 == groupId && client.hoveredLocation == location)) {
				int slot;

				// At the top level each entry takes a fresh slot after its bounds are stored in
				// client.rectangles; nested calls pass their slot down, so descendants share their
				// root's slot.
				if (-1 == rootSlot) {
					client.rectangles[client.componentCount * 190093357].setBounds(
						offsetX + location.x * 349881887, offsetY + -821487411 * location.y
					    , location.width * -712446247, location.height * -1603618007
					);
					slot = (client.componentCount -= 1882097755) * 190093357 - 1;
				} else {
					slot = rootSlot;
				}

				// Records the slot and current game cycle on the entry, both scaled by constants.
				location.drawSlot = slot * 1066110187;
				location.drawFrame = client.gameCycle * 1122312091;

				if (!client.isWidgetHidden(location)) {
					// Only entries with a nonzero renderType have their component state updated
					// before drawing.
					if (2035485209 * location.renderType != 0) {
						ComponentUpdater.updateComponentState(location, (byte) -71);
					}

					int x = offsetX + 349881887 * location.x;
					int y = -821487411 * location.y + offsetY;
					int alpha = location.alpha * 2050852831;

					// With transparency on, entries whose settings mask is nonzero, or entries of
					// type 0, have alpha capped at 127.
					if (client.useTransparency && (-519848529 * client.getWidgetSettings(location).mask != 0
						|| location.type * -1395336369 == 0)) {
						if (alpha > 127) {
							alpha = 127;
						}
					}

					if (location == client.hoveredLocation) {
						// A hovered entry that matches the type selector, the default flags or a
						// selectable setting is not drawn here; the array and offsets are stored
						// and the loop moves on.
						if (-1412584499 != groupId && (location.flags * 1693626597 == -1830303687
						    * LocationDefinition.typeSelector || 940833339
						    * LocationDefinition.defaultFlags == location.flags * 1693626597
						    || client.getWidgetSettings(location).isSelectable((byte) 9))) {
							CacheEntry.definitions = locations;
							HoverState.hoverX = offsetX * -813713165;
							HoverPanel.hoverY = 336191975 * offsetY;
							continue;
						}

						// While dragging, the entry follows the mouse snapshot less the drag
						// origin and is clamped so it stays within the range from dragMinX to
						// dragMinX plus dragMaxX, and likewise on y.
						if (client.dragging && client.mouseHeld) {
							int dragX = client.mouse.getSnapshotXOf(922184406);
							int dragY = client.mouse.getSnapshotYOf(-72481809);

							dragX -= -714215323 * client.dragOriginX;
							dragY -= 2008806309 * client.dragOriginY;

							if (dragX < -300893819 * client.dragMinX) {
								dragX = -300893819 * client.dragMinX;
							}

							// The right edge is checked after the left: with dragMinX 0, dragMaxX
							// 200, width 50 and dragX 180, the right edge 230 exceeds 200, so
							// dragX becomes 150.
							if (dragX + -712446247 * location.width > 925685779 * client.dragMaxX + -300893819
							    * client.dragMinX) {
								dragX = 925685779 * client.dragMaxX + -300893819 * client.dragMinX
								    - -712446247 * location.width;
							}

							if (dragY < client.dragMinY * -567973895) {
								dragY = client.dragMinY * -567973895;
							}

							if (dragY + -1603618007 * location.height > client.dragMinY * -567973895
							    + -1711641349 * client.dragMaxY) {
								dragY = -1711641349 * client.dragMaxY + client.dragMinY * -567973895
								    - location.height * -1603618007;
							}

							if (client.getWidgetSettings(location).isSelectable((byte) -43)) {
								AppearanceApplier.applyDragRect(
									dragX, dragY, location.width * -712446247, location.height * -1603618007, 313808482);
							}

							x = dragX;
							y = dragY;
						}

						// A hovered entry with the default flags is forced to alpha 128.
						if (940833339 * LocationDefinition.defaultFlags == 1693626597 * location.flags) {
							alpha = 128;
						}
					}

					int locMinX;
					int locMinY;
					int locMaxX;
					int locMaxY;

					// Type 2 entries use the parent clip as their bounds, while all other types
					// intersect their own rectangle with the clip.
					if (2 == location.type * -1395336369) {
						locMinX = clipLeft;
						locMinY = clipTop;
						locMaxX = clipRight;
						locMaxY = clipBottom;
					} else {
						int locRight = location.width * -712446247 + x;
						int locBottom = y + location.height * -1603618007;

						// Type 9 bounds grow by one pixel so that a line ending on the right or
						// bottom edge stays inside the clip.
						if (-1395336369 * location.type == 9) {
							++locRight;
							++locBottom;
						}

						// With x 10, width 50 and a clip from 0 to 40, locRight is 60, so locMinX
						// is 10 and locMaxX is 40.
						locMinX = x > clipLeft ? x : clipLeft;
						locMinY = y > clipTop ? y : clipTop;
						locMaxX = locRight < clipRight ? locRight : clipRight;
						locMaxY = locBottom < clipBottom ? locBottom : clipBottom;
					}

					// An empty intersection skips the whole entry, including recursion into its
					// children.
					if (locMinX < locMaxX && locMinY < locMaxY) {
						if (location.renderType * 2035485209 != 0) {
							// These two render types draw a scene through ConfigCache and an
							// overlay layer, then reset the renderer, restore this level's clip,
							// mark the slot dirty and skip the type-based drawing.
							if (LocationDefinition.renderTypeA * -2127854319 == 2035485209 * location.renderType
							    || location.renderType * 2035485209 == LocationDefinition.renderTypeB * 798349431) {
								ConfigCache.drawScene(x, y, location.width * -712446247
									, location.height * -1603618007
									, location.renderType * 2035485209 == LocationDefinition.renderTypeB * 798349431
									, -1430274086);
								ComponentDefinition.drawOverlayLayer(slot, locMinX, locMinY, locMaxX, locMaxY, x, y, (byte) -63);
								UrlCodec.renderer.resetState();
								UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
								client.rectDirty[slot] = true;
								continue;
							}

							// This render type draws the minimap only when sceneLoadStage is 3 and
							// a minimap icon exists; it skips the type-based drawing in either
							// case.
							if (LocationDefinition.sharedMike * 1765214865 == location.renderType * 2035485209
							    && 1148037933 * client.sceneLoadStage == 3) {
								if (location.getMinimapIcon(UrlCodec.renderer, -1091794716) != null) {
									ObjectOps.clearCachedSprites((byte) 82);
									HorizontalAlignment.drawMinimap(UrlCodec.renderer, location, x, y, (byte) 2);
									UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
								}
								continue;
							}

							if (-1111136341 * LocationDefinition.renderTypeD == location.renderType * 2035485209) {
								DependentLevelOption.drawShadedBar(UrlCodec.renderer, x, y, location, -1394115286);
								continue;
							}

							if (-904378723 * LocationDefinition.renderTypeE == 2035485209 * location.renderType) {
								SizedMapObjectSpawn.drawTileGrid(UrlCodec.renderer, x, y, location
									, 1420590493 * location.ambient % 64, -420653178);
								continue;
							}

							// This render type calls the location editor only when a minimap icon
							// is present and then restores the clip.
							if (location.renderType * 2035485209 == -1590129549 * LocationDefinition.renderTypeF) {
								if (location.getMinimapIcon(UrlCodec.renderer, -1362677914) != null) {
									LocationEditor.editLocation(location, x, y, 1631550286);
									UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
								}
								continue;
							}

							// The loading screen, and the fast sprite for the next render type,
							// both mark the slot dirty and restore the clip after drawing.
							if (2035485209 * location.renderType == -1336643651 * LocationDefinition.sharedDelta) {
								LoadingScreen.drawLoadingScreen(UrlCodec.renderer, Vertical.loadingAssets, x, y
									, -712446247 * location.width, location.height * -1603618007, (byte) -71);
								client.rectDirty[slot] = true;
								UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}

							if (location.renderType * 2035485209 == -5805723 * LocationDefinition.sharedEcho) {
								Renderer.drawSpriteFast(UrlCodec.renderer, x, y, location.width * -712446247
									, location.height * -1603618007, (short) -466);
								client.rectDirty[slot] = true;
								UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}

							if (2035485209 * location.renderType == LocationDefinition.renderTypeI * -1390780699) {
								// The debug render type draws nothing unless debugOverlay or
								// developerMode is set.
								if (!client.debugOverlay && !client.developerMode) {
									continue;
								}
								ModelBuffer.drawDebugOverlay(x, y, location, -522800416);
								client.rectDirty[slot] = true;
								continue;
							}
						}

						// Type 0 entries are containers: their content is drawn by recursion
						// inside the clip computed above.
						if (-1395336369 * location.type == 0) {
							if (2035485209 * location.renderType == LocationDefinition.renderTypeJ * -714260507
							    && UrlCodec.renderer.hasOverlay()) {
								UrlCodec.renderer.clearArea(
									0, 0, CanvasSize.canvasWidth * 1267864297, 683385569 * ScreenSize.canvasHeight);
							}

							// The first recursion draws entries from the same array that link to
							// this entry's id, with offsets reduced by the scroll values so the
							// content shifts when scrolled.
							drawWidgetTree(locations, 1348581957 * location.id, locMinX, locMinY, locMaxX, locMaxY
								, x - location.scrollX * 721561381, y - -701213219 * location.scrollY
							    , slot, updateHover, (byte) -91);

							// Children held on the entry itself are drawn next, using the same
							// clip, offsets and slot.
							if (location.children != null) {
								drawWidgetTree(location.children, location.id * 1348581957, locMinX, locMinY, locMaxX, locMaxY
									, x - 721561381 * location.scrollX, y - location.scrollY * -701213219, slot, updateHover
									, (byte) -24);
							}

							// An open interface attached to this entry's id is marked visible for
							// the same slot and bounds.
							InterfaceNode hint = (InterfaceNode) client.openInterfaces.get(location.id * 1348581957);

							if (hint != null) {
								MobSyncManager.markSlotVisible(
									hint.groupId * -1618985261, locMinX, locMinY, locMaxX, locMaxY, x, y, slot, 1299565690);
							}

							if (location.renderType * 2035485209 == LocationDefinition.renderTypeJ * -714260507) {
								if (UrlCodec.renderer.hasOverlay()) {
									UrlCodec.renderer.endOverlay();
								}

								// The fade is used only when sceneLoadStage is 0; outside the fade
								// window the target colour is used unchanged.
								if (1148037933 * client.sceneLoadStage == 0) {
									int fadeA = client.fadeTargetAlpha * 1816979059;
									int fadeR = client.fadeTargetRed * -1696877253;
									int fadeG = client.fadeTargetGreen * -621777993;
									int fadeB = client.fadeTargetBlue * -792080183;

									if (client.gameCycle * 1032954575 < client.fadeEndCycle * 1633669987) {
										// The progress is linear: with a start cycle of 100, an
										// end cycle of 200 and a current cycle of 150 it is 0.5,
										// so a start alpha of 0 and a target of 200 give 100.
										float fadeProgress = (1032954575 * client.gameCycle - client.fadeStartCycle * -120575749)
										    * 1.0F
										    / (client.fadeEndCycle * 1633669987 - -120575749 * client.fadeStartCycle);
										fadeA = (int) ((1.0F - fadeProgress) * (452548613 * ClientConfig.fadeStartAlpha)
										    + fadeProgress * (client.fadeTargetAlpha * 1816979059));
										fadeR = (int) (client.fadeTargetRed * -1696877253 * fadeProgress
										    + 1393089849 * FadeSettings.counter * (1.0F - fadeProgress));
										fadeG = (int) (fadeProgress * (client.fadeTargetGreen * -621777993)
										    + 633897923 * MinimapUpdater.minimapRotation * (1.0F - fadeProgress));
										fadeB = (int) (-1965588927 * IdEnum.idValue * (1.0F - fadeProgress) + fadeProgress
										    * (-792080183 * client.fadeTargetBlue));
									}

									// The colour is packed as alpha, red, green and blue bytes,
									// and nothing is filled when the alpha is zero or below.
									if (fadeA > 0) {
										UrlCodec.renderer.fillRect(locMinX, locMinY, locMaxX - locMinX, locMaxY - locMinY
											, fadeA << 24 | fadeR << 16 | fadeG << 8 | fadeB, 16711935);
									}
								}
							}

							// The recursion changed the clip, so this level's bounds are applied
							// again before drawing the remaining entries.
							UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
						}

						// Primitive drawing happens only when the slot's draw flag is set or
						// cycleCounter exceeds 1.
						if (client.drawFlags[slot] || 2065494845 * client.cycleCounter > 1) {
							// Type 3 draws a rectangle, blended or outlined depending on
							// alphaBlend; with alpha 0 the plain colour is passed with mode 0.
							if (location.type * -1395336369 == 3) {
								if (alpha == 0) {
									if (location.alphaBlend) {
										UrlCodec.renderer.B(x, y, -712446247 * location.width
											, -1603618007 * location.height, 1420590493 * location.ambient, 0);
									} else {
										UrlCodec.renderer.drawRectOutline(x, y, -712446247 * location.width
											, location.height * -1603618007, 1420590493 * location.ambient, 0);
									}
								} else if (location.alphaBlend) {
									// Subtraction binds tighter than the shift, so alpha 0 gives a
									// top byte of 255 and alpha 127 gives 128, making higher alpha
									// more transparent.
									UrlCodec.renderer.B(x, y, -712446247 * location.width
										, location.height * -1603618007
										, 255 - (alpha & 0xff) << 24 | location.ambient * 1420590493 & 0xFFFFFF, 1);
								} else {
									UrlCodec.renderer.drawRectOutline(x, y, location.width * -712446247
										, location.height * -1603618007
										, 255 - (alpha & 0xff) << 24 | location.ambient * 1420590493 & 0xFFFFFF, 1);
								}
							} else if (4 == -1395336369 * location.type) {
								// Type 4 draws text with a font; when no font is available the
								// entry is reported only if reportMissing is set.
								TextRenderer textRenderer = location.getModelFromCache(ChatManager.loadingCache
									, client.fontProvider, -1498753211);

								if (textRenderer == null) {
									if (LocationDefinition.reportMissing) {
										RequestQueue.markVisible(location, 1465104083);
									}
								} else {
									int textColor = location.ambient * 1420590493;
									String text = location.text;

									// When modelId is set, the text becomes the definition's name,
									// or "null" when the name is missing.
									if (1019467645 * location.modelId != -1) {
										AnimationDefinition animDef =
											ClientConfig.store.getDefinition(location.modelId * 1019467645, 2070060654);
										text = animDef.name;

										if (text == null) {
											text = "null";
										}

										// A count is appended as " x" plus the formatted number
										// for stackable items or any count other than 1, but never
										// for a count of -1.
										if (1 == animDef.stackable * 347457955 || location.countValue * -557437653 != 1) {
											if (-557437653 * location.countValue != -1) {
												text = FileChooserThread.toColorTag(16748608, 811863256) + text + MarkupUtils
												    .colorEnd + " x"
												    + EntryRecordNode.formatNumberColoured(
													location.countValue * -557437653, -182817759);
											}
										}
									}

									// A set overlayId replaces the text with timed text, and a
									// null result becomes an empty string.
									if (-1 != -218332089 * location.overlayId) {
										text = SceneLocation.getTimedText(-218332089 * location.overlayId, -932514978);

										if (text == null) {
											text = "";
										}
									}

									if (location == client.statusLocation) {
										text = FontLoader.instance.getLocalizedString(IcmpHolder.language, -588802873);
										textColor = 1420590493 * location.ambient;
									}

									// When clipToBounds is on, text is clipped to the entry's
									// rectangle and the parent clip is restored afterwards.
									if (client.clipToBounds) {
										UrlCodec.renderer.o(x, y, x + -712446247 * location.width
											, y + location.height * -1603618007);
									}

									if (location.shadowText) {
										textRenderer.drawTextShadow(text, x, y, location.width * -712446247
											, -1603618007 * location.height
											, 255 - (alpha & 0xff) << 24 | textColor
										    , location.outlineText ? 255 - (alpha & 0xff) << 24 : -1
										    , -1266545959 * location.textStyle, location.textAlign * -919682877
										    , client.random, -1296217991 * InstanceCounter.instanceCount
										    , client.textOffsets, IconSprites.icons, null, 839155945);
									} else {
										textRenderer.drawText(text, x, y, location.width * -712446247
											, -1603618007 * location.height
											, 255 - (alpha & 0xff) << 24 | textColor
										    , location.outlineText ? 255 - (alpha & 0xff) << 24 : -1
										    , -1266545959 * location.textStyle, -919682877 * location.textAlign
										    , -322160577 * location.lineGap, 1342027273 * location.textWrap
										    , IconSprites.icons, null, null, 0, 0, (short) -9398);
									}

									if (client.clipToBounds) {
										UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
									}
								}
							} else if (5 == location.type * -1395336369) {
								// Type 5 draws a material when materialId is non-negative, and
								// otherwise a sprite.
								if (858464157 * location.materialId >= 0) {
									SpotAnimInstance material = location.getMaterial(DefinitionCache.definitionLoader3
										, LruIntArrayCache.appearanceApplier, -2056657300);
									material.drawSimple(UrlCodec.renderer, 0, x, y, location.width * -712446247
										, -1603618007 * location.height, 1645557027 * location.texScaleX << 3
										, 402978733 * location.texScaleY << 3, 0, 0, 1962896537);
								} else {
									AbstractCanvas sprite;

									// The sprite is created from modelId, from overlayId, or from
									// the entry itself, in that order of precedence.
									if (-1 != location.modelId * 1019467645) {
										ModelBuilder builder = location.useLocalActor ? ClientUtils.localPlayer
											.modelBuilder : null;
										sprite = ClientConfig.store.createSprite(UrlCodec.renderer, location.modelId
											    * 1019467645, location.countValue * -557437653
										    , location.spriteOutline * 1934944719, 0xff000000
										    | location.spriteColor * -1953898603, 1937107581 * location.spriteShadow, builder
										    , -2124792771);
									} else if (-218332089 * location.overlayId != -1) {
										sprite = CachedSprites.loadCachedModel(
											UrlCodec.renderer, -218332089 * location.overlayId, -1619056683);
									} else {
										sprite = location.buildSprite(UrlCodec.renderer, -1478023063);
									}

									if (sprite != null) {
										int spriteWidth = sprite.getWidth();
										int spriteHeight = sprite.getHeight();

										// The tint is the ambient colour's low 24 bits, or white
										// when ambient is zero, under an alpha byte of 255 minus
										// alpha.
										int spriteColor = 255 - (alpha & 0xff) << 24 | (location.ambient * 1420590493 != 0 ?
										    location.ambient * 1420590493 & 0xFFFFFF : 16777215);

										if (location.useClipRect) {
											UrlCodec.renderer.o(x, y, x + -712446247 * location.width
												, y + location.height * -1603618007);

											if (location.tileSize * 1512454169 != 0) {
												// Tile counts round up: a width of 100 with 32-pixel
												// sprites gives (31 + 100) / 32 = 4 tiles, and the
												// clip trims the overflow.
												int tileCountX = (spriteWidth - 1 + -712446247 * location.width) / spriteWidth;
												int tileCountY = (spriteHeight - 1 + location.height * -1603618007) / spriteHeight;

												for (int tileX = 0; tileX < tileCountX; ++tileX) {
													for (int tileY = 0; tileY < tileCountY; ++tileY) {
														if (location.ambient * 1420590493 != 0) {
															sprite.drawRotatedSprite(x + tileX * spriteWidth + spriteWidth
																		/ 2.0F
																    , y + spriteHeight * tileY + spriteHeight / 2.0F, 4096
																    , location.tileSize * 1512454169, 0, spriteColor, 1);
														} else {
															sprite.drawRotatedDefault(x + tileX * spriteWidth + spriteWidth
																		/ 2.0F
																    , spriteHeight * tileY + y + spriteHeight / 2.0F, 4096
																    , location.tileSize * 1512454169);
														}
													}
												}
											} else if (1420590493 * location.ambient == 0 && alpha == 0) {
												sprite.drawRectOutline(x, y, location.width * -712446247
													, location.height * -1603618007);
											} else {
												sprite.drawTexturedRect(x, y, -712446247 * location.width, -1603618007 * location.height, 0, spriteColor
													, 1);
											}

											UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
										} else if (location.ambient * 1420590493 == 0 && alpha == 0) {
											if (location.tileSize * 1512454169 != 0) {
												sprite.drawRotatedDefault(-712446247 * location.width / 2.0F + x
												    , -1603618007 * location.height / 2.0F + y
												    , -1897033728 * location.width / spriteWidth
												    , location.tileSize * 1512454169);
											} else if (-712446247 * location.width == spriteWidth && location.height * -1603618007 == spriteHeight) {
												sprite.drawLineFast(x, y);
											} else {
												sprite.fillBox(x, y, location.width * -712446247, -1603618007 * location.height);
											}
										} else if (location.tileSize * 1512454169 != 0) {
											sprite.drawRotatedSprite(x + location.width * -712446247 / 2.0F
												    , -1603618007 * location.height / 2.0F + y
												    , location.width * -1897033728 / spriteWidth, location.tileSize * 1512454169, 0, spriteColor
												    , 1);
										} else if (spriteWidth == location.width * -712446247 && -1603618007 * location.height == spriteHeight) {
											sprite.drawRotatedLine(x, y, 0, spriteColor, 1);
										} else {
											sprite.fillRectWithAlpha(x, y, location.width * -712446247
												, location.height * -1603618007, 0, spriteColor, 1);
										}
									} else if (LocationDefinition.reportMissing) {
										RequestQueue.markVisible(location, 1465104083);
									}
								}
							} else if (6 == location.type * -1395336369) {
								// Type 6 draws a 3D model; the writer reset runs before each model
								// build so no earlier state is carried over.
								client.transformBuffer.getWriter((byte) -38).reset(-846360969);
								Model model = null;
								int modelFlags = 2048;

								// Nonzero transformFlags add a flag bit to the build flags, and
								// the same flags drive the transform applied once the model
								// exists.
								if (-1015118099 * location.transformFlags != 0) {
									modelFlags |= 524288;
								}

								int yOffset = 0;

								// For a modelId, the definition's frame for countValue is built; a
								// null model is reported, and yOffset is taken from the model to
								// shift the later translation.
								if (location.modelId * 1019467645 != -1) {
									AnimationDefinition animation
										= ClientConfig.store.getDefinition(location.modelId * 1019467645, 971949132);

									if (animation != null) {
										animation = animation.getFrame(location.countValue * -557437653, 188938822);
										model = animation.buildModel(UrlCodec.renderer, modelFlags, 1, location.useLocalActor
										    ? ClientUtils.localPlayer.modelBuilder : null, location.animState, 0, 0, 0, 0
											, (byte) 17);

										if (model != null) {
											yOffset = -model.YA() >> 1;
										} else {
											RequestQueue.markVisible(location, 1465104083);
										}
									}
								} else if (location.modelKind * 1461600433 == 3) {
									int playerModelIndex = 475904177 * location.modelIdent;

									if (playerModelIndex >= 0 && playerModelIndex < 2048) {
										Player actor = client.players[playerModelIndex];

										if (actor != null && (130633315 * client.localPlayerIndex == playerModelIndex
										    || NameHasher.hash(actor.name, 1693524026) == -1209829001
										    * location.modelSubIdent)) {
											model = location.getModel(UrlCodec.renderer, modelFlags, DefinitionCache.definitionLoader
												, LocDefinition.entryCache, NpcConfig.definitions, ClientConfig.store
												, ConditionTable.dispatcher, ShaderDefinition.bitStore, location.animState, actor.modelBuilder
												, 944136507);

											if (model == null && LocationDefinition.reportMissing) {
												RequestQueue.markVisible(location, 1465104083);
											}
										}
									}
								} else if (5 == location.modelKind * 1461600433) {
									int playerModelIndex = 475904177 * location.modelIdent;

									if (playerModelIndex >= 0 && playerModelIndex < 2048) {
										Player actor = client.players[playerModelIndex];

										if (actor != null && (playerModelIndex == 130633315 * client.localPlayerIndex
										    || NameHasher.hash(actor.name, 1059821078) == -1209829001
										    * location.modelSubIdent)) {
											model = actor.modelBuilder.buildModelWithAnim(UrlCodec.renderer, modelFlags, TranslationEntry
												    .definitions, LocDefinition.entryCache, NpcConfig.definitions, ClientConfig.store, ConditionTable
												    .dispatcher
												, ShaderDefinition.bitStore, location.animState, null, null, null, 0, true, DefinitionData.bodyLayout
												, (byte) 0);
										}
									}
								} else if (1461600433 * location.modelKind != 8 && location.modelKind * 1461600433 != 9) {
									if (location.animState != null && location.animState.hasSequence(-1565927667)) {
										model = location.getModel(UrlCodec.renderer, modelFlags, DefinitionCache.definitionLoader
											, LocDefinition.entryCache, NpcConfig.definitions, ClientConfig.store, ConditionTable.dispatcher
											, ShaderDefinition.bitStore, location.animState, ClientUtils.localPlayer.modelBuilder, -1191596625);

										if (model == null && LocationDefinition.reportMissing) {
											RequestQueue.markVisible(location, 1465104083);
										}
									} else {
										model = location.getModel(UrlCodec.renderer, modelFlags, DefinitionCache.definitionLoader
											, LocDefinition.entryCache, NpcConfig.definitions, ClientConfig.store, ConditionTable.dispatcher
											, ShaderDefinition.bitStore, null, ClientUtils.localPlayer.modelBuilder, -1565975086);

										if (model == null && LocationDefinition.reportMissing) {
											RequestQueue.markVisible(location, 1465104083);
										}
									}
								} else {
									// Kinds 8 and 9 build from a model group; kind 9 passes true
									// to the group build.
									ModelGroup group = AppFlags.lookupGroup(475904177 * location.modelIdent, false
										, 1397083578);

									if (group != null) {
										model = group.buildModel(UrlCodec.renderer, modelFlags, location.animState, -1209829001
										    * location.modelSubIdent, 9 == location.modelKind * 1461600433
										, location.useLocalActor ? ClientUtils.localPlayer.modelBuilder : null, 1580243717);
									}
								}

								// A null model draws nothing, and the matrix and depth steps below
								// are skipped.
								if (model != null) {
									if (-1015118099 * location.transformFlags != 0) {
										model.PA(
											(byte) (1363684709 * location.transformX), (byte) (1652700481 * location.transformY)
										    , (byte) (424438383 * location.transformZ), -1015118099 * location.transformFlags);
									}

									int widthRatio;

									// Ratios are in 1/512 units: a width of 100 over a sourceW of
									// 200 gives 51200 / 200 = 256, half scale, and 512 is used
									// when sourceW is not positive.
									if (74118065 * location.sourceW > 0) {
										widthRatio = (-712446247 * location.width << 9) / (location.sourceW * 74118065);
									} else {
										widthRatio = 512;
									}

									int heightRatio;

									if (-935446135 * location.sourceH > 0) {
										heightRatio = (-1603618007 * location.height << 9) / (-935446135 * location.sourceH);
									} else {
										heightRatio = 512;
									}

									int centerX = -712446247 * location.width / 2 + x;
									int centerY = location.height * -1603618007 / 2 + y;

									// Only when the angle is not fixed is the centre panned here,
									// scaled by the ratios; fixed-angle models apply the pan in
									// the model matrix instead.
									if (!location.fixedAngle) {
										centerX += -154335811 * location.panX * widthRatio >> 9;
										centerY += 1580259071 * location.panY * heightRatio >> 9;
									}

									// The camera matrix is reset to identity before each model, so
									// no transform carries over from a previous entry.
									client.cameraMatrix.setIdentity();
									UrlCodec.renderer.setTransform(client.cameraMatrix);
									Matrix4 rendererTransform = UrlCodec.renderer.getProjection();
									int frameX = client.transformBuffer.readFrameX(267749461);
									int frameY = client.transformBuffer.readFrameY(252837116);

									frameY += 687703943 * location.scale;

									// With useScaleTransform the projection also takes the scale,
									// multiplied by four when the angle is not fixed; otherwise
									// the simpler projection is used.
									if (location.useScaleTransform) {
										if (location.fixedAngle) {
											rendererTransform.setTransform(centerX
											    , centerY, widthRatio, heightRatio, frameX, frameY
											    , 1267864297 * CanvasSize.canvasWidth, 683385569 * ScreenSize.canvasHeight
											    , location.scale * 687703943);
										} else {
											rendererTransform.setTransform(centerX
											    , centerY, widthRatio, heightRatio, frameX, frameY
											    , CanvasSize.canvasWidth * 1267864297
											    , ScreenSize.canvasHeight * 683385569, 687703943 * location.scale << 2);
										}
									} else {
										rendererTransform.setTransformSimple(
											centerX, centerY, widthRatio, heightRatio, frameX, frameY
											    , CanvasSize.canvasWidth * 1267864297, 683385569
											    * ScreenSize.canvasHeight);
									}

									UrlCodec.renderer.setProjectionMatrix(rendererTransform);
									UrlCodec.renderer.ba(2, 0);

									// Depth is switched off only for this model and switched back
									// on after drawing.
									if (location.disableDepth) {
										UrlCodec.renderer.RA(false);
									}

									// Fixed-angle models rotate about x, then y, then z using the
									// raw angle indices, then translate by pan and depth.
									if (location.fixedAngle) {
										client.modelMatrix.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(-
										    942590343 * location.yaw));
										client.modelMatrix.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(-
										    366476843 * location.pitch));
										client.modelMatrix.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(location
											    .rollAngle
										    * 1764419109));
										client.modelMatrix.translate(location.panX * -154335811
										    , location.panY * 1580259071, 1149030761 * location.depth);
									} else {
										// Otherwise the yaw-dependent offsets come from the sine
										// and cosine tables at index yaw << 3, scaled by scale <<
										// 2 and shifted down 14 bits.
										int moveX = (location.scale * 687703943 << 2)
										    * AngleTables.sinTable[location.yaw * -942590343 << 3] >> 14;
										int moveZ = AngleTables.cosTable[location.yaw * -942590343 << 3]
										    * (687703943 * location.scale << 2) >> 14;

										client.modelMatrix.rotate(
											0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(-(location.rollAngle * 1764419109) << 3));
										client.modelMatrix.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(-
										    366476843 * location.pitch << 3));
										client.modelMatrix.translate(2067925947 * location.shadowX << 2
										    , yOffset + ((location.shadowY * -252261907 << 2) + moveX)
										    , (location.shadowY * -252261907 << 2) + moveZ);
										client.modelMatrix.rotate(
											1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(location.yaw * -942590343 << 3));
									}

									location.applyModelLighting(UrlCodec.renderer, model, client.modelMatrix
										, 1032954575 * client.gameCycle, 21522995);

									// With clipToBounds on, drawing is limited to the entry's
									// rectangle and the parent clip is restored right after the
									// draw.
									if (client.clipToBounds) {
										UrlCodec.renderer.o(
											x, y, x + location.width * -712446247, y + location.height * -1603618007);
									}

									model.draw(client.modelMatrix, null, 1);

									if (!location.useScaleTransform && location.clipShape != null) {
										UrlCodec.renderer.setClipShape(location.clipShape.getShape());
									}

									if (client.clipToBounds) {
										UrlCodec.renderer.r(clipLeft, clipTop, clipRight, clipBottom);
									}

									if (location.disableDepth) {
										UrlCodec.renderer.RA(true);
									}
								}
							} else if (-1395336369 * location.type == 9) {
								int lineStartX;
								int lineStartY;
								int lineEndX;
								int lineEndY;

								// A flipped line runs from the bottom-left corner to the top-right
								// corner.
								if (location.flipped) {
									lineStartX = x;
									lineStartY = y + -1603618007 * location.height;
									lineEndX = location.width * -712446247 + x;
									lineEndY = y;
								} else {
									lineStartX = x;
									lineStartY = y;
									lineEndX = -712446247 * location.width + x;
									lineEndY = -1603618007 * location.height + y;
								}

								// A fillMode of 1 draws a plain line, and any other value is
								// passed to the stroked quad as its width or mode.
								if (1 == location.fillMode * -665236099) {
									UrlCodec.renderer.drawLine(
										lineStartX, lineStartY, lineEndX, lineEndY, 1420590493 * location.ambient, 0);
								} else {
									UrlCodec.renderer.fillQuadStroked(lineStartX, lineStartY, lineEndX, lineEndY
									    , 1420590493 * location.ambient, -665236099 * location.fillMode, 0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces the top int on the script stack with the step size for that value; the pointer ends
	 * where it started.
	 */
	static final void pushStepSize(ScriptStack stack, int ignored) {
		// The pointer is decremented and the popped value read at the new position, which requires
		// at least one value on the stack.
		int sampleCount = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// The pointer is restored and the result written one below it, into the slot the input
		// came from.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.flaggedValue.getStepSize(sampleCount, (byte) -100);
	}
}

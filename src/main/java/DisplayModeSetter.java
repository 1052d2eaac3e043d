/**
 * Loads and draws an on-screen tooltip box, keeping the placement and asset state that drawing
 * needs in static fields here and in other holder classes, plus a few static helpers for
 * preferences, caches and widget placement. The setters store placement, minimum size, colour and
 * asset ids, drop the cached sprites and try a first load. drawTooltip draws one of two boxes. If
 * custom mode is off it draws a plain box with the caller's renderers. If custom mode is on it
 * waits until an ensureAssetsLoaded call reports every asset ready, then builds the box from
 * background, corner and edge sprites and the configured font, so it can be retried each frame
 * while archives are still fetching files.
 */
public class DisplayModeSetter {
	/**
	 * Sprite-archive id of the single corner sprite, stored multiplied by a constant; every reader
	 * multiplies it by -178685161 before passing it to the archive, so writes and reads must keep
	 * their constants paired.
	 */
	static int leftSpriteId;
	/** The tooltip placement as the other build's initGlobals passes it. */
	static ChatManager chatManager;
	/**
	 * Vertical shift added after the vertical alignment offset; read back multiplied by 394241709.
	 */
	static int offsetY;
	/**
	 * Lower bound on the custom box width, applied after padding is added; read back multiplied by
	 * 327963297.
	 */
	static int minWidth;
	/**
	 * Cached edge sprite; its width also serves as the border thickness used for padding and for
	 * placing the right-hand and bottom corners.
	 */
	static AbstractBuffer edgeSprite;
	static HorizontalAlignment horizontalAlignment;
	/**
	 * Font for the custom tooltip, measured for sizing and used to build the text renderer; the
	 * setters never reset it, so a new font id takes effect only while this is still null.
	 */
	static RenderContext tooltipFont;
	static int textColour;
	static TooltipElement[] tooltipElements;

	// Returns true once every tooltip sprite and the tooltip font are loaded.
	static boolean ensureAssetsLoaded() {
		// Every asset is tried even after one fails, so a single call starts as many loads as the
		// archives allow; a null cache that is not yet ready clears the flag, while an already
		// loaded asset is skipped.
		boolean ready = true;
		if(CornerSpriteCache.cornerSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(leftSpriteId * -178685161, (byte) 73)) {
				CornerSpriteCache.cornerSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), leftSpriteId * -178685161);
			} else {
				ready = false;
			}
		}
		if(edgeSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(EdgeSpriteConfig.edgeSpriteId * 2134434983, (byte) 70)) {
				edgeSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), 2134434983 * EdgeSpriteConfig.edgeSpriteId);
			} else {
				ready = false;
			}
		}
		if(BackgroundSpriteCache.backgroundSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(CounterState.sharedCounter * -806998639, (byte) 59)) {
				BackgroundSpriteCache.backgroundSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), -806998639 * CounterState.sharedCounter);
			} else {
				ready = false;
			}
		}
		if(tooltipFont == null) {
			if(BufferedSettings.archiveCache.isFileReadyAt(FontConfig.fontId * 2057415981, (byte) 6)) {
				tooltipFont = FontLoader.loadFont(BufferedSettings.archiveCache, FontConfig.fontId * 2057415981, 966284889);
			} else {
				ready = false;
			}
		}
		// Glyph sprites come from the sprite archive under the same id as the font, which comes
		// from the other archive; both must be present before custom drawing.
		if(GlyphCache.glyphSprites == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(2057415981 * FontConfig.fontId, (byte) 67)) {
				GlyphCache.glyphSprites = ((GlyphSprite[]) SpriteLoader.loadSprites((StringEncoder.spriteArchive), 2057415981 * FontConfig.fontId));
			} else {
				ready = false;
			}
		}
		return ready;
	}

	public static void setTooltipParameters(HorizontalAlignment chatManager, HorizontalAlignment alignment, int unusedB, int offsetY_, int minWidth_, int minHeight, int leftSpriteId_, int assetId, int sharedValue, int textColour_,
			int fontAssetId) {
		// The first alignment parameter becomes the horizontal alignment and the second the
		// vertical one.
		horizontalAlignment = chatManager;
		AlignmentConfig.verticalAlignment = alignment;
		TooltipOffset.unusedB = -1488025003 * unusedB;
		offsetY = offsetY_ * -1311593179;
		minWidth = minWidth_ * 2136478049;
		TooltipSize.minHeight = minHeight * -1618097271;
		leftSpriteId = leftSpriteId_ * -1765446489;
		EdgeSpriteConfig.edgeSpriteId = assetId * 642679575;
		CounterState.sharedCounter = sharedValue * -634244239;
		// Only the three box sprites are dropped here; the font and glyph caches are left as they
		// are.
		CornerSpriteCache.cornerSprite = null;
		edgeSprite = null;
		BackgroundSpriteCache.backgroundSprite = null;
		textColour = 1883956617 * textColour_;
		FontConfig.fontId = fontAssetId * -567661915;
		// The load result is ignored; drawTooltip calls ensureAssetsLoaded again and draws nothing
		// in custom mode until it returns true.
		ensureAssetsLoaded();
		TooltipState.customTooltip = true;
	}

	public static void drawTooltip(String text, boolean swap, Renderer renderer, TextRenderer textRenderer, RenderContext renderContext) {
		// Short-circuit order matters: when custom mode is off no loading is attempted and the
		// plain branch runs; when it is on but loading is incomplete, nothing is drawn and the
		// buffer is not swapped.
		boolean needsRedraw = !TooltipState.customTooltip || ensureAssetsLoaded();
		if(needsRedraw) {
			if(TooltipState.customTooltip && needsRedraw) {
				renderContext = tooltipFont;
				textRenderer = renderer.createFont(renderContext, GlyphCache.glyphSprites, true);
				// Width and height are measured against a wrap width of 250, the height using the
				// font's scaled line height.
				int width = renderContext.getTextWidth(text, 250, null, (byte) -71);
				int height = renderContext.getTextHeight(text, 250, (renderContext).lineHeight * 1232338301, null, (byte) 26);
				int borderSize = edgeSprite.getWidth();
				// Padding is the border thickness plus 4 on each side. For example, an edge sprite
				// 8 wide and text measuring 100 by 30 give padding 12 and a box of 124 by 54
				// before the minimum clamps.
				int padding = borderSize + 4;
				width += padding * 2;
				height += padding * 2;
				if(width < minWidth * 327963297) {
					width = minWidth * 327963297;
				}
				if(height < TooltipSize.minHeight * 704387769) {
					height = TooltipSize.minHeight * 704387769;
				}
				// x is where the horizontal alignment places a box of this width inside the
				// minimum frame width, plus the stored horizontal shift; y is derived the same way
				// from the frame height.
				int x = horizontalAlignment.computeOffset(width, 672526437 * client.minFrameWidth, -291010778) + -1694883075 * TooltipOffset.unusedB;
				int y = AlignmentConfig.verticalAlignment.computeOffsetWithFlag(height, 	(client.minFrameHeight) *-506358913, (byte) 116) + 394241709 * offsetY;
				// The background fills the area inside the corners, inset by the corner sprite's
				// width horizontally and by its count value vertically on each side.
				renderer.createSprite(BackgroundSpriteCache.backgroundSprite, false).drawTexturedRect(x + CornerSpriteCache.cornerSprite.getWidth(), y + CornerSpriteCache.cornerSprite.getCount(), width - (CornerSpriteCache.cornerSprite.getWidth() * 2), height - (CornerSpriteCache.cornerSprite.getCount() * 2), 1, 0, 0);
				// The one corner sprite is flipped between draws so it fits all four corners.
				renderer.createSprite(CornerSpriteCache.cornerSprite, true).drawLineFast(x, y);
				(CornerSpriteCache.cornerSprite).invalidateCache();
				renderer.createSprite(CornerSpriteCache.cornerSprite, true).drawLineFast(x + width - borderSize, y);
				(CornerSpriteCache.cornerSprite).clearBuffer();
				renderer.createSprite(CornerSpriteCache.cornerSprite, true).drawLineFast(x + width - borderSize, y + height - borderSize);
				(CornerSpriteCache.cornerSprite).invalidateCache();
				renderer.createSprite(CornerSpriteCache.cornerSprite, true).drawLineFast(x, y + height - borderSize);
				(CornerSpriteCache.cornerSprite).clearBuffer();
				// Edges are drawn left, top, right, bottom, with compact called on the edge sprite
				// after each draw and before the next.
				renderer.createSprite(edgeSprite, true).drawRectOutline(x, y + CornerSpriteCache.cornerSprite.getCount(), borderSize, height - (CornerSpriteCache.cornerSprite.getCount() * 2));
				(edgeSprite).compact();
				renderer.createSprite(edgeSprite, true).drawRectOutline(x + CornerSpriteCache.cornerSprite.getWidth(), y, width - (CornerSpriteCache.cornerSprite.getWidth() * 2), borderSize);
				(edgeSprite).compact();
				renderer.createSprite(edgeSprite, true).drawRectOutline(width + x - borderSize, y + CornerSpriteCache.cornerSprite.getCount(), borderSize, height - (CornerSpriteCache.cornerSprite.getCount() * 2));
				(edgeSprite).compact();
				renderer.createSprite(edgeSprite, true).drawRectOutline(x + CornerSpriteCache.cornerSprite.getWidth(), height + y - borderSize, width - (CornerSpriteCache.cornerSprite.getWidth() * 2), borderSize);
				(edgeSprite).compact();
				// Text is wrapped inside the padding; ORing -16777216 sets the colour's top eight
				// bits whatever the stored colour holds.
				textRenderer.drawText(text, x + padding, y + padding, width - 2 * padding, height - padding * 2, textColour * 1459036345 |  -16777216, -1, 1, 1, 0, null, null, null, 0, 0, (byte) 1);
				// Marks the whole box, borders included, as needing repaint.
				DirtyRegions.markDirty(x, y, width, height, -1654791351);
			} else {
				// Plain path: it uses the caller's font, and each wrapped line counts as 13 pixels
				// tall.
				int width = renderContext.getTextWidth(text, 250, null, (byte) -47);
				int height = renderContext.getLineCount(text, 250, null,	 403731695) * 13;
				int pad = 4;
				// Text starts at (10, 10) and the box extends 4 pixels around it. For example,
				// text 80 wide on two lines gives height 26 and a box of 88 by 34 at (6, 6).
				int x = pad + 6;
				int y = 6 + pad;
				// The box is filled with -16777216 first, then outlined with -1, then the text is
				// drawn over both in -1.
				renderer.B(x - pad, y - pad, pad + (pad + width), pad	+ (height + pad), -16777216, 0);
				renderer.drawRectangle(x - pad, y - pad, pad + width + pad, pad + height + pad, -1, 0);
				textRenderer.drawText(text, x, y, width, height, -1, -1, 1, 1, 0, null, null, null, 0, 0, (byte) 1);
				DirtyRegions.markDirty(x - pad, y - pad, pad + width + pad, pad + (height + pad), -1402624050);
			}
			if(swap) {
				try {
					// A failed swap is swallowed, so the tooltip draw never throws from here.
					renderer.swapBuffers(1717717596);
				} catch(ToolkitException ignored) {
				}
			}
		}
	}

	/**
	 * Same lazy loading as ensureAssetsLoaded; only the byte arguments to isFileReadyAt and the
	 * last loadFont argument differ.
	 */
	static boolean ensureAssetsLoadedB() {
		boolean ready = true;
		if(CornerSpriteCache.cornerSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(leftSpriteId * -178685161, (byte) 12)) {
				CornerSpriteCache.cornerSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), leftSpriteId * -178685161);
			} else {
				ready = false;
			}
		}
		if(edgeSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(EdgeSpriteConfig.edgeSpriteId * 2134434983, (byte) 12)) {
				edgeSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), 2134434983 * EdgeSpriteConfig.edgeSpriteId);
			} else {
				ready = false;
			}
		}
		if(BackgroundSpriteCache.backgroundSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(CounterState.sharedCounter * -806998639, (byte) 43)) {
				BackgroundSpriteCache.backgroundSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), -806998639 * CounterState.sharedCounter);
			} else {
				ready = false;
			}
		}
		if(tooltipFont == null) {
			if(BufferedSettings.archiveCache.isFileReadyAt(FontConfig.fontId * 2057415981, (byte) 82)) {
				tooltipFont = FontLoader.loadFont(BufferedSettings.archiveCache, FontConfig.fontId * 2057415981, 1928808765);
			} else {
				ready = false;
			}
		}
		if(GlyphCache.glyphSprites == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(2057415981 * FontConfig.fontId, (byte) 53)) {
				GlyphCache.glyphSprites = ((GlyphSprite[]) SpriteLoader.loadSprites((StringEncoder.spriteArchive), 2057415981 * FontConfig.fontId));
			} else {
				ready = false;
			}
		}
		return ready;
	}

	/**
	 * Same as setTooltipParameters, including calling ensureAssetsLoaded, not the B variant, for
	 * the first load.
	 */
	public static void setTooltipParametersB(HorizontalAlignment chatManager, HorizontalAlignment alignment, int unusedB, int offsetY_, int minWidth_, int minHeight, int leftSpriteId_, int assetId, int sharedValue, int textColour_,
			int fontAssetId) {
		horizontalAlignment = chatManager;
		AlignmentConfig.verticalAlignment = alignment;
		TooltipOffset.unusedB = -1488025003 * unusedB;
		offsetY = offsetY_ * -1311593179;
		minWidth = minWidth_ * 2136478049;
		TooltipSize.minHeight = minHeight * -1618097271;
		leftSpriteId = leftSpriteId_ * -1765446489;
		EdgeSpriteConfig.edgeSpriteId = assetId * 642679575;
		CounterState.sharedCounter = sharedValue * -634244239;
		CornerSpriteCache.cornerSprite = null;
		edgeSprite = null;
		BackgroundSpriteCache.backgroundSprite = null;
		textColour = 1883956617 * textColour_;
		FontConfig.fontId = fontAssetId * -567661915;
		ensureAssetsLoaded();
		TooltipState.customTooltip = true;
	}

	/**
	 * Same lazy loading as ensureAssetsLoaded, with different trailing arguments to the archive
	 * and font calls.
	 */
	static boolean ensureAssetsLoadedC() {
		boolean ready = true;
		if(CornerSpriteCache.cornerSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(leftSpriteId * -178685161, (byte) 5)) {
				CornerSpriteCache.cornerSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), leftSpriteId * -178685161);
			} else {
				ready = false;
			}
		}
		if(edgeSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(EdgeSpriteConfig.edgeSpriteId * 2134434983, (byte) 99)) {
				edgeSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), 2134434983 * EdgeSpriteConfig.edgeSpriteId);
			} else {
				ready = false;
			}
		}
		if(BackgroundSpriteCache.backgroundSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(CounterState.sharedCounter * -806998639, (byte) 47)) {
				BackgroundSpriteCache.backgroundSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), -806998639 * CounterState.sharedCounter);
			} else {
				ready = false;
			}
		}
		if(tooltipFont == null) {
			if(BufferedSettings.archiveCache.isFileReadyAt(FontConfig.fontId * 2057415981, (byte) 15)) {
				tooltipFont = FontLoader.loadFont(BufferedSettings.archiveCache, FontConfig.fontId * 2057415981, 1932483472);
			} else {
				ready = false;
			}
		}
		if(GlyphCache.glyphSprites == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(2057415981 * FontConfig.fontId, (byte) 24)) {
				GlyphCache.glyphSprites = ((GlyphSprite[]) SpriteLoader.loadSprites((StringEncoder.spriteArchive), 2057415981 * FontConfig.fontId));
			} else {
				ready = false;
			}
		}
		return ready;
	}

	/**
	 * Same lazy loading as ensureAssetsLoaded, with different trailing arguments to the archive
	 * and font calls.
	 */
	static boolean ensureAssetsLoadedD() {
		boolean ready = true;
		if(CornerSpriteCache.cornerSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(leftSpriteId * -178685161, (byte) 123)) {
				CornerSpriteCache.cornerSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), leftSpriteId * -178685161);
			} else {
				ready = false;
			}
		}
		if(edgeSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(EdgeSpriteConfig.edgeSpriteId * 2134434983, (byte) 57)) {
				edgeSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), 2134434983 * EdgeSpriteConfig.edgeSpriteId);
			} else {
				ready = false;
			}
		}
		if(BackgroundSpriteCache.backgroundSprite == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(CounterState.sharedCounter * -806998639, (byte) 76)) {
				BackgroundSpriteCache.backgroundSprite = SpriteLoader.loadSprite((StringEncoder.spriteArchive), -806998639 * CounterState.sharedCounter);
			} else {
				ready = false;
			}
		}
		if(tooltipFont == null) {
			if(BufferedSettings.archiveCache.isFileReadyAt(FontConfig.fontId * 2057415981, (byte) 72)) {
				tooltipFont = FontLoader.loadFont(BufferedSettings.archiveCache, FontConfig.fontId * 2057415981, -579304304);
			} else {
				ready = false;
			}
		}
		if(GlyphCache.glyphSprites == null) {
			if(StringEncoder.spriteArchive.isFileReadyAt(2057415981 * FontConfig.fontId, (byte) 69)) {
				GlyphCache.glyphSprites = ((GlyphSprite[]) SpriteLoader.loadSprites((StringEncoder.spriteArchive), 2057415981 * FontConfig.fontId));
			} else {
				ready = false;
			}
		}
		return ready;
	}

	/**
	 * Every member is static; the constructor throws so that no instance can be created.
	 */
	DisplayModeSetter() throws Throwable {
		throw new Error();
	}

	/**
	 * The argument is not read; the whole effect comes from CacheRegistry.clearAll.
	 */
	public static void clearCaches(int unused) {
		CacheRegistry.clearAll();
	}

	/**
	 * Writes fixed values into preference entries. levelState and secondaryModeState get 1,
	 * valueByteState gets the default input config's scaled id, and most of the rest get 0.
	 * Neither parameter is read.
	 */
	public static void resetInterfaceState(boolean flag, byte unused) {
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 1, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, InputConfig.DEFAULT.id * -1799674679, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 0, 435905365);
		// The display mode is updated after the first group of values is written and before
		// modeValueState and levelIndexState are set to 2 and 1.
		DualNode.updateDisplayMode((byte)54);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 2, 435905365);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 1, 435905365);
		BufferPool.updateSettingsFlags(-408556363);
		// After the settings flags are refreshed, the world environment is reset and the client is
		// told preferences changed.
		client.world.getEnvironment((byte) -45).markReset(638097449);
		client.preferencesChanged = true;
	}

	public static void positionComponent(WidgetEntries widgetEntries, LocationDefinition location, int unused) {
		// If a linked entry resolves, its scaled width and height become the x and y passed on;
		// otherwise the layout origin is used. The third parameter is not read.
		LocationDefinition resolved = DefinitionLoader5.resolveLinkedEntry(widgetEntries, location, -946956322);
		int x;
		int y;
		if(resolved == null) {
			x = 1267864297 * LayoutDefaults.originX;
			y = LayoutOrigin.originY * 683385569;
		} else {
			x = (resolved).width * -712446247;
			y = -1603618007 * (resolved).height;
		}
		// The position is recorded first, then the widget is laid out at the same coordinates.
		BufferPool.updateWidgetPosition(location, x, y, false, (byte)24);
		WidgetLayout.layoutWidget(location, x, y, -1786325108);
	}
}

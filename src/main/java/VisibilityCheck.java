/**
 * The world map's element pass (ChatHistory.updateVisibleEntities): draws an element that falls
 * in the view and tells the caller to pin one that does not to the view edge (MarkerRenderer).
 */
public class VisibilityCheck {
	/**
	 * Computes the screen box covering an element's area, model and label. If that box meets the
	 * clip rectangle, it draws them and records hit boxes for hovering. Returns false when drawn
	 * and true when culled. tx and ty shift only the label.
	 */
	static boolean check(Renderer renderer, ScrollState loc, NpcDefinition def, int tx, int ty, int dummy) {
		// Bounds start inverted so that only parts actually present widen them. With no area, no
		// model and no font, x1 stays at MIN_VALUE and the element is culled.
		int x0 = Integer.MAX_VALUE;
		int x1 = Integer.MIN_VALUE;
		int y0 = Integer.MAX_VALUE;
		int y1 = Integer.MIN_VALUE;
		// Only a non-null boundsPairs selects this box, but the box comes from minX, maxX, minY
		// and maxY added to the element's map point, not from the outline points drawArea fills.
		if (def.boundsPairs != null) {
			// Map-to-clip transform: clipMinX + (worldX - worldMinX) * clipWidth / worldWidth.
			// Example: clip 0 to 400, world 3200 to 3328, x 3264 gives 200.
			x0 = (WorldMap.clipMaxX - WorldMap.clipMinX) * (-568181945 * def.minX + loc.scrollY * 351628545 - WorldMap.worldMinX)
					/ (WorldMap.worldMaxX - WorldMap.worldMinX) + WorldMap.clipMinX;
			x1 = (351628545 * loc.scrollY + def.maxX * 1287312909 - WorldMap.worldMinX) * (WorldMap.clipMaxX - WorldMap.clipMinX)
					/ (WorldMap.worldMaxX - WorldMap.worldMinX) + WorldMap.clipMinX;
			// Y is measured down from clipMaxY, so the definition's minY gives the lower screen
			// edge y1 and maxY the upper edge y0.
			y1 = WorldMap.clipMaxY - (-624425101 * loc.viewHeight + 1413347837 * def.minY - WorldMap.worldMinY)
					* (WorldMap.clipMaxY - WorldMap.clipMinY) / (WorldMap.worldMaxY - WorldMap.worldMinY);
			y0 = WorldMap.clipMaxY - (WorldMap.clipMaxY - WorldMap.clipMinY)
					* (-624425101 * loc.viewHeight + 1563132663 * def.maxY - WorldMap.worldMinY)
					/ (WorldMap.worldMaxY - WorldMap.worldMinY);
		}
		// model stays null when the definition has none or loading fails; later steps read that to
		// place the label and to skip the rings and the model draw.
		AbstractCanvas model = null;
		// These model edges feed the hover record as well as the culling box.
		int mx0 = 0;
		int mx1 = 0;
		int my0 = 0;
		int my1 = 0;
		if (-1 != def.modelId * -96070693) {
			// The alternate model is used while the element is hovered, provided the type has one.
			if (loc.hovered && -1 != def.headModelId * -78831979) {
				model = def.loadModelVariant(renderer, true, 1975238073);
			} else {
				model = def.loadModelVariant(renderer, false, 1975238073);
			}
			// A failed load leaves the bounds as the area gave them, so the area or label alone
			// can still bring the element into view.
			if (model != null) {
				// (w + 1) >> 1 rounds half the width up, so an odd width is fully covered: width 7
				// gives 4 on each side.
				mx0 = 77278751 * loc.viewWidth - (model.getWidth() + 1 >> 1);
				if (mx0 < x0) {
					x0 = mx0;
				}
				mx1 = loc.viewWidth * 77278751 + (model.getWidth() + 1 >> 1);
				if (mx1 > x1) {
					x1 = mx1;
				}
				// scrollX holds the element's screen y, stored by WorldMap.getVisibleEntities as
				// viewWidth holds its x, so that pass must run before this one.
				my0 = 305010605 * loc.scrollX - (model.getHeight() + 1 >> 1);
				if (my0 < y0) {
					y0 = my0;
				}
				my1 = loc.scrollX * 305010605 + (model.getHeight() + 1 >> 1);
				if (my1 > y1) {
					y1 = my1;
				}
			}
		}
		// font stays null with no name or when sizeIndex finds no font; the label is then neither
		// measured nor drawn.
		ClientContext font = null;
		int lines = 0;
		int labelX = 0;
		int labelY = 0;
		int textW = 0;
		int textXa = 0;
		int textXb = 0;
		int textY = 0;
		int textYa = 0;
		if (def.name != null) {
			font = FontLookup.fontForSize(-374762733 * def.sizeIndex, -1552119695);
			if (font != null) {
				// The returned count is the number of lines written into MenuText.lines.
				lines = TextSplitter.splitter.split(def.name, null, MenuText.lines, null, -1933297898);
				// The label offset is in map units and is scaled into pixels with the same ratio
				// as the area. It is relative to the element's screen x.
				labelX = -1214997793 * def.animationId * (WorldMap.clipMaxX - WorldMap.clipMinX) / (WorldMap.worldMaxX - WorldMap.worldMinX)
						+ 77278751 * loc.viewWidth;
				// Map y grows upward, so the offset is subtracted to move the label up: offset 8
				// over a 128-unit world drawn 400 pixels high lifts it 25 pixels.
				labelY = loc.scrollX * 305010605
						- (WorldMap.clipMaxY - WorldMap.clipMinY) * (279987087 * def.animationAltId) / (WorldMap.worldMaxY - WorldMap.worldMinY);
				// With no model, the text block is centred on the point; with a model, it sits
				// above the model's top.
				if (model == null) {
					// Example: baseline 12 and 3 lines move the block 18 pixels up.
					labelY -= font.getBaseline() * lines / 2;
				} else {
					// Example: model height 20, line height 14 and 2 lines move it 10 + 28 = 38
					// up, so the last line ends at the model's top.
					labelY -= (model.getHeight() >> 1) + font.getLineHeight() * lines;
				}
				for (int i = 0; i < lines; i++) {
					String s = MenuText.lines[i];
					// Every line but the last carries four trailing characters that are neither
					// measured nor drawn. The drawing methods cut them the same way, so widths
					// match.
					if (i < lines - 1) {
						// Each line before the last must therefore hold at least four characters,
						// or substring throws.
						s = s.substring(0, s.length() - 4);
					}
					int w = font.getTextWidth(s);
					if (w > textW) {
						textW = w;
					}
				}
				// Example: labelX 200, textW 60 and tx 0 place the text from 170 to 230.
				textXa = tx + (labelX - textW / 2);
				if (textXa < x0) {
					x0 = textXa;
				}
				// The halving drops a pixel for odd widths: width 61 spans 30 on each side.
				textXb = tx + (labelX + textW / 2);
				if (textXb > x1) {
					x1 = textXb;
				}
				textY = labelY + ty;
				if (textY < y0) {
					y0 = textY;
				}
				// Bottom edge: 3 lines at line height 14 end 42 pixels below textY.
				textYa = labelY + lines * font.getLineHeight() + ty;
				if (textYa > y1) {
					y1 = textYa;
				}
			}
		}
		// Overlap test, inclusive on both edges.
		if (x1 >= WorldMap.clipMinX && x0 <= WorldMap.clipMaxX && y1 >= WorldMap.clipMinY && y0 <= WorldMap.clipMaxY) {
			// The area goes first so that the model and label draw over it.
			WorldMap.drawArea(renderer, loc, def);
			if (model != null) {
				// Rings appear while a pulse runs and the element matches the highlighted id, or
				// matches the target type when one is set.
				if (WorldMap.pulseCount * -1762220545 > 0 && (-1 != 904186667 * WorldMap.highlightedId
						&& 1446494363 * loc.scrollLimit == WorldMap.highlightedId * 904186667
						|| -1899549313 * WorldMap.targetTypeId != -1 && def.modelScaleZ * 251966041 == WorldMap.targetTypeId * -1899549313)) {
					int alpha2;
					// The two-piece alpha of the overview marks, at a different scale.
					if (DisplayConfig.pulseTimer * 957963267 > 50) {
						// alpha2 is twice the timer at 50 and below, and 200 less twice the timer
						// above it: timer 30 gives 60, timer 80 gives 40.
						alpha2 = 200 - 1915926534 * DisplayConfig.pulseTimer;
					} else {
						alpha2 = DisplayConfig.pulseTimer * 1915926534;
					}
					// Alpha 60 over yellow gives 0x3cffff00.
					int col2 = alpha2 << 24 | 0xffff00;
					// Five outlines around the element, at half the model's extent plus 7, 5, 3, 1
					// and 0.
					renderer.drawCircle(loc.viewWidth * 77278751, 305010605 * loc.scrollX,
							model.getClipMaxX() / 2 + 7, col2, -176483146);
					renderer.drawCircle(77278751 * loc.viewWidth, loc.scrollX * 305010605,
							model.getClipMaxX() / 2 + 5, col2, -1760279885);
					renderer.drawCircle(77278751 * loc.viewWidth, 305010605 * loc.scrollX,
							model.getClipMaxX() / 2 + 3, col2, -1480963231);
					renderer.drawCircle(77278751 * loc.viewWidth, 305010605 * loc.scrollX,
							model.getClipMaxX() / 2 + 1, col2, -1678579588);
					renderer.drawCircle(77278751 * loc.viewWidth, loc.scrollX * 305010605,
							model.getClipMaxX() / 2, col2, -1426345402);
				}
				// The model is drawn from its top-left corner, half its size up and to the left of
				// the element point.
				model.drawLineFast(77278751 * loc.viewWidth - (model.getWidth() >> 1),
						305010605 * loc.scrollX - (model.getHeight() >> 1));
			}
			// font is tested again because a name does not guarantee a font.
			if (def.name != null && font != null) {
				// labelX and labelY are passed without tx and ty, though the culling box and hover
				// box B include them.
				ScriptOptionActor.drawMenuEntries(renderer, loc, def, lines, labelX, labelY, textW, font,
						2080990735);
			}
			// Only elements with a model or a label can be hovered. Box A covers the model and
			// stays 0 when there is none; box B covers the text and stays 0 when there is no
			// label.
			if (-1 != -96070693 * def.modelId || def.name != null) {
				AreaBounds ml = new AreaBounds(loc);
				ml.minXA = 465968995 * mx0;
				ml.maxXA = 1228549275 * mx1;
				ml.minYA = 1119277883 * my0;
				ml.maxYA = my1 * 1185648577;
				ml.minXB = textXa * 217638819;
				ml.maxXB = textXb * -301626787;
				ml.minYB = -1661013877 * textY;
				ml.maxYB = -1598171411 * textYa;
				// Culled elements add no record, so tick can neither hover nor click them.
				MarkerList.visibleMarkers.add(ml, (byte) 79);
			}
			// false means the element was drawn.
			return false;
		}
		// No draw and no hover record happen on this path.
		return true;
	}
}

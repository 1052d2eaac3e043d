/**
 * Pins an off-view map element's icon to the view edge, rotated towards the element, and draws its
 * boxed label. It then queues the icon and label rectangles as one AreaBounds on
 * MarkerList.visibleMarkers. Everything runs in one static call that reads WorldMap's clip edges,
 * the shared font in EffectEntry.clientContext and the split lines in MenuText.lines. Splitting
 * and drawing must therefore use the same line buffer within the same call.
 */
public class MarkerRenderer {
	/**
	 * Draws an element that lies outside the view as its icon pinned to the view edge, turned
	 * towards the element, with its label on the inner side; the pinned icon and label become the
	 * element's hover boxes.
	 */
	static void render(Renderer renderer, ScrollState marker, NpcDefinition definition, int dummy) {
		// Draws only when the file model loads. Without it, nothing is recorded for hovering
		// either.
		AbstractCanvas model = definition.loadFileModel(renderer, (byte) 99);
		if (model != null) {
			// The icon size is the larger of the model's two extents.
			int iconSize = model.getClipMaxX();
			if (model.getClipX() > iconSize) {
				iconSize = model.getClipX();
			}
			int pad = 10;
			// screenX and screenY start at the element's own position, read from viewWidth and
			// scrollX through the factors they are stored with; the pinning below may move them.
			int screenX = marker.viewWidth * 77278751;
			int screenY = 305010605 * marker.scrollX;
			int lineCount = 0;
			int labelW = 0;
			int labelH = 0;
			ClientContext font = EffectEntry.clientContext;
			if (definition.name != null) {
				// split fills MenuText.lines and returns how many lines it wrote; the drawing loop
				// below reads the same shared buffer, so no other text may be split in between.
				lineCount = TextSplitter.splitter.split(definition.name, null, MenuText.lines, null, -1692020408);
				for (int i = 0; i < lineCount; i++) {
					String s = MenuText.lines[i];
					if (i < lineCount - 1) {
						// Every line but the last loses its last four characters, the same cut the
						// drawing loop makes, so the measured width matches the drawn text.
						s = s.substring(0, s.length() - 4);
					}
					int w = font.getTextWidth(s);
					if (w > labelW) {
						labelW = w;
					}
				}
				// Example: line height 12, two lines and baseline 10 give labelH 12 * 2 + 5 = 29.
				labelH = font.getLineHeight() * lineCount + font.getBaseline() / 2;
			}
			// When not pinned, the label is centred on the icon's centre column with its top at
			// the element's own y.
			int labelX = iconSize / 2 + 77278751 * marker.viewWidth;
			int labelY = marker.scrollX * 305010605;
			// An element within one icon of a side is pinned to that side. Its label moves to the
			// inner side of the icon, 10 pixels of gap plus 5 of box padding away. Example:
			// clipMinX 0, iconSize 20 and labelW 40 give labelX 10 + 10 + 20 + 5 = 45.
			if (screenX < WorldMap.clipMinX + iconSize) {
				screenX = WorldMap.clipMinX;
				labelX = iconSize / 2 + WorldMap.clipMinX + pad + labelW / 2 + 5;
			} else if (screenX > WorldMap.clipMaxX - iconSize) {
				screenX = WorldMap.clipMaxX - iconSize;
				labelX = WorldMap.clipMaxX - iconSize / 2 - pad - labelW / 2 - 5;
			}
			// The same pinning vertically: the label goes below an icon pinned at the top and
			// above one pinned at the bottom.
			if (screenY < WorldMap.clipMinY + iconSize) {
				screenY = WorldMap.clipMinY;
				labelY = iconSize / 2 + (WorldMap.clipMinY + pad);
			} else if (screenY > WorldMap.clipMaxY - iconSize) {
				screenY = WorldMap.clipMaxY - iconSize;
				labelY = WorldMap.clipMaxY - iconSize / 2 - pad - labelH;
			}
			// Angle from the element's true position to its pinned one, scaled so that pi becomes
			// 32767 and masked to 16 bits. Example: dx positive with dy 0 gives pi/2, about 16383.
			// Negative angles wrap, so -pi/2 becomes 49153.
			int rotAngle = (int) (Math.atan2(screenX - marker.viewWidth * 77278751,
					screenY - 305010605 * marker.scrollX) / 3.141592653589793 * 32767.0) & 0xffff;
			// Drawn around the icon centre, with 4096 passed as the scale argument.
			model.drawRotatedDefault(iconSize / 2.0F + screenX, screenY + iconSize / 2.0F, 4096, rotAngle);
			// -2 marks an absent text box when there is no label.
			int x0 = -2;
			int y0 = -2;
			int x1 = -2;
			int y1 = -2;
			if (definition.name != null) {
				// The box pads the text by 5 pixels on each side; example: labelX 45 and labelW 40
				// give x0 20 and x1 70.
				x0 = labelX - labelW / 2 - 5;
				y0 = labelY;
				x1 = x0 + labelW + 10;
				// The height is lineCount line heights plus 3, without the half baseline that
				// labelH adds.
				y1 = y0 + font.getLineHeight() * lineCount + 3;
				// A decoded value of zero skips the fill; the outline below is skipped the same
				// way.
				if (definition.renderPriority * -1905345365 != 0) {
					renderer.fillRect(x0, y0, x1 - x0, y1 - y0, definition.renderPriority * -1905345365, 16711935);
				}
				if (definition.minimapIconId * -1615768473 != 0) {
					renderer.drawRect(x0, y0, x1 - x0, y1 - y0, -1615768473 * definition.minimapIconId, 0);
				}
				for (int i = 0; i < lineCount; i++) {
					String s = MenuText.lines[i];
					if (i < lineCount - 1) {
						s = s.substring(0, s.length() - 4);
					}
					font.drawString(renderer, s, labelX, labelY, 504582779 * definition.modelScaleX, true);
					// Lines stack downward from labelY, one line height apart, each drawn at
					// labelX.
					labelY += font.getLineHeight();
				}
			}
			// A hover entry is queued when the definition's decoded modelId is not -1 or it has a
			// name; without a name the label box keeps its -2 coordinates.
			if (-1 != definition.modelId * -96070693 || definition.name != null) {
				AreaBounds bounds = new AreaBounds(marker);
				// The hit box reaches half the icon size each way from the pinned position.
				iconSize >>= 1;
				bounds.minXA = (screenX - iconSize) * 465968995;
				bounds.maxXA = 1228549275 * (iconSize + screenX);
				bounds.minYA = (screenY - iconSize) * 1119277883;
				bounds.maxYA = 1185648577 * (iconSize + screenY);
				bounds.minXB = 217638819 * x0;
				bounds.maxXB = x1 * -301626787;
				bounds.minYB = -1661013877 * y0;
				bounds.maxYB = -1598171411 * y1;
				MarkerList.visibleMarkers.add(bounds, (byte) -30);
			}
		}
	}
}

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;

/**
 * LoadingScreen that draws an image-based progress bar, framed by a tiled backdrop, into a shared
 * off-screen buffer and then copies the buffer to the canvas. Its layout, font, color and images
 * come from client.loadingScreenSpec. If setup or drawing fails, it falls back to
 * GameShell.drawLoadingBar.
 */
public class ProgressBarRenderer implements LoadingScreen {
	int offsetY;

	@Override
	public int getMinValue() {
		return 0;
	}

	@Override
	public int getStepCount() {
		return 0;
	}

	@Override
	public int getOrigin() {
		return 0;
	}

	@Override
	public int getAnchorX(int i) {
		return 0;
	}

	/**
	 * 100 matches the divisor used to turn the loading percent into a filled width.
	 */
	@Override
	public int getMaxValue() {
		return 100;
	}

	@Override
	public int getUpperBound(int i) {
		return 100;
	}

	@Override
	public void handleResize(int i) {
	}

	Image centerTileImage;
	boolean verticalCenter;
	Font font;
	FontMetrics fontMetrics;
	@Override
	public int getDefaultMax() {
		// Same ceiling as getMaxValue, so both use the same percent scale.
		return 100;
	}

	/**
	 * Draws the fallback bar from the same loading percent and message, using colors picked by
	 * client.colorIndex.
	 */
	void showErrorText() {
		GameShell.drawLoadingBar(IsaacCipher.loadingRenderer.getIndex((short) 15334),
				IsaacCipher.loadingRenderer.getLabel(110099315), client.loadingBarColors[client.colorIndex * -1675017237],
				client.loadingBorderColors[-1675017237 * client.colorIndex],
				client.loadingTextColors[-1675017237 * client.colorIndex]);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	/**
	 * dispose, reset and onPause all make the same LoadingScreenManager.release call.
	 */
	@Override
	public void dispose(int i) {
		LoadingScreenManager.release(1579083223);
	}

	int barWidth;

	@Override
	public boolean shouldRefresh(long l) {
		return true;
	}

	@Override
	public void reset() {
		LoadingScreenManager.release(1813642533);
	}

	int barHeight;
	boolean horizontalCenter;
	@Override
	public void flush() {
	}

	/**
	 * Offset that centers an item of height i on the canvas when verticalCenter is set. Without
	 * it, positions count from the top edge. With canvas height 503 and height 20 it returns 241.
	 * An item taller than the canvas gives a negative offset.
	 */
	final int verticalCenterOffset(int i) {
		if (this.verticalCenter) {
			return (ScreenSize.canvasHeight * 683385569 - i) / 2;
		} else {
			return 0;
		}
	}

	Image fillImage;
	@Override
	public void onPause() {
		LoadingScreenManager.release(1648376594);
	}
	Image rightEdgeImage;
	Image barBuffer;
	Color textColor;
	@Override
	public boolean isAvailable(long l) {
		return true;
	}
	Image startCapImage;
	Image trackImage;
	@Override
	public boolean canUpdate(long l) {
		return true;
	}

	/**
	 * Same formula as horizontalCenterOffset: half the spare canvas width when centering is on,
	 * else 0.
	 */
	final int horizontalCenterInset(int i) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Draws the fallback bar from the same loading percent and message, using colors picked by
	 * client.colorIndex. The error paths call this one.
	 */
	void showErrorMessage(byte b) {
		GameShell.drawLoadingBar(IsaacCipher.loadingRenderer.getIndex((short) -6242),
				IsaacCipher.loadingRenderer.getLabel(-1798191271), client.loadingBarColors[client.colorIndex * -1675017237],
				client.loadingBorderColors[-1675017237 * client.colorIndex],
				client.loadingTextColors[-1675017237 * client.colorIndex]);
	}

	@Override
	public boolean acceptsInput(long l) {
		return true;
	}

	static final void executeSceneOp1(ScriptStack stack, int i) {
		// Operands come from the secondary frame only when the stack is flagged as secondary.
		// Otherwise the primary frame is used.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries entries = frame.widgets;
		ScriptLocationOps.runSceneOp(location, entries, stack, (short) 23213);
	}

	@Override
	public boolean isActive(long l) {
		return true;
	}

	int textOffsetY;
	Image endCapImage;

	@Override
	public void render(boolean bln, byte i) {
		if (!this.hasError) {
			if (i == -1) {
				throw new IllegalStateException();
			}
			// Setup runs once, on the first call while font is still null. Any exception during it
			// sets hasError, and from then on every call draws the fallback bar instead.
			if (this.font == null) {
				// The layout comes from a comma-separated spec of 23 fields.
				try {
					String[] strings = GameShell.split(client.loadingScreenSpec, ',', 54986759);
					if (23 != strings.length) {
						if (i == -1) {
							throw new IllegalStateException();
						}
						this.hasError = true;
					}
					// Spec field order: 0 and 1 are the horizontal and vertical centering flags, 2
					// to 9 are the integer layout values, 10 is the font name, 11 the font size,
					// 12 the text color, 13 to 21 the nine image resources, and 22 the animation
					// speed. A spec with fewer fields throws when indexed below, and the catch
					// sets hasError.
					this.horizontalCenter = Boolean.parseBoolean(strings[0]);
					this.verticalCenter = Boolean.parseBoolean(strings[1]);
					this.offsetX = ConfigUtil.parseInt(strings[2], -1980574934) * 1074729719;
					this.offsetY = ConfigUtil.parseInt(strings[3], 1057250380) * -994754091;
					this.barTotalWidth = ConfigUtil.parseInt(strings[4], -495715534) * -441984001;
					this.barHeight = ConfigUtil.parseInt(strings[5], 1384055008) * -1472971287;
					this.barLeft = ConfigUtil.parseInt(strings[6], -1881417078) * 1043868599;
					this.barTop = ConfigUtil.parseInt(strings[7], 252690707) * -784591775;
					this.barWidth = ConfigUtil.parseInt(strings[8], 1994835494) * -1035705737;
					this.textOffsetY = ConfigUtil.parseInt(strings[9], -1222623950) * -887148281;
					String fontName = strings[10];
					int fontSize = ConfigUtil.parseInt(strings[11], -1110690410);
					// The first two characters of field 12 are dropped and the rest is parsed with
					// radix 16. Color(int) takes the low 24 bits as red, green and blue and
					// ignores the top byte.
					String colorHex = strings[12].substring(2);
					int colorRgb = NumberUtil.indexOf(colorHex, 16, (byte) 11);
					// The font is the marker that setup has run, yet it is set before the images
					// load. If a later step throws, font stays non-null and only hasError keeps
					// the half-filled fields from being drawn.
					this.font = new Font(fontName, 0, fontSize);
					this.fontMetrics = ClientCanvas.canvas.getFontMetrics(this.font);
					this.textColor = new Color(colorRgb);
					MediaTracker mediatracker = new MediaTracker(ClientCanvas.canvas);
					// Resources load in a fixed order: fill, empty, start cap, end cap, track,
					// track bottom, left edge, right edge, center tile. Each image gets its own
					// tracker id, from 0 to 8.
					this.fillImage = this.loadImage(strings[13], (byte) -21);
					mediatracker.addImage(this.fillImage, 0);
					this.emptyImage = this.loadImage(strings[14], (byte) -43);
					mediatracker.addImage(this.emptyImage, 1);
					this.startCapImage = this.loadImage(strings[15], (byte) -87);
					mediatracker.addImage(this.startCapImage, 2);
					this.endCapImage = this.loadImage(strings[16], (byte) -45);
					mediatracker.addImage(this.endCapImage, 3);
					this.trackImage = this.loadImage(strings[17], (byte) -27);
					mediatracker.addImage(this.trackImage, 4);
					this.trackBottomImage = this.loadImage(strings[18], (byte) -112);
					mediatracker.addImage(this.trackBottomImage, 5);
					this.leftEdgeImage = this.loadImage(strings[19], (byte) 4);
					mediatracker.addImage(this.leftEdgeImage, 6);
					this.rightEdgeImage = this.loadImage(strings[20], (byte) -18);
					mediatracker.addImage(this.rightEdgeImage, 7);
					this.centerTileImage = this.loadImage(strings[21], (byte) -107);
					mediatracker.addImage(this.centerTileImage, 8);
					// Toolkit.createImage only starts decoding, so widths and heights read as -1
					// until an image is done. Waiting on the tracker here makes every getWidth and
					// getHeight in the drawing code return real sizes. This call blocks the
					// calling thread until all nine images have finished or failed.
					mediatracker.waitForAll();
					this.animationOffset = ConfigUtil.parseInt(strings[22], 1678071605) * 1719677527;
				} catch (Exception exception) {
					this.hasError = true;
				}
			}
		}
		// Nothing in this class clears hasError, so one failure in setup or in drawing switches
		// every later call to the GameShell.drawLoadingBar fallback.
		if (this.hasError) {
			if (i == -1) {
				while (true) {
				}
			}
			this.showErrorMessage((byte) -52);
		} else {
			Graphics graphics = ClientCanvas.canvas.getGraphics();
			if (graphics != null) {
				if (i == -1) {
					throw new IllegalStateException();
				}
				try {
					int progress = IsaacCipher.loadingRenderer.getIndex((short) 3516);
					String message = IsaacCipher.loadingRenderer.getLabel(-672497199);
					// ScreenBuffer.image is shared and created on first use at the canvas size of
					// that moment. Later frames draw into that same image.
					if (ScreenBuffer.image == null) {
						if (i == -1) {
							while (true) {
							}
						}
						ScreenBuffer.image = ClientCanvas.canvas.createImage(CanvasSize.canvasWidth * 1267864297,
								ScreenSize.canvasHeight * 683385569);
					}
					Graphics bufferGraphics = ScreenBuffer.image.getGraphics();
					bufferGraphics.setColor(Color.BLACK);
					// The whole buffer is cleared to black each frame, so nothing from an earlier
					// frame shows through gaps in the images.
					bufferGraphics.fillRect(0, 0, CanvasSize.canvasWidth * 1267864297, ScreenSize.canvasHeight * 683385569);
					int leftEdgeWidth = this.leftEdgeImage.getWidth(null);
					int rightEdgeWidth = this.rightEdgeImage.getWidth(null);
					int centerTileWidth = this.centerTileImage.getWidth(null);
					int leftEdgeHeight = this.leftEdgeImage.getHeight(null);
					int rightEdgeHeight = this.rightEdgeImage.getHeight(null);
					int centerTileHeight = this.centerTileImage.getHeight(null);
					// The backdrop frame spans half of barWidth to each side of barLeft: left edge
					// first, then the center tiles, then the right edge.
					bufferGraphics.drawImage(this.leftEdgeImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + -6577657 * this.barLeft - -1286596793 * this.barWidth / 2, this.verticalCenterMargin(leftEdgeHeight, 16711935) + -101347423 * this.barTop, null);
					int tileStart = leftEdgeWidth + (this.barLeft * -6577657 - this.barWidth * -1286596793 / 2);
					int tileEnd = this.barLeft * -6577657 + this.barWidth * -1286596793 / 2;
					// The bound is inclusive and steps by whole tiles, so the last tile can reach
					// past tileEnd by up to one tile width.
					for (int tileX = tileStart; tileX <= tileEnd; tileX += centerTileWidth) {
						if (i == -1) {
							return;
						}
						bufferGraphics.drawImage(this.centerTileImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + -6577657 * this.barLeft + tileX, this.verticalCenterMargin(centerTileHeight, 16711935) + this.barTop * -101347423, null);
					}
					// The right edge is drawn after the tiles, so it paints over any part of them
					// it overlaps.
					bufferGraphics.drawImage(this.rightEdgeImage, this.horizontalCenterOffset(rightEdgeWidth, 97687538) + -6577657 * this.barLeft + -1286596793 * this.barWidth / 2, this.verticalCenterMargin(rightEdgeHeight, 16711935) + this.barTop * -101347423, null);
					int startCapWidth = this.startCapImage.getWidth(null);
					int startCapHeight = this.startCapImage.getHeight(null);
					int endCapWidth = this.endCapImage.getWidth(null);
					int endCapHeight = this.endCapImage.getHeight(null);
					int trackBottomHeight = this.trackBottomImage.getHeight(null);
					int trackWidth = this.trackImage.getWidth(null);
					int trackHeight = this.trackImage.getHeight(null);
					int trackBottomWidth = this.trackBottomImage.getWidth(null);
					int fillWidth = this.fillImage.getWidth(null);
					int emptyWidth = this.emptyImage.getWidth(null);
					int barX = this.horizontalCenterOffset(-1790434305 * this.barTotalWidth, 97687538) + -163098937 * this.offsetX;
					int barY = this.verticalCenterMargin(this.barHeight * -569087399, 16711935) + -1167724675 * this.offsetY;
					// The caps are centered vertically within the bar height. With barHeight 20
					// and a cap 14 high, the cap sits 3 pixels below barY.
					bufferGraphics.drawImage(this.startCapImage, barX, (-569087399 * this.barHeight - startCapHeight) / 2 + barY, null);
					// The end cap's right edge lines up with the bar's outer right edge, barX plus
					// the full width.
					bufferGraphics.drawImage(this.endCapImage, -1790434305 * this.barTotalWidth + barX - endCapWidth, barY + (this.barHeight * -569087399 - endCapHeight) / 2, null);
					// The bar buffer is created once, sized from the outer width minus both caps,
					// and reused on every frame. Its size therefore follows the cap images that
					// were loaded when it was first made.
					if (this.barBuffer == null) {
						if (i == -1) {
							return;
						}
						this.barBuffer = ClientCanvas.canvas.createImage(-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth, -569087399 * this.barHeight);
					}
					Graphics barGraphics = this.barBuffer.getGraphics();
					// The track runs along the top of the inner area and the track bottom along
					// its base. The fill and empty strips go between them at y = trackHeight.
					for (int trackX = 0; trackX < -1790434305 * this.barTotalWidth - startCapWidth - endCapWidth; trackX += trackWidth) {
						if (i == -1) {
							return;
						}
						barGraphics.drawImage(this.trackImage, trackX, 0, null);
					}
					for (int bottomX = 0; bottomX < this.barTotalWidth * -1790434305 - startCapWidth - endCapWidth; bottomX += trackBottomWidth) {
						if (i == -1) {
							while (true) {
							}
						}
						barGraphics.drawImage(this.trackBottomImage, bottomX, this.barHeight * -569087399 - trackBottomHeight, null);
					}
					// Multiply before dividing so partial percents keep their pixels. With an
					// outer width of 300 and caps of 10 each, the inner width is 280, and progress
					// 37 gives 280 * 37 / 100 = 103 filled pixels.
					int segmentWidth = (-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth) * progress / 100;
					if (segmentWidth > 0) {
						// The strip height is the bar height minus the top and bottom track
						// heights. With 20, 4 and 4 that leaves 12.
						Image image = ClientCanvas.canvas.createImage(segmentWidth, this.barHeight * -569087399 - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics fillGraphics = image.getGraphics();
						// Scrolls the fill pattern over time.
						int scroll = 1312872807 * this.animationOffset * Clock.getTicks((short) 9552) / 10 % fillWidth;
						// The first tile starts one tile width left of the scroll offset, so the
						// strip from 0 up to the offset is covered. With fillWidth 16 and scroll
						// 5, tiles land at -11, 5, 21 and so on. A zero fillWidth makes the modulo
						// above throw, and the catch turns that into hasError.
						for (int fillX = scroll - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							if (i == -1) {
								return;
							}
							fillGraphics.drawImage(this.fillImage, fillX, 0, null);
						}
						barGraphics.drawImage(image, 0, trackHeight, null);
					}
					int emptyStart = segmentWidth;
					// The empty strip takes whatever inner width the fill did not use. If progress
					// goes past 100 this comes out negative and the strip is skipped.
					segmentWidth = -1790434305 * this.barTotalWidth - startCapWidth - endCapWidth - segmentWidth;
					if (segmentWidth > 0) {
						Image image = ClientCanvas.canvas.createImage(segmentWidth, -569087399 * this.barHeight - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics emptyGraphics = image.getGraphics();
						// Unlike the fill, the empty pattern is not scrolled and always starts at
						// x 0.
						for (int emptyX = 0; emptyX < imageWidth; emptyX += emptyWidth) {
							if (i == -1) {
								throw new IllegalStateException();
							}
							emptyGraphics.drawImage(this.emptyImage, emptyX, 0, null);
						}
						barGraphics.drawImage(image, emptyStart, trackHeight, null);
					}
					// The bar buffer goes right after the start cap, so it fills the gap between
					// the two caps.
					bufferGraphics.drawImage(this.barBuffer, startCapWidth + barX, barY, null);
					bufferGraphics.setFont(this.font);
					bufferGraphics.setColor(this.textColor);
					// The message is centered across the full outer bar width using the font's own
					// metrics. Its baseline sits 4 pixels below the bar's middle, plus the
					// configured text offset. With width 300 and text 120 wide, it starts 90
					// pixels into the bar.
					bufferGraphics.drawString(message, barX + (this.barTotalWidth * -1790434305 - this.fontMetrics.stringWidth(message)) / 2, 4 + (barY + this.barHeight * -569087399 / 2) + this.textOffsetY * 1536388279);
					// Everything is composed off-screen and copied in a single drawImage, so the
					// canvas never shows a half-drawn frame.
					graphics.drawImage(ScreenBuffer.image, 0, 0, null);
					return;
				} catch (Exception exception) {
					// Any exception while drawing, such as a zero-sized createImage or a missing
					// image, ends in the fallback path on every later call.
					this.hasError = true;
					return;
				}
			}
			// getGraphics returns null while the canvas is not displayable. Asking for a repaint
			// lets a later paint call try again.
			ClientCanvas.canvas.repaint();
		}
	}

	@Override
	public void onDraw(boolean bln) {
		if (!this.hasError) {
			// Same one-time setup as render: the first call parses the spec and loads the images,
			// and any failure sets hasError for good.
			if (this.font == null) {
				// The layout comes from a comma-separated spec of 23 fields.
				try {
					String[] strings = GameShell.split(client.loadingScreenSpec, ',', 54986759);
					if (23 != strings.length) {
						this.hasError = true;
					}
					// Field order and parsing match render exactly, so the three entry points
					// always produce the same layout from the same spec.
					this.horizontalCenter = Boolean.parseBoolean(strings[0]);
					this.verticalCenter = Boolean.parseBoolean(strings[1]);
					this.offsetX = ConfigUtil.parseInt(strings[2], 1335026768) * 1074729719;
					this.offsetY = ConfigUtil.parseInt(strings[3], -536821228) * -994754091;
					this.barTotalWidth = ConfigUtil.parseInt(strings[4], 103628710) * -441984001;
					this.barHeight = ConfigUtil.parseInt(strings[5], -264612981) * -1472971287;
					this.barLeft = ConfigUtil.parseInt(strings[6], 1282141428) * 1043868599;
					this.barTop = ConfigUtil.parseInt(strings[7], -354341658) * -784591775;
					this.barWidth = ConfigUtil.parseInt(strings[8], -412769531) * -1035705737;
					this.textOffsetY = ConfigUtil.parseInt(strings[9], 653230140) * -887148281;
					String fontName = strings[10];
					int fontSize = ConfigUtil.parseInt(strings[11], 1558113665);
					String colorHex = strings[12].substring(2);
					int colorRgb = NumberUtil.indexOf(colorHex, 16, (byte) -71);
					this.font = new Font(fontName, 0, fontSize);
					this.fontMetrics = ClientCanvas.canvas.getFontMetrics(this.font);
					this.textColor = new Color(colorRgb);
					MediaTracker mediatracker = new MediaTracker(ClientCanvas.canvas);
					this.fillImage = this.loadImage(strings[13], (byte) -49);
					mediatracker.addImage(this.fillImage, 0);
					this.emptyImage = this.loadImage(strings[14], (byte) -21);
					mediatracker.addImage(this.emptyImage, 1);
					this.startCapImage = this.loadImage(strings[15], (byte) -25);
					mediatracker.addImage(this.startCapImage, 2);
					this.endCapImage = this.loadImage(strings[16], (byte) -41);
					mediatracker.addImage(this.endCapImage, 3);
					this.trackImage = this.loadImage(strings[17], (byte) -102);
					mediatracker.addImage(this.trackImage, 4);
					this.trackBottomImage = this.loadImage(strings[18], (byte) -38);
					mediatracker.addImage(this.trackBottomImage, 5);
					this.leftEdgeImage = this.loadImage(strings[19], (byte) -44);
					mediatracker.addImage(this.leftEdgeImage, 6);
					this.rightEdgeImage = this.loadImage(strings[20], (byte) 4);
					mediatracker.addImage(this.rightEdgeImage, 7);
					this.centerTileImage = this.loadImage(strings[21], (byte) -42);
					mediatracker.addImage(this.centerTileImage, 8);
					// Blocks until all nine images are decoded, so the size reads below do not see
					// -1.
					mediatracker.waitForAll();
					this.animationOffset = ConfigUtil.parseInt(strings[22], 1587661138) * 1719677527;
				} catch (Exception exception) {
					this.hasError = true;
				}
			}
		}
		if (this.hasError) {
			this.showErrorMessage((byte) -10);
		} else {
			Graphics graphics = ClientCanvas.canvas.getGraphics();
			if (graphics != null) {
				try {
					int progress = IsaacCipher.loadingRenderer.getIndex((short) -4133);
					String message = IsaacCipher.loadingRenderer.getLabel(-1121717703);
					// Shares the same static buffer as render and onLoading, so whichever runs
					// first sets its size.
					if (ScreenBuffer.image == null) {
						ScreenBuffer.image = ClientCanvas.canvas.createImage(CanvasSize.canvasWidth * 1267864297,
								ScreenSize.canvasHeight * 683385569);
					}
					Graphics bufferGraphics = ScreenBuffer.image.getGraphics();
					bufferGraphics.setColor(Color.BLACK);
					bufferGraphics.fillRect(0, 0, CanvasSize.canvasWidth * 1267864297, ScreenSize.canvasHeight * 683385569);
					int leftEdgeWidth = this.leftEdgeImage.getWidth(null);
					int rightEdgeWidth = this.rightEdgeImage.getWidth(null);
					int centerTileWidth = this.centerTileImage.getWidth(null);
					int leftEdgeHeight = this.leftEdgeImage.getHeight(null);
					int rightEdgeHeight = this.rightEdgeImage.getHeight(null);
					int centerTileHeight = this.centerTileImage.getHeight(null);
					bufferGraphics.drawImage(this.leftEdgeImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + -6577657 * this.barLeft - -1286596793 * this.barWidth / 2, this.verticalCenterMargin(leftEdgeHeight, 16711935) + -101347423 * this.barTop, null);
					int tileStart = leftEdgeWidth + (this.barLeft * -6577657 - this.barWidth * -1286596793 / 2);
					int tileEnd = this.barLeft * -6577657 + this.barWidth * -1286596793 / 2;
					for (int tileX = tileStart; tileX <= tileEnd; tileX += centerTileWidth) {
						bufferGraphics.drawImage(this.centerTileImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + -6577657 * this.barLeft + tileX, this.verticalCenterMargin(centerTileHeight, 16711935) + this.barTop * -101347423, null);
					}
					bufferGraphics.drawImage(this.rightEdgeImage, this.horizontalCenterOffset(rightEdgeWidth, 97687538) + -6577657 * this.barLeft + -1286596793 * this.barWidth / 2, this.verticalCenterMargin(rightEdgeHeight, 16711935) + this.barTop * -101347423, null);
					int startCapWidth = this.startCapImage.getWidth(null);
					int startCapHeight = this.startCapImage.getHeight(null);
					int endCapWidth = this.endCapImage.getWidth(null);
					int endCapHeight = this.endCapImage.getHeight(null);
					int trackBottomHeight = this.trackBottomImage.getHeight(null);
					int trackWidth = this.trackImage.getWidth(null);
					int trackHeight = this.trackImage.getHeight(null);
					int trackBottomWidth = this.trackBottomImage.getWidth(null);
					int fillWidth = this.fillImage.getWidth(null);
					int emptyWidth = this.emptyImage.getWidth(null);
					int barX = this.horizontalCenterOffset(-1790434305 * this.barTotalWidth, 97687538) + -163098937 * this.offsetX;
					int barY = this.verticalCenterMargin(this.barHeight * -569087399, 16711935) + -1167724675 * this.offsetY;
					bufferGraphics.drawImage(this.startCapImage, barX, (-569087399 * this.barHeight - startCapHeight) / 2 + barY, null);
					bufferGraphics.drawImage(this.endCapImage, -1790434305 * this.barTotalWidth + barX - endCapWidth, barY + (this.barHeight * -569087399 - endCapHeight) / 2, null);
					// Created once and reused, so the inner bar size is fixed by the cap widths at
					// the first frame.
					if (this.barBuffer == null) {
						this.barBuffer = ClientCanvas.canvas.createImage(-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth, -569087399 * this.barHeight);
					}
					Graphics barGraphics = this.barBuffer.getGraphics();
					for (int trackX = 0; trackX < -1790434305 * this.barTotalWidth - startCapWidth - endCapWidth; trackX += trackWidth) {
						barGraphics.drawImage(this.trackImage, trackX, 0, null);
					}
					for (int bottomX = 0; bottomX < this.barTotalWidth * -1790434305 - startCapWidth - endCapWidth; bottomX += trackBottomWidth) {
						barGraphics.drawImage(this.trackBottomImage, bottomX, this.barHeight * -569087399 - trackBottomHeight, null);
					}
					// Percent times inner width, divided by 100 afterwards. For example, 280 * 50
					// / 100 = 140.
					int segmentWidth = (-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth) * progress / 100;
					if (segmentWidth > 0) {
						Image image = ClientCanvas.canvas.createImage(segmentWidth, this.barHeight * -569087399 - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics fillGraphics = image.getGraphics();
						// Scrolls the fill pattern over time.
						int scroll = 1312872807 * this.animationOffset * Clock.getTicks((short) 1797) / 10 % fillWidth;
						// The first tile starts one tile width left of the scroll offset so no gap
						// opens at x 0. A zero fill width has already thrown in the modulo above.
						for (int fillX = scroll - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							fillGraphics.drawImage(this.fillImage, fillX, 0, null);
						}
						barGraphics.drawImage(image, 0, trackHeight, null);
					}
					int emptyStart = segmentWidth;
					segmentWidth = -1790434305 * this.barTotalWidth - startCapWidth - endCapWidth - segmentWidth;
					if (segmentWidth > 0) {
						Image image = ClientCanvas.canvas.createImage(segmentWidth, -569087399 * this.barHeight - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics emptyGraphics = image.getGraphics();
						for (int emptyX = 0; emptyX < imageWidth; emptyX += emptyWidth) {
							emptyGraphics.drawImage(this.emptyImage, emptyX, 0, null);
						}
						barGraphics.drawImage(image, emptyStart, trackHeight, null);
					}
					bufferGraphics.drawImage(this.barBuffer, startCapWidth + barX, barY, null);
					bufferGraphics.setFont(this.font);
					bufferGraphics.setColor(this.textColor);
					bufferGraphics.drawString(message, barX + (this.barTotalWidth * -1790434305 - this.fontMetrics.stringWidth(message)) / 2, 4 + (barY + this.barHeight * -569087399 / 2) + this.textOffsetY * 1536388279);
					// Single copy of the finished frame to the screen.
					graphics.drawImage(ScreenBuffer.image, 0, 0, null);
				} catch (Exception exception) {
					// Any drawing failure switches every later call to the fallback bar.
					this.hasError = true;
				}
			} else {
				// No graphics yet because the canvas is not displayable, so a repaint is requested
				// for later.
				ClientCanvas.canvas.repaint();
			}
		}
	}

	int barTop;
	/**
	 * Same loading rules as loadImage: at most 4000 bytes, and any failure, including a missing
	 * resource, becomes an IOException.
	 */
	Image loadResourceImage(String string) throws IOException {
		try {
			InputStream inputstream = HorizontalAlignment.applet.getClass().getClassLoader().getResourceAsStream(string);
			byte[] bs = new byte[4000];
			int count = 0;
			int value;
			while ((value = inputstream.read()) != -1) {
				bs[count++] = (byte) value;
			}
			Image image = Toolkit.getDefaultToolkit().createImage(bs);
			Image result = image;
			return result;
		} catch (Exception exception) {
			throw new IOException();
		}
	}

	/**
	 * The whole resource must fit in 4000 bytes. A longer one overruns the array, and a missing
	 * one gives a null stream. Both end in IOException, which fails setup. Bytes past count stay
	 * zero and are handed to the decoder along with the data.
	 */
	Image loadImage(String string, byte i) throws IOException {
		try {
			InputStream inputstream = HorizontalAlignment.applet.getClass().getClassLoader().getResourceAsStream(string);
			byte[] bs = new byte[4000];
			int count = 0;
			int value;
			while ((value = inputstream.read()) != -1) {
				bs[count++] = (byte) value;
			}
			Image image = Toolkit.getDefaultToolkit().createImage(bs);
			Image result = image;
			return result;
		} catch (Exception exception) {
			throw new IOException();
		}
	}

	/**
	 * Offset that centers an item of width i on the canvas when horizontalCenter is set, otherwise
	 * 0. With canvas width 765 and width 300 it returns 232. Integer division rounds odd leftovers
	 * toward zero.
	 */
	final int horizontalCenterOffset(int i, int dummy) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	int barTotalWidth;

	/**
	 * Same formula as horizontalCenterOffset: half the spare canvas width when centering is on,
	 * else 0.
	 */
	final int horizontalCenterGap(int i) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	Image leftEdgeImage;
	int barLeft;
	@Override
	public void onLoading(boolean bln) {
		if (!this.hasError) {
			// Same one-time setup as onDraw. The font marks that it has run, and hasError records
			// any failure in it.
			if (this.font == null) {
				// The layout comes from a comma-separated spec of 23 fields.
				try {
					String[] strings = GameShell.split(client.loadingScreenSpec, ',', 54986759);
					if (23 != strings.length) {
						this.hasError = true;
					}
					// Same field order as the other entry points: flags, layout integers, font
					// name, size, color, nine images, then animation speed.
					this.horizontalCenter = Boolean.parseBoolean(strings[0]);
					this.verticalCenter = Boolean.parseBoolean(strings[1]);
					this.offsetX = ConfigUtil.parseInt(strings[2], 1461861916) * 1074729719;
					this.offsetY = ConfigUtil.parseInt(strings[3], 1341265488) * -994754091;
					this.barTotalWidth = ConfigUtil.parseInt(strings[4], -1488766043) * -441984001;
					this.barHeight = ConfigUtil.parseInt(strings[5], -119874255) * -1472971287;
					this.barLeft = ConfigUtil.parseInt(strings[6], 1308514732) * 1043868599;
					this.barTop = ConfigUtil.parseInt(strings[7], 768817723) * -784591775;
					this.barWidth = ConfigUtil.parseInt(strings[8], -901342992) * -1035705737;
					this.textOffsetY = ConfigUtil.parseInt(strings[9], 206699636) * -887148281;
					String fontName = strings[10];
					int fontSize = ConfigUtil.parseInt(strings[11], -768189373);
					String colorHex = strings[12].substring(2);
					int colorRgb = NumberUtil.indexOf(colorHex, 16, (byte) -81);
					this.font = new Font(fontName, 0, fontSize);
					this.fontMetrics = ClientCanvas.canvas.getFontMetrics(this.font);
					this.textColor = new Color(colorRgb);
					MediaTracker mediatracker = new MediaTracker(ClientCanvas.canvas);
					this.fillImage = this.loadImage(strings[13], (byte) -72);
					mediatracker.addImage(this.fillImage, 0);
					this.emptyImage = this.loadImage(strings[14], (byte) -5);
					mediatracker.addImage(this.emptyImage, 1);
					this.startCapImage = this.loadImage(strings[15], (byte) -73);
					mediatracker.addImage(this.startCapImage, 2);
					this.endCapImage = this.loadImage(strings[16], (byte) -53);
					mediatracker.addImage(this.endCapImage, 3);
					this.trackImage = this.loadImage(strings[17], (byte) -54);
					mediatracker.addImage(this.trackImage, 4);
					this.trackBottomImage = this.loadImage(strings[18], (byte) -83);
					mediatracker.addImage(this.trackBottomImage, 5);
					this.leftEdgeImage = this.loadImage(strings[19], (byte) -72);
					mediatracker.addImage(this.leftEdgeImage, 6);
					this.rightEdgeImage = this.loadImage(strings[20], (byte) -24);
					mediatracker.addImage(this.rightEdgeImage, 7);
					this.centerTileImage = this.loadImage(strings[21], (byte) -100);
					mediatracker.addImage(this.centerTileImage, 8);
					// Waits for all nine images so that the sizes read while drawing are real.
					mediatracker.waitForAll();
					this.animationOffset = ConfigUtil.parseInt(strings[22], -1874190137) * 1719677527;
				} catch (Exception exception) {
					this.hasError = true;
				}
			}
		}
		if (this.hasError) {
			this.showErrorMessage((byte) 12);
		} else {
			Graphics graphics = ClientCanvas.canvas.getGraphics();
			if (graphics != null) {
				try {
					int progress = IsaacCipher.loadingRenderer.getIndex((short) -4749);
					String message = IsaacCipher.loadingRenderer.getLabel(-1930593344);
					if (ScreenBuffer.image == null) {
						ScreenBuffer.image = ClientCanvas.canvas.createImage(CanvasSize.canvasWidth * 1267864297,
								ScreenSize.canvasHeight * 683385569);
					}
					Graphics bufferGraphics = ScreenBuffer.image.getGraphics();
					bufferGraphics.setColor(Color.BLACK);
					bufferGraphics.fillRect(0, 0, CanvasSize.canvasWidth * 1267864297, ScreenSize.canvasHeight * 683385569);
					int leftEdgeWidth = this.leftEdgeImage.getWidth(null);
					int rightEdgeWidth = this.rightEdgeImage.getWidth(null);
					int centerTileWidth = this.centerTileImage.getWidth(null);
					int leftEdgeHeight = this.leftEdgeImage.getHeight(null);
					int rightEdgeHeight = this.rightEdgeImage.getHeight(null);
					int centerTileHeight = this.centerTileImage.getHeight(null);
					bufferGraphics.drawImage(this.leftEdgeImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + -6577657 * this.barLeft - -1286596793 * this.barWidth / 2, this.verticalCenterMargin(leftEdgeHeight, 16711935) + -101347423 * this.barTop, null);
					int tileStart = leftEdgeWidth + (this.barLeft * -6577657 - this.barWidth * -1286596793 / 2);
					int tileEnd = this.barLeft * -6577657 + this.barWidth * -1286596793 / 2;
					for (int tileX = tileStart; tileX <= tileEnd; tileX += centerTileWidth) {
						bufferGraphics.drawImage(this.centerTileImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + -6577657 * this.barLeft + tileX, this.verticalCenterMargin(centerTileHeight, 16711935) + this.barTop * -101347423, null);
					}
					bufferGraphics.drawImage(this.rightEdgeImage, this.horizontalCenterOffset(rightEdgeWidth, 97687538) + -6577657 * this.barLeft + -1286596793 * this.barWidth / 2, this.verticalCenterMargin(rightEdgeHeight, 16711935) + this.barTop * -101347423, null);
					int startCapWidth = this.startCapImage.getWidth(null);
					int startCapHeight = this.startCapImage.getHeight(null);
					int endCapWidth = this.endCapImage.getWidth(null);
					int endCapHeight = this.endCapImage.getHeight(null);
					int trackBottomHeight = this.trackBottomImage.getHeight(null);
					int trackWidth = this.trackImage.getWidth(null);
					int trackHeight = this.trackImage.getHeight(null);
					int trackBottomWidth = this.trackBottomImage.getWidth(null);
					int fillWidth = this.fillImage.getWidth(null);
					int emptyWidth = this.emptyImage.getWidth(null);
					int barX = this.horizontalCenterOffset(-1790434305 * this.barTotalWidth, 97687538) + -163098937 * this.offsetX;
					int barY = this.verticalCenterMargin(this.barHeight * -569087399, 16711935) + -1167724675 * this.offsetY;
					bufferGraphics.drawImage(this.startCapImage, barX, (-569087399 * this.barHeight - startCapHeight) / 2 + barY, null);
					bufferGraphics.drawImage(this.endCapImage, -1790434305 * this.barTotalWidth + barX - endCapWidth, barY + (this.barHeight * -569087399 - endCapHeight) / 2, null);
					// Created once and reused across frames and entry points.
					if (this.barBuffer == null) {
						this.barBuffer = ClientCanvas.canvas.createImage(-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth, -569087399 * this.barHeight);
					}
					Graphics barGraphics = this.barBuffer.getGraphics();
					for (int trackX = 0; trackX < -1790434305 * this.barTotalWidth - startCapWidth - endCapWidth; trackX += trackWidth) {
						barGraphics.drawImage(this.trackImage, trackX, 0, null);
					}
					for (int bottomX = 0; bottomX < this.barTotalWidth * -1790434305 - startCapWidth - endCapWidth; bottomX += trackBottomWidth) {
						barGraphics.drawImage(this.trackBottomImage, bottomX, this.barHeight * -569087399 - trackBottomHeight, null);
					}
					// Filled pixels are inner width * percent / 100, truncated toward zero.
					int segmentWidth = (-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth) * progress / 100;
					if (segmentWidth > 0) {
						Image image = ClientCanvas.canvas.createImage(segmentWidth, this.barHeight * -569087399 - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics fillGraphics = image.getGraphics();
						// Scrolls the fill pattern over time.
						int scroll = 1312872807 * this.animationOffset * Clock.getTicks((short) 26615) / 10 % fillWidth;
						// Starts one tile width left of the scroll offset to cover the left gap.
						for (int fillX = scroll - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							fillGraphics.drawImage(this.fillImage, fillX, 0, null);
						}
						barGraphics.drawImage(image, 0, trackHeight, null);
					}
					int emptyStart = segmentWidth;
					segmentWidth = -1790434305 * this.barTotalWidth - startCapWidth - endCapWidth - segmentWidth;
					if (segmentWidth > 0) {
						Image image = ClientCanvas.canvas.createImage(segmentWidth, -569087399 * this.barHeight - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics emptyGraphics = image.getGraphics();
						for (int emptyX = 0; emptyX < imageWidth; emptyX += emptyWidth) {
							emptyGraphics.drawImage(this.emptyImage, emptyX, 0, null);
						}
						barGraphics.drawImage(image, emptyStart, trackHeight, null);
					}
					bufferGraphics.drawImage(this.barBuffer, startCapWidth + barX, barY, null);
					bufferGraphics.setFont(this.font);
					bufferGraphics.setColor(this.textColor);
					bufferGraphics.drawString(message, barX + (this.barTotalWidth * -1790434305 - this.fontMetrics.stringWidth(message)) / 2, 4 + (barY + this.barHeight * -569087399 / 2) + this.textOffsetY * 1536388279);
					graphics.drawImage(ScreenBuffer.image, 0, 0, null);
				} catch (Exception exception) {
					// A failure here moves every later call to the fallback bar.
					this.hasError = true;
				}
			} else {
				// The canvas has no graphics yet, so a repaint is requested.
				ClientCanvas.canvas.repaint();
			}
		}
	}

	int animationOffset;
	boolean hasError;
	/**
	 * Same formula as horizontalCenterOffset: half the spare canvas width when centering is on,
	 * else 0.
	 */
	final int horizontalCenterMargin(int i) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	int offsetX;
	static final void executeSceneOp2(ScriptStack stack, int i) {
		// Picks the frame the same way as executeSceneOp1, then hands the location and entries to
		// the string op.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries entries = frame.widgets;
		ScriptOpcodes.runSetStringOp(location, entries, stack, -1361385529);
	}

	Image emptyImage;

	/**
	 * Same formula as verticalCenterOffset: half the spare canvas height when centering is on,
	 * else 0.
	 */
	final int verticalCenterInset(int i) {
		if (this.verticalCenter) {
			return (ScreenSize.canvasHeight * 683385569 - i) / 2;
		} else {
			return 0;
		}
	}

	Image trackBottomImage;
	/**
	 * Vertical counterpart of horizontalCenterOffset. This is the one the drawing code uses for
	 * every y position.
	 */
	final int verticalCenterMargin(int i, int dummy) {
		if (this.verticalCenter) {
			return (ScreenSize.canvasHeight * 683385569 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Same formula as horizontalCenterOffset: half the spare canvas width when centering is on,
	 * else 0.
	 */
	final int horizontalCenterPadding(int i) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	public static void queueObjectUpdates(LocationDefinition[] definitions, int i) {
		// Entries with no load-script arguments are skipped. A null element in the array throws
		// NullPointerException. Scripts run in array order, one event per definition.
		for (int index = 0; index < definitions.length; index++) {
			LocationDefinition definition = definitions[index];
			if (definition.loadScriptArgs != null) {
				ScriptEvent event = new ScriptEvent();
				event.locationA = definition;
				event.values = definition.loadScriptArgs;
				ScriptRunner.runScript(event, 2000000, (byte) 34);
			}
		}
	}

	// Pops a map id and a packed coordinate, pushes the matching area or -1.
	static final void executeGetAreaAt(ScriptStack stack, int i) {
		// A packed coordinate holds x in bits 14 to 27 and y in bits 0 to 13, each from 0 to
		// 16383. For example, (100 << 14) | 200 unpacks to x 100 and y 200.
		stack.intStackPointer -= -1048179738;
		int mapId = stack.intStack[stack.intStackPointer * 857676603];
		int packedCoord = stack.intStack[stack.intStackPointer * 857676603 + 1];
		int x = packedCoord >> 14 & 0x3fff;
		int y = packedCoord & 0x3fff;
		int area = WorldMapData.getAreaAt(mapId, x, y, (byte) 80);
		// Every negative lookup result is reported as -1, so scripts see a single "no area" value.
		if (area < 0) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = area;
		}
	}

	static final void executeIsSelected(ScriptStack stack, int i) {
		// Pushes 1 only when the option value is exactly 1. Any other value pushes 0.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (ClientState.preferences.toggleOption
			.getValue(-927053954)) == 1 ? 1 : 0;
	}

	/**
	 * Builds a new array on every call, so a caller can change the result without affecting other
	 * callers.
	 */
	public static Variant[] getAllDataTypes(int i) {
		return (new Variant[] { Variant.aClass519_6141, Variant.aClass519_6315, Variant.aClass519_6838,
				Variant.aClass519_6723, Variant.aClass519_6545, Variant.aClass519_6341, Variant.aClass519_6429,
				Variant.aClass519_6187, Variant.aClass519_6518, Variant.aClass519_6331, Variant.aClass519_6759,
				Variant.aClass519_6295, Variant.aClass519_6063, Variant.aClass519_6359, Variant.aClass519_6849,
				Variant.aClass519_6748, Variant.aClass519_5996, Variant.aClass519_6501, Variant.aClass519_6803,
				Variant.aClass519_6146, Variant.aClass519_6405, Variant.aClass519_6847, Variant.aClass519_6784,
				Variant.aClass519_6499, Variant.aClass519_6898, Variant.aClass519_6443, Variant.aClass519_6037,
				Variant.aClass519_6390, Variant.aClass519_6788, Variant.aClass519_5945, Variant.aClass519_6551,
				Variant.aClass519_6504, Variant.aClass519_6349, Variant.aClass519_6413, Variant.aClass519_6140,
				Variant.aClass519_5959, Variant.aClass519_6227, Variant.aClass519_6660, Variant.aClass519_6437,
				Variant.aClass519_6407, Variant.aClass519_6896, Variant.aClass519_6920, Variant.aClass519_6327,
				Variant.aClass519_6048, Variant.aClass519_5985, Variant.aClass519_6200, Variant.aClass519_6184,
				Variant.aClass519_6382, Variant.aClass519_6185, Variant.aClass519_6078, Variant.aClass519_6356,
				Variant.aClass519_6643, Variant.aClass519_6767, Variant.aClass519_5966, Variant.aClass519_6046,
				Variant.aClass519_6251, Variant.aClass519_6197, Variant.aClass519_6402, Variant.aClass519_6265,
				Variant.aClass519_6687, Variant.aClass519_6804, Variant.aClass519_6354, Variant.aClass519_6713,
				Variant.aClass519_6870, Variant.aClass519_6608, Variant.aClass519_6350, Variant.aClass519_6699,
				Variant.aClass519_6527, Variant.aClass519_6570, Variant.aClass519_6550, Variant.aClass519_6282,
				Variant.aClass519_6424, Variant.aClass519_6466, Variant.aClass519_6871, Variant.aClass519_6780,
				Variant.aClass519_5975, Variant.aClass519_6844, Variant.aClass519_6678, Variant.aClass519_6445,
				Variant.aClass519_6495, Variant.aClass519_6750, Variant.aClass519_6648, Variant.aClass519_6363,
				Variant.aClass519_6285, Variant.aClass519_6488, Variant.aClass519_6257, Variant.aClass519_6220,
				Variant.aClass519_6932, Variant.aClass519_6490, Variant.aClass519_6132, Variant.aClass519_6851,
				Variant.aClass519_6012, Variant.aClass519_6208, Variant.aClass519_6279, Variant.aClass519_6109,
				Variant.aClass519_6276, Variant.aClass519_6483, Variant.aClass519_6258, Variant.aClass519_6320,
				Variant.aClass519_6395, Variant.aClass519_5999, Variant.aClass519_5990, Variant.aClass519_6038,
				Variant.aClass519_6727, Variant.aClass519_6154, Variant.aClass519_6322, Variant.aClass519_6131,
				Variant.aClass519_6496, Variant.aClass519_6677, Variant.aClass519_6686, Variant.aClass519_6049,
				Variant.aClass519_6529, Variant.aClass519_6757, Variant.aClass519_6342, Variant.aClass519_6471,
				Variant.aClass519_6753, Variant.aClass519_6912, Variant.aClass519_6263, Variant.aClass519_6160,
				Variant.aClass519_5946, Variant.aClass519_6170, Variant.aClass519_6480, Variant.aClass519_6442,
				Variant.aClass519_6905, Variant.aClass519_6045, Variant.aClass519_6821, Variant.aClass519_6216,
				Variant.aClass519_6340, Variant.aClass519_6889, Variant.aClass519_6883, Variant.aClass519_5993,
				Variant.aClass519_6091, Variant.aClass519_6042, Variant.aClass519_6001, Variant.aClass519_6175,
				Variant.aClass519_6221, Variant.aClass519_6319, Variant.aClass519_6163, Variant.aClass519_6431,
				Variant.aClass519_6206, Variant.aClass519_6762, Variant.aClass519_6244, Variant.aClass519_6850,
				Variant.aClass519_6302, Variant.aClass519_6218, Variant.aClass519_6068, Variant.aClass519_6130,
				Variant.aClass519_6512, Variant.aClass519_6199, Variant.aClass519_6454, Variant.aClass519_6917,
				Variant.aClass519_6075, Variant.aClass519_5960, Variant.aClass519_6426, Variant.aClass519_6169,
				Variant.aClass519_6339, Variant.aClass519_6783, Variant.aClass519_6192, Variant.aClass519_6924,
				Variant.aClass519_6875, Variant.aClass519_6921, Variant.aClass519_6272, Variant.aClass519_6365,
				Variant.aClass519_6463, Variant.aClass519_6326, Variant.aClass519_6029, Variant.aClass519_6291,
				Variant.aClass519_6237, Variant.aClass519_6472, Variant.aClass519_6674, Variant.aClass519_6703,
				Variant.aClass519_6100, Variant.aClass519_6817, Variant.aClass519_6476, Variant.aClass519_6423,
				Variant.aClass519_6714, Variant.aClass519_6508, Variant.aClass519_5994, Variant.aClass519_6513,
				Variant.aClass519_6829, Variant.aClass519_6306, Variant.aClass519_6344, Variant.aClass519_6069,
				Variant.aClass519_6542, Variant.aClass519_6086, Variant.aClass519_6526, Variant.aClass519_6732,
				Variant.aClass519_6421, Variant.aClass519_5964, Variant.aClass519_6388, Variant.aClass519_6815,
				Variant.aClass519_6070, Variant.aClass519_6937, Variant.aClass519_6864, Variant.aClass519_6377,
				Variant.aClass519_6855, Variant.aClass519_6013, Variant.aClass519_6066, Variant.aClass519_6865,
				Variant.aClass519_6890, Variant.aClass519_6149, Variant.aClass519_6477, Variant.aClass519_6510,
				Variant.aClass519_6371, Variant.aClass519_6487, Variant.aClass519_6334, Variant.aClass519_6372,
				Variant.aClass519_6452, Variant.aClass519_6696, Variant.aClass519_6503, Variant.aClass519_6481,
				Variant.aClass519_6635, Variant.aClass519_6918, Variant.aClass519_6579, Variant.aClass519_6243,
				Variant.aClass519_6205, Variant.aClass519_6324, Variant.aClass519_5973, Variant.aClass519_6593,
				Variant.aClass519_6810, Variant.aClass519_6693, Variant.aClass519_6523, Variant.aClass519_6351,
				Variant.aClass519_6004, Variant.aClass519_5957, Variant.aClass519_6609, Variant.aClass519_6498,
				Variant.aClass519_6493, Variant.aClass519_6211, Variant.aClass519_6128, Variant.aClass519_6873,
				Variant.aClass519_6620, Variant.aClass519_6601, Variant.aClass519_6659, Variant.aClass519_6165,
				Variant.aClass519_6763, Variant.aClass519_5967, Variant.aClass519_6457, Variant.aClass519_6840,
				Variant.aClass519_6530, Variant.aClass519_6549, Variant.aClass519_6095, Variant.aClass519_6632,
				Variant.aClass519_6557, Variant.aClass519_6138, Variant.aClass519_6733, Variant.aClass519_6592,
				Variant.aClass519_6747, Variant.aClass519_6684, Variant.aClass519_6348, Variant.aClass519_6645,
				Variant.aClass519_6307, Variant.aClass519_6521, Variant.aClass519_6343, Variant.aClass519_6661,
				Variant.aClass519_6098, Variant.aClass519_6230, Variant.aClass519_6634, Variant.aClass519_6151,
				Variant.aClass519_5986, Variant.aClass519_5943, Variant.aClass519_6294, Variant.aClass519_6794,
				Variant.aClass519_6595, Variant.aClass519_6080, Variant.aClass519_6189, Variant.aClass519_6774,
				Variant.aClass519_6848, Variant.aClass519_6082, Variant.aClass519_6657, Variant.aClass519_5962,
				Variant.aClass519_6573, Variant.aClass519_6922, Variant.aClass519_6569, Variant.aClass519_6893,
				Variant.aClass519_6707, Variant.aClass519_6672, Variant.aClass519_6000, Variant.aClass519_6173,
				Variant.aClass519_6588, Variant.aClass519_5956, Variant.aClass519_6207, Variant.aClass519_6259,
				Variant.aClass519_6474, Variant.aClass519_6910, Variant.aClass519_6024, Variant.aClass519_6124,
				Variant.aClass519_5969, Variant.aClass519_6519, Variant.aClass519_6790, Variant.aClass519_6195,
				Variant.aClass519_6624, Variant.aClass519_6607, Variant.aClass519_6538, Variant.aClass519_5982,
				Variant.aClass519_6683, Variant.aClass519_6051, Variant.aClass519_6761, Variant.aClass519_6420,
				Variant.aClass519_6478, Variant.aClass519_6252, Variant.aClass519_6805, Variant.aClass519_6637,
				Variant.aClass519_6936, Variant.aClass519_6145, Variant.aClass519_6652, Variant.aClass519_6933,
				Variant.aClass519_6300, Variant.aClass519_6239, Variant.aClass519_6021, Variant.aClass519_6183,
				Variant.aClass519_6710, Variant.aClass519_6830, Variant.aClass519_6839, Variant.aClass519_5988,
				Variant.aClass519_6458, Variant.aClass519_6913, Variant.aClass519_6226, Variant.aClass519_5965,
				Variant.aClass519_6210, Variant.aClass519_6072, Variant.aClass519_6074, Variant.aClass519_6825,
				Variant.aClass519_5977, Variant.aClass519_6247, Variant.aClass519_6101, Variant.aClass519_6728,
				Variant.aClass519_6325, Variant.aClass519_6229, Variant.aClass519_6730, Variant.aClass519_6033,
				Variant.aClass519_6553, Variant.aClass519_6814, Variant.aClass519_5987, Variant.aClass519_6690,
				Variant.aClass519_6406, Variant.aClass519_6261, Variant.aClass519_6722, Variant.aClass519_6416,
				Variant.aClass519_6739, Variant.aClass519_5941, Variant.aClass519_6186, Variant.aClass519_6915,
				Variant.aClass519_6857, Variant.aClass519_6899, Variant.aClass519_6357, Variant.aClass519_6057,
				Variant.aClass519_6338, Variant.aClass519_6671, Variant.aClass519_6843, Variant.aClass519_6841,
				Variant.aClass519_6225, Variant.aClass519_6375, Variant.aClass519_6188, Variant.aClass519_6754,
				Variant.aClass519_6346, Variant.aClass519_6682, Variant.aClass519_6034, Variant.aClass519_6619,
				Variant.aClass519_6591, Variant.aClass519_6419, Variant.aClass519_6129, Variant.aClass519_6765,
				Variant.aClass519_5952, Variant.aClass519_6658, Variant.aClass519_6769, Variant.aClass519_5978,
				Variant.aClass519_6110, Variant.aClass519_6139, Variant.aClass519_6574, Variant.aClass519_6467,
				Variant.aClass519_6877, Variant.aClass519_6891, Variant.aClass519_6729, Variant.aClass519_6630,
				Variant.aClass519_6795, Variant.aClass519_6789, Variant.aClass519_6540, Variant.aClass519_6011,
				Variant.aClass519_6182, Variant.aClass519_6299, Variant.aClass519_6882, Variant.aClass519_6617,
				Variant.aClass519_6335, Variant.aClass519_6275, Variant.aClass519_6217, Variant.aClass519_6096,
				Variant.aClass519_6945, Variant.aClass519_6554, Variant.aClass519_6249, Variant.aClass519_6505,
				Variant.aClass519_6654, Variant.aClass519_6827, Variant.aClass519_6836, Variant.aClass519_6293,
				Variant.aClass519_5974, Variant.aClass519_6860, Variant.aClass519_5961, Variant.aClass519_6323,
				Variant.aClass519_6266, Variant.aClass519_5970, Variant.aClass519_5984, Variant.aClass519_6018,
				Variant.aClass519_6256, Variant.aClass519_6664, Variant.aClass519_6058, Variant.aClass519_6007,
				Variant.aClass519_6352, Variant.aClass519_6724, Variant.aClass519_6172, Variant.aClass519_6288,
				Variant.aClass519_6576, Variant.aClass519_6360, Variant.aClass519_6438, Variant.aClass519_6811,
				Variant.aClass519_6629, Variant.aClass519_6901, Variant.aClass519_6222, Variant.aClass519_6094,
				Variant.aClass519_6112, Variant.aClass519_6715, Variant.aClass519_6697, Variant.aClass519_6137,
				Variant.aClass519_6362, Variant.aClass519_6716, Variant.aClass519_6923, Variant.aClass519_6178,
				Variant.aClass519_6552, Variant.aClass519_6459, Variant.aClass519_5948, Variant.aClass519_6775,
				Variant.aClass519_6494, Variant.aClass519_6032, Variant.aClass519_6583, Variant.aClass519_6444,
				Variant.aClass519_6641, Variant.aClass519_6047, Variant.aClass519_6556, Variant.aClass519_6278,
				Variant.aClass519_6448, Variant.aClass519_6304, Variant.aClass519_6242, Variant.aClass519_6415,
				Variant.aClass519_6330, Variant.aClass519_6361, Variant.aClass519_6114, Variant.aClass519_5976,
				Variant.aClass519_6153, Variant.aClass519_6662, Variant.aClass519_6544, Variant.aClass519_6023,
				Variant.aClass519_6451, Variant.aClass519_6064, Variant.aClass519_6907, Variant.aClass519_6119,
				Variant.aClass519_6009, Variant.aClass519_5954, Variant.aClass519_5979, Variant.aClass519_6708,
				Variant.aClass519_6456, Variant.aClass519_6916, Variant.aClass519_6587, Variant.aClass519_6927,
				Variant.aClass519_6906, Variant.aClass519_6384, Variant.aClass519_6621, Variant.aClass519_6297,
				Variant.aClass519_6055, Variant.aClass519_6107, Variant.aClass519_6166, Variant.aClass519_6777,
				Variant.aClass519_5955, Variant.aClass519_6631, Variant.aClass519_6214, Variant.aClass519_6651,
				Variant.aClass519_6536, Variant.aClass519_6876, Variant.aClass519_6379, Variant.aClass519_6668,
				Variant.aClass519_6909, Variant.aClass519_6680, Variant.aClass519_6296, Variant.aClass519_6274,
				Variant.aClass519_6507, Variant.aClass519_6152, Variant.aClass519_6486, Variant.aClass519_6181,
				Variant.aClass519_6872, Variant.aClass519_6756, Variant.aClass519_6002, Variant.aClass519_6778,
				Variant.aClass519_6164, Variant.aClass519_6102, Variant.aClass519_6133, Variant.aClass519_5981,
				Variant.aClass519_6473, Variant.aClass519_6858, Variant.aClass519_6089, Variant.aClass519_6537,
				Variant.aClass519_6502, Variant.aClass519_6565, Variant.aClass519_6097, Variant.aClass519_6383,
				Variant.aClass519_6852, Variant.aClass519_6711, Variant.aClass519_6655, Variant.aClass519_6737,
				Variant.aClass519_6121, Variant.aClass519_6006, Variant.aClass519_6785, Variant.aClass519_6612,
				Variant.aClass519_6623, Variant.aClass519_6779, Variant.aClass519_6705, Variant.aClass519_6155,
				Variant.aClass519_6409, Variant.aClass519_5992, Variant.aClass519_6127, Variant.aClass519_6500,
				Variant.aClass519_6092, Variant.aClass519_6158, Variant.aClass519_6336, Variant.aClass519_6312,
				Variant.aClass519_6522, Variant.aClass519_6611, Variant.aClass519_6400, Variant.aClass519_5997,
				Variant.aClass519_6087, Variant.aClass519_6675, Variant.aClass519_6666, Variant.aClass519_6929,
				Variant.aClass519_6575, Variant.aClass519_6314, Variant.aClass519_6904, Variant.aClass519_6589,
				Variant.aClass519_6826, Variant.aClass519_6434, Variant.aClass519_6254, Variant.aClass519_6718,
				Variant.aClass519_6268, Variant.aClass519_6581, Variant.aClass519_6939, Variant.aClass519_6084,
				Variant.aClass519_6355, Variant.aClass519_6223, Variant.aClass519_6364, Variant.aClass519_6835,
				Variant.aClass519_6663, Variant.aClass519_6938, Variant.aClass519_6461, Variant.aClass519_6303,
				Variant.aClass519_6866, Variant.aClass519_6613, Variant.aClass519_6582, Variant.aClass519_6863,
				Variant.aClass519_6332, Variant.aClass519_6447, Variant.aClass519_6685, Variant.aClass519_6250,
				Variant.aClass519_6701, Variant.aClass519_6925, Variant.aClass519_6700, Variant.aClass519_6290,
				Variant.aClass519_6586, Variant.aClass519_6108, Variant.aClass519_6368, Variant.aClass519_6736,
				Variant.aClass519_6093, Variant.aClass519_6888, Variant.aClass519_6333, Variant.aClass519_6003,
				Variant.aClass519_6143, Variant.aClass519_6381, Variant.aClass519_6869, Variant.aClass519_6081,
				Variant.aClass519_6547, Variant.aClass519_6564, Variant.aClass519_6903, Variant.aClass519_6404,
				Variant.aClass519_6854, Variant.aClass519_6628, Variant.aClass519_6027, Variant.aClass519_6071,
				Variant.aClass519_6270, Variant.aClass519_6489, Variant.aClass519_6287, Variant.aClass519_6516,
				Variant.aClass519_6881, Variant.aClass519_6168, Variant.aClass519_6726, Variant.aClass519_6712,
				Variant.aClass519_6808, Variant.aClass519_6649, Variant.aClass519_6016, Variant.aClass519_6161,
				Variant.aClass519_6412, Variant.aClass519_6796, Variant.aClass519_6837, Variant.aClass519_6781,
				Variant.aClass519_6014, Variant.aClass519_5989, Variant.aClass519_5980, Variant.aClass519_6525,
				Variant.aClass519_6053, Variant.aClass519_6535, Variant.aClass519_6284, Variant.aClass519_6179,
				Variant.aClass519_6942, Variant.aClass519_6943, Variant.aClass519_6277, Variant.aClass519_6238,
				Variant.aClass519_6283, Variant.aClass519_6410, Variant.aClass519_6369, Variant.aClass519_6656,
				Variant.aClass519_5963, Variant.aClass519_6719, Variant.aClass519_6596, Variant.aClass519_6286,
				Variant.aClass519_6036, Variant.aClass519_6566, Variant.aClass519_6105, Variant.aClass519_6511,
				Variant.aClass519_6823, Variant.aClass519_6056, Variant.aClass519_6135, Variant.aClass519_5953,
				Variant.aClass519_6117, Variant.aClass519_6060, Variant.aClass519_5958, Variant.aClass519_6103,
				Variant.aClass519_6255, Variant.aClass519_6650, Variant.aClass519_6449, Variant.aClass519_6469,
				Variant.aClass519_6273, Variant.aClass519_6897, Variant.aClass519_5950, Variant.aClass519_6441,
				Variant.aClass519_6691, Variant.aClass519_6435, Variant.aClass519_6436, Variant.aClass519_6104,
				Variant.aClass519_6213, Variant.aClass519_6793, Variant.aClass519_6378, Variant.aClass519_6240,
				Variant.aClass519_6928, Variant.aClass519_6797, Variant.aClass519_6083, Variant.aClass519_6878,
				Variant.aClass519_6639, Variant.aClass519_6228, Variant.aClass519_6895, Variant.aClass519_6734,
				Variant.aClass519_6191, Variant.aClass519_6301, Variant.aClass519_6859, Variant.aClass519_6017,
				Variant.aClass519_6148, Variant.aClass519_6374, Variant.aClass519_6669, Variant.aClass519_6743,
				Variant.aClass519_6385, Variant.aClass519_6842, Variant.aClass519_6394, Variant.aClass519_6563,
				Variant.aClass519_6845, Variant.aClass519_6834, Variant.aClass519_6717, Variant.aClass519_6919,
				Variant.aClass519_6647, Variant.aClass519_6692, Variant.aClass519_6122, Variant.aClass519_6246,
				Variant.aClass519_6008, Variant.aClass519_6422, Variant.aClass519_6367, Variant.aClass519_6311,
				Variant.aClass519_6167, Variant.aClass519_6267, Variant.aClass519_6202, Variant.aClass519_6720,
				Variant.aClass519_6061, Variant.aClass519_6389, Variant.aClass519_5951, Variant.aClass519_6408,
				Variant.aClass519_6800, Variant.aClass519_6515, Variant.aClass519_6232, Variant.aClass519_6709,
				Variant.aClass519_6464, Variant.aClass519_6670, Variant.aClass519_6561, Variant.aClass519_6281,
				Variant.aClass519_6398, Variant.aClass519_6118, Variant.aClass519_6614, Variant.aClass519_6491,
				Variant.aClass519_6292, Variant.aClass519_6868, Variant.aClass519_6176, Variant.aClass519_6751,
				Variant.aClass519_6926, Variant.aClass519_5940, Variant.aClass519_6079, Variant.aClass519_6749,
				Variant.aClass519_6638, Variant.aClass519_6802, Variant.aClass519_6539, Variant.aClass519_6646,
				Variant.aClass519_6773, Variant.aClass519_6831, Variant.aClass519_6577, Variant.aClass519_6329,
				Variant.aClass519_6171, Variant.aClass519_6555, Variant.aClass519_6867, Variant.aClass519_6260,
				Variant.aClass519_6706, Variant.aClass519_6752, Variant.aClass519_6328, Variant.aClass519_6159,
				Variant.aClass519_6532, Variant.aClass519_6605, Variant.aClass519_6721, Variant.aClass519_6806,
				Variant.aClass519_6031, Variant.aClass519_6567, Variant.aClass519_6911, Variant.aClass519_6470,
				Variant.aClass519_6625, Variant.aClass519_6585, Variant.aClass519_6603, Variant.aClass519_6030,
				Variant.aClass519_6892, Variant.aClass519_6125, Variant.aClass519_5983, Variant.aClass519_6597,
				Variant.aClass519_6162, Variant.aClass519_6787, Variant.aClass519_6465, Variant.aClass519_6468,
				Variant.aClass519_6479, Variant.aClass519_6509, Variant.aClass519_6401, Variant.aClass519_6931,
				Variant.aClass519_6760, Variant.aClass519_6044, Variant.aClass519_6414, Variant.aClass519_6930,
				Variant.aClass519_6015, Variant.aClass519_6050, Variant.aClass519_6309, Variant.aClass519_6337,
				Variant.aClass519_6880, Variant.aClass519_6484, Variant.aClass519_6353, Variant.aClass519_6076,
				Variant.aClass519_6725, Variant.aClass519_6387, Variant.aClass519_5968, Variant.aClass519_6771,
				Variant.aClass519_6776, Variant.aClass519_6264, Variant.aClass519_6399, Variant.aClass519_6653,
				Variant.aClass519_6900, Variant.aClass519_6740, Variant.aClass519_6180, Variant.aClass519_6807,
				Variant.aClass519_6280, Variant.aClass519_6475, Variant.aClass519_6313, Variant.aClass519_6142,
				Variant.aClass519_6801, Variant.aClass519_6235, Variant.aClass519_6497, Variant.aClass519_6040,
				Variant.aClass519_6768, Variant.aClass519_6111, Variant.aClass519_6236, Variant.aClass519_6411,
				Variant.aClass519_6884, Variant.aClass519_6262, Variant.aClass519_6528, Variant.aClass519_6059,
				Variant.aClass519_6432, Variant.aClass519_6209, Variant.aClass519_6590, Variant.aClass519_6041,
				Variant.aClass519_6856, Variant.aClass519_6393, Variant.aClass519_6615, Variant.aClass519_6688,
				Variant.aClass519_6813, Variant.aClass519_6819, Variant.aClass519_6269, Variant.aClass519_6636,
				Variant.aClass519_6695, Variant.aClass519_6417, Variant.aClass519_6177, Variant.aClass519_6731,
				Variant.aClass519_6370, Variant.aClass519_6397, Variant.aClass519_6822, Variant.aClass519_6321,
				Variant.aClass519_6005, Variant.aClass519_5972, Variant.aClass519_6241, Variant.aClass519_5971,
				Variant.aClass519_6792, Variant.aClass519_6430, Variant.aClass519_6212, Variant.aClass519_6010,
				Variant.aClass519_6085, Variant.aClass519_6054, Variant.aClass519_6077, Variant.aClass519_6812,
				Variant.aClass519_6136, Variant.aClass519_6439, Variant.aClass519_6644, Variant.aClass519_6944,
				Variant.aClass519_6492, Variant.aClass519_6606, Variant.aClass519_6798, Variant.aClass519_6403,
				Variant.aClass519_6150, Variant.aClass519_6894, Variant.aClass519_6861, Variant.aClass519_6088,
				Variant.aClass519_6885, Variant.aClass519_6543, Variant.aClass519_6572, Variant.aClass519_6062,
				Variant.aClass519_6418, Variant.aClass519_6204, Variant.aClass519_6772, Variant.aClass519_6196,
				Variant.aClass519_6828, Variant.aClass519_6147, Variant.aClass519_6640, Variant.aClass519_6073,
				Variant.aClass519_6799, Variant.aClass519_6198, Variant.aClass519_6380, Variant.aClass519_6604,
				Variant.aClass519_6702, Variant.aClass519_5991, Variant.aClass519_6376, Variant.aClass519_6941,
				Variant.aClass519_6833, Variant.aClass519_6746, Variant.aClass519_6347, Variant.aClass519_6224,
				Variant.aClass519_6626, Variant.aClass519_6679, Variant.aClass519_6940, Variant.aClass519_6770,
				Variant.aClass519_6428, Variant.aClass519_6600, Variant.aClass519_6791, Variant.aClass519_6524,
				Variant.aClass519_6853, Variant.aClass519_6134, Variant.aClass519_6622, Variant.aClass519_6126,
				Variant.aClass519_6035, Variant.aClass519_5942, Variant.aClass519_6559, Variant.aClass519_6345,
				Variant.aClass519_6689, Variant.aClass519_6425, Variant.aClass519_6065, Variant.aClass519_6578,
				Variant.aClass519_6248, Variant.aClass519_6052, Variant.aClass519_6514, Variant.aClass519_6782,
				Variant.aClass519_6455, Variant.aClass519_6571, Variant.aClass519_6215, Variant.aClass519_6824,
				Variant.aClass519_6667, Variant.aClass519_6485, Variant.aClass519_6862, Variant.aClass519_6025,
				Variant.aClass519_6742, Variant.aClass519_6043, Variant.aClass519_6115, Variant.aClass519_6616,
				Variant.aClass519_6433, Variant.aClass519_5998, Variant.aClass519_6234, Variant.aClass519_6019,
				Variant.aClass519_6193, Variant.aClass519_6809, Variant.aClass519_6391, Variant.aClass519_6735,
				Variant.aClass519_6879, Variant.aClass519_6598, Variant.aClass519_6190, Variant.aClass519_6310,
				Variant.aClass519_6506, Variant.aClass519_6766, Variant.aClass519_6887, Variant.aClass519_6028,
				Variant.aClass519_6462, Variant.aClass519_6373, Variant.aClass519_6698, Variant.aClass519_6308,
				Variant.aClass519_6541, Variant.aClass519_6935, Variant.aClass519_6874, Variant.aClass519_6358,
				Variant.aClass519_6090, Variant.aClass519_6744, Variant.aClass519_6440, Variant.aClass519_6755,
				Variant.aClass519_6386, Variant.aClass519_6633, Variant.aClass519_6599, Variant.aClass519_6253,
				Variant.aClass519_6520, Variant.aClass519_6392, Variant.aClass519_6548, Variant.aClass519_6450,
				Variant.aClass519_6039, Variant.aClass519_6219, Variant.aClass519_6627, Variant.aClass519_6568,
				Variant.aClass519_6602, Variant.aClass519_6233, Variant.aClass519_5944, Variant.aClass519_5947,
				Variant.aClass519_6116, Variant.aClass519_6271, Variant.aClass519_6758, Variant.aClass519_6534,
				Variant.aClass519_6174, Variant.aClass519_6738, Variant.aClass519_6886, Variant.aClass519_6704,
				Variant.aClass519_6594, Variant.aClass519_6396, Variant.aClass519_6427, Variant.aClass519_6832,
				Variant.aClass519_6934, Variant.aClass519_6914, Variant.aClass519_6764, Variant.aClass519_6673,
				Variant.aClass519_6446, Variant.aClass519_6231, Variant.aClass519_6194, Variant.aClass519_6113,
				Variant.aClass519_6020, Variant.aClass519_6580, Variant.aClass519_6453, Variant.aClass519_6546,
				Variant.aClass519_6694, Variant.aClass519_6642, Variant.aClass519_6201, Variant.aClass519_6106,
				Variant.aClass519_6560, Variant.aClass519_6317, Variant.aClass519_6531, Variant.aClass519_6318,
				Variant.aClass519_6022, Variant.aClass519_6584, Variant.aClass519_6517, Variant.aClass519_5995,
				Variant.aClass519_6618, Variant.aClass519_6676, Variant.aClass519_5949, Variant.aClass519_6741,
				Variant.aClass519_6123, Variant.aClass519_6818, Variant.aClass519_6665, Variant.aClass519_6289,
				Variant.aClass519_6203, Variant.aClass519_6681, Variant.aClass519_6482, Variant.aClass519_6144,
				Variant.aClass519_6156, Variant.aClass519_6846, Variant.aClass519_6026, Variant.aClass519_6533,
				Variant.aClass519_6610, Variant.aClass519_6460, Variant.aClass519_6099, Variant.aClass519_6820,
				Variant.aClass519_6067, Variant.aClass519_6562, Variant.aClass519_6946, Variant.aClass519_6816,
				Variant.aClass519_6245, Variant.aClass519_6786, Variant.aClass519_6316, Variant.aClass519_6745,
				Variant.aClass519_6366, Variant.aClass519_6305, Variant.aClass519_6558, Variant.aClass519_6902,
				Variant.aClass519_6120, Variant.aClass519_6298, Variant.aClass519_6908, Variant.aClass519_6157 });
	}

	public static final void easeCameraZoom(byte i) {
		// The zoom eases only once until zoomEased is cleared. Each ease moves it halfway toward
		// 12, so 4.0 becomes 8.0 and 20.0 becomes 16.0.
		if (!client.zoomEased) {
			client.cameraZoomOffset += (12.0F - client.cameraZoomOffset) / 2.0F;
			// Flags the camera so the new zoom gets applied.
			client.cameraChanged = true;
			client.zoomEased = true;
		}
	}

	static final void executeGetLength(ScriptStack stack, int i) {
		// The id on top of the stack is replaced by a value derived from the length of that array.
		// An unknown id fails inside the definitions lookup.
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (Definitions.arrays.get(
				id, -925859345).length) * 914082157;
	}

	ProgressBarRenderer() {
	}
}

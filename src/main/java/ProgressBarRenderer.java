/*
 * Each of render, onDraw and onLoading does two jobs. The first call that finds no font and no
 * recorded error parses client.loadingScreenSpec, builds the label font and colour, and waits for
 * nine images. Every call after that composes a whole frame from the loading renderer's current
 * progress and label. The font and hasError fields are the only setup state, and the three entry
 * points share them, so whichever runs first pays for parsing and the image wait.
 * ScreenBuffer.image and barBuffer are created on the first successful draw and reused at that
 * size. The static script helpers near the end share no fields with the renderer: they pop
 * operands from a ScriptStack, query map, preference or definition data and push results.
 */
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
	/**
	 * Spec field 3. The drawing code reads it back through its own multiplier and adds it to barY,
	 * moving the bar, but not the backdrop strip, down from its centred or zero base.
	 */
	int offsetY;

	/**
	 * getMinValue, getStepCount, getOrigin and getAnchorX report 0 whatever their argument, while
	 * the max-style getters below report 100.
	 */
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
	 * 100 is the same scale the drawing code divides progress by, so a progress of 100 fills the
	 * whole space between the two caps.
	 */
	@Override
	public int getMaxValue() {
		return 100;
	}

	@Override
	public int getUpperBound(int i) {
		return 100;
	}

	/**
	 * Resizing does nothing here: ScreenBuffer.image and barBuffer keep the size they had when
	 * first created, and no method in this class recreates them.
	 */
	@Override
	public void handleResize(int i) {
	}

	/**
	 * Spec field 21. It is repeated across the backdrop strip between the left and right edge
	 * pieces, stepping by its own width.
	 */
	Image centerTileImage;
	/**
	 * Spec field 1. When true, verticalCenterMargin splits the spare canvas height evenly above a
	 * block; when false, vertical positions start from 0 plus the configured offsets.
	 */
	boolean verticalCenter;
	/**
	 * Stays null until setup reaches the Font constructor. The three draw entry points test it to
	 * decide whether to parse the spec, so once it is set the setup block is skipped on later
	 * calls, even if an image load after this point failed.
	 */
	Font font;
	/**
	 * Taken from the canvas for the parsed font. It is used only to measure the label so that it
	 * can be centred over the bar.
	 */
	FontMetrics fontMetrics;
	@Override
	public int getDefaultMax() {
		return 100;
	}

	/**
	 * Performs the same fallback draw as showErrorMessage and differs only in the arguments passed
	 * to the loading renderer. The draw entry points in this class call showErrorMessage.
	 */
	void showErrorText() {
		GameShell.drawLoadingBar(IsaacCipher.loadingRenderer.getIndex((short) 15334),
				IsaacCipher.loadingRenderer.getLabel(110099315), client.loadingBarColors[client.colorIndex * -1675017237],
				client.loadingBorderColors[-1675017237 * client.colorIndex],
				client.loadingTextColors[-1675017237 * client.colorIndex]);
	}

	/**
	 * Nothing happens on start or stop. Setup is done lazily inside the draw methods instead, the
	 * first time one of them runs.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	/**
	 * dispose, reset and onPause all hand off to LoadingScreenManager.release. None of them clears
	 * hasError, font or the loaded images, so a later draw reuses the earlier setup.
	 */
	@Override
	public void dispose(int i) {
		LoadingScreenManager.release(1579083223);
	}

	/**
	 * Spec field 8 sets the width of the backdrop strip. Half of it is taken on each side of
	 * barLeft to place the left and right edge pieces.
	 */
	int barWidth;

	/**
	 * shouldRefresh, isAvailable, canUpdate, acceptsInput and isActive all return true for any
	 * time argument.
	 */
	@Override
	public boolean shouldRefresh(long l) {
		return true;
	}

	@Override
	public void reset() {
		LoadingScreenManager.release(1813642533);
	}

	/**
	 * Spec field 5 sets the full height of the bar, including its top and bottom strips. The fill
	 * and empty segments get this height minus both strip heights.
	 */
	int barHeight;
	/**
	 * Spec field 0. When true, the horizontal helpers centre a block in the canvas width; when
	 * false, x positions start from 0 plus the configured offsets.
	 */
	boolean horizontalCenter;
	/**
	 * There is nothing to flush, because each frame is copied to the canvas inside the same draw
	 * call that composed it.
	 */
	@Override
	public void flush() {
	}

	/**
	 * Returns half the spare canvas height above a block of height i when verticalCenter is set,
	 * and 0 otherwise. This is the same sum verticalCenterMargin makes, without its second
	 * parameter. Example: with a canvas height of 503 and i of 34, the result is (503 - 34) / 2 =
	 * 234, since integer division drops the half.
	 */
	final int verticalCenterOffset(int i) {
		if (this.verticalCenter) {
			return (ScreenSize.canvasHeight * 683385569 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Spec field 13. It is tiled across the filled part of the bar, and the tiles shift with the
	 * clock-driven scroll.
	 */
	Image fillImage;
	@Override
	public void onPause() {
		LoadingScreenManager.release(1648376594);
	}
	/**
	 * Spec field 20. It is drawn with its left side at barLeft plus half of barWidth, closing the
	 * backdrop strip.
	 */
	Image rightEdgeImage;
	/**
	 * Holds the bar between the two caps. It is created on first draw at the inner width and
	 * barHeight, redrawn each frame and never resized.
	 */
	Image barBuffer;
	/**
	 * Built from spec field 12 and used only for the label text.
	 */
	Color textColor;
	@Override
	public boolean isAvailable(long l) {
		return true;
	}
	/**
	 * Spec field 15. It is drawn at barX and centred vertically on the bar; its width is
	 * subtracted from the space available to barBuffer.
	 */
	Image startCapImage;
	/**
	 * Spec field 17. It is tiled along the top of barBuffer, and its height is the y at which the
	 * fill and empty segments begin.
	 */
	Image trackImage;
	@Override
	public boolean canUpdate(long l) {
		return true;
	}

	/**
	 * Computes the same centring sum as horizontalCenterOffset, without the second parameter.
	 */
	final int horizontalCenterInset(int i) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Draws the client's fallback loading bar. Progress and label come from
	 * IsaacCipher.loadingRenderer, and the bar, border and text colours are taken at
	 * client.colorIndex, through the same multiplier, from three parallel arrays. The byte
	 * argument does not change the result.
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

	/**
	 * Uses the alternate frame when altFrameActive is set and the main frame otherwise. It hands
	 * that frame's location and widget entries, along with the stack, to
	 * ScriptLocationOps.runSceneOp.
	 */
	static final void executeSceneOp1(ScriptStack stack, int i) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries entries = frame.widgets;
		ScriptLocationOps.runSceneOp(location, entries, stack, (short) 23213);
	}

	@Override
	public boolean isActive(long l) {
		return true;
	}

	/**
	 * Spec field 9. It is added to the label baseline, which already sits 4 pixels below the bar's
	 * vertical midpoint.
	 */
	int textOffsetY;
	/**
	 * Spec field 16. It is right-aligned inside barTotalWidth, so its width, like the start cap's,
	 * reduces the inner bar width.
	 */
	Image endCapImage;

	/**
	 * Runs the lazy setup, then either the fallback or a full composed frame. A failure inside the
	 * composition returns without touching the canvas.
	 */
	@Override
	public void render(boolean bln, byte i) {
		if (!this.hasError) {
			if (i == -1) {
				throw new IllegalStateException();
			}
			// Setup runs only while no error is recorded and the font is still null, which in
			// practice means once, on the first call.
			if (this.font == null) {
				// The layout comes from a comma-separated spec of 23 fields.
				try {
					// StringSplitter.split cuts the spec at each comma. Fields are positional, so
					// inserting or removing one shifts every later index.
					String[] strings = StringSplitter.split(client.loadingScreenSpec, ',', 54986759);
					// A count other than 23 sets the flag, but parsing continues. With fewer
					// fields, a later index throws and the catch sets the same flag; with more,
					// the extra fields are ignored. Either way the fallback is drawn.
					if (23 != strings.length) {
						if (i == -1) {
							throw new IllegalStateException();
						}
						this.hasError = true;
					}
					// Boolean.parseBoolean yields true only for "true", ignoring case. Values such
					// as "1" or "yes" turn centring off.
					this.horizontalCenter = Boolean.parseBoolean(strings[0]);
					this.verticalCenter = Boolean.parseBoolean(strings[1]);
					// Numeric fields 2 to 9 go through ConfigUtil.parseInt and are stored
					// multiplied by a fixed constant, and each read in the drawing code multiplies
					// by another one. Any new write or read of these fields must use the same
					// constants as the existing ones.
					this.offsetX = ConfigUtil.parseInt(strings[2], -1980574934) * 1074729719;
					this.offsetY = ConfigUtil.parseInt(strings[3], 1057250380) * -994754091;
					this.barTotalWidth = ConfigUtil.parseInt(strings[4], -495715534) * -441984001;
					this.barHeight = ConfigUtil.parseInt(strings[5], 1384055008) * -1472971287;
					this.barLeft = ConfigUtil.parseInt(strings[6], -1881417078) * 1043868599;
					this.barTop = ConfigUtil.parseInt(strings[7], 252690707) * -784591775;
					this.barWidth = ConfigUtil.parseInt(strings[8], 1994835494) * -1035705737;
					this.textOffsetY = ConfigUtil.parseInt(strings[9], -1222623950) * -887148281;
					String fontName = strings[10];
					// The font size is stored unscaled and passed straight to the Font
					// constructor, with style 0, which is Font.PLAIN.
					int fontSize = ConfigUtil.parseInt(strings[11], -1110690410);
					// substring(2) drops the first two characters, such as a 0x prefix in
					// 0xFF8800. A field shorter than two characters throws
					// StringIndexOutOfBoundsException, which the catch treats as a setup error.
					String colorHex = strings[12].substring(2);
					// The remaining hex digits and radix 16 go to NumberUtil.indexOf. Its result
					// is given to new Color(int), which uses only the low 24 bits as RGB with full
					// alpha.
					int colorRgb = NumberUtil.indexOf(colorHex, 16, (byte) 11);
					this.font = new Font(fontName, 0, fontSize);
					// The metrics come from ClientCanvas.canvas, so the canvas must exist before
					// the first draw. Otherwise the call fails and the catch records an error.
					this.fontMetrics = ClientCanvas.canvas.getFontMetrics(this.font);
					this.textColor = new Color(colorRgb);
					// Each image is registered under its own id, 0 to 8, and waitForAll blocks
					// until all have finished. Later getWidth(null) and getHeight(null) calls
					// therefore return real sizes rather than -1. An interrupt during the wait
					// lands in the catch.
					MediaTracker mediatracker = new MediaTracker(ClientCanvas.canvas);
					// loadImage reads the path as a class-loader resource. A missing resource or
					// any read failure comes back as IOException and ends setup at that image.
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
					mediatracker.waitForAll();
					// Field 22 is the scroll speed for the fill pattern. It is parsed last, after
					// the wait, so a bad value here leaves the images loaded but still sets
					// hasError.
					this.animationOffset = ConfigUtil.parseInt(strings[22], 1678071605) * 1719677527;
				} catch (Exception exception) {
					// Any exception from parsing, font lookup or image loading ends setup. Fields
					// assigned before the failure keep their values.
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
			// AWT returns null from getGraphics while the canvas is not displayable. In that case
			// nothing is drawn this time and a repaint is requested instead.
			Graphics graphics = ClientCanvas.canvas.getGraphics();
			if (graphics != null) {
				if (i == -1) {
					throw new IllegalStateException();
				}
				try {
					// Progress and label are fetched on every call, so the bar shows whatever the
					// loading renderer reports at the moment of drawing.
					int progress = IsaacCipher.loadingRenderer.getIndex((short) 3516);
					String message = IsaacCipher.loadingRenderer.getLabel(-672497199);
					// The shared screen buffer is sized from the canvas only when it is first
					// created. A later change in canvas size keeps the old buffer.
					if (ScreenBuffer.image == null) {
						if (i == -1) {
							while (true) {
							}
						}
						ScreenBuffer.image = ClientCanvas.canvas.createImage(CanvasSize.canvasWidth * 1267864297,
								ScreenSize.canvasHeight * 683385569);
					}
					Graphics bufferGraphics = ScreenBuffer.image.getGraphics();
					// Each frame starts from a black fill, so nothing left by an earlier frame, or
					// by another user of the static ScreenBuffer.image, shows through.
					bufferGraphics.setColor(Color.BLACK);
					bufferGraphics.fillRect(0, 0, CanvasSize.canvasWidth * 1267864297, ScreenSize.canvasHeight * 683385569);
					// These sizes are known because setup waited on the MediaTracker; without that
					// wait they could be -1.
					int leftEdgeWidth = this.leftEdgeImage.getWidth(null);
					int rightEdgeWidth = this.rightEdgeImage.getWidth(null);
					int centerTileWidth = this.centerTileImage.getWidth(null);
					int leftEdgeHeight = this.leftEdgeImage.getHeight(null);
					int rightEdgeHeight = this.rightEdgeImage.getHeight(null);
					int centerTileHeight = this.centerTileImage.getHeight(null);
					// The backdrop strip is centred on barLeft: the left edge starts half of
					// barWidth to its left, and barTop sets its row. Example: with centring off,
					// barLeft 300 and barWidth 200, the left edge is drawn at x 200.
					bufferGraphics.drawImage(this.leftEdgeImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + -6577657 * this.barLeft - -1286596793 * this.barWidth / 2, this.verticalCenterMargin(leftEdgeHeight, 16711935) + -101347423 * this.barTop, null);
					// Tiles start just right of the left edge and continue while tileX is at most
					// barLeft + barWidth / 2. Continuing the example with a 20-pixel left edge and
					// 16-pixel tiles: tileStart is 220 and tileEnd is 400, giving tiles at 220,
					// 236 and so on up to 396. That is twelve tiles, the last reaching 412.
					int tileStart = leftEdgeWidth + (this.barLeft * -6577657 - this.barWidth * -1286596793 / 2);
					int tileEnd = this.barLeft * -6577657 + this.barWidth * -1286596793 / 2;
					for (int tileX = tileStart; tileX <= tileEnd; tileX += centerTileWidth) {
						if (i == -1) {
							return;
						}
						// Tiles share the horizontal centring margin computed from the left edge's
						// width, but take their vertical margin from their own height.
						bufferGraphics.drawImage(this.centerTileImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + tileX, this.verticalCenterMargin(centerTileHeight, 16711935) + this.barTop * -101347423, null);
					}
					// The right edge starts exactly at barLeft + barWidth / 2 and is drawn after
					// the tiles, so it covers any tile running past that point, such as the one
					// ending at 412 in the example.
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
					// barX and barY are the bar's top-left corner: centred by the bar's full width
					// and height when centring is on, then shifted by offsetX and offsetY.
					// Example: a canvas 765 wide, a bar 300 wide and offsetX 0 give barX 232.
					int barX = this.horizontalCenterOffset(-1790434305 * this.barTotalWidth, 97687538) + -163098937 * this.offsetX;
					int barY = this.verticalCenterMargin(this.barHeight * -569087399, 16711935) + -1167724675 * this.offsetY;
					// Caps are centred vertically within the bar height. Example: a bar 34 high
					// and a cap 30 high put the cap 2 pixels below barY.
					bufferGraphics.drawImage(this.startCapImage, barX, (-569087399 * this.barHeight - startCapHeight) / 2 + barY, null);
					// The end cap is right-aligned so that its right side meets barX +
					// barTotalWidth.
					bufferGraphics.drawImage(this.endCapImage, -1790434305 * this.barTotalWidth + barX - endCapWidth, barY + (this.barHeight * -569087399 - endCapHeight) / 2, null);
					// Sized to the space between the caps. The size is fixed on this first
					// creation and is not checked against later cap sizes.
					if (this.barBuffer == null) {
						if (i == -1) {
							return;
						}
						this.barBuffer = ClientCanvas.canvas.createImage(-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth, -569087399 * this.barHeight);
					}
					Graphics barGraphics = this.barBuffer.getGraphics();
					// The top strip tiles trackImage from x 0 while x is below the inner width;
					// the buffer's edge clips the last tile.
					for (int trackX = 0; trackX < -1790434305 * this.barTotalWidth - startCapWidth - endCapWidth; trackX += trackWidth) {
						if (i == -1) {
							return;
						}
						barGraphics.drawImage(this.trackImage, trackX, 0, null);
					}
					// The bottom strip is aligned so that its lower side meets the bottom of
					// barBuffer.
					for (int bottomX = 0; bottomX < this.barTotalWidth * -1790434305 - startCapWidth - endCapWidth; bottomX += trackBottomWidth) {
						if (i == -1) {
							while (true) {
							}
						}
						barGraphics.drawImage(this.trackBottomImage, bottomX, this.barHeight * -569087399 - trackBottomHeight, null);
					}
					// The filled width is the inner width times the progress percentage, using
					// integer division. Example: a bar 300 wide with 10-pixel caps has an inner
					// width of 280, and progress 45 gives 280 * 45 / 100 = 126. Nothing clamps
					// progress, so a value above 100 exceeds the inner width and the empty segment
					// below is skipped.
					int segmentWidth = (-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth) * progress / 100;
					if (segmentWidth > 0) {
						// A new image is made each frame, sized to the filled width and the height
						// between the two strips, so it clips the fill tiles at its right edge.
						Image image = ClientCanvas.canvas.createImage(segmentWidth, this.barHeight * -569087399 - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics fillGraphics = image.getGraphics();
						// Scrolls the fill pattern over time.
						int scroll = 1312872807 * this.animationOffset * Clock.getTicks((short) 9552) / 10 % fillWidth;
						// The first tile starts one tile width left of the scroll value, so the
						// left edge stays covered. Example: speed 3, 250 ticks and a fill image 40
						// wide give 3 * 250 / 10 = 75 and 75 % 40 = 35, so tiles land at -5, 35,
						// 75 and onward.
						for (int fillX = scroll - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							if (i == -1) {
								return;
							}
							fillGraphics.drawImage(this.fillImage, fillX, 0, null);
						}
						// Placed just below the top strip, at y trackHeight.
						barGraphics.drawImage(image, 0, trackHeight, null);
					}
					// The empty segment starts where the fill ended and takes the rest of the
					// inner width: 280 - 126 = 154 in the example.
					int emptyStart = segmentWidth;
					segmentWidth = -1790434305 * this.barTotalWidth - startCapWidth - endCapWidth - segmentWidth;
					if (segmentWidth > 0) {
						Image image = ClientCanvas.canvas.createImage(segmentWidth, -569087399 * this.barHeight - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics emptyGraphics = image.getGraphics();
						// Empty tiles start at x 0 and do not scroll.
						for (int emptyX = 0; emptyX < imageWidth; emptyX += emptyWidth) {
							if (i == -1) {
								throw new IllegalStateException();
							}
							emptyGraphics.drawImage(this.emptyImage, emptyX, 0, null);
						}
						barGraphics.drawImage(image, emptyStart, trackHeight, null);
					}
					// The bar buffer is drawn immediately right of the start cap, filling exactly
					// the gap up to the end cap.
					bufferGraphics.drawImage(this.barBuffer, startCapWidth + barX, barY, null);
					bufferGraphics.setFont(this.font);
					bufferGraphics.setColor(this.textColor);
					// The label is centred on the whole bar, caps included: x = barX +
					// (barTotalWidth - text width) / 2. The baseline is barY + barHeight / 2 + 4 +
					// textOffsetY. Example: barY 234, height 34 and offset 0 put the baseline at
					// 255. Text wider than the bar starts left of barX.
					bufferGraphics.drawString(message, barX + (this.barTotalWidth * -1790434305 - this.fontMetrics.stringWidth(message)) / 2, 4 + (barY + this.barHeight * -569087399 / 2) + this.textOffsetY * 1536388279);
					// Only this copy reaches the screen, so a half-composed frame never shows.
					graphics.drawImage(ScreenBuffer.image, 0, 0, null);
					return;
				} catch (Exception exception) {
					// This call returns without drawing anything on the canvas; the fallback
					// appears from the next call on.
					this.hasError = true;
					return;
				}
			}
			// Reached only when getGraphics returned null.
			ClientCanvas.canvas.repaint();
		}
	}

	@Override
	public void onDraw(boolean bln) {
		// Mirrors render. The spec is parsed here only if no earlier call, through any of the
		// three entry points, has set the font or recorded an error, because they share those
		// fields.
		if (!this.hasError) {
			if (this.font == null) {
				// The layout comes from a comma-separated spec of 23 fields.
				try {
					String[] strings = StringSplitter.split(client.loadingScreenSpec, ',', 54986759);
					// With the wrong field count the flag is set at once. Parsing may still run to
					// the end, but the flag alone sends this call to the fallback branch.
					if (23 != strings.length) {
						this.hasError = true;
					}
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
					// The colour field must keep its two-character prefix, because only the
					// characters after it are read as hex.
					String colorHex = strings[12].substring(2);
					int colorRgb = NumberUtil.indexOf(colorHex, 16, (byte) -71);
					this.font = new Font(fontName, 0, fontSize);
					this.fontMetrics = ClientCanvas.canvas.getFontMetrics(this.font);
					this.textColor = new Color(colorRgb);
					// The tracker is tied to the canvas. The nine images below are added under ids
					// 0 through 8, and waitForAll waits for every one of them.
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
					mediatracker.waitForAll();
					// The scroll factor is parsed after all images are ready, so a bad final field
					// still costs the full image wait before failing.
					this.animationOffset = ConfigUtil.parseInt(strings[22], 1587661138) * 1719677527;
				} catch (Exception exception) {
					this.hasError = true;
				}
			}
		}
		if (this.hasError) {
			// While hasError is set, each call redraws the fallback bar with fresh progress.
			this.showErrorMessage((byte) -10);
		} else {
			// getGraphics is requested on each call rather than cached, so a canvas that becomes
			// displayable later starts receiving frames.
			Graphics graphics = ClientCanvas.canvas.getGraphics();
			if (graphics != null) {
				try {
					int progress = IsaacCipher.loadingRenderer.getIndex((short) -4133);
					String message = IsaacCipher.loadingRenderer.getLabel(-1121717703);
					// Created here only if no earlier call, from any entry point or other user of
					// the static field, has already made it.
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
					// The backdrop's position depends only on barLeft, barWidth and barTop, so
					// moving the bar with offsetX or offsetY leaves the backdrop where it is.
					bufferGraphics.drawImage(this.leftEdgeImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + -6577657 * this.barLeft - -1286596793 * this.barWidth / 2, this.verticalCenterMargin(leftEdgeHeight, 16711935) + -101347423 * this.barTop, null);
					int tileStart = leftEdgeWidth + (this.barLeft * -6577657 - this.barWidth * -1286596793 / 2);
					int tileEnd = this.barLeft * -6577657 + this.barWidth * -1286596793 / 2;
					for (int tileX = tileStart; tileX <= tileEnd; tileX += centerTileWidth) {
						bufferGraphics.drawImage(this.centerTileImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + tileX, this.verticalCenterMargin(centerTileHeight, 16711935) + this.barTop * -101347423, null);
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
					// The bar's position depends only on barTotalWidth, barHeight and the two
					// offsets, independent of the backdrop fields.
					int barX = this.horizontalCenterOffset(-1790434305 * this.barTotalWidth, 97687538) + -163098937 * this.offsetX;
					int barY = this.verticalCenterMargin(this.barHeight * -569087399, 16711935) + -1167724675 * this.offsetY;
					bufferGraphics.drawImage(this.startCapImage, barX, (-569087399 * this.barHeight - startCapHeight) / 2 + barY, null);
					bufferGraphics.drawImage(this.endCapImage, -1790434305 * this.barTotalWidth + barX - endCapWidth, barY + (this.barHeight * -569087399 - endCapHeight) / 2, null);
					// Once created, barBuffer keeps its first size even if a later frame computes
					// different cap widths.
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
					// A progress of 0 gives a fill width of 0, so the fill image is skipped and
					// the whole inner width is drawn as empty.
					int segmentWidth = (-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth) * progress / 100;
					if (segmentWidth > 0) {
						Image image = ClientCanvas.canvas.createImage(segmentWidth, this.barHeight * -569087399 - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics fillGraphics = image.getGraphics();
						// Scrolls the fill pattern over time.
						int scroll = 1312872807 * this.animationOffset * Clock.getTicks((short) 1797) / 10 % fillWidth;
						// When scroll is 0, the first tile at minus one tile width lies wholly
						// outside the image and is clipped away; tiling proper starts at x 0.
						for (int fillX = scroll - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							fillGraphics.drawImage(this.fillImage, fillX, 0, null);
						}
						barGraphics.drawImage(image, 0, trackHeight, null);
					}
					// emptyStart saves the fill width before segmentWidth is reused for the empty
					// part.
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
					// Layers are drawn in the order backdrop, caps, bar, then text, and each later
					// layer paints over the earlier ones where they overlap.
					bufferGraphics.drawImage(this.barBuffer, startCapWidth + barX, barY, null);
					bufferGraphics.setFont(this.font);
					bufferGraphics.setColor(this.textColor);
					bufferGraphics.drawString(message, barX + (this.barTotalWidth * -1790434305 - this.fontMetrics.stringWidth(message)) / 2, 4 + (barY + this.barHeight * -569087399 / 2) + this.textOffsetY * 1536388279);
					// The buffer is copied at the canvas origin, covering the area it spans.
					graphics.drawImage(ScreenBuffer.image, 0, 0, null);
				} catch (Exception exception) {
					// Unlike render, this catch does not return early, but nothing follows it, so
					// the outcome is the same: no canvas copy on this call.
					this.hasError = true;
				}
			} else {
				// Asks AWT to repaint the canvas later, since no graphics context was available
				// now.
				ClientCanvas.canvas.repaint();
			}
		}
	}

	/**
	 * Spec field 7. Through its read multiplier, it is added to the vertical centring margin of
	 * each backdrop piece.
	 */
	int barTop;
	/**
	 * Reads the resource one byte at a time into a fixed 4000-byte array, then hands the array to
	 * Toolkit.createImage. A resource over 4000 bytes overflows the array, and a missing resource
	 * leaves a null stream; both surface as IOException, discarding the original exception. The
	 * body matches loadImage, which is the one setup calls.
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
			// createImage receives all 4000 bytes, not only the count actually read.
			return Toolkit.getDefaultToolkit().createImage(bs);
		} catch (Exception exception) {
			throw new IOException();
		}
	}

	/**
	 * Loads one of the nine images for setup, with the same behaviour as loadResourceImage. The
	 * byte argument does not change the result.
	 */
	Image loadImage(String string, byte i) throws IOException {
		try {
			// HorizontalAlignment.applet must be set before setup runs. The path is resolved by
			// the class loader of the applet's class.
			InputStream inputstream = HorizontalAlignment.applet.getClass().getClassLoader().getResourceAsStream(string);
			byte[] bs = new byte[4000];
			int count = 0;
			int value;
			while ((value = inputstream.read()) != -1) {
				bs[count++] = (byte) value;
			}
			return Toolkit.getDefaultToolkit().createImage(bs);
		} catch (Exception exception) {
			throw new IOException();
		}
	}

	/**
	 * Returns the left margin that centres a block of width i when horizontalCenter is set, and 0
	 * otherwise. The second argument does not change the result. Example: a canvas 765 wide and i
	 * of 300 give (765 - 300) / 2 = 232.
	 */
	final int horizontalCenterOffset(int i, int dummy) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Spec field 4 sets the full bar width, caps included. The inner width used for barBuffer and
	 * for the fill is this value minus both cap widths.
	 */
	int barTotalWidth;

	/**
	 * Computes the same centring sum as horizontalCenterOffset, without the second parameter.
	 */
	final int horizontalCenterGap(int i) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Spec field 19. It is drawn at barLeft minus half of barWidth; its width sets where the
	 * centre tiles start, and it fixes the tiles' horizontal centring margin.
	 */
	Image leftEdgeImage;
	/**
	 * Spec field 6 sets the horizontal centre of the backdrop strip, measured from the centring
	 * margin.
	 */
	int barLeft;
	@Override
	public void onLoading(boolean bln) {
		// The third entry point, with the same setup. Whichever of render, onDraw or onLoading
		// runs first does the parsing and the image wait, and that wait blocks the calling thread
		// until all nine images load.
		if (!this.hasError) {
			if (this.font == null) {
				// The layout comes from a comma-separated spec of 23 fields.
				try {
					String[] strings = StringSplitter.split(client.loadingScreenSpec, ',', 54986759);
					// Example: a spec with 22 fields sets the flag here. Reading strings[22] at
					// the end then throws, and the catch sets the same flag.
					if (23 != strings.length) {
						this.hasError = true;
					}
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
					// A colour field of exactly two characters leaves an empty string for the hex
					// parse, and whatever NumberUtil.indexOf does with it decides whether setup
					// continues.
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
					// Blocks the calling thread until every registered image has either loaded or
					// failed.
					mediatracker.waitForAll();
					this.animationOffset = ConfigUtil.parseInt(strings[22], -1874190137) * 1719677527;
				} catch (Exception exception) {
					this.hasError = true;
				}
			}
		}
		if (this.hasError) {
			// The fallback takes over every call from here on, using the same colour arrays the
			// client's own loading bar uses.
			this.showErrorMessage((byte) 12);
		} else {
			Graphics graphics = ClientCanvas.canvas.getGraphics();
			if (graphics != null) {
				try {
					// Each call reads the renderer again, so the fill moves as loading advances,
					// without any state kept here.
					int progress = IsaacCipher.loadingRenderer.getIndex((short) -4749);
					String message = IsaacCipher.loadingRenderer.getLabel(-1930593344);
					if (ScreenBuffer.image == null) {
						ScreenBuffer.image = ClientCanvas.canvas.createImage(CanvasSize.canvasWidth * 1267864297,
								ScreenSize.canvasHeight * 683385569);
					}
					Graphics bufferGraphics = ScreenBuffer.image.getGraphics();
					bufferGraphics.setColor(Color.BLACK);
					// The clear uses the canvas size as read now, which can differ from the
					// buffer's size if the canvas changed after the buffer was made.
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
						bufferGraphics.drawImage(this.centerTileImage, this.horizontalCenterOffset(leftEdgeWidth, 97687538) + tileX, this.verticalCenterMargin(centerTileHeight, 16711935) + this.barTop * -101347423, null);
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
					// Example: with verticalCenter on, a canvas 503 high, a bar 34 high and
					// offsetY 10, barY = 234 + 10 = 244.
					int barX = this.horizontalCenterOffset(-1790434305 * this.barTotalWidth, 97687538) + -163098937 * this.offsetX;
					int barY = this.verticalCenterMargin(this.barHeight * -569087399, 16711935) + -1167724675 * this.offsetY;
					bufferGraphics.drawImage(this.startCapImage, barX, (-569087399 * this.barHeight - startCapHeight) / 2 + barY, null);
					bufferGraphics.drawImage(this.endCapImage, -1790434305 * this.barTotalWidth + barX - endCapWidth, barY + (this.barHeight * -569087399 - endCapHeight) / 2, null);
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
					// Example: progress 100 with an inner width of 280 gives a fill 280 wide, so
					// the empty width below is 0 and that segment is skipped.
					int segmentWidth = (-1790434305 * this.barTotalWidth - startCapWidth - endCapWidth) * progress / 100;
					if (segmentWidth > 0) {
						Image image = ClientCanvas.canvas.createImage(segmentWidth, this.barHeight * -569087399 - trackHeight - trackBottomHeight);
						int imageWidth = image.getWidth(null);
						Graphics fillGraphics = image.getGraphics();
						// Scrolls the fill pattern over time.
						int scroll = 1312872807 * this.animationOffset * Clock.getTicks((short) 26615) / 10 % fillWidth;
						// The loop stops once a tile would start at or past the image's right
						// edge; the image edge clips a partial last tile.
						for (int fillX = scroll - fillWidth; fillX < imageWidth; fillX += fillWidth) {
							fillGraphics.drawImage(this.fillImage, fillX, 0, null);
						}
						barGraphics.drawImage(image, 0, trackHeight, null);
					}
					int emptyStart = segmentWidth;
					// Computes the inner width minus the fill width, so the fill and empty
					// segments together exactly span barBuffer.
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
					// drawString takes y as the text baseline, so the added 4 lowers the glyphs so
					// they sit across the bar's midline instead of entirely above it.
					bufferGraphics.drawString(message, barX + (this.barTotalWidth * -1790434305 - this.fontMetrics.stringWidth(message)) / 2, 4 + (barY + this.barHeight * -569087399 / 2) + this.textOffsetY * 1536388279);
					// The frame reaches the canvas only after every layer is composed in the
					// off-screen buffer.
					graphics.drawImage(ScreenBuffer.image, 0, 0, null);
				} catch (Exception exception) {
					// Records the failure so that later calls draw the fallback; nothing is copied
					// to the canvas on this call.
					this.hasError = true;
				}
			} else {
				// Requests a later repaint, because getGraphics returned null.
				ClientCanvas.canvas.repaint();
			}
		}
	}

	/**
	 * Spec field 22. The drawing code multiplies it by the clock ticks, divides by 10 and wraps it
	 * by the fill image width to get the scroll offset.
	 */
	int animationOffset;
	/**
	 * False until setup or drawing fails.
	 */
	boolean hasError;
	/**
	 * Computes the same centring sum as horizontalCenterOffset, without the second parameter.
	 */
	final int horizontalCenterMargin(int i) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Spec field 2. Through its read multiplier it is added to barX, shifting only the bar, caps
	 * and label.
	 */
	int offsetX;
	/**
	 * Chooses the frame the same way executeSceneOp1 does, but hands the frame's location and
	 * widget entries, with the stack, to ScriptOpcodes.runSetStringOp.
	 */
	static final void executeSceneOp2(ScriptStack stack, int i) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries entries = frame.widgets;
		ScriptOpcodes.runSetStringOp(location, entries, stack, -1361385529);
	}

	/**
	 * Spec field 14. It is tiled without scrolling across the part of the bar beyond the fill.
	 */
	Image emptyImage;

	/**
	 * Computes the same vertical sum as verticalCenterMargin, without the second parameter.
	 */
	final int verticalCenterInset(int i) {
		if (this.verticalCenter) {
			return (ScreenSize.canvasHeight * 683385569 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Spec field 18. It is tiled along the bottom edge of barBuffer, and its height is subtracted
	 * from the space left for the fill and empty segments.
	 */
	Image trackBottomImage;
	/**
	 * The vertical centring helper the drawing code calls. It returns (canvas height - i) / 2 when
	 * verticalCenter is set, and 0 otherwise; the second argument does not change the result.
	 * Example: a height of 503 and i of 30 give 236.
	 */
	final int verticalCenterMargin(int i, int dummy) {
		if (this.verticalCenter) {
			return (ScreenSize.canvasHeight * 683385569 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Computes the same centring sum as horizontalCenterOffset, without the second parameter.
	 */
	final int horizontalCenterPadding(int i) {
		if (this.horizontalCenter) {
			return (CanvasSize.canvasWidth * 1267864297 - i) / 2;
		} else {
			return 0;
		}
	}

	/**
	 * Visits the definitions in array order. For each one that has load-script arguments, it
	 * builds a ScriptEvent carrying the definition and those arguments and passes it to
	 * ScriptRunner.runScript with 2000000. An empty array does nothing, and a null element throws
	 * NullPointerException.
	 */
	public static void queueObjectUpdates(LocationDefinition[] definitions, int i) {
		for (int index = 0; index < definitions.length; index++) {
			LocationDefinition definition = definitions[index];
			// Definitions whose loadScriptArgs is null get no event.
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
		// The pointer is lowered first, so both operands are read from the new top slot and the
		// slot just above it.
		stack.intStackPointer -= -1048179738;
		int mapId = stack.intStack[stack.intStackPointer * 857676603];
		int packedCoord = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// The packed coordinate holds x in bits 14 to 27 and y in bits 0 to 13. Example: (100 <<
		// 14) | 200 = 1638600 unpacks to x 100 and y 200; any bits above 27 are dropped by the
		// mask.
		int x = packedCoord >> 14 & 0x3fff;
		int y = packedCoord & 0x3fff;
		int area = WorldMapData.getAreaAt(mapId, x, y, (byte) 80);
		// Every negative lookup result is pushed as -1, so callers see a single "no area" value.
		if (area < 0) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = area;
		}
	}

	/**
	 * Pushes 1 only when the preference value equals 1; 0, 2 or any other value pushes 0. Nothing
	 * is popped first.
	 */
	static final void executeIsSelected(ScriptStack stack, int i) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (ClientState.preferences.rangeValueState
			.getRangeValueWithArg(-927053954)) == 1 ? 1 : 0;
	}

	/**
	 * Builds a new array on every call, so a caller can reorder or overwrite entries without
	 * affecting other callers. The order is fixed by this literal, not by the numeric suffixes of
	 * the constant names.
	 */
	public static Variant[] getAllDataTypes(int i) {
		return (new Variant[] { Variant.variant201, Variant.variant375, Variant.variant898,
				Variant.variant783, Variant.variant605, Variant.variant401, Variant.variant489,
				Variant.variant247, Variant.variant578, Variant.variant391, Variant.variant819,
				Variant.variant355, Variant.variant123, Variant.variant419, Variant.variant909,
				Variant.variant808, Variant.variant56, Variant.variant561, Variant.variant863,
				Variant.variant206, Variant.variant465, Variant.variant907, Variant.variant844,
				Variant.variant559, Variant.variant958, Variant.variant503, Variant.variant97,
				Variant.variant450, Variant.variant848, Variant.variant5, Variant.variant611,
				Variant.variant564, Variant.variant409, Variant.variant473, Variant.variant200,
				Variant.variant19, Variant.variant287, Variant.variant720, Variant.variant497,
				Variant.variant467, Variant.variant956, Variant.variant980, Variant.variant387,
				Variant.variant108, Variant.variant45, Variant.variant260, Variant.variant244,
				Variant.variant442, Variant.variant245, Variant.variant138, Variant.variant416,
				Variant.variant703, Variant.variant827, Variant.variant26, Variant.variant106,
				Variant.variant311, Variant.variant257, Variant.variant462, Variant.variant325,
				Variant.variant747, Variant.variant864, Variant.variant414, Variant.variant773,
				Variant.variant930, Variant.variant668, Variant.variant410, Variant.variant759,
				Variant.variant587, Variant.variant630, Variant.variant610, Variant.variant342,
				Variant.variant484, Variant.variant526, Variant.variant931, Variant.variant840,
				Variant.variant35, Variant.variant904, Variant.variant738, Variant.variant505,
				Variant.variant555, Variant.variant810, Variant.variant708, Variant.variant423,
				Variant.variant345, Variant.variant548, Variant.variant317, Variant.variant280,
				Variant.variant992, Variant.variant550, Variant.variant192, Variant.variant911,
				Variant.variant72, Variant.variant268, Variant.variant339, Variant.variant169,
				Variant.variant336, Variant.variant543, Variant.variant318, Variant.variant380,
				Variant.variant455, Variant.variant59, Variant.variant50, Variant.variant98,
				Variant.variant787, Variant.variant214, Variant.variant382, Variant.variant191,
				Variant.variant556, Variant.variant737, Variant.variant746, Variant.variant109,
				Variant.variant589, Variant.variant817, Variant.variant402, Variant.variant531,
				Variant.variant813, Variant.variant972, Variant.variant323, Variant.variant220,
				Variant.variant6, Variant.variant230, Variant.variant540, Variant.variant502,
				Variant.variant965, Variant.variant105, Variant.variant881, Variant.variant276,
				Variant.variant400, Variant.variant949, Variant.variant943, Variant.variant53,
				Variant.variant151, Variant.variant102, Variant.variant61, Variant.variant235,
				Variant.variant281, Variant.variant379, Variant.variant223, Variant.variant491,
				Variant.variant266, Variant.variant822, Variant.variant304, Variant.variant910,
				Variant.variant362, Variant.variant278, Variant.variant128, Variant.variant190,
				Variant.variant572, Variant.variant259, Variant.variant514, Variant.variant977,
				Variant.variant135, Variant.variant20, Variant.variant486, Variant.variant229,
				Variant.variant399, Variant.variant843, Variant.variant252, Variant.variant984,
				Variant.variant935, Variant.variant981, Variant.variant332, Variant.variant425,
				Variant.variant523, Variant.variant386, Variant.variant89, Variant.variant351,
				Variant.variant297, Variant.variant532, Variant.variant734, Variant.variant763,
				Variant.variant160, Variant.variant877, Variant.variant536, Variant.variant483,
				Variant.variant774, Variant.variant568, Variant.variant54, Variant.variant573,
				Variant.variant889, Variant.variant366, Variant.variant404, Variant.variant129,
				Variant.variant602, Variant.variant146, Variant.variant586, Variant.variant792,
				Variant.variant481, Variant.variant24, Variant.variant448, Variant.variant875,
				Variant.variant130, Variant.variant997, Variant.variant924, Variant.variant437,
				Variant.variant915, Variant.variant73, Variant.variant126, Variant.variant925,
				Variant.variant950, Variant.variant209, Variant.variant537, Variant.variant570,
				Variant.variant431, Variant.variant547, Variant.variant394, Variant.variant432,
				Variant.variant512, Variant.variant756, Variant.variant563, Variant.variant541,
				Variant.variant695, Variant.variant978, Variant.variant639, Variant.variant303,
				Variant.variant265, Variant.variant384, Variant.variant33, Variant.variant653,
				Variant.variant870, Variant.variant753, Variant.variant583, Variant.variant411,
				Variant.variant64, Variant.variant17, Variant.variant669, Variant.variant558,
				Variant.variant553, Variant.variant271, Variant.variant188, Variant.variant933,
				Variant.variant680, Variant.variant661, Variant.variant719, Variant.variant225,
				Variant.variant823, Variant.variant27, Variant.variant517, Variant.variant900,
				Variant.variant590, Variant.variant609, Variant.variant155, Variant.variant692,
				Variant.variant617, Variant.variant198, Variant.variant793, Variant.variant652,
				Variant.variant807, Variant.variant744, Variant.variant408, Variant.variant705,
				Variant.variant367, Variant.variant581, Variant.variant403, Variant.variant721,
				Variant.variant158, Variant.variant290, Variant.variant694, Variant.variant211,
				Variant.variant46, Variant.variant3, Variant.variant354, Variant.variant854,
				Variant.variant655, Variant.variant140, Variant.variant249, Variant.variant834,
				Variant.variant908, Variant.variant142, Variant.variant717, Variant.variant22,
				Variant.variant633, Variant.variant982, Variant.variant629, Variant.variant953,
				Variant.variant767, Variant.variant732, Variant.variant60, Variant.variant233,
				Variant.variant648, Variant.variant16, Variant.variant267, Variant.variant319,
				Variant.variant534, Variant.variant970, Variant.variant84, Variant.variant184,
				Variant.variant29, Variant.variant579, Variant.variant850, Variant.variant255,
				Variant.variant684, Variant.variant667, Variant.variant598, Variant.variant42,
				Variant.variant743, Variant.variant111, Variant.variant821, Variant.variant480,
				Variant.variant538, Variant.variant312, Variant.variant865, Variant.variant697,
				Variant.variant996, Variant.variant205, Variant.variant712, Variant.variant993,
				Variant.variant360, Variant.variant299, Variant.variant81, Variant.variant243,
				Variant.variant770, Variant.variant890, Variant.variant899, Variant.variant48,
				Variant.variant518, Variant.variant973, Variant.variant286, Variant.variant25,
				Variant.variant270, Variant.variant132, Variant.variant134, Variant.variant885,
				Variant.variant37, Variant.variant307, Variant.variant161, Variant.variant788,
				Variant.variant385, Variant.variant289, Variant.variant790, Variant.variant93,
				Variant.variant613, Variant.variant874, Variant.variant47, Variant.variant750,
				Variant.variant466, Variant.variant321, Variant.variant782, Variant.variant476,
				Variant.variant799, Variant.variant1, Variant.variant246, Variant.variant975,
				Variant.variant917, Variant.variant959, Variant.variant417, Variant.variant117,
				Variant.variant398, Variant.variant731, Variant.variant903, Variant.variant901,
				Variant.variant285, Variant.variant435, Variant.variant248, Variant.variant814,
				Variant.variant406, Variant.variant742, Variant.variant94, Variant.variant679,
				Variant.variant651, Variant.variant479, Variant.variant189, Variant.variant825,
				Variant.variant12, Variant.variant718, Variant.variant829, Variant.variant38,
				Variant.variant170, Variant.variant199, Variant.variant634, Variant.variant527,
				Variant.variant937, Variant.variant951, Variant.variant789, Variant.variant690,
				Variant.variant855, Variant.variant849, Variant.variant600, Variant.variant71,
				Variant.variant242, Variant.variant359, Variant.variant942, Variant.variant677,
				Variant.variant395, Variant.variant335, Variant.variant277, Variant.variant156,
				Variant.variant1005, Variant.variant614, Variant.variant309, Variant.variant565,
				Variant.variant714, Variant.variant887, Variant.variant896, Variant.variant353,
				Variant.variant34, Variant.variant920, Variant.variant21, Variant.variant383,
				Variant.variant326, Variant.variant30, Variant.variant44, Variant.variant78,
				Variant.variant316, Variant.variant724, Variant.variant118, Variant.variant67,
				Variant.variant412, Variant.variant784, Variant.variant232, Variant.variant348,
				Variant.variant636, Variant.variant420, Variant.variant498, Variant.variant871,
				Variant.variant689, Variant.variant961, Variant.variant282, Variant.variant154,
				Variant.variant172, Variant.variant775, Variant.variant757, Variant.variant197,
				Variant.variant422, Variant.variant776, Variant.variant983, Variant.variant238,
				Variant.variant612, Variant.variant519, Variant.variant8, Variant.variant835,
				Variant.variant554, Variant.variant92, Variant.variant643, Variant.variant504,
				Variant.variant701, Variant.variant107, Variant.variant616, Variant.variant338,
				Variant.variant508, Variant.variant364, Variant.variant302, Variant.variant475,
				Variant.variant390, Variant.variant421, Variant.variant174, Variant.variant36,
				Variant.variant213, Variant.variant722, Variant.variant604, Variant.variant83,
				Variant.variant511, Variant.variant124, Variant.variant967, Variant.variant179,
				Variant.variant69, Variant.variant14, Variant.variant39, Variant.variant768,
				Variant.variant516, Variant.variant976, Variant.variant647, Variant.variant987,
				Variant.variant966, Variant.variant444, Variant.variant681, Variant.variant357,
				Variant.variant115, Variant.variant167, Variant.variant226, Variant.variant837,
				Variant.variant15, Variant.variant691, Variant.variant274, Variant.variant711,
				Variant.variant596, Variant.variant936, Variant.variant439, Variant.variant728,
				Variant.variant969, Variant.variant740, Variant.variant356, Variant.variant334,
				Variant.variant567, Variant.variant212, Variant.variant546, Variant.variant241,
				Variant.variant932, Variant.variant816, Variant.variant62, Variant.variant838,
				Variant.variant224, Variant.variant162, Variant.variant193, Variant.variant41,
				Variant.variant533, Variant.variant918, Variant.variant149, Variant.variant597,
				Variant.variant562, Variant.variant625, Variant.variant157, Variant.variant443,
				Variant.variant912, Variant.variant771, Variant.variant715, Variant.variant797,
				Variant.variant181, Variant.variant66, Variant.variant845, Variant.variant672,
				Variant.variant683, Variant.variant839, Variant.variant765, Variant.variant215,
				Variant.variant469, Variant.variant52, Variant.variant187, Variant.variant560,
				Variant.variant152, Variant.variant218, Variant.variant396, Variant.variant372,
				Variant.variant582, Variant.variant671, Variant.variant460, Variant.variant57,
				Variant.variant147, Variant.variant735, Variant.variant726, Variant.variant989,
				Variant.variant635, Variant.variant374, Variant.variant964, Variant.variant649,
				Variant.variant886, Variant.variant494, Variant.variant314, Variant.variant778,
				Variant.variant328, Variant.variant641, Variant.variant999, Variant.variant144,
				Variant.variant415, Variant.variant283, Variant.variant424, Variant.variant895,
				Variant.variant723, Variant.variant998, Variant.variant521, Variant.variant363,
				Variant.variant926, Variant.variant673, Variant.variant642, Variant.variant923,
				Variant.variant392, Variant.variant507, Variant.variant745, Variant.variant310,
				Variant.variant761, Variant.variant985, Variant.variant760, Variant.variant350,
				Variant.variant646, Variant.variant168, Variant.variant428, Variant.variant796,
				Variant.variant153, Variant.variant948, Variant.variant393, Variant.variant63,
				Variant.variant203, Variant.variant441, Variant.variant929, Variant.variant141,
				Variant.variant607, Variant.variant624, Variant.variant963, Variant.variant464,
				Variant.variant914, Variant.variant688, Variant.variant87, Variant.variant131,
				Variant.variant330, Variant.variant549, Variant.variant347, Variant.variant576,
				Variant.variant941, Variant.variant228, Variant.variant786, Variant.variant772,
				Variant.variant868, Variant.variant709, Variant.variant76, Variant.variant221,
				Variant.variant472, Variant.variant856, Variant.variant897, Variant.variant841,
				Variant.variant74, Variant.variant49, Variant.variant40, Variant.variant585,
				Variant.variant113, Variant.variant595, Variant.variant344, Variant.variant239,
				Variant.variant1002, Variant.variant1003, Variant.variant337, Variant.variant298,
				Variant.variant343, Variant.variant470, Variant.variant429, Variant.variant716,
				Variant.variant23, Variant.variant779, Variant.variant656, Variant.variant346,
				Variant.variant96, Variant.variant626, Variant.variant165, Variant.variant571,
				Variant.variant883, Variant.variant116, Variant.variant195, Variant.variant13,
				Variant.variant177, Variant.variant120, Variant.variant18, Variant.variant163,
				Variant.variant315, Variant.variant710, Variant.variant509, Variant.variant529,
				Variant.variant333, Variant.variant957, Variant.variant10, Variant.variant501,
				Variant.variant751, Variant.variant495, Variant.variant496, Variant.variant164,
				Variant.variant273, Variant.variant853, Variant.variant438, Variant.variant300,
				Variant.variant988, Variant.variant857, Variant.variant143, Variant.variant938,
				Variant.variant699, Variant.variant288, Variant.variant955, Variant.variant794,
				Variant.variant251, Variant.variant361, Variant.variant919, Variant.variant77,
				Variant.variant208, Variant.variant434, Variant.variant729, Variant.variant803,
				Variant.variant445, Variant.variant902, Variant.variant454, Variant.variant623,
				Variant.variant905, Variant.variant894, Variant.variant777, Variant.variant979,
				Variant.variant707, Variant.variant752, Variant.variant182, Variant.variant306,
				Variant.variant68, Variant.variant482, Variant.variant427, Variant.variant371,
				Variant.variant227, Variant.variant327, Variant.variant262, Variant.variant780,
				Variant.variant121, Variant.variant449, Variant.variant11, Variant.variant468,
				Variant.variant860, Variant.variant575, Variant.variant292, Variant.variant769,
				Variant.variant524, Variant.variant730, Variant.variant621, Variant.variant341,
				Variant.variant458, Variant.variant178, Variant.variant674, Variant.variant551,
				Variant.variant352, Variant.variant928, Variant.variant236, Variant.variant811,
				Variant.variant986, Variant.variant0, Variant.variant139, Variant.variant809,
				Variant.variant698, Variant.variant862, Variant.variant599, Variant.variant706,
				Variant.variant833, Variant.variant891, Variant.variant637, Variant.variant389,
				Variant.variant231, Variant.variant615, Variant.variant927, Variant.variant320,
				Variant.variant766, Variant.variant812, Variant.variant388, Variant.variant219,
				Variant.variant592, Variant.variant665, Variant.variant781, Variant.variant866,
				Variant.variant91, Variant.variant627, Variant.variant971, Variant.variant530,
				Variant.variant685, Variant.variant645, Variant.variant663, Variant.variant90,
				Variant.variant952, Variant.variant185, Variant.variant43, Variant.variant657,
				Variant.variant222, Variant.variant847, Variant.variant525, Variant.variant528,
				Variant.variant539, Variant.variant569, Variant.variant461, Variant.variant991,
				Variant.variant820, Variant.variant104, Variant.variant474, Variant.variant990,
				Variant.variant75, Variant.variant110, Variant.variant369, Variant.variant397,
				Variant.variant940, Variant.variant544, Variant.variant413, Variant.variant136,
				Variant.variant785, Variant.variant447, Variant.variant28, Variant.variant831,
				Variant.variant836, Variant.variant324, Variant.variant459, Variant.variant713,
				Variant.variant960, Variant.variant800, Variant.variant240, Variant.variant867,
				Variant.variant340, Variant.variant535, Variant.variant373, Variant.variant202,
				Variant.variant861, Variant.variant295, Variant.variant557, Variant.variant100,
				Variant.variant828, Variant.variant171, Variant.variant296, Variant.variant471,
				Variant.variant944, Variant.variant322, Variant.variant588, Variant.variant119,
				Variant.variant492, Variant.variant269, Variant.variant650, Variant.variant101,
				Variant.variant916, Variant.variant453, Variant.variant675, Variant.variant748,
				Variant.variant873, Variant.variant879, Variant.variant329, Variant.variant696,
				Variant.variant755, Variant.variant477, Variant.variant237, Variant.variant791,
				Variant.variant430, Variant.variant457, Variant.variant882, Variant.variant381,
				Variant.variant65, Variant.variant32, Variant.variant301, Variant.variant31,
				Variant.variant852, Variant.variant490, Variant.variant272, Variant.variant70,
				Variant.variant145, Variant.variant114, Variant.variant137, Variant.variant872,
				Variant.variant196, Variant.variant499, Variant.variant704, Variant.variant1004,
				Variant.variant552, Variant.variant666, Variant.variant858, Variant.variant463,
				Variant.variant210, Variant.variant954, Variant.variant921, Variant.variant148,
				Variant.variant945, Variant.variant603, Variant.variant632, Variant.variant122,
				Variant.variant478, Variant.variant264, Variant.variant832, Variant.variant256,
				Variant.variant888, Variant.variant207, Variant.variant700, Variant.variant133,
				Variant.variant859, Variant.variant258, Variant.variant440, Variant.variant664,
				Variant.variant762, Variant.variant51, Variant.variant436, Variant.variant1001,
				Variant.variant893, Variant.variant806, Variant.variant407, Variant.variant284,
				Variant.variant686, Variant.variant739, Variant.variant1000, Variant.variant830,
				Variant.variant488, Variant.variant660, Variant.variant851, Variant.variant584,
				Variant.variant913, Variant.variant194, Variant.variant682, Variant.variant186,
				Variant.variant95, Variant.variant2, Variant.variant619, Variant.variant405,
				Variant.variant749, Variant.variant485, Variant.variant125, Variant.variant638,
				Variant.variant308, Variant.variant112, Variant.variant574, Variant.variant842,
				Variant.variant515, Variant.variant631, Variant.variant275, Variant.variant884,
				Variant.variant727, Variant.variant545, Variant.variant922, Variant.variant85,
				Variant.variant802, Variant.variant103, Variant.variant175, Variant.variant676,
				Variant.variant493, Variant.variant58, Variant.variant294, Variant.variant79,
				Variant.variant253, Variant.variant869, Variant.variant451, Variant.variant795,
				Variant.variant939, Variant.variant658, Variant.variant250, Variant.variant370,
				Variant.variant566, Variant.variant826, Variant.variant947, Variant.variant88,
				Variant.variant522, Variant.variant433, Variant.variant758, Variant.variant368,
				Variant.variant601, Variant.variant995, Variant.variant934, Variant.variant418,
				Variant.variant150, Variant.variant804, Variant.variant500, Variant.variant815,
				Variant.variant446, Variant.variant693, Variant.variant659, Variant.variant313,
				Variant.variant580, Variant.variant452, Variant.variant608, Variant.variant510,
				Variant.variant99, Variant.variant279, Variant.variant687, Variant.variant628,
				Variant.variant662, Variant.variant293, Variant.variant4, Variant.variant7,
				Variant.variant176, Variant.variant331, Variant.variant818, Variant.variant594,
				Variant.variant234, Variant.variant798, Variant.variant946, Variant.variant764,
				Variant.variant654, Variant.variant456, Variant.variant487, Variant.variant892,
				Variant.variant994, Variant.variant974, Variant.variant824, Variant.variant733,
				Variant.variant506, Variant.variant291, Variant.variant254, Variant.variant173,
				Variant.variant80, Variant.variant640, Variant.variant513, Variant.variant606,
				Variant.variant754, Variant.variant702, Variant.variant261, Variant.variant166,
				Variant.variant620, Variant.variant377, Variant.variant591, Variant.variant378,
				Variant.variant82, Variant.variant644, Variant.variant577, Variant.variant55,
				Variant.variant678, Variant.variant736, Variant.variant9, Variant.variant801,
				Variant.variant183, Variant.variant878, Variant.variant725, Variant.variant349,
				Variant.variant263, Variant.variant741, Variant.variant542, Variant.variant204,
				Variant.variant216, Variant.variant906, Variant.variant86, Variant.variant593,
				Variant.variant670, Variant.variant520, Variant.variant159, Variant.variant880,
				Variant.variant127, Variant.variant622, Variant.variant1006, Variant.variant876,
				Variant.variant305, Variant.variant846, Variant.variant376, Variant.variant805,
				Variant.variant426, Variant.variant365, Variant.variant618, Variant.variant962,
				Variant.variant180, Variant.variant358, Variant.variant968, Variant.variant217 });
	}

	/**
	 * Moves the zoom offset halfway towards 12 on the first call, then does nothing until
	 * zoomEased is cleared, which no code in this class does.
	 */
	public static final void easeCameraZoom(byte i) {
		if (!client.zoomEased) {
			// Halves the remaining distance to 12. Example: 4.0 becomes 4 + (12 - 4) / 2 = 8.0,
			// and 20.0 becomes 16.0.
			client.cameraZoomOffset += (12.0F - client.cameraZoomOffset) / 2.0F;
			client.cameraChanged = true;
			// Set last, after the camera is marked as changed, so that any later call in this
			// state skips the step.
			client.zoomEased = true;
		}
	}

	/**
	 * Pops an id, looks up its array in Definitions.arrays and pushes that array's length,
	 * multiplied by a fixed constant. The pointer is lowered and raised by the same amount, so the
	 * stack depth ends where it began.
	 */
	static final void executeGetLength(ScriptStack stack, int i) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// If the lookup returns null, reading length throws NullPointerException, and no value is
		// pushed.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (Definitions.arrays.get(
				id, -925859345).length) * 914082157;
	}

	/**
	 * Leaves every field at its default. The null font and false hasError are what make the first
	 * draw call run setup.
	 */
	ProgressBarRenderer() {
	}
}

/**
 * Holds a setting kept in the inherited value field, which is multiplied by -168053801 on write
 * and by 192802791 on read. The clamp methods replace any value outside MODE_LOW to MODE_HIGH with
 * the default, MODE_LOW. getLevel, getStateFor, getStatus and getMode each map MODE_HIGH to itself
 * and every other input to ToggleSetting.MODE_ON. A static method draws a marker on a canvas,
 * rotated by the camera yaw.
 */
public class LevelSetting extends RegionOrigin {
	static final int MODE_LOW = 0;
	static final int MODE_HIGH = 2;

	public int getCurrentValue() {
		return this.value * 192802791;
	}

	@Override
	int getMinValue() {
		return MODE_LOW;
	}

	public boolean isUnlocked() {
		return true;
	}

	@Override int defaultValue(byte flag) {
		return MODE_LOW;
	}

	public int getValue() {
		return this.value * 192802791;
	}

	public int getValue(int dummy) {
		return this.value * 192802791;
	}

	@Override
	public int getLevel(int flag) {
		// For example, a flag of 2 gives 2, while 0 or 1 gives 1.
		return flag == MODE_HIGH ? MODE_HIGH : ToggleSetting.MODE_ON;
	}

	@Override
	void setMode(int flag) {
		this.value = flag * -168053801;
	}

	public boolean isAvailable(byte cycleCounter){
		return true;
	}

	public void clampToRange() {
		// A value that reads back as 3 or -1 is replaced by defaultValue and becomes 0. Values 0
		// to 2 are kept.
		if (this.value * 192802791 < MODE_LOW || this.value * 192802791 > MODE_HIGH) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}

	}

	public LevelSetting(int flag, ClientSettings owner) {
		super(flag, owner);
	}

	public int getValueFor(int flag) {
		return this.value * 192802791;
	}

	@Override
	int getMaxValue() {
		return 0;
	}

	public LevelSetting(ClientSettings owner) {
		super(owner);
	}

	public void clampValue(int flag) {
		int currentValue = 192802791 * this.value;
		if (currentValue < MODE_LOW || currentValue > MODE_HIGH) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}
	}

	public int getStoredValue() {
		return this.value * 192802791;
	}

	@Override
	public int getStateFor(int flag) {
		return flag == MODE_HIGH ? MODE_HIGH : ToggleSetting.MODE_ON;
	}

	@Override
	public int getStatus(int flag, byte cycleCounter) {
		return flag == MODE_HIGH ? MODE_HIGH : ToggleSetting.MODE_ON;
	}

	@Override
	public int getMode(int flag) {
		return flag == MODE_HIGH ? MODE_HIGH : ToggleSetting.MODE_ON;
	}

	@Override
	void setValue(int flag, int cycleCounter) {
		this.value = flag * -168053801;
	}

	public void clampToBounds() {
		if (this.value * 192802791 < MODE_LOW || this.value * 192802791 > MODE_HIGH) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}

	}
	static void drawMinimapMarker(LocationDefinition definition, ScriptOpHelper scriptOpHelper, int x,
			int y, int dx, int dy, AbstractCanvas canvas, byte unused) {
		if (canvas != null) {
			int angle;
			if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
				// The & 16383 keeps the angle in 0..16383 before it indexes the sin and cos
				// tables. When the counter reads 5, the camera offset is left out.
				angle = (int) client.cameraYaw & 16383;
			} else {
				angle = client.cameraOffset * 1665644177 + (int) client.cameraYaw & 16383;
			}
			// radius is half the larger of width and height, plus 10. Width 20 and height 30 give
			// 25, so offsets with dx*dx+dy*dy up to 625 are drawn and farther ones are skipped.
			int radius = Math.max((definition.width * -712446247) / 2, (-1603618007 * definition.height) / 2)
					+ 10;
			int distSq = dx * dx + dy * dy;
			if (distSq <= radius * radius) {
				int sin = AngleTables.sinTable[angle];
				int cos = AngleTables.cosTable[angle];
				if (5 != ClientDebugConsole.sharedCounter * -1346993731) {
					// Outside mode 5, both factors shrink with zoom: a zoomLevel that reads back
					// as 256 halves them, and 0 leaves them unchanged.
					sin = sin * 256 / (256 + client.zoomLevel * -1189425383);
					cos = cos * 256 / (256 + -1189425383 * client.zoomLevel);
				}
				// Rotates the offset (dx, dy) by the angle; the right shift by 14 divides each
				// product by 16384.
				int rotX = sin * dy + cos * dx >> 14;
				int rotY = cos * dy - dx * sin >> 14;
				canvas.drawImageTinted(
						x + (-712446247 * definition.width) / 2 + rotX - canvas.getWidth() / 2,
						y + (-1603618007 * definition.height) / 2 - rotY - canvas.getHeight() / 2, scriptOpHelper,
						x, y);
			}
		}
	}
	static final void runScriptOp(ScriptStack stack, int i) {
		AlphaTextRenderer.compareWidgetId(stack, -828026653);
	}
}

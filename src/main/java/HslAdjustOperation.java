/**
 * Shifts hue, saturation and lightness of every pixel by fixed steps.
 * Colour channels and HSL components are 12-bit fixed point (0..4096).
 */
public class HslAdjustOperation extends TextureOperation {
	/**
	 * The three step fields are filled by the decoder methods and added unchanged to each pixel's
	 * hue, saturation and lightness; the saturation and lightness steps arrive already scaled from
	 * a percentage.
	 */
	int saturationStep;
	int lightnessStep;
	static final int spareA = 0;
	static final int spareB = 0;
	int hueStep = 0;
	/**
	 * red, green, blue, hue, saturation and lightness are scratch results: the converters write
	 * them and the pixel loops read them straight back, so each conversion's output must be used
	 * before the next conversion call overwrites it.
	 */
	int red;
	int lightness;
	int hue;
	int saturation;
	static final int spareC = 0;
	int green;
	int blue;

	@Override
	int[][] getFrames(int row, int dummy) {
		// getColourRow supplies the output row for this texture row; when colourRowDirty is false
		// the row was already computed and is returned as is, skipping the whole per-pixel
		// conversion.
		int[][] output = this.textureBuffer.getColourRow(row, 1733566036);
		if (!this.textureBuffer.colourRowDirty) {
			return output;
		}
		// Input row from source 0; its three arrays are read as red, green and blue, matching the
		// three output arrays written below.
		int[][] input = this.getSharedFrames(0, row, (byte) 80);
		int[] inRed = input[0];
		int[] inGreen = input[1];
		int[] inBlue = input[2];
		int[] outRed = output[0];
		int[] outGreen = output[1];
		int[] outBlue = output[2];
		// One pixel per step across the row width taken from TextureTables; both input and output
		// arrays must be at least that long.
		for (int x = 0; (x
				< 1313705467 * TextureTables.unitTableSize);
				x++) {
			// Converts the pixel into the shared hue, saturation and lightness fields, which the
			// next lines adjust in place.
			this.setHslFromRgb(inRed[x], inGreen[x], inBlue[x],
					-393201864);
			this.hue += 1418417515 * this.hueStep;
			this.saturation += 1140458133 * this.saturationStep;
			this.lightness += -1515560051 * this.lightnessStep;
			// Hue is circular, so it is wrapped by whole turns until it lies in 0..4095; a hue at
			// or above 4096 would give segment 6 in the HSL-to-RGB switch and match no case.
			while (this.hue * -2121309199 < 0)
				this.hue -= 1831792640;
			while (this.hue * -2121309199 >= 4096)
				this.hue -= -1831792640;
			// Saturation and lightness are bounded rather than wrapped: negatives become 0 and
			// values over 4096 are reset to a fixed stored value.
			if (this.saturation * 719814947 < 0)
				this.saturation = 0;
			if (719814947 * this.saturation > 4096)
				this.saturation = -1419202560;
			if (1407593851 * this.lightness < 0)
				this.lightness = 0;
			if (1407593851 * this.lightness > 4096)
				this.lightness = -1969541120;
			// The stored fields pass through the same multipliers used in the checks above, so the
			// converter receives the wrapped and bounded values.
			this.setRgbFromHslChecked(-2121309199 * this.hue,
					719814947 * this.saturation,
					1407593851 * this.lightness, (byte) 70);
			// Output channels come from the fields the converter has just written.
			outRed[x] = this.red * -249396647;
			outGreen[x] = this.green * -316572271;
			outBlue[x] = 594132967 * this.blue;
		}
		return output;
	}

	/**
	 * Fixed-point HSL to RGB: chroma is the largest output channel and min the smallest; the hue
	 * times 6 picks one of six segments, and its remainder places the middle channel between them.
	 * Example: hue 1024, saturation 4096, lightness 2048 give chroma 4096, min 0, segment 1,
	 * offset 2048 and mid 2048, so case 1 stores falling 2048 for red, chroma 4096 for green and
	 * min 0 for blue.
	 */
	void setRgbFromHsl(int hue, int saturation, int lightness) {
		int chroma;
		// The formula changes form at 2048 so that the largest channel stays within 4096 for
		// inputs in 0..4096, reaching it at full saturation and mid lightness.
		if (lightness <= 2048)
			chroma = lightness * (4096 + saturation) >> 12;
		else
			chroma = saturation + lightness - (lightness * saturation >> 12);
		// A non-positive chroma skips the segment maths, whose division by chroma would fail on
		// zero.
		if (chroma > 0) {
			hue *= 6;
			int min = lightness + lightness - chroma;
			// t is the spread between the largest and smallest channel as a fraction of chroma, so
			// mid ends up as offset times (chroma - min), shifted back by 12 bits.
			int t = (chroma - min << 12) / chroma;
			int segment = hue >> 12;
			int offset = hue - (segment << 12);
			int mid = chroma;
			mid = chroma * t >> 12;
			mid = offset * mid >> 12;
			// rising climbs from min toward chroma across a segment and falling descends from
			// chroma toward min, so colours join up at each segment boundary.
			int rising = min + mid;
			int falling = chroma - mid;
			// Each of segments 0..5 fixes one channel at chroma and one at min; a segment outside
			// 0..5 matches no case and leaves the previous red, green and blue in place.
			switch (segment) {
			case 0:
				this.red = chroma * 1538565609;
				this.green = 333505393 * rising;
				this.blue = min * 1376445399;
				break;
			case 1:
				this.red = 1538565609 * falling;
				this.green = chroma * 333505393;
				this.blue = 1376445399 * min;
				break;
			case 2:
				this.red = min * 1538565609;
				this.green = chroma * 333505393;
				this.blue = 1376445399 * rising;
				break;
			case 3:
				this.red = min * 1538565609;
				this.green = 333505393 * falling;
				this.blue = chroma * 1376445399;
				break;
			case 4:
				this.red = 1538565609 * rising;
				this.green = min * 333505393;
				this.blue = chroma * 1376445399;
				break;
			case 5:
				this.red = chroma * 1538565609;
				this.green = 333505393 * min;
				this.blue = 1376445399 * falling;
			}
		} else {
			// Without chroma, all three channels are set from lightness alone through the chained
			// assignments.
			int gray = this.blue = lightness * 1376445399;
			int grayShifted = this.green = gray * 1979156983;
			this.red = grayShifted * 1046330873;
		}
	}

	/**
	 * RGB to fixed-point HSL, writing the shared hue, saturation and lightness fields; the last
	 * argument is not read.
	 */
	void setHslFromRgb(int r, int g, int b, int dummy) {
		int max = r > g ? r : g;
		max = b > max ? b : max;
		int min = r < g ? r : g;
		min = b < min ? b : min;
		int chroma = max - min;
		// Lightness is the midpoint of the largest and smallest channel, e.g. max 4096 and min 0
		// give 2048.
		this.lightness = -744969805 * ((max + min) / 2);
		// Saturation is computed only for lightness strictly between 0 and 4096, so black and
		// white get 0; the divisor changes form at 2048 to match the two chroma formulas of the
		// reverse conversion.
		if (this.lightness * 1407593851 > 0
				&& this.lightness * 1407593851 < 4096)
			this.saturation = 577418891 * ((chroma << 12)
					/ (this.lightness * 1407593851 <= 2048
							? -1479779594 * this.lightness
							: 8192 - this.lightness * -1479779594));
		else {
			this.saturation = 0;
		}
		// Gray pixels with chroma 0 get hue 0, which also keeps the divisions below away from
		// zero.
		if (chroma > 0) {
			// rt, gt and bt measure how far each channel sits below max relative to chroma: 0 for
			// the max channel, 4096 for the min channel.
			int rt = (max - r << 12) / chroma;
			int gt = (max - g << 12) / chroma;
			int bt = (max - b << 12) / chroma;
			// Which channel is max and which is min picks one of six sextants, each 4096 wide,
			// using base offsets 0, 4096, 12288 and 20480. Example: r 4096, g 2048, b 0 gives gt
			// 2048, and the red-max case with green not min yields 4096 - gt = 2048, which the
			// division by 6 below turns into 341.
			if (max == r)
				this.hue = 880356625 * (min == g ? bt + 20480 : 4096 - gt);
			else if (g == max)
				this.hue = 880356625
						* (min == b ? rt + 4096 : 12288 - bt);
			else
				this.hue = (r == min ? 12288 + gt : 20480 - rt) * 880356625;
			// Dividing by 6 maps the six sextants back onto the 0..4096 hue range.
			this.hue = 880356625 * (-2121309199 * this.hue / 6);
		} else {
			this.hue = 0;
		}
	}

	/**
	 * With all three steps at 0, the operation only round-trips each pixel through HSL, so the
	 * output differs from the input only by fixed-point rounding.
	 */
	public HslAdjustOperation() {
		super(1, false);
		this.saturationStep = 0;
		this.lightnessStep = 0;
	}

	/**
	 * Same arithmetic as setRgbFromHsl; this is the variant the pixel loops call, and its byte
	 * argument is not read.
	 */
	void setRgbFromHslChecked(int hue, int saturation, int lightness, byte b) {
		int chroma;
		if (lightness <= 2048)
			chroma = lightness * (4096 + saturation) >> 12;
		else
			chroma = saturation + lightness - (lightness * saturation >> 12);
		if (chroma > 0) {
			hue *= 6;
			int min = lightness + lightness - chroma;
			int t = (chroma - min << 12) / chroma;
			int segment = hue >> 12;
			int offset = hue - (segment << 12);
			int mid = chroma;
			mid = chroma * t >> 12;
			mid = offset * mid >> 12;
			int rising = min + mid;
			int falling = chroma - mid;
			switch (segment) {
			case 0:
				this.red = chroma * 1538565609;
				this.green = 333505393 * rising;
				this.blue = min * 1376445399;
				break;
			case 1:
				this.red = 1538565609 * falling;
				this.green = chroma * 333505393;
				this.blue = 1376445399 * min;
				break;
			case 2:
				this.red = min * 1538565609;
				this.green = chroma * 333505393;
				this.blue = 1376445399 * rising;
				break;
			case 3:
				this.red = min * 1538565609;
				this.green = 333505393 * falling;
				this.blue = chroma * 1376445399;
				break;
			case 4:
				this.red = 1538565609 * rising;
				this.green = min * 333505393;
				this.blue = chroma * 1376445399;
				break;
			case 5:
				this.red = chroma * 1538565609;
				this.green = 333505393 * min;
				this.blue = 1376445399 * falling;
			}
		} else {
			int gray = this.blue = lightness * 1376445399;
			int g = this.green = gray * 1979156983;
			this.red = g * 1046330873;
		}
	}

	@Override
	void decodeAttribute(int opcode, RSByteBuffer buffer, byte dummy) {
		// Opcode 0 reads the hue step directly as a short; opcodes 1 and 2 read a percentage byte
		// and scale it to 12 bits, e.g. 50 becomes (50 << 12) / 100 = 2048 and 25 becomes 1024.
		// Other opcodes change nothing.
		switch (opcode) {
		case 0:
			this.hueStep = -555029901 * buffer.readShort((byte) 28);
			break;
		case 1:
			this.saturationStep = -2079609697
					* ((buffer.readByte(669839462) << 12) / 100);
			break;
		case 2:
			this.lightnessStep = 2023969343
					* ((buffer.readByte(-747183309) << 12) / 100);
		}
	}

	/**
	 * Repeats the per-pixel adjustment of getFrames for this entry point, so a change to the
	 * adjustment has to be made in all three loops to keep them in step.
	 */
	@Override
	int[][] getFrameTable(int row) {
		int[][] output = this.textureBuffer.getColourRow(row, 1570915233);
		if (!this.textureBuffer.colourRowDirty) {
			return output;
		}
		int[][] input = this.getSharedFrames(0, row, (byte) 32);
		int[] inRed = input[0];
		int[] inGreen = input[1];
		int[] inBlue = input[2];
		int[] outRed = output[0];
		int[] outGreen = output[1];
		int[] outBlue = output[2];
		for (int x = 0; (x
				< 1313705467 * TextureTables.unitTableSize);
				x++) {
			this.setHslFromRgb(inRed[x], inGreen[x], inBlue[x],
					1253702109);
			this.hue += 1418417515 * this.hueStep;
			this.saturation += 1140458133 * this.saturationStep;
			this.lightness += -1515560051 * this.lightnessStep;
			// Same wrapping of hue and bounding of saturation and lightness as in getFrames.
			while (this.hue * -2121309199 < 0)
				this.hue -= 1831792640;
			while (this.hue * -2121309199 >= 4096)
				this.hue -= -1831792640;
			if (this.saturation * 719814947 < 0)
				this.saturation = 0;
			if (this.saturation * 719814947 > 4096)
				this.saturation = -1419202560;
			if (1407593851 * this.lightness < 0)
				this.lightness = 0;
			if (this.lightness * 1407593851 > 4096)
				this.lightness = -1969541120;
			this.setRgbFromHslChecked(-2121309199 * this.hue,
					719814947 * this.saturation,
					1407593851 * this.lightness, (byte) 22);
			outRed[x] = this.red * -249396647;
			outGreen[x] = this.green * -316572271;
			outBlue[x] = 594132967 * this.blue;
		}
		return output;
	}

	/**
	 * A third copy of the same row adjustment, differing from the other two only in the constant
	 * arguments passed along.
	 */
	@Override
	int[][] getFrameSet(int row) {
		int[][] output = this.textureBuffer.getColourRow(row, 2134092681);
		if (!this.textureBuffer.colourRowDirty) {
			return output;
		}
		int[][] input = this.getSharedFrames(0, row, (byte) 30);
		int[] inRed = input[0];
		int[] inGreen = input[1];
		int[] inBlue = input[2];
		int[] outRed = output[0];
		int[] outGreen = output[1];
		int[] outBlue = output[2];
		for (int x = 0; (x
				< 1313705467 * TextureTables.unitTableSize);
				x++) {
			this.setHslFromRgb(inRed[x], inGreen[x], inBlue[x],
					-1779086953);
			this.hue += 1418417515 * this.hueStep;
			this.saturation += 1140458133 * this.saturationStep;
			this.lightness += -1515560051 * this.lightnessStep;
			while (this.hue * -2121309199 < 0)
				this.hue -= 1831792640;
			while (this.hue * -2121309199 >= 4096)
				this.hue -= -1831792640;
			if (this.saturation * 719814947 < 0)
				this.saturation = 0;
			if (this.saturation * 719814947 > 4096)
				this.saturation = -1419202560;
			if (1407593851 * this.lightness < 0)
				this.lightness = 0;
			if (this.lightness * 1407593851 > 4096)
				this.lightness = -1969541120;
			// The wrapped and bounded components go back through the same checked converter, which
			// refills red, green and blue for the output writes.
			this.setRgbFromHslChecked(-2121309199 * this.hue,
					719814947 * this.saturation,
					1407593851 * this.lightness, (byte) -2);
			outRed[x] = this.red * -249396647;
			outGreen[x] = this.green * -316572271;
			outBlue[x] = 594132967 * this.blue;
		}
		return output;
	}

	@Override
	void decodeParameter(int parameter, RSByteBuffer b) {
		// Same decoding as decodeAttribute, including the percentage scaling for parameters 1 and
		// 2; unknown parameters leave the steps unchanged.
		switch (parameter) {
		case 0:
			hueStep = -555029901 * b.readShort((byte) 67);
			break;
		case 1:
			saturationStep = -2079609697
					* ((b.readByte(-588070657) << 12) / 100);
			break;
		case 2:
			lightnessStep = 2023969343
					* ((b.readByte(122098146) << 12) / 100);
		}
	}

	/**
	 * Repeats setHslFromRgb without the extra argument; the results land in the same shared
	 * fields.
	 */
	void setHslFromRgbAlt(int r, int g, int b) {
		int max = r > g ? r : g;
		max = b > max ? b : max;
		int min = r < g ? r : g;
		min = b < min ? b : min;
		int chroma = max - min;
		lightness = -744969805 * ((max + min) / 2);
		// Same lightness guard as setHslFromRgb, so black and white get saturation 0 and no
		// division takes place.
		if (lightness * 1407593851 > 0 && lightness * 1407593851 < 4096)
			saturation = 577418891 * ((chroma << 12)
					/ (lightness * 1407593851 <= 2048
							? -1479779594 * lightness
							: 8192 - lightness * -1479779594));
		else
			saturation = 0;
		if (chroma > 0) {
			int rt = ((max - r) << 12) / chroma;
			int gt = ((max - g) << 12) / chroma;
			int bt = ((max - b) << 12) / chroma;
			if (max == r) {
				hue = 880356625 * (min == g ? bt + 20480 : 4096 - gt);
			} else if (g == max) {
				hue = 880356625 * (min == b ? rt + 4096 : 12288 - bt);
			} else {
				hue = (r == min ? 12288 + gt : 20480 - rt) * 880356625;
			}
			hue = 880356625 * (-2121309199 * hue / 6);
		} else
			hue = 0;
	}

	/**
	 * Same conversion as setRgbFromHsl, writing the shared red, green and blue fields.
	 */
	void setRgbFromHslAlt(int hue, int saturation, int lightness) {
		int chroma;
		if (lightness <= 2048)
			chroma = lightness * (4096 + saturation) >> 12;
		else
			chroma = saturation + lightness - (lightness * saturation >> 12);
		if (chroma > 0) {
			hue *= 6;
			int min = lightness + lightness - chroma;
			int t = (chroma - min << 12) / chroma;
			int segment = hue >> 12;
			int offset = hue - (segment << 12);
			int mid = chroma;
			mid = chroma * t >> 12;
			mid = offset * mid >> 12;
			int rising = min + mid;
			int falling = chroma - mid;
			switch (segment) {
			case 0:
				red = chroma * 1538565609;
				green = 333505393 * rising;
				blue = min * 1376445399;
				break;
			case 1:
				red = 1538565609 * falling;
				green = chroma * 333505393;
				blue = 1376445399 * min;
				break;
			case 2:
				red = min * 1538565609;
				green = chroma * 333505393;
				blue = 1376445399 * rising;
				break;
			case 3:
				red = min * 1538565609;
				green = 333505393 * falling;
				blue = chroma * 1376445399;
				break;
			case 4:
				red = 1538565609 * rising;
				green = min * 333505393;
				blue = chroma * 1376445399;
				break;
			case 5:
				red = chroma * 1538565609;
				green = 333505393 * min;
				blue = 1376445399 * falling;
			}
		} else {
			blue = lightness * 1376445399;
			green = blue * 1979156983;
			red = green * 1046330873;
		}
	}

	/**
	 * Another copy of the same HSL-to-RGB arithmetic; a hue outside 0..4095 again leaves the
	 * channel fields untouched.
	 */
	void convertHslToRgb(int hue, int saturation, int lightness) {
		int chroma;
		if (lightness <= 2048)
			chroma = lightness * (4096 + saturation) >> 12;
		else
			chroma = saturation + lightness - (lightness * saturation >> 12);
		if (chroma > 0) {
			hue *= 6;
			int min = lightness + lightness - chroma;
			int t = (chroma - min << 12) / chroma;
			int segment = hue >> 12;
			int offset = hue - (segment << 12);
			int mid = chroma;
			mid = chroma * t >> 12;
			mid = offset * mid >> 12;
			int rising = min + mid;
			int falling = chroma - mid;
			switch (segment) {
			case 0:
				red = chroma * 1538565609;
				green = 333505393 * rising;
				blue = min * 1376445399;
				break;
			case 1:
				red = 1538565609 * falling;
				green = chroma * 333505393;
				blue = 1376445399 * min;
				break;
			case 2:
				red = min * 1538565609;
				green = chroma * 333505393;
				blue = 1376445399 * rising;
				break;
			case 3:
				red = min * 1538565609;
				green = 333505393 * falling;
				blue = chroma * 1376445399;
				break;
			case 4:
				red = 1538565609 * rising;
				green = min * 333505393;
				blue = chroma * 1376445399;
				break;
			case 5:
				red = chroma * 1538565609;
				green = 333505393 * min;
				blue = 1376445399 * falling;
			}
		} else {
			blue = lightness * 1376445399;
			green = blue * 1979156983;
			red = green * 1046330873;
		}
	}

	// Pops an index from the int stack and pushes the string found at that index.
	static final void pushStringFromIndex(ScriptStack scriptStack, byte b) {
		// The pointer is decremented before it is used as an index, so the read takes the top
		// element and pops it in one step.
		int index = scriptStack.intStack[
				(scriptStack.intStackPointer -= 1623393779) * 857676603];
		// The object pointer is advanced first, and the - 1 then addresses the slot just claimed;
		// the popped int indexes entryNames directly, so it must lie within that array.
		scriptStack.objectStack[
				(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] =
				scriptStack.parameterTable.entryNames[index];
	}
}

/**
 * Decodes one record from an RSByteBuffer into a Renderer output and then drives that output's
 * scale from a periodic waveform. The constructor reads the type bits, three coordinates, a packed
 * entry list, a lookup value and a flags byte. Unless the preset read from those flags is 31, it
 * fills shape, offset, amplitude and rate from the fixed preset table, then creates scaler. The
 * applyWaveform variants read those four fields plus phase on every call, so setParams or a preset
 * method must run before a waveform call to change the result. The static helpers read from or
 * write to a ScriptStack frame.
 */
public class Vibrato {
	public OutputNode scaler;

	static final int SHAPE_TABLE = 1;

	static final int SHAPE_RAW = 2;

	static final int SHAPE_HALF = 3;

	static final int SHAPE_STEP = 4;

	static final int PRESET_NINE = 9;

	static final int DEPTH_TWO = 2;

	static final int DEPTH_THREE = 3;

	boolean flag8;

	static final int SHAPE_FIVE = 5;

	static final int SHAPE_SIX = 6;

	static final int SHAPE_SEVEN = 7;

	static final int SHAPE_EIGHT = 8;

	static final int PRESET_ELEVEN = 11;

	static final int PRESET_TEN = 10;

	int shape;

	static final int PRESET_TWELVE = 12;

	static final int PRESET_THIRTEEN = 13;

	static final int PRESET_FOURTEEN = 14;

	static final int PRESET_FIFTEEN = 15;

	public static final int PRESET_NONE = 0;

	/**
	 * The constructor compares the preset against the same literal 31 to decide whether to skip
	 * the preset table.
	 */
	public static final int MODE_OFF = 31;

	static final int PRESET_SIXTEEN = 16;

	public int type;

	boolean flag16;

	int offset;

	static final int DEFAULT_SHAPE = 4;

	int amplitude;

	public int preset;

	int rate;

	int phase;

	static final int PRESET_SHAPE = 5;

	/**
	 * Holds 2 * size + 1 packed entries filled by the constructor; after clamping, each high byte
	 * is below the array length and high plus low never exceeds it.
	 */
	short[] shapeEntries;

	void applyPreset() {
		// Preset values 2 through 16 each pick one fixed set of shape, offset, amplitude and rate,
		// and several presets share values. Every other value, 0 and 1 included, falls through to
		// the default.
		switch (preset * -1408278607) {
		case 2:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 3:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 2129784832;
			break;
		case 4:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 5:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 6:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 7:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 2129784832;
			break;
		case 8:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 1064892416;
			break;
		case 9:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 2129784832;
			break;
		case 10:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 1064892416;
			break;
		case 11:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 12:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 13:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 14:
			shape = 1375794777;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 15:
			shape = 1375794777;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 16:
			shape = 1375794777;
			offset = -35623168;
			amplitude = -2018228480;
			rate = -35397632;
			break;
		// The default sets shape to zero, which sends applyWaveform to its default case of level
		// 2048.
		default:
			offset = 0;
			shape = 0;
			amplitude = 1034041344;
			rate = 1064892416;
		}

	}

	/**
	 * Builds scaler through the renderer with a fixed final 1.0F; the last int parameter is never
	 * read.
	 */
	void initOutput(Renderer renderer, int first, int second, int third, int size, int value, int ignored) {
		scaler = renderer.createOutput(first, second, third, size, value, 1.0F);
	}

	/**
	 * Assigns the same table as applyPreset, case by case, including the default.
	 */
	void applyPresetAlt() {
		switch (preset * -1408278607) {
		case 2:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 3:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 2129784832;
			break;
		case 4:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 5:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 6:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 7:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 2129784832;
			break;
		case 8:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 1064892416;
			break;
		case 9:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 2129784832;
			break;
		case 10:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 1064892416;
			break;
		case 11:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 12:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 13:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 14:
			shape = 1375794777;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 15:
			shape = 1375794777;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 16:
			shape = 1375794777;
			offset = -35623168;
			amplitude = -2018228480;
			rate = -35397632;
			break;
		default:
			offset = 0;
			shape = 0;
			amplitude = 1034041344;
			rate = 1064892416;
		}

	}

	/**
	 * Same table as applyPreset; the argument is never read. The constructor calls this one.
	 */
	void applyPresetWithArg(int ignored) {
		switch (preset * -1408278607) {
		case 2:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 3:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 2129784832;
			break;
		case 4:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 5:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 6:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 7:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 2129784832;
			break;
		case 8:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 1064892416;
			break;
		case 9:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 2129784832;
			break;
		case 10:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 1064892416;
			break;
		case 11:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 12:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 13:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 14:
			shape = 1375794777;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 15:
			shape = 1375794777;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 16:
			shape = 1375794777;
			offset = -35623168;
			amplitude = -2018228480;
			rate = -35397632;
			break;
		default:
			offset = 0;
			shape = 0;
			amplitude = 1034041344;
			rate = 1064892416;
		}

	}

	// Derives the current level from the waveform shape and hands it to the output as a scale.
	void applyWaveform(int cycle, boolean steady, int ignored) {
		// level ends up between 0 and 2048 for the ramp, square and triangle shapes; the sine and
		// table shapes take their range from the shared tables.
		int level;
		if (!steady) {
			// The mask applies to the whole sum because & binds looser than +, so position always
			// lands in 0..2047. Even a negative sum wraps into that range; for example, a sum of
			// 2100 gives 2100 & 2047 = 52. Division by 50 truncates before phase is added.
			int position = rate * 288804063 * cycle / 50 + phase * -133514689 & 2047;
			switch (-2077822487 * shape) {
			case 1:
				// Indexes every eighth sine entry, so indices run from 0 to 16376 in steps of 8.
				// The result is shifted down four bits and raised by 1024.
				level = (AngleTables.sinTable[position << 3] >> 4) + 1024;
				break;
			case 2:
				// Plain ramp: level rises from 0 to 2047 across one cycle, then jumps back to 0.
				level = position;
				break;
			case 3:
				// Reads the shared table built by initSineTable; if that table is still null here,
				// this line throws.
				level = PageCache.waveTable[position] >> 1;
				break;
			case 4:
				// Square wave: positions 0..1023 give 0 and positions 1024..2047 give 2048; for
				// example, 1500 >> 10 = 1, so level is 2048.
				level = (position >> 10) * 2048;
				break;
			case 5:
				// Triangle wave: position 512 gives 1024, position 1024 gives 2048 and position
				// 1536 gives (2048 - 1536) * 2 = 1024.
				if (position < 1024) {
					level = position << 1;
				} else {
					level = (2048 - position) * 2;
				}
				break;
			default:
				level = 2048;
			}
		} else {
			// A steady call skips the waveform and uses full level 2048, the same as the default
			// shape.
			level = 2048;
		}

		// Level scales the amplitude in 1/2048 steps and the offset is then added. At level 2048
		// the shift returns the amplitude unchanged, so the scale is (amplitude + offset) / 2048
		// after each field passes through its multiplier. At level 1024 only half the amplitude
		// goes in.
		scaler.setScale(((level * (amplitude * 862172535) >> 11) + offset * 1365538281) / 2048.0F, 1678974088);
	}

	public Vibrato(Renderer renderer, int sizeShift, RSByteBuffer buffer, int coordShift) {
		// Runs the setup call while PageCache.waveTable is still unset, before any waveform call
		// can index it.
		if (PageCache.waveTable == null) {
			ScriptCommands.initLookupTable((short) 7530);
		}

		// The field order is fixed: type byte, three coordinate shorts, size byte, entries, lookup
		// short(s), flags byte. Reordering any read shifts every later field.
		this.type = buffer.readUnsignedByte() * 1638698661;
		// flag8 and flag16 test bits 8 and 16 of type as read back through its multiplier. Both
		// tests must run before the next line stores type again with only its low three bits.
		flag8 = (-1199527635 * type & 8) != 0;
		flag16 = (-1199527635 * type & 16) != 0;
		this.type = 1638698661 * (-1199527635 * type & 7);
		// Each coordinate is a 16-bit value shifted left by coordShift, so a shift of 2 turns 100
		// into 400.
		int firstCoord = buffer.readUnsignedShort(-1493711241) << coordShift;
		int secondCoord = buffer.readUnsignedShort(1476737280) << coordShift;
		int thirdCoord = buffer.readUnsignedShort(-1120800897) << coordShift;
		int size = buffer.readUnsignedByte();
		// An odd count: size 3 gives 7 entries and size 0 gives 1, so the array is never empty.
		int entryCount = size * 2 + 1;
		shapeEntries = new short[entryCount];

		// Each entry packs a start (high byte) and a length (low byte), clamped to the table.
		int index;
		for (index = 0; index < shapeEntries.length; ++index) {
			// The cast to short sign-extends values of 0x8000 and above. The unsigned shift then
			// yields a very large high part, which the next check clamps to the last index.
			int packed = (short) buffer.readUnsignedShort(-931502933);
			int high = packed >>> 8;
			int low = packed & 255;
			// Worked case with 7 entries: packed 0x0A05 gives high 10, clamped to 6. Low 5 then
			// exceeds 7 - 6 = 1 and is clamped to 1, so 0x0601 is stored.
			if (high >= entryCount) {
				high = entryCount - 1;
			}

			if (low > entryCount - high) {
				low = entryCount - high;
			}

			shapeEntries[index] = (short) (high << 8 | low);
		}

		// Scales size by 2^sizeShift and adds half of one step. For example, size 3 with sizeShift
		// 7 gives 384 + 64 = 448, while sizeShift 0 adds nothing because 1 >> 1 is 0.
		size = (size << sizeShift) + (1 << sizeShift >> 1);
		// Both branches read exactly one short, so the flags byte below is read from the same
		// position either way. Without the override, the remapped index is masked to 16 bits
		// before it indexes ScriptTable.table.
		int lookupValue = LookupOverride.table != null ? LookupOverride.table[buffer.readUnsignedShort(104069229)] : ScriptTable.table[0xffff & GameMode.remapIndex(buffer.readUnsignedShort(-1243364771), -1888654064)];
		int flags = buffer.readUnsignedByte();
		// The low five bits choose the preset, so its range is 0..31.
		preset = (flags & 31) * -1275229871;
		// The top three bits become (flags & 224) << 3, a multiple of 256 from 0 to 1792, before
		// the stored multiplier is applied. For example, flags 0x65 gives preset bits 5 and a
		// phase of 768.
		phase = 210777535 * ((flags & 224) << 3);
		// When the check yields 31, the table is skipped and shape, offset, amplitude and rate
		// keep their zero field defaults until setParams runs.
		if (31 != -1408278607 * preset) {
			this.applyPresetWithArg(-75465610);
		}

		// The third coordinate is passed before the second, so the output receives the coordinates
		// in first, third, second order.
		this.initOutput(renderer, firstCoord, thirdCoord, secondCoord, size, lookupValue, -80785749);
	}

	/**
	 * Builds scaler exactly as initOutput does, without the unused trailing parameter.
	 */
	void initOutputAlt(Renderer renderer, int first, int second, int third, int size, int value) {
		scaler = renderer.createOutput(first, second, third, size, value, 1.0F);
	}

	/**
	 * Identical body to initOutputAlt.
	 */
	void initOutputSecond(Renderer renderer, int first, int second, int third, int size, int value) {
		scaler = renderer.createOutput(first, second, third, size, value, 1.0F);
	}

	/**
	 * Overwrites all four waveform fields, each times its own fixed multiplier. Any preset values
	 * are replaced, and later waveform calls use these instead.
	 */
	public void setParams(int shapeValue, int rateValue, int amplitudeValue, int offsetValue) {
		shape = shapeValue * 1375794777;
		offset = -805326247 * offsetValue;
		amplitude = 512209991 * amplitudeValue;
		rate = rateValue * -1190662369;
	}

	/**
	 * Assigns the same preset table as applyPreset.
	 */
	void applyPresetThird() {
		switch (preset * -1408278607) {
		case 2:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 3:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 2129784832;
			break;
		case 4:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 5:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 6:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 7:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 2129784832;
			break;
		case 8:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 1064892416;
			break;
		case 9:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 2129784832;
			break;
		case 10:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 1064892416;
			break;
		case 11:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 12:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 13:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 14:
			shape = 1375794777;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 15:
			shape = 1375794777;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 16:
			shape = 1375794777;
			offset = -35623168;
			amplitude = -2018228480;
			rate = -35397632;
			break;
		default:
			offset = 0;
			shape = 0;
			amplitude = 1034041344;
			rate = 1064892416;
		}

	}

	/**
	 * Assigns the same preset table as applyPreset.
	 */
	void applyPresetFourth() {
		switch (preset * -1408278607) {
		case 2:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 3:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 2129784832;
			break;
		case 4:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 5:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 6:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 7:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 2129784832;
			break;
		case 8:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 1064892416;
			break;
		case 9:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 2129784832;
			break;
		case 10:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 1064892416;
			break;
		case 11:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 12:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 13:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 14:
			shape = 1375794777;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 15:
			shape = 1375794777;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 16:
			shape = 1375794777;
			offset = -35623168;
			amplitude = -2018228480;
			rate = -35397632;
			break;
		default:
			offset = 0;
			shape = 0;
			amplitude = 1034041344;
			rate = 1064892416;
		}

	}

	/**
	 * Identical body to initOutputAlt.
	 */
	void initOutputThird(Renderer renderer, int first, int second, int third, int size, int value) {
		scaler = renderer.createOutput(first, second, third, size, value, 1.0F);
	}

	/**
	 * Assigns the same preset table as applyPreset.
	 */
	void applyPresetFifth() {
		switch (preset * -1408278607) {
		case 2:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 3:
			shape = 1375794777;
			offset = 0;
			amplitude = 1034041344;
			rate = 2129784832;
			break;
		case 4:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 5:
			shape = 1208211812;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 6:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 7:
			shape = -167582965;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 2129784832;
			break;
		case 8:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 1064892416;
			break;
		case 9:
			shape = -167582965;
			offset = -20356096;
			amplitude = 517020672;
			rate = 2129784832;
			break;
		case 10:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 1064892416;
			break;
		case 11:
			shape = -167582965;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 12:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = 1064892416;
			break;
		case 13:
			shape = -1543377742;
			offset = 0;
			amplitude = 1034041344;
			rate = -35397632;
			break;
		case 14:
			shape = 1375794777;
			offset = -25445120;
			amplitude = -1759718144;
			rate = 1064892416;
			break;
		case 15:
			shape = 1375794777;
			offset = -30534144;
			amplitude = 258510336;
			rate = 2129784832;
			break;
		case 16:
			shape = 1375794777;
			offset = -35623168;
			amplitude = -2018228480;
			rate = -35397632;
			break;
		default:
			offset = 0;
			shape = 0;
			amplitude = 1034041344;
			rate = 1064892416;
		}

	}

	/**
	 * Stores the same four fields with the same multipliers as setParams; the last argument is
	 * never read.
	 */
	public void setParamsAlt(int shapeValue, int rateValue, int amplitudeValue, int offsetValue, int ignored) {
		shape = shapeValue * 1375794777;
		offset = -805326247 * offsetValue;
		amplitude = amplitudeValue * 512209991;
		rate = rateValue * -1190662369;
	}

	/**
	 * Computes position and level exactly as applyWaveform does; only the constant passed as the
	 * second setScale argument differs.
	 */
	void applyWaveformAlt(int cycle, boolean steady) {
		int level;
		if (!steady) {
			// The whole sum is masked, so position stays in 0..2047.
			int position = rate * 288804063 * cycle / 50 + phase * -133514689 & 2047;
			switch (shape * -2077822487) {
			case 1:
				level = (AngleTables.sinTable[position << 3] >> 4) + 1024;
				break;
			case 2:
				level = position;
				break;
			case 3:
				level = PageCache.waveTable[position] >> 1;
				break;
			case 4:
				level = (position >> 10) * 2048;
				break;
			case 5:
				if (position < 1024) {
					level = position << 1;
				} else {
					level = (2048 - position) * 2;
				}
				break;
			default:
				level = 2048;
			}
		} else {
			level = 2048;
		}

		// With level 2048 the scale is (amplitude + offset) / 2048, after each field passes
		// through its multiplier.
		scaler.setScale(((level * (amplitude * 862172535) >> 11) + offset * 1365538281) / 2048.0F, 1490819322);
	}

	/**
	 * Same waveform computation again, with its own constant passed to setScale.
	 */
	void applyWaveformSecond(int cycle, boolean steady) {
		int level;
		if (!steady) {
			int position = rate * 288804063 * cycle / 50 + phase * -133514689 & 2047;
			switch (-2077822487 * shape) {
			case 1:
				level = (AngleTables.sinTable[position << 3] >> 4) + 1024;
				break;
			case 2:
				level = position;
				break;
			case 3:
				level = PageCache.waveTable[position] >> 1;
				break;
			case 4:
				level = (position >> 10) * 2048;
				break;
			case 5:
				if (position < 1024) {
					level = position << 1;
				} else {
					level = (2048 - position) * 2;
				}
				break;
			default:
				level = 2048;
			}
		} else {
			level = 2048;
		}

		// Level shifted by 11 bits scales the amplitude, and the sum is divided by 2048.0F into a
		// float.
		scaler.setScale(((level * (amplitude * 862172535) >> 11) + offset * 1365538281) / 2048.0F, 1938099030);
	}

	/**
	 * Fills PageCache.waveTable, which shape case 3 indexes and whose null state triggers the
	 * constructor's setup call.
	 */
	static void initSineTable() {
		PageCache.waveTable = CacheEntryCodec.generateTable(2048, 35, 8, 8, 4, 0.4F, true, (short) 391);
	}

	static final void dispatchFrame(ScriptStack stack, int guard) {
		// Reads from altFrame while altFrameActive is set, and from mainFrame otherwise.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		// Passes the chosen frame's location and widgets along with the stack itself to
		// Renderer.runFrame.
		Renderer.runFrame(location, widgets, stack, (byte) -33);
	}

	static final void pushScriptInt(ScriptStack stack, int guard) {
		ScriptFrame frame = (stack.altFrameActive ? stack.altFrame : stack.mainFrame);
		LocationDefinition location = frame.location;
		// Advances intStackPointer, then writes the frame's location id (after its multiplier) at
		// one below the advanced pointer as read through its multiplier.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = location.id * -114950703;
	}

	static final void pushMaxOfTwo(ScriptStack stack, byte guard) {
		// Moves the pointer back so the two operands sit at the new pointer and at the index just
		// after it.
		stack.intStackPointer -= -1048179738;
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[stack.intStackPointer * 857676603 + 1];
		int[] values = stack.intStack;
		// The result slot is computed after the pointer advances again, one below the new
		// read-back pointer.
		int slot = (stack.intStackPointer += 1623393779) * 857676603 - 1;
		int max;
		// Only a strictly greater first value wins, so ties keep the second value.
		if (first > second) {
			// Never returns unless the caller passes the expected guard value.
			if (guard >= -1) {
				while (true) {}
			}
			max = first;
		} else {
			max = second;
		}
		values[slot] = max;
	}
}

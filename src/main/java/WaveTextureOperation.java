/**
 * Produces a monochrome pattern of two crossing waves.
 */
public class WaveTextureOperation extends TextureOperation {
	/**
	 * Each wave parameter is kept times a fixed constant and multiplied by another constant
	 * wherever it is read; the initializers, constructor and decode methods all write it in that
	 * stored form.
	 */
	int speedX = -1402611712;
	int speedY = 0;
	int shiftX;
	int shiftY;
	int frequency;
	int amplitude;
	int decay;

	/**
	 * Tests a point against a band around the diagonal y = x: the phase grows with x + y and
	 * frequency in 12-bit fixed point, phase * 255 >> 12 & 0xff folds it into indices 0 to 255,
	 * and the table value, shifted left 12 before each division by frequency and decay, is scaled
	 * by amplitude. With frequency 4096 and x + y = 1024, phase is 1024 and the index 63. A zero
	 * or negative wave leaves the band empty, and a zero frequency or decay product throws
	 * ArithmeticException.
	 */
	boolean isWithinWaveX(int x, int y, byte dummy) {
		int phase = -1676461113 * frequency * (x + y) >> 12;
		int wave = TextureTables.sinTable[phase * 255 >> 12 & 0xff];
		wave = (wave << 12) / (frequency * -1676461113);
		wave = (wave << 12) / (decay * -2132920835);
		wave = wave * (amplitude * -220079477) >> 12;
		if (y - x < wave && y - x > -wave) {
			return true;
		}

		return false;
	}

	/**
	 * Same test as isWithinWaveX, as is isWithinWaveX3.
	 */
	boolean isWithinWaveX2(int x, int y) {
		int phase = -1676461113 * frequency * (x + y) >> 12;
		int wave = TextureTables.sinTable[phase * 255 >> 12 & 0xff];
		wave = (wave << 12) / (frequency * -1676461113);
		wave = (wave << 12) / (decay * -2132920835);
		wave = wave * (amplitude * -220079477) >> 12;
		if (y - x < wave && y - x > -wave) {
			return true;
		}

		return false;
	}

	boolean isWithinWaveX3(int x, int y) {
		int phase = -1676461113 * frequency * (x + y) >> 12;
		int wave = TextureTables.sinTable[phase * 255 >> 12 & 0xff];
		wave = (wave << 12) / (frequency * -1676461113);
		wave = (wave << 12) / (decay * -2132920835);
		wave = wave * (amplitude * -220079477) >> 12;
		if (y - x < wave && y - x > -wave) {
			return true;
		}

		return false;
	}

	/**
	 * Mirror of isWithinWaveX: the phase comes from y - x and the band lies around the
	 * anti-diagonal, holding points with -wave < x + y < wave.
	 */
	boolean isWithinWaveY(int x, int y) {
		int phase = (y - x) * (-1676461113 * frequency) >> 12;
		int wave = TextureTables.sinTable[255 * phase >> 12 & 0xff];
		wave = (wave << 12) / (-1676461113 * frequency);
		wave = (wave << 12) / (decay * -2132920835);
		wave = wave * (-220079477 * amplitude) >> 12;
		if (y + x < wave && x + y > -wave) {
			return true;
		}

		return false;
	}

	boolean isWithinWaveZ(int x, int y) {
		int phase = (y - x) * (-1676461113 * frequency) >> 12;
		int wave = TextureTables.sinTable[255 * phase >> 12 & 0xff];
		wave = (wave << 12) / (-1676461113 * frequency);
		wave = (wave << 12) / (decay * -2132920835);
		wave = wave * (-220079477 * amplitude) >> 12;
		if (y + x < wave && x + y > -wave) {
			return true;
		}

		return false;
	}

	boolean isWithinWaveYAlt(int x, int y) {
		int phase = (y - x) * (-1676461113 * frequency) >> 12;
		int wave = TextureTables.sinTable[255 * phase >> 12 & 0xff];
		wave = (wave << 12) / (-1676461113 * frequency);
		wave = (wave << 12) / (decay * -2132920835);
		wave = wave * (-220079477 * amplitude) >> 12;
		if (y + x < wave && x + y > -wave) {
			return true;
		}

		return false;
	}

	/**
	 * Same test as isWithinWaveY, as are isWithinWaveZ and isWithinWaveYAlt; getFrame and
	 * getPixels use this one for the first wave.
	 */
	boolean isWithinWaveXY(int x, int y, int z) {
		int phase = (y - x) * (-1676461113 * frequency) >> 12;
		int wave = TextureTables.sinTable[255 * phase >> 12 & 0xff];
		wave = (wave << 12) / (-1676461113 * frequency);
		wave = (wave << 12) / (decay * -2132920835);
		wave = wave * (-220079477 * amplitude) >> 12;
		if (y + x < wave && x + y > -wave) {
			return true;
		}

		return false;
	}

	@Override
	int[] getFrame(int index) {
		// The pattern is computed only when the cache sets populated for this row; otherwise the
		// array from getArray is returned as it stands.
		int[] pixels = lruCache.getArray(index, (byte) 4);
		if (lruCache.populated) {
			// Subtracting 2048, half a unit, centres row and column positions, so 4096 maps to
			// 2048 and 0 to -2048.
			int cosBase = TextureTables.rowFractions[index] - 2048;

			// The row width is unitTableSize times a fixed multiplier.
			for (int n = 0; n < TextureTables.unitTableSize * 1313705467; n++) {
				int offset = TextureTables.columnFractions[n] - 2048;

				int waveX = offset + speedX * 1560074355;
				// Each shifted coordinate is wrapped into -2048..2048 by adding or subtracting
				// 4096, so the pattern tiles: an offset of 1800 with a shift of 600 gives 2400,
				// which becomes -1696.
				waveX = waveX < -2048 ? waveX + 4096 : waveX;
				waveX = waveX > 2048 ? waveX - 4096 : waveX;

				int waveY = cosBase + -1921449343 * speedY;
				waveY = waveY < -2048 ? waveY + 4096 : waveY;
				waveY = waveY > 2048 ? waveY - 4096 : waveY;

				// The second wave is offset by shiftX and shiftY where the first uses speedX and
				// speedY, so the two bands can sit apart.
				int shiftedX = offset + shiftX * -33845395;
				shiftedX = shiftedX < -2048 ? 4096 + shiftedX : shiftedX;
				shiftedX = shiftedX > 2048 ? shiftedX - 4096 : shiftedX;

				int shiftedY = cosBase + shiftY * -1870346333;
				shiftedY = shiftedY < -2048 ? shiftedY + 4096 : shiftedY;
				shiftedY = shiftedY > 2048 ? shiftedY - 4096 : shiftedY;

				// A pixel lying in either band gets 4096, a full unit, and any other pixel 0,
				// giving a two-level image.
				pixels[n] = isWithinWaveXY(waveX, waveY, 569537007) || isWithinWaveX(shiftedX, shiftedY, (byte) -66) ? 4096 : 0;
			}

			return pixels;
		}

		return pixels;
	}

	@Override
	int[] getPixels(int index, byte flags) {
		int[] pixels = lruCache.getArray(index, (byte) 4);
		if (lruCache.populated) {
			int cosBase = TextureTables.rowFractions[index] - 2048;

			for (int n = 0; n < TextureTables.unitTableSize * 1313705467; n++) {
				int offset = TextureTables.columnFractions[n] - 2048;

				int waveX = offset + speedX * 1560074355;
				waveX = waveX < -2048 ? waveX + 4096 : waveX;
				waveX = waveX > 2048 ? waveX - 4096 : waveX;

				int waveY = cosBase + -1921449343 * speedY;
				waveY = waveY < -2048 ? waveY + 4096 : waveY;
				waveY = waveY > 2048 ? waveY - 4096 : waveY;

				int shiftedX = offset + shiftX * -33845395;
				shiftedX = shiftedX < -2048 ? 4096 + shiftedX : shiftedX;
				shiftedX = shiftedX > 2048 ? shiftedX - 4096 : shiftedX;

				int shiftedY = cosBase + shiftY * -1870346333;
				shiftedY = shiftedY < -2048 ? shiftedY + 4096 : shiftedY;
				shiftedY = shiftedY > 2048 ? shiftedY - 4096 : shiftedY;

				pixels[n] = isWithinWaveXY(waveX, waveY, 569537007) || isWithinWaveX(shiftedX, shiftedY, (byte) 33) ? 4096 : 0;
			}

			return pixels;
		}

		return pixels;
	}

	@Override
	void tick(int index) {
		// Both tick and reset call TextureTables.initSinCosTables; the wave tests read
		// TextureTables.sinTable.
		TextureTables.initSinCosTables(738639544);
	}

	@Override
	void reset() {
		TextureTables.initSinCosTables(808720266);
	}

	@Override
	void decodeAttribute(int index, RSByteBuffer buffer, byte dummy) {
		// Indices 0 to 6 select speedX, speedY, shiftX, shiftY, frequency, amplitude and decay,
		// each read with readValue and stored in multiplied form; any other index reads nothing
		// and changes nothing.
		switch (index) {
			case 0:
				speedX = buffer.readValue(84316251) * 1721076923;
				break;
			case 1:
				speedY = buffer.readValue(-425112415) * 267206017;
				break;
			case 2:
				shiftX = buffer.readValue(-340394550) * -1143090587;
				break;
			case 3:
				shiftY = buffer.readValue(-759841805) * -26369013;
				break;
			case 4:
				frequency = buffer.readValue(1311445151) * 1512445431;
				break;
			case 5:
				amplitude = buffer.readValue(322047922) * 195312931;
				break;
			case 6:
				decay = buffer.readValue(-1915627278) * 1870352213;
		}
	}

	@Override
	void decodeParameter(int index, RSByteBuffer buffer) {
		// Same mapping as decodeAttribute.
		switch (index) {
			case 0:
				speedX = buffer.readValue(-1844681506) * 1721076923;
				break;
			case 1:
				speedY = buffer.readValue(693560026) * 267206017;
				break;
			case 2:
				shiftX = buffer.readValue(2070785897) * -1143090587;
				break;
			case 3:
				shiftY = buffer.readValue(-1678586828) * -26369013;
				break;
			case 4:
				frequency = buffer.readValue(-496981114) * 1512445431;
				break;
			case 5:
				amplitude = buffer.readValue(-1595785436) * 195312931;
				break;
			case 6:
				decay = buffer.readValue(-659079787) * 1870352213;
		}
	}

	public WaveTextureOperation() {
		// No children and cached-row mode, so parents read this node through getPixels; the
		// remaining parameters get their stored defaults here.
		super(0, true);
		shiftX = 0;
		shiftY = 1830836224;
		frequency = 605966336;
		amplitude = 1137848320;
		decay = 1776984064;
	}

	/**
	 * Pops an animation id and frame from the script stack: id -1 clears the location's model
	 * fields, and any other id copies position, angles and zoom from the animation definition.
	 */
	static final void applyActorAnimation(LocationDefinition location, WidgetEntries entries, boolean reverse, int start, ScriptStack scriptStack, int arg) {
		scriptStack.intStackPointer -= -1048179738;
		// The two ints sit in consecutive slots at the adjusted pointer times a fixed multiplier,
		// the first being the id and the second the frame.
		int animationId = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
		int animationFrame = scriptStack.intStack[1 + 857676603 * scriptStack.intStackPointer];
		// Change notifications run only when the hash product is -1 and entries is not sealed, and
		// they come before any field is updated.
		if (471193083 * location.hash == -1 && !entries.sealed) {
			TriStateOption.refreshSlot(location.id * 1348581957, 2064372505);
			ComponentNotifier.notifyChanged(location.id * 1348581957, -116874093);
			ComponentListeners.notifyListeners(location.id * 1348581957, 1641679085);
		}

		if (animationId == -1) {
			// Fixed stored values replace modelKind, modelIdent and modelId, and no definition is
			// looked up.
			location.modelKind = -303560623;
			location.modelIdent = 1559916463;
			location.modelId = 443246123;
		} else {
			location.modelId = animationId * -443246123;
			location.countValue = animationFrame * 177285507;
			location.useLocalActor = reverse;
			AnimationDefinition definition = DefinitionRegistry.animationDefinitions.getDefinition(animationId, 1541258201);
			location.yaw = definition.positionX * -33424957;
			location.pitch = 1157778175 * definition.positionY;
			location.rollAngle = -791227127 * definition.angleZ;
			location.shadowX = definition.angleX * -1129699495;
			location.shadowY = -1170895 * definition.angleY;
			location.scale = -1670318109 * definition.positionZ;
			location.spriteShadow = start * -1642963243;
			// The zoom, times 32, is divided by the first positive of the original width and the
			// base width. The > 0 checks rule out division by zero, and when neither is positive
			// the definition's zoom is kept.
			if (74118065 * location.sourceW > 0) {
				location.scale = 2106428983 * (location.scale * 531689696 / (74118065 * location.sourceW));
			} else if (location.xBase * -533006271 > 0) {
				location.scale = 2106428983 * (531689696 * location.scale / (-533006271 * location.xBase));
			}
		}
	}
}

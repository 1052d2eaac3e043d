/*
 * Decodes an instrument patch from a byte array into per-key tables for all 128 keys (pitch,
 * volume, pan, envelope, shift and a packed sample index), then turns those indices into sample
 * objects on demand. The constructor fills every table in one pass over the data. loadKeySamples
 * must run afterwards and can run again: each key's index is zeroed only once its sample is found,
 * and the call returns false while any lookup came back null. loadPatch fetches the bytes from an
 * archive cache and returns null when there are none. The remaining static methods are script
 * stack handlers and an event-queue helper that use none of the patch state.
 */
import java.awt.event.ActionEvent;

public class InstrumentPatch extends RSBitsBuffer {

	short[] keyPitch;
	/**
	 * One slot per key, filled by loadKeySamples; a slot stays null until its sample lookup
	 * succeeds.
	 */
	SoundSample[] keySamples = new SoundSample[128];
	int layerCount;
	byte[] keyVolumes;
	byte[] keyPans;
	Envelope[] keyEnvelopes;
	byte[] keyShifts;
	/**
	 * Per key packed sample reference. 0 means no sample or already loaded. Otherwise, in the
	 * value minus 1, bit 0 chooses the cache getter, the bits from 2 up give the id, and the
	 * constructor folds bit 1 into keyPitch.
	 */
	int[] keyIndices;
	static SharedResource sharedResource;

	/**
	 * Drops the index table; both loadKeySamples overloads read it unconditionally, so neither may
	 * be called after this.
	 */
	void clearKeyIndices(int i) {
		keyIndices = null;
	}

	/**
	 * Returns true only when every lookup made in this call succeeded. Lookups are cached by the
	 * last index value looked up, so keys sharing an index cost one lookup: for keys 60 to 63 all
	 * holding 10, 10 minus 1 is 9, which is odd, so getModelB is called once with id 9 >> 2 = 2. A
	 * null result leaves those keys' indices set for a later retry. With resourceIds non-null,
	 * only keys whose entry is nonzero are touched, so it must hold at least 128 entries.
	 */
	boolean loadKeySamples(LocModelCache locModelCache, byte[] resourceIds, int[] isSoloQueue, byte dummy) {
		boolean isLqOpen = true;
		int defaultDigitValue = 0;
		SoundSample parsedSample = null;
		for (int key = 0; key < keySamples.length; key++) {
			if (resourceIds == null || resourceIds[key] != 0) {
				int keyIndex = keyIndices[key];
				if (keyIndex != 0) {
					if (keyIndex != defaultDigitValue) {
						defaultDigitValue = keyIndex;
						keyIndex--;
						if ((keyIndex & 0x1) != 0) {
							parsedSample = locModelCache.getModelB(keyIndex >> 2, isSoloQueue, 95968858);
						} else {
							parsedSample = locModelCache.getLocModelA(keyIndex >> 2, isSoloQueue, (byte) -78);
						}
						if (parsedSample == null)
							isLqOpen = false;
					}
					if (parsedSample != null) {
						keySamples[key] = parsedSample;
						keyIndices[key] = 0;
					}
				}
			}
		}
		return isLqOpen;
	}

	/**
	 * Same walk as the other overload, but byte samples are converted first, so both the stored
	 * sample and the one reused for later keys with the same index are the float form.
	 */
	boolean loadKeySamples(LocModelCache locModelCache, byte[] resourceIds, int[] isSoloQueue) {
		boolean isLqOpen = true;
		int defaultDigitValue = 0;
		SoundSample parsedSample = null;
		for (int key = 0; key < keySamples.length; key++) {
			if (resourceIds == null || resourceIds[key] != 0) {
				int keyIndex = keyIndices[key];
				if (keyIndex != 0) {
					if (keyIndex != defaultDigitValue) {
						defaultDigitValue = keyIndex;
						keyIndex--;
						if ((keyIndex & 0x1) == 0) {
							parsedSample = locModelCache.getLocModelA(keyIndex >> 2, isSoloQueue, (byte) 28);
						} else {
							parsedSample = locModelCache.getModelB(keyIndex >> 2, isSoloQueue, 1522102053);
						}
						// The music player's voices play float samples.
						if (parsedSample instanceof ByteSoundSample)
							parsedSample = ByteSoundStream.asFloatSample((ByteSoundSample) parsedSample);
						if (parsedSample == null)
							isLqOpen = false;
					}
					if (parsedSample != null) {
						keySamples[key] = parsedSample;
						keyIndices[key] = 0;
					}
				}
			}
		}
		return isLqOpen;
	}

	/**
	 * Data is consumed strictly in order, so changing one read shifts every later field. The
	 * per-run shift and pan bytes are the exception: they are read straight from buffer.data at
	 * offsets saved while the run tables were parsed.
	 */
	InstrumentPatch(byte[] data) {
		keyPitch = new short[128];
		keyVolumes = new byte[128];
		keyPans = new byte[128];
		keyEnvelopes = new Envelope[128];
		keyShifts = new byte[128];
		keyIndices = new int[128];
		RSByteBuffer buffer = new RSByteBuffer(data);
		int length;
		// each group table is a zero-terminated run of bytes
		for (length = 0; buffer.data[(-463893485 * buffer.position) + length] != 0; length++) {
			/* empty */
		}
		byte[] shiftGroups = new byte[length];
		for (int index = 0; index < length; index++)
			shiftGroups[index] = buffer.readByte(1445990697);
		buffer.position -= 1614012901;
		length++;
		// shiftPos keeps this data offset; the shift loop below reads its per-run values from
		// buffer.data there, so the cursor is moved on past them now.
		int shiftPos = buffer.position * -463893485;
		buffer.position += -1614012901 * length;
		for (length = 0; buffer.data[(length + buffer.position * -463893485)] != 0; length++) {
			/* empty */
		}
		byte[] volumeGroups = new byte[length];
		for (int index = 0; index < length; index++)
			volumeGroups[index] = buffer.readByte(-2081622192);
		buffer.position -= 1614012901;
		length++;
		// Same as for shifts: the per-run pan values are read later through volumePos.
		int volumePos = buffer.position * -463893485;
		buffer.position += -1614012901 * length;
		for (length = 0; buffer.data[(buffer.position * -463893485 + length)] != 0; length++) {
			/* empty */
		}
		byte[] envelopeGroups = new byte[length];
		for (int index = 0; index < length; index++)
			envelopeGroups[index] = buffer.readByte(-1958525720);
		buffer.position -= 1614012901;
		length++;
		// Maps each envelope run to an envelope slot. Runs 0 and 1 get slots 0 and 1; after that,
		// a byte 0 opens a new slot, and a nonzero byte n names an existing slot, minus 1 when n
		// is not above the last slot used. Example: bytes 0, 1 give slots 0, 1, 2, 0 and three
		// envelopes.
		byte[] envelopeIndex = new byte[length];
		int envelopeCount;
		if (length > 1) {
			envelopeIndex[1] = (byte) 1;
			int lastEnvelope = 1;
			envelopeCount = 2;
			for (int index = 2; index < length; index++) {
				int envelopeId = buffer.readUnsignedByte();
				if (envelopeId == 0)
					lastEnvelope = envelopeCount++;
				else {
					if (envelopeId <= lastEnvelope)
						envelopeId--;
					lastEnvelope = envelopeId;
				}
				envelopeIndex[index] = (byte) lastEnvelope;
			}
		} else
			envelopeCount = length;
		Envelope[] envelopes = new Envelope[envelopeCount];
		for (int index = 0; index < envelopes.length; index++) {
			Envelope envelope = envelopes[index] = new Envelope();
			// Only sizes are read here; even slots get positions and odd slots get levels later.
			int pointCount = buffer.readUnsignedByte();
			if (pointCount > 0) {
				envelope.envelopePoints = new byte[pointCount * 2];
			}
			pointCount = buffer.readUnsignedByte();
			if (pointCount > 0) {
				// The release array has one extra pair in front whose level is fixed at 64 and
				// whose position stays 0.
				envelope.releasePoints = new byte[2 + pointCount * 2];
				envelope.releasePoints[1] = (byte) 64;
			}
		}
		int curveCount = buffer.readUnsignedByte();
		// A zero count leaves the curve null, and its later sections are then absent from the
		// data.
		byte[] volumeCurve = curveCount > 0 ? new byte[2 * curveCount] : null;
		curveCount = buffer.readUnsignedByte();
		byte[] panCurve = curveCount > 0 ? new byte[2 * curveCount] : null;
		for (length = 0; (buffer.data[-463893485 * buffer.position + length]) != 0; length++) {
			/* empty */
		}
		// Run lengths for the sample index table; the volume loop reuses the same runs.
		byte[] tuningGroups = new byte[length];
		for (int index = 0; index < length; index++)
			tuningGroups[index] = buffer.readByte(763515522);
		buffer.position -= 1614012901;
		length++;
		int value = 0;
		// Low pitch bytes are delta coded: bytes 3, 2 give 3 then 5.
		for (int difOctave = 0; difOctave < 128; difOctave++) {
			value += buffer.readUnsignedByte();
			keyPitch[difOctave] = (short) value;
		}
		value = 0;
		// The high byte is delta coded the same way and added above the low byte.
		for (int difOctave = 0; difOctave < 128; difOctave++) {
			value += buffer.readUnsignedByte();
			keyPitch[difOctave] += value << 8;
		}
		int groupRemaining = 0;
		int groupPos = 0;
		int sampleValue = 0;
		// When a run table is exhausted, groupRemaining becomes -1, which never counts back to 0,
		// so the last run covers every remaining key; every run loop below works this way.
		for (int key = 0; key < 128; key++) {
			if (groupRemaining == 0) {
				if (groupPos < tuningGroups.length)
					groupRemaining = tuningGroups[groupPos++];
				else
					groupRemaining = -1;
				sampleValue = buffer.readPackedInt(2029259130);
			}
			// Bit 1 of the index minus 1 becomes the top pitch bit; for index 0 that is -1 & 2 =
			// 2, so keys without a sample get 0x8000 added.
			keyPitch[key] += (sampleValue - 1 & 0x2) << 14;
			keyIndices[key] = sampleValue;
			groupRemaining--;
		}
		groupRemaining = 0;
		groupPos = 0;
		int shiftValue = 0;
		// Only keys with a sample consume run entries here, so these runs count sampled keys, not
		// all keys.
		for (int key = 0; key < 128; key++) {
			if (keyIndices[key] != 0) {
				if (groupRemaining == 0) {
					if (groupPos < shiftGroups.length)
						groupRemaining = shiftGroups[groupPos++];
					else
						groupRemaining = -1;
					shiftValue = buffer.data[shiftPos++] - 1;
				}
				keyShifts[key] = (byte) shiftValue;
				groupRemaining--;
			}
		}
		groupRemaining = 0;
		groupPos = 0;
		int panValue = 0;
		for (int key = 0; key < 128; key++) {
			if (keyIndices[key] != 0) {
				if (groupRemaining == 0) {
					if (groupPos < volumeGroups.length)
						groupRemaining = volumeGroups[groupPos++];
					else
						groupRemaining = -1;
					// A stored byte of 0 yields pan 64, and 16 yields 128.
					panValue = (buffer.data[volumePos++] + 16) << 2;
				}
				keyPans[key] = (byte) panValue;
				groupRemaining--;
			}
		}
		groupRemaining = 0;
		groupPos = 0;
		Envelope currentEnvelope = null;
		for (int key = 0; key < 128; key++) {
			if (keyIndices[key] != 0) {
				if (groupRemaining == 0) {
					// The envelope is chosen before groupPos advances, so run n uses
					// envelopeIndex[n]. envelopeIndex has one more entry than the table, so the
					// open-ended last run gets the final slot.
					currentEnvelope = envelopes[envelopeIndex[groupPos]];
					if (groupPos < envelopeGroups.length)
						groupRemaining = envelopeGroups[groupPos++];
					else
						groupRemaining = -1;
				}
				keyEnvelopes[key] = currentEnvelope;
				groupRemaining--;
			}
		}
		groupRemaining = 0;
		groupPos = 0;
		int volumeValue = 0;
		for (int key = 0; key < 128; key++) {
			if (groupRemaining == 0) {
				if (groupPos < tuningGroups.length)
					groupRemaining = tuningGroups[groupPos++];
				else
					groupRemaining = -1;
				// A volume byte (stored as volume minus 1) is present only for runs starting on a
				// sampled key; otherwise the previous volume carries over.
				if (keyIndices[key] > 0)
					volumeValue = buffer.readUnsignedByte() + 1;
			}
			keyVolumes[key] = (byte) volumeValue;
			groupRemaining--;
		}
		layerCount = (buffer.readUnsignedByte() + 1) * -2074180033;
		for (int index = 0; index < envelopeCount; index++) {
			Envelope envelope = envelopes[index];
			if (envelope.envelopePoints != null) {
				// Levels occupy odd slots; release arrays skip their fixed first level, and their
				// last pair's level stays 0.
				for (int point = 1; point < envelope.envelopePoints.length; point += 2)
					envelope.envelopePoints[point] = buffer.readByte(-1303207605);
			}
			if (envelope.releasePoints != null) {
				for (int point = 3; point < (envelope.releasePoints.length - 2); point += 2)
					envelope.releasePoints[point] = buffer.readByte(1745620686);
			}
		}
		if (volumeCurve != null) {
			for (int point = 1; point < volumeCurve.length; point += 2)
				volumeCurve[point] = buffer.readByte(-84533842);
		}
		if (panCurve != null) {
			for (int point = 1; point < panCurve.length; point += 2)
				panCurve[point] = buffer.readByte(1514318183);
		}
		for (int index = 0; index < envelopeCount; index++) {
			Envelope envelope = envelopes[index];
			if (envelope.releasePoints != null) {
				value = 0;
				// Positions from slot 2 on are cumulative with 1 added, so they strictly increase:
				// bytes 0, 4 give 1 then 6.
				for (int point = 2; point < envelope.releasePoints.length; point += 2) {
					value = 1 + value + buffer.readUnsignedByte();
					envelope.releasePoints[point] = (byte) value;
				}
			}
		}
		for (int index = 0; index < envelopeCount; index++) {
			Envelope envelope = envelopes[index];
			if (envelope.envelopePoints != null) {
				value = 0;
				for (int point = 2; point < envelope.envelopePoints.length; point += 2) {
					value = 1 + value + buffer.readUnsignedByte();
					envelope.envelopePoints[point] = (byte) value;
				}
			}
		}
		if (volumeCurve != null) {
			value = buffer.readUnsignedByte();
			volumeCurve[0] = (byte) value;
			for (int index = 2; index < volumeCurve.length; index += 2) {
				value = 1 + value + buffer.readUnsignedByte();
				volumeCurve[index] = (byte) value;
			}
			// Scaling is (volume * level + 32) >> 6, so level 64 keeps a volume and level 32
			// halves it: 100 becomes (3200 + 32) >> 6 = 50. Keys before the first point use its
			// level; keys after the last point use the last level.
			int curveEnd = volumeCurve[0];
			int curveLevel = volumeCurve[1];
			for (int key = 0; key < curveEnd; key++)
				keyVolumes[key] = (byte) ((int) keyVolumes[key] * curveLevel + 32 >> 6);
			// interpolate the volume scale linearly between curve points
			for (int index = 2; index < volumeCurve.length; index += 2) {
				int pointEnd = volumeCurve[index];
				int pointLevel = volumeCurve[index + 1];
				// step starts at half the span plus the start level times the span, so dividing by
				// the span rounds the level, and step rises by the level difference each key. For
				// points at 10 and 14 with levels 32 and 64, step goes 130, 162, 194, 226, giving
				// 32, 40, 48, 56.
				int step = ((pointEnd - curveEnd) / 2 + curveLevel * (pointEnd - curveEnd));
				for (int key = curveEnd; key < pointEnd; key++) {
					int scale = IntMath.divideTowardZero(step, pointEnd - curveEnd, 294681504);
					keyVolumes[key] = (byte) (scale * (int) keyVolumes[key] + 32 >> 6);
					step += pointLevel - curveLevel;
				}
				curveEnd = pointEnd;
				curveLevel = pointLevel;
			}
			for (int key = curveEnd; key < 128; key++)
				keyVolumes[key] = (byte) ((int) keyVolumes[key] * curveLevel + 32 >> 6);
		}
		if (panCurve != null) {
			value = buffer.readUnsignedByte();
			panCurve[0] = (byte) value;
			for (int index = 2; index < panCurve.length; index += 2) {
				value = 1 + value + buffer.readUnsignedByte();
				panCurve[index] = (byte) value;
			}
			int curveEnd = panCurve[0];
			// Pan curve levels are doubled and added as offsets. keyPans is read with & 0xFF
			// because 128 is stored as a negative byte.
			int curveLevel = panCurve[1] << 1;
			for (int key = 0; key < curveEnd; key++) {
				int pan = (keyPans[key]&0xFF) + curveLevel;
				if (pan < 0)
					pan = 0;
				if (pan > 128)
					pan = 128;
				keyPans[key] = (byte) pan;
			}
			// interpolate the pan offset linearly between curve points, clamped to 0..128
			for (int index = 2; index < panCurve.length; index += 2) {
				int pointEnd = panCurve[index];
				int pointLevel = (panCurve[1 + index] << 1);
				int step = (pointEnd - curveEnd) / 2 + curveLevel * (pointEnd - curveEnd);
				for (int key = curveEnd; key < pointEnd; key++) {
					int offset = IntMath.divideTowardZero(step, pointEnd - curveEnd, 1585828973);
					int pan = (keyPans[key]&0xFF) + offset;
					if (pan < 0)
						pan = 0;
					if (pan > 128)
						pan = 128;
					keyPans[key] = (byte) pan;
					step += pointLevel - curveLevel;
				}
				curveEnd = pointEnd;
				curveLevel = pointLevel;
			}
			for (int key = curveEnd; key < 128; key++) {
				int pan = (keyPans[key]&0xFF) + curveLevel;
				if (pan < 0)
					pan = 0;
				if (pan > 128)
					pan = 128;
				keyPans[key] = (byte) pan;
			}
		}
		for (int index = 0; index < envelopeCount; index++)
			envelopes[index].vibratoDepth = buffer.readUnsignedByte() * 664810261;
		// Each rate byte is present only for an envelope whose matching depth field, just read,
		// passes the gate test, so the byte order depends on values already decoded.
		for (int index = 0; index < envelopeCount; index++) {
			Envelope envelope = envelopes[index];
			if (envelope.envelopePoints != null)
				envelope.envelopeRate = buffer.readUnsignedByte() * 1506706113;
			if (envelope.releasePoints != null)
				envelope.releaseRate = buffer.readUnsignedByte() * 1420316083;
			if (envelope.vibratoDepth * -1245084611 > 0)
				envelope.vibratoRate = buffer.readUnsignedByte() * -2040991787;
		}
		for (int index = 0; index < envelopeCount; index++)
			envelopes[index].tremoloDepth = buffer.readUnsignedByte() * 1481561405;
		for (int index = 0; index < envelopeCount; index++) {
			Envelope envelope = envelopes[index];
			if (envelope.tremoloDepth * -1836668395 > 0)
				envelope.tremoloRate = buffer.readUnsignedByte() * -991995803;
		}
		// The delay byte is gated the same way, on the tremolo rate read above.
		for (int index = 0; index < envelopeCount; index++) {
			Envelope envelope = envelopes[index];
			if (envelope.tremoloRate * -1072195219 > 0)
				envelope.tremoloDelay = buffer.readUnsignedByte() * 587141279;
		}
	}

	static InstrumentPatch loadPatch(ArchiveCache archiveCache, int id) {
		// Returns null when the archive has no data for id; otherwise the data is parsed at once.
		byte[] data = archiveCache.readGroupDataSingle(id, (byte) 8);
		if (data == null)
			return null;
		return new InstrumentPatch(data);
	}

	void clearKeyIndices() {
		keyIndices = null;
	}

	static final void executeScriptPop(ScriptStack scriptStack, byte dummy) {
		// Pops one int and passes it to sendPlayerInteract.
		ScriptOptionActor.sendPlayerInteract(scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603], (short) -5834);
	}

	static final void pushFlagState(ScriptStack scriptStack, int dummy) {
		// Pushes 1 while the condition context reports that key held, otherwise 0.
		if (BufferedSettings.conditionContext.isKeyHeld(86, 417229590)) {
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
		} else {
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		}
	}

	public static void postActionEvent(Object source, int dummy) {
		if (EventDispatch.eventQueue != null) {
			// wait briefly for pending events to drain
			for (int attempt = 0; attempt < 50 && EventDispatch.eventQueue.peekEvent() != null; attempt++) {
				TimeoutNode.sleepMillis(1L);
			}
			try {
				if (source != null) {
					// 1001 is ActionEvent.ACTION_PERFORMED; a null source posts nothing, and any
					// exception from posting is swallowed.
					EventDispatch.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
				}
			} catch (Exception e) {
				/* ignored */
			}
		}
	}

}

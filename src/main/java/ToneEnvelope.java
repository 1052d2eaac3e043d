/**
 * Generates a piecewise-linear envelope one value per call from segments of 16-bit positions and
 * levels read from an RSByteBuffer. Each position is a fraction of a caller-given length over
 * 65536, and levels are tracked in fixed point with 15 fractional bits. The reset methods return
 * the cursor to the start, and the header readers fill form, delay and duration before reading the
 * segments.
 */
public class ToneEnvelope {
	int segmentEnd;
	int[] segmentPositions;
	int[] segmentLevels;
	int delay;
	int duration;
	int segmentIndex;
	int slope;
	int form;
	/**
	 * The default of 2 matches the rising ramp built by the constructor.
	 */
	int segmentCount = 2;
	int currentLevel;
	int sampleCounter;

	final void readSegments(RSByteBuffer buf) {
		// The count is one unsigned byte, so 0 to 255 segments; nextSample needs at least one.
		segmentCount = buf.readUnsignedByte();
		segmentPositions = new int[segmentCount];
		segmentLevels = new int[segmentCount];
		for (int i = 0; i < segmentCount; i++) {
			segmentPositions[i] = buf.readUnsignedShort(2016785523);
			segmentLevels[i] = buf.readUnsignedShort(-1851472344);
		}
	}

	final void resetState() {
		segmentEnd = 0;
		segmentIndex = 0;
		slope = 0;
		currentLevel = 0;
		sampleCounter = 0;
	}

	final void readSegmentsLegacy(RSByteBuffer buf) {
		segmentCount = buf.readUnsignedByte();
		segmentPositions = new int[segmentCount];
		segmentLevels = new int[segmentCount];
		for (int i = 0; i < segmentCount; i++) {
			segmentPositions[i] = buf.readUnsignedShort(-1182736814);
			segmentLevels[i] = buf.readUnsignedShort(286576046);
		}
	}

	final int nextSample(int length) {
		if (sampleCounter >= segmentEnd) {
			// On reaching a segment end, snaps to that segment's level and moves to the next one,
			// clamped to the last; a level of 65535 shifted by 15 still fits in an int.
			currentLevel = segmentLevels[segmentIndex++] << 15;
			if (segmentIndex >= segmentCount)
				segmentIndex = segmentCount - 1;
			// Example: the default ramp with length 100 gives an end of (int)(65535 / 65536.0 *
			// 100) = 99 and a slope of (65535 << 15) / 99 = 21691423, so the first call returns 0
			// and the second returns 661.
			segmentEnd = (int) (segmentPositions[segmentIndex] / 65536.0 * length);
			if (segmentEnd > sampleCounter)
				slope = ((segmentLevels[segmentIndex] << 15) - currentLevel) / (segmentEnd - sampleCounter);
		}
		currentLevel += slope;
		sampleCounter++;
		// Returns the level from before this call's step, so the first sample of a segment is
		// exactly its start level.
		return currentLevel - slope >> 15;
	}

	final int nextSampleAlt(int length) {
		if (sampleCounter >= segmentEnd) {
			currentLevel = segmentLevels[segmentIndex++] << 15;
			if (segmentIndex >= segmentCount)
				segmentIndex = segmentCount - 1;
			segmentEnd = (int) (segmentPositions[segmentIndex] / 65536.0 * length);
			if (segmentEnd > sampleCounter)
				slope = ((segmentLevels[segmentIndex] << 15) - currentLevel) / (segmentEnd - sampleCounter);
		}
		currentLevel += slope;
		sampleCounter++;
		return currentLevel - slope >> 15;
	}

	final void readHeader(RSByteBuffer buf) {
		form = buf.readUnsignedByte();
		delay = buf.readInt((byte) 2);
		duration = buf.readInt((byte) 2);
		readSegmentsLegacy(buf);
	}

	final void readHeaderAlt(RSByteBuffer buf) {
		form = buf.readUnsignedByte();
		delay = buf.readInt((byte) 2);
		duration = buf.readInt((byte) 2);
		readSegmentsLegacy(buf);
	}

	final void resetCursor() {
		segmentEnd = 0;
		segmentIndex = 0;
		slope = 0;
		currentLevel = 0;
		sampleCounter = 0;
	}

	final void readSegmentsB(RSByteBuffer buf) {
		segmentCount = buf.readUnsignedByte();
		segmentPositions = new int[segmentCount];
		segmentLevels = new int[segmentCount];
		for (int i = 0; i < segmentCount; i++) {
			segmentPositions[i] = buf.readUnsignedShort(1377906057);
			segmentLevels[i] = buf.readUnsignedShort(802323732);
		}
	}

	final void resetPhase() {
		segmentEnd = 0;
		segmentIndex = 0;
		slope = 0;
		currentLevel = 0;
		sampleCounter = 0;
	}

	final void resetPosition() {
		segmentEnd = 0;
		segmentIndex = 0;
		slope = 0;
		currentLevel = 0;
		sampleCounter = 0;
	}

	final void resetTimers() {
		segmentEnd = 0;
		segmentIndex = 0;
		slope = 0;
		currentLevel = 0;
		sampleCounter = 0;
	}

	final void readHeaderWithSegments(RSByteBuffer buf) {
		form = buf.readUnsignedByte();
		delay = buf.readInt((byte) 2);
		duration = buf.readInt((byte) 2);
		readSegmentsLegacy(buf);
	}

	final int nextSampleScaled(int length) {
		if (sampleCounter >= segmentEnd) {
			currentLevel = segmentLevels[segmentIndex++] << 15;
			if (segmentIndex >= segmentCount)
				segmentIndex = segmentCount - 1;
			segmentEnd = (int) (segmentPositions[segmentIndex] / 65536.0 * length);
			if (segmentEnd > sampleCounter)
				slope = ((segmentLevels[segmentIndex] << 15) - currentLevel) / (segmentEnd - sampleCounter);
		}
		currentLevel += slope;
		sampleCounter++;
		return currentLevel - slope >> 15;
	}

	ToneEnvelope() {
		// Default envelope: a straight rise from level 0 at the start to 65535 at the end.
		segmentPositions = new int[2];
		segmentLevels = new int[2];
		segmentPositions[0] = 0;
		segmentPositions[1] = 65535;
		segmentLevels[0] = 0;
		segmentLevels[1] = 65535;
	}
}

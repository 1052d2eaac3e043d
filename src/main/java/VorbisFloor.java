/**
 * A Vorbis floor of type 1 read by the Java Vorbis setup reader (VorbisDecoder): the spectral
 * envelope of a block, as line segments between points whose heights each audio packet codes.
 */
public class VorbisFloor {
	/** The heights each multiplier can reach. */
	static final int[] RANGES = { 256, 128, 86, 64 };
	/** The floor's amplitude for each height: 0.55 dB a step, 1.0 at 255. */
	static final float[] INVERSE_DB = new float[256];

	static {
		// Height 0 gives 10 to the power -7, the bottom of a 140 dB range.
		for (int i = 0; i < 256; i++)
			INVERSE_DB[i] = (float) Math.pow(10.0, (i - 255) * 140.0 / 255.0 / 20.0);
	}

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int multiplier;
	int[] xList;
	/** The points' indices in order of their x. */
	int[] sorted;

	/** Reads the floor's setup after its 16-bit type, which the caller has read. */
	VorbisFloor() {
		int partitions = VorbisDecoder.readBits(5);
		partitionClasses = new int[partitions];
		// Starting at -1 makes zero partitions allocate empty class arrays.
		int maxClass = -1;
		for (int i = 0; i < partitions; i++) {
			partitionClasses[i] = VorbisDecoder.readBits(4);
			maxClass = Math.max(maxClass, partitionClasses[i]);
		}
		classDimensions = new int[maxClass + 1];
		classSubclasses = new int[maxClass + 1];
		classMasterbooks = new int[maxClass + 1];
		subclassBooks = new int[maxClass + 1][];
		for (int i = 0; i <= maxClass; i++) {
			classDimensions[i] = VorbisDecoder.readBits(3) + 1;
			classSubclasses[i] = VorbisDecoder.readBits(2);
			// With no subclasses the masterbook stays 0 and decode never reads it.
			if (classSubclasses[i] != 0)
				classMasterbooks[i] = VorbisDecoder.readBits(8);
			subclassBooks[i] = new int[1 << classSubclasses[i]];
			// Each book is stored less one, so -1 marks a slot with no book, whose points decode
			// as 0.
			for (int j = 0; j < subclassBooks[i].length; j++)
				subclassBooks[i][j] = VorbisDecoder.readBits(8) - 1;
		}
		multiplier = VorbisDecoder.readBits(2) + 1;
		int rangeBits = VorbisDecoder.readBits(4);
		// Two end points come first: xList[0] stays 0 and xList[1] is 2 to the rangeBits.
		int count = 2;
		for (int i = 0; i < partitions; i++)
			count += classDimensions[partitionClasses[i]];
		xList = new int[count];
		xList[1] = 1 << rangeBits;
		int next = 2;
		for (int i = 0; i < partitions; i++) {
			for (int j = 0; j < classDimensions[partitionClasses[i]]; j++)
				xList[next++] = VorbisDecoder.readBits(rangeBits);
		}
		// Only indices are sorted; xList keeps file order because decode reads heights in that
		// order.
		sorted = new int[count];
		for (int i = 0; i < count; i++)
			sorted[i] = i;
		for (int i = 1; i < count; i++) {
			for (int j = i; j > 0 && xList[sorted[j - 1]] > xList[sorted[j]]; j--) {
				int swap = sorted[j];
				sorted[j] = sorted[j - 1];
				sorted[j - 1] = swap;
			}
		}
	}

	/**
	 * Reads the floor of one block and writes its curve into curve[0..half); false when the packet
	 * says the block is silent.
	 */
	boolean decode(float[] curve, int half) {
		if (VorbisDecoder.readBit() == 0)
			return false;
		int range = RANGES[multiplier - 1];
		int bits = MobSyncManager.floorLog2(range - 1, (byte) 0);
		int[] y = new int[xList.length];
		y[0] = VorbisDecoder.readBits(bits);
		y[1] = VorbisDecoder.readBits(bits);
		int offset = 2;
		for (int i = 0; i < partitionClasses.length; i++) {
			int type = partitionClasses[i];
			int subclassBitCount = classSubclasses[type];
			int subclassMask = (1 << subclassBitCount) - 1;
			// One masterbook entry packs every point's book choice, lowest bits first: with 2
			// bits, entry 9 picks book slot 1, then slot 2.
			int subclass = subclassBitCount > 0 ? VorbisDecoder.codebooks[classMasterbooks[type]].decodeEntry() : 0;
			for (int j = 0; j < classDimensions[type]; j++) {
				int book = subclassBooks[type][subclass & subclassMask];
				subclass >>>= subclassBitCount;
				y[offset++] = book >= 0 ? VorbisDecoder.codebooks[book].decodeEntry() : 0;
			}
		}
		// Each point is coded as its distance from the line between its nearest neighbours.
		boolean[] used = new boolean[xList.length];
		// A point coded 0 takes its predicted height and joins the line only if a later point
		// marks it as a neighbour.
		used[0] = used[1] = true;
		for (int i = 2; i < xList.length; i++) {
			// Among earlier points only, low and high move to the nearest x on each side, starting
			// from the two end points.
			int low = 0, high = 1;
			for (int j = 0; j < i; j++) {
				if (xList[j] < xList[i] && xList[j] > xList[low])
					low = j;
				if (xList[j] > xList[i] && xList[j] < xList[high])
					high = j;
			}
			int predicted = pointOnLine(xList[low], y[low], xList[high], y[high], xList[i]);
			int value = y[i];
			int highRoom = range - predicted;
			int lowRoom = predicted;
			// Example: range 256 and predicted 200 give highRoom 56, lowRoom 200 and room 112.
			int room = Math.min(highRoom, lowRoom) * 2;
			if (value == 0) {
				y[i] = predicted;
				continue;
			}
			used[low] = used[high] = used[i] = true;
			// Past room the value extends beyond the narrower side: with those numbers, 150 gives
			// 200 - 150 + 56 - 1 = 105; below room odd values step down and even ones up, so 5
			// gives predicted - 3 and 6 gives predicted + 3.
			if (value >= room)
				y[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
			else
				y[i] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
		}
		// sorted[0] is always point 0 at x 0, since x values are never negative and the stable
		// sort keeps it first, so the walk starts from index 1.
		int lastX = 0;
		int lastY = y[0] * multiplier;
		for (int i = 1; i < sorted.length; i++) {
			int point = sorted[i];
			if (!used[point])
				continue;
			int x = xList[point];
			// Heights are scaled here: multiplier 2 turns a coded 100 into 200.
			int height = y[point] * multiplier;
			drawLine(curve, lastX, lastY, x, height, half);
			lastX = x;
			lastY = height;
		}
		for (int x = lastX; x < half; x++)
			curve[x] = INVERSE_DB[clamp(lastY)];
		return true;
	}

	static int pointOnLine(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// Rounds toward y0: from (0, 10) to (8, 0), x 3 gives 10 - 30 / 8 = 7.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/** The heights from x0 up to x1 (not included) on the line, as amplitudes. */
	static void drawLine(float[] curve, int x0, int y0, int x1, int y1, int half) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		// base is the whole step per x, truncated toward zero; remainder builds up in error and
		// adds one more unit when it reaches dx, so 0 to 5 over 4 writes 0, 1, 2, 3.
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		int remainder = Math.abs(dy) - Math.abs(base) * dx;
		int error = 0;
		int y = y0;
		for (int x = x0; x < x1 && x < half; x++) {
			curve[x] = INVERSE_DB[clamp(y)];
			error += remainder;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}
		}
	}

	static int clamp(int height) {
		return height < 0 ? 0 : height > 255 ? 255 : height;
	}
}

/**
 * The player's varps as the server last sent them, and the varbits read out of them.
 */
public class VarDomain implements VarSource {
	int[] values = new int[0];

	public int getVarp(int id, int unused) {
		return id >= 0 && id < values.length ? values[id] : 0;
	}

	public int getVarbit(int id, byte unused) {
		BufferedSettings varbit = VarBitState.varBitLoader.getDefinition(id, 0);
		int varp = varbit.typeId * -2273167;
		int lowBit = varbit.sizeX * -1242517437;
		int highBit = varbit.sizeY * 1371131079;
		int bits = highBit - lowBit;
		int mask = bits >= 31 ? -1 : (1 << bits + 1) - 1;
		return getVarp(varp, 0) >> lowBit & mask;
	}

	void setVarp(int id, int value, int unused) {
		if (id >= values.length) {
			int[] grown = new int[Math.max(id + 1, values.length * 2)];
			System.arraycopy(values, 0, grown, 0, values.length);
			values = grown;
		}
		values[id] = value;
	}

	/** Same as setVarp; the server sends values that fit a byte this way. */
	void setSmallVarp(int id, int value, int unused) {
		setVarp(id, value, unused);
	}

	/** Every varp back to 0, as at log-in. */
	void reset(int unused) {
		for (int i = 0; i < values.length; i++)
			values[i] = 0;
	}
}

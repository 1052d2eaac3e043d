/**
 * A composite graphic: the graphic models it is built from, the sprite it shows, its scale range,
 * kind and draw priority. Also the shared floor shadow ids.
 */
public class DefinitionData {
	static FloorShadowIdHolder floorShadows;
	/**
	 * Which body slots a player appearance has and which slots the worn items hide.
	 */
	static ShadowIdHolder bodyLayout;

	int[] modelIds;
	int spotAnimId = 959595551;
	int scaleRange;
	StatusKind statusKind;
	int priority;

	void decode(RSByteBuffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				int count = buffer.readUnsignedByte();
				this.modelIds = new int[count];
				for (int i = 0; i < count; i++) {
					this.modelIds[i] = buffer.readUnsignedShort(0);
				}
			} else if (opcode == 2) {
				this.spotAnimId = buffer.readUnsignedShort(0) * -959595551;
			} else if (opcode == 3) {
				this.scaleRange = buffer.readUnsignedShort(0) * 827833167;
			} else if (opcode == 4) {
				this.priority = buffer.readUnsignedByte() * -440861363;
			}
		}
	}

	/**
	 * A tile position as one int: x in the bits above 14, y in the low 14 bits.
	 */
	static int packCoordinates(int x, int y, int dummy) {
		return x << 14 | y & 0x3fff;
	}
}

/**
 * Decodes a definition from a byte buffer as a stream of opcodes, filling in text segments split
 * at '<', an int flag list, parameter ids with a value list for each, and an enabled switch. Every
 * other method reads these fields, so decoding must run first; until then they stay null and the
 * getters return 0, -1, null or "". Writers emit caller-supplied values as bit fields sized by
 * each parameter's definition. Formatters read bit fields back from a buffer in the same parameter
 * order and join them with the segments through itemComparator.
 */
public class MessageTemplate extends CacheableNode
{
	/**
	 * Formatters put names[i] before parameter i and the last element after all parameters, so
	 * they need at least one more segment than there are parameters.
	 */
	String[] names;
	int[] paramIds;
	ItemComparator itemComparator;
	/**
	 * Parallel to paramIds, so paramValues[i] belongs to paramIds[i]; an entry stays null, and its
	 * id 0, when the id's definition lookup returned null during decoding.
	 */
	int[][] paramValues;
	public int flags[];
	/**
	 * Starts true in the constructor; only opcode 4 clears it.
	 */
	public boolean enabled;

	/**
	 * Returns 0 until opcode 3 has been decoded.
	 */
	public int getParamCount()
	{
		if (paramIds == null)
			return 0;
		return paramIds.length;
	}

	// Reads opcodes until the terminating zero opcode.
	void decodeOpcodes(RSByteBuffer buffer, byte dummy)
	{
		// Each opcode is one unsigned byte (0-255) and reads its own operands from the same
		// buffer, so the operand layout must match decodeOpcode exactly or later opcodes are
		// misread.
		int opcode;
		while ((opcode = buffer.readUnsignedByte()) != 0)
			decodeOpcode(buffer, opcode, 884981058);
	}

	void decodeOpcode(RSByteBuffer out, int opcode, int dummy)
	{
		// Opcodes other than 1 to 4 read nothing further. Opcode 1 replaces names with the pieces
		// StringSplitter returns for one string split at '<'.
		if (opcode == 1)
			names = StringSplitter.split(out.readString(2010348583), '<', 54986759);
		else if (2 == opcode) {
			// Opcode 2 reads a count of 0 to 255, then that many ints, replacing any earlier
			// flags.
			int flagsCount = out.readUnsignedByte();
			flags = (new int[flagsCount]);
			for (int i = 0; i < flags.length; i++)
				flags[i] = out.readInt(-801733394);
		} else if (3 == opcode) {
			// Opcode 3 reads a count byte, then for each parameter an int id followed by as many
			// ints as that id's definition specifies. If the lookup returns null, no values are
			// read and the next int is taken as the next id.
			int paramCount = out.readUnsignedByte();
			paramIds = (new int[paramCount]);
			paramValues = new int[paramCount][];
			for (int i = 0; i < paramCount; i++) {
				int param = out.readInt(1104196486);
				IdentifiedType def = ObjectDefinition2.getByIdentifier(param, (byte) -19);
				if (def != null) {
					paramIds[i] = param;
					// The value count comes from the definition's valueCount scaled by a constant;
					// the same product bounds the read loop.
					paramValues[i] = (new int[-752347721 * def.valueCount]);
					for (int count = 0; count < -752347721 * def.valueCount; count++)
						paramValues[i][count] = out.readInt(191273107);
				}
			}
		} else if (opcode == 4)
			enabled = false;
	}

	/**
	 * Writes values[i] for each parameter, stopping at the shorter of paramIds and values. A
	 * parameter whose width is 0 or less writes nothing: with widths 3 and 0 and values {5, 9},
	 * only 5 is written, in 3 bits.
	 */
	public void writeParamValues(RSByteBuffer buffer, int values[], int dummy)
	{
		if (paramIds != null) {
			for (int i = 0; i < paramIds.length && i < values.length; i++) {
				// The bit width is the definition's writeBitCount scaled by a constant.
				int bitSize = getParamDefinition(i, -2106028481).writeBitCount * 590799595;
				if (bitSize > 0)
					buffer.writeBits(values[i], bitSize, -70282109);
			}
		}
	}

	/**
	 * For each parameter in order, appends its segment, reads a bit field whose width is the
	 * definition's readBitCount scaled by a constant, and passes the definition, the stored value
	 * list and the read value to itemComparator.formatValue. Bits are consumed in parameter order,
	 * so the buffer must follow that same order.
	 */
	public String formatText(RSByteBuffer formatter, int dummy)
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (paramIds != null) {
			for (int i = 0; i < paramIds.length; i++) {
				strBuilder.append(names[i]);
				strBuilder.append(itemComparator.formatValue(getParamDefinition(i, -2139145927), paramValues[i], formatter.readBits(ObjectDefinition2.getByIdentifier(paramIds[i], (byte) -4).readBitCount * -2114174815, (byte) 60)));
			}
		}
		// The last segment is appended even when there are no parameters, so names must be
		// non-null here.
		strBuilder.append(names[names.length - 1]);
		return strBuilder.toString();
	}

	/**
	 * Returns -1 for a bad parameter index, a null value list or an out-of-range count. With the
	 * list {4, 7}, count 1 gives 7 and count 2 gives -1, so a stored -1 cannot be told apart from
	 * a miss.
	 */
	public int getParamValue(int param, int count)
	{
		if (paramIds == null || param < 0 || param >= paramIds.length)
			return -1;
		else if (paramValues[param] != null && count >= 0 && count < paramValues[param].length)
			return paramValues[param][count];
		else
			return -1;
	}

	/**
	 * Same result as getParamCount.
	 */
	public int getParamCountAt(int dummy)
	{
		if (paramIds == null)
			return 0;
		return paramIds.length;
	}

	/**
	 * Returns null for an out-of-range index; otherwise it looks up the stored id again on each
	 * call.
	 */
	public IdentifiedType getParamDefinition(int param, int dummy)
	{
		if (paramIds == null || param < 0 || param >= paramIds.length)
			return null;
		else
			return ObjectDefinition2.getByIdentifier(paramIds[param], (byte) -57);
	}

	/**
	 * Joins the segments with three dots, so {"a", "b"} gives "a...b"; a null names array gives
	 * "".
	 */
	public String getFullName()
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (names == null)
			return "";
		strBuilder.append(names[0]);
		for (int i = 1; i < names.length; i++) {
			for (int j = 0; j < 3; j++)
				strBuilder.append('.');
			strBuilder.append(names[i]);
		}
		return strBuilder.toString();
	}

	// Sets bit 15 on every flag.
	void setFlagsHighBit(byte dummy)
	{
		// Does nothing if opcode 2 was never decoded.
		if (flags == null)
			return;
		for (int i = 0; i < flags.length; i++)
			flags[i] |= 0x8000;
	}

	/**
	 * Same bounds checks and -1 results as getParamValue.
	 */
	public int lookupParamValue(int param, int count, byte dummy)
	{
		if (paramIds == null || param < 0 || param >= paramIds.length)
			return -1;
		if (paramValues[param] != null && count >= 0 && count < paramValues[param].length)
			return paramValues[param][count];
		else
			return -1;
	}

	/**
	 * All other fields stay null or zero until decoding fills them.
	 */
	MessageTemplate()
	{
		enabled = true;
	}

	/**
	 * Same behavior as writeParamValues.
	 */
	public void writeValues(RSByteBuffer buffer, int values[])
	{
		if (paramIds != null)
			for (int i = 0; i < paramIds.length && i < values.length; i++) {
				int bitSize = getParamDefinition(i, -1906661035).writeBitCount * 590799595;
				if (bitSize > 0)
					buffer.writeBits(values[i], bitSize, -1911954798);
			}
	}

	/**
	 * Same behavior as writeParamValues.
	 */
	public void writeValuesAlt(RSByteBuffer buffer, int values[])
	{
		if (paramIds != null)
			for (int i = 0; i < paramIds.length && i < values.length; i++) {
				int bitSize = getParamDefinition(i, -1531300774).writeBitCount * 590799595;
				if (bitSize > 0)
					buffer.writeBits(values[i], bitSize, -720762626);
			}
	}

	/**
	 * Same behavior as writeParamValues.
	 */
	public void writeValuesExtra(RSByteBuffer buffer, int values[])
	{
		if (paramIds != null)
			for (int i = 0; i < paramIds.length && i < values.length; i++) {
				int bitSize = getParamDefinition(i, -1825016074).writeBitCount * 590799595;
				if (bitSize > 0)
					buffer.writeBits(values[i], bitSize, -280669462);
			}
	}

	/**
	 * Same join as getFullName.
	 */
	public String getDisplayName()
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (names == null)
			return "";
		strBuilder.append(names[0]);
		for (int i = 1; i < names.length; i++) {
			for (int j = 0; j < 3; j++)
				strBuilder.append('.');
			strBuilder.append(names[i]);
		}
		return strBuilder.toString();
	}

	/**
	 * Same bit reading and formatting as formatText.
	 */
	public String formatTextAlt(RSByteBuffer formatter)
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (paramIds != null)
			for (int i = 0; i < paramIds.length; i++) {
				strBuilder.append(names[i]);
				strBuilder.append(itemComparator.formatValue(getParamDefinition(i, -1806266295), paramValues[i], formatter.readBits(ObjectDefinition2.getByIdentifier(paramIds[i], (byte) -45).readBitCount * -2114174815, (byte) 17)));
			}
		strBuilder.append(names[names.length - 1]);
		return strBuilder.toString();
	}

	/**
	 * Same join as getFullName.
	 */
	public String getDisplayNameAt(int dummy)
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (names == null)
			return "";
		strBuilder.append(names[0]);
		for (int i = 1; i < names.length; i++) {
			for (int j = 0; j < 3; j++)
				strBuilder.append('.');
			strBuilder.append(names[i]);
		}
		return strBuilder.toString();
	}

	/**
	 * Same bit reading and formatting as formatText.
	 */
	public String formatTextExtra(RSByteBuffer formatter)
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (paramIds != null)
			for (int i = 0; i < paramIds.length; i++) {
				strBuilder.append(names[i]);
				strBuilder.append(itemComparator.formatValue(getParamDefinition(i, -1708941371), paramValues[i], formatter.readBits(ObjectDefinition2.getByIdentifier(paramIds[i], (byte) -119).readBitCount * -2114174815, (byte) 25)));
			}
		strBuilder.append(names[names.length - 1]);
		return strBuilder.toString();
	}

	/**
	 * Same join as getFullName.
	 */
	public String getTitle()
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (names == null)
			return "";
		strBuilder.append(names[0]);
		for (int i = 1; i < names.length; i++) {
			for (int j = 0; j < 3; j++)
				strBuilder.append('.');
			strBuilder.append(names[i]);
		}
		return strBuilder.toString();
	}

	/**
	 * Same results as getParamValue.
	 */
	public int fetchParamValue(int param, int count)
	{
		if (paramIds == null || param < 0 || param >= paramIds.length)
			return -1;
		else if (paramValues[param] != null && count >= 0 && count < paramValues[param].length)
			return paramValues[param][count];
		else
			return -1;
	}

	/**
	 * Same bit reading and formatting as formatText.
	 */
	public String formatTextFinal(RSByteBuffer formatter)
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (paramIds != null)
			for (int i = 0; i < paramIds.length; i++) {
				strBuilder.append(names[i]);
				strBuilder.append(itemComparator.formatValue(getParamDefinition(i, -1832101674), paramValues[i], formatter.readBits(ObjectDefinition2.getByIdentifier(paramIds[i], (byte) -77).readBitCount * -2114174815, (byte) 13)));
			}
		strBuilder.append(names[names.length - 1]);
		return strBuilder.toString();
	}

	/**
	 * Same join as getFullName.
	 */
	public String getLabel()
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (names == null)
			return "";
		strBuilder.append(names[0]);
		for (int i = 1; i < names.length; i++) {
			for (int j = 0; j < 3; j++)
				strBuilder.append('.');
			strBuilder.append(names[i]);
		}
		return strBuilder.toString();
	}

	/**
	 * Same result as getParamCount.
	 */
	public int getParamCountCopy()
	{
		if (paramIds == null)
			return 0;
		return paramIds.length;
	}

	/**
	 * Same loop as decodeOpcodes.
	 */
	void decodeOpcodesLoop(RSByteBuffer buffer)
	{
		int opcode;
		while ((opcode = buffer.readUnsignedByte()) != 0)
			decodeOpcode(buffer, opcode, 884981058);
	}

	/**
	 * Same lookup as getParamDefinition.
	 */
	public IdentifiedType getParamDefinitionAt(int param)
	{
		if (paramIds == null || param < 0 || param >= paramIds.length)
			return null;
		else
			return ObjectDefinition2.getByIdentifier(paramIds[param], (byte) -79);
	}

	/**
	 * Same bit reading and formatting as formatText.
	 */
	public String formatTextLast(RSByteBuffer formatter)
	{
		StringBuilder strBuilder = (new StringBuilder(80));
		if (paramIds != null)
			for (int i = 0; i < paramIds.length; i++) {
				strBuilder.append(names[i]);
				strBuilder.append(itemComparator.formatValue(getParamDefinition(i, -1135520142), paramValues[i], formatter.readBits(ObjectDefinition2.getByIdentifier(paramIds[i], (byte) -127).readBitCount * -2114174815, (byte) 4)));
			}
		strBuilder.append(names[names.length - 1]);
		return strBuilder.toString();
	}

	/**
	 * Same results as getParamValue.
	 */
	public int readParamValue(int param, int count)
	{
		if (paramIds == null || param < 0 || param >= paramIds.length)
			return -1;
		else if (paramValues[param] != null && count >= 0 && count < paramValues[param].length)
			return paramValues[param][count];
		else
			return -1;
	}

	/**
	 * Same loop as decodeOpcodes.
	 */
	void decodeOpcodesAlt(RSByteBuffer buffer)
	{
		int opcode;
		while ((opcode = buffer.readUnsignedByte()) != 0)
			decodeOpcode(buffer, opcode, 884981058);
	}

	/**
	 * Same as setFlagsHighBit.
	 */
	void setFlagsHighBitA()
	{
		if (flags == null)
			return;
		for (int i = 0; i < flags.length; i++)
			flags[i] |= 0x8000;
	}

	/**
	 * Same as setFlagsHighBit.
	 */
	void setFlagsHighBitB()
	{
		if (flags == null)
			return;
		for (int i = 0; i < flags.length; i++)
			flags[i] |= 0x8000;
	}
}

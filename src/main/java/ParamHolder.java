/**
 * Holds a keyed table of int and string parameters read from a buffer. Each readOperations loop
 * reads unsigned-byte opcodes until a 0 and hands each one to readParamTable. That method acts
 * only on opcode 249 and fills the params table, creating it on first use. The getters look a key
 * up in that table and fall back to the caller's default when the table was never created or the
 * key is absent.
 */
public class ParamHolder extends CacheableNode {
	LinkedNodeTable params;

	void readOperations(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			// Opcode 0 ends the list. A nonzero opcode other than 249 consumes no bytes in
			// readParamTable, so the byte after it is read as the next opcode.
			if (opcode == 0) {
				break;
			}
			readParamTable(buffer, opcode, -1323065609);
		}
	}

	void readOperationsFirst(RSByteBuffer buffer, byte dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			readParamTable(buffer, opcode, -1906035676);
		}
	}

	// Opcode 249 carries the param table; other opcodes are ignored.
	void readParamTable(RSByteBuffer buffer, int opcode, int dummy) {
		if (249 == opcode) {
			// After the opcode comes an unsigned-byte entry count. Each entry is a type byte (1
			// means string, any other value int), a 3-byte key and the value.
			int count = buffer.readUnsignedByte();
			// The table is sized from this block's count only when it does not exist yet. A later
			// 249 block adds its entries to the same table without resizing it here.
			if (params == null) {
				int capacity = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer value;
				if (isString) {
					value = new ObjectNode(buffer.readString(2010348583));
				} else {
					value = new IntNode(buffer.readInt((byte) 2));
				}
				params.put(value, key);
			}
		}
	}

	/**
	 * The node is cast to IntNode, so a key holding a string entry throws ClassCastException. The
	 * stored field is multiplied by a constant on the way out.
	 */
	public int getIntParam(int key, int defaultValue, int dummy) {
		if (null == params) {
			return defaultValue;
		}
		IntNode node
				= (IntNode) params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return node.timeout * 958253613;
	}

	/**
	 * The node is cast to ObjectNode, so a key holding an int entry throws ClassCastException
	 * rather than returning the default.
	 */
	public String getStringParam(int key, String defaultValue, int dummy) {
		if (params == null) {
			return defaultValue;
		}
		ObjectNode node
				= (ObjectNode) params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	/**
	 * Parses the same way as readParamTable. None of the readOperations loops call this method or
	 * the Second and Third variants; they all call readParamTable.
	 */
	void readParamTableFirst(RSByteBuffer buffer, int opcode) {
		if (249 == opcode) {
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int capacity = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer value;
				if (isString) {
					value = new ObjectNode(buffer.readString(2010348583));
				} else {
					value = new IntNode(buffer.readInt((byte) 2));
				}
				params.put(value, key);
			}
		}
	}

	ParamHolder() {
		/* empty */
	}

	void readOperationsSecond(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			readParamTable(buffer, opcode, -1934633099);
		}
	}

	void readParamTableSecond(RSByteBuffer buffer, int opcode) {
		if (249 == opcode) {
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int capacity = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer value;
				if (isString) {
					value = new ObjectNode(buffer.readString(2010348583));
				} else {
					value = new IntNode(buffer.readInt((byte) 2));
				}
				params.put(value, key);
			}
		}
	}

	void readParamTableThird(RSByteBuffer buffer, int opcode) {
		if (249 == opcode) {
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int capacity = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readMedium((byte) 0);
				RSBitsBuffer value;
				if (isString) {
					value = new ObjectNode(buffer.readString(2010348583));
				} else {
					value = new IntNode(buffer.readInt((byte) 2));
				}
				params.put(value, key);
			}
		}
	}

	void readOperationsThird(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			readParamTable(buffer, opcode, -1626609432);
		}
	}

	/**
	 * Does the same lookup as getStringParam, including the ObjectNode cast; the getters after it
	 * behave the same way.
	 */
	public String getLocalizedParam(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		ObjectNode node
				= (ObjectNode) params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	public String getNamedParam(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		ObjectNode node
				= (ObjectNode) params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	public String getTextParam(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		ObjectNode node
				= (ObjectNode) params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	public String getAltStringParam(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		ObjectNode node
				= (ObjectNode) params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	public String getDefaultStringParam(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		ObjectNode node
				= (ObjectNode) params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	public String getFallbackStringParam(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		ObjectNode node
				= (ObjectNode) params.findNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}
}

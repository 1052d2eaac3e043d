/**
 * Holds four option values read from a buffer as a series of opcode records ended by a zero byte;
 * readOptions and readOptionsAgain loop over the opcodes and hand each to read2, and the three
 * readOption variants decode one record the same way. Each value is stored multiplied by a
 * constant. Two static helpers serve scripts: one passes the active frame's location and widgets
 * to PendingEntity.process, the other picks an option label.
 */
public class OptionsBlock {

	public int minimum = 531167232;
	public int maximum = -1582188544;
	public int step = 0;
	public int mode = 0;

	OptionsBlock() {

	}

	// Reads opcodes until the zero terminator.
	void readOptions(RSByteBuffer buffer, int flag) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			read2(buffer, opcode, (short) 16383);
		}
	}

	/**
	 * Opcode 1 reads a byte into mode, opcodes 2 and 3 read a short into minimum and maximum, and
	 * opcode 4 reads an int into step; any other opcode reads nothing, so its payload would be
	 * taken as the next opcode.
	 */
	void read2(RSByteBuffer buffer, int opcode, short flag) {
		if (opcode == 1) {
			this.mode = buffer.readUnsignedByte() * 523957147;
		} else if (opcode == 2) {
			this.minimum = buffer.readShort(701537272) * 449049887;
		} else if (3 == opcode) {
			this.maximum = buffer.readShort(-271702780) * 1427387959;
		} else if (4 == opcode) {
			this.step = buffer.readInt((byte) 47) * -1103743457;
		}
	}

	void readOptionsAgain(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			read2(buffer, opcode, (short) 16383);
		}
	}

	void readOptionAlpha(RSByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.mode = buffer.readUnsignedByte() * 523957147;
		} else if (opcode == 2) {
			this.minimum = buffer.readShort(1482377477) * 449049887;
		} else if (3 == opcode) {
			this.maximum = buffer.readShort(-1243111843) * 1427387959;
		} else if (4 == opcode) {
			this.step = buffer.readInt((byte) -95) * -1103743457;
		}
	}

	void readOptionBeta(RSByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.mode = buffer.readUnsignedByte() * 523957147;
		} else if (opcode == 2) {
			this.minimum = buffer.readShort(-2021035337) * 449049887;
		} else if (3 == opcode) {
			this.maximum = buffer.readShort(2006384972) * 1427387959;
		} else if (4 == opcode) {
			this.step = buffer.readInt((byte) 89) * -1103743457;
		}
	}

	void readOptionGamma(RSByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.mode = buffer.readUnsignedByte() * 523957147;
		} else if (opcode == 2) {
			this.minimum = buffer.readShort(-2104713096) * 449049887;
		} else if (3 == opcode) {
			this.maximum = buffer.readShort(816644646) * 1427387959;
		} else if (4 == opcode) {
			this.step = buffer.readInt((byte) -95) * -1103743457;
		}
	}

	static final void applyFromStack(ScriptStack stack, byte flag) {
		// altFrameActive decides which frame supplies the arguments.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;

		LocationDefinition location = frame.location;
		WidgetEntries		entries = frame.widgets;

		PendingEntity.process(location, entries, stack, (byte) 1);
	}

	static String getOptionName(LocationDefinition obj, int idx, byte flag) {
		// Returns null unless the settings enable option idx or the object has a script handler; a
		// missing, out-of-range or blank label then gives "Hidden-idx" when showHiddenOptions is
		// set, e.g. "Hidden-2", and null otherwise.
		if (!client.getWidgetSettings(obj).hasOption(idx, (short) 831) && obj.scriptHandler == null) {
			return null;
		} else if (obj.options == null
				|| obj.options.length <= idx
				|| obj.options[idx] == null
				|| obj.options[idx].trim().length() == 0) {
			return client.showHiddenOptions ? "Hidden-" + idx : null;
		} else {
			return obj.options[idx];
		}
	}
}

public class CharCodeTable extends CacheableNode
{
	public int[] primaryCodes;
	public int[] secondaryCodes;
	public char[] secondaryChars;
	public String text;
	public char[] primaryChars;

	void markSpecialChars() {
		if (primaryCodes != null) {
			for (int index = 0; index < primaryCodes.length; index++) {
				primaryCodes[index] |= 0x8000;
			}
		}
		if (secondaryCodes != null) {
			for (int index = 0; index < secondaryCodes.length; index++) {
				secondaryCodes[index] |= 0x8000;
			}
		}

	}

	CharCodeTable() {

	}

    public int findPrimaryCode(char c) {
        if (null == primaryCodes) {
            return -1;
        }
        for (int index = 0; index < primaryCodes.length; index++) {
            if (c == primaryChars[index])
                return primaryCodes[index];
        }
        return -1;
    }

    public int findSecondaryCode(char c, short dummy) {
        if (secondaryCodes == null) {
            return -1;
        }
        for (int index = 0; index < secondaryCodes.length; index++) {
            if (c == secondaryChars[index]) {
                return secondaryCodes[index];
            }
        }
        return -1;
    }

	public int getPrimaryCode(char c, int i) {
		if (primaryCodes == null) {
			return -1;
		}
		for (int index = 0; index < primaryCodes.length; index++) {
			if (c == primaryChars[index])
				return primaryCodes[index];
		}
		return -1;
	}
	void markSpecialCharsAlt(byte dummy)
    {
		if (primaryCodes != null) {
			for (int index = 0; index < primaryCodes.length; index++) {
				primaryCodes[index] |= 0x8000;
			}
		}

		if (secondaryCodes != null) {
			for (int index = 0; index < secondaryCodes.length; index++) {
				secondaryCodes[index] |= 0x8000;
			}
		}
	}

    void readEntries(RSByteBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                break;
            }
            readEntryTyped(buffer, opcode, (byte) -31);
        }
    }

    void readEntryOpcode(RSByteBuffer buffer, int opcode) {
        if (1 == opcode) {
            text = buffer.readString(2010348583);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte();
            secondaryCodes = new int[count];
            secondaryChars = new char[count];
            for (int i = 0; i < count; i++) {
                secondaryCodes[i] = buffer.readInt(280021439);
                byte code = buffer.readByte(-2061249101);
                secondaryChars[i] = code == 0 ? '\u0000' : Cp1252Decoder.decodeCp1252Char(code, (byte) 78);
            }
        } else if (opcode == 3) {
            int count = buffer.readUnsignedByte();
            primaryCodes = new int[count];
            primaryChars = new char[count];
            for (int j = 0; j < count; j++) {
                primaryCodes[j] = buffer.readInt(1845590946);
                byte code = buffer.readByte(459724280);
                primaryChars[j] = code == 0 ? '\u0000' : Cp1252Decoder.decodeCp1252Char(code, (byte) 34);
            }
        }
    }

	public int findSecondaryValue(char c) {
		if (secondaryCodes == null) {
			return -1;
		}
		for (int index = 0; index < secondaryCodes.length; index++) {
			if (c == secondaryChars[index])
				return secondaryCodes[index];
		}
		return -1;
	}

    public int getSecondaryValue(char c) {
        if (null == secondaryCodes) {
            return -1;
        }
        for (int index = 0; index < secondaryCodes.length; index++) {
            if (c == secondaryChars[index]) {
                return secondaryCodes[index];
            }
        }
        return -1;
    }

    void readEntriesShort(RSByteBuffer buffer, short dummy) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                break;
            }
            readEntryTyped(buffer, opcode, (byte) -104);
        }
    }

	public int lookupPrimaryValue(char c) {
		if (primaryCodes == null) {
			return -1;
		}
		for (int index = 0; index < primaryCodes.length; index++) {
			if (c == primaryChars[index])
				return primaryCodes[index];
		}
		return -1;
	}

    public int lookupPrimaryValueAlt(char c) {
        if (primaryCodes == null) {
            return -1;
        }
        for (int index = 0; index < primaryCodes.length; index++) {
            if (c == primaryChars[index]) {
                return primaryCodes[index];
            }
        }
        return -1;
    }

    void readEntryTyped(RSByteBuffer buffer, int opcode, byte dummy) {
        if (1 == opcode) {
            text = buffer.readString(2010348583);
        } else if (opcode == 2) {
            int count = buffer.readUnsignedByte();
            secondaryCodes = new int[count];
            secondaryChars = new char[count];
            for (int i = 0; i < count; i++) {
                secondaryCodes[i] = buffer.readInt(680985884);
                byte code = buffer.readByte(-1242031829);
                secondaryChars[i] = code == 0 ? '\u0000' : Cp1252Decoder.decodeCp1252Char(code, (byte) 26);
            }
        } else if (opcode == 3) {
            int count = buffer.readUnsignedByte();
            primaryCodes = new int[count];
            primaryChars = new char[count];
            for (int j = 0; j < count; j++) {
                primaryCodes[j] = buffer.readInt(687512534);
                byte code = buffer.readByte(-1277103487);
                primaryChars[j] = code == 0 ? '\u0000' : Cp1252Decoder.decodeCp1252Char(code, (byte) 117);
            }
        }
    }

	void markSpecialCharsB() {
		if (primaryCodes != null) {
			for (int index = 0; index < primaryCodes.length; index++) {
				primaryCodes[index] |= 0x8000;
			}
		}

		if (secondaryCodes != null) {
			for (int index = 0; index < secondaryCodes.length; index++) {
				secondaryCodes[index] |= 0x8000;
			}
		}

	}
}

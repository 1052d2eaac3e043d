/**
 * Holds one definition decoded from an opcode stream and answers whether a variable store and a
 * counters array satisfy it. readOptions and readAllOptions read unsigned-byte opcodes until a 0
 * and pass each one to decodeOpcodeFull, which fills the requirement rows, range tables, linked
 * ids, scalar settings and a key/value params table. The meetsAny* methods OR the varp and varbit
 * requirement rows. The single-row checks test one indexed entry, and the checkAllRequirements*
 * methods AND a catalog threshold with counter minimums, linked definitions and both range tables.
 * The static methods at the end pop operands from a ScriptStack and then push a result or apply it
 * to client state.
 */
public class ConditionalDefinition extends RSBitsBuffer {
	int[] values;
	public String name;
	public String text;
	/**
	 * Set only by opcode 6 from one unsigned byte; it keeps its initializer when that opcode is
	 * absent.
	 */
	public int interval = 0;
	public int category;
	public int threshold;
	public boolean flagged;
	public int scale;
	/**
	 * Rows of {counter index, minimum}, each one unsigned byte, filled by opcode 14; the counters
	 * array passed to the checks must be long enough for every stored index.
	 */
	public int[][] counterRequirements;
	/**
	 * Created by the first opcode 249 and reused by later ones, so a repeated 249 adds into the
	 * same table; while it is null every param getter returns its default.
	 */
	LinkedNodeTable params;
	/**
	 * Parallel with varcLowerBounds, varcUpperBounds and varcRangeLabels, all sized by one opcode
	 * 19 count; index i of each array describes one inclusive varbit range.
	 */
	public int[] varcRangeIds;
	int[] varcUpperBounds;
	int[] varcLowerBounds;
	public String[] varcRangeLabels;
	/**
	 * Parallel with varpMaxs, varpUpperBounds and varpRangeLabels from opcode 18; the checks use
	 * varpMaxs[i] as the inclusive lower bound and varpUpperBounds[i] as the inclusive upper
	 * bound.
	 */
	public int[] varpRangeIds;
	int[] varpUpperBounds;
	public String[] varpRangeLabels;
	/**
	 * Ids resolved through conditions.getConditionalDefinition; every linked definition must pass
	 * its own meetsAnyMaximum for checkAllRequirements to succeed.
	 */
	public int[] linkedConditionIds;
	public int delay;
	/**
	 * Rows of {varbit id, column-1 value, column-2 value} from opcode 4; meetsAnyMinimum compares
	 * against column 1 and meetsAnyMaximum against column 2.
	 */
	int[][] varcRequirements;
	/**
	 * Same row layout as varcRequirements, filled by opcode 3 and read through getVarp instead of
	 * getVarbit.
	 */
	int[][] varpRequirements;
	int[] varpMaxs;
	int[] extraValues;
	/**
	 * Must be assigned before any threshold or linked-definition check, because those methods
	 * dereference it without a null test.
	 */
	ConditionCatalog conditions;
	public static int sharedValue;

	/**
	 * True unless conditions.evaluate(source) is strictly below the threshold term, so a value
	 * equal to it passes; throws NullPointerException if conditions is unset.
	 */
	public boolean checkThreshold(VarSource source) {
		return conditions.evaluate(source, -455226398) < threshold * -1384495101 ? false : true;
	}

	/**
	 * Reads opcodes until a 0 byte, which is consumed too, leaving the buffer just past this
	 * definition. An opcode that decodeOpcodeFull has no branch for reads no payload, so the byte
	 * after it is taken as the next opcode.
	 */
	void readOptions(RSByteBuffer buffer, int i) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();

			if (opcode == 0)
				break;

			decodeOpcodeFull(buffer, opcode, -780065257);
		}
	}

	/**
	 * Fills text from name only when opcode 2 did not set it, so an explicit text wins; if neither
	 * opcode appeared, both stay null.
	 */
	void copyNameToText() {
		if (text == null) {
			text = name;
		}
	}

	/**
	 * Same text-from-name fallback as copyNameToText.
	 */
	void copyNameToTextShort(short i) {
		if (text == null) {
			text = name;
		}
	}

	/**
	 * Returns defaultValue when there is no table or no entry for key. The entry is cast to
	 * IntNode, so a key that opcode 249 stored as a string throws ClassCastException here.
	 */
	public int getParamInt(int key, int defaultValue, byte unused) {
		if (params == null) {
			return defaultValue;
		}

		IntNode value = (IntNode) params.findNode(key);
		if (value == null) {
			return defaultValue;
		}

		return value.timeout * 958253613;
	}

	/**
	 * Mirror of getParamInt for strings: missing table or key gives defaultValue, and a key stored
	 * as an int throws ClassCastException on the StringParam cast.
	 */
	public String getParamString(int key, String defaultValue, int unused) {
		if (params == null) {
			return defaultValue;
		}

		StringParam value = (StringParam) params.findNode(key);
		if (value == null) {
			return defaultValue;
		}

		return value.value;
	}

	/**
	 * OR over both requirement tables using column 1, with varp rows tried before varbit rows. It
	 * returns true at the first row whose value reaches its minimum and false when both tables are
	 * null or empty. Example: row {7, 3, 9} with varp 7 = 4 gives true, since 4 >= 3.
	 */
	public boolean meetsAnyMinimum(VarSource source, int unused) {
		if (varpRequirements != null) {
			for (int i = 0; i < varpRequirements.length; i++) {
				if (source.getVarp(varpRequirements[i][0], -1208142045) >= varpRequirements[i][1]) {
					return true;
				}
			}
		}

		if (varcRequirements != null) {
			for (int i = 0; i < varcRequirements.length; i++) {
				if (source.getVarbit(varcRequirements[i][0], (byte) 36) >= varcRequirements[i][1]) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/** The script test of a definition against the var store: the column-2 OR of meetsAnyMaximum. */
	public boolean matches(VarSource source, byte unused) {
		return meetsAnyMaximum(source, unused);
	}

	/**
	 * Same OR as meetsAnyMinimum, but each value is compared with column 2. Example: row {7, 3, 9}
	 * with varp 7 = 4 fails because 4 < 9, so the result depends on the remaining rows.
	 */
	public boolean meetsAnyMaximum(VarSource source, byte unused) {
		if (varpRequirements != null) {
			for (int i = 0; i < varpRequirements.length; i++) {
				if (source.getVarp(varpRequirements[i][0], -1208142045) >= varpRequirements[i][2]) {
					return true;
				}
			}
		}

		if (varcRequirements != null) {
			for (int i = 0; i < varcRequirements.length; i++) {
				if (source.getVarbit(varcRequirements[i][0], (byte) 55) >= varcRequirements[i][2]) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Applies one opcode's payload with the same branches as decodeOpcodeFull, which both read
	 * loops call. An array opcode replaces any earlier array instead of appending, while opcode
	 * 249 adds into the existing params table.
	 */
	void decodeOpcode(RSByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			name = buffer.readString(1626800835);
		} else if (opcode == 2) {
			text = buffer.readString(1493461377);
		} else if (opcode == 3) {
			// The count is one unsigned byte, so there are at most 255 rows; each row reads a
			// four-byte id and then two unsigned shorts, which keeps both thresholds in 0..65535.
			int count = buffer.readUnsignedByte();
			varpRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				varpRequirements[i][0] = buffer.readInt(1160923072);
				varpRequirements[i][1] = buffer.readUnsignedShort((byte) 2);
				varpRequirements[i][2] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (opcode == 4) {
			int count = buffer.readUnsignedByte();
			varcRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				varcRequirements[i][0] = buffer.readInt(1052879504);
				varcRequirements[i][1] = buffer.readUnsignedShort((byte) 2);
				varcRequirements[i][2] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (5 == opcode) {
			// Opcode 5's int is read only to move the buffer past it; nothing is stored.
			buffer.readInt(-645617134);
		} else if (opcode == 6) {
			interval = buffer.readUnsignedByte() * -1449829523;
		} else if (opcode == 7) {
			category = buffer.readUnsignedByte() * -24127313;
		} else if (opcode == 8) {
			// Opcode 8 carries no payload; its presence alone sets flagged.
			flagged = true;
		} else if (9 == opcode) {
			scale = buffer.readUnsignedByte() * -164985031;
		} else if (10 == opcode) {
			int count = buffer.readUnsignedByte();
			extraValues = new int[count];
			for (int i = 0; i < count; i++) {
				extraValues[i] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (12 == opcode) {
			// Opcode 12's short is consumed without being stored, which keeps the stream aligned
			// for the next opcode.
			buffer.readUnsignedShort((byte) 2);
		} else if (13 == opcode) {
			int count = buffer.readUnsignedByte();
			linkedConditionIds = new int[count];
			for (int i = 0; i < count; i++) {
				linkedConditionIds[i] = buffer.readInt(835092637);
			}
		} else if (14 == opcode) {
			// Each counter row is two single bytes, so both the counter index and the minimum fall
			// in 0..255.
			int count = buffer.readUnsignedByte();
			counterRequirements = new int[count][2];
			for (int i = 0; i < count; i++) {
				counterRequirements[i][0] = buffer.readUnsignedByte();
				counterRequirements[i][1] = buffer.readUnsignedByte();
			}
		} else if (opcode == 15) {
			threshold = buffer.readInt(-302563576) * 1061200555;
		} else if (opcode == 17) {
			// Read as a signed short, unlike the unsigned fields around it, so a negative delay is
			// possible.
			delay = buffer.readShort(48008972) * 1002522115;
		} else if (opcode == 18) {
			// One count sizes all four parallel arrays; each entry reads id, lower bound and upper
			// bound as unsigned shorts, followed by a label string.
			int count = buffer.readUnsignedByte();
			varpRangeIds = new int[count];
			varpMaxs = new int[count];
			varpUpperBounds = new int[count];
			varpRangeLabels = new String[count];
			for (int i = 0; i < count; i++) {
				varpRangeIds[i] = buffer.readUnsignedShort((byte) 2);
				varpMaxs[i] = buffer.readUnsignedShort((byte) 2);
				varpUpperBounds[i] = buffer.readUnsignedShort((byte) 2);
				varpRangeLabels[i] = buffer.readString(2010348583);
			}
		} else if (opcode == 19) {
			int count = buffer.readUnsignedByte();
			varcRangeIds = new int[count];
			varcLowerBounds = new int[count];
			varcUpperBounds = new int[count];
			varcRangeLabels = new String[count];
			for (int i = 0; i < count; i++) {
				varcRangeIds[i] = buffer.readUnsignedShort((byte) 2);
				varcLowerBounds[i] = buffer.readUnsignedShort((byte) 2);
				varcUpperBounds[i] = buffer.readUnsignedShort((byte) 2);
				varcRangeLabels[i] = buffer.readString(2010348583);
			}
		} else if (opcode == 249) {
			// key/value parameter table, each entry either a string or an int
			int count = buffer.readUnsignedByte();
			// Only the first 249 block allocates, with a size taken from that block's count
			// through nextPowerOfTwo; later blocks put into the same table.
			if (params == null) {
				int size = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(size);
			}
			for (int i = 0; i < count; i++) {
				// A type byte of 1 means a string value and any other byte means an unsigned-short
				// int value; the key is read with readSmart before the value.
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readSmart((byte) 0);
				RSBitsBuffer param;
				if (isString) {
					param = new StringParam(buffer.readString(2010348583));
				} else {
					param = new IntNode(buffer.readUnsignedShort((byte) 2));
				}
				params.put(param, key);
			}
		}
	}

	/**
	 * Same threshold test as checkThreshold.
	 */
	public boolean meetsAnyMaximumAgainRequirement(VarSource source, int unused) {
		return conditions.evaluate(source, -455226398) < threshold * -1384495101 ? false : true;
	}

	/**
	 * Returns false for a null table or an index outside it; otherwise counters[row index] must
	 * reach the row minimum. Example: row {2, 5} passes with counters[2] = 5 and fails with 4. A
	 * stored index beyond counters throws ArrayIndexOutOfBoundsException.
	 */
	public boolean checkIndexRequirement(int[] counters, int index, int unused) {
		if (counterRequirements != null && index >= 0 && index < counterRequirements.length) {
			return counters[counterRequirements[index][0]] < counterRequirements[index][1] ? false : true;
		}
		return false;
	}

	/**
	 * Resolves the id at index through conditions and returns that definition's meetsAnyMaximum
	 * result; a null list or an out-of-range index gives false without a lookup.
	 */
	public boolean checkLinkedCondition(VarSource source, int index, int unused) {
		if (linkedConditionIds != null && index >= 0 && index < linkedConditionIds.length) {
			return !conditions.getConditionalDefinition(linkedConditionIds[index], 160677301).meetsAnyMaximum(source,
					(byte) 25) ? false : true;
		}
		return false;
	}

	/**
	 * Inclusive test of one varp against varpMaxs[index]..varpUpperBounds[index]. Example: bounds
	 * 10..20 pass 10 and 20 but fail 9 and 21. A null table or an out-of-range index gives false.
	 */
	public boolean checkVarpRange(VarSource source, int index, int unused) {
		if (varpRangeIds != null && index >= 0 && index < varpRangeIds.length) {
			int value = source.getVarp(varpRangeIds[index], -1208142045);
			return value >= varpMaxs[index] && value <= varpUpperBounds[index] ? true : false;
		}
		return false;
	}

	/**
	 * Same lookup and defaults as getParamInt, without the trailing argument.
	 */
	public int getParamIntOrDefault(int key, int defaultValue) {
		if (params == null) {
			return defaultValue;
		}

		IntNode value = (IntNode) params.findNode(key);
		if (value == null) {
			return defaultValue;
		}

		return value.timeout * 958253613;
	}

	/**
	 * Same terminated opcode loop as readOptions.
	 */
	void readAllOptions(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();

			if (opcode == 0)
				break;

			decodeOpcodeFull(buffer, opcode, -1909001751);
		}
	}

	/**
	 * Same column-1 OR as meetsAnyMinimum.
	 */
	public boolean meetsAnyMinimumAgain(VarSource source) {
		if (varpRequirements != null) {
			for (int i = 0; i < varpRequirements.length; i++) {
				if (source.getVarp(varpRequirements[i][0], -1208142045) >= varpRequirements[i][1]) {
					return true;
				}
			}
		}

		if (varcRequirements != null) {
			for (int i = 0; i < varcRequirements.length; i++) {
				if (source.getVarbit(varcRequirements[i][0], (byte) 68) >= varcRequirements[i][1]) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Same opcode branches as decodeOpcodeFull, with the same replace-versus-append behaviour.
	 */
	void decodeOpcodeAgain(RSByteBuffer buffer, int opcode) {
		if (1 == opcode) {
			name = buffer.readString(288504621);
		} else if (opcode == 2) {
			text = buffer.readString(1002707781);
		} else if (opcode == 3) {
			int count = buffer.readUnsignedByte();
			varpRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				varpRequirements[i][0] = buffer.readInt(-283513830);
				varpRequirements[i][1] = buffer.readUnsignedShort((byte) 2);
				varpRequirements[i][2] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (opcode == 4) {
			int count = buffer.readUnsignedByte();
			varcRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				varcRequirements[i][0] = buffer.readInt(1209656198);
				varcRequirements[i][1] = buffer.readUnsignedShort((byte) 2);
				varcRequirements[i][2] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (5 == opcode) {
			buffer.readInt(-202085889);
		} else if (opcode == 6) {
			interval = buffer.readUnsignedByte() * -1449829523;
		} else if (opcode == 7) {
			category = buffer.readUnsignedByte() * -24127313;
		} else if (opcode == 8) {
			flagged = true;
		} else if (9 == opcode) {
			scale = buffer.readUnsignedByte() * -164985031;
		} else if (10 == opcode) {
			int count = buffer.readUnsignedByte();
			extraValues = new int[count];
			for (int i = 0; i < count; i++) {
				extraValues[i] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (12 == opcode) {
			buffer.readUnsignedShort((byte) 2);
		} else if (13 == opcode) {
			int count = buffer.readUnsignedByte();
			linkedConditionIds = new int[count];
			for (int i = 0; i < count; i++) {
				linkedConditionIds[i] = buffer.readInt(1484748058);
			}
		} else if (14 == opcode) {
			int count = buffer.readUnsignedByte();
			counterRequirements = new int[count][2];
			for (int i = 0; i < count; i++) {
				counterRequirements[i][0] = buffer.readUnsignedByte();
				counterRequirements[i][1] = buffer.readUnsignedByte();
			}
		} else if (opcode == 15) {
			threshold = buffer.readInt(321934992) * 1061200555;
		} else if (opcode == 17) {
			delay = buffer.readShort(2135461592) * 1002522115;
		} else if (opcode == 18) {
			int count = buffer.readUnsignedByte();
			varpRangeIds = new int[count];
			varpMaxs = new int[count];
			varpUpperBounds = new int[count];
			varpRangeLabels = new String[count];
			for (int i = 0; i < count; i++) {
				varpRangeIds[i] = buffer.readUnsignedShort((byte) 2);
				varpMaxs[i] = buffer.readUnsignedShort((byte) 2);
				varpUpperBounds[i] = buffer.readUnsignedShort((byte) 2);
				varpRangeLabels[i] = buffer.readString(2010348583);
			}
		} else if (opcode == 19) {
			int count = buffer.readUnsignedByte();
			varcRangeIds = new int[count];
			varcLowerBounds = new int[count];
			varcUpperBounds = new int[count];
			varcRangeLabels = new String[count];
			for (int i = 0; i < count; i++) {
				varcRangeIds[i] = buffer.readUnsignedShort((byte) 2);
				varcLowerBounds[i] = buffer.readUnsignedShort((byte) 2);
				varcUpperBounds[i] = buffer.readUnsignedShort((byte) 2);
				varcRangeLabels[i] = buffer.readString(2010348583);
			}
		} else if (opcode == 249) {
			// key/value parameter table, each entry either a string or an int
			int count = buffer.readUnsignedByte();
			if (params == null) {
				int size = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(size);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readSmart((byte) 0);
				RSBitsBuffer param;
				if (isString) {
					param = new StringParam(buffer.readString(2010348583));
				} else {
					param = new IntNode(buffer.readUnsignedShort((byte) 2));
				}
				params.put(param, key);
			}
		}
	}

	/**
	 * Inclusive test of one varbit against varcLowerBounds[index]..varcUpperBounds[index]; a null
	 * table or an out-of-range index gives false.
	 */
	public boolean checkVarcRange(VarSource source, int index, int unused) {
		if (varcRangeIds != null && index >= 0 && index < varcRangeIds.length) {
			int value = source.getVarbit(varcRangeIds[index], (byte) -49);
			return value >= varcLowerBounds[index] && value <= varcUpperBounds[index] ? true : false;
		}
		return false;
	}

	/**
	 * Same text-from-name fallback as copyNameToText.
	 */
	void copyNameToTextAgain() {
		if (text == null) {
			text = name;
		}
	}

	/**
	 * Delegates to checkAllRequirements; the trailing argument is not passed on.
	 */
	public boolean isMet(VarSource source, int[] counters, int unused) {
		return this.checkAllRequirements(source, counters);
	}

	/**
	 * AND of every requirement group, returning false at the first failure in this order: catalog
	 * threshold, counter minimums, linked definitions, varp ranges, varbit ranges. A null group is
	 * skipped, so a definition without any group passes once the threshold holds. The
	 * varpRequirements and varcRequirements rows play no part here.
	 */
	public boolean checkAllRequirements(VarSource source, int[] counters) {
		if (conditions.evaluate(source, -455226398) < -1384495101 * threshold) {
			return false;
		}

		if (counterRequirements != null) {
			for (int i = 0; i < counterRequirements.length; i++) {
				// Each row's stored index selects the counter; equal to the minimum passes, so row
				// {2, 5} accepts counters[2] = 5.
				if (counters[counterRequirements[i][0]] < counterRequirements[i][1]) {
					return false;
				}
			}
		}

		if (linkedConditionIds != null) {
			for (int i = 0; i < linkedConditionIds.length; i++) {
				// A linked definition passes when any one of its column-2 rows passes, and it is
				// looked up again on every call.
				if (!conditions.getConditionalDefinition(linkedConditionIds[i], -1759036619).meetsAnyMaximum(source, (byte) 42)) {
					return false;
				}
			}
		}

		if (varpRangeIds != null) {
			for (int i = 0; i < varpRangeIds.length; i++) {
				int value = source.getVarp(varpRangeIds[i], -1208142045);
				// Fails when the value is outside the range on either side; both bounds are
				// inclusive, so value == varpUpperBounds[i] still passes.
				if (value < varpMaxs[i] || value > varpUpperBounds[i]) {
					return false;
				}
			}
		}

		if (varcRangeIds != null) {
			for (int i = 0; i < varcRangeIds.length; i++) {
				int value = source.getVarbit(varcRangeIds[i], (byte) 5);
				// Same inclusive range rule as the varp loop, here applied to varbit values.
				if (value < varcLowerBounds[i] || value > varcUpperBounds[i]) {
					return false;
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * Same lookup and defaults as getParamInt.
	 */
	public int getParamIntFallback(int key, int defaultValue) {
		if (params == null) {
			return defaultValue;
		}

		IntNode value = (IntNode) params.findNode(key);
		if (value == null) {
			return defaultValue;
		}

		return value.timeout * 958253613;
	}

	/**
	 * Same lookup and defaults as getParamInt.
	 */
	public int getParamIntAlt(int key, int defaultValue) {
		if (params == null) {
			return defaultValue;
		}

		IntNode value = (IntNode) params.findNode(key);
		if (value == null) {
			return defaultValue;
		}

		return value.timeout * 958253613;
	}

	/**
	 * Same text-from-name fallback as copyNameToText.
	 */
	void copyNameToTextThird() {
		if (text == null) {
			text = name;
		}
	}

	/**
	 * Same lookup and defaults as getParamString, including the cast that throws on an int entry.
	 */
	public String getParamStringOrDefault(int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}

		StringParam value = (StringParam) params.findNode(key);
		if (value == null) {
			return defaultValue;
		}

		return value.value;
	}

	/**
	 * Same column-1 OR as meetsAnyMinimum.
	 */
	public boolean meetsAnyMinimumThird(VarSource source) {
		if (varpRequirements != null) {
			for (int i = 0; i < varpRequirements.length; i++) {
				if (source.getVarp(varpRequirements[i][0], -1208142045) >= varpRequirements[i][1]) {
					return true;
				}
			}
		}

		if (varcRequirements != null) {
			for (int i = 0; i < varcRequirements.length; i++) {
				if (source.getVarbit(varcRequirements[i][0], (byte) 12) >= varcRequirements[i][1]) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Same inclusive varbit range test as checkVarcRange.
	 */
	public boolean checkVarcRangeAlt(VarSource source, int index) {
		if (varcRangeIds != null && index >= 0 && index < varcRangeIds.length) {
			int value = source.getVarbit(varcRangeIds[index], (byte) 65);
			return value >= varcLowerBounds[index] && value <= varcUpperBounds[index] ? true : false;
		}
		return false;
	}

	/**
	 * category and flagged start at their zero values, and delay starts at a fixed nonzero stored
	 * value that only opcode 17 replaces.
	 */
	ConditionalDefinition() {
		category = 0;
		flagged = false;
		delay = -1002522115;
	}

	/**
	 * Same column-2 OR as meetsAnyMaximum.
	 */
	public boolean meetsAnyMaximumAgain(VarSource source) {
		if (varpRequirements != null) {
			for (int i = 0; i < varpRequirements.length; i++) {
				if (source.getVarp(varpRequirements[i][0], -1208142045) >= varpRequirements[i][2]) {
					return true;
				}
			}
		}

		if (varcRequirements != null) {
			for (int i = 0; i < varcRequirements.length; i++) {
				if (source.getVarbit(varcRequirements[i][0], (byte) -78) >= varcRequirements[i][2]) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Same column-2 OR as meetsAnyMaximum.
	 */
	public boolean meetsAnyMaximumThird(VarSource source) {
		if (varpRequirements != null) {
			for (int i = 0; i < varpRequirements.length; i++) {
				if (source.getVarp(varpRequirements[i][0], -1208142045) >= varpRequirements[i][2]) {
					return true;
				}
			}
		}

		if (varcRequirements != null) {
			for (int i = 0; i < varcRequirements.length; i++) {
				if (source.getVarbit(varcRequirements[i][0], (byte) -7) >= varcRequirements[i][2]) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Same ordered AND of threshold, counters, linked definitions, varp ranges and varbit ranges
	 * as checkAllRequirements.
	 */
	public boolean checkAllRequirementsAlt(VarSource source, int[] counters) {
		if (conditions.evaluate(source, -455226398) < -1384495101 * threshold) {
			return false;
		}

		if (counterRequirements != null) {
			for (int i = 0; i < counterRequirements.length; i++) {
				if (counters[counterRequirements[i][0]] < counterRequirements[i][1]) {
					return false;
				}
			}
		}

		if (linkedConditionIds != null) {
			for (int i = 0; i < linkedConditionIds.length; i++) {
				if (!conditions.getConditionalDefinition(linkedConditionIds[i], 1613237828).meetsAnyMaximum(source, (byte) 118)) {
					return false;
				}
			}
		}

		if (varpRangeIds != null) {
			for (int i = 0; i < varpRangeIds.length; i++) {
				int value = source.getVarp(varpRangeIds[i], -1208142045);
				if (value < varpMaxs[i] || value > varpUpperBounds[i]) {
					return false;
				}
			}
		}

		if (varcRangeIds != null) {
			for (int i = 0; i < varcRangeIds.length; i++) {
				int value = source.getVarbit(varcRangeIds[i], (byte) 31);
				if (value < varcLowerBounds[i] || value > varcUpperBounds[i]) {
					return false;
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * Same column-2 OR as meetsAnyMaximum.
	 */
	public boolean meetsAnyMaximumFourth(VarSource source) {
		if (varpRequirements != null) {
			for (int i = 0; i < varpRequirements.length; i++) {
				if (source.getVarp(varpRequirements[i][0], -1208142045) >= varpRequirements[i][2]) {
					return true;
				}
			}
		}

		if (varcRequirements != null) {
			for (int i = 0; i < varcRequirements.length; i++) {
				if (source.getVarbit(varcRequirements[i][0], (byte) -12) >= varcRequirements[i][2]) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Same ordered AND as checkAllRequirements; the first failing group ends the check.
	 */
	public boolean checkAllRequirementsB(VarSource source, int[] counters) {
		if (conditions.evaluate(source, -455226398) < -1384495101 * threshold) {
			return false;
		}

		if (counterRequirements != null) {
			for (int i = 0; i < counterRequirements.length; i++) {
				if (counters[counterRequirements[i][0]] < counterRequirements[i][1]) {
					return false;
				}
			}
		}

		if (linkedConditionIds != null) {
			for (int i = 0; i < linkedConditionIds.length; i++) {
				if (!conditions.getConditionalDefinition(linkedConditionIds[i], -35840030).meetsAnyMaximum(source, (byte) 90)) {
					return false;
				}
			}
		}

		if (varpRangeIds != null) {
			for (int i = 0; i < varpRangeIds.length; i++) {
				int value = source.getVarp(varpRangeIds[i], -1208142045);
				if (value < varpMaxs[i] || value > varpUpperBounds[i]) {
					return false;
				}
			}
		}

		if (varcRangeIds != null) {
			for (int i = 0; i < varcRangeIds.length; i++) {
				int value = source.getVarbit(varcRangeIds[i], (byte) 52);
				if (value < varcLowerBounds[i] || value > varcUpperBounds[i]) {
					return false;
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * Same ordered AND as checkAllRequirements, skipping any null group.
	 */
	public boolean checkAllRequirementsC(VarSource source, int[] counters) {
		if (conditions.evaluate(source, -455226398) < -1384495101 * threshold) {
			return false;
		}

		if (counterRequirements != null) {
			for (int i = 0; i < counterRequirements.length; i++) {
				if (counters[counterRequirements[i][0]] < counterRequirements[i][1]) {
					return false;
				}
			}
		}

		if (linkedConditionIds != null) {
			for (int i = 0; i < linkedConditionIds.length; i++) {
				if (!conditions.getConditionalDefinition(linkedConditionIds[i], 1179181275).meetsAnyMaximum(source, (byte) 16)) {
					return false;
				}
			}
		}

		if (varpRangeIds != null) {
			for (int i = 0; i < varpRangeIds.length; i++) {
				int value = source.getVarp(varpRangeIds[i], -1208142045);
				if (value < varpMaxs[i] || value > varpUpperBounds[i]) {
					return false;
				}
			}
		}

		if (varcRangeIds != null) {
			for (int i = 0; i < varcRangeIds.length; i++) {
				int value = source.getVarbit(varcRangeIds[i], (byte) -49);
				if (value < varcLowerBounds[i] || value > varcUpperBounds[i]) {
					return false;
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * Same ordered AND as checkAllRequirements; the trailing argument is not used in the checks.
	 */
	public boolean checkAllRequirementsD(VarSource source, int[] counters, int unused) {
		if (conditions.evaluate(source, -455226398) < -1384495101 * threshold) {
			return false;
		}

		if (counterRequirements != null) {
			for (int i = 0; i < counterRequirements.length; i++) {
				if (counters[counterRequirements[i][0]] < counterRequirements[i][1]) {
					return false;
				}
			}
		}

		if (linkedConditionIds != null) {
			for (int i = 0; i < linkedConditionIds.length; i++) {
				if (!conditions.getConditionalDefinition(linkedConditionIds[i], 1939857691).meetsAnyMaximum(source, (byte) 13)) {
					return false;
				}
			}
		}

		if (varpRangeIds != null) {
			for (int i = 0; i < varpRangeIds.length; i++) {
				int value = source.getVarp(varpRangeIds[i], -1208142045);
				if (value < varpMaxs[i] || value > varpUpperBounds[i]) {
					return false;
				}
			}
		}

		if (varcRangeIds != null) {
			for (int i = 0; i < varcRangeIds.length; i++) {
				int value = source.getVarbit(varcRangeIds[i], (byte) 60);
				if (value < varcLowerBounds[i] || value > varcUpperBounds[i]) {
					return false;
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * Same threshold test as checkThreshold.
	 */
	public boolean isThresholdReachedAlt(VarSource source) {
		return conditions.evaluate(source, -455226398) < threshold * -1384495101 ? false : true;
	}

	/**
	 * Handler that both read loops call. Opcodes 11 and 16, and any other value without a branch,
	 * fall through without reading a payload, so the caller's next read treats the following byte
	 * as an opcode.
	 */
	void decodeOpcodeFull(RSByteBuffer buffer, int opcode, int unused) {
		if (1 == opcode) {
			name = buffer.readString(524774339);
		} else if (opcode == 2) {
			text = buffer.readString(559797692);
		} else if (opcode == 3) {
			// Up to 255 varp rows, each made of a four-byte id and two unsigned-short thresholds.
			int count = buffer.readUnsignedByte();
			varpRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				varpRequirements[i][0] = buffer.readInt(1723114462);
				varpRequirements[i][1] = buffer.readUnsignedShort((byte) 2);
				varpRequirements[i][2] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (opcode == 4) {
			int count = buffer.readUnsignedByte();
			varcRequirements = new int[count][3];
			for (int i = 0; i < count; i++) {
				varcRequirements[i][0] = buffer.readInt(1756717163);
				varcRequirements[i][1] = buffer.readUnsignedShort((byte) 2);
				varcRequirements[i][2] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (5 == opcode) {
			buffer.readInt(-1214454236);
		} else if (opcode == 6) {
			interval = buffer.readUnsignedByte() * -1449829523;
		} else if (opcode == 7) {
			category = buffer.readUnsignedByte() * -24127313;
		} else if (opcode == 8) {
			flagged = true;
		} else if (9 == opcode) {
			scale = buffer.readUnsignedByte() * -164985031;
		} else if (10 == opcode) {
			int count = buffer.readUnsignedByte();
			extraValues = new int[count];
			for (int i = 0; i < count; i++) {
				extraValues[i] = buffer.readUnsignedShort((byte) 2);
			}
		} else if (12 == opcode) {
			buffer.readUnsignedShort((byte) 2);
		} else if (13 == opcode) {
			int count = buffer.readUnsignedByte();
			linkedConditionIds = new int[count];
			for (int i = 0; i < count; i++) {
				linkedConditionIds[i] = buffer.readInt(875721546);
			}
		} else if (14 == opcode) {
			// Counter rows are two bytes each; a count of 0 leaves an empty array, which every
			// check treats as nothing to test.
			int count = buffer.readUnsignedByte();
			counterRequirements = new int[count][2];
			for (int i = 0; i < count; i++) {
				counterRequirements[i][0] = buffer.readUnsignedByte();
				counterRequirements[i][1] = buffer.readUnsignedByte();
			}
		} else if (opcode == 15) {
			threshold = buffer.readInt(604825918) * 1061200555;
		} else if (opcode == 17) {
			delay = buffer.readShort(461633030) * 1002522115;
		} else if (opcode == 18) {
			// The count sizes the varp range arrays, so their lengths always agree with each other
			// for one opcode 18.
			int count = buffer.readUnsignedByte();
			varpRangeIds = new int[count];
			varpMaxs = new int[count];
			varpUpperBounds = new int[count];
			varpRangeLabels = new String[count];
			for (int i = 0; i < count; i++) {
				varpRangeIds[i] = buffer.readUnsignedShort((byte) 2);
				varpMaxs[i] = buffer.readUnsignedShort((byte) 2);
				varpUpperBounds[i] = buffer.readUnsignedShort((byte) 2);
				varpRangeLabels[i] = buffer.readString(2010348583);
			}
		} else if (opcode == 19) {
			int count = buffer.readUnsignedByte();
			varcRangeIds = new int[count];
			varcLowerBounds = new int[count];
			varcUpperBounds = new int[count];
			varcRangeLabels = new String[count];
			for (int i = 0; i < count; i++) {
				varcRangeIds[i] = buffer.readUnsignedShort((byte) 2);
				varcLowerBounds[i] = buffer.readUnsignedShort((byte) 2);
				varcUpperBounds[i] = buffer.readUnsignedShort((byte) 2);
				varcRangeLabels[i] = buffer.readString(2010348583);
			}
		} else if (opcode == 249) {
			// key/value parameter table, each entry either a string or an int
			int count = buffer.readUnsignedByte();
			// A later 249 block keeps the table allocated here instead of resizing it.
			if (params == null) {
				int size = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
				params = new LinkedNodeTable(size);
			}
			for (int i = 0; i < count; i++) {
				// A value of 1 selects StringParam and anything else selects IntNode, so each
				// key's getter must match the type written for it.
				boolean isString = buffer.readUnsignedByte() == 1;
				int key = buffer.readSmart((byte) 0);
				RSBitsBuffer param;
				if (isString) {
					param = new StringParam(buffer.readString(2010348583));
				} else {
					param = new IntNode(buffer.readUnsignedShort((byte) 2));
				}
				params.put(param, key);
			}
		}
	}

	/**
	 * Same inclusive varp range test as checkVarpRange.
	 */
	public boolean checkVarpRangeAlt(VarSource source, int index) {
		if (varpRangeIds != null && index >= 0 && index < varpRangeIds.length) {
			int value = source.getVarp(varpRangeIds[index], -1208142045);
			return value >= varpMaxs[index] && value <= varpUpperBounds[index] ? true : false;
		}
		return false;
	}

	/**
	 * Same inclusive varp range test as checkVarpRange.
	 */
	public boolean checkVarpRangeB(VarSource source, int index) {
		if (varpRangeIds != null && index >= 0 && index < varpRangeIds.length) {
			int value = source.getVarp(varpRangeIds[index], -1208142045);
			return value >= varpMaxs[index] && value <= varpUpperBounds[index] ? true : false;
		}
		return false;
	}

	/**
	 * Same inclusive varbit range test as checkVarcRange.
	 */
	public boolean checkVarcRangeB(VarSource source, int index) {
		if (varcRangeIds != null && index >= 0 && index < varcRangeIds.length) {
			int value = source.getVarbit(varcRangeIds[index], (byte) 50);
			return value >= varcLowerBounds[index] && value <= varcUpperBounds[index] ? true : false;
		}
		return false;
	}

	/**
	 * Same single-row counter test as checkIndexRequirement.
	 */
	public boolean checkIndexRequirementAlt(int[] counters, int index) {
		if (counterRequirements != null && index >= 0 && index < counterRequirements.length) {
			return counters[counterRequirements[index][0]] < counterRequirements[index][1] ? false : true;
		}
		return false;
	}

	/**
	 * Same inclusive varbit range test as checkVarcRange.
	 */
	public boolean checkVarcRangeC(VarSource source, int index) {
		if (varcRangeIds != null && index >= 0 && index < varcRangeIds.length) {
			int value = source.getVarbit(varcRangeIds[index], (byte) 25);
			return value >= varcLowerBounds[index] && value <= varcUpperBounds[index] ? true : false;
		}
		return false;
	}

	/**
	 * The new stack pointer marks the first of four consecutive int slots, read as the material's
	 * id, top, upper and lower values (getMaterial's key). The location is marked visible only
	 * after all four are set.
	 */
	static final void popWidgetBounds(LocationDefinition location, WidgetEntries widgets, ScriptStack stack, int unused) {
		// The pointer is moved down before any read, so the four slots just popped start at the
		// new pointer, and the later reads offset it by 1, 2 and 3.
		stack.intStackPointer -= -2096359476;
		location.materialId = -1588371787 * stack.intStack[stack.intStackPointer * 857676603];
		location.materialTop = stack.intStack[stack.intStackPointer * 857676603 + 1] * 1800314301;
		location.materialUpper = -1990747131 * stack.intStack[857676603 * stack.intStackPointer + 2];
		location.materialLower = -1169750569 * stack.intStack[stack.intStackPointer * 857676603 + 3];
		RequestQueue.markVisible(location, 1465104083);
	}

	/**
	 * Pops one object; when parseTriggerList returns non-null, the last character is dropped
	 * before popArgs parses the string. popArgs' result goes into argsSierra, and scriptsDecoded
	 * is set only after that assignment.
	 */
	static final void applyStringFromStack(LocationDefinition location, WidgetEntries widgets, ScriptStack stack, int unused) {
		// The popped object is cast to String, so any other type on the object stack throws
		// ClassCastException.
		String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		if (AlphaRectRenderer.parseTriggerList(string, stack, 83930857) != null) {
			string = string.substring(0, string.length() - 1);
		}
		location.argsSierra = QueueIterator.popArgs(string, stack, -1762787282);
		location.scriptsDecoded = true;
	}

	/**
	 * Pops an int and acts only when it differs from the current range index. It applies the
	 * value, calls Variant.saveBufferToFile and then clears preferencesDirty, in that order; an
	 * equal value changes nothing.
	 */
	static final void setActiveTabFromStack(ScriptStack stack, int unused) {
		int tab = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		if (tab != ClientState.preferences.rangeState.getRangeIndexC(-1179371992)) {
			ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeState, tab, 435905365);
			Variant.saveBufferToFile((byte) 58);
			client.preferencesDirty = false;
		}
	}

	/**
	 * Pushes 1 when the state value equals 2 and 0 otherwise; the pointer is advanced first, so
	 * subtracting one addresses the newly claimed top slot.
	 */
	static final void pushIsState(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] =
				ClientState.preferences.stateIndexed.getStateValue((byte) 40) == 2 ? 1 : 0;
	}

	/**
	 * Passes the whole range 0..longs.length - 1 together with ints; an empty longs array gives
	 * the range 0..-1.
	 */
	public static void sortLongsWithIndices(long[] longs, int[] ints, short unused) {
		StringUtils.sortLongsWithIndices(longs, ints, 0, longs.length - 1, (byte) 120);
	}

	/**
	 * Pops a chat-history index and pushes that line's message text. An empty string is pushed
	 * when there is no line or no text, so the object stack always receives a String.
	 */
	static final void pushHistoryText(ScriptStack stack, int unused) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// The popped id goes to ClientTag.getByIndex, and the result's extra field supplies the
		// text.
		ItemDefinition item = ClientTag.getByIndex(id, (byte) -85);
		String string = "";
		if (item != null && item.extra != null) {
			string = item.extra;
		}
		// The pointer advances before the write, mirroring the pop above, so the string lands in
		// the new top slot.
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = string;
	}
}

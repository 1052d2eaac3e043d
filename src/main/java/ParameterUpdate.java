/**
 * One change to a ParameterTable, read from a buffer and then applied to the table.
 */
public abstract class ParameterUpdate {
	/**
	 * Each read method fills an update's own state, and each write method later puts that state
	 * into a ParameterTable.
	 */
	abstract void readFromBuffer(RSByteBuffer buffer);

	abstract void readFromBufferAlt(RSByteBuffer buffer);

	abstract void readFromBufferWithFlag(RSByteBuffer buffer, int flag);

	abstract void writeValue(ParameterTable table, short flag);

	abstract void writeTo(ParameterTable table);

	abstract void writeToAlt(ParameterTable table);
}

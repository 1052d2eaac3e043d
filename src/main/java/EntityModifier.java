/**
 * A change applied to an entity record, encoded to and decoded from a buffer.
 */
public abstract class EntityModifier extends SyncEntry {

	/**
	 * Subclasses define every step. This type fixes only the set of operations and their argument
	 * types: reading and writing go through RSByteBuffer, and applying goes to an EntityRecord.
	 */
	abstract void readFields(RSByteBuffer buffer);
	abstract void decodeFrom(RSByteBuffer buffer, short _ignored);
	abstract void resetEntity(EntityRecord record);
	abstract void writeFields(RSByteBuffer buffer);
	abstract void encodeTo(RSByteBuffer buffer);
	abstract void processTick(EntityRecord record);
	abstract void applyToEntity(EntityRecord record, int dummy);
}

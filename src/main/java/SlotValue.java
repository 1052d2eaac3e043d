/**
 * A value a SlotKind can be bound to: only the slot of the same ByteUtils kind accepts it.
 */
public class SlotValue {
	ByteUtils kind;

	SlotValue(ByteUtils kind) {
		this.kind = kind;
	}

	/**
	 * Returns the kind given at construction; the int argument has no effect on it.
	 */
	public ByteUtils getKind(int dummy) {
		return this.kind;
	}
}

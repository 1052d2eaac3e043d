/**
 * A change of an EffectSet whose type the code doesn't show, nor how its body is laid out: the
 * set fails on it as it does on a type it does not know.
 */
public abstract class UndecodedEffect extends Effect {
	/**
	 * The owning set; nothing here reads it.
	 */
	EffectSet set;

	UndecodedEffect(EffectSet set) {
		this.set = set;
	}

	@Override
	void readFromBufferWithFlag(RSByteBuffer buffer, int dummy) {
		// Reading throws at once, so the set's read of this effect fails before this method takes
		// anything from the buffer.
		throw new RuntimeException("");
	}

	@Override
	void writeValue(ParameterTable table, short dummy) {
		// Never reached: reading the body already failed.
		throw new IllegalStateException();
	}
}

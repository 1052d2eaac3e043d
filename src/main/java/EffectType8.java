/**
 * The change of type 8 in an EffectSet.
 */
public class EffectType8 extends Effect {
	EffectSet set;

	EffectType8(EffectSet set) {
		this.set = set;
	}

	@Override
	void readFromBufferWithFlag(RSByteBuffer buffer, int dummy) {
		// The code doesn't show which change type 8 is or how its body is laid out, so the set
		// fails here as it does on a type it does not know.
		throw new RuntimeException("");
	}

	@Override
	void writeValue(ParameterTable table, short dummy) {
		// Never reached: reading the body already failed.
		throw new IllegalStateException();
	}
}

/**
 * The change of type 9 in an EffectSet.
 */
public class EffectType9 extends Effect {
	EffectSet set;

	EffectType9(EffectSet set) {
		this.set = set;
	}

	@Override
	void readFromBufferWithFlag(RSByteBuffer buffer, int dummy) {
		// The code doesn't show which change type 9 is or how its body is laid out, so the set
		// fails here as it does on a type it does not know.
		throw new RuntimeException("");
	}

	@Override
	void writeValue(ParameterTable table, short dummy) {
		// Never reached: reading the body already failed.
		throw new IllegalStateException();
	}
}

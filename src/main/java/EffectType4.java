/**
 * The change of type 4 in an EffectSet.
 */
public class EffectType4 extends Effect {
	EffectSet set;

	EffectType4(EffectSet set) {
		this.set = set;
	}

	@Override
	void readFromBufferWithFlag(RSByteBuffer buffer, int dummy) {
		// The code doesn't show which change type 4 is or how its body is laid out, so the set
		// fails here as it does on a type it does not know.
		throw new RuntimeException("");
	}

	@Override
	void writeValue(ParameterTable table, short dummy) {
		// Never reached: reading the body already failed.
		throw new IllegalStateException();
	}
}

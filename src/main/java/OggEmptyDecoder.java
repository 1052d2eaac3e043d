/*
 * Supplies an OggDecoderBase whose packet and lifecycle hooks all have empty bodies, so every
 * packet it receives is dropped. Also holds two script stack ops.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class OggEmptyDecoder extends OggDecoderBase {

	OggEmptyDecoder(OggStreamState state) {
		super(state);
	}

	@Override
	void readTextPacket(OggPacket packet) {
		
		
	}

	@Override
	void onSeek(int dummy) {
		
		
		
	}

	@Override
	void readHeaderPacket(OggPacket packet, byte dummy) {
		
		
	}

	@Override
	void readPacketData(OggPacket packet) {
		
		
	}

	@Override
	void readEventPacket(OggPacket packet) {
		
		
	}

	@Override
	void reset() {
		
		
	}

	@Override
	void close() {
		
		
	}

	@Override
	void flush() {
		
		
	}

	@Override
	void finish() {
		
		
	}

	static final void pushLookupResult(ScriptStack stack, int dummy) {
		// The pointer moves down to read the lookup id, then back up by the same amount, and the
		// state code is written just below it.
		int lookupId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.valueByteState
				.getStateCode(lookupId, (byte) -21);
	}

	static final void pushFieldValue(ScriptStack stack, int _ignored) {
		stack.intStackPointer -= -1048179738;
		// Two operands are read: a key into the comparator, then a param index. The pushed result
		// is that param definition's id, scaled by a constant.
		int fieldKey = stack.intStack[stack.intStackPointer * 857676603];
		int fieldIndex = stack.intStack[1 + stack.intStackPointer * 857676603];
		int definitionId = (ComparatorHolder.comparator.get(fieldKey, -1461242885).getParamDefinition(fieldIndex, -2132963991).id * 2084951329);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = definitionId;
	}
}

/**
 * Holder of the script instruction that Clock.execute names VarpUpdater.applyVarpUpdate.
 */
public class VarpUpdater {
	/**
	 * Script op: pops an int and stores it in the client varp that the instruction's operand
	 * names (the store ShaderDefinition.bitStore, which also marks the varp as changed for the
	 * interfaces' var triggers), then applies the varp's client-side kind.
	 */
	static final void applyVarpUpdate(ScriptStack stack, int dummy) {
		// The varp id comes from the instruction's int operand, not from the stack.
		int varpId = stack.intOperands[stack.seedValue * 154250385];
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		ShaderDefinition.bitStore.setValue(varpId, value, -1969368041);
		// The order is store first, then the client-side kind is applied for the same id.
		ScriptHelpers.applyClientVarp(varpId, 2047157822);
	}
}

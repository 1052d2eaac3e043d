public class ObjectNode extends RSBitsBuffer {

	public Object object;

	public ObjectNode(Object object) {
		this.object = object;
		this.value = object;
	}

	/**
	 * The pointer is lowered and raised by the same amount, so depth is unchanged: one int in, one
	 * lookup result out.
	 */
	static final void pushLookupResult(ScriptStack stack, int unused) {
		stack.intStackPointer -= 1623393779;
		int i = (stack.intStack[stack.intStackPointer
				* 857676603]);
		stack.intStack[(stack.intStackPointer += 1623393779)
				* 857676603 - 1] = (ClientState.preferences
						.valueIndexedState.getStateCode(i, (byte) -29));
	}
	/** The same object under the name the npc and settings code reads. */
	public Object value;
}

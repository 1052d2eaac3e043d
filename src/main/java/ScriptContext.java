/**
 * A quick-chat message a script works on: its template slot, the template that encodes it and
 * the values filled in.
 */
public class ScriptContext {
	/** The target that state conditions are tested against. */
	static ConditionTarget activeTarget;
	int slot;
	MessageTemplate handler;
	/**
	 * values starts null and count zero until a script fills them.
	 */
	int[] values;
	int count;
	int byteValue;
}

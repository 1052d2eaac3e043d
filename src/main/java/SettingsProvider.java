/**
 * Holder of script-instruction handlers that Clock.execute names under this class.
 */
public class SettingsProvider {
	static final void openWidgetAction(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 120 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/** Script op: pops a skill index and pushes the local player's current level in it. */
	static final void pushPlayerStat(ScriptStack stack, int dummy) {
		// Pop: the pointer drops one slot, then that slot is read. A skill index outside
		// client.skillLevels throws.
		int skill = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// Pushes into the slot just popped, so the depth is unchanged; e.g. skill 3 on top is
		// replaced by skillLevels[3].
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.skillLevels[skill];
	}

	static final void pushEntryId(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 741 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

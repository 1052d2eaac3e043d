/**
 * One of the eight step directions an entity update carries as a 3-bit id.
 */
public class StepDirection extends CategoryType implements Identifiable {
	/**
	 * Ids run 0 to 7 in declaration order, so each 3-bit id has exactly one constant.
	 */
	static StepDirection FIRST = new StepDirection(0);
	static StepDirection SECOND = new StepDirection(1);
	static StepDirection THIRD = new StepDirection(2);
	static StepDirection FOURTH = new StepDirection(3);
	static StepDirection FIFTH = new StepDirection(4);
	static StepDirection SIXTH = new StepDirection(5);
	static StepDirection SEVENTH = new StepDirection(6);
	static StepDirection EIGHTH = new StepDirection(7);
	int id;

	StepDirection(int id) {
		this.id = id;
	}

	/**
	 * Returns the id fixed at construction; this class never reassigns the field.
	 */
	public int getId() {
		return this.id;
	}

	/** The first step of the audio update: the queued sound effects (ScriptParamSettings.updateSoundEffects). */
	static void reset(byte dummy) {
		// reset and release make the same single call and ignore their byte, so either one may be
		// used.
		ScriptParamSettings.updateSoundEffects(0);
	}

	/** Same as reset, under the name SoundManager calls. */
	static void release(byte dummy) {
		ScriptParamSettings.updateSoundEffects(0);
	}

	/** Closing the menu also closes the entry group open in it (Tooltip.resetTooltip). */
	static void flush(int dummy) {
		// Hands its int straight to Tooltip.resetTooltip.
		Tooltip.resetTooltip(dummy);
	}

	/**
	 * These ops throw an unchecked exception with no message, which propagates to whatever ran the
	 * op.
	 */
	static final void handleOpcode258(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 258 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode259(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 259 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode426(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 426 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode726(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 726 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before touching the component, the entries or the stack, so none of them changes.
	 */
	static final void execute(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

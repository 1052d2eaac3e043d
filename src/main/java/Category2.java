/**
 * One of the eight step directions an entity update carries as a 3-bit id.
 */
public class Category2 extends CategoryType implements Identifiable {
	static Category2 FIRST = new Category2(0);
	static Category2 SECOND = new Category2(1);
	static Category2 THIRD = new Category2(2);
	static Category2 FOURTH = new Category2(3);
	static Category2 FIFTH = new Category2(4);
	static Category2 SIXTH = new Category2(5);
	static Category2 SEVENTH = new Category2(6);
	static Category2 EIGHTH = new Category2(7);
	int id;

	Category2(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	/** The first step of the audio update: the queued sound effects (ScriptParamSettings.updateSoundEffects). */
	static void reset(byte dummy) {
		ScriptParamSettings.updateSoundEffects(0);
	}

	/** Same as reset, under the name SoundManager calls. */
	static void release(byte dummy) {
		ScriptParamSettings.updateSoundEffects(0);
	}

	/** Closing the menu also closes the entry group open in it (Tooltip.resetTooltip). */
	static void flush(int dummy) {
		Tooltip.resetTooltip(dummy);
	}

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

	static final void execute(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

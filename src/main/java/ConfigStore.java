/**
 * Archives read for sprites and for the third set of entries.
 */
public class ConfigStore {
	static ArchiveCache spriteArchive;
	static ArchiveCache tertiaryArchive;

	/**
	 * Throws before popping, so the stack is as the caller left it.
	 */
	static final void handleOpcode25(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 25 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once, with no value read or pushed.
	 */
	static final void handleOpcode715(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 715 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before touching the stack pointer.
	 */
	static final void handleOpcode792(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 792 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws immediately; the exception reaches whatever is running the script.
	 */
	static final void handleOpcode833(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 833 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

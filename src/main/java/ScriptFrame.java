/**
 * The component a script acts on and the interface it belongs to. A script stack holds two of
 * these; ops read whichever its altFrameActive flag selects.
 */
public class ScriptFrame {
	/** Model build flags for interface models, written via AppletMethodType.resetCaches. */
	static int baseFlags;
	LocationDefinition location;
	WidgetEntries widgets;

	/**
	 * Leaves location and widgets null until an op fills them.
	 */
	ScriptFrame() {
	}

	/** Tests condition conditionId of this component; the code shows no conditions on it, so none holds. */
	boolean evaluate(int variables, int conditionId, int slot, int dummy) {
		// All arguments are ignored; every call gives false.
		return false;
	}

	/** Whether x, y hits this component's shape; the code shows no shape test for it, so nothing hits. */
	boolean testPoint(int entries, int x, int y, int dummy) {
		// Arguments unused; always false, so callers treat every point as a miss.
		return false;
	}

	/** Whether this component's lookup maps first to second; the code shows no such lookup, so none matches. */
	boolean matchesLookup(int first, int second, int dummy) {
		// No argument is read; the answer is always false.
		return false;
	}

	/**
	 * Each of these three ops always throws a RuntimeException with no message, so a script
	 * reaching one stops unless a caller catches it.
	 */
	static final void handleOpcode147(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 147 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Same as above: always throws.
	 */
	static final void handleOpcode681(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 681 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode758(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 758 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

/**
 * Holds a file count for the script-ops archive mode and a few static script handlers. Each
 * handler pops operands from a ScriptStack and either passes them on or pushes a result.
 * Frame-based handlers use the alternate frame while altFrameActive is set, and the main frame
 * otherwise.
 */
public class ScriptOps {
	ArchiveCache archiveCache;
	public int fileCount;
	public ScriptOps(ClientState2 state, Language language, ArchiveCache cache) {
		new ResourceCache(64);
		archiveCache = cache;
		// cache must be non-null, since it is called directly here.
		fileCount = archiveCache.getFileCountAt(ScreenMode.scriptOpsMode.id * -1902066431, (byte) 106) * -345646353;
	}

	/**
	 * Replaces the id on top of the int stack with the scaled intValue of the definition that
	 * VarBitCache.getCachedObject returns for it.
	 */
	static final void pushDefinitionValue(ScriptStack stack, byte i) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 36);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = location.intValue * -942590343;
	}

	static void trimSharedCache(int dummy) {
		ArchiveStore.resourceCache.clear((short) -31795);
	}

	static final void runScriptHandler(ScriptStack stack, int i) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition definition = frame.location;
		WidgetEntries entries = frame.widgets;
		BitStore.setStringOperandB(definition, entries, stack, -728673871);
	}

	/**
	 * Pops the int first and then the string, passes both to sendActionToPlayerByName, and pushes
	 * nothing back.
	 */
	static final void runStringOp(ScriptStack stack, int i) {
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		DefinitionTable.sendActionToPlayerByName(value, string, (byte) 8);
	}
}

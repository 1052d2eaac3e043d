/**
 * Script handlers that pop a packed id, fetch its LocationDefinition and WidgetEntries group, and
 * hand both with the stack to a separate operation, plus small accessors for login status, sprite
 * caches and scene spawning.
 */
public class ObjectOps {
	public static final int typeSix = 6;

	ObjectOps() throws Throwable {
		throw new Error();
	}

	static final void runSetObjectOp(ScriptStack stack, int dummy) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 118);
		// The upper 16 bits of the id choose the entry group; e.g. id 0x00030005 uses
		// widgetEntries[3].
		WidgetEntries entries = ScriptTable.widgetEntries[id >> 16];
		StatusKind.applyTarget(definition, entries, stack, (byte) -107);
	}

	static final void runSetObjectOpAlt(ScriptStack stack, int dummy) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 18);
		WidgetEntries entries = ScriptTable.widgetEntries[id >> 16];
		WidgetScriptOps.runWidgetOp(definition, entries, stack, (byte) -69);
	}

	public static int getCurrentPlane(int dummy) {
		return HuffmanCodec.sharedCounter * 917911363;
	}

	public static LoginHelper getPendingStatus(byte dummy) {
		// A null loginStatus is reported as LoginHelper.IDLE, so callers never receive null.
		return StatusHolder.loginStatus == null ? LoginHelper.IDLE : StatusHolder.loginStatus;
	}

	static void queueObjectSpawn(LocationDefinition definition, short dummy) {
		// Only definitions of type 5 with a sprite id other than -1 are added to the scene.
		if(5 == -1395336369 * definition.type && definition.spriteId * 1019467645 != -1) {
			ObjectDefinitionCache.addLocToScene(UrlCodec.renderer, definition, -357293892);
		}

	}

	public static void clearCachedSprites(byte dummy) {
		// Each cache is null-checked on its own, so either may be absent.
		if(LoadManager.spriteCache != null) {
			LoadManager.spriteCache.clear();
		}

		if(ItemDefinition.spriteCache != null) {
			ItemDefinition.spriteCache.clear();
		}

	}

	static final void runSetObjectOpBeta(ScriptStack stack, int dummy) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 70);
		WidgetEntries entries = ScriptTable.widgetEntries[id >> 16];
		DefinitionLoader7.runInterfaceOp(definition, entries, stack, (byte) 34);
	}
}

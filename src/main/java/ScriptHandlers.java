/**
 * Provides static handlers for script instructions. Each reads its arguments from a ScriptStack's
 * int or object stack and acts on a cached definition, chat state or the players, then pushes any
 * result back. Every stack access passes the pointer through a fixed multiplier. Reads move the
 * pointer before indexing, while pushes move it first and then write one slot below. The
 * constructor throws, so only the static members are usable.
 */
public class ScriptHandlers {
	/** Minimap dot sprites (items, npcs, players, friends...). */
	static AbstractCanvas[] mapDotSprites;

	final static int      BITS_16     = 16;
	final static int      BIT_1       = 1;
	final static int      BIT_2       = 2;
	final static int      BIT_8       = 8;
	final static int      MAX_62      = 62;
	final static int      MAX_63      = 63;
	static AbstractCanvas[] canvases;

	ScriptHandlers() throws Throwable {
		throw new Error();
	}

	static final void clearStringArray(LocationDefinition definition, WidgetEntries entries, ScriptStack stack, int dummy) {
		definition.stringValues = null;
	}

	static final void compareChatName(ScriptStack stack, int dummy) {
		String name = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		// Pushes 1 only on a case-insensitive match. A null cacheName pushes 0, and so does a null
		// popped name, because equalsIgnoreCase returns false for null.
		if (DefinitionCache.cacheName != null && DefinitionCache.cacheName.equalsIgnoreCase(name)) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		}
	}

	static final void sendChatMessage(ScriptStack stack, byte dummy) {
		String message = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		WorldEntity.sendChatMessage(message, -1516460736);
	}

	static final void runWidgetScript(ScriptStack stack, int dummy) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition def = VarBitCache.getCachedObject(id, (byte) 70);
		// The upper 16 bits of the id select the widget group table; for example, id 0x00050003
		// selects widgetEntries[5].
		WidgetEntries group_table = ScriptTable.widgetEntries[id >> 16];
		ScriptOpcodes.runSetStringOp(def, group_table, stack, 649775196);
	}

	static final void runLinkedWidgetScript(ScriptStack stack, int dummy) {
		// While altFrameActive is set, the alternate frame supplies the location and widget table;
		// otherwise the main frame does.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location_def = frame.location;
		WidgetEntries group_table = frame.widgets;
		ArraySorter.runFrameOp(location_def, group_table, stack, 1022246444);
	}

	static final void updatePlayers(byte dummy) {
		// Visits only the first playerStackSize indices listed in playerStack and skips slots
		// whose player is null.
		int player_stack_size = PlayerSyncReader.playerStackSize * -2078380393;
		int[] players = PlayerSyncReader.playerStack;
		for (int i = 0; i < player_stack_size; i++) {
			Player player = client.players[players[i]];
			if (player != null)
				BufferHolder.refreshPlayer(player, false, (byte) -114);
		}
	}

	static final void pushSelection(ScriptStack stack, int dummy) {
		// Only when a guest channel exists does it also become the stack's scriptContext.
		// Otherwise the context keeps its previous value.
		if (ClanHolder.guestChannel != null) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
			stack.scriptContext = ClanHolder.guestChannel;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		}
	}

	static final void pushWidgetName(ScriptStack stack, int dummy) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 60);
		// The name is pushed unchanged, so a null name becomes a null entry on the object stack.
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = definition.name;
	}
}

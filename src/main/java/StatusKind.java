/**
 * Wraps one int behind ValueHolder, stored scrambled and returned by both getValue overloads
 * through a multiplier, with shared ZERO and ONE instances. The static methods are script and
 * drawing helpers: some pop arguments from a ScriptStack and pass them to other components, one
 * pushes a location's map scene id, and drawMarkers draws blinking hint icons at projected screen
 * positions.
 */
public class StatusKind implements ValueHolder {

	int value;

	public static StatusKind ONE;

	static StatusKind ZERO = new StatusKind(0);

	static int current;

	/** The music's volume, in the scrambled form its callers use. */
	static int counter;

	/** The next search result a script reads, in the scrambled form its callers use. */
	static int sharedIndex;

	public static Handler handler;

	public static int selectedIndex;

	static {
		ONE = new StatusKind(1);
	}

	@Override
	public int getValue(int dummy) {
		return 1459107041 * this.value;
	}

	StatusKind(int value) {
		this.value = -1276637407 * value;
	}

	@Override
	public int getValue() {
		return 1459107041 * this.value;
	}

	static final void popComponentAndRun(ScriptStack stack, int dummy) {
		int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = (VarBitCache.getCachedObject(componentId, (byte) 24));
		// The component id's high 16 bits select the widget entry group.
		WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
		ItemInfo.execute(definition, entries, stack, (byte) -1);
	}

	static final void applyTarget(LocationDefinition definition, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Only type-4 definitions get a widget target; other types are left as they are.
		if (-1395336369 * definition.type == 4) {
			ViewportClip.setWidgetTarget(definition, entries, stack, 149274783);
		}

	}

	static final void ignoreOp(ScriptStack stack, byte dummy) {
	}

	static void refreshState(byte dummy) {
		StateNode.state.refresh((short) -31953);
	}

	static final void drawOverlays(int x, int y, int width, int height, int viewX, int viewY, int dummy) {
		drawMarkers(x, y, width, height, viewX, viewY, dummy);
	}

	static final void drawMarkers(int x, int y, int width, int height, int viewX, int viewY, int dummy) {
		HintIcon[] markers = client.hintIcons;
		for (int index = 0; index < markers.length; index++) {
			HintIcon marker = markers[index];
			// Null slots and markers of any type other than 2 are skipped; projection fills
			// client.screenPosition, which the next lines read, so it must come first.
			if (marker != null && marker.type * 799011485 == 2) {
				SceneProjector.project(1239796571 * marker.level, marker.x * -19833951,
						marker.y * 1277256735, -1108164546 * marker.height, (byte) -58);
				// visible on screen, and blinking: drawn during 10 of every 20 cycles
				if (client.screenPosition[0] > -1.0F && client.gameCycle * 1032954575 % 20 < 10) {
					AbstractCanvas sprite = GroupRegistry.hintIcons[marker.spriteIndex * -491303587];
					// Drawn 12 pixels left of and 28 above the projected point, e.g. x 100 with
					// screen x 50 gives drawX 138.
					int drawX = (int) (x + client.screenPosition[0] - 12.0F);
					int drawY = (int) (client.screenPosition[1] + y - 28.0F);
					sprite.drawLineFast(drawX, drawY);
				}
			}
		}
	}

	static final void pushMapSceneId(ScriptStack stack, int dummy) {
		// Uses the alternate frame while it is active, otherwise the main frame.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition definition = frame.location;
		// The pointer is raised first, and the value goes into the slot just claimed.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = definition.mapSceneId * -316085183;
	}

	public static void setAppFlag(int key, int value, short dummy) {
		AppFlags.set(key, value, -1928821726);
	}

	static final void setScriptListener(LocationDefinition definition, WidgetEntries entries, ScriptStack stack, byte dummy) {
		String script = ((String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583]);
		// When parseTriggerList returns non-null, the script string loses its last character
		// before popArgs builds the handler.
		if (AlphaRectRenderer.parseTriggerList(script, stack, 83930857) != null) {
			script = script.substring(0, script.length() - 1);
		}

		definition.timerHandler = QueueIterator.popArgs(script, stack, 940660252);
		definition.scriptsDecoded = true;
	}

}

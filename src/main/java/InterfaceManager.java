/*
 * Keeps the client's interfaces open and live from tick to tick. setRootInterface and
 * openSubInterface record what is open, in client.rootInterfaceId and client.openInterfaces, and
 * then hand off to finishOpen. finishOpen lays the interface out and runs its components' load
 * scripts once those files are present, and until then parks it in pendingOpens. Once per tick,
 * processInput retries the parked opens, walks the root's shown component tree through componentAt
 * and collectShown to queue ScriptEvents for hover, click, drag, keys, timers and triggers, and
 * then runs the queued events, holding back any whose script hasn't come. componentAt reports its
 * match's screen position in the shared foundX and foundY, which startDrag reads right afterwards,
 * so no other search may run between the two.
 */
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the root interface and sub-interfaces as the server asks.
 */
public class InterfaceManager {
	/**
	 * Shows node's interface inside the component parentHash, closing whatever was open there,
	 * loads it with the given keys and runs its components' load scripts. replace is false at
	 * every call.
	 */
	static void openSubInterface(int parentHash, InterfaceNode node, int[] keys, boolean replace, int unused) {
		// The interface already shown in this container, if there is one, is looked up by the
		// container's hash.
		InterfaceNode old = (InterfaceNode) client.openInterfaces.get(parentHash);
		// The old node goes to removeEntityGroup, along with whether its group differs from the
		// one being opened.
		if (old != null)
			LocationShape.removeEntityGroup(old, old.groupId * -1618985261 != node.groupId * -1618985261, true, 0);
		// The node is stored before finishOpen, so that processInput's retry finds it under
		// parentHash and can finish a parked open later.
		client.openInterfaces.put(node, parentHash);
		int groupId = node.groupId * -1618985261;
		// The parent is looked up now so that it is marked for redraw even when finishOpen parks
		// the open; a null parent simply isn't marked.
		LocationDefinition parent = VarBitCache.getCachedObject(parentHash, (byte) 0);
		finishOpen(groupId, parentHash, keys);
		if (parent != null)
			RequestQueue.markVisible(parent, 1465104083);
	}

	/** Makes id (or -1 for none) the root interface, letting the old one go. */
	static void setRootInterface(int id, int unused) {
		setRootInterface(id, null, unused);
	}

	/** The same with the keys the interface's files are enciphered with (null for none). */
	static void setRootInterface(int id, int[] keys, int unused) {
		// The root is stored scaled: 388111525 reads it, and -1033344211 writes it below.
		int old = client.rootInterfaceId * 388111525;
		// Asking for the current root again does nothing, so its load scripts don't run a second
		// time.
		if (old == id)
			return;
		// With no root before, there is nothing to unload.
		if (old != -1)
			InterfaceLoader.unload(old, 0);
		// The root is stored before finishOpen, so a parked open still matches the root when
		// processInput retries it.
		client.rootInterfaceId = id * -1033344211;
		// An id of -1 leaves no root at all, and nothing is laid out.
		if (id != -1)
			finishOpen(id, -1, keys);
	}

	/**
	 * Interfaces opened before their files, or their load scripts' files, had come: each is laid
	 * out and its load scripts run at the first tick that has them all.
	 */
	static final List<Object[]> pendingOpens = new ArrayList<>();

	/**
	 * Lays groupId out (as the root when parentHash is -1, else inside that component's scroll
	 * area, or its size) and runs its components' load scripts; until its files and those
	 * scripts' files are there it waits in pendingOpens.
	 */
	static void finishOpen(int groupId, int parentHash, int[] keys) {
		// Because of the short-circuit, widgetEntries[groupId] is read only after ensureLoaded has
		// said the interface is there. If either check fails, the whole open is parked and retried
		// on each tick.
		if (!LocationDefinition.ensureLoaded(groupId, keys) || !loadScriptsReady(ScriptTable.widgetEntries[groupId].locations)) {
			// The keys are kept with the parked open, so the retry can load the files with them.
			pendingOpens.add(new Object[] { groupId, parentHash, keys });
			return;
		}
		// A parentHash of -1 marks a root, so the camera is refreshed instead of fitting the
		// interface to a container.
		if (parentHash == -1) {
			CameraActor.refreshCamera(false, 0);
		} else {
			// The parent is looked up again here, because a retry may come many ticks after
			// openSubInterface.
			LocationDefinition parent = VarBitCache.getCachedObject(parentHash, (byte) 0);
			// A scroll size of 0 falls back to the component's own size; for example, scrollWidth
			// 0 and width 190 lays the interface out 190 wide. With a null parent nothing is laid
			// out, but the load scripts are still queued.
			if (parent != null)
				UpdateQueue.resizeInterface(groupId, parent.scrollWidth * 994401973 != 0 ? parent.scrollWidth * 994401973 : parent.width * -712446247,
						parent.scrollHeight * -114950703 != 0 ? parent.scrollHeight * -114950703 : parent.height * -1603618007, false, 0);
		}
		// This is reached only when both checks above passed, so every load script finds its files
		// loaded.
		ProgressBarRenderer.queueObjectUpdates(ScriptTable.widgetEntries[groupId].locations, 0);
	}

	/**
	 * Whether every load script of components, and the var-bit definitions it reads, is loaded or
	 * not in its archive (asking for those still to come).
	 */
	static boolean loadScriptsReady(LocationDefinition[] components) {
		// There is no early return: every component is visited, so all pending files are checked
		// in one pass.
		boolean ready = true;
		// loadScriptArgs[0] is the script id. varbitsComing runs only when scriptComing is false,
		// that is, when the script's definition is there for it to read.
		for (LocationDefinition component : components)
			if (component != null && component.loadScriptArgs != null && (scriptComing((Integer) component.loadScriptArgs[0]) || varbitsComing((Integer) component.loadScriptArgs[0])))
				ready = false;
		return ready;
	}

	/** The instruction that pushes a var-bit's value (ViewportClip.pushLookupResult). */
	static final int PUSH_VARBIT = 456;

	/** Whether a var-bit that script id reads is in the var-bit archive but has not come yet; asks for it. */
	static boolean varbitsComing(int id) {
		// A script not yet loaded gives null and counts as nothing coming here; scriptComing
		// covers that case.
		ScriptDefinition script = ScriptLoader.loadCachedDefinition(id, (byte) 0);
		ArchiveCache varbits = MapFlagSet.flagArchive;
		if (script == null || varbits == null)
			return false;
		boolean coming = false;
		for (int i = 0; i < script.variants.length; i++) {
			// Only instructions whose op reads 456 push a var-bit, and the int operand at the same
			// index holds that var-bit's id.
			if (script.variants[i].numericId * -1063274805 != PUSH_VARBIT)
				continue;
			// settingsSplitter turns the var-bit id into the group and the file that the archive
			// is addressed by.
			int group = IdSplitter.settingsSplitter.shiftRight(script.ints[i], 0), file = IdSplitter.settingsSplitter.maskValue(script.ints[i], 0);
			// An id that isn't valid in the archive counts as not coming, so it never holds an
			// open back.
			if (varbits.isFileValid(group, file, (byte) 0) && !varbits.hasFileData(group, file))
				coming = true;
		}
		// The loop goes on after a hit, so every var-bit the script reads is checked.
		return coming;
	}

	/** Whether script id is in the script archive but its file has not come yet; asks for it. */
	static boolean scriptComing(int id) {
		ArchiveCache scripts = DefinitionLoader4.scriptArchive;
		// A cached definition short-circuits before the archive is touched, and a group the
		// archive doesn't list is never waited on.
		return ScriptLoader.loadCachedDefinition(id, (byte) 0) == null && scripts.isValidGroup(id, (byte) 0) && !scripts.isGroupReady(id, 0);
	}

	/** The component the pointer was over at the last tick, whose mouse-leave handler runs when it leaves. */
	static LocationDefinition mouseOverComponent;
	/** How many varps, inventories and stats had changed when the last tick's triggers were fired. */
	static int varpsSeen, inventoriesSeen, statsSeen;

	/**
	 * The per-tick pass over the open interfaces: the component under the pointer gets its
	 * mouse-over and mouse-leave handlers, a left press on a component its click handler (and
	 * starts a drag of it), the held button its drag handler and the release its drag-release
	 * handler, each key pressed or repeated this tick every shown component's key handler, each
	 * shown component its timer handler, and a varp, inventory or stat changed since the last tick
	 * the trigger handler of every shown component that lists it; then the queued events run.
	 */
	static void processInput(int unused) {
		// An open still waiting is finished now if it is still shown (the root, or in its container).
		Object[][] waiting = pendingOpens.toArray(new Object[0][]);
		// The list is copied and cleared before the retries, because finishOpen adds back any open
		// that still can't finish; working from the copy keeps those re-added opens from being
		// retried again in the same tick.
		pendingOpens.clear();
		for (Object[] open : waiting) {
			int groupId = (Integer) open[0], parentHash = (Integer) open[1];
			InterfaceNode node = parentHash == -1 ? null : (InterfaceNode) client.openInterfaces.get(parentHash);
			// An open is dropped once something else has replaced it: a different root, or a
			// container that now holds another group or nothing.
			if (parentHash == -1 ? groupId == client.rootInterfaceId * 388111525 : node != null && node.groupId * -1618985261 == groupId)
				finishOpen(groupId, parentHash, (int[]) open[2]);
		}
		int root = client.rootInterfaceId * 388111525;
		// With no root, or with its files not yet in, only the queued events at the end run this
		// tick.
		if (root != -1 && LocationDefinition.ensureLoaded(root, null)) {
			LocationDefinition[] components = ScriptTable.widgetEntries[root].getActiveEntries(0);
			// The search uses MOUSE, so only components with a mouse-over or mouse-leave handler
			// count.
			LocationDefinition over = componentAt(components, -1, 0, 0, client.mouseX, client.mouseY, false);
			// Handlers fire only on a change: the old component's leave handler first, then the
			// new one's over handler.
			if (over != mouseOverComponent) {
				if (mouseOverComponent != null && mouseOverComponent.mouseLeaveHandler != null)
					queueEvent(mouseOverComponent, mouseOverComponent.mouseLeaveHandler, 0, null);
				if (over != null && over.mouseOverHandler != null)
					queueEvent(over, over.mouseOverHandler, 0, null);
				mouseOverComponent = over;
			}
			if (client.clientEntries != null) {
				// Only entries with key 0 count as presses, and each press is searched twice, once
				// for a click handler and once for a drag handler.
				for (PointerEvent press = (PointerEvent) client.clientEntries.first((byte) 0); press != null; press = (PointerEvent) client.clientEntries.next((byte) 0)) {
					if (press.key != 0)
						continue;
					LocationDefinition clicked = componentAt(components, -1, 0, 0, press.x, press.y, true);
					if (clicked != null) {
						// The search used CLICKS, so clickHandler isn't null and the event is
						// queued. Its pointer is then overwritten with the press position rather
						// than the current one.
						ScriptEvent event = queueEvent(clicked, clicked.clickHandler, 0, null);
						event.mouseX = press.x;
						event.mouseY = press.y;
					}
					// startDrag reads the foundX and foundY that this search set, so no search may
					// run between the two.
					LocationDefinition dragged = componentAt(components, -1, 0, 0, press.x, press.y, DRAGS);
					if (dragged != null)
						startDrag(dragged, press.x, press.y);
				}
			}
			// Drags are handled after the presses, so a drag started this tick already gets its
			// first drag or release event.
			processDrag(components);
			List<LocationDefinition> shown = new ArrayList<>();
			// The list is built once and serves both the key loop and the timer and trigger loop
			// below.
			collectShown(components, -1, shown);
			// keyEventCount is stored scaled, and 179381005 reads it.
			for (int i = 0; i < client.keyEventCount * 179381005; i++) {
				KeyEventRecord key = client.keyEvents[i];
				// Only a QueuedKeyEvent whose type reads 2 goes on; every other record is skipped.
				if (!(key instanceof QueuedKeyEvent) || ((QueuedKeyEvent) key).type * 1627173341 != 2)
					continue;
				// Each such key goes to every shown component that has a key handler, not to a
				// single focused component.
				for (LocationDefinition component : shown)
					if (component.keyHandler != null)
						queueEvent(component, component.keyHandler, key.getKeyCode(0), String.valueOf(key.getKeyChar(0)));
			}
			// These are running totals of changes; the gap from the matching Seen value is what
			// changed since the last saved tick.
			int varps = BitStore.changedCount, inventories = client.changedContainerCount * 1668025377, stats = client.changedSkillCount * 285683863;
			for (LocationDefinition component : shown) {
				// The world map component eases its zoom and scroll and fires its elements' hover events.
				if (component.renderType * 2035485209 == LocationDefinition.sharedDelta * -1336643651)
					WorldMap.tick(client.mouseX, client.mouseY);
				if (component.timerHandler != null)
					queueEvent(component, component.timerHandler, 0, null);
				// Each trigger list is checked against its own ring and counts.
				if (component.varTriggerHandler != null && listsChange(component.varTriggers, BitStore.changed, varpsSeen, varps))
					queueEvent(component, component.varTriggerHandler, 0, null);
				if (component.invTriggerHandler != null && listsChange(component.invTriggers, client.changedContainers, inventoriesSeen, inventories))
					queueEvent(component, component.invTriggerHandler, 0, null);
				if (component.statTriggerHandler != null && listsChange(component.statTriggers, client.changedSkills, statsSeen, stats))
					queueEvent(component, component.statTriggerHandler, 0, null);
			}
			// The totals are saved only when a root was handled, so changes made while there is no
			// root are still seen later, up to the last 32.
			varpsSeen = varps;
			inventoriesSeen = inventories;
			statsSeen = stats;
		}
		// An event whose script file is still to come waits for a later tick.
		List<ScriptEvent> later = new ArrayList<>();
		// pollFirst empties the queue, so each event is taken at most once per tick. Held-back
		// events are added again after the loop, since adding them inside it would poll them
		// forever.
		for (ScriptEvent event; (event = (ScriptEvent) client.scriptEvents.pollFirst((byte) 0)) != null;) {
			// values[0] is the script id of the handler.
			if (scriptComing((Integer) event.values[0]))
				later.add(event);
			else
				ScriptRunner.flushOutgoing(event, 0);
		}
		for (ScriptEvent event : later)
			client.scriptEvents.addLast3(event, (byte) 0);
	}

	/** Whether one of triggers is among the ids the ring of 32 got from count seen to count now (all 32 when more came). */
	static boolean listsChange(int[] triggers, int[] ring, int seen, int now) {
		// A component with no trigger list never fires.
		if (triggers == null)
			return false;
		// The start is clamped to now - 32 because the ring keeps only the last 32 ids; for
		// example, seen 10 and now 50 checks counts 18 to 49, each at slot i & 0x1f.
		for (int i = Math.max(seen, now - 32); i < now; i++)
			for (int id : triggers)
				if (ring[i & 0x1f] == id)
					return true;
		return false;
	}

	/**
	 * A left press on a component with a drag handler picks it up: the drawer draws it at the
	 * pointer, less the offset it was taken at, kept inside the canvas.
	 */
	static void startDrag(LocationDefinition component, int x, int y) {
		// The dragged component is kept in hoveredLocation, and processDrag reads it back from
		// there.
		client.hoveredLocation = component;
		client.dragging = true;
		// This is the offset into the component where it was grabbed, stored scaled: a press at x
		// 120 on a component whose left edge is 100 stores 20. It relies on foundX and foundY from
		// the search just made.
		client.dragOriginX = (x - foundX) * -174374547;
		client.dragOriginY = (y - foundY) * 1184218157;
		// The drag is bounded by the whole canvas, from 0,0 to its width and height.
		client.dragMinX = 0;
		client.dragMinY = 0;
		// The canvas width is read with 1267864297 and stored again with -1864846821; the height
		// is handled the same way.
		client.dragMaxX = CanvasSize.canvasWidth * 1267864297 * -1864846821;
		client.dragMaxY = ScreenSize.canvasHeight * 683385569 * -1718698445;
	}

	/** While the button is held the dragged component's drag handler runs each tick; the release runs its drag-release handler with the component it was dropped on. */
	static void processDrag(LocationDefinition[] components) {
		// When hoveredLocation holds anything other than a component, no drag is processed.
		LocationDefinition dragged = client.hoveredLocation instanceof LocationDefinition ? (LocationDefinition) client.hoveredLocation : null;
		if (dragged == null || !client.dragging)
			return;
		// While the button is still held, a drag event is queued each tick with active set, and
		// the drag stays on.
		if (client.mouseHeld) {
			ScriptEvent event = queueEvent(dragged, dragged.dragHandler, 0, null);
			event.active = true;
			return;
		}
		// A component with only a drag handler ends its drag without any release event.
		if (dragged.dragReleaseHandler != null) {
			ScriptEvent event = queueEvent(dragged, dragged.dragReleaseHandler, 0, null);
			// The search uses ANY, so whatever component lies under the pointer becomes the drop
			// target, or null when there is none.
			event.locationB = componentAt(components, -1, 0, 0, client.mouseX, client.mouseY, ANY);
		}
		// The drag state is cleared whether or not a release handler ran, so the next press starts
		// afresh.
		client.hoveredLocation = null;
		client.dragging = false;
	}

	/**
	 * Queues component's handler (nothing when it has none) with the pointer as it is now and,
	 * for a key handler, the key's code and its character (keyText's first).
	 */
	static ScriptEvent queueEvent(LocationDefinition component, Object[] handler, int keyCode, String keyText) {
		ScriptEvent event = new ScriptEvent();
		event.locationA = component;
		event.values = handler;
		event.mouseX = client.mouseX;
		event.mouseY = client.mouseY;
		event.keyCode = keyCode;
		// A null or empty text gives char 0, and a text of "a" gives 'a'.
		event.keyChar = keyText == null || keyText.isEmpty() ? 0 : keyText.charAt(0);
		// Without a handler the event isn't queued, but it is still returned, so callers can set
		// fields on it without a null check.
		if (handler != null)
			client.scriptEvents.addLast3(event, (byte) 0);
		return event;
	}

	/** Every shown component of parentId's tree, the interfaces open in its containers included, in drawing order. */
	static void collectShown(LocationDefinition[] components, int parentId, List<LocationDefinition> shown) {
		for (LocationDefinition component : components) {
			// A hidden component is skipped together with everything inside it, because the
			// recursion follows only shown containers.
			if (component == null || component.linkedId * 1818414687 != parentId || client.isWidgetHidden(component))
				continue;
			shown.add(component);
			// Type 0 marks a container. Its contents come from three places in turn: components in
			// the same array whose linkedId is its id, then its children array, then any interface
			// open in it.
			if (component.type * -1395336369 == 0) {
				int id = component.id * 1348581957;
				collectShown(components, id, shown);
				if (component.children != null)
					collectShown(component.children, id, shown);
				InterfaceNode open = (InterfaceNode) client.openInterfaces.get(id);
				// An open interface whose files aren't in yet adds nothing this tick.
				if (open != null && LocationDefinition.ensureLoaded(open.groupId * -1618985261, null))
					collectShown(ScriptTable.widgetEntries[open.groupId * -1618985261].getActiveEntries(0), -1, shown);
			}
		}
	}

	/** What componentAt looks for: a mouse-over or mouse-leave handler, a click handler, a drag handler, any component, or options. */
	static final int MOUSE = 0, CLICKS = 1, DRAGS = 2, ANY = 3, OPTIONS = 4;
	/** The screen position of the component componentAt found last. */
	static int foundX, foundY;

	static LocationDefinition componentAt(LocationDefinition[] components, int parentId, int offsetX, int offsetY, int x, int y, boolean clicks) {
		// The boolean picks CLICKS when true and MOUSE when false.
		return componentAt(components, parentId, offsetX, offsetY, x, y, clicks ? CLICKS : MOUSE);
	}

	/**
	 * The last shown component of parentId's tree (the one drawn on top) that holds x, y and has
	 * the handler wanted; containers clip their children and move them by their scroll, and an
	 * interface open in a container is searched inside it.
	 */
	static LocationDefinition componentAt(LocationDefinition[] components, int parentId, int offsetX, int offsetY, int x, int y, int wanted) {
		LocationDefinition found = null;
		int foundLeft = 0, foundTop = 0;
		// A later component overwrites an earlier match, so the last one in array order, the one
		// drawn on top, wins.
		for (LocationDefinition component : components) {
			if (component == null || component.linkedId * 1818414687 != parentId || client.isWidgetHidden(component))
				continue;
			int left = offsetX + component.x * 349881887, top = offsetY + component.y * -821487411;
			// The bounds are half-open: a component at x 10 with width 20 holds x 10 to 29. A
			// point outside a container also skips everything inside it.
			if (x < left || y < top || x >= left + component.width * -712446247 || y >= top + component.height * -1603618007)
				continue;
			// MOUSE and ANY share the last branch: ANY accepts any component, while MOUSE needs a
			// mouse-over or mouse-leave handler.
			if (wanted == CLICKS ? component.clickHandler != null : wanted == DRAGS ? component.dragHandler != null || component.dragReleaseHandler != null
					: wanted == OPTIONS ? component.options != null : wanted == ANY || component.mouseOverHandler != null || component.mouseLeaveHandler != null) {
				found = component;
				foundLeft = left;
				foundTop = top;
			}
			// A container is searched inside even when it matched itself, and a hit inside it
			// replaces it.
			if (component.type * -1395336369 == 0) {
				int id = component.id * 1348581957;
				// Children are shifted by the container's scroll; for example, a left edge of 100
				// scrolled by 30 draws a child at x 0 at screen x 70.
				int innerX = left - component.scrollX * 721561381, innerY = top - component.scrollY * -701213219;
				LocationDefinition inner = componentAt(components, id, innerX, innerY, x, y, wanted);
				// Each later source is tried only while nothing has been found inside yet.
				if (component.children != null && inner == null)
					inner = componentAt(component.children, id, innerX, innerY, x, y, wanted);
				InterfaceNode open = (InterfaceNode) client.openInterfaces.get(id);
				int groupId = open == null ? -1 : open.groupId * -1618985261;
				if (inner == null && groupId != -1 && LocationDefinition.ensureLoaded(groupId, null))
					inner = componentAt(ScriptTable.widgetEntries[groupId].getActiveEntries(0), -1, innerX, innerY, x, y, wanted);
				// The inner call left its match's position in foundX and foundY, so they are read
				// here before this call overwrites them at the end.
				if (inner != null) {
					found = inner;
					foundLeft = foundX;
					foundTop = foundY;
				}
			}
		}
		// These are set on every return, to 0,0 when nothing matched.
		foundX = foundLeft;
		foundY = foundTop;
		return found;
	}
}

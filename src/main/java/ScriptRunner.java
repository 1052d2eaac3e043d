/**
 * Runs client scripts: sets up a stack for a script or a script event and steps through its
 * instructions until it returns, dispatching each one through Clock.execute.
 */
public class ScriptRunner {
	/** The config archive, opened by the loader. */
	static ArchiveCache configArchive;
	/** Console commands still to run, one a line; "pause N" lines wait N seconds. */
	static String[] pendingCommands;

	/**
	 * Runs a script event with the usual instruction budget.
	 */
	static void flushOutgoing(ScriptEvent event, int unused) {
		// With 500000 as the budget, a script still running after that many loop passes is cut off
		// with the "slow" error in execute.
		runScript(event, 500000, (byte) 0);
	}

	/**
	 * The event's first value is the script id; the rest are its arguments, Integers going to
	 * the int locals, Longs to the long locals and anything else to the object locals, in order.
	 * The event's components become the stack's two frames.
	 */
	static void runScript(ScriptEvent event, int maxOps, byte unused) {
		Object[] values = event.values;
		// values[0] must be an Integer; anything else throws ClassCastException before any stack
		// is taken.
		int scriptId = ((Integer) values[0]).intValue();
		ScriptDefinition script = ScriptLoader.loadCachedDefinition(scriptId, (byte) 0);
		if (script == null)
			return;
		// Taken only after the script is found, so the early return above leaves the pool
		// untouched.
		ScriptStack stack = HostNameLookup.acquireScriptFrame(0);
		// Local array sizes come from the script header, each read through its multiplier: width
		// for ints, height for objects, priority for longs.
		stack.intLocals = new int[script.width * -568658989];
		stack.objectLocals = new Object[script.height * 1004792045];
		stack.longLocals = new long[script.priority * -440622699];
		int intCount = 0;
		int objectCount = 0;
		int longCount = 0;
		// Starts at 1 to skip the id; e.g. values {42, 7, "a", 9L} run script 42 with
		// intLocals[0]=7, objectLocals[0]="a", longLocals[0]=9. More arguments of one kind than
		// the header declares throws ArrayIndexOutOfBoundsException.
		for (int index = 1; index < values.length; index++) {
			Object value = values[index];
			if (value instanceof Integer)
				stack.intLocals[intCount++] = ((Integer) value).intValue();
			else if (value instanceof Long)
				stack.longLocals[longCount++] = ((Long) value).longValue();
			else
				stack.objectLocals[objectCount++] = value;
		}
		setFrame(stack.mainFrame, event.locationA);
		setFrame(stack.altFrame, event.locationB);
		// Ops start out working on mainFrame.
		stack.altFrameActive = false;
		// The event carries its nesting depth, one more than the stack that queued it.
		stack.callDepth = event.depth * -408690669 * -1899231435;
		execute(script, maxOps, stack, 0);
	}

	private static void setFrame(ScriptFrame frame, LocationDefinition location) {
		frame.location = location;
		// Shifting right by 16 keeps the interface part of the component id; e.g. id 0x00030005
		// picks interface 3's entries. A null location clears the widgets too.
		frame.widgets = location == null ? null : ScriptTable.widgetEntries[location.id * 1348581957 >> 16];
	}

	/**
	 * Runs script on stack, whose locals the caller has filled, for at most maxOps instructions,
	 * then gives the stack back to the pool. A failure is reported with the script's label and
	 * ends the script.
	 */
	static void execute(ScriptDefinition script, int maxOps, ScriptStack stack, int unused) {
		// Resets a pooled stack's pointers; opCount, the number of saved caller states, starts at
		// zero, so reaching this script's end finishes the run.
		stack.intStackPointer = 0;
		stack.objectStackPointer = 0;
		stack.objectStackBase = 0;
		stack.opCount = 0;
		enter(stack, script);
		int ops = 0;
		try {
			while (true) {
				// Counts every pass, returns to a caller included; with maxOps 500000 the 500001st
				// pass throws and the catch below reports it.
				if (++ops > maxOps)
					throw new RuntimeException("slow");
				// seedValue is the program counter, held scaled; it is advanced before it is read,
				// so the value enter stores becomes pc 0.
				stack.seedValue += -136342415;
				int pc = stack.seedValue * 154250385;
				if (pc >= stack.variants.length) {
					// Past the last instruction: back to the calling script, if any.
					if (stack.opCount * -280944409 == 0)
						break;
					// Pops the top saved state: opCount drops by one step and then indexes the
					// caller's script, position and locals.
					ScriptStateCache state = stack.stateCaches[(stack.opCount -= 165016279) * -280944409];
					// enter must run first, because it resets the position that the next line
					// overwrites with the saved one.
					enter(stack, state.scriptDef);
					// The next pass advances before reading, so execution resumes one instruction
					// after the saved position.
					stack.seedValue = state.cacheCount * -1182615839;
					stack.intLocals = state.intLocals;
					stack.objectLocals = state.objectLocals;
					stack.longLocals = state.longLocals;
					continue;
				}
				// Any exception an op throws ends the whole run, nested callers included, through
				// the catch below.
				Clock.execute(stack.variants[pc], stack, unused);
			}
		} catch (Exception exception) {
			// Every Exception, "slow" included, is reported and swallowed; the caller sees a
			// normal return.
			CurveRasterizer.reportError("script " + script.label, exception, 0);
		} finally {
			// Runs on every exit, normal or failed, so the stack is given back exactly once per
			// execute call.
			ScriptCounter.decreaseCounter((byte) 0);
		}
	}

	/** Makes script the running one, from its first instruction. */
	private static void enter(ScriptStack stack, ScriptDefinition script) {
		stack.currentScript = script;
		stack.variants = script.variants;
		stack.intOperands = script.ints;
		// One step before 0: execute adds -136342415 before reading, which gives 0, and 0 times
		// 154250385 is pc 0.
		stack.seedValue = 136342415;
	}

	static final void handleOpcode41(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 41 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode506(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 506 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode925(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 925 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}

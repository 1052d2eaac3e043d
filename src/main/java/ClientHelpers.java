/*
 * Static client helpers that do not share state with each other: they time a fixed
 * triangle-drawing workload, pop values from a ScriptStack to set camera targets, preferences and
 * widget animation, trace a line against the terrain, open URLs with fallbacks, and record a
 * widget selection. The script-driven methods each pop one int from the stack before acting, and
 * the widget methods end by passing the widget to RequestQueue.markVisible.
 */
import java.awt.Canvas;
import java.awt.Desktop;
import java.net.URI;

public class ClientHelpers {
	static void doNothing1() {
	}

	static void doNothing2() {
	}

	/**
	 * Always throwing means no instance can be built, since every member is static.
	 */
	ClientHelpers() throws Throwable {
		throw new Error();
	}

	/**
	 * Makes a 100x100 canvas context, draws the same Gouraud triangle 10000 times and returns the
	 * Clock2 time difference cast to int. Afterwards it fills the canvas and releases the
	 * renderer, outside the timed span. The next two methods repeat this workload.
	 */
	public static int runRenderBenchmark1() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		Renderer renderer = ScreenMode.createCanvasContext(0, canvas, null, null, 0, -970285250);
		long start = Clock2.currentTime(1872060490);
		for (int iteration = 0; iteration < 10000; iteration++) {
			renderer.drawGouraudTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		int elapsed = (int) (Clock2.currentTime(1162751000) - start);
		renderer.fillRect(0, 0, 100, 100, -16777216, 16711935);
		renderer.release(-1598975403);
		return elapsed;
	}

	public static int runRenderBenchmark2() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		Renderer renderer = ScreenMode.createCanvasContext(0, canvas, null, null, 0, -1104298646);
		long start = Clock2.currentTime(1682158596);
		for (int iteration = 0; iteration < 10000; iteration++) {
			renderer.drawGouraudTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		int elapsed = (int) (Clock2.currentTime(1162763689) - start);
		renderer.fillRect(0, 0, 100, 100, -16777216, 16711935);
		renderer.release(-867782365);
		return elapsed;
	}

	public static int runRenderBenchmark3() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		Renderer renderer = ScreenMode.createCanvasContext(0, canvas, null, null, 0, 1072215668);
		long start = Clock2.currentTime(1774519304);
		for (int iteration = 0; iteration < 10000; iteration++) {
			renderer.drawGouraudTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		int elapsed = (int) (Clock2.currentTime(1848501011) - start);
		renderer.fillRect(0, 0, 100, 100, -16777216, 16711935);
		renderer.release(-30072627);
		return elapsed;
	}

	static final void applyViewportFromStack(ScriptStack script, byte b) {
		// Packed tile position: x in bits 14-27, y in bits 0-13.
		int packed = script.intStack[(script.intStackPointer -= 1623393779) * 857676603];
		int localX = packed >> 14 & 0x3fff;
		int localY = packed & 0x3fff;
		WorldCoordinate base = client.world.getBase(-114482225);
		localX -= base.x * -858211123;
		// The clamp uses the world size itself as the upper bound, so localX ends in
		// 0..getSizeX().
		if (localX < 0)
			localX = 0;
		else if (localX >= client.world.getSizeX((byte) 63))
			localX = client.world.getSizeX((byte) 73);
		localY -= base.y * 1080799807;
		if (localY < 0)
			localY = 0;
		else if (localY >= client.world.getSizeY((byte) 21))
			localY = client.world.getSizeY((byte) 8);
		// Shifting left by 9 scales tiles by 512, and adding 256 moves to the tile centre: localX
		// 3 gives 3*512+256 = 1792 before the field's multiplier.
		client.targetX = (1333480127 * (256 + (localX << 9)));
		client.targetY = (((localY << 9) + 256) * 2043234671);
		ClientDebugConsole.sharedCounter = -741160983;
		InstanceState.instanceCount = 50992903;
		CameraFlagC.focusX = 2122003869;
	}

	static final void updateToggleState(ScriptStack script, byte b) {
		// Any popped value other than 1 is stored as 0, and the preferences are then written to
		// file.
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState,
				(script.intStack[(script.intStackPointer -= 1623393779) * 857676603] == 1 ? 1 : 0), 435905365);
		Variant.saveBufferToFile((byte) 54);
		client.optionChanged = false;
	}

	/**
	 * Spreads the highest set bit of i-1 into every lower bit, then adds 1. Example: 5 becomes 4,
	 * then 7, then 8, while 8 stays 8. Input 0 or any negative returns 0. Inputs above 2^30
	 * overflow to Integer.MIN_VALUE.
	 */
	public static int nextPowerOfTwo(int i, byte b) {
		i--;
		i |= i >>> 1;
		i |= i >>> 2;
		i |= i >>> 4;
		i |= i >>> 8;
		i |= i >>> 16;
		return i + 1;
	}

	/**
	 * Samples the segment in steps of 0.1 of t and returns the first t whose point lies above the
	 * ground height. Only tiles with index above 0 and inside the world count. It returns -1 when
	 * no sample hits.
	 */
	static float traceLineOfSight(float fromX, float fromY, float fromZ, float toX, float toY, float toZ,
			int depth, int key) {
		float dx = toX - fromX;
		float dy = toY - fromY;
		float dz = toZ - fromZ;
		float lastX = 0.0F;
		float lastY = 0.0F;
		float lastZ = 0.0F;
		Scene object = client.world.getScene(-1120190392);
		for (float t = 0.0F; t < 1.1F; t += 0.1F) {
			float x = t * dx + fromX;
			float y = fromY + dy * t;
			float z = fromZ + t * dz;
			int tileX = (int) x >> 9;
			int tileZ = (int) z >> 9;
			if (tileX > 0 && tileZ > 0 && (tileX < client.world.getSizeX((byte) 109))
					&& tileZ < client.world.getSizeY((byte) 90)) {
				int level = (ClientUtils.localPlayer.plane);
				// Bit 0x2 in level-1 collision flags raises the sampled height map one level,
				// capped at level 3.
				if (level < 3 && ((client.world.getCollisionData(-1553497929).flags[1][tileX]
						[tileZ]) & 0x2) != 0)
					level++;
				int groundHeight = object.heightMaps[level].sampleHeight((int) x, (int) z, 243202072);
				if (groundHeight < y) {
					// Refine the hit between the previous and the current sample.
					if (depth >= 2)
						return t - 0.1F + traceLineOfSight(lastX, lastY, lastZ, x, y, z, depth - 1,
								610051857) * 0.1F;
					return t;
				}
			}
			lastX = x;
			lastY = y;
			lastZ = z;
		}
		return -1.0F;
	}

	public static void openUrl(String url, boolean tryBrowse, boolean unused1, String suffix, boolean preferDirect,
			boolean preferLaunch, int unused2) {
		// With tryBrowse false, only launcher mode 3 is tried.
		if (!tryBrowse) {
			BrowserLauncher.tryOpenUrl(url, 3, suffix);
			return;
		}
		if (!preferDirect && Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
				return;
			} catch (Exception exception) {
			}
		}
		// On Windows with preferDirect set, this branch is skipped, so mode 2 is used unless the
		// OS name starts with mac.
		if (OsInfo.osNameLower.startsWith("win") && !preferDirect)
			BrowserLauncher.tryOpenUrl(url, 0, suffix);
		else if (OsInfo.osNameLower.startsWith("mac"))
			BrowserLauncher.tryOpenUrl(url, 1, suffix);
		else
			BrowserLauncher.tryOpenUrl(url, 2, suffix);
	}

	/**
	 * A null parent does nothing. Otherwise any selectHandler is sent as a ScriptEvent first, and
	 * then the parent's fields and the two arguments are copied into static selection state.
	 */
	public static void applyWidgetState(LocationDefinition parent, int eventId, int actionIndex, int stackLimit) {
		if (parent != null) {
			if (parent.selectHandler != null) {
				ScriptEvent event = new ScriptEvent();
				event.locationA = parent;
				event.values = parent.selectHandler;
				ScriptRunner.flushOutgoing(event, -1515535536);
			}
			client.targetModeActive = true;
			ObjectDefinition4.selectedSlot = -1739091875 * parent.id;
			client.selectedHash = parent.hash * -127913619;
			OptionsState.selectionFlags = 642712249 * eventId;
			TargetSelection.paramId = actionIndex * -1073336225;
			client.selectedTargetMask = -757986113 * parent.targetMask;
			CacheHolder.targetParam = -2042674429 * parent.targetParam;
			client.defaultCrc = parent.shapeSecondWord * -2035353609;
			RequestQueue.markVisible(parent, 1465104083);
		}
	}

	static final void setWidgetModelId(LocationDefinition widget, WidgetEntries script, ScriptStack stack, byte b) {
		int sequenceId = (stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603]);
		// Only a changed id restarts the animation. Id -1 drops animState, and any other id reuses
		// the LoopingAnimation or creates one.
		if (sequenceId != -1075258787 * widget.animationId) {
			if (sequenceId != -1) {
				if (widget.animState == null)
					widget.animState = new LoopingAnimation();
				widget.animState.startSequence(sequenceId, (byte) -52);
			} else
				widget.animState = null;
			widget.animationId = sequenceId * 1782893045;
			RequestQueue.markVisible(widget, 1465104083);
		}
		// This slot refresh runs even when the id did not change.
		if (471193083 * widget.hash == -1 && !script.sealed)
			TriStateOption.refreshSlot(widget.id * 1348581957, -1285193997);
	}

	static final void executeScriptState(ScriptStack stack, short s) {
		// The alternate frame takes precedence whenever altFrameActive is set.
		ScriptFrame state = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition widget = state.location;
		WidgetEntries script = state.widgets;
		ModelDefinition2.applyComponentState(widget, script, stack, -1250696763);
	}
}

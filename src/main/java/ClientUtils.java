/*
 * Holds client-wide statics and small helpers: a script op that checks a variable index before
 * passing it to ObjectCache, a reset of MinimapRenderer's map mode and compass offsets, a renderer
 * factory, and a fixed ordering of StepDirection values. Instances pair a payload with a delay.
 */
import java.awt.Canvas;

public final class ClientUtils {

	int delay;
	Object element;

	public static boolean isEnabled;
	public static Player localPlayer;
	public static LocalEntity localEntity = new LocalEntity();
	/** What script op 1000 passes on with its two operands; the code shows neither its type nor what sets it. */
	static Object streamSource;

	ClientUtils(Object payload, int delay) {
		this.element = payload;
		// The delay is stored multiplied by a fixed constant, not as it was passed in.
		this.delay = delay * 1248160923;
	}

	static int countA;
	static int countB;

	public static Renderer createRenderer(Canvas canvas, TextureProvider renderHandler, int maxSize, int maxLen,
			int streamSize) {
		return new CanvasRenderer(canvas, renderHandler, maxSize, maxLen);
	}

	/**
	 * Reads two ints from the stack: a 1-based index, then a value. Only indexes 1 to 10 are
	 * accepted and become 0 to 9. For example, operand 3 sets index 2, while 0 or 11 throws.
	 */
	static final void runVarOp(LocationDefinition definition, ScriptStack stack, byte dummy) {
		stack.intStackPointer -= -1048179738;
		int varIndex = stack.intStack[857676603 * stack.intStackPointer] - 1;
		int value = stack.intStack[857676603 * stack.intStackPointer + 1];
		if (varIndex >= 0 && varIndex <= 9) {
			ObjectCache.setFrameLength(definition, varIndex, value, stack, 933732695);
		} else {
			throw new RuntimeException();
		}
	}

	static void resetCounters(int dummy) {
		MinimapRenderer.mapMode = 0;
		MinimapRenderer.compassOffsetX = 725179171;
		MinimapRenderer.compassOffsetY = 1235329451;
	}

	public static StepDirection[] getAllCategories(byte mapFunction) {
		return new StepDirection[] { StepDirection.SIXTH, StepDirection.FIFTH, StepDirection.SECOND,
				StepDirection.SEVENTH, StepDirection.THIRD, StepDirection.FOURTH, StepDirection.FIRST,
				StepDirection.EIGHTH };

	}
}

/**
 * Static tables reached from scripts and their callers; chiefly the loaded interfaces.
 */
public class ScriptTable {
	/** Loaded interfaces, indexed by interface id (the high 16 bits of a component id). */
	static WidgetEntries[] widgetEntries;
	/** Camera focus x in scene units. */
	static int cameraFocusX;
	/** 16-bit HSL colour to BGR, filled on first use. */
	static int[] bgrPalette;
	/** 16-bit HSL colour to RGB, filled on first use. */
	static int[] hsvPalette;
	/** Remapped-index lookup read by Vibrato. */
	static int[] table;
	/** Drag state of the active widget; 0 when a new widget is taken. */
	static int tableState;

	/**
	 * A pointer event from a native input report: high is the button (-1 for a plain move), low
	 * the modifier bits, first and second the position on screen; it is stamped with the time now.
	 */
	static PointerEvent createEvent(int high, int low, int first, int second, byte dummy) {
		// The arguments are passed in a different order than they are taken: first and second go
		// before the time and low after it. For example, createEvent(1, 0, 10, 20) gives
		// PointerEvent(1, 10, 20, now, 0, false).
		return new PointerEvent(high, first, second, Clock2.currentTime(-1), low, false);
	}
}

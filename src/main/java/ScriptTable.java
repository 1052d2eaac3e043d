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
}

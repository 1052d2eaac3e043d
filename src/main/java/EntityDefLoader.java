/**
 * Holds three machine facts that are set once in the constructor and read back through plain
 * getters. Alongside them sit static pass-throughs to Widgets.getWidget and
 * ScriptHelper.queueStringMessage, and a name check that always answers false.
 */
public class EntityDefLoader {
	// What the settings need to know of the machine: memory in MB, processor count, and whether it
	// is an ARM machine.
	int memoryMb;
	int processors;
	boolean arm;

	public EntityDefLoader(int memoryMb, int processors, boolean arm) {
		this.memoryMb = memoryMb;
		this.processors = processors;
		this.arm = arm;
	}
	// What this does the code does not show.
	public static boolean matchesName(int id, String name, byte dummy) {
		return false;
	}
	public static LocationDefinition get(int id, int slot, int dummy) {
		// get and lookupLocation make the same call, so both return the same result for the same
		// arguments.
		return Widgets.getWidget(id, slot, dummy);
	}
	public static void dispatchMessage(int id, String text, byte dummy) {
		ScriptHelper.queueStringMessage(id, text, dummy);
	}
	public static LocationDefinition lookupLocation(int id, int slot, int dummy) {
		return Widgets.getWidget(id, slot, dummy);
	}
	/** Whether the machine is an ARM one. */
	public boolean isSet(int dummy) {
		return arm;
	}
	/** The processor count. */
	public int getSize(byte dummy) {
		return processors;
	}
	/** The memory in MB. */
	public int getCapacity(int dummy) {
		return memoryMb;
	}
	public int getUnitCount(byte dummy) {
		// Returns the processor count, the same value as getSize.
		return processors;
	}
}

/**
 * Closes the open menu group once the pointer has left its box.
 */
public class Tooltip {
	/**
	 * Both groups are cleared together, so neither keeps pointing at a closed menu.
	 */
	static void resetTooltip(int unused) {
		CameraState.activeGroup = null;
		CameraState.selectedGroup = null;
	}
}

/**
 * The staff-only moves that bypass the walk packet (ctrl-click to move).
 */
public class DebugCommands {
	// How a staff teleport reaches the server the code does not show (no packet for it is named).
	static void teleportTo(int plane, int x, int y, byte unused) {
	}
}

public class NpcAppearance {
	// What this does the code does not show.
	public static void update(NpcEntity arg0, int[] arg1, int arg2, boolean arg3, int arg4) {
	}
}

public class NpcAppearance {
	public static void update(NpcEntity arg0, int[] arg1, int arg2, boolean arg3, int arg4) {
	}
}

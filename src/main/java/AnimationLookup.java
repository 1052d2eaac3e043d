public class AnimationLookup {
	public static int computeSoundId(NpcEntity arg0, int arg1) {
		return 0;
	}
}

public class AnimationLookup {
	//@@scene-gen-begin
	public static int computeSoundId(NpcEntity arg0, int arg1) {
		return 0;
	}
	//@@scene-gen-end
}

public class AnimationLookup {
	public static int computeSoundId(NpcEntity npc, int dummy) {
		return SoundSource.computeNpcSoundId(npc);
	}
}

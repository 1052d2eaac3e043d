/**
 * Gives a player's sound id by passing it to SoundSource.computeNpcSoundId; the int argument is
 * unused.
 */
public class AnimationLookup {
	public static int computeSoundId(Player npc, int dummy) {
		return SoundSource.computeNpcSoundId(npc);
	}
}

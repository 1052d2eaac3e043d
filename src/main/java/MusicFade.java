/**
 * A music fade-in: the volume it starts from and the step it rises by each tick (kept scrambled).
 */
public class MusicFade {
	static int startVolume;
	static int step;
}

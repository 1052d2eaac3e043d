/**
 * The level of the ambient area's sound, from the local player's distance to it
 * (Transform.updateDisplayState). The code shows no reader of it, so it is only kept.
 */
public class AmbientSoundLevel {
	int level;

	/**
	 * Overwrites the level outright, with no range check or smoothing; dummy is ignored.
	 */
	void update(int level, int dummy) {
		this.level = level;
	}
}

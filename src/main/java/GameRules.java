/**
 * Rules of the running game that the entities read: how long overhead text stays up, in seconds
 * (turned into client cycles by LocationKey.getCycleMillis, the cycles a second), and whether
 * actors can be targeted.
 */
public class GameRules {
	/** Read as textDuration * 69061737. */
	public int textDuration;
	public boolean targetingEnabled;

	GameRules(int textDuration, boolean targetingEnabled) {
		// The stored field is the argument times a constant, so it must be read back through the
		// multiplier named above, never as raw seconds.
		this.textDuration = textDuration * 1434747865;
		this.targetingEnabled = targetingEnabled;
	}
}

/**
 * Holds the two values SpotAnimStore.get copies out of a decoded definition.
 */
public class SpotAnimDefinition {
	public boolean looping;
	public int sequenceId;
}

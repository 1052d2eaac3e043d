/**
 * A list of ints read from the config archive.
 */
public class IntListDefinition {
	int[] values;
}

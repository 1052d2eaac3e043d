/**
 * An IllegalArgumentException whose message is always empty; neither argument is stored.
 */
public class NodeArgumentException extends IllegalArgumentException {

	public NodeArgumentException(ConfigNode node, String string) {
		super("");
	}
}

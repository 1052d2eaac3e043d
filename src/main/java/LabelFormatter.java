/**
 * Builds a node's drawn label: its display name, plus its icon tags when icons is non-null.
 */
public class LabelFormatter {
	/** The node's display name followed by the tags of its icons, as drawn. */
	static String format(LabelledNode node, int dummy) {
		String label = PacketType.buildDisplayName(node, 2005388010);
		if (node.icons != null) {
			label += ArrayFormatter.formatArray(node.icons, dummy);
		}
		return label;
	}
}

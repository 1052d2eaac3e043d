/*
 * Walks client.openInterfaces once to gather matches, then removes each through
 * LocationShape.removeEntityGroup with true, false and 0.
 */
import java.util.ArrayList;

/**
 * Closes every open sub-interface showing the given interface.
 */
public class ComponentCloser {

	static void closeComponent(int interfaceId, int dummy) {
		// Collected first: removing a group can unlink other open nodes during the walk.
		ArrayList<InterfaceNode> showing = new ArrayList<InterfaceNode>();
		for (InterfaceNode node = (InterfaceNode) client.openInterfaces.first(0); node != null;
				node = (InterfaceNode) client.openInterfaces.next(0)) {
			// Every match is kept, so several open nodes for one interface all close.
			if (node.groupId * -1618985261 == interfaceId)
				showing.add(node);
		}
		for (InterfaceNode node : showing) {
			// Skips a node an earlier removal already unlinked.
			if (node.isLinked(994633727))
				LocationShape.removeEntityGroup(node, true, false, 0);
		}
	}
}

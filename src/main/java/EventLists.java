/**
 * The audio event node lists.
 */
public class EventLists {
	/**
	 * Two shared lists with no initializer; both stay null until assigned.
	 */
	public static CircularNodeList pendingNodes;
	public static CircularNodeList activeNodes;
}

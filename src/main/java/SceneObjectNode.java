/**
 * Link of the list of objects standing on a scene tile.
 */
public class SceneObjectNode {
	public SceneObject value;
	public SceneObjectNode next;

	/**
	 * Passing the current head as next puts this node first; null ends the list.
	 */
	public SceneObjectNode(SceneObject value, SceneObjectNode next) {
		this.value = value;
		this.next = next;
	}
}

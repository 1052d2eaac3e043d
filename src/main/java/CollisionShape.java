/**
 * One of a model's pick shapes, sized by extent (which hit tests scale up and back).
 */
public abstract class CollisionShape {
	/**
	 * Plain per-shape value; each subclass's contains decides what it bounds.
	 */
	public int extent;

	/** Whether point (x, y) falls inside the shape. */
	abstract boolean contains(int x, int y);
}

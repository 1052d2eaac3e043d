public class CollisionShape {
	public int extent;
}

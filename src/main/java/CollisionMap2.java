/**
 * Keeps one static CollisionLoader reference that the whole client shares.
 */
public class CollisionMap2 {
	public static CollisionLoader collisionLoader;
}

/**
 * Base of the pooled results of drawing a scene entity.
 */
public class CollisionChecker {
}

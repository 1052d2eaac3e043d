/**
 * What drawing a model writes into: an entity's bounding box, or the pooled checker that later
 * hit tests use.
 */
public class RenderResult extends CollisionChecker {
}

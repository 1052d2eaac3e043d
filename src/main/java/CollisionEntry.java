/**
 * Declares no fields or methods, so it carries no state or behaviour of its own.
 */
public class CollisionEntry {
}

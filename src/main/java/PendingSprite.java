/**
 * Adds nothing to LocSprite, so instances behave exactly as a LocSprite.
 */
public class PendingSprite extends LocSprite {
}

/**
 * A RenderData subtype with no members of its own; it adds nothing to RenderData.
 */
public class LocSprite extends RenderData {
}

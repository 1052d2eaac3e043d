/**
 * Empty class with no members; RenderData extends it and adds none.
 */
public class RenderCache {
}

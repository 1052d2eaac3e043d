/** Shadow data a model makes for the scene; the same thing the scene keeps as a RenderCache. */
public class RenderData extends RenderCache {
}

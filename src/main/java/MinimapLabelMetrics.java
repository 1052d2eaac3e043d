/**
 * A static-only holder of one RenderContext, null until something assigns it.
 */
public class MinimapLabelMetrics {
   public static RenderContext defaultContext;
}

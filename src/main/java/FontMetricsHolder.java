/**
 * Keeps one shared font metrics context in a static field.
 */
public class FontMetricsHolder {
   public static RenderContext fontMetrics;
}

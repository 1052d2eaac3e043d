public class FontMetricsHolder {
   public static int fontMetrics;
}

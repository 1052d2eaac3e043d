/**
 * Metrics of the small font.
 */
public class MetricsStore {
	/**
	 * Static and null until assigned; all readers share this one context.
	 */
	static RenderContext smallMetrics;
}

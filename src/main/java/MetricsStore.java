/**
 * Metrics of the small font.
 */
public class MetricsStore {
	static java.awt.FontMetrics smallMetrics;
}

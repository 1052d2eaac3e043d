/**
 * Metrics of the medium font.
 */
public class MediumMetricsStore {
	static java.awt.FontMetrics mediumMetrics;
}

/**
 * Metrics of the medium font.
 */
public class MediumMetricsStore {
	/**
	 * Package-private static reference that stays null until code in the package assigns it.
	 */
	static RenderContext mediumMetrics;
}

/**
 * A part of a loading screen that needs data from the cache before it can be drawn.
 */
public interface LoadingElement {
	boolean isDataReady();
}

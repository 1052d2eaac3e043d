/**
 * A program a shader technique draws with.
 */
public interface RenderProgram {
	/**
	 * Each implementation answers these three on its own terms; the interface ties none of them to
	 * another.
	 */
	boolean isEnabled();

	boolean isReady();

	boolean isSupportedFlag();
}

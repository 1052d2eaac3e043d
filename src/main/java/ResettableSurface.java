/**
 * A Direct3D surface that makes its swap chain again after the device is reset. Both calls stand
 * for the same thing under two names.
 */
public interface ResettableSurface {
	/**
	 * Takes no arguments, so the surface must keep whatever it needs to rebuild itself.
	 */
	void rebuild();

	void recreate();
}

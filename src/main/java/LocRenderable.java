/**
 * A loc placed in the scene, as found by its tile and layer: it answers with its loc id.
 */
public interface LocRenderable {
	/**
	 * Implementations supply the id; the int argument's use is not shown.
	 */
	int getLocIdParam(int dummy);
}

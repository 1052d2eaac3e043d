/**
 * Holds one Vector3 position, which is null until something assigns it.
 */
public class Placement {
	public Vector3 position;
}

/**
 * A location placed in the scene with a plane and a footprint.
 */
public interface LocObject {
	int getPlane(int dummy);

	/**
	 * getSizeX and getSizeY give the footprint along x and y.
	 */
	int getSizeX(int dummy);

	int getSizeY(int dummy);
}

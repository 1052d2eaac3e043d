/**
 * A width and height kept together, such as the resolution an interface was laid out for.
 */
public class DimensionPair {
	final int x;
	final int y;

	DimensionPair(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Both getters ignore their argument and return the final fields set at construction.
	 */
	int getX(int dummy) {
		return x;
	}

	int getY(int dummy) {
		return y;
	}
}

/**
 * A ComponentList element that carries one int read from the list's data.
 */
public class ShapeInfo implements ComponentData {
	int value;

	public ShapeInfo(int value) {
		this.value = value;
	}
}

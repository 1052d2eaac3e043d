public class MovingEntity {
	public int getLocation() {
		return 0;
	}
}

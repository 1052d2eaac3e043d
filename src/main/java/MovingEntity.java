public class MovingEntity {
	//@@scene-gen-begin
	public int getLocation() {
		return 0;
	}
	//@@scene-gen-end
}

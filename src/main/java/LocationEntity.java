public class LocationEntity {
	//@@scene-gen-begin
	public int getId(int arg0) {
		return 0;
	}
	//@@scene-gen-end
}

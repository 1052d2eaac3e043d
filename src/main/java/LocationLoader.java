public class LocationLoader {
	//@@scene-gen-begin
	public static int isLoaded(LocationObject arg0, int arg1) {
		return 0;
	}
	//@@scene-gen-end
}

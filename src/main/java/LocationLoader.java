public class LocationLoader {
	public static int isLoaded(LocationObject arg0, int arg1) {
		return 0;
	}
}

public class SpotAnimEntity {
	// What this holds the code does not show.
	public SpotAnimEntity(Scene arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, boolean arg13) {
	}
	// What this does the code does not show.
	public void stop(byte arg0) {
	}
}

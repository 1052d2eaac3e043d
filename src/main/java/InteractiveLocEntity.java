public class InteractiveLocEntity {
	// What this does the code does not show.
	public int queueAnimation(LocUpdate arg0, byte arg1) {
		return 0;
	}
}

public class TrackedEntity {
	public int lastUpdateCycle;
	// What this does the code does not show.
	public void queueStep(Category2 arg0, byte arg1, int arg2) {
	}
}

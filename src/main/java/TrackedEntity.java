public class TrackedEntity {
	public int lastUpdateCycle;
	// What this does the code does not show.
	public void queueStep(Category2 category, byte stepType, int dummy) {
	}
}

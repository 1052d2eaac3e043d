public class TrackedEntity {
	public int lastUpdateCycle;
	public void queueStep(Category2 arg0, byte arg1, int arg2) {
	}
}

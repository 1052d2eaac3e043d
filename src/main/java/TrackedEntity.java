public class TrackedEntity {
	//@@scene-gen-begin
	public int lastUpdateCycle;
	public void queueStep(Category2 arg0, byte arg1, int arg2) {
	}
	//@@scene-gen-end
}

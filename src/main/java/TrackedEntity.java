public class TrackedEntity {
	//@@scene-gen-begin
	public int lastUpdateCycle;
	//@@scene-gen-end
}

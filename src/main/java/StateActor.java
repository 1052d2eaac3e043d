public abstract class StateActor {
	//@@scene-gen-begin
	public StateActor(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}

/**
 * A cutscene action that changes some client state while it runs and puts it back afterwards.
 */
public abstract class StateActor extends ActorBase {

	StateActor(RSByteBuffer buffer) {
		super(buffer);
	}

	//@@scene-gen-begin
	public StateActor(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}

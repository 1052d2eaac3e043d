/**
 * A cutscene action that changes some client state while it runs and puts it back afterwards.
 */
public abstract class StateActor extends ActorBase {

	StateActor(RSByteBuffer buffer) {
		super(buffer);
	}

	public abstract void applyState();
	public abstract void resetState(byte dummy);
	public abstract void restoreState();
}

/**
 * Combines both state listener interfaces and adds int setters for stage, mode, level and phase.
 */
public interface StagedStateListener extends SecondaryStateListener, PrimaryStateListener {

	void setStage(int i);

	void setMode(int i);

	void setLevel(int i);

	void setPhase(int i);
}

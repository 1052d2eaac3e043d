/**
 * Tracks an active flag gated by a disabled flag that is set at construction. isActive, isReady,
 * isPlaying and isRunning all return active && !disabled. reset, clear and deactivate each call
 * stopHandler.stop() when stopHandler is non-null, then clear active.
 */
public class ToggleResource
{
	boolean disabled;
	Stoppable pendingHandler;
	Stoppable stopHandler;
	boolean active;

	void reset() {
		if (stopHandler != null)
			stopHandler.stop();
		active = false;
	}

	boolean isActive() {
		if (active && !disabled)
			return true;
		return false;
	}

	void clear() {
		if (stopHandler != null)
			stopHandler.stop();
		active = false;
	}

	boolean isReady() {
		if (active && !disabled)
			return true;
		return false;
	}

	boolean isPlaying() {
		if (active && !disabled)
			return true;
		return false;
	}

	boolean isRunning() {
		if (active && !disabled)
			return true;
		return false;
	}

	ToggleResource(boolean disabled) {
		this.disabled = disabled;
	}

	void deactivate() {
		if (stopHandler != null)
			stopHandler.stop();
		active = false;
	}
}

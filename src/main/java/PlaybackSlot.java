/**
 * Holds a state handle and a looping flag. The three query methods give the same answer, true only
 * for an active, non-looping slot. The four teardown methods each close any held handle and mark
 * the slot inactive.
 */
public class PlaybackSlot {
    StateHandle stateHandle;
    boolean isLooping;
    StateHandle pendingHandle;
    boolean active;

    PlaybackSlot(boolean looping) {
        isLooping = looping;
    }

    boolean isActive() {
        if (active && !isLooping)
            return true;
        return false;
    }

    void release() {
        // The null check lets teardown run on a slot that never received a handle.
        if (stateHandle != null)
            stateHandle.close();
        active = false;
    }

    void releaseHandle() {
        if (stateHandle != null)
            stateHandle.close();
        active = false;
    }

    boolean isReleasable() {
        if (active && !isLooping)
            return true;
        return false;
    }

    void stop() {
        if (stateHandle != null)
            stateHandle.close();
        active = false;
    }

    boolean isPending() {
        if (active && !isLooping)
            return true;
        return false;
    }

    void reset() {
        if (stateHandle != null)
            stateHandle.close();
        active = false;
    }
}

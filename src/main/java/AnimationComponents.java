/**
 * Starts (or, with -1, stops) the animation of a component's model as the server orders it, the
 * way the script animation op does.
 */
public class AnimationComponents {

	/** start is the frame the packet gives; it is always 0. */
	static void setComponentAnimation(int componentHash, int sequenceId, int start, short dummy) {
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 0);
		// Only a changed sequence acts, so sending the current id again keeps its progress rather
		// than restarting it.
		if (sequenceId != -1075258787 * component.animationId) {
			if (sequenceId != -1) {
				// An existing state is reused and restarted on the new sequence; -1 drops the
				// state instead.
				if (component.animState == null)
					component.animState = new LoopingAnimation();
				component.animState.startSequence(sequenceId, (byte) -52);
			} else
				component.animState = null;
			// The id is stored scrambled, and the component is then handed to
			// RequestQueue.markVisible.
			component.animationId = sequenceId * 1782893045;
			RequestQueue.markVisible(component, 1465104083);
		}
	}
}

/**
 * A target a toolkit draws into instead of its canvas: attachments hold what is drawn, and
 * listeners and a callback hear when it is attached, detached or reset.
 */
public abstract class FrameBuffer {
	public abstract int getWidth();

	public abstract int getWidthAlt();

	public abstract int getWidthB();

	public abstract int getWidthC();

	public abstract int getWidthD();

	public abstract int getWidthE();

	public abstract int getHeight();

	public abstract int getHeightB();

	public abstract int getHeightC();

	public abstract boolean isActive();

	abstract boolean isActive2();

	public abstract boolean isReady();

	public abstract boolean isVisible();

	abstract boolean isVisible2();

	/** Puts the sink on the attachment; only attachment 0 exists. */
	public abstract void attachListener(int attachment, ListenerSink sink);

	/**
	 * Takes the same attachment index and sink as attachListener, where 0 is the only attachment.
	 */
	public abstract void registerListener(int attachment, ListenerSink sink);

	public abstract void addFrameListener(int attachment, ListenerSink sink);

	/**
	 * Takes the same attachment index and sink pair as attachListener.
	 */
	public abstract void detachListener(int attachment, ListenerSink sink);

	public abstract void removeFrameListener(int attachment, ListenerSink sink);

	/**
	 * Subclasses implement this overload. The RenderCallback overload below only casts and
	 * forwards here, so any callback logic belongs in this one.
	 */
	public abstract void setCallback(FrameCallback callback);

	/** Sets what the toolkit's createCallback made as the float (depth) attachment. */
	public void setCallback(RenderCallback callback) {
		// The cast throws ClassCastException for a RenderCallback that is not also a
		// FrameCallback, before any subclass code runs.
		this.setCallback((FrameCallback) callback);
	}

	public abstract void clearCallback(FrameCallback callback);

	/**
	 * These three hooks carry the attach, detach and reset events; each subclass decides what to
	 * redo on each.
	 */
	public abstract void onAttach();

	public abstract void onDetach();

	public abstract void onReset();

	/** Brings what is drawn up to date; false if it could not be. */
	abstract boolean refresh();

	abstract boolean refreshAlt();

	abstract boolean refreshB();

	abstract boolean refreshC();
}

/**
 * A request queued for the world's scene worker (RequestQueueWorker): what it asks for and what
 * it carries.
 */
public class CursorState {
	LayerStatus status;
	Object payload;

	CursorState(LayerStatus status, Object payload) {
		this.status = status;
		this.payload = payload;
	}
}

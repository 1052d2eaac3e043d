/**
 * A resource that follows the state of the buffer it belongs to.
 */
public interface BufferResource extends StateHandler {
}

/**
 * An input event waiting in an input handler's queue until the client polls it.
 */
public abstract class InputEventNode extends RSBitsBuffer {
}

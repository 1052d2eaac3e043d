/**
 * Declares an empty type with no state or behaviour of its own.
 */
public class FrameListener {
}

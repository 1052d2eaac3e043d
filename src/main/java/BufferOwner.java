/**
 * An empty class with no fields and no methods.
 */
public class BufferOwner {
}

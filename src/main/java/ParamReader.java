/**
 * A parameter definition that can be read from a buffer.
 */
public interface ParamReader {
}

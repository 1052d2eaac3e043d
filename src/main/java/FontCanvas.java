/**
 * An empty class with no fields, methods or state.
 */
public class FontCanvas {
}

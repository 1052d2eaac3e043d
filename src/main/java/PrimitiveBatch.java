/**
 * A batch of primitives (an effect's particles) handed to the renderer to draw.
 */
public class PrimitiveBatch {
}

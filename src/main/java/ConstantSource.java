/**
 * A source of shader constants that a renderer binds to its current slot.
 */
public interface ConstantSource {
}

/**
 * Declares no fields or methods; it serves only as a type.
 */
public class VertexSource {
}

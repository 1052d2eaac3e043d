/**
 * Declares no methods, so it serves only as a type to implement and pass around.
 */
public interface TextureHandle {
}

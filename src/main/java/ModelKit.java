/**
 * An empty interface: it declares no methods, so implementing it only marks a type.
 */
public interface ModelKit {
}

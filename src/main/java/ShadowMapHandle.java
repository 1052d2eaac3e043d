/**
 * The native handle of a light's shadow map. Only declared as a field type so far.
 */
public interface ShadowMapHandle {
}

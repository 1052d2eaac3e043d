/**
 * The native handle of a light's light map. Only declared as a field type so far.
 */
public interface LightMapHandle {
}

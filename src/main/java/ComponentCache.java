/**
 * The cache ComponentList decodes into. Only declared as a field type so far.
 */
public interface ComponentCache {
}

/**
 * A filter stage the renderers chain together.
 */
public interface Filter {
}

/**
 * A line element of the developer console. Only declared as a field type so far.
 */
public interface ConsoleElement {
}

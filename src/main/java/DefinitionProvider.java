/**
 * A loader that hands out definitions by id.
 */
public interface DefinitionProvider {
}

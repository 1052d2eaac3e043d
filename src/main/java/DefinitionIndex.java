/**
 * An index of loaded definitions.
 */
public class DefinitionIndex {
}

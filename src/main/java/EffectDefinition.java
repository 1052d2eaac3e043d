/**
 * An empty class declaring no fields or methods.
 */
public class EffectDefinition {
}

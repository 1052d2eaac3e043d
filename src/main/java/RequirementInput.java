/**
 * An extra input handed to a Requirement check beside the event and the context.
 */
public interface RequirementInput {
}

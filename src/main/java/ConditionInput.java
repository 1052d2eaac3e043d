/**
 * One input to an interaction condition.
 */
public interface ConditionInput {
}

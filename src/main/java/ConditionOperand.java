/**
 * One operand of an interaction condition.
 */
public interface ConditionOperand {
}

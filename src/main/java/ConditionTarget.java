/**
 * What an interaction condition is tested on.
 */
public interface ConditionTarget {
}

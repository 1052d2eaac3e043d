public class ConditionTable {
}

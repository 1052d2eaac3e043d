public class StackRangeSorter {
}

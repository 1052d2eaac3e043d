public class ArraySorter {
}

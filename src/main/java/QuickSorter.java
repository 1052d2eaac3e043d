public class QuickSorter {
}

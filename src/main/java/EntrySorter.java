public class EntrySorter {
}

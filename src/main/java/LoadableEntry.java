public class LoadableEntry {
}

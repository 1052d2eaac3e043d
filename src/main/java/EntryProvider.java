public interface EntryProvider {
}

public class EntryRegistry {
}

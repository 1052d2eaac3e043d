public class EntryDetails {
}

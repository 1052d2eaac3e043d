public class EntryHolder {
}

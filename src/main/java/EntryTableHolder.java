public class EntryTableHolder {
}

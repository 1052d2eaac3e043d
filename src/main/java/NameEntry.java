public class NameEntry {
}

public class ValueEntry {
}

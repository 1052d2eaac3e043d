public class UpdateEntry {
}

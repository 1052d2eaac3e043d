public class TitledEntry {
}

public class LoadProgress {
}

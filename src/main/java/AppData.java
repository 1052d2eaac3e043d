public class AppData {
}

public class UiManager {
}

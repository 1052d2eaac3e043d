public class WindowWidthHolder {
}

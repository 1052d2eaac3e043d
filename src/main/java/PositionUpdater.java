public class PositionUpdater {
}

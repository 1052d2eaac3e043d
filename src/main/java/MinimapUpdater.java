public class MinimapUpdater {
}

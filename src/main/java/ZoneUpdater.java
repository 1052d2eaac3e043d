public class ZoneUpdater {
}

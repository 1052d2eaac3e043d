public class ZoneUpdateType {
}

public class ZoneUpdateTypes {
}

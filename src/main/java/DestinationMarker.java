public class DestinationMarker {
}

public class ClickMarkers {
}

public class MarkerList {
}

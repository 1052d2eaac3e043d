public class MarkerRenderer {
}

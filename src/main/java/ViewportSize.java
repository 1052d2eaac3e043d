public class ViewportSize {
}

public class LayoutEntry {
}

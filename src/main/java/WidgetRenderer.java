public class WidgetRenderer {
}

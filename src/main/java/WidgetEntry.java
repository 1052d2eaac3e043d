public class WidgetEntry {
}

public class WidgetLayout {
}

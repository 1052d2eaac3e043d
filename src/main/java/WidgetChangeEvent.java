public class WidgetChangeEvent {
}

public class WidgetActions {
}

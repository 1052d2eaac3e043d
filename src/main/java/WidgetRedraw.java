public class WidgetRedraw {
}

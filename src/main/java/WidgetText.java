public class WidgetText {
}

public class WidgetDataHolder {
}

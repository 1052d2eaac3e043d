public class WidgetLookup {
}

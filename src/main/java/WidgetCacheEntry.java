public class WidgetCacheEntry {
}

/**
 * The widget data the scripts test for with pushWidgetLoadedFlag; the code shows only whether it
 * is loaded (non-null).
 */
public class WidgetDataHolder {
	/**
	 * Null until assigned; only the null test matters to scripts.
	 */
	static Object loadedData;
}

/**
 * Forwards the verb lookup to EntryList, passing dummy on.
 */
public class WidgetText {
	/** The verb a selected widget shows, as EntryList.getOptionText gives it. */
	static String getTargetVerb(LocationDefinition widget, byte dummy) {
		return EntryList.getOptionText(widget, dummy);
	}
}

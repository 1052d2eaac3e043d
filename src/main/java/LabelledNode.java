/**
 * A node shown with a label: a titled entry whose text LabelFormatter builds.
 */
public class LabelledNode extends TitledEntry {
}

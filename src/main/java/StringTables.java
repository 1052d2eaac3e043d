/**
 * Holds one static loader reference, null until assigned.
 */
public class StringTables {
	/** The quick-chat category loader (set when it is built). */
	static CameraYState stringTable;
}

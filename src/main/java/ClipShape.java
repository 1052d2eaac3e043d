/**
 * The outline an interface model is clipped to after it is drawn (LocationDefinition.clipShape).
 * The code shows nothing that builds one nor what the outline is made of.
 */
public class ClipShape {
	/**
	 * Starts null, since nothing here sets it; getShape returns this same reference.
	 */
	Object shape;

	Object getShape() {
		return shape;
	}
}

/**
 * A plain loading bar's colours: its border and its filled part.
 */
public class BoxClockStyle extends LoadingBarStyle {
	/**
	 * Both colours stay 0 until assigned, since nothing here sets them.
	 */
	public int borderColor;
	public int fillColor;
}

/**
 * How big a loading bar is drawn, in the scrambled form the bars read.
 */
public class LoadingBarStyle {
	/**
	 * Public and mutable; both start at zero until assigned.
	 */
	public int width;
	public int height;
}

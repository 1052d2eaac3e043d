public class SelectedObject {
	public int scrollLimit;
	public int scrollStep;
	public int scrollY;
	public int viewHeight;
}

public class SelectedObject {
	//@@scene-gen-begin
	public int scrollLimit;
	public int scrollStep;
	public int scrollY;
	public int viewHeight;
	//@@scene-gen-end
}

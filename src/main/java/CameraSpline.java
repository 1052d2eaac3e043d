public class CameraSpline {
	public static int extraValue;
}

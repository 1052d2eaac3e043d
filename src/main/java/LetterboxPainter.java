public class LetterboxPainter {
	//@@scene-gen-begin
	public static void paintLetterbox(int arg0) {
	}
	//@@scene-gen-end
}

public class TileDecorator {
	//@@scene-gen-begin
	public static void drawTileDecorations(Renderer arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, byte arg8) {
	}
	//@@scene-gen-end
}

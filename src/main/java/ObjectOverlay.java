public class ObjectOverlay {
	/** A map element on the minimap, drawn by BufferedAudioStream.drawOverlay. */
	public static void drawOverlay(Renderer arg0, ScriptOpHelper arg1, LocationDefinition arg2, int arg3, int arg4, int arg5, int arg6, int arg7, byte arg8) {
		BufferedAudioStream.drawOverlay(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}
}

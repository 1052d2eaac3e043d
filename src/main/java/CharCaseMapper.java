public class CharCaseMapper {
	//@@scene-gen-begin
	public static void initialize(byte arg0) {
	}
	public static int mapChar(char arg0, Language arg1, int arg2) {
		return 0;
	}
	public static void releaseAudio(byte arg0) {
	}
	public static void setCaseFlags(int arg0, int arg1) {
	}
	public static int loadingPercent;
	public static int progressPercent;
	public static ScriptDraw scriptDraw;
	public static TerrainConfig terrainConfig;
	//@@scene-gen-end
}

public class SceneMediaDecoder {
	//@@scene-gen-begin
	public SceneMediaDecoder(int arg0, ArchiveCache arg1, int arg2) {
	}
	//@@scene-gen-end
}

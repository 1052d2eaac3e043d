public class SceneMediaDecoder {
	//@@scene-gen-begin
	//@@scene-gen-end
}

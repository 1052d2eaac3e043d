public class NpcSync {
	//@@scene-gen-begin
	//@@scene-gen-end
}

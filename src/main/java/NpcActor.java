public class NpcActor {
	//@@scene-gen-begin
	//@@scene-gen-end
}

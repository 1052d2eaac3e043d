public class GroundDecorLocEntity {
	//@@scene-gen-begin
	//@@scene-gen-end
}

public class WallDecorLocEntity {
	//@@scene-gen-begin
	//@@scene-gen-end
}

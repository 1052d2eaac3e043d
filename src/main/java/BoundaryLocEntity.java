public class BoundaryLocEntity {
	//@@scene-gen-begin
	//@@scene-gen-end
}

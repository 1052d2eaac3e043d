public class InteractiveLocEntity {
	//@@scene-gen-begin
	//@@scene-gen-end
}

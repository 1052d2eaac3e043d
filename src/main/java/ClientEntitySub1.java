public class ClientEntitySub1 {
	//@@scene-gen-begin
	public int propertyTable;
	//@@scene-gen-end
}

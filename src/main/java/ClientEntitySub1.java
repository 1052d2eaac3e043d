public class ClientEntitySub1 {
	public int propertyTable;
}

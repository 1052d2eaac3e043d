/**
 * Wraps one EntityPropertyTable reference, which is null until something assigns it.
 */
public class ClientEntitySub1 {
	public EntityPropertyTable propertyTable;
}

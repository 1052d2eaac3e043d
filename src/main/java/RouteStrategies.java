public class RouteStrategies {
	/** The movement types a definition's movement byte is looked up in. */
	static ByteSentinels[] secondaryTypes(byte unused) {
		return ByteSentinels.ALL;
	}
}

/**
 * Holder of a configuration value a script sets (ScriptHelper.setConfigValue). Stored scaled:
 * written with 851890607.
 */
public class ComponentPacketSender {
	static int configValue;
}

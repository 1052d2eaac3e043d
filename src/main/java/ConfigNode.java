/**
 * A node of the client config decoded from the defaults archive.
 */
public class ConfigNode {
}

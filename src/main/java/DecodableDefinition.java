/**
 * A definition read from its own opcode stream.
 */
public interface DecodableDefinition {
}

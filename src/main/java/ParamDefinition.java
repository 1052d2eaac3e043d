public class ParamDefinition {
}

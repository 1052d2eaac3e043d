public class ParameterUpdate {
}

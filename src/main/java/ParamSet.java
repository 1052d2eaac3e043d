public class ParamSet {
}

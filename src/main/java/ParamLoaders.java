public class ParamLoaders {
}

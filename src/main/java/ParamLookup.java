public class ParamLookup {
}

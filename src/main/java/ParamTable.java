public class ParamTable {
}

public class VarStore {
}

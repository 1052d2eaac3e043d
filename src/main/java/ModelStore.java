public class ModelStore {
}

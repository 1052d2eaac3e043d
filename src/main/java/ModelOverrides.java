public class ModelOverrides {
}

public class ExtraActions {
}

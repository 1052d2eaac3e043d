public class HintArrowModels {
}

public class LabelFormatter {
}

public class HintIcon {
}

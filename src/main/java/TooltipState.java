public class TooltipState {
}

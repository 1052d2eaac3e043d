public class TooltipSize {
}

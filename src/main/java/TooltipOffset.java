public class TooltipOffset {
}

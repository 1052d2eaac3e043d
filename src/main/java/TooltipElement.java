public class TooltipElement {
}

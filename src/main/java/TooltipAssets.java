public class TooltipAssets {
}

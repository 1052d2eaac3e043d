public class Tooltip {
}

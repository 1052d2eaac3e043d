public class NumberFormatting {
}

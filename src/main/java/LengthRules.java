public class LengthRules {
}

public class TargetScripts {
}

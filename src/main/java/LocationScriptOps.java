public class LocationScriptOps {
}

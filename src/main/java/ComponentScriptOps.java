public class ComponentScriptOps {
}

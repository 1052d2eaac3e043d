public class ScriptHandlerAlt {
}

public class ScriptedEntity {
}

public class SkillTables {
}

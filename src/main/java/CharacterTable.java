public class CharacterTable {
}

public class SongListener {
}

public interface Surface {
}

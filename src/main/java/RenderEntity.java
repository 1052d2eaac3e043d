public class RenderEntity extends LocEntity {
}

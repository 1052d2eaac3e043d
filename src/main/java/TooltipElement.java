/**
 * A part of a tooltip. Only declared as a field type so far.
 */
public interface TooltipElement {
}

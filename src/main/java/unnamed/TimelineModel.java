package unnamed;

/** The model of a timeline that a list painter or a note editor shows. */
public class TimelineModel extends RenderNode implements TimelineBase {
}

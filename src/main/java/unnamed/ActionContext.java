package unnamed;

/** What an action is triggered from. */
public class ActionContext {
}

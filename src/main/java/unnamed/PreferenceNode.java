package unnamed;

/** A node of a view's preferences: its group, the preference the group holds, whether that is set. */
public class PreferenceNode {
    private boolean set;

    public PreferenceNode getGroup() {
        return this;
    }

    public PreferenceNode getPreference() {
        return this;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(final boolean set) {
        this.set = set;
    }
}

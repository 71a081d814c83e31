/*
 * Builds a view from a Selection in one step: create stores the selection, initializes the builder
 * and completes it before returning it.
 */
package unnamed;

public class ViewBuilder extends BaseBuilder {

    protected ViewBuilder() {
    }

    public static ViewBuilder create(Selection selection) {
        final ViewBuilder builder = new ViewBuilder();
        builder.init(selection);
        builder.complete();
        assert ViewChecks.isValid(builder.getRoot());
        return builder;
    }

    protected final void init(Selection selection) {
        super.setSelection(selection);
        initialize();
    }

}

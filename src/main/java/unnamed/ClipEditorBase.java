/*
 * Abstract clip detail editor. buildEditorLayout prepares the layout and then builds a column: a
 * fixed header dock, a row with a layered-editing toggle, optional notes/audio switch buttons, and
 * either a layer selector or a spacer. After that it attaches a LayerEditor. When a view is bound,
 * the switch buttons are added again into the view's content target, and unbinding releases the
 * bound model. Subclasses supply createSectionBody and may override the two header hooks. Both
 * hooks default to null, so by default the spacer is shown.
 */
package unnamed;

import java.util.List;

public abstract class ClipEditorBase extends EditorPanelBase implements DetailEditor
{
    /**
     * Created last in buildEditorLayout, so getLayerEditor returns null until that method has run.
     */
    private LayerEditor layerEditor;

    protected ClipEditorBase()
    {

    }

    protected final void buildEditorLayout(DetailView model, final EditorModel source)
    {
        // prepareLayout and initLayout must run before any widgets are added to the sections.
        super.prepareLayout();

        initLayout(model, source);

        final ColorPalette sys = getColors();
        final Insets border = StandardInsets.SMALL;
        final Style style = getTheme().getStyles().get("View");
        final ContentGroup content = BoxLayoutGroup.createColumn();

        final HeaderModel headerModel = HeaderModel.create();
        headerModel.setSelectedIndex(-1);
        headerModel.setCompact(true);
        headerModel.setListener(new ClipEditorListener(this));
        headerModel.setContent(headerModel(model));
        final DockPanel dockContent = DockPanel.wrap(HeaderView.create(headerModel, false, true));
        final Frame dock = dockContent.getFrame();
        // Zero margins keep the header dock flush with the panel edges.
        dock.setLeftMargin(0);
        dock.setTopMargin(0);
        dock.setRightMargin(0);
        dock.setBottomMargin(0);
        dock.setBackground(sys.panelBackground());
        // The header dock can't be resized or collapsed.
        dockContent.setResizable(false);
        dockContent.setCollapsible(false);
        content.add(dockContent);

        final ContentGroup contentSection = BoxLayoutGroup.ofLayoutFlat(1);
        contentSection.setBackground(sys.panelBackground());
        contentSection.setInsets(Spacing.none());
        content.add(contentSection);

        ToggleButton tb = ToggleButton.create();
        tb.setPadding(border);
        tb.setMargin(border);
        tb.setStyle((ButtonStyle)style);
        tb.setIcon("multi_layer.svg");
        tb.setTooltip(Localization.get("detail_editor.toggle_layered_editing.tooltip"));
        // Keeps the toggle's selected state and the source's layeredEditing value in step.
        addSection(tb.selected(), source.layeredEditing());

        Frame layered = Frame.wrap(tb, 3);
        layered.setBackground(sys.toolbarBackground());
        contentSection.add(layered);
        addSectionViews(editor, contentSection);

        HeaderContent primaryHeader = createPrimaryHeader();
        SecondaryHeader secondaryHeader = createSecondaryContent();

        // The layer selector is used only when both header hooks return non-null; otherwise a
        // spacer that fills the width and height takes its place.
        if(primaryHeader != null && secondaryHeader != null)
        {
            contentSection.add(createLayerSelector(model.getLayerModel()));
        }
        else
        {
            HeaderView spacer = HeaderView.createSpacer();
            spacer.setFillWidth(true);
            spacer.setFillHeight(true);
            spacer.setBackground(sys.toolbarBackground());
            contentSection.add(spacer);
        }
        addSection((Widget)content);
        // Attached only after all content is in place, with a listener that refers back to this
        // editor.
        layerEditor = new LayerEditor(model);
        layerEditor.attach(this, new ClipEditorEventListener(this));
    }

    protected HeaderContent headerModel(DetailView model)
    {
        return model.getLayerModel().getHeaderContent();
    }

    private void handleSelection(final unnamed.Element item)
    {
    }

    /**
     * Adds buttons only when the content is a NoteEditorModel; any other model leaves the dock
     * unchanged.
     */
    private void addSectionViews(EditorModel content, final ContentGroup dock)
    {
        final Insets border = StandardInsets.SMALL;
        final Style style = getTheme().getStyles().get("View");

        if(content instanceof NoteEditorModel)
        {
            final NoteEditorModel noteEditor = (NoteEditorModel)content;
            final ToggleButton audioButton = ToggleButton.create();
            audioButton.setStyle((ButtonStyle)style);
            audioButton.setIcon("audio_section_view.svg");
            audioButton.setTooltip(Localization.get("detail_editor.show_audio_editor"));
            audioButton.setPadding(border);
            audioButton.setMargin(border);

            final ToggleButton notesButton = ToggleButton.create();
            notesButton.setStyle((ButtonStyle)style);
            notesButton.setIcon("notes_section_view.svg");
            notesButton.setTooltip(Localization.get("detail_editor.show_note_editor"));
            notesButton.setPadding(border);
            notesButton.setMargin(border);

            // The notes button tracks the inverse of the audio button, so when audio is selected
            // notes is not, and the reverse.
            addSection(notesButton.selected(), new NotValue(audioButton.selected()));
            // The audio button's selection is bound to the note model's audioSectionVisible value.
            addSection(audioButton.selected(), noteEditor.audioSectionVisible(), true);

            CombinedValue notesContent = new CombinedValue(noteEditor.layeredEditing(),
                new CombinedValue(noteEditor.hasAudio(), noteEditor.hasNotes()));
            // Whether the switcher is visible depends on sectionSwitchEnabled, combined with the
            // layered-editing, has-audio and has-notes values.
            SwitchedValue showSwitcher = new SwitchedValue(noteEditor.sectionSwitchEnabled(), notesContent);
            BoxLayoutGroup buttonRow = BoxLayoutGroup.createRow();
            buttonRow.setSpacing(0);
            buttonRow.add(notesButton);
            buttonRow.add(audioButton);

            Frame switcher = Frame.wrap(buttonRow, 3);
            switcher.setBackground(getColors().toolbarBackground());
            addSection(switcher.visibility(), showSwitcher, true);
            dock.add(switcher);
        }
    }

    private RenderNode createLayerSelector(LayerModel layerModel)
    {
        ColorPalette sys = getColors();
        LayerSelector selector = LayerSelector.create(layerModel);
        selector.setPadding(StandardInsets.SMALL);
        // Draws the layer selector at half scale.
        selector.setScale(0.5f);
        Frame dockItem = Frame.wrap(selector, 3);
        dockItem.setBackground(sys.toolbarBackground());
        return dockItem;
    }

    protected SecondaryHeader createSecondaryContent()
    {
        return null;
    }

    protected HeaderContent createPrimaryHeader()
    {
        return null;
    }

    protected abstract RenderNode createSectionBody(unnamed.Element item);

    public LayerEditor getLayerEditor()
    {
        return layerEditor;
    }

    @Override
    public void addMenuItems(List list)
    {
        list.add(MenuEntries.DEFAULT);
        super.addMenuItems(list);
    }

    @Override
    protected void onLayoutChanged(LayoutPass layout)
    {
        super.onLayoutChanged(layout);
    }

    @Override
    protected void refreshLayout()
    {
        super.refreshLayout();
    }



    /**
     * Any object implementing NonSelectableItem is rejected; every other value counts as
     * selectable, including null, because null instanceof is false.
     */
    protected boolean isSelectableItem(Object el)
    {
        return !(el instanceof com.drarovan.flt.document.core.iface.NonSelectableItem);
    }


    @Override
    protected void onBindView(DetailView view)
    {
        super.onBindView(view);
        // Adds the notes/audio switch buttons again, this time into the newly bound view's content
        // target.
        addSectionViews(getBoundModel(), view.getContentTarget());
    }

    @Override
    protected void onUnbindView(DetailView view)
    {
        // The model is unbound before super.onUnbindView runs.
        unbindModel(getBoundModel());
        super.onUnbindView(view);
    }

    @Override
    protected Tool createToolFor(ToolType type, double x, double y, PointerButton button)
    {
        // Only a selection tool on the primary pointer button gets the clip-specific selection
        // tool; every other combination goes to the base class.
        if(type == ToolType.SELECTION && button.equals(PointerButton.PRIMARY))
        {
            return new ClipEditorSelectionTool(this);
        }

        return super.createToolFor(type, x, y, button);
    }

    @Override
    public boolean acceptsFocus()
    {
        return true;
    }

    @Override
    protected void onActiveChanged(boolean active)
    {
        super.onActiveChanged(active);

        // When the active state changes, each LaneView child found is told to update.
        for(LaneView tool : (List<LaneView>)findChildren(LaneView.class, false))
        {
            tool.update();
        }
    }

    @Override
    protected boolean showsHeader()
    {
        return true;
    }

    @Override
    protected void addContextItems(ContextMenu menu, PointerButton button)
    {
        super.addContextItems(menu, button);

        // getNoteModel casts the source model, so this menu entry needs a NoteEditorModel source.
        LayerModel layerModel = this.getNoteModel().getLayerModel();

        // The toggle is bound to the layer model's insertionLayerFollowsCursor value.
        menu.addToggle(Localization.get("action.toggle_insertion_layer_follows_cursor.name"), layerModel.insertionLayerFollowsCursor());
    }

    @Override
    public StyleSheet createDefaultStyle()
    {
        return DetailEditorStyles.create();
    }

    public NoteEditorModel getNoteModel()
    {
        // Fails with a ClassCastException if the source model is not a NoteEditorModel.
        return (NoteEditorModel)super.getSourceModel();
    }

    public com.drarovan.flt.widget.theme.EditorTheme getTheme()
    {
        // getTheme casts the base theme, and the getThemeBase override returns getTheme, so both
        // give the same object.
        return (com.drarovan.flt.widget.theme.EditorTheme)super.getThemeBase();
    }

    @Override
    public EditorModel getSourceModel()
    {
        return getNoteModel();
    }

    @Override
    public ThemeBase getThemeBase()
    {
        return getTheme();
    }

    @Override
    public Object getLayerEditorValue()
    {
        return getLayerEditor();
    }
}

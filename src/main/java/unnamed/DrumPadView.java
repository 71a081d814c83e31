/*
 * Shows one pad of a drum chain as a widget and redraws it as its pad, device and selection
 * change. Creation builds a zero-inset background frame around a stack panel. The stack panel
 * holds the empty-pad content and, through its factory, device content with a name label, device
 * count, solo, mute and state icons and a mute shading. onAttach and onDeviceAttached register
 * listeners on the pad, the pad model selection and the chain watcher, and the matching detach
 * methods remove them. applyTheme colors whichever child widgets exist, and paintContent draws a
 * border and a press flash whose alpha follows pressLevel.
 */
package unnamed;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.flt.app.App;
import com.drarovan.flt.widget.theme.DrumPadTheme;
import com.drarovan.flt.widget.theme.ThemeSection;
import com.drarovan.flt.widget.theme.ThemeSet;
import com.drarovan.graphics.GraphicsContext;
import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.expression.ExpressionSemanticException;
import com.drarovan.ramona.expression.eval.ExpressionScope;
import com.drarovan.ramona.expression.parser.ExpressionParserException;
import com.drarovan.ramona.expression.scanner.ExpressionScannerException;

import java.util.List;

public class DrumPadView extends ChainItemView implements DropHandler {

    private final ChangeListener muteListener = new DrumPadMuteListener(this);
    /**
     * Strength of the press flash; any value above zero makes paintContent fill the inner
     * rectangle with the flash color at half this alpha, e.g. 0.6 draws at 0.3.
     */
    float pressLevel;
    /**
     * Chooses the hard-press flash color over the normal one; only startHardPressAnimation sets
     * it, and setPressure and startPressAnimation clear it.
     */
    private boolean hardPress;
    private final ValueListener selectionListener = new DrumPadSelectionListener(this);
    /**
     * Shows the default content and builds device content through its factory; its model is the
     * attached device, or null after detach.
     */
    private StackPanel rootPanel;
    /**
     * Non-null only between onDeviceAttached and onDeviceDetached; attach asserts it is null, so
     * attach and detach must alternate.
     */
    private PadModel padModel;
    private ChainWatcher chainWatcher;
    private final ChangeListener deviceListener = new DrumPadChainListener(this);
    private final ChangeListener padListener = new DrumPadFocusListener(this);
    private EditableLabel nameLabel;
    private Padding backgroundFrame;
    private IconView muteIcon;
    private ToggleIcon soloIcon;
    private DeviceStateIcon stateIcon;
    private FillPanel padBackground;
    private CountLabel deviceChainDisplay;
    private BoxPanel contentPanel;
    /**
     * Running flash animation, if any; each start cancels it and then asserts this field is null
     * again before replacing it.
     */
    DrumPadFlashAnimation flashAnimation;

    /**
     * initialize runs first so the frame, stack panel and default content exist before build and
     * setChain. The consistency check runs only when assertions are enabled.
     */
    public static DrumPadView create(final Observable chain) {
        final DrumPadView view = new DrumPadView();
        view.initialize(chain);
        view.build();
        view.setChain(chain);
        assert Debug.check(view.isConsistent());
        return view;
    }

    protected DrumPadView() {
    }

    /**
     * Calls the base setup before building anything. The frame starts with zero insets, and the
     * applyTheme call at the end replaces them with the theme's frame padding.
     */
    protected final void initialize(final Observable chain) {
        super.setup();
        assert Debug.check(chain != null);
        initLayout();
        setFillColor(theme().mutedBackground().resolve(this));
        rootPanel = StackPanel.create();
        rootPanel.setFactory(new DrumPadContentFactory(this));
        rootPanel.setDefaultContent((LayoutItem) buildContent());
        backgroundFrame = Padding.uniform(rootPanel, 0);
        setRootNode(backgroundFrame);
        applyTheme(currentTheme());
    }

    /**
     * Builds the content shown for a pad without a device: a fill panel whose visibility follows
     * backgroundVisibleRef, a stretch, and a right-aligned press area. The same handler instance
     * serves the press area and the wrapping input node, so both deliver input to one place.
     */
    RenderNode buildContent() {
        padBackground = FillPanel.create();
        padBackground.setFill(getThemeSet().colors().padFill());
        bind(padBackground.visible(), backgroundVisibleRef());
        padBackground.setAlignX(0f);

        BoxPanel content = BoxPanel.vertical();
        content.add(FillLayout.wrap(padBackground, true, false));
        content.addStretch();

        final DrumPadPressHandler pressHandler = new DrumPadPressHandler(this);
        final PressArea pressArea = PressArea.create(this, pressHandler);
        pressArea.setAlignX(1f);
        content.add(pressArea);

        return InputHandlerNode.create(pressHandler, Padding.of(content, 5, 5, 2, 3));
    }

    /**
     * Builds the content for an attached device and sets the label and icon fields that applyTheme
     * and onDeviceDetached use. In reduced UI no state icon is created, so stateIcon stays null
     * and only the reduced-UI branch below avoids binding it.
     */
    RenderNode buildDeviceContent(final Device groupDevice) {
        soloIcon = ToggleIcon.create();
        soloIcon.setIcon("drum_solo.svg");
        soloIcon.setClickHandler(new DrumPadSoloClickHandler(this, groupDevice));
        Tooltips.attach(soloIcon, groupDevice.soloToggle());

        muteIcon = IconView.fromSvg("drum_mute.svg");
        muteIcon.setToggleTarget(groupDevice.mixerState().muteParameter());

        nameLabel = EditableLabel.create(groupDevice.nameRef(), groupDevice.defaultNameRef());
        nameLabel.textStyle().setAlignment(TextAlignment.RIGHT);
        nameLabel.setAlignX(0f);
        nameLabel.setAlignY(0f);
        nameLabel.setSizePolicy(FillSize.create());

        deviceChainDisplay = CountLabel.create();
        deviceChainDisplay.setSizePolicy(FitSize.create());
        // The count text follows the number of devices in the pad's device chain through a bound
        // path, so it updates without code here.
        bindPath(deviceChainDisplay.text(), "drum_device_chain.device_chain.devices.count");

        final SvgImage deactivatedIcon = SvgImage.load("deactivated.svg");
        deactivatedIcon.setScaling(Scaling.fit());
        deactivatedIcon.setTint(Color.DIMMED);
        deactivatedIcon.setKeepAspect(true);
        deactivatedIcon.setAlignY(0.5f);
        deactivatedIcon.setAlignX(0.5f);

        contentPanel = BoxPanel.vertical();
        contentPanel.setSpacing(0);
        contentPanel.setFillParent(true);
        final Padding nameFrame = Padding.of(nameLabel, 5, 5, 2, 2);
        nameFrame.setFillWidth(true);
        nameFrame.setFillHeight(true);
        contentPanel.add(nameFrame);
        contentPanel.add(Padding.of(deviceChainDisplay, 4, 4, 0, 0));

        final BoxPanel muteIconLayer = BoxPanel.horizontal();
        muteIconLayer.setFillParent(true);
        muteIconLayer.setSpacing(0);
        muteIconLayer.setAlignY(1f);
        muteIconLayer.setHeight(new FixedSize(17L));

        final Padding muteIconLayerBounding = Padding.of(muteIconLayer, 2, 2, 0, 1);
        contentPanel.add(muteIconLayerBounding);

        if(!App.getInstance().isReducedUi()) {
            stateIcon = DeviceStateIcon.create(groupDevice);
            stateIcon.setAlignX(0.5f);
            muteIconLayer.add(stateIcon);
        }

        muteIconLayer.add(soloIcon);
        muteIconLayer.add(muteIcon);
        muteIconLayer.setClipChildren(true);

        // The shading wraps the whole content panel; its visibility is bound below to the compiled
        // mute expression.
        final BackgroundNode muteBg = BackgroundNode.create(contentPanel, MuteShading.create());

        // The expression shades when the pad is muted or muted by another pad's solo, unless this
        // pad is soloed: mute true, solo false gives true, and mute true, solo true gives false.
        final ExpressionScope scope = new ExpressionScope();
        scope.define("mute", groupDevice.mixerState().muteParameter().value());
        scope.define("solo", groupDevice.mixerState().solo());
        scope.define("mute_by_solo", groupDevice.mixerState().muteBySolo());
        scope.define("bg", theme().background());
        scope.define("bg_muted", theme().mutedBackground());

        // A failed compile is only logged; the shading then stays unbound while the rest of the
        // content is still built and returned.
        try {
            final CompiledExpression expr = UiServices.expressions()
                    .compile("((mute || mute_by_solo) && !solo) ? true : false", scope);
            bind(muteBg.backgroundVisible(), expr);
        } catch (ExpressionSemanticException e) {
            Debug.LOG.error(e);
        } catch (ExpressionScannerException e) {
            Debug.LOG.error(e);
        } catch (ExpressionParserException e) {
            Debug.LOG.error(e);
        }

        bind(soloIcon.checked(), groupDevice.mixerState().solo());

        final BoolValueRef enabledRef = groupDevice.enabledRef();
        bind(deactivatedIcon.visible(), new NotRef(enabledRef));

        // In reduced UI the solo and mute icons act as indicators, shown only when the device is
        // enabled and the flag is on. Otherwise solo and state icons follow the enabled flag
        // alone.
        if(App.getInstance().isReducedUi()) {
            bind(soloIcon.visible(), new AndRef(enabledRef, groupDevice.mixerState().solo()));
            bind(muteIcon.visible(), new AndRef(enabledRef, groupDevice.mixerState().muteParameter().value()));
            bind(contentPanel.enabled(), enabledRef);
        } else {
            bind(soloIcon.visible(), enabledRef);
            bind(stateIcon.visible(), enabledRef);
            bind(contentPanel.enabled(), enabledRef);
        }

        // The deactivated icon is layered above the shaded content and shows only while the device
        // is disabled.
        final LayerNode group = LayerNode.create();
        group.add(muteBg);
        group.add(deactivatedIcon);
        // Colors the icons and label just created, which did not exist when initialize last
        // applied the theme.
        applyTheme(currentTheme());
        return group;
    }

    @Override
    protected boolean usesCustomBackground() {
        return true;
    }

    /**
     * Each step here has a counterpart in onDetach, so a listener or binding added here must also
     * be removed there. The title shows the pad's key as a note name.
     */
    @Override
    protected void onAttach(final Observable pad) {
        super.onAttach(pad);
        pad.addListener(selectionListener);
        setDevice(pad.getDevice());
        ((GroupItem)pad.getAspect(GroupItem.class)).muteState().addListener(muteListener);
        setTitle(NoteNames.get().format(pad.getKey(), false,true));
        bind(chainState(), pad.chainStateRef());
    }
    
    @Override
    protected void onDetach(final Observable pad) {
        pad.removeListener(selectionListener);
        setDevice((Device) null);
        ((GroupItem) pad.getAspect(GroupItem.class)).muteState().removeListener(muteListener);
        setTitle("");
        unbind(chainState());
        super.onDetach(pad);
    }

    /**
     * Hooks the pad model's selection and the chain watcher, then sets the selected, highlighted
     * and in-selection flags from their current values. That way the view is correct before the
     * first change event arrives.
     */
    @Override
    protected void onDeviceAttached(final Device device) {
        super.onDeviceAttached(device);
        rootPanel.setModel(device);
        assert Debug.check(padModel == null);
        padModel = ((GroupItem)device.getAspect(GroupItem.class)).getPadModel();
        padModel.selection().addListener((ValueListener) padListener);
        setSelectedPad(padModel.selection().get() == device);
        chainWatcher = ((ChainAspect)device.getAspect(ChainAspect.class)).watcher();
        chainWatcher.addListener(deviceListener);
        setHighlighted(chainWatcher.current() == device);
        setInSelection(padModel.selection().contains(device));
        bind(deviceState(), (currentDevice.deviceStateRef()));
        applyTheme(currentTheme());
    }

    /**
     * Undoes onDeviceAttached. It clears the icon fields so applyTheme skips them until new device
     * content is built, and calls the base class last.
     */
    @Override
    protected void onDeviceDetached(final Device device) {
        unbind(deviceState());
        rootPanel.setModel((Object) null);
        setSelectedPad(false);
        setHighlighted(false);
        padModel.selection().removeListener((ValueListener) padListener);
        padModel = null;
        chainWatcher.removeListener(deviceListener);
        chainWatcher = null;
        setInSelection(false);
        muteIcon = null;
        soloIcon = null;
        stateIcon = null;
        super.onDeviceDetached(device);
    }

    /**
     * With a chain present the drum pad handler takes the drag; without one the base class
     * decides.
     */
    @Override
    public DragOperation createDragHandler(final double x, final double y, final InputEvent phase,
            final DoubleRectangle insets) {
        if(getChain() != null) {
            return new DrumPadDragHandler(this);
        } else {
            return super.createDragHandler(x, y, phase, insets);
        }
    }

    @Override
    protected boolean allowsDragging() {
        return false;
    }

    @Override
    protected boolean hasPopupMenu() {
        return false;
    }

    @Override
    protected boolean acceptsDrop(double x, double y, InputEvent phase) {
        return true;
    }

    /**
     * Without an editor the action triggers the chain itself; with one it activates the editor
     * instead.
     */
    @Override
    protected void triggerAction(ActionContext context) {
        if(getEditor() == null) {
            getChain().trigger();
        } else {
            getEditor().activate();
        }
    }

    /**
     * Hover handling is specific to pads that hold a device; empty pads fall back to the base
     * class.
     */
    @Override
    public HoverOperation createHoverHandler(final double x, final double y, final HoverEvent phase) {
        if(currentDevice != null) {
            return new DrumPadHoverHandler(this);
        } else {
            return super.createHoverHandler(x, y, phase);
        }
    }

    @Override
    public boolean canAccept(final DragPayload payload) {
        return payload instanceof BrowserItemPayload;
    }

    /**
     * Refuses the drop by returning null when the chain has no chain aspect or is locked.
     * Otherwise it builds targets with the pad selection, which is null when no device is
     * attached.
     */
    @Override
    public DropTarget findDropTarget(final DragPayload payload,
            final DropContext context) {
        final ChainAspect chain = (ChainAspect) getChain().getAspect(ChainAspect.class);
        if(chain == null) {
            return null;
        } else if(chain.isLocked()) {
            return null;
        } else {
            final PadSelection device =
                    padModel != null ? padModel.selection() : null;
            return DrumPadDropTargets.create(getChain(), context, device, payload);
        }
    }

    @Override
    public void setOverlay(final DropIndicator overlay) {
    }

    @Override
    public void onMouseExit() {
    }

    @Override
    public void onDragLeave(final DragPayload payload,
            final DropExitContext context) {
    }

    @Override
    protected void onFocusChanged(boolean value) {
        super.onFocusChanged(value);
        repaint();
    }

    @Override
    protected void onEnabledChanged(boolean value) {
        super.onEnabledChanged(value);
        repaint();
    }

    @Override
    protected void onVisibilityChanged(boolean value) {
        super.onVisibilityChanged(value);
        repaint();
    }

    /**
     * applyTheme runs after the switch, so the frame finally takes the background of the theme
     * that currentTheme picks for the new active state.
     */
    @Override
    protected void onActiveChanged(boolean value) {
        super.onActiveChanged(value);
        if(active) {
            backgroundFrame.setBackground(theme().selectedBackground());

        } else {
            backgroundFrame.setBackground(theme().background());
        }
        applyTheme(currentTheme());
        repaint();
    }

    @Override
    protected void onStyleChanged(Color color) {
        super.onStyleChanged(color);
        applyTheme(currentTheme());
    }

    /**
     * Adds a title header when the slot holds a device, then two choke submenus and finally the
     * base class's items. Pads without a device and this pad itself are left out of both lists.
     */
    @Override
    protected void buildContextMenu(final ContextMenu menu, final double x,
            final double y, final InputEvent phase) {
        if(deviceSlot != null) {
            final Device d = deviceSlot.getDevice();
            if(d != null) {
                final TextLabel title = TextLabel.create(FontStyle.HEADER);
                title.setSizePolicy(new FixedSize(150L));
                title.setAlignX(0.5f);
                Bindings.bindText(title.text(), d.titleRef());
                menu.addHeader(title);
            }
        }

        menu.addSeparator();

        final Observable padDevice = getChain();
        final GroupItem track = padDevice.getGroup();

        final ContextMenu chokeTargets = ContextMenu.create(this);
        chokeTargets.addItem("All",
                () -> track.chokeAll(padDevice.getKey()));
        chokeTargets.addItem("Clear",
                    () -> track.clearChokeTargets(padDevice.getKey()));
        chokeTargets.addSeparator();

        final ContextMenu chokedBy = ContextMenu.create(this);
        chokedBy.addItem("All",
                () -> track.chokedByAll(padDevice.getKey()));
        chokedBy.addItem("Clear",
                () -> track.clearChokedBy(padDevice.getKey()));
        chokedBy.addSeparator();

        //noinspection ConstantConditions
        for(final Observable pad : (List<Observable>) track.getPads()) {
            final Device d = pad.getDevice();
            if(d != null && pad != padDevice) {
                final String name =
                        NoteNames.get().format(pad.getKey(), false, true) + " - " + d.getName();
                chokeTargets.addCheckItem(name, track.chokeToggle(padDevice.getKey(),pad.getKey()));
                chokedBy.addCheckItem(name, track.chokeToggle(pad.getKey(), padDevice.getKey()));
            }
        }

        menu.addSubmenu("Choke targets", chokeTargets);
        menu.addSubmenu("Choked by", chokedBy);
        menu.addSeparator();

        super.buildContextMenu(menu, x, y, phase);
    }

    @Override
    protected boolean isInteractive() {
        return true;
    }

    /**
     * Border color priority is highlight, then device color when used, then hover or drop hover,
     * else the muted background; a highlighted, hovered pad takes the highlight color.
     */
    @Override
    protected void paintContent(final GraphicsContext graphics) {
        super.paintContent(graphics);

        final ViewTheme theme = theme();
        final DrumPadTheme type = currentTheme();

        if(currentDevice != null || highlighted) {
            Color color = theme.mutedBackground().resolve(this);
            if(highlighted) {
                color = type.highlightBorderColor().resolve(this);
            } else if(currentDevice != null && usesDeviceColor()) {
                color = ColorConversion.toColor(
                            currentDevice.colorInfo().value());
            } else if(isHovered() || isDropHover()) {
                color = type.hoverBorderColor().resolve(this);
            }
            // A 2-unit inset on each side makes the border 4 smaller than the view, so a 60-wide
            // pad gets a 56-wide border.
            final double offset = 2;
            final double lineWidth = 2;
            graphics.roundRect(offset,offset,getWidth() - offset*2,getHeight() - offset*2,0.5d);
            graphics.setColor(color);
            graphics.setLineWidth(lineWidth);
            graphics.stroke();
        }

        // The flash sits 3.5 inside the edge, just within the 2-wide border line centred at 2. A
        // full press of 1 draws at alpha 0.5.
        if(pressLevel > 0) {
            final double offset = 3.5;
            graphics.rect(offset, offset, getWidth() - offset * 2, getHeight() - offset * 2);
            final Color flashColor = hardPress ? theme.hardPressFlash().resolve(this) :
                              theme.pressFlash().resolve(this);
            graphics.setColor(flashColor.withAlpha(pressLevel * 0.5f));
            graphics.fill();
        }
    }

    /**
     * Each child is null-checked because this runs before device content exists and after detach
     * has cleared the icons.
     */
    private void applyTheme(final DrumPadTheme type) {
        if(backgroundFrame != null) {
            backgroundFrame.setInsets(type.frame().padding());
            backgroundFrame.setBackground(type.background());
        }

        if(padBackground != null) {
            padBackground.setForeground(type.textColor());
        }

        if(nameLabel != null) {
            nameLabel.textStyle().setColor(type.textColor());
        }

        if(stateIcon != null) {
            stateIcon.setColors(type.stateIconColors());
        }

        if(muteIcon != null) {
            muteIcon.iconStyle().setColor(type.muteIconColor());
        }

        if(soloIcon != null) {
            soloIcon.setColor(type.soloIconColor());
        }

        if(deviceChainDisplay != null) {
            deviceChainDisplay.setColor(textColor);
        }

        if(contentPanel != null) {
            contentPanel.setBackground(type.contentBackground());
        }

        repaint();
    }

    /**
     * Picks one of three named themes: "Empty Drum Pad" without a device, else "Selected Drum Pad"
     * or "Unselected Drum Pad" by the active flag.
     */
    private DrumPadTheme currentTheme() {
        final ThemeSection theme = getThemeSet().drumPadThemes();
        if(currentDevice == null) {
            return (DrumPadTheme) theme.get("Empty Drum Pad");
        } else {
            return active ? (DrumPadTheme) theme.get("Selected Drum Pad") :
                    (DrumPadTheme) theme.get("Unselected Drum Pad");
        }
    }

    @Override
    public ThemeSet getThemeSet() {
        return (ThemeSet) super.getThemeSet();
    }

    /**
     * Sets the flash level directly and stops any running animation, so the value is not
     * overwritten afterwards.
     */
    private void setPressure(final float value) {
        hardPress = false;

        if(flashAnimation != null) {
            flashAnimation.cancel();
        }
        assert Debug.check(flashAnimation == null);
        pressLevel = value;
        repaint();
    }

    /**
     * Restarts the flash from the current pressLevel with the normal color; any running animation
     * is cancelled first so only one drives the view.
     */
    final void startPressAnimation() {
        hardPress = false;
        if(flashAnimation != null) {
            flashAnimation.cancel();
        }
        assert Debug.verify(flashAnimation == null);
        flashAnimation = new DrumPadFlashAnimation(this, pressLevel);
        flashAnimation.start();
    }

    /**
     * Same as startPressAnimation, but the hard-press color is used.
     */
    final void startHardPressAnimation() {
        hardPress = true;
        if(flashAnimation != null) {
            flashAnimation.cancel();
        }
        assert Debug.verify(flashAnimation == null);
        flashAnimation = new DrumPadFlashAnimation(this, pressLevel);
        flashAnimation.start();
    }

    /**
     * Does nothing until device content has created the name label.
     */
    public void resetNameLabel() {
        if(nameLabel != null) {
            nameLabel.reset();
        }
    }

    public DrumPadHandle getDrumPadHandle() {
        return (DrumPadHandle) findParent(DrumPadHandle.class);
    }
}

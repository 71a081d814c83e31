/*
 * Carries a drag's position over a window, as DragEvent holds it, plus the drop action the drag
 * offers and an int modifier state; DropEvent extends it with the same fields.
 */
package com.drarovan.x11_windowing_system;

import com.drarovan.windowing_system.DropAction;
import com.drarovan.windowing_system.TopLevelWindowHandle;

import unnamed.DragContent;
import unnamed.DragEvent;
import unnamed.InputDevice;
import unnamed.Modifiers;

/** A drag moved over a window: the action it offers and the modifier state. */
public class DragOverEvent extends DragEvent {
    public final DropAction action;
    /**
     * Kept as an int beside the Modifiers object given to DragEvent.
     */
    public final int modifierState;

    /**
     * Passes every argument except action and modifierState to DragEvent unchanged.
     */
    public DragOverEvent(final TopLevelWindowHandle window, final long timestamp, final InputDevice device, final boolean synthetic, final Modifiers modifiers,
                         final double x, final double y, final double screenX, final double screenY, final double desktopX, final double desktopY,
                         final DragContent content, final DropAction action, final int modifierState) {
        super(window, timestamp, device, synthetic, modifiers, x, y, screenX, screenY, desktopX, desktopY, content);
        this.action = action;
        this.modifierState = modifierState;
    }
}

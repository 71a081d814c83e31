/*
 * Joins the model and view channel interfaces into one type, adding no members.
 */
package com.drarovan.flt.document.core.master.device;

public interface PlayingChannel extends com.drarovan.flt.document.core.master.device.PlayingChannelModel, unnamed.PlayingChannelView {

}

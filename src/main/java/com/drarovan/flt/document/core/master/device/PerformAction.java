/*
 * Option action that is always enabled and labels its first option "Perform", leaving every other
 * label to the parent. createPerform builds it by running setUp and then finishSetup, and under
 * assertions checks that the resulting view is valid.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.ViewChecks;

public class PerformAction extends OptionAction {

   static final boolean assertionsDisabled = !PerformAction.class.desiredAssertionStatus();

   public static PerformAction createPerform() {
      PerformAction self = new PerformAction();
      // setUp runs base setup and then initOptions before finishSetup, so getOption(0) exists by
      // the time labels are requested.
      self.setUp();
      self.finishSetup();
      if(!assertionsDisabled && !ViewChecks.isValid(self.getView())) {
         throw new AssertionError();
      } else {
         return self;
      }
   }

   protected PerformAction() {
   }

   protected final void setUp() {
      super.setUpBase();
      this.initOptions();
   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   @Override
   protected String labelFor(ActionOption item) {
      // Compares by identity with option 0; any other item falls back to the inherited label.
      return item == this.getOption(0)?"Perform":super.labelFor(item);
   }
}

/*
 * A change context that adds no members; any members it has come from ChangeContext or Pair.
 */
package com.drarovan.flt.document.core.master.device;

public class RoutePair extends com.drarovan.ramona.core.ChangeContext implements unnamed.Pair {

}

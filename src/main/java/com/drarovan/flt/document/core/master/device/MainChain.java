/*
 * A ChangeContext that is also a MainChainNode, with no members added.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public class MainChain extends com.drarovan.ramona.core.ChangeContext implements unnamed.MainChainNode {

}

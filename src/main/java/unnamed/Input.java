package unnamed;

import com.drarovan.ramona.core.ChangeContext;

/** An input, output or send of a node group. */
public class Input extends ChangeContext implements Node {
}

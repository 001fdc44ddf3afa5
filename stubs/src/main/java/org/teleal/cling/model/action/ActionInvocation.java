// Stand-in for Cling 1.x (org.teleal.cling, not served): one call of an action with its input and output values.
package org.teleal.cling.model.action;

import org.teleal.cling.model.meta.Action;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ActionInvocation {
    private final org.jupnp.model.action.ActionInvocation invocation;

    public ActionInvocation(Action action) {
        invocation = new org.jupnp.model.action.ActionInvocation(action.jupnp());
    }

    /** The value goes over in its string form, which the argument's datatype parses (a ui4, a volume, a URI...). */
    public void setInput(String argumentName, Object value) {
        invocation.setInput(argumentName, value == null ? null : value.toString());
    }

    /** The org.jupnp invocation this one stands on. */
    public org.jupnp.model.action.ActionInvocation<?> jupnp() {
        return invocation;
    }
}

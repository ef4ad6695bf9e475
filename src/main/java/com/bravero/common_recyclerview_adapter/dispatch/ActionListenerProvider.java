/*
 * Contract for looking up the ActionListener that handles an object.
 */
package com.bravero.common_recyclerview_adapter.dispatch;

import com.bravero.common_recyclerview_adapter.action.ActionListener;

public interface ActionListenerProvider {
  ActionListener getActionListener(Object object);
}

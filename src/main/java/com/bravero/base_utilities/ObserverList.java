package com.bravero.base_utilities;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of observers that may be added or removed while the list is being iterated to notify
 * them; an iteration sees the observers present when it started.
 */
public class ObserverList<E> extends CopyOnWriteArrayList<E> {
}

package common.utils.eventbus.events.live;

/**
 * A live booking (reservation) changed somewhere; lists showing booking state may reload.
 */
public class BookStateChangedEvent {
}
